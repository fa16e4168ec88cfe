/*
 * Hosts two ActivitiesFragment tabs in a ViewPager with a sliding tab strip, and opens the create
 * screen from the navigation bar's right button. It has no presenter: initData builds the pages
 * and bindEvent wires the button.
 */
package com.zalverio.store.ui.circle;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.adapter.SimpleTitleFragmentAdapter;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;

/**
 * @desc 活动的ACT
 */

public class ActivitiesActivity extends UBaseActivity {
    @BindView(R.id.tab_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    private ArrayList<ActivitiesFragment> mFragments;
    private String[] mAdapterTitles;
    private SimpleTitleFragmentAdapter mAdapter;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_activities;
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {
        setFragments();
    }


    @Override
    public void bindEvent() {
        mNbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The create screen receives "it_create" under the key "it_pager_type".
                Bundle bundle = new Bundle();
                bundle.putSerializable("it_pager_type", "it_create");
                turnToActHasAnim(CreateAndEditActivitiesActivity.class, bundle);
            }
        });
    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        // Mine comes first, then the ZalveRio list.
        mFragments.add(ActivitiesFragment.newInstance(ActivitiesFragment.MINE_ACTIVITIES));
        mFragments.add(ActivitiesFragment.newInstance(ActivitiesFragment.ZALVERIO_ACTIVITIES));
        // Titles come from the activites_status array and pair with fragments by index, so the
        // array's first entry labels the user's own list.
        mAdapterTitles = getResources().getStringArray(R.array.activites_status);
        mAdapter = new SimpleTitleFragmentAdapter<>(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpager.setAdapter(mAdapter);
        // setViewPager reads the pager's adapter, so it runs after setAdapter.
        mTabSliding.setViewPager(mViewpager);
    }

}
