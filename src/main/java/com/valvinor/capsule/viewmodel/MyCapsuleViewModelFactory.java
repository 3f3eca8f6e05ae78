/*
 * Builds view models for a ViewModelProvider, giving each new MyCapsuleViewModel the repository
 * this factory holds, since the provider cannot pass constructor arguments itself.
 */
package com.valvinor.capsule.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.MyCapsuleRepository;

import java.util.Objects;

/**
 * ViewModel工厂类
 * 用于创建MyCapsuleViewModel实例
 */
public class MyCapsuleViewModelFactory implements ViewModelProvider.Factory {
    private final MyCapsuleRepository repository;

    public MyCapsuleViewModelFactory(MyCapsuleRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for MyCapsuleViewModel or any of its supertypes, such as ViewModel itself; every
        // other requested class falls through to the exception.
        if (modelClass.isAssignableFrom(MyCapsuleViewModel.class)) {
            return Objects.requireNonNull(modelClass.cast(new MyCapsuleViewModel(repository)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
