/*
 * Flattens championships and their child lists into one scrolling list of rows. buildRows turns
 * the nested data into a flat index of {group, child} pairs that getItemCount, getItemViewType and
 * onBindViewHolder all read. That index must therefore be rebuilt whenever the championship list
 * changes, and before the adapter is told to redraw. Header rows are bound here; child rows go to
 * the four-argument onBindViewHolder, which subclasses can override.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetia.totogaming.base.view.widgets.StakeView;
import com.selvetia.totogaming.base.view.widgets.SwipeLayout;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.ChampionshipChild;
import com.sportbet.sport.R;

import java.util.ArrayList;
import java.util.List;

import expandable.ChildViewHolder;
import layout.ItemPositionListener;
import stakes.StakeInformationListener;
import timing.MatchTimeUpdateListener;

/**
 * Championships with their children (tournaments and matches, from each child list) as one list:
 * a championship row, then its children. View types: 0 championship, 1 match, 3 tournament;
 * subclasses give matches their own rows.
 */
public class ChampionshipsMatchAdapter extends RecyclerView.Adapter<ChildViewHolder<ChampionshipChild>>
        implements SwipeLayout.OnSwipeListener {

    /**
     * Only this type gets the championship layout; every other view type, whatever a child
     * reports, is inflated from the match layout.
     */
    private static final int TYPE_CHAMPIONSHIP = 0;

    protected final List<Championship> championships;
    protected final StakeView.OnStakeClickListener stakeClickListener;
    protected final MatchTimeUpdateListener matchTimeUpdateListener;
    protected final FavoriteChampionshipClickListener favoriteClickListener;
    protected final StakeInformationListener stakeInformationListener;
    private final ItemPositionListener positionListener;
    /** Each row as {group position, child position}; child -1 is the championship itself. */
    private final List<int[]> rows = new ArrayList<>();

    public ChampionshipsMatchAdapter(List<Championship> championships,
                                     StakeView.OnStakeClickListener stakeClickListener,
                                     MatchTimeUpdateListener matchTimeUpdateListener,
                                     FavoriteChampionshipClickListener favoriteClickListener,
                                     StakeInformationListener stakeInformationListener,
                                     ItemPositionListener positionListener) {
        // The list is copied, so later changes to the caller's list do not reach the rows until
        // setChampionships is called.
        this.championships = new ArrayList<>(championships);
        this.stakeClickListener = stakeClickListener;
        this.matchTimeUpdateListener = matchTimeUpdateListener;
        this.favoriteClickListener = favoriteClickListener;
        this.stakeInformationListener = stakeInformationListener;
        this.positionListener = positionListener;
        buildRows();
    }

    /** Shows new championships. */
    public void setChampionships(List<Championship> list) {
        championships.clear();
        championships.addAll(list);
        // The rows must be rebuilt before notifyDataSetChanged, because the redraw reads the count
        // and every position from them.
        buildRows();
        notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        for (int group = 0; group < championships.size(); group++) {
            // Example: championship A with two children and B with a null child list give rows
            // {0,-1}, {0,0}, {0,1}, {1,-1}, four rows in all; a null child list adds only the
            // header row.
            rows.add(new int[] {group, -1});
            List<?> children = championships.get(group).getChildList();
            for (int child = 0; children != null && child < children.size(); child++) {
                rows.add(new int[] {group, child});
            }
        }
    }

    private ChampionshipChild child(int[] row) {
        // Only called for child rows, whose child index exists because buildRows took it from this
        // same list; the element is cast to ChampionshipChild.
        return (ChampionshipChild) championships.get(row[0]).getChildList().get(row[1]);
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = rows.get(position);
        // Header rows are always type 0; a child row takes the view type its own item reports.
        return row[1] < 0 ? TYPE_CHAMPIONSHIP : child(row).getViewType();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public ChildViewHolder<ChampionshipChild> onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ChildViewHolder<>(inflater.inflate(
                type == TYPE_CHAMPIONSHIP ? R.layout.item_championship : R.layout.item_match, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder<ChampionshipChild> holder, int position) {
        int[] row = rows.get(position);
        if (row[1] < 0) {
            ((TextView) holder.itemView).setText(championships.get(row[0]).getName());
            if (positionListener != null) {
                // Reports the total row count, the 1-based row position, the championship count
                // and the group index; in the four-row example, B's header at position 3 reports
                // 4, 4, 2 and 1.
                positionListener.onItemPosition(getItemCount(), position + 1, championships.size(), row[0]);
            }
        } else {
            // Child rows are handed on with their group and child index, so an override can bind
            // them by championship.
            onBindViewHolder(holder, row[0], row[1], child(row));
        }
    }

    /** Binds one child of championship groupPosition; here, its name. */
    public void onBindViewHolder(@NonNull ChildViewHolder holder, int groupPosition, int position,
                                 @NonNull ChampionshipChild item) {
        ((TextView) holder.itemView).setText(item.getName());
    }
}
