/*
 * Backs a ViewPager2 with a list of fragments given by the caller.
 */
package com.calrelio.ultimate.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralvidex.basemodule.BaseFragment;

import java.util.List;

/**
 * Pages of a ViewPager2, one per fragment, in the list's order.
 */
public class FragmentAdapter extends FragmentStateAdapter {
    private final List<BaseFragment> fragments;

    public FragmentAdapter(@NonNull FragmentActivity activity, List<BaseFragment> fragments) {
        super(activity);
        // Kept as the caller's list, not copied, so later changes to it reach the adapter.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the list's own instance rather than a new one, so each position always maps
        // to the same fragment object.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
