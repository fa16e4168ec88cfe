/*
 * Lets the user pick one book list from two tabs and hands it back to the activity that started
 * this one. setFragments fills the pager with two ClassSelectBookListFragment pages, one per
 * book-list type, with titles from a string array. A SelectBooklistEvent delivered to onUserEvent
 * stores the chosen list and enables the right navigation button. Pressing that button returns the
 * stored list with RESULT_OK and closes the screen.
 */
package com.zalverio.store.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.adapter.SimpleTitleFragmentAdapter;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.SelectBooklistEvent;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级书单列表
 */
public class ClassSelectBookListActivity extends UBaseActivity {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tab_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private SimpleTitleFragmentAdapter mAdapter;
    private String[] mAdapterTitles;
    private ArrayList<ClassSelectBookListFragment> mFragments;
    /**
     * Last selected book list. It stays null until the first SelectBooklistEvent arrives, and each
     * later event replaces it, so only the latest choice is returned.
     */
    BooklistResponse.Booklist mBooklist = null;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_class_select_booklist;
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
        // Starts disabled so the confirm button cannot be pressed before any selection has set
        // mBooklist.
        mNbv.setRightEnabled(false);
    }

    @Override
    public void bindEvent() {
        mNbv.setRightListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The caller reads the chosen list from the "data_key" extra. It is the value
                // stored by the most recent onUserEvent, which is also what enabled this button.
                intent.putExtra("data_key",mBooklist);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(ClassSelectBookListFragment.newInstance(ClassSelectBookListFragment.MINE_BOOKLIST));
        mFragments.add(ClassSelectBookListFragment.newInstance(ClassSelectBookListFragment.ZALVERIO_BOOKLIST));
        // Titles pair with fragments by index, so the array's first entry labels the mine tab and
        // the second labels the other type.
        mAdapterTitles = getResources().getStringArray(R.array.booklist_status);
        mAdapter = new SimpleTitleFragmentAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpager.setAdapter(mAdapter);
        mTabSliding.setViewPager(mViewpager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SelectBooklistEvent mEvent) {
        mBooklist = mEvent.mBooklist;
        mNbv.setRightEnabled(true);
    }
}
