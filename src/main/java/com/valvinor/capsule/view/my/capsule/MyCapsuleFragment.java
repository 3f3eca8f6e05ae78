/*
 * Shows the "my capsule" page: three tabs over a ViewPager2, with a toolbar whose back button
 * finishes the activity and whose search item navigates to a search destination. The token is read
 * in onCreate, after onAttach has stored the context. Page switching is limited to tab taps, and
 * the TabLayoutMediator keeps tab titles and pages in step.
 */
package com.valvinor.capsule.view.my.capsule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.FragmentMyCapsuleBinding;
import com.valvinor.capsule.util.EdgeToEdgeUtils;
import com.valvinor.capsule.view.adapter.MyCapsuleViewPagerAdapter;

public class MyCapsuleFragment extends Fragment {
    private final String TAG = "MyCapsuleFragment";
    private Activity mActivity;
    private Context mContext;
    private FragmentMyCapsuleBinding binding;
    /**
     * Read from the "ConfigInfo" preferences with "1" as the fallback.
     */
    private String mToken;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity and requireContext do not return null here because the fragment is
        // attached at this point.
        mActivity = requireActivity();
        mContext = requireContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToken = mContext.getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE)
                .getString("UserInfoToken", "1");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyCapsuleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        EdgeToEdgeUtils.setupEdgeToEdge(mActivity, binding.getRoot(), binding.appBarLayout, binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> mActivity.finish());
        // Only action_search is consumed, through the NavController that owns this fragment's
        // view; other items return false.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_search) {
                NavController navController = Navigation.findNavController(requireView());
                navController.navigate(R.id.action_capsule_to_search);
                return true;
            }
            return false;
        });

        // 与viewPager2绑定
        MyCapsuleViewPagerAdapter adapter = new MyCapsuleViewPagerAdapter(this);
        binding.viewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only when a tab is tapped.
        binding.viewPager.setUserInputEnabled(false);
        // A limit of 2 around the current page covers all three pages from any position, for
        // example page 0 keeps pages 1 and 2, so no tab page is recreated when switching.
        binding.viewPager.setOffscreenPageLimit(2);

        // Titles are set by position 0 to 2 and any other position gets no text; attach() is what
        // links the tabs to the pager.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("开启");
                    break;
                case 1:
                    tab.setText("封存");
                    break;
                case 2:
                    tab.setText("全部");
                    break;
            }
        }).attach();
        // Selection is only logged; page changes themselves come from the mediator.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 处理标签被选中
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
        // Clearing the binding keeps the fragment from holding views it no longer shows.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        mActivity = null;
    }
}
