/*
 * Process-wide singleton that remembers the selected tab, the one before it, and per-tab state
 * holding fragment lists and a selected position. The current tab starts at R.id.action_events and
 * the previous one at 0.
 */
package app.core;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sportbet.sport.R;

import java.util.List;

public final class TabStateHolder {

    @NonNull
    private static final TabStateHolder instance = new TabStateHolder();

    @NonNull
    private final SparseArray<TabState> tabStates = new SparseArray<>();

    private int previousTabId;
    private int currentTabId = R.id.action_events;

    private TabStateHolder() {

    }

    @NonNull
    public static TabStateHolder getInstance() {
        return instance;
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    public int getPreviousTabId() {
        return previousTabId;
    }

    /**
     * Every call shifts the old current tab into previousTabId, even when tabId is unchanged.
     */
    public void setCurrentTab(int tabId) {
        previousTabId = currentTabId;
        currentTabId = tabId;
    }

    /**
     * Does nothing when no state is stored under the current tab id.
     */
    public void setSelectedPosition(int position) {
        TabState tabState = tabStates.get(currentTabId);
        if (tabState != null) {
            tabState.setPosition(position);
        }
    }

    private static final class TabState {

        @NonNull
        private final SparseArray<List<Fragment>> fragments = new SparseArray<>();
        /**
         * -1 is the starting value, before any position is set.
         */
        private int position = -1;

        void setPosition(int position) {
            this.position = position;
        }
    }
}
