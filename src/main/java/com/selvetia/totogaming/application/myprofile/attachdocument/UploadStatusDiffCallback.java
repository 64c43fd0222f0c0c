package com.selvetia.totogaming.application.myprofile.attachdocument;

import com.selvetia.totogaming.model.rest.data.response.account.profile.UploadStatusResponse;

import java.util.List;
import java.util.Objects;

import adapter.BaseRecyclerAdapter;

/**
 * Upload statuses are the same row when they name the same document, and unchanged while their
 * status is the same.
 */
final class UploadStatusDiffCallback extends BaseRecyclerAdapter.DiffCallback<UploadStatusResponse> {

    UploadStatusDiffCallback(List<UploadStatusResponse> oldItems, List<UploadStatusResponse> newItems) {
        super(oldItems, newItems);
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return Objects.equals(oldItems.get(oldPosition).getDocumentName(), newItems.get(newPosition).getDocumentName());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).getStatus() == newItems.get(newPosition).getStatus();
    }
}
