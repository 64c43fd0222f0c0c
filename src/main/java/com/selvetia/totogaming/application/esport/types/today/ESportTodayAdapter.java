/*
 * Adapts the championship-match list for the e-sport today tab. Rows of view type 1 get an e-sport
 * match layout bound by ESportTodayMatchViewHolder, and every other type falls through to
 * ChampionshipsMatchAdapter. The holder reuses ESportLiveAdapter.MatchViewHolder's binding logic
 * and adds a live marker for matches already running.
 */
package com.selvetia.totogaming.application.esport.types.today;

import adapters.ChampionshipsMatchAdapter;
import adapters.FavoriteChampionshipClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.application.esport.types.live.ESportLiveAdapter;
import com.selvetia.totogaming.base.view.widgets.StakeView;
import com.selvetia.totogaming.base.view.widgets.SwipeLayout;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.ChampionshipChild;
import com.selvetia.totogaming.model.websocket.data.response.Match;

import databinding.ItemESportMatchBinding;

import expandable.ChildViewHolder;

import java.util.List;

import layout.ItemPositionListener;

import stakes.StakeInformationListener;

import timing.MatchTimeUpdateListener;

final class ESportTodayAdapter extends ChampionshipsMatchAdapter {

    /**
     * All listeners are passed to the base adapter unchanged. The row holders get this adapter as
     * their swipe listener rather than the ItemPositionListener given here.
     */
    ESportTodayAdapter(@NonNull List<Championship> list,
                       StakeView.OnStakeClickListener stakeClickListener,
                       MatchTimeUpdateListener matchTimeUpdateListener,
                       FavoriteChampionshipClickListener favoriteChampionshipClickListener,
                       StakeInformationListener stakeInformationListener,
                       ItemPositionListener swipeLayoutListener) {
        super(list,
                stakeClickListener,
                matchTimeUpdateListener,
                favoriteChampionshipClickListener,
                stakeInformationListener,
                swipeLayoutListener);
    }

    @NonNull
    @Override
    public ChildViewHolder<ChampionshipChild> onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // This adapter is passed where a SwipeLayout.OnSwipeListener is expected, so the base
        // adapter must implement that interface.
        if (type == 1) {
            return new ESportTodayMatchViewHolder(
                    ItemESportMatchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                    stakeClickListener,
                    matchTimeUpdateListener,
                    favoriteClickListener,
                    stakeInformationListener,
                    this
            );
        } else {
            return super.onCreateViewHolder(parent, type);
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull ChildViewHolder holder,
            int groupPosition,
            int position,
            @NonNull ChampionshipChild item) {

        // The row needs both view type 1 and a Match item. The cast holds because type 1 holders
        // come only from onCreateViewHolder above, and the championship at groupPosition supplies
        // the row's group.
        if (holder.getItemViewType() == 1
                && item instanceof Match) {
            ((ESportTodayMatchViewHolder) holder)
                    .bindMatch((Match) item, championships.get(groupPosition));
        } else {
            super.onBindViewHolder(holder, groupPosition, position, item);
        }
    }

    static final class ESportTodayMatchViewHolder extends ESportLiveAdapter.MatchViewHolder {

        ESportTodayMatchViewHolder(ItemESportMatchBinding view,
                                   StakeView.OnStakeClickListener stakeClickListener,
                                   MatchTimeUpdateListener matchTimeUpdateListener,
                                   FavoriteChampionshipClickListener favoriteChampionshipClickListener,
                                   StakeInformationListener stakeInformationListener,
                                   SwipeLayout.OnSwipeListener swipeLayoutListener) {
            super(view,
                    stakeClickListener,
                    matchTimeUpdateListener,
                    favoriteChampionshipClickListener,
                    stakeInformationListener,
                    swipeLayoutListener);
        }

        /**
         * The base binding runs first. For a match that is live now, the live indicator is shown
         * and the start time is made INVISIBLE, so it keeps its layout space. Nothing is changed
         * here for other matches.
         */
        @Override
        protected void bindMatch(@NonNull Match item, @NonNull Championship championship) {
            super.bindMatch(item, championship);

            if (item.isLiveNow()) {
                binding.liveIndicator.setVisibility(View.VISIBLE);
                binding.startTime.setVisibility(View.INVISIBLE);
            }
        }
    }
}
