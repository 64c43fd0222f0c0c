/*
 * bindMatch writes the competitor names and a local "HH:mm" start time, shows the time and hides
 * the live indicator. It then rebuilds the stake strip from scratch with one StakeView per stake.
 * Each view is marked when the bet slip already holds its stake, and its clicks go to the stake
 * click listener passed to the constructor.
 */
package com.selvetia.totogaming.application.esport.types.live;

import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.base.view.widgets.StakeView;
import com.selvetia.totogaming.base.view.widgets.SwipeLayout;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.ChampionshipChild;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Stake;


import adapters.FavoriteChampionshipClickListener;
import app.betting.BetSlipManager;
import app.sport.support.TimeUtils;
import databinding.ItemESportMatchBinding;
import expandable.ChildViewHolder;
import stakes.StakeInformationListener;
import timing.MatchTimeUpdateListener;

/**
 * Rows of the e-sport match lists.
 */
public final class ESportLiveAdapter {

    /** A match row: competitors, start time and a StakeView per stake. */
    public static class MatchViewHolder extends ChildViewHolder<ChampionshipChild> {

        protected final ItemESportMatchBinding binding;
        private final StakeView.OnStakeClickListener stakeClickListener;

        public MatchViewHolder(ItemESportMatchBinding binding,
                               StakeView.OnStakeClickListener stakeClickListener,
                               MatchTimeUpdateListener matchTimeUpdateListener,
                               FavoriteChampionshipClickListener favoriteChampionshipClickListener,
                               StakeInformationListener stakeInformationListener,
                               SwipeLayout.OnSwipeListener swipeListener) {
            // The binding's root becomes the row's item view.
            super(binding.getRoot());
            this.binding = binding;
            this.stakeClickListener = stakeClickListener;
        }

        /**
         * Rows are recycled, so every value and visibility set here overwrites what an earlier
         * bound match left.
         */
        protected void bindMatch(@NonNull Match match, @NonNull Championship championship) {
            binding.matchName.setText(match.getHomeCompetitorName() + " - " + match.getAwayCompetitorName());
            // DateFormat formats the millis that TimeUtils returns in the device's time zone as a
            // 24-hour time, such as "18:05".
            binding.startTime.setText(DateFormat.format("HH:mm", TimeUtils.toUtcMillis(match.getStartDate())));
            binding.startTime.setVisibility(View.VISIBLE);
            binding.liveIndicator.setVisibility(View.GONE);
            // Without this, stake views from earlier matches would pile up in a recycled row.
            binding.stakesView.removeAllViews();
            for (Stake stake : match.getStakes()) {
                StakeView view = new StakeView(binding.getRoot().getContext());
                // Two spaces separate name and factor in the label.
                view.setText(stake.getName() + "  " + stake.getFactor());
                // The selection is read only when the row is bound, so a later bet slip change
                // shows once the row is bound again.
                view.setOddSelected(BetSlipManager.getInstance().containsStake(stake));
                // Each listener captures its own stake, so a click reports the stake of the tapped
                // view.
                view.setOnClickListener(v -> stakeClickListener.onStakeClick(v, stake));
                binding.stakesView.addView(view);
            }
        }
    }
}
