/*
 * Gift tab page that only inflates the fragment_my_gift layout and adds no behaviour of its own
 * beyond BaseFragment.
 */
package com.valvinor.capsule.view.my.futuremail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvinor.capsule.R;
import com.valvinor.capsule.view.base.BaseFragment;

public class MyGiftFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_gift, container, false);
    }


}
