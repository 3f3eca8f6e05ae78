/*
 * Builds FavoriteViewModel instances for ViewModelProvider, handing each one the repository given
 * to this factory.
 */
package com.valvinor.capsule.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.FavoriteRepository;

import java.util.Objects;

public class FavoriteViewModelFactory implements ViewModelProvider.Factory {
    private final FavoriteRepository repository;

    public FavoriteViewModelFactory(FavoriteRepository repository) {
        this.repository = repository;
    }

    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel.class, which then receives a
        // FavoriteViewModel too; any other class throws.
        if (modelClass.isAssignableFrom(FavoriteViewModel.class)) {
            return Objects.requireNonNull(modelClass.cast(new FavoriteViewModel(repository)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
