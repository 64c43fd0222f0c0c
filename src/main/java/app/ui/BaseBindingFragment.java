/*
 * On attach it picks the settings listener, taking the parent fragment first and then the host
 * activity. Once the view exists, it sets the title from the subclass's resource and wires the
 * save button to the subclass's saveSettings. Subclasses must have the list binding ready by
 * onViewCreated.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import databinding.ListLayoutBinding;

/**
 * A settings screen: a titled list layout whose save button saves the settings, reported to the
 * SettingsListener of its parent fragment or activity.
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding> extends app.base.BaseBindingFragment<B> {

    /**
     * Stays null when neither the parent fragment nor the context implements SettingsListener, so
     * saveSettings implementations must allow for null.
     */
    protected SettingsListener listenerRef;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener is used even when the activity implements
        // it too.
        if (getParentFragment() instanceof SettingsListener) {
            listenerRef = (SettingsListener) getParentFragment();
        } else if (context instanceof SettingsListener) {
            listenerRef = (SettingsListener) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListBinding().title.setText(getTitleResId());
        getListBinding().saveButton.setOnClickListener(v -> saveSettings());
    }

    protected abstract int getTitleResId();

    @NonNull
    protected abstract ListLayoutBinding getListBinding();

    protected abstract void saveSettings();
}
