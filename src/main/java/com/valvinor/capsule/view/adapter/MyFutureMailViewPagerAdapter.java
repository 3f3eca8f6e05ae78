/*
 * Provides the two pages of a ViewPager2: the letter list at position 0 and the gift list at
 * position 1. A new fragment is created each time the pager asks for a page.
 */
package com.valvinor.capsule.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valvinor.capsule.view.my.futuremail.MyGiftFragment;
import com.valvinor.capsule.view.my.futuremail.MyLetterFragment;

public class MyFutureMailViewPagerAdapter extends FragmentStateAdapter {

    public MyFutureMailViewPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MyLetterFragment();
            case 1:
                return new MyGiftFragment();
            // Any position outside 0 and 1 falls back to a letter page.
            default:
                return new MyLetterFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
