/*
 * Shows billing plans as single-choice radio rows. Tapping a row records its position, rebinds
 * every row and then reports the plan to the listener. selectedItem reads the recorded position
 * back. Once a choice exists, the unchosen rows are dimmed.
 */
package com.brarelix.android.registration.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarelix.android.core.extensions.containsIndex
import com.brarelix.android.entitlements.models.BillingSubPlan
import com.brarelix.android.registration.ui.extension.setRelativeSizeSpanText
import registration.kotlin.registration.R

internal class ChoosePlanAdapter(private val planItems: List<BillingSubPlan>,
                                 val listener: (BillingSubPlan) -> Unit) :
        RecyclerView.Adapter<ChoosePlanAdapter.ChoosePlanViewHolder>() {

    /**
     * -1 means nothing has been chosen yet. In that state every row is shown enabled at full
     * alpha.
     */
    private var lastCheckedItemPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoosePlanViewHolder {
        val inflatedView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_choose_plan, parent, false)
        return ChoosePlanViewHolder(inflatedView)
    }

    override fun getItemCount(): Int = planItems.size

    /**
     * The containsIndex guard turns -1, or a position outside the list, into null instead of
     * throwing.
     */
    val selectedItem: BillingSubPlan?
        get() = planItems.takeIf { it.containsIndex(lastCheckedItemPosition) }?.get(lastCheckedItemPosition)

    override fun onBindViewHolder(holder: ChoosePlanViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ChoosePlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val planPromo: TextView = view.findViewById(R.id.planPromo)
        val planPrice: TextView = view.findViewById(R.id.planPrice)
        val planPeriodButton: RadioButton = view.findViewById(R.id.planPeriodButton)

        fun bind(position: Int) {
            val plan = planItems[position]
            planPromo.text = plan.remoteItem.promo
            planPrice.setRelativeSizeSpanText(plan.remoteItem.cost, '/', 2f)
            planPeriodButton.text = plan.remoteItem.title
            // The selection is stored before the listener runs, so selectedItem inside the
            // listener already reflects this click.
            itemView.setOnClickListener {
                refreshCheckedChange()
                listener.invoke(plan)
            }

            // With three rows and row 1 tapped, row 1 is selected, checked and at alpha 1, while
            // rows 0 and 2 are unchecked at alpha 0.5. Before any tap, all rows stay unchecked at
            // alpha 1.
            itemView.isSelected = position == lastCheckedItemPosition
            planPeriodButton.isChecked = position == lastCheckedItemPosition
            setEnabled(planPeriodButton.isChecked || lastCheckedItemPosition == -1)
        }

        private fun refreshCheckedChange() {
            // Reads adapterPosition at click time rather than the captured bind position, which
            // may be stale after the holder is reused.
            lastCheckedItemPosition = adapterPosition
            // A full rebind is needed because the previously checked row must clear and every
            // row's alpha changes.
            notifyDataSetChanged()
        }

        private fun setEnabled(enabled: Boolean) {
            if (enabled) itemView.alpha = 1f else itemView.alpha = 0.5f
        }
    }
}
