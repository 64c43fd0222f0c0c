/*
 * Maps an authentication screen type to a new fragment. 0 gives a new LoginFragment; any other
 * type throws IllegalArgumentException, so callers must pass a known type.
 */
package com.selvetia.totogaming.application.authentication;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selvetia.totogaming.application.authentication.phone.LoginFragment;

/**
 * The authentication screens by type; 0 is the login.
 */
public final class AuthFragmentFactory {

    @NonNull
    public static Fragment createFragment(int type) {
        if (type == 0) {
            return new LoginFragment();
        }
        throw new IllegalArgumentException("unknown authentication screen " + type);
    }
}
