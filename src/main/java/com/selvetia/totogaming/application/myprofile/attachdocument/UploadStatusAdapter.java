/*
 * Renders upload status rows. The list starts empty and is replaced by diffing the current items
 * against a new list. Each row binds its status item through data binding, then styles the status
 * label with background and text colour resources that the item itself provides.
 */
package com.selvetia.totogaming.application.myprofile.attachdocument;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selvetia.totogaming.model.rest.data.response.account.profile.UploadStatusResponse;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import databinding.ItemUploadStatusBinding;

/**
 * Adapter for a list of {@link UploadStatusResponse}.
 */
public final class UploadStatusAdapter extends BaseRecyclerAdapter<UploadStatusResponse> {

    UploadStatusAdapter() {
        super(new ArrayList<>());
    }

    @NonNull
    @Override
    public BaseViewHolder<UploadStatusResponse> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemUploadStatusBinding binding = ItemUploadStatusBinding.inflate(layoutInflater, parent, false);
        return new UploadStatusViewHolder(binding);
    }

    public void setItems(List<UploadStatusResponse> items) {
        // Passes both the adapter's current items and the incoming list to
        // UploadStatusDiffCallback, which submitList uses to update the rows.
        super.submitList(new UploadStatusDiffCallback(this.items, items));
    }

    private static final class UploadStatusViewHolder extends BaseViewHolder<UploadStatusResponse> {

        @NonNull
        private final ItemUploadStatusBinding binding;

        UploadStatusViewHolder(@NonNull ItemUploadStatusBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(UploadStatusResponse item) {
            binding.setItem(item);
            // Runs pending bindings now, so the layout shows this item before the status label is
            // restyled below rather than on the next frame.
            binding.executePendingBindings();

            TextView statusTextView = binding.statusLayout.statusText;
            statusTextView.setBackgroundResource(item.getStatusBackgroundShape());
            // getStatusTextColor gives a colour resource id, so it is resolved against the label's
            // context rather than used directly as a colour value.
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), item.getStatusTextColor()));
        }
    }
}
