/*
 * Shows settings options as a single-choice list of checked rows and reports the clicked one. The
 * checked option is tracked by id in checkedId rather than on the options. updateItems seeds it
 * from the option marked selected, and each click replaces it and rebinds every row, which clears
 * the old check.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetia.totogaming.application.settings.model.SettingsOption;
import com.sportbet.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list of settings options; a click checks the option and reports it.
 */
public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnOptionSelectedListener {
        void onOptionSelected(SettingsOption option);
    }

    private final List<SettingsOption> options = new ArrayList<>();
    private final OnOptionSelectedListener listener;
    /**
     * -1 stands for no checked option and stays in place as long as no option in the data is
     * marked selected.
     */
    private int checkedId = -1;

    public SettingsAdapter(List<SettingsOption> options, OnOptionSelectedListener listener) {
        this.listener = listener;
        updateItems(options);
    }

    public void updateItems(List<SettingsOption> data) {
        options.clear();
        options.addAll(data);
        // When several options are marked selected, the last one in the list wins; when none is,
        // checkedId keeps its earlier value.
        for (SettingsOption option : data) {
            if (option.isSelected()) {
                checkedId = option.getId();
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settings_option, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingsOption option = options.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(option.getTitle());
        view.setChecked(option.getId() == checkedId);
        view.setOnClickListener(v -> {
            checkedId = option.getId();
            // Rebinding every row is what unchecks the previously checked row before the listener
            // hears of the new choice.
            notifyDataSetChanged();
            listener.onOptionSelected(option);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
