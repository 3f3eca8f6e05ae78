/*
 * Supplies ViewModelProvider with a CapsuleViewModel built around the CapsuleRepository given at
 * construction. create accepts CapsuleViewModel or any supertype of it and throws
 * IllegalArgumentException for every other class.
 */
package com.valvinor.capsule.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.CapsuleRepository;

import java.util.Objects;

public class CapsuleViewModelFactory implements ViewModelProvider.Factory {
    private final CapsuleRepository repo;

    public CapsuleViewModelFactory(CapsuleRepository repo) {
        this.repo = repo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(CapsuleViewModel.class)) {
            return Objects.requireNonNull(modelClass.cast(new CapsuleViewModel(repo)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
