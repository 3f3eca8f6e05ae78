/*
 * Lets ViewModelProvider build SupportViewModel instances, each given the repository passed to
 * this factory.
 */
package com.valvinor.capsule.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.SupportRepository;

import java.util.Objects;

public class SupportViewModelFactory implements ViewModelProvider.Factory {
    private final SupportRepository repo;
    public SupportViewModelFactory(SupportRepository repo) {
        this.repo = repo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> clazz) {
        // Holds for SupportViewModel or any of its supertypes, such as ViewModel. Any other class
        // throws.
        if (clazz.isAssignableFrom(SupportViewModel.class)) {
            return Objects.requireNonNull(clazz.cast(new SupportViewModel(repo)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

}
