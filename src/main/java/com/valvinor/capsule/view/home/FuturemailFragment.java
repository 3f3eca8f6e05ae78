/*
 * Home tab for future mail: a banner opens the capsule details screen with a fixed key, and
 * buttons open the gift page, letter writing and contact support. Each click builds an intent with
 * the cached host activity and starts the target screen, and only the banner passes an extra. In
 * onCreate the SupportRepository singleton is fetched and the result discarded, so the call
 * matters only for its side effects when the tab is created.
 */
package com.valvinor.capsule.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvinor.capsule.databinding.FragmentHomeFuturemailBinding;
import com.valvinor.capsule.repository.SupportRepository;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.base.BaseFragment;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.common.ContactSupportActivity;
import com.valvinor.capsule.view.futuremail.FuturemailGiftActivity;
import com.valvinor.capsule.view.futuremail.WriteLetterActivity;

/**
 * Home Fragment
 * 时光信箱所在页面
 */
public class FuturemailFragment extends BaseFragment {
    private final String TAG = "FuturemailFragment";

    private FragmentHomeFuturemailBinding binding;

    private Activity mActivity;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // The cached activity serves as the context for every intent built in the click listeners.
        mActivity = getActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // 初始化SupportRepository实例
        SupportRepository.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentHomeFuturemailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated()");

        // Sets up the app bar with the cached activity and this tab's toolbar.
        EdgeToEdgeUtils.setupAppBar(mActivity, binding.appBarLayout, binding.toolbar);

        // 功能：打开测试时光邮件页面
        binding.banner.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, CapsuleDetailsActivity.class);
            // The fixed key has the same five-groups-of-four-digits form that the capsule tab's
            // search check accepts.
            intent.putExtra("KEY", "0000-0000-0000-0000-2011");
            startActivity(intent);
        });

        // 功能：打开时光邮件奖励页面
        binding.moreGift.setOnClickListener(v -> {
            // Opens the gift page with no extras.
            Intent intent = new Intent(mActivity, FuturemailGiftActivity.class);
            startActivity(intent);
        });

        // 功能：写信
        binding.letterButton.setOnClickListener(v -> {
            // Opens the letter-writing screen with no extras.
            Intent intent = new Intent(mActivity, WriteLetterActivity.class);
            startActivity(intent);
        });

        // 功能：联系我们
        binding.contactSupport.setOnClickListener(v -> {
            // Opens the contact-support screen with no extras.
            Intent intent = new Intent(mActivity, ContactSupportActivity.class);
            startActivity(intent);
        });
    }
}
