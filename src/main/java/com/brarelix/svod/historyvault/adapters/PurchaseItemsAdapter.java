/*
 * Lists purchase options as single-choice rows with a radio button and tracks the chosen row in
 * mSelectedPosition, which starts at NOT_SELECTED. Tapping a row or its radio button rebinds the
 * old and new rows. onBindViewHolder then styles the chosen row with full colours and other rows
 * with the op25 colour set. It reports the chosen item's agreement, or null while nothing is
 * chosen, through the Callback. Text sizes are scaled at each bind from the display density, and
 * each row's background is wrapped into a ripple.
 */
package com.brarelix.svod.historyvault.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.core.data.config.GooglePlay;
import com.brarelix.android.ui.widget.CustomFontTextView;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.util.InteractionUtils;
import com.brarelix.svod.historyvault.util.ResourceUtils;

import java.util.ArrayList;

public class PurchaseItemsAdapter extends RecyclerView.Adapter<PurchaseItemsAdapter.ViewHolder> {

    private static final int NOT_SELECTED = -1;
    private Context mContext = null;
    private ArrayList<GooglePlay.PurchaseItem> mPurchaseItemsList = null;
    /**
     * The click listeners are its only writers, and nothing sets it back to NOT_SELECTED, so once
     * a row is chosen some row stays chosen until another is tapped.
     */
    private int mSelectedPosition = NOT_SELECTED;
    private Callback mCallback = null;

    public interface Callback {
        void run(String value);
    }

    public PurchaseItemsAdapter(Context context, ArrayList<GooglePlay.PurchaseItem> purchaseItemsList, Callback callback) {
        mContext = context;
        mPurchaseItemsList = purchaseItemsList;
        mCallback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mPurchaseItemContainer = null;
        private AppCompatRadioButton mPurchaseItemRadioButton = null;
        private CustomFontTextView mPurchaseItemPromoFake1 = null;
        private CustomFontTextView mPurchaseItemPromoFake2 = null;
        private CustomFontTextView mPurchaseItemPromo = null;
        private CustomFontTextView mPurchaseItemTitle = null;
        private CustomFontTextView mPurchaseItemCost = null;

        public ViewHolder(View itemView) {
            super(itemView);

            mPurchaseItemContainer = itemView.findViewById(R.id.purchase_item_container);
            mPurchaseItemRadioButton = itemView.findViewById(R.id.purchase_item_radio_button);

            mPurchaseItemPromoFake1 = itemView.findViewById(R.id.purchase_item_promo_text_fake_1);
            mPurchaseItemPromoFake2 = itemView.findViewById(R.id.purchase_item_promo_text_fake_2);
            mPurchaseItemPromo = itemView.findViewById(R.id.purchase_item_promo_text);
            mPurchaseItemTitle = itemView.findViewById(R.id.purchase_item_title_text);
            mPurchaseItemCost = itemView.findViewById(R.id.purchase_item_cost_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before any choice there is no old row, so the paired row found by flipping
                    // the lowest bit is refreshed instead: tapping 0 refreshes 1, tapping 3
                    // refreshes 2. The selection is stored between the two notify calls so the
                    // second one rebinds the new row with it.
                    PurchaseItemsAdapter.this.notifyItemChanged(isItemSelected() ?
                            mSelectedPosition : getLayoutPosition() ^ 1);
                    mSelectedPosition = getLayoutPosition();
                    PurchaseItemsAdapter.this.notifyItemChanged(mSelectedPosition);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_purchase_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mPurchaseItemRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the row click, but with the position captured at bind time rather
                // than the holder's current layout position.
                notifyItemChanged(isItemSelected() ? mSelectedPosition : position ^ 1);
                mSelectedPosition = position;
                notifyItemChanged(mSelectedPosition);
            }
        });

        Resources resources = mContext.getResources();
        // Text grows as density raised to a power read from resources; with density 2 and power
        // 0.5 the scale is about 1.41, so a promo size of 20 becomes about 28.3 and each
        // placeholder promo line about 14.1.
        float scale = (float) Math.pow(mContext.getResources().getDisplayMetrics().density,
                ResourceUtils.getFloatFromDimensions(resources,
                        R.integer.purchase_item_text_scale_power));

        float text_size = ResourceUtils.getFloatFromDimensions(resources,
                R.integer.purchase_item_promo_text_size);
        holder.mPurchaseItemPromo.setTextSize(scale * text_size);
        holder.mPurchaseItemPromoFake1.setTextSize((scale * (text_size / 2)));
        holder.mPurchaseItemPromoFake2.setTextSize((scale * (text_size / 2)));

        text_size = ResourceUtils.getFloatFromDimensions(resources,
                R.integer.purchase_item_title_text_size);
        holder.mPurchaseItemTitle.setTextSize(scale * text_size);

        text_size = ResourceUtils.getFloatFromDimensions(resources,
                R.integer.purchase_item_cost_text_size);
        holder.mPurchaseItemCost.setTextSize(scale * text_size);

        // Every bind before a choice exists reports null, so the callback can run many times, once
        // per row bound.
        if (!isItemSelected()) {
            holder.mPurchaseItemRadioButton.setChecked(false);
            if (mCallback != null) {
                mCallback.run(null);
            }
        } else if (mSelectedPosition == position) {
            holder.mPurchaseItemRadioButton.setChecked(true);
            holder.mPurchaseItemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.settings_item_name_color));
            holder.mPurchaseItemPromo.setTextColor(mContext.getResources().getColor(R.color.orange_red));
            holder.mPurchaseItemTitle.setTextColor(mContext.getResources().getColor(R.color.bunker));
            holder.mPurchaseItemCost.setTextColor(mContext.getResources().getColor(R.color.dark_smoke));
            if (mCallback != null) {
                mCallback.run(mPurchaseItemsList.get(position).getAgreement());
            }
        } else {
            holder.mPurchaseItemRadioButton.setChecked(false);
            holder.mPurchaseItemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.settings_item_name_color_op25));
            holder.mPurchaseItemPromo.setTextColor(mContext.getResources().getColor(R.color.orange_red_op25));
            holder.mPurchaseItemTitle.setTextColor(mContext.getResources().getColor(R.color.bunker_op25));
            holder.mPurchaseItemCost.setTextColor(mContext.getResources().getColor(R.color.dark_smoke_op25));
        }

        GooglePlay.PurchaseItem item = mPurchaseItemsList.get(position);

        // A null or empty promo hides the promo text and shows the two half-size placeholder views
        // in its place; a real promo does the opposite. Both branches set all three visibilities
        // because holders are reused.
        if (item.getPromo() != null && !item.getPromo().isEmpty()) {
            holder.mPurchaseItemPromo.setVisibility(View.VISIBLE);
            holder.mPurchaseItemPromoFake1.setVisibility(View.GONE);
            holder.mPurchaseItemPromoFake2.setVisibility(View.GONE);
            holder.mPurchaseItemPromo.setText(item.getPromo());
        } else {
            holder.mPurchaseItemPromo.setVisibility(View.GONE);
            holder.mPurchaseItemPromoFake1.setVisibility(View.VISIBLE);
            holder.mPurchaseItemPromoFake2.setVisibility(View.VISIBLE);
        }

        holder.mPurchaseItemTitle.setText(item.getTitle());
        holder.mPurchaseItemCost.setText(item.getCost());

        setRippleEffect(holder);
    }

    @Override
    public int getItemCount() {
        return mPurchaseItemsList.size();
    }

    public GooglePlay.PurchaseItem getSelectedPurchaseItem() {
        // Call only after isItemSelected() returns true; with NOT_SELECTED this is get(-1), which
        // throws IndexOutOfBoundsException.
        return mPurchaseItemsList.get(mSelectedPosition);
    }

    public boolean isItemSelected() {
        return mSelectedPosition != NOT_SELECTED;
    }

    private void setRippleEffect(ViewHolder holder) {
        // A row bound again keeps its ripple unless the selection colour replaced it.
        if (holder.mPurchaseItemContainer.getBackground() instanceof RippleDrawable) {
            return;
        }
        // Passes the current background, usually the colour set during bind, to InteractionUtils
        // together with the ripple colour, and installs the returned drawable.
        holder.mPurchaseItemContainer.setBackground(InteractionUtils.getRippleDrawable(
                holder.mPurchaseItemContainer.getBackground(), null, ResourceUtils.getColor(mContext.getResources(), R.color.rippleColor)));
    }
}
