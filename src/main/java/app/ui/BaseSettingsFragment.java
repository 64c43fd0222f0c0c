/*
 * Inflates the settings layout as its binding. loadItems reads the option list from the arguments,
 * records the id of the option marked selected, and hands the list to setItems on the first load
 * or to updateItems afterwards. A tapped option replaces that id through onOptionSelected.
 * dismissScreen removes this fragment through its parent's fragment manager.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.application.settings.model.SettingsOption;

import java.util.ArrayList;
import java.util.List;

import adapter.SettingsAdapter;
import databinding.FragmentSettingsBinding;

/**
 * A settings screen listing options (argument "data_key"); the chosen option's id is kept in
 * selectedFormat until saved.
 */
public abstract class BaseSettingsFragment<T extends android.os.Parcelable> extends BaseBindingFragment<FragmentSettingsBinding>
        implements SettingsAdapter.OnOptionSelectedListener {

    protected SettingsAdapter adapter;
    /**
     * Starts at 0 and keeps its last value when no loaded option is marked selected.
     */
    protected int selectedFormat;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is ignored; the binding inflated next supplies the root this
        // fragment shows.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /** Shows the options of the arguments: the first time in a new list, else as an update. */
    protected void loadItems(boolean first) {
        // Missing arguments and a missing key both end up as an empty list, so setItems and
        // updateItems never receive null.
        List<T> data = getArguments() != null ? getArguments().<T>getParcelableArrayList("data_key") : null;
        if (data == null) {
            data = new ArrayList<>();
        }
        // When several options are marked selected, the last one wins. Items that are not
        // SettingsOption are skipped.
        for (T item : data) {
            if (item instanceof SettingsOption && ((SettingsOption) item).isSelected()) {
                selectedFormat = ((SettingsOption) item).getId();
            }
        }
        if (first) {
            setItems(data);
        } else {
            updateItems(data);
        }
    }

    protected abstract void setItems(List<T> data);

    protected abstract void updateItems(List<T> data);

    @Override
    public void onOptionSelected(SettingsOption option) {
        selectedFormat = option.getId();
    }

    /** Closes this screen. */
    protected void dismissScreen() {
        // Once the fragment is detached, getParentFragmentManager would throw
        // IllegalStateException, so the removal is skipped then.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
