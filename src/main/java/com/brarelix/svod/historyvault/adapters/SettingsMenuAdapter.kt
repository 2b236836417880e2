/*
 * Shows settings rows in a RecyclerView, giving each SettingsItem subtype its own view type,
 * layout and view holder. The adapter keeps the caller's mutable list itself, so setHeader edits
 * that shared list and then tells RecyclerView which row changed. onCreateViewHolder builds a
 * holder per type. onBindViewHolder casts the list item and the holder to the matching classes,
 * fills the views, stores the item on the holder and adds a ripple background. Holders send taps
 * and switch changes to the one click listener, passing the item they last bound.
 */
package com.brarelix.svod.historyvault.adapters

import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarelix.android.core.data.settings.SettingsItem
import com.brarelix.android.core.data.settings.SettingsItemType
import com.brarelix.svod.historyvault.R
import com.brarelix.svod.historyvault.util.InteractionUtils
import com.brarelix.svod.historyvault.util.ResourceUtils

class SettingsMenuAdapter(private val settingsItemList: MutableList<SettingsItem>, clickListener: SettingsItemClickListener<in SettingsItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Headers are expected at this index; setHeader, getHeader and the header check all use it.
     */
    private val headerItemPosition = 0
    /**
     * Unchecked cast from the contravariant type to an invariant one. A listener that accepts
     * SettingsItem or any supertype can take every SettingsItem, so passing any row's item to it
     * is valid.
     */
    private val clickListener = clickListener as SettingsItemClickListener<SettingsItem>

    override fun getItemCount(): Int {
        return settingsItemList.size
    }

    /**
     * A sign-in or sign-out header already at index 0 is replaced (a changed row). Otherwise the
     * new header is inserted before the first item (an inserted row). first() throws on an empty
     * list.
     */
    fun setHeader(header: SettingsItem) {
        val hasHeader = settingsItemList.first() is SettingsItem.SignInHeader || settingsItemList.first() is SettingsItem.SignOutHeader
        if (hasHeader) {
            settingsItemList.removeAt(headerItemPosition)
        }
        settingsItemList.add(headerItemPosition, header)
        if (hasHeader) notifyItemChanged(headerItemPosition) else notifyItemInserted(headerItemPosition)
    }

    fun getHeader(): SettingsItem {
        // Returns whatever row is at index 0, which is a header only if one was added; it fails on
        // an empty list.
        return settingsItemList[headerItemPosition]
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // viewType values come from getItemViewType, so each SettingsItem subtype has a branch
        // here; any other value throws.
        if (viewType == SettingsItemType.SWITCH) {
            holder = createSwitchViewHolder(parent)
        } else if (viewType == SettingsItemType.BUTTON) {
            holder = createButtonViewHolder(parent)
        } else if (viewType == SettingsItemType.SIGN_OUT_HEADER) {
            holder = createSignOutViewHolder(parent)
        } else if (viewType == SettingsItemType.SIGN_IN_HEADER) {
            holder = createSignInViewHolder(parent)
        } else if (viewType == SettingsItemType.FOOTER) {
            holder = createFooterViewHolder(parent)
        } else {
            throw IllegalStateException("View type not supported")
        }
        return holder
    }

    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.disclaimer_layout, parent, false)
        return FooterViewHolder(view)
    }

    private fun createSignInViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_settings_sign_in, parent, false)
        return SignInViewHolder(view, clickListener)
    }

    private fun createSignOutViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_settings_sign_out_new, parent, false)
        return SignOutViewHolder(view, clickListener)
    }

    private fun createSwitchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.settings_menu_switch_item, parent, false)
        return SwitchViewHolder(view, clickListener)
    }

    private fun createButtonViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.settings_menu_item, parent, false)
        return ButtonViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Dispatches on the same type that onCreateViewHolder received, so the casts in each bind
        // helper match the holder class created for that type.
        val type = getItemViewType(position)
        if (type == SettingsItemType.SWITCH) {
            bindSwitchSettingsItem(holder, position)
        } else if (type == SettingsItemType.BUTTON) {
            bindButtonSettingsItem(holder, position)
        } else if (type == SettingsItemType.SIGN_OUT_HEADER) {
            bindSignOutSettingsItem(holder, position)
        } else if (type == SettingsItemType.SIGN_IN_HEADER) {
            bindSignInSettingsItem(holder, position)
        } else if (type == SettingsItemType.FOOTER) {
            bindFooterSettingsItem(holder, position)
        }
        // Runs for every row type, the footer and headers included.
        setRippleEffect(holder)
    }

    private fun setRippleEffect(holder: RecyclerView.ViewHolder) {
        // A row bound again already holds its ripple, which is not wrapped a second time.
        if (holder.itemView.background is RippleDrawable) return
        // Hands the current background, null and the settings ripple colour to InteractionUtils
        // and installs the result. If the result is a RippleDrawable, the check above skips it on
        // later binds.
        holder.itemView.background =
            InteractionUtils.getRippleDrawable(
                holder.itemView.background,
                null,
                ResourceUtils.getColor(holder.itemView.context.resources, R.color.rippleSettingsItem),
            )
    }

    private fun bindFooterSettingsItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val settingsItem = settingsItemList[position] as SettingsItem.Footer
        val viewHolder = holder as FooterViewHolder
        // The footer carries ready-made strings; nothing is formatted here.
        viewHolder.version.text = settingsItem.buildVersion
        viewHolder.disclaimerText.text = settingsItem.settingsVersionDisclaimer
    }

    private fun bindSignInSettingsItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val settingsItem = settingsItemList[position] as SettingsItem.SignInHeader
        val viewHolder = holder as SignInViewHolder
        // No views are filled in; the holder needs the item only for its click handler.
        viewHolder.item = settingsItem
    }

    private fun bindSignOutSettingsItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val settingsItem = settingsItemList[position] as SettingsItem.SignOutHeader
        val viewHolder = holder as SignOutViewHolder
        // The item's name is shown in the username view.
        viewHolder.username.text = settingsItem.name
        viewHolder.email.text = settingsItem.email
        viewHolder.item = settingsItem
    }

    private fun bindButtonSettingsItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val settingsItem = settingsItemList[position] as SettingsItem.Button
        val viewHolder = holder as ButtonViewHolder
        viewHolder.titleText.setText(settingsItem.title)
        viewHolder.item = settingsItem
    }

    private fun bindSwitchSettingsItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val settingsItem = settingsItemList[position] as SettingsItem.SwitchButton
        val viewHolder = holder as SwitchViewHolder
        // Sets item before isChecked. Changing isChecked fires onCheckedChanged, which reads item.
        // On a fresh holder bound to a checked row, reversing these steps would read the lateinit
        // item before it is set and throw.
        viewHolder.item = settingsItem
        viewHolder.titleText.setText(settingsItem.title)
        viewHolder.switch.textOn = settingsItem.textOn
        viewHolder.switch.textOff = settingsItem.textOff
        viewHolder.switch.isChecked = settingsItem.checked
    }

    override fun getItemViewType(position: Int): Int {
        // This when is an expression with no else, so it must cover every SettingsItem subtype. A
        // new subtype fails to compile here until it is mapped. It then also needs branches in
        // onCreateViewHolder and onBindViewHolder.
        return when (settingsItemList[position]) {
            is SettingsItem.Button -> {
                SettingsItemType.BUTTON
            }

            is SettingsItem.SwitchButton -> {
                SettingsItemType.SWITCH
            }

            is SettingsItem.Footer -> {
                SettingsItemType.FOOTER
            }

            is SettingsItem.SignOutHeader -> {
                SettingsItemType.SIGN_OUT_HEADER
            }

            is SettingsItem.SignInHeader -> {
                SettingsItemType.SIGN_IN_HEADER
            }
        }
    }

    /**
     * The whole row is clickable and reports the item it last bound.
     */
    class ButtonViewHolder(view: View, clickListener: SettingsItemClickListener<in SettingsItem>) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        private val clickListener = clickListener as SettingsItemClickListener<SettingsItem>
        val titleText: TextView
        /**
         * Set by bindButtonSettingsItem; a click before the first bind would throw.
         */
        lateinit var item: SettingsItem.Button

        init {
            titleText = view.findViewById(R.id.settings_item_name)
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            clickListener.onItemClick(item)
        }
    }

    /**
     * A tap anywhere on the row toggles the switch. Row taps and direct switch taps therefore both
     * reach onItemChecked, never onItemClick.
     */
    class SwitchViewHolder(view: View, clickListener: SettingsItemClickListener<in SettingsItem>) :
        RecyclerView.ViewHolder(view), CompoundButton.OnCheckedChangeListener {
        private val clickListener = clickListener as SettingsItemClickListener<SettingsItem>
        val titleText: TextView
        val switch: SwitchCompat
        lateinit var item: SettingsItem.SwitchButton

        init {
            titleText = view.findViewById(R.id.settings_item_name)
            switch = view.findViewById(R.id.settings_item_switch)
            switch.setOnCheckedChangeListener(this)
            view.setOnClickListener {
                switch.toggle()
            }
        }

        override fun onCheckedChanged(
            view: CompoundButton,
            checked: Boolean,
        ) {
            // checked is the switch's new state. The item's own checked field is not updated here,
            // so a later rebind shows the stored value unless the listener changes it.
            clickListener.onItemChecked(item, checked)
        }
    }

    /**
     * Only the sign-out text gets a click listener, and it reports the whole header item.
     */
    class SignOutViewHolder(view: View, clickListener: SettingsItemClickListener<in SettingsItem>) : RecyclerView.ViewHolder(view) {
        private val clickListener = clickListener as SettingsItemClickListener<SettingsItem>
        val username: TextView
        val email: TextView
        val signOutButton: TextView
        lateinit var item: SettingsItem.SignOutHeader

        init {
            username = view.findViewById(R.id.signed_in_username)
            email = view.findViewById(R.id.signed_in_email)
            signOutButton = view.findViewById(R.id.sign_out_text)
            signOutButton.setOnClickListener {
                clickListener.onItemClick(item)
            }
        }
    }

    /**
     * The lambda uses the constructor parameter directly. Its type accepts any SettingsItem, so
     * passing a SignInHeader compiles without the cast the other holders make.
     */
    class SignInViewHolder(view: View, clickListener: SettingsItemClickListener<in SettingsItem>) : RecyclerView.ViewHolder(view) {
        lateinit var item: SettingsItem.SignInHeader

        init {
            view.setOnClickListener {
                clickListener.onItemClick(item)
            }
        }
    }

    /**
     * No listener is set; the footer only shows the build version and the disclaimer text.
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val version: TextView
        val disclaimerText: TextView

        init {
            version = view.findViewById(R.id.build_version_title)
            disclaimerText = view.findViewById(R.id.settings_version_disclaimer)
        }
    }
}
