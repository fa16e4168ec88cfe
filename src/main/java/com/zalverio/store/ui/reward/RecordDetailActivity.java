/*
 * Hosts two record pages in a ViewPager with a SlidingTabLayout above it: consumption records
 * first, balance records second. Tab titles come from a string-array resource. initData builds the
 * fragments and the adapter, and bindEvent keeps the selected tab's title bold. A selection can
 * come from tapping a tab or swiping the pager, and both paths end in the same styling method. The
 * activity creates no presenter; loading happens inside the fragments.
 */
package com.zalverio.store.ui.reward;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.booklist.contract.BooklistContract;
import com.zalverio.store.ui.reward.adapter.DetailFrgAdapter;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * des: 奖励——记录——收入/消费记录详情界面
 */
public class RecordDetailActivity extends UBaseActivity {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tab_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private ArrayList<Fragment> mFragments;
    private List<String> mAdapterTitles;
    private DetailFrgAdapter mAdapter;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_record_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    /**
     * Returns no presenter because this screen fetches nothing itself.
     */
    @Override
    public BooklistContract.Presenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {
        setFragments();
    }

    @Override
    public void bindEvent() {

        // A reselected tab needs no restyling, since it is already bold.
        mTabSliding.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeSelectedTabType(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Swiping changes the page without a tab tap, so this listener is needed to move the bold
        // style too.
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeSelectedTabType(position);

            }
        });
    }

    /**
     * des    : 设置选中 tab 对应的样式
     */
    private void changeSelectedTabType(int position) {
        // Visits every tab, bolds only the one at position and sets all others to normal. For
        // example, with two tabs and position 1, tab 0 becomes normal and tab 1 becomes bold.
        for (int i = 0; i < mTabSliding.getTabCount(); i++) {
            if (i == position) {
                mTabSliding.getTitleView(position)
                        .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mTabSliding.getTitleView(i)
                        .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * des    : 设置 viewpager 的 adapter
     */
    private void setFragments() {
        mFragments = new ArrayList<>();
        // The order of adds fixes tab order: index 0 is consumption and index 1 is balance. The
        // record_detail_status array must list its titles in the same order and count.
        mFragments.add(RecordConsumptionDetailFragment.newInstance(RecordConsumptionDetailFragment.ZALVERIO_BOOKLIST));
        mFragments.add(RecordBalanceDetailFragment.newInstance(RecordConsumptionDetailFragment.MINE_BOOKLIST));

        String[] statusArray = getResources().getStringArray(R.array.record_detail_status);
        mAdapterTitles = Arrays.asList(statusArray);

        mAdapter = new DetailFrgAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpager.setAdapter(mAdapter);
        // The tab layout builds its tabs from the pager's adapter, so the adapter is set first.
        mTabSliding.setViewPager(mViewpager);
        // No selection callback fires for the initial page, so the first title is bolded by hand.
        mTabSliding.getTitleView(0)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
