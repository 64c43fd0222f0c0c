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

import com.sportbet.sport.R;

import app.base.BaseBindingFragment;
import repository.AuthRepository;
import repository.RegistrationRepository;
import repository.UserRepository;

/**
 * The login screen: login and password; a successful login closes it, a refused one shows why.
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
        PhoneAuthenticationViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PhoneAuthenticationViewModel(app, new AuthRepository(), new UserRepository(),
                        new RegistrationRepository());
            }
        }).get(PhoneAuthenticationViewModel.class);
        setViewModel(viewModel);
        viewModel.getUserState().observe(getViewLifecycleOwner(), user -> {
            if (user != null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
            }
        });
        EditText login = view.findViewById(R.id.login_input);
        EditText password = view.findViewById(R.id.password_input);
        view.findViewById(R.id.login_button).setOnClickListener(v ->
                viewModel.login(login.getText().toString(), password.getText().toString(), null));
    }
}
