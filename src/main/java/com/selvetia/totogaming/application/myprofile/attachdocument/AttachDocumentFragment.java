/*
 * Shows a toolbar and a vertical list of the session's document types, handing the list a
 * DocumentListener that the host supplies through setListener. The listener is read only once,
 * when onViewCreated builds the adapter, so setListener must be called before the view is created.
 * onDestroyView clears the listener, so a recreated view gets only what has been set again by
 * then. The toolbar's navigation button hides the keyboard and forwards to the activity's back
 * handling.
 */
package com.selvetia.totogaming.application.myprofile.attachdocument;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppSession;

import listener.DocumentListener;

import app.base.BaseBindingFragment;

import databinding.FragmentAttachDocumentBinding;

/**
 * Attach Document Fragment
 */
public final class AttachDocumentFragment extends BaseBindingFragment<FragmentAttachDocumentBinding> {
    private DocumentListener documentListener;

    @NonNull
    public static AttachDocumentFragment newInstance() {
        return new AttachDocumentFragment();
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // binding is assigned only here, so showLoading and setupRecycler depend on onCreateView
        // having run first.
        binding = FragmentAttachDocumentBinding.inflate(inflater, container, false);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown, so the fragment no longer holds the host's listener
        // once its view is gone.
        documentListener = null;
        super.onDestroyView();
    }

    @Override
    protected void showLoading(boolean isVisible) {
        binding.loadingView.show(isVisible);
    }

    void setListener(DocumentListener listener) {
        this.documentListener = listener;
    }

    /**
     * Handles the toolbar navigation button click.
     */
    private void onNavigationClick(View view) {
        hideKeyboard();
        requireActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    private void setupRecycler() {
        RecyclerView list = binding.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the listener reference held at this moment; a later setListener call
        // does not reach this adapter.
        list.setAdapter(new DocumentTypesAdapter(AppSession.getInstance().getDocumentTypes(), documentListener));
    }
}
