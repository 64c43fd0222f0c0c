/*
 * Form screen that takes a login, a new password and a confirmation, checks them locally and sends
 * them through CreateNewPasswordViewModel.changePassword. onViewCreated builds the view model
 * first, then setupInputs. setupInputs reads the session user's sync status to pick which fields
 * are watched, how the login is prefilled and which title is shown. At both submit and validation,
 * the login is the bound login when it is non-empty, otherwise the text typed into the login
 * field. A success emission from the view model sets guest mode and replaces the login container
 * with the fragment made by AuthFragmentFactory.createFragment(0).
 */
package com.selvetia.totogaming.application.authentication.onelogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.selvetia.totogaming.application.authentication.AuthFragmentFactory;
import com.selvetia.totogaming.base.view.widgets.CustomTextInputLayout;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.sportbet.sport.R;

import app.core.AppSession;

import app.sport.support.FragmentNavigator;
import app.sport.support.PasswordValidator;

import form.BaseFormFragment;

import support.StringUtils;

import databinding.CreateNewPasswordBinding;

public final class CreateNewPasswordFragment extends BaseFormFragment<CreateNewPasswordBinding> {
    private CreateNewPasswordViewModel viewModel;

    private void setupInputs() {
        // The session user is read once; when it is null, no title is set and the login can only
        // come from the arguments.
        final UserData userData = AppSession.getInstance().getUserData();

        // Sync status 4: the login field is required as well
        if (userData != null && userData.getSyncStatus() == 4) {
            // All three layouts are registered in both branches, but only sync status 4 also
            // watches the login field, because only then must the user type a new login.
            this.registerInputs(
                    this.binding.loginLayout,
                    this.binding.newPasswordLayout,
                    this.binding.confirmPasswordLayout
            );
            this.watchInputs(
                    this.binding.loginLayout,
                    this.binding.newPasswordLayout,
                    this.binding.confirmPasswordLayout
            );
        } else {
            this.registerInputs(
                    this.binding.loginLayout,
                    this.binding.newPasswordLayout,
                    this.binding.confirmPasswordLayout
            );
            this.watchInputs(
                    this.binding.newPasswordLayout,
                    this.binding.confirmPasswordLayout
            );
        }


        this.binding.setOnSubmitListener(this::onSubmitClick);
        this.binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        // A "login" argument from newInstance(String) wins. With no arguments and a status other
        // than 4, the session username prefills the login. With status 4 the login stays empty so
        // the user enters a new one.
        if (this.getArguments() != null && !this.getArguments().isEmpty()) {
            this.binding.setLogin(this.getArguments().getString("login"));
        } else if (userData != null && userData.getSyncStatus() != 4) {
            this.binding.setLogin(userData.getUsername());
        }

        if (userData != null) {
            // Statuses other than 2, 3 and 4 leave titleId at 0, and that 0 is still passed to
            // setTitle.
            int titleId = 0;
            switch (userData.getSyncStatus()) {
                case 2:
                    titleId = R.string.text_create_new_password;

                    break;
                case 3:
                    titleId = R.string.text_choose_username;

                    break;
                case 4:
                    titleId = R.string.text_create_new_password_new_username;

                    break;
            }

            this.binding.setTitle(titleId);
        }
    }

    /**
     * Only the new password is trimmed; the login is sent as read. If the view model was never
     * created, nothing is sent.
     */
    private void submitNewPassword() {
        this.hideKeyboard();

        String login = StringUtils.isEmpty(this.binding.getLogin())
                ? this.binding.loginLayout.getText() :
                this.binding.getLogin();

        String newPassword = this.binding.newPasswordLayout.getText().trim();

        if (this.viewModel != null) {
            this.viewModel.changePassword(login, newPassword);
        }
    }

    private void onSubmitClick(View view) {
        // The base form's runIfValid decides whether submitNewPassword runs at all.
        runIfValid(this::submitNewPassword);
    }

    private void onBackClick(View view) {
        this.requireActivity().onBackPressed();
    }

    /**
     * The Boolean is not read, so any emission of the success state ends the flow: loading is
     * hidden, guest mode is set to -1 and the screen is swapped.
     */
    private void onPasswordChanged(Boolean changed) {
        showLoading(false);

        AppSession.getInstance().setGuestMode(this.getContext(), -1);

        FragmentNavigator.replace(
                AuthFragmentFactory.createFragment(0),
                this.getParentFragmentManager(),
                R.id.container_login,
                false
        );
    }

    @NonNull
    public static CreateNewPasswordFragment newInstance() {
        return new CreateNewPasswordFragment();
    }

    @NonNull
    public static CreateNewPasswordFragment newInstance(String param) {
        // The bundle holds a single "login" entry, which setupInputs reads back.
        Bundle args = new Bundle(1);

        args.putString("login", param);

        CreateNewPasswordFragment fragment = new CreateNewPasswordFragment();

        fragment.setArguments(args);

        return fragment;
    }

    private void setupViewModel() {
        // The view model is scoped to this fragment. Its success observer is bound to the view
        // lifecycle, which is why this runs from onViewCreated and not earlier.
        this.viewModel = new ViewModelProvider(this).get(CreateNewPasswordViewModel.class);

        setViewModel(this.viewModel);

        this.viewModel.getSuccessState().observe(this.getViewLifecycleOwner(), this::onPasswordChanged);
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded. The binding is inflated with attachToRoot false, so
        // the container is not given the view here.
        super.onCreateView(inflater, container, savedInstanceState);

        this.binding = CreateNewPasswordBinding.inflate(inflater, container, false);

        return this.binding.getRoot();
    }

    @Override
    protected void showLoading(boolean loading) {
        this.binding.progressView.show(loading);
    }

    @Override
    public void onDestroyView() {
        // The fragment itself is passed to the view model's observeLifecycle before the view is
        // torn down.
        if (this.viewModel != null) {
            this.viewModel.observeLifecycle(this);
        }

        super.onDestroyView();
    }

    @NonNull
    @Override
    protected Button getSubmitButton() {
        return this.binding.submitButton;
    }

    @Override
    public boolean validateInputs(@NonNull CustomTextInputLayout[] layouts) {
        final String login = StringUtils.isEmpty(this.binding.getLogin())
                ? this.binding.loginLayout.getText() :
                this.binding.getLogin();
        final String newPassword = this.binding.newPasswordLayout.getText();
        final String confirmPassword = this.binding.confirmPasswordLayout.getText();
        final boolean isSameAsLogin = login.equals(newPassword);
        final boolean isConfirmPasswordCorrect = newPassword.equals(confirmPassword);
        final boolean isNewPasswordValid = PasswordValidator.isValid(newPassword);
        final boolean isLoginCorrect = login.length() > 5;

        return isNewPasswordValid && isConfirmPasswordCorrect && !isSameAsLogin && isLoginCorrect;
    }

    @Override
    public void validateField(CustomTextInputLayout layout) {
        // The superclass runs first, so the errors set below replace whatever it set for these two
        // fields. Other field ids get only the superclass handling.
        super.validateField(layout);
        final String login = this.binding.loginLayout.getText();
        final String newPassword = this.binding.newPasswordLayout.getText();
        final String confirmNewPassword = this.binding.confirmPasswordLayout.getText();

        switch (layout.getId()) {
            case R.id.one_new_password:

                // Matching the login is checked before the strength rule. An empty password skips
                // the match check and goes straight to PasswordValidator.
                if (!TextUtils.isEmpty(newPassword) && newPassword.equals(login)) {
                    this.binding.newPasswordLayout.setError(this.getString(R.string.error_change_password_matches));
                } else {
                    if (!PasswordValidator.isValid(newPassword)) {
                        this.binding.newPasswordLayout.setError(this.getString(R.string.error_password));
                    } else {
                        this.binding.newPasswordLayout.setError(null);
                    }
                }
                break;
            case R.id.one_confirm_password:
                // Two empty fields count as equal here, so the confirmation error clears.
                final boolean equals = newPassword.equals(confirmNewPassword);

                if (!equals) {
                    this.binding.confirmPasswordLayout.setError(this.getString(R.string.error_change_password_not_matches));
                } else {
                    this.binding.confirmPasswordLayout.setError(null);
                }
                break;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model exists before setupInputs wires the submit listener that uses it.
        this.setupViewModel();
        this.setupInputs();
    }
}
