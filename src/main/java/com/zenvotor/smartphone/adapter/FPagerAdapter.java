package com.zenvotor.smartphone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvotor.smartphone.dalicontrol.AiView;
import com.zenvotor.smartphone.dalicontrol.ControlView;
import com.zenvotor.smartphone.dalicontrol.InitView;
import com.zenvotor.smartphone.dalicontrol.SetGroupView;

/**
 * The four tabs of the DALI screen: lights (InitView), groups, the automatic set-up run and the
 * control menu. getItem returns the same fragment every time, so callers may cast page 0 to
 * InitView and use it.
 */
public class FPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages = {new InitView(), new SetGroupView(), new AiView(), new ControlView()};

    public FPagerAdapter(FragmentManager fm) {
        // SetGroupView refreshes in setUserVisibleHint, so the pages get visibility hints.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
