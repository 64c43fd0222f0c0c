/*
 * Horizontal row of three text buttons built from LABELS. A click reports the button's index to
 * the listener, and setCurrent marks one button selected so the filter_text colour state list can
 * colour it.
 */
package com.selvetia.totogaming.base.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sportbet.sport.R;

/**
 * Buttons that choose the pre-match filter: all, today or later matches (0, 1, 2).
 */
public class PreMatchFilterView extends LinearLayout {

    public interface OnPreMatchFilterClickListener {
        void onPreMatchFilterClick(int filter);
    }

    private static final int[] LABELS = {R.string.filter_all, R.string.filter_today, R.string.filter_later};

    private OnPreMatchFilterClickListener listener;

    public PreMatchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The index i becomes the filter value, so the order of LABELS defines 0, 1 and 2.
        for (int i = 0; i < LABELS.length; i++) {
            TextView button = new TextView(context);
            button.setText(LABELS[i]);
            button.setPadding(24, 16, 24, 16);
            button.setTextColor(getResources().getColorStateList(R.color.filter_text, context.getTheme()));
            // Copied to an effectively final local so the lambda can capture this button's index.
            int filter = i;
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPreMatchFilterClick(filter);
                }
            });
            addView(button);
        }
        setCurrent(0);
    }

    public void setCurrent(int filter) {
        // Selects only the child at index filter; an out-of-range value leaves every button
        // unselected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == filter);
        }
    }

    public void setPreMatchFilterClickListener(OnPreMatchFilterClickListener listener) {
        this.listener = listener;
    }
}
