/*
 * Inflates the live calendar layout and looks up its header, tab strip, pull-to-refresh container
 * and page pager once, keeping them as final fields. The header's own views are wrapped in a
 * nested HeaderBinding. Instances come only from inflate, since the constructor is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sportbet.sport.R;

/**
 * Binding of the live calendar: header, day tabs and the day pages.
 */
public class FragmentLiveCalendarBinding extends ViewDataBinding {

    public final HeaderBinding header;
    public final TabLayout tabLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final ViewPager viewPager;

    private FragmentLiveCalendarBinding(View root) {
        super(root);
        // The layout must contain a view with id header; HeaderBinding searches for its own ids
        // inside it.
        header = new HeaderBinding(root.findViewById(R.id.header));
        tabLayout = root.findViewById(R.id.tab_layout);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }

    /**
     * When attachToParent is true, LayoutInflater returns parent itself, so the lookups then
     * search the whole parent.
     */
    public static FragmentLiveCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentLiveCalendarBinding(inflater.inflate(R.layout.fragment_live_calendar, parent, attachToParent));
    }
}
