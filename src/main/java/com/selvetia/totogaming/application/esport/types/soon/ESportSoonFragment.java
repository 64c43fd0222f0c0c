/*
 * Shows the e-sport "soon" championship list and opens a tournament's matches when a championship
 * is clicked. onViewCreated sets up the recycler and view model, then observes loading, the sport
 * list, the pre-match filter and update events from CacheManager.
 * ESportSoonViewModel.loadChampionships posts championships to onChampionshipsChanged, which
 * builds the adapter once, later only swaps its items, and toggles the empty stub. Several
 * triggers lead to refreshViewModel: a sport list holding an e-sport, loading turning true, and a
 * token refresh after a filter change. viewModel, championshipsAdapter and matchesFragment are
 * null-checked because the destroy callbacks clear them.
 */
package com.selvetia.totogaming.application.esport.types.soon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseBindingFragment;

import callbacks.TournamentListener;

import com.selvetia.totogaming.model.UpdateEvent;
import com.selvetia.totogaming.model.websocket.data.response.BaseData;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Sport;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;

import app.core.AuthTokenStore;
import app.core.CacheManager;

import databinding.FragmentESportSoonBinding;

import java.util.List;

import support.ExpandableListHelper;
import app.sport.support.FragmentNavigator;
import support.RecyclerScrollHelper;

import app.tournament.TournamentMatchesFragment;

import updates.UpdateHelper;

public final class ESportSoonFragment extends BaseBindingFragment<FragmentESportSoonBinding> implements
        TournamentListener,
        com.selvetia.totogaming.application.sports.championships.ChampionshipsAdapter.OnChampionshipClickListener {

    private com.selvetia.totogaming.application.sports.championships.ChampionshipsAdapter championshipsAdapter;

    private ESportSoonViewModel viewModel;

    @NonNull
    private final Observer<Boolean> loadingObserver = this::onLoadingChanged;

    @NonNull
    private final Observer<Boolean> reloadedObserver = this::onMatchesReloaded;

    private UpdateHelper updateHelper;
    private TournamentMatchesFragment matchesFragment;

    /**
     * A null or empty list shows the empty view. Otherwise the championships are reloaded if any
     * sport reports isFromESportIds, and the break limits this to one load even when several
     * e-sports are present. If none match, nothing changes, and the empty view is not hidden here.
     */
    private void checkESportSports(List<Sport> sports) {
        if (sports == null || sports.isEmpty()) {
            setEmptyViewVisible(true);
        } else {
            for (Sport sport : sports) {
                if (sport != null && sport.isFromESportIds()) {
                    refreshViewModel();
                    break;
                }
            }
        }
    }

    /**
     * Nested scrolling follows the flag as given. onRefreshChanged passes the inverse of the
     * expand listener's value, so a true value there disables nested scrolling.
     */
    protected void setRefreshing(boolean isRefreshing) {
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, isRefreshing);
    }

    private void refreshViewModel() {
        if (viewModel != null) {
            viewModel.loadChampionships();
        }
    }

    /**
     * This runs both from the selected-index LiveData and directly from onPreMatchFilter. It marks
     * the filter view, stores the filter in CacheManager, and forces the open matches page, if one
     * exists, to refresh.
     */
    private void onPreMatchFilterSelected(int filter) {
        binding.preMatchFilterView.setCurrent(filter);
        CacheManager.getInstance().setPreMatchFilter(filter);
        if (matchesFragment != null) {
            matchesFragment.refresh(true);
        }

        // One observer, so choosing a filter again adds no second one.
        AuthTokenStore.getInstance().getTokenRefreshed().observe(getViewLifecycleOwner(), reloadedObserver);
    }

    /**
     * Only a true token-refresh value reloads the championships; false leaves the list as it is.
     */
    private void onMatchesReloaded(Boolean reloaded) {
        if (reloaded) {
            refreshViewModel();
        }
    }

    private void onLoadingChanged(Boolean isLoading) {
        // A null loading value is treated as not loading, so only an explicit true reloads.
        if (isLoading != null && isLoading) {
            refreshViewModel();
        }
    }

    /**
     * The list arrives raw from CacheManager's sports LiveData. Progress is hidden whatever the
     * content, while the isAdded check keeps a detached fragment from touching its views.
     */
    private void onSportsChanged(List sports) {
        showProgress(false);

        if (isAdded()) {
            checkESportSports(sports);
        }
    }

    private void onRefreshChanged(boolean isRefresh) {
        setRefreshing(!isRefresh);
    }

    @NonNull
    public static ESportSoonFragment newInstance() {
        return new ESportSoonFragment();
    }

    @Override
    public void onChampionshipClick(String sportId, String sportName, String sportCode) {
        showMatches(sportName);
    }

    /**
     * Scrolls the recycler to reveal a championship's children. Example: visible 10,
     * totalChampionships 4 and max height 20 give 10 + 4*3 = 22 > 20, so it proceeds. With 3
     * children and totalItemCount 30, scrollBy receives 4*3 = 12 and 30 + ceil(3/2.0) = 32.
     */
    private void loadMoreChildren(
            int totalItemCount,
            int visibleItemCount,
            int totalChampionships,
            int position) {
        // A result of -1 from getMaxVisibleHeight skips the whole step.
        if (getMaxVisibleHeight() != -1 && visibleItemCount + totalChampionships * 3 > getMaxVisibleHeight()) {
            if (championshipsAdapter != null && position < championshipsAdapter.getItems().size()) {
                // Every adapter item is assumed to be a Championship, so the cast holds only for
                // that item type.
                Championship championship = (Championship) championshipsAdapter.getItems().get(position);
                int childItemsCount = championship.getChildList().size();
                RecyclerScrollHelper.scrollBy(binding.recyclerView, totalChampionships * childItemsCount, totalItemCount + (int) Math.ceil(childItemsCount / 2.0));
            }
        }
    }

    /**
     * Each call builds a new TournamentMatchesFragment, shows it in the child holder and registers
     * it as page 2. It also replaces matchesFragment, which later filter changes refresh. A null
     * activity does nothing.
     */
    private void showMatches(String sportName) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            matchesFragment = TournamentMatchesFragment.newInstance(sportName, 2);
            FragmentNavigator.show(matchesFragment, fragmentManager, com.sportbet.sport.R.id.child_content_holder, true, false, 2);
            registerPage(2, matchesFragment);
        }
    }

    /**
     * Only pre-match events for E_SPORT_ID with type UPDATE_PRE_MATCH or 33 pass, and only while
     * both the adapter and the view model exist.
     */
    private void onLiveUpdate(UpdateEvent updateEvent) {
        if (championshipsAdapter != null &&
                updateEvent != null &&
                updateEvent.isPreMatch() &&
                CacheManager.E_SPORT_ID.equals(updateEvent.getSportId()) &&
                viewModel != null &&
                (updateEvent.getUpdateType() == CacheManager.UPDATE_PRE_MATCH ||
                        updateEvent.getUpdateType() == 33)) {

            // The view model re-marks favorites and re-sorts its lists in place without posting
            // anything. The full notifyDataSetChanged below is therefore what redraws the rows.
            viewModel.onUpdateEvent(updateEvent);

            if (championshipsAdapter != null) {
                championshipsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        matchesFragment = null;
        viewModel = null;

        if (updateHelper != null) {
            updateHelper.release();
            updateHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // observeLifecycle removes the view model's championship observers for this owner and
        // clears its list. After that a new loadChampionships is needed before any data shows.
        if (viewModel != null) {
            viewModel.observeLifecycle(this);
        }
        championshipsAdapter = null;
        removeLoadingObserver(loadingObserver);
        super.onDestroyView();
    }

    /**
     * The stub is inflated even when the call only hides it. With data binding, getViewStub
     * returns null once the stub is inflated, so later calls skip inflate and only set visibility.
     */
    private void setEmptyViewVisible(boolean isVisible) {
        ViewStub viewStub = binding.emptyStub.getViewStub();
        if (viewStub != null) {
            viewStub.inflate();
        }

        if (binding.emptyStub.isInflated()) {
            binding.emptyStub.getRoot().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * ViewModelProvider scopes the view model to this fragment so it outlives view recreation. All
     * observers use the view lifecycle owner, so they end with the view.
     */
    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(ESportSoonViewModel.class);
        viewModel.getChampionshipsLiveData().observe(getViewLifecycleOwner(), this::onChampionshipsChanged);
        setViewModel(viewModel);
        viewModel.getSelectedIndexLiveData().observe(getViewLifecycleOwner(), this::onPreMatchFilterSelected);
        CacheManager.getInstance().getSports().observe(getViewLifecycleOwner(), this::onSportsChanged);
    }

    /**
     * The adapter is created once, with this fragment as both of its listeners and
     * loadMoreChildren as the scroll callback. Later lists only replace its items. An empty list
     * is still set on the adapter and then shows the empty view.
     */
    private void onChampionshipsChanged(List<Championship> championships) {
        if (isAdded() && championships != null) {
            if (championshipsAdapter == null) {
                championshipsAdapter = new com.selvetia.totogaming.application.sports.championships.ChampionshipsAdapter(
                        championships,
                        this, this,
                        this::loadMoreChildren);

                ExpandableListHelper.setOnExpandListener(championshipsAdapter, this::onRefreshChanged);

                setAdapter(championshipsAdapter);
            } else {
                championshipsAdapter.setItems(championships);
            }

            setEmptyViewVisible(championships.isEmpty());
        }
    }

    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        // An existing binding is reused rather than inflated again.
        if (binding == null) {
            binding = FragmentESportSoonBinding.inflate(inflater, container, false);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recycler is prepared before setupViewModel, so championships posted through LiveData
        // find it ready. The loading observer added below is removed in onDestroyView.
        setupRecyclerView(binding.recyclerView, false, false);
        setupViewModel();

        binding.toolbar.setTitle(getString(com.sportbet.sport.R.string.title_games).toUpperCase());
        registerPage(0, this);
        observeLoading(this, loadingObserver);

        CacheManager.getInstance().getUpdateEvents().observe(getViewLifecycleOwner(), this::onLiveUpdate);

        binding.preMatchFilterView.setPreMatchFilterClickListener(this::onPreMatchFilter);
    }

    /**
     * The selection is stored in CacheManager first and then applied to the view and to the open
     * matches page.
     */
    private void onPreMatchFilter(int filterButtonId) {
        CacheManager.getInstance().selectPreMatchFilter(filterButtonId);
        onPreMatchFilterSelected(filterButtonId);
    }

    /**
     * The e-sport name comes from cached sport data and stays null if none is cached. It is passed
     * on either way, and nothing happens without a view model.
     */
    @Override
    public void onFavoriteClick(
            View itemView,
            Tournament tournament) {
        if (viewModel != null) {
            BaseData esportData = CacheManager.getInstance().getSportData(CacheManager.E_SPORT_ID, true);
            String eSportName = null;
            if (esportData != null) {
                eSportName = esportData.getName();
            }
            viewModel.onFavoriteClick(itemView, tournament, eSportName);
        }
    }
}
