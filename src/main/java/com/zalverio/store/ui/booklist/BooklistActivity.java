/*
 * Hosts two BookListFragment tabs in a ViewPager linked to a sliding tab bar. Tab titles come from
 * a string resource array, and BooklistFrgAdapter pairs them with the fragments by index. Each
 * fragment loads its own data, so this activity's BooklistContract.View callbacks are left empty
 * even though it creates a BooklistPresenterImpl as its presenter.
 */
package com.zalverio.store.ui.booklist;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.base.basesdk.data.response.main.BooklistResponse;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.booklist.adapter.BooklistFrgAdapter;
import com.zalverio.store.ui.booklist.contract.BooklistContract;
import com.zalverio.store.ui.booklist.presenter.BooklistPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description:   童书馆
 */
public class BooklistActivity extends UBaseActivity<BooklistContract.Presenter> implements BooklistContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tab_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private BooklistFrgAdapter mAdapter;
    private List<String> mAdapterTitles;
    private ArrayList<BookListFragment> mFragments;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_booklist;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BooklistContract.Presenter onSetPresent() {
        return new BooklistPresenterImpl(this);
    }

    @Override
    public void initData() {
        // The tabs are built in initData because setFragments uses the bound ViewPager and tab
        // layout.
        setFragments();
    }

    @Override
    public void bindEvent() {

    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        // Titles are paired with fragments by index, so this order must match
        // R.array.booklist_status: Zalverio list first, mine list second.
        mFragments.add(BookListFragment.newInstance(BookListFragment.ZALVERIO_BOOKLIST));
        mFragments.add(BookListFragment.newInstance(BookListFragment.MINE_BOOKLIST));

        String[] statusArray = getResources().getStringArray(R.array.booklist_status);
        // Arrays.asList returns a fixed-size list backed by the resource array, so titles cannot
        // be added or removed later.
        mAdapterTitles = Arrays.asList(statusArray);
        mAdapter = new BooklistFrgAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpager.setAdapter(mAdapter);
        // The tab layout builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        mTabSliding.setViewPager(mViewpager);
    }


    /**
     * The results from the activity's own presenter are ignored here; each fragment receives and
     * shows its own list.
     */
    @Override
    public void onGetBooklistSuccess(BooklistResponse mBooklistResponse, ArrayList<BooklistResponse.Booklist> mineBooklist, ArrayList<BooklistResponse.Booklist> haibapBooklist) {

    }

    @Override
    public void onGetBooklistFail() {

    }

}
