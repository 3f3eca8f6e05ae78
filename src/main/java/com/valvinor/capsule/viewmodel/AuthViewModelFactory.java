/*
 * Builds AuthViewModel instances that all share the one AuthRepository passed in.
 */
package com.valvinor.capsule.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.AuthRepository;

import java.util.Objects;

/**
 * Creates only AuthViewModel with the repository given here; any other class request throws.
 */
public class AuthViewModelFactory implements ViewModelProvider.Factory {
    private final AuthRepository repository;

    public AuthViewModelFactory(AuthRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, which then gets an
        // AuthViewModel too.
        if (modelClass.isAssignableFrom(AuthViewModel.class)) {
            // cast checks the instance against the requested class, and requireNonNull meets the
            // @NonNull return.
            return Objects.requireNonNull(modelClass.cast(new AuthViewModel(repository)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
