/*
 * Inflates the login layout and obtains its view model, wired with new auth, user and registration
 * repositories. It then watches the view model's user state: a user with sync status 2 or 4 is
 * sent to the new-password screen with the typed login, and any other non-null user closes this
 * screen. The login button passes the current field texts to the view model's login.
 */
package com.selvetia.totogaming.application.authentication.phone;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selvetia.totogaming.application.authentication.onelogin.CreateNewPasswordFragment;
import com.sportbet.sport.R;

import app.base.BaseBindingFragment;
import app.sport.support.FragmentNavigator;
import repository.AuthRepository;
import repository.RegistrationRepository;
import repository.UserRepository;

/**
 * The login screen: login and password. A successful login closes it, or opens the new password
 * screen for a user whose sync status asks for one (2 or 4); a refused one shows why.
 */
public class LoginFragment extends BaseBindingFragment<ViewDataBinding> {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Application app = requireActivity().getApplication();
        // A custom factory is needed because the view model's constructor takes the application
        // and three repositories. The provider keeps one instance in this fragment's store, so
        // create runs only when the store holds none.
        PhoneAuthenticationViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PhoneAuthenticationViewModel(app, new AuthRepository(), new UserRepository(),
                        new RegistrationRepository());
            }
        }).get(PhoneAuthenticationViewModel.class);
        // Hands the view model to the base class before the observers below are registered.
        setViewModel(viewModel);
        EditText login = view.findViewById(R.id.login_input);
        EditText password = view.findViewById(R.id.password_input);
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, so
        // the captured EditText fields are not touched after that. A null user triggers nothing.
        viewModel.getUserState().observe(getViewLifecycleOwner(), user -> {
            if (user != null && (user.getSyncStatus() == 2 || user.getSyncStatus() == 4)) {
                // The login text is read when the state arrives, not when the button was pressed,
                // so edits made in between are what the new-password screen receives.
                FragmentNavigator.replace(CreateNewPasswordFragment.newInstance(login.getText().toString()),
                        getParentFragmentManager(), R.id.container_login, false);
            } else if (user != null) {
                // Removal goes through the parent fragment manager, which is the one holding this
                // fragment.
                getParentFragmentManager().beginTransaction().remove(this).commit();
            }
        });
        view.findViewById(R.id.login_button).setOnClickListener(v ->
                viewModel.login(login.getText().toString(), password.getText().toString(), null));
    }
}
