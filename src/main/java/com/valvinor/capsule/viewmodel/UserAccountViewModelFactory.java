/*
 * Builds UserAccountViewModel with the supplied repository for ViewModelProvider, since the class
 * has no no-argument constructor. Requests for any other class throw IllegalArgumentException.
 */
package com.valvinor.capsule.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.UserAccountRepository;

import java.util.Objects;

public class UserAccountViewModelFactory implements ViewModelProvider.Factory {

    private final UserAccountRepository repo;

    public UserAccountViewModelFactory(UserAccountRepository repo) {
        this.repo = repo;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also accepts a supertype such as ViewModel itself; cast then checks the instance against
        // the requested class.
        if (modelClass.isAssignableFrom(UserAccountViewModel.class)) {
            return Objects.requireNonNull(
                    modelClass.cast(new UserAccountViewModel(repo)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
