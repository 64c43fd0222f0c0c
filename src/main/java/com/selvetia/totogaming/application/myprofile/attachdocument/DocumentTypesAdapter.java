/*
 * Adapts a list of document types to a RecyclerView. Each row is an inflated item_match view whose
 * root is used as a TextView showing the type's name. A row click passes that DocumentTypes object
 * to the DocumentListener given at construction.
 */
package com.selvetia.totogaming.application.myprofile.attachdocument;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetia.totogaming.model.rest.data.response.account.registration.DocumentTypes;
import com.sportbet.sport.R;

import java.util.ArrayList;
import java.util.List;

import listener.DocumentListener;

/**
 * The document types a user can upload; a click reports the type picked.
 */
final class DocumentTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DocumentTypes> types;
    private final DocumentListener listener;

    DocumentTypesAdapter(List<DocumentTypes> types, DocumentListener listener) {
        // A null list becomes an empty one, so getItemCount and binding never dereference null; a
        // non-null list is kept as the same reference.
        this.types = types != null ? types : new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_match, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DocumentTypes type = types.get(position);
        ((TextView) holder.itemView).setText(type.getName());
        holder.itemView.setOnClickListener(v -> {
            // The listener may be null, and clicks are then ignored.
            if (listener != null) {
                listener.onDocumentTypeSelected(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }
}
