package support;

import com.selvetia.totogaming.application.sports.championships.ChampionshipsAdapter;

/**
 * Connects an expandable list to whoever needs to know when a group opens or closes.
 */
public final class ExpandableListHelper {

    public interface OnExpandListener {
        void onExpandChanged(boolean expanded);
    }

    public static void setOnExpandListener(ChampionshipsAdapter adapter, OnExpandListener listener) {
        adapter.setOnExpandListener(listener);
    }
}
