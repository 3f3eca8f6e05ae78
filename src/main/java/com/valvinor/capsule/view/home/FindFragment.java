/*
 * Home tab with two entry points, explore and archive, each opening its own capsule activity with
 * no extras. The binding is inflated in onCreateView and then used in onViewCreated to set up the
 * app bar and wire the two click listeners.
 */
package com.valvinor.capsule.view.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvinor.capsule.databinding.FragmentHomeFindBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.capsule.CapsuleArchiveActivity;
import com.valvinor.capsule.view.capsule.CapsuleExploreActivity;

/**
 * Home Fragment
 * 用于探索时间胶囊
 */
public class FindFragment extends Fragment {
    private final String TAG = "HomeFind";

    private FragmentHomeFindBinding binding;

    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Read in onCreate, after the fragment is attached, so the host activity is available when
        // onViewCreated sets up the app bar.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeFindBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // Sets up the app bar with the cached activity and this tab's toolbar.
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // 功能：进入时光胶囊探索
        binding.explore.setOnClickListener(v -> {
            // getActivity() is read at click time and used as the intent's context.
            startActivity(new Intent(getActivity(), CapsuleExploreActivity.class));
        });

        // 功能：进入时光胶囊档案库
        binding.archive.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), CapsuleArchiveActivity.class));
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }
}
