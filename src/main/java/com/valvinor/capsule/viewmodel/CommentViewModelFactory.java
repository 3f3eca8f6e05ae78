/*
 * Supplies ViewModelProvider with CommentViewModel instances, each sharing the one
 * CommentRepository passed in. create accepts CommentViewModel or any supertype of it and throws
 * IllegalArgumentException otherwise. The new ViewModel still needs init before it can load
 * anything.
 */
package com.valvinor.capsule.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.repository.CommentRepository;

import java.util.Objects;

public class CommentViewModelFactory implements ViewModelProvider.Factory {

    private final CommentRepository repository;

    public CommentViewModelFactory(CommentRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(CommentViewModel.class)) {
            return Objects.requireNonNull(modelClass.cast(new CommentViewModel(repository)));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
