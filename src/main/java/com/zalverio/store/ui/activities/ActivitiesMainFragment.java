/*
 * Shows two activity lists as swipeable tabs, hot activities and the ones the user joined, with a
 * sliding tab strip above a ViewPager. initData builds both child fragments, gives them titles
 * from a string array resource and hooks the adapter to the pager and the tab strip. initView sets
 * the tab indicator to half the screen width once the strip is laid out. bindEvent makes the
 * navigation bar's right button open the create-and-edit screen with it_create under the
 * it_pager_type key.
 */
package com.zalverio.store.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.base.basesdk.utils.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.adapter.SimpleTitleFragmentAdapter;
import com.zalverio.store.ui.circle.CreateAndEditActivitiesActivity;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;

public class ActivitiesMainFragment extends OverLayoutFragment {


    @BindView(R.id.tab_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private ArrayList<ActivitiesTypeFragment> mFragments;
    private SimpleTitleFragmentAdapter mAdapter;
    private String[] mAdapterTitles;

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_main_activities;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        // No presenter; this fragment only hosts the tabs.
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
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("it_pager_type", "it_create");
                turnToActHasAnim(CreateAndEditActivitiesActivity.class, bundle);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Posted so it runs after the strip is laid out; the null check skips the work if the
        // bound view is gone by then.
        mTabSliding.post(new Runnable() {
            @Override
            public void run() {
                if (mTabSliding != null) {
                    // Half the screen per tab: a 1080 px wide screen gives 540 px, which is
                    // converted to dp for the indicator width.
                    int screenWidth = ScreenUtils.getScreenWidth(mContext) / 2;
                    mTabSliding.setIndicatorWidth(DimenUtils.px2dp(screenWidth));
                }
            }
        });
    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        // Tab order is hot first, then joined, and the titles array is passed in alongside in that
        // same order.
        mFragments.add(ActivitiesTypeFragment.newInstance(ActivitiesTypeFragment.HOT_ACTIVITIES));
        mFragments.add(ActivitiesTypeFragment.newInstance(ActivitiesTypeFragment.ATTEND_ACTIVITIES));
        mAdapterTitles = getResources().getStringArray(R.array.activites_status);
        mAdapter = new SimpleTitleFragmentAdapter(
                getChildFragmentManager(), mFragments, mAdapterTitles);
        mViewpager.setAdapter(mAdapter);
        // setViewPager needs the pager's adapter to be set already, so this call must follow
        // setAdapter.
        mTabSliding.setViewPager(mViewpager);
    }
}
