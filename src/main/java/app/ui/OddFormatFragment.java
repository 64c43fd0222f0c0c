/*
 * Settings screen that lists odd-format options in a RecyclerView and reports the chosen format to
 * the listener before closing. The options arrive in the arguments as a Parcelable list under
 * data_key. Loading starts once the view exists.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvetia.totogaming.application.settings.model.SettingsOption;
import com.sportbet.sport.R;

import java.util.ArrayList;
import java.util.List;

import adapter.SettingsAdapter;
import databinding.ListLayoutBinding;

public final class OddFormatFragment extends BaseSettingsFragment<SettingsOption> {

    @NonNull
    public static OddFormatFragment newInstance(@NonNull ArrayList<SettingsOption> settingsOptions) {
        Bundle bundle = new Bundle(1);
        bundle.putParcelableArrayList("data_key", settingsOptions);

        OddFormatFragment fragment = new OddFormatFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_settings_odd_format;
    }

    @NonNull
    @Override
    protected ListLayoutBinding getListBinding() {
        return binding.listLayout;
    }

    /**
     * Notifies the listener first and then closes; with no listener, the screen still closes.
     */
    @Override
    protected void saveSettings() {
        if (listenerRef != null) {
            listenerRef.onOddFormatSelected(selectedFormat);
        }
        dismissScreen();
    }

    /**
     * Skipped when the fragment is not added, because requireContext throws IllegalStateException
     * without a host.
     */
    @Override
    protected void setItems(List<SettingsOption> data) {
        // Create and set the adapter
        if (isAdded()) {
            adapter = new SettingsAdapter(data, this);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadItems(true);
    }

    /**
     * Reuses the adapter made in setItems; the isAdded check skips updates that arrive after the
     * fragment is removed.
     */
    @Override
    protected void updateItems(List<SettingsOption> data) {
        if (isAdded()) {
            adapter.updateItems(data);
        }
    }
}
