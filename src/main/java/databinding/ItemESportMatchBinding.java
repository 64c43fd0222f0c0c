/*
 * Binds one e-sport match row. It finds the match name, start time, live indicator and stakes
 * container by id once for each inflated row, so a list holder can reuse them every time the row
 * is bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sportbet.sport.R;

/**
 * Binding of an e-sport match row: competitors, start time or live indicator, and stakes.
 */
public class ItemESportMatchBinding extends ViewDataBinding {

    public final TextView matchName;
    public final TextView startTime;
    /**
     * Typed as a plain View, so any widget in the layout can serve as the indicator.
     */
    public final View liveIndicator;
    public final LinearLayout stakesView;

    private ItemESportMatchBinding(View root) {
        super(root);
        matchName = root.findViewById(R.id.match_name);
        startTime = root.findViewById(R.id.start_time);
        liveIndicator = root.findViewById(R.id.live_indicator);
        stakesView = root.findViewById(R.id.stakes_view);
    }

    public static ItemESportMatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemESportMatchBinding(inflater.inflate(R.layout.item_e_sport_match, parent, attachToParent));
    }
}
