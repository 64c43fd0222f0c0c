package com.selvetia.totogaming.base.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.sportbet.sport.R;
import com.selvetia.totogaming.model.websocket.data.response.Stake;

/**
 * One stake of a match row: its name and odds; selected while it is in the bet slip.
 */
public class StakeView extends AppCompatTextView {

    public interface OnStakeClickListener {
        void onStakeClick(android.view.View stakeView, Stake stake);
    }

    public StakeView(Context context) {
        this(context, null);
    }

    public StakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(16, 16, 16, 16);
        setBackgroundResource(R.drawable.stake_background);
    }

    public void setOddSelected(boolean selected) {
        setSelected(selected);
    }
}
