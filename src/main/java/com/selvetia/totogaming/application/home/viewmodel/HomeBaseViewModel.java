package com.selvetia.totogaming.application.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.base.viewmodel.BaseMatchUpdateViewModel;

/**
 * Base of the home screen's view models: follows the feed's match and stake updates.
 */
public class HomeBaseViewModel extends BaseMatchUpdateViewModel {

    public HomeBaseViewModel(@NonNull Application application) {
        super(application);
    }

    /** Subscribes to match updates, factor changes, created and deleted stakes. */
    public void observeEvents() {
        loadMatchUpdates();
        subscribeStakeUpdates();
        loadStakes();
        loadStakeUpdates();
    }
}
