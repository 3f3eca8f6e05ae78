/*
 * Keeps the latest capsule key and its tag list as a single LiveData value so that observers
 * receive both together.
 */
package com.valvinor.capsule.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvinor.capsule.model.capsule.CapsuleTagsData;

import java.util.List;

public class MyCapsuleSharedViewModel extends ViewModel {
    private final MutableLiveData<CapsuleTagsData> capsuleTagsData = new MutableLiveData<>();

    public void setCapsuleTagsData(String capsuleKey, List<String> tags) {
        // setValue must run on the main thread and notifies observers at once; each call wraps the
        // key and tags in a new CapsuleTagsData.
        this.capsuleTagsData.setValue(new CapsuleTagsData(capsuleKey, tags));
    }

    public LiveData<CapsuleTagsData> CapsuleTagsData() {
        return capsuleTagsData;
    }
}
