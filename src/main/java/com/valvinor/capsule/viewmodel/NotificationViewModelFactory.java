/*
 * Builds NotificationViewModel instances for a ViewModelProvider, passing each one the repository
 * held by this factory, because the provider's default path cannot supply constructor arguments.
 */
package com.valvinor.capsule.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.NotificationRepository;

import java.util.Objects;

/**
 * 通知ViewModel工厂类
 */
public class NotificationViewModelFactory implements ViewModelProvider.Factory {
    private final NotificationRepository repository;

    /**
     * 构造函数
     *
     * @param repository 通知仓库
     */
    public NotificationViewModelFactory(NotificationRepository repository) {
        this.repository = repository;
    }

    /**
     * 创建ViewModel实例
     *
     * @param modelClass ViewModel类
     * @return ViewModel实例
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Matches NotificationViewModel or any of its supertypes; a request for an unrelated view
        // model class raises IllegalArgumentException instead of returning a value.
        if (modelClass.isAssignableFrom(NotificationViewModel.class)) {
            return Objects.requireNonNull(modelClass.cast(new NotificationViewModel(repository)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
