package com.selvetia.totogaming.application;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvetia.totogaming.model.rest.data.response.config.GeneralConfig;
import com.sportbet.sport.R;

import java.io.IOException;
import java.io.InputStream;

import app.core.AppContextProvider;
import app.core.AppPreferences;
import app.core.AppSession;
import app.core.AuthTokenStore;
import app.core.CacheManager;

/**
 * Sets up what the app needs at start: context, preferences, session settings and the general
 * config (res/raw/general_config.json), then loads the sports feed and the announces.
 */
public class SportBetApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
        AppPreferences.init(this);
        AppSession.getInstance().loadSettings(this);
        try (InputStream in = getResources().openRawResource(R.raw.general_config)) {
            AppSession.getInstance().setGeneralConfig(new ObjectMapper().readValue(in, GeneralConfig.class));
        } catch (IOException e) {
            throw new IllegalStateException("unreadable general config", e);
        }
        CacheManager.getInstance().load();
        AuthTokenStore.getInstance().loadAnnounces();
    }
}
