package com.selvetia.totogaming.base.view.widgets;

/**
 * Swipeable row container of the match lists.
 */
public final class SwipeLayout {

    /** Told when a row is swiped. */
    public interface OnSwipeListener {
    }
}
