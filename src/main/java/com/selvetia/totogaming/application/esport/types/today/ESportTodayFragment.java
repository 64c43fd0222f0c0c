/*
 * Reuses ESportLiveFragment for the e-sport today tab, swapping in ESportTodayViewModel and
 * ESportTodayAdapter. setupViewModel runs the parent setup, then replaces the view model, detaches
 * its live championships observers and observes today's championships. Non-empty lists are shown
 * through showChampionships. Stake clicks are blocked while betting is stopped and otherwise
 * toggle the stake's selection.
 */
package com.selvetia.totogaming.application.esport.types.today;

import adapters.ChampionshipsMatchAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.selvetia.totogaming.application.esport.types.live.ESportLiveFragment;
import com.selvetia.totogaming.base.view.widgets.StakeView;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Stake;

import com.selvetia.totogaming.application.favorites.FavoriteEvents;

import java.util.List;

import app.sport.support.CollectionUtils;

public final class ESportTodayFragment extends ESportLiveFragment {

    private ESportTodayViewModel viewModel;

    /**
     * Null or empty lists are ignored, so the list already on screen stays.
     */
    private void onChampionshipsLoaded(List championships) {
        if (!CollectionUtils.isNullOrEmpty(championships))
            showChampionships(championships);
    }

    @NonNull
    public static ESportTodayFragment newInstance() {
        return new ESportTodayFragment();
    }

    @Override
    protected void setupViewModel() {
        // The parent setup runs first. Then the today view model is set, and observers that the
        // fragment registered on getLiveChampionships are removed, leaving only today's list to
        // drive the screen.
        super.setupViewModel();
        viewModel = new ViewModelProvider(this).get(ESportTodayViewModel.class);
        setViewModel(viewModel);

        viewBinding.toolbar.setTitle(getString(com.sportbet.sport.R.string.title_games).toUpperCase());
        viewModel.getLiveChampionships().removeObservers(this);

        viewModel.getChampionshipsLiveData().observe(getViewLifecycleOwner(), this::onChampionshipsLoaded);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after the parent's teardown and relies on setupViewModel having set viewModel
        // in onViewCreated.
        viewModel.observeLifecycle(this);
    }

    @Override
    protected void loadData() {
        // The parent's load runs first, then today's championships are read from the cache.
        super.loadData();
        viewModel.loadChampionships();
    }

    @Override
    public void onStakeClick(View stakeView, Stake stake) {
        // While betting is stopped, the click changes nothing.
        boolean isESportStopBetMustDisplay = getBetState().isBetStopped();
        if (isESportStopBetMustDisplay) {
            return;
        }

        // Stakes with a factor of 0 or less are ignored. Example: an unselected view gives
        // isStakeSelected true, so the view is marked, the stake is tagged with the page and as
        // e-sport, and it is selected. A selected view is unmarked and the stake removed.
        // FavoriteEvents is notified in both cases.
        if (viewModel != null && stake != null && stake.getFactor() > 0) {
            StakeView prevStakeView = (StakeView) stakeView;
            boolean isStakeSelected = !prevStakeView.isSelected();
            prevStakeView.setOddSelected(isStakeSelected);
            if (isStakeSelected) {
                stake.setFromPage("E-SPORT_TODAY_PAGE");
                stake.setIsESports(true);
                viewModel.selectStake(stake);
            } else {
                viewModel.removeStake(stake);
            }
            FavoriteEvents.notifyStakeChanged(stake);
        }
    }

    @NonNull
    @Override
    protected ChampionshipsMatchAdapter createAdapter(List<Championship> championships) {
        // This fragment fills all four listener roles. The scroll callback forwards to the
        // parent's loadMoreChildren.
        return new ESportTodayAdapter(
                championships,
                this,
                this,
                this,
                this,
                (totalItemCount, visibleItemCount, totalChampionships, position) ->
                        loadMoreChildren(totalItemCount, visibleItemCount, totalChampionships, position)
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModel();
    }
}
