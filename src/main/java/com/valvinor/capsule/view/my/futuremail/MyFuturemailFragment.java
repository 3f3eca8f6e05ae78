/*
 * Shows two tabs, letters ("书信") and gifts ("礼物"), over a ViewPager2 filled by
 * MyFutureMailViewPagerAdapter. The screen uses an edge-to-edge app bar whose navigation button
 * finishes the host activity. onAttach caches the activity and context, onCreateView makes the
 * binding, and onViewCreated wires the pager, tabs and toolbar using both. onDestroyView and
 * onDetach release the binding and activity reference in lifecycle order.
 */
package com.valvinor.capsule.view.my.futuremail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.valvinor.capsule.databinding.FragmentMyFuturemailBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.MyFutureMailViewPagerAdapter;
import com.valvinor.capsule.view.base.BaseFragment;

public class MyFuturemailFragment extends BaseFragment {

    private final String TAG = MyFuturemailFragment.class.getSimpleName();
    private FragmentMyFuturemailBinding binding;
    private Activity mActivity;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity and requireContext cannot throw here, because the fragment is attached
        // at this point.
        mActivity = requireActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyFuturemailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // EdgeToEdge 适配
        EdgeToEdgeUtils.setupEdgeToEdge(
                mActivity,
                binding.getRoot(),
                binding.appBarLayout,
                binding.toolbar
        );

        // 点击退出
        binding.toolbar.setNavigationOnClickListener(v -> mActivity.finish());
        // 配置适配器
        MyFutureMailViewPagerAdapter adapter = new MyFutureMailViewPagerAdapter(this);
        // The adapter is built from this fragment, so its pages are its child fragments and are
        // tied to its lifecycle rather than the activity's.
        binding.viewPager.setAdapter(adapter);
        // Page changes can then come only from tab taps through the mediator, not from horizontal
        // swipes.
        binding.viewPager.setUserInputEnabled(false); // 禁止 ViewPager2 滑动
        // This keeps one page on each side of the current one alive, so with two tabs neither page
        // is torn down when switching.
        binding.viewPager.setOffscreenPageLimit(1); // 设置缓存页面数量
        // 配置 TabLayout
        TabLayoutMediator mediator = new TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                (tab, position) -> {
                    // Positions other than 0 and 1 leave the tab without text, so the labels must
                    // grow with the adapter's page count.
                    switch (position) {
                        case 0:
                            tab.setText("书信");
                            break;
                        case 1:
                            tab.setText("礼物");
                            break;
                    }
                });
        // attach must come after setAdapter above; TabLayoutMediator throws if the ViewPager2 has
        // no adapter yet, and attaching is what creates the tabs.
        mediator.attach();

        // The listener only logs the selected position; page switching itself is done by the
        // mediator.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "Tab selected: " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // The fragment can outlive its view, so the binding is cleared to avoid holding the old
        // views.
        binding = null;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }

}
