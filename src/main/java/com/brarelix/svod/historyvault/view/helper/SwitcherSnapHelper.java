package com.brarelix.svod.historyvault.view.helper;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * The pager behaviour of a horizontal card list: a fling or a drag settles with one card centred,
 * and moves at most one card at a time. Attached to the list while card selection runs and
 * detached (attachToRecyclerView(null)) when it stops.
 */
public class SwitcherSnapHelper extends PagerSnapHelper {
}
