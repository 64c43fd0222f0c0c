/*
 * FrameLayout holding one centered ProgressBar; it starts hidden, and show switches between
 * VISIBLE and GONE.
 */
package com.selvetia.totogaming.base.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A progress spinner over a screen while it waits for the server.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Because the view is clickable, it consumes touches while shown, so views beneath it get
        // no clicks.
        setClickable(true);
        setVisibility(GONE);
    }

    public void show(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
