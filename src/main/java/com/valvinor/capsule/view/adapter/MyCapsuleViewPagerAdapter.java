/*
 * Supplies the ViewPager2 pages of the user's capsule screen. Position 1 builds
 * MyCapsuleSealedFragment, position 2 builds MyCapsuleGroupFragment, and position 0 or any other
 * value builds MyCapsuleUnsealedFragment.
 */
package com.valvinor.capsule.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valvinor.capsule.view.my.capsule.MyCapsuleGroupFragment;
import com.valvinor.capsule.view.my.capsule.MyCapsuleSealedFragment;
import com.valvinor.capsule.view.my.capsule.MyCapsuleUnsealedFragment;

/**
 * Three fixed pages of my capsules: unsealed, sealed and all; createFragment and getItemCount
 * must change together.
 */
public class MyCapsuleViewPagerAdapter extends FragmentStateAdapter {

    public MyCapsuleViewPagerAdapter(@NonNull Fragment fragment) {
        // FragmentStateAdapter binds the pages to this fragment's child fragment manager and
        // lifecycle.
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new MyCapsuleSealedFragment();
            case 2:
                return new MyCapsuleGroupFragment();
            // Positions outside 0 to 2 fall back to the first page; ViewPager2 asks only for
            // positions below getItemCount.
            case 0:
            default:
                return new MyCapsuleUnsealedFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
