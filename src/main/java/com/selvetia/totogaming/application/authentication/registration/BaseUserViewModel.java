/*
 * Holds the three account repositories as final fields for subclasses. They are taken through the
 * constructor, so a ViewModelProvider factory can pass in whatever instances it builds, and
 * subclasses never create their own.
 */
package com.selvetia.totogaming.application.authentication.registration;

import android.app.Application;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.base.viewmodel.BaseViewModel;

import repository.AuthRepository;
import repository.RegistrationRepository;
import repository.UserRepository;

/**
 * Base of the account view models, built with the account repositories.
 */
public abstract class BaseUserViewModel extends BaseViewModel {

    protected final AuthRepository authRepository;
    protected final UserRepository userRepository;
    protected final RegistrationRepository registrationRepository;

    protected BaseUserViewModel(@NonNull Application application,
                                @NonNull AuthRepository authRepository,
                                @NonNull UserRepository userRepository,
                                @NonNull RegistrationRepository registrationRepository) {
        // The application goes to the base view model, which subclasses can reach through
        // getApplication.
        super(application);
        this.authRepository = authRepository;
        this.userRepository = userRepository;
        this.registrationRepository = registrationRepository;
    }
}
