/*
 * Form screen for changing the signed-in user's password, with old, new and confirm fields. The
 * inputs are registered in that order, and each field's error is recomputed as it is validated.
 * The submit button runs the whole-form check before handing the two passwords to
 * ChangePasswordViewModel. When the view model signals success, the screen either relaunches
 * MainActivity (forced-change mode, set through newInstance(true)) or returns to the previous
 * screen.
 */
package com.selvetia.totogaming.application.myprofile.change.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.sport.support.PasswordValidator;

import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.base.view.widgets.CustomTextInputLayout;
import com.sportbet.sport.R;

import form.BaseFormFragment;

import databinding.FragmentChangePasswordBinding;

/**
 * Change Password Fragment
 *
 */
public final class ChangePasswordFragment extends BaseFormFragment<FragmentChangePasswordBinding> {
    private ChangePasswordViewModel viewModel;
    /**
     * Defaults to false, so a fragment built with the no-argument newInstance goes back on success
     * instead of relaunching MainActivity.
     */
    private boolean passwordChangeMode = false;

    @NonNull
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @NonNull
    public static ChangePasswordFragment newInstance(boolean forceChange) {
        Bundle bundle = new Bundle(1);
        // This key must match the one read in onViewCreated, or forced mode is silently lost.
        bundle.putBoolean("PasswordChange", forceChange);

        final ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Read before setupViewModel attaches the success observer, so onPasswordChanged
            // always sees the final mode.
            passwordChangeMode = getArguments().getBoolean("PasswordChange");
        }
        setupInputs();
        setupViewModel();
    }

    private void setupInputs() {
        // The order old, new, confirm matters, because validateInputs reads the array by index 0,
        // 1 and 2.
        registerInputs(binding.oldPassword, binding.newPassword, binding.confirmPassword);
        watchInputs(binding.oldPassword, binding.newPassword, binding.confirmPassword);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.setSubmitClickListener(this::onSubmitClick);
    }

    private void onBackClick(View view) {
        hideKeyboard();
        requireActivity().onBackPressed();
    }

    private void onSubmitClick(View view) {
        runIfValid(this::submit);
    }

    /**
     * Submit data to server
     */
    private void submit() {
        String oldPassword = binding.oldPassword.getText();
        String newPassword = binding.newPassword.getText();
        // Checks for empty fields again even after validation; if either field is empty, nothing
        // is sent and the keyboard stays open.
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
            viewModel.changePassword(oldPassword, newPassword);
            hideKeyboard();
        }
    }

    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
        setViewModel(viewModel);
        // Observed with the view lifecycle owner, so the callback stops once the view is
        // destroyed.
        viewModel.getPasswordChanged().observe(getViewLifecycleOwner(), this::onPasswordChanged);
    }

    /**
     * The Boolean value is never read, so any emission counts as success; ChangePasswordViewModel
     * only ever posts true.
     */
    private void onPasswordChanged(Boolean result) {
        // Skips navigation if the fragment is no longer attached to an activity when the result
        // arrives.
        if (getActivity() != null) {
            if (passwordChangeMode) {
                // In forced mode MainActivity is started again, and the deep_link_data extra from
                // the current activity's intent is passed on to it.
                MainActivity.launch(getActivity(), false,
                        getActivity().getIntent().getStringExtra("deep_link_data"));
            } else {
                hideKeyboard();
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Hands the fragment to the view model as owner; ChangePasswordViewModel's override
        // removes passwordChanged observers for it before the base view teardown.
        viewModel.observeLifecycle(this);
        super.onDestroyView();
    }

    @Override
    protected void showLoading(boolean isVisible) {
        binding.loadingView.show(isVisible);
    }

    @NonNull
    @Override
    protected Button getSubmitButton() {
        return binding.submitButton;
    }

    @Override
    public boolean validateInputs(@NonNull CustomTextInputLayout[] textInputs) {
        // The indexes follow the registration order in setupInputs.
        String oldPassword = textInputs[0].getText();
        String newPassword = textInputs[1].getText();
        String confirmPassword = textInputs[2].getText();
        final boolean equal = oldPassword.equals(newPassword);
        final boolean match = newPassword.equals(confirmPassword);
        final boolean valid = PasswordValidator.isValid(newPassword);
        // Example: if old and new are both "x1" and confirm is "x1", then equal is true and the
        // form is invalid even if "x1" passes PasswordValidator. The new password must match
        // confirm, pass PasswordValidator and differ from the old one, on top of the base checks.
        return super.validateInputs(textInputs)
                && match
                && valid
                && !equal;
    }

    @Override
    public void validateField(CustomTextInputLayout input) {
        super.validateField(input);
        String oldPassword = binding.oldPassword.getText();
        String newPassword = binding.newPassword.getText();
        String confirmPassword = binding.confirmPassword.getText();

        int id = input.getId();
        if (id == R.id.new_password) {
            // The same-as-old error takes priority over the strength error and applies only when
            // the new password is non-empty; an empty new password falls through to the
            // PasswordValidator check.
            if (!TextUtils.isEmpty(newPassword) && newPassword.equals(oldPassword)) {
                binding.newPassword.setError(getString(R.string.error_change_password_matches));

            }  else if (!PasswordValidator.isValid(newPassword)) {
                binding.newPassword.setError(getString(R.string.error_password));

            } else {
                binding.newPassword.setError(null);
            }
        } else if (id == R.id.confirm_password) {
            // This branch runs only when the confirm field itself is validated; the new_password
            // branch above never updates the confirm error.
            if (!newPassword.equals(confirmPassword)) {
                binding.confirmPassword.setError(getString(R.string.error_change_password_not_matches));

            } else {
                binding.confirmPassword.setError(null);
            }
        }
    }
}
