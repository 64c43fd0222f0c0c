/*
 * Shows championships as an expandable two-level list. buildRows flattens championships and the
 * expanded ids into rows, putting each expanded championship's tournaments right after it. View
 * type, count and binding all read rows, so rows must be rebuilt whenever championships or
 * expanded changes. A championship click toggles it open or shut. On a tournament row, the name
 * reports ids to OnChampionshipClickListener and the star goes to TournamentListener.
 */
package com.selvetia.totogaming.application.sports.championships;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;
import com.sportbet.sport.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import callbacks.TournamentListener;
import layout.ItemPositionListener;
import support.ExpandableListHelper;

/**
 * Championship rows that expand to their tournaments (the child list). A tournament row's name
 * opens its matches and its star toggles it as a favourite.
 */
public class ChampionshipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnChampionshipClickListener {
        void onChampionshipClick(String sportId, String sportName, String sportCode);
    }

    private static final int TYPE_CHAMPIONSHIP = 0;
    private static final int TYPE_TOURNAMENT = 1;

    private List<Championship> championships;
    private final OnChampionshipClickListener championshipListener;
    private final TournamentListener tournamentListener;
    private final ItemPositionListener positionListener;
    /**
     * Ids of expanded championships. setItems does not clear it, so a championship stays open
     * across new lists as long as its id is unchanged.
     */
    private final Set<Integer> expanded = new HashSet<>();
    /**
     * Flat display list mixing Championship and Tournament objects; a RecyclerView position is an
     * index into it.
     */
    private final List<Object> rows = new ArrayList<>();
    private ExpandableListHelper.OnExpandListener expandListener;

    public ChampionshipsAdapter(List<Championship> championships, OnChampionshipClickListener championshipListener,
                                TournamentListener tournamentListener, ItemPositionListener positionListener) {
        this.championships = championships;
        this.championshipListener = championshipListener;
        this.tournamentListener = tournamentListener;
        this.positionListener = positionListener;
        buildRows();
    }

    public List<?> getItems() {
        return championships;
    }

    public void setItems(List<Championship> championships) {
        this.championships = championships;
        buildRows();
        notifyDataSetChanged();
    }

    public void setOnExpandListener(ExpandableListHelper.OnExpandListener listener) {
        this.expandListener = listener;
    }

    private void buildRows() {
        rows.clear();
        for (Championship championship : championships) {
            rows.add(championship);
            // Children are added only when the championship is expanded and its child list is
            // non-null. For example, A (expanded, tournaments t1 and t2) followed by B gives rows
            // A, t1, t2, B.
            if (expanded.contains(championship.getId()) && championship.getChildList() != null) {
                rows.addAll(championship.getChildList());
            }
        }
    }

    /**
     * Walks back from position to the nearest Championship row. That row is the tournament's
     * parent because buildRows places children directly after it. Returns null only if no
     * championship precedes the position.
     */
    private Championship championshipOf(int position) {
        for (int i = position; i >= 0; i--) {
            if (rows.get(i) instanceof Championship) {
                return (Championship) rows.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Championship ? TYPE_CHAMPIONSHIP : TYPE_TOURNAMENT;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType == TYPE_CHAMPIONSHIP ? R.layout.item_championship : R.layout.item_tournament,
                parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (rows.get(position) instanceof Championship) {
            Championship championship = (Championship) rows.get(position);
            ((TextView) view.findViewById(R.id.championship_name)).setText(championship.getName());
            view.setOnClickListener(v -> toggle(championship));
            if (positionListener != null) {
                // Reports the total row count, the 1-based row position, the number of
                // championships and this championship's index among them; indexOf is a linear
                // search.
                positionListener.onItemPosition(getItemCount(), position + 1, championships.size(),
                        championships.indexOf(championship));
            }
        } else {
            Tournament tournament = (Tournament) rows.get(position);
            Championship championship = championshipOf(position);
            TextView name = view.findViewById(R.id.tournament_name);
            name.setText(tournament.getName());
            // Passes the parent championship's GId, or null when none is found, then the
            // tournament's GId and name.
            name.setOnClickListener(v -> championshipListener.onChampionshipClick(
                    championship != null ? championship.getGId() : null, tournament.getGId(), tournament.getName()));
            View favorite = view.findViewById(R.id.favorite_button);
            favorite.setSelected(tournament.getFavorite());
            favorite.setOnClickListener(v -> {
                tournamentListener.onFavoriteClick(v, tournament);
                // Rebinds this row after the listener runs, so the favourite state is read again;
                // getAdapterPosition gives the row's current position, not the captured one.
                notifyItemChanged(holder.getAdapterPosition());
            });
        }
    }

    private void toggle(Championship championship) {
        // remove returns true if the id was present, so open is true only when the championship
        // was shut; in that case its id is added back.
        boolean open = !expanded.remove(championship.getId());
        if (open) {
            expanded.add(championship.getId());
        }
        buildRows();
        // buildRows must run before the notify so the RecyclerView reads the new rows; the expand
        // listener then receives the new state.
        notifyDataSetChanged();
        if (expandListener != null) {
            expandListener.onExpandChanged(open);
        }
    }
}
