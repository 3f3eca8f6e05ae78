/*
 * Builds LauncherViewModel instances for ViewModelProvider, handing each one the repository given
 * to this factory.
 */
package com.valvinor.capsule.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.LauncherRepository;

import java.util.Objects;

public class LauncherViewModelFactory implements ViewModelProvider.Factory {
    private final LauncherRepository repository;

    public LauncherViewModelFactory(LauncherRepository repository) {
        this.repository = repository;
    }

    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel.class, which then receives a
        // LauncherViewModel too; any other class throws.
        if (modelClass.isAssignableFrom(LauncherViewModel.class)) {
            return Objects.requireNonNull(modelClass.cast(new LauncherViewModel(repository)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
