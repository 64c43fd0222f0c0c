/*
 * Inflates its binding, sets up the recycler view and calls loadData on every resume. Subclasses
 * implement loading and hand the result to showChampionships. That method builds the adapter
 * through createAdapter once per view and afterwards only passes new data to it. Dropping the
 * adapter in onDestroyView makes a new view start with a fresh adapter. Stake clicks are left to
 * subclasses.
 */
package com.selvetia.totogaming.application.esport.types.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.base.view.widgets.StakeView;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Stake;

import java.util.List;

import adapters.ChampionshipsMatchAdapter;
import adapters.FavoriteChampionshipClickListener;
import app.base.BaseBindingFragment;
import app.betting.BetState;
import databinding.FragmentESportLiveBinding;
import stakes.StakeInformationListener;
import support.RecyclerScrollHelper;
import timing.MatchTimeUpdateListener;

/**
 * E-sport championships with their matches and stakes. Subclasses give the view model, the data
 * to load and the adapter.
 */
public abstract class ESportLiveFragment extends BaseBindingFragment<FragmentESportLiveBinding> implements
        StakeView.OnStakeClickListener, MatchTimeUpdateListener, FavoriteChampionshipClickListener,
        StakeInformationListener {

    protected FragmentESportLiveBinding viewBinding;
    private ChampionshipsMatchAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Both fields hold the same binding; viewBinding gives subclasses the concrete type.
        binding = viewBinding = FragmentESportLiveBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // false and true go to the base class's recycler setup as they stand.
        setupRecyclerView(viewBinding.recyclerView, false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on each resume, including a return from another screen.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that the next view's first showChampionships builds a new
        // adapter instead of updating one attached to the old RecyclerView.
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Empty hooks, for subclasses to override.
     */
    protected void setupViewModel() {
    }

    protected void loadData() {
    }

    /** Shows the championships, in a new adapter the first time. */
    protected void showChampionships(List<Championship> championships) {
        // Null on the first load after each view creation.
        if (adapter == null) {
            adapter = createAdapter(championships);
            setAdapter(adapter);
        } else {
            adapter.setChampionships(championships);
        }
    }

    @NonNull
    protected abstract ChampionshipsMatchAdapter createAdapter(List<Championship> championships);

    /** Brings the rest of a championship into view when the list shows more rows than fit. */
    protected void loadMoreChildren(int totalItemCount, int visibleItemCount, int totalChampionships, int position) {
        // When getMaxVisibleHeight returns -1 the list never scrolls here; otherwise it scrolls
        // only when more rows are visible than that limit.
        if (getMaxVisibleHeight() != -1 && visibleItemCount > getMaxVisibleHeight()) {
            RecyclerScrollHelper.scrollBy(viewBinding.recyclerView, totalChampionships, position);
        }
    }

    @NonNull
    protected BetState getBetState() {
        // Returns the shared instance; subclasses may override it to supply another.
        return BetState.getInstance();
    }

    @Override
    public abstract void onStakeClick(View stakeView, Stake stake);
}
