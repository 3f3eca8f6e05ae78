/*
 * Builds LetterViewModel instances for ViewModelProvider, passing each one the repository held by
 * this factory.
 */
package com.valvinor.capsule.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.LetterRepository;

import java.util.Objects;

public class LetterViewModelFactory implements ViewModelProvider.Factory {
    private final LetterRepository repo;

    public LetterViewModelFactory(LetterRepository repo) {
        this.repo = repo;
    }

    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel.class, which then receives a
        // LetterViewModel; any other class throws.
        if (modelClass.isAssignableFrom(LetterViewModel.class)) {
            return Objects.requireNonNull(modelClass.cast(new LetterViewModel(repo)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
