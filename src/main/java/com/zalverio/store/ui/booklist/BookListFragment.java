/*
 * Shows one of two booklists, chosen by a type argument, in a pull-to-refresh list. Two presenters
 * are involved. The one from onSetPresent is only handed to the adapter. A BooklistPresenterImpl
 * built in initData loads cached data and then the booklist on each refresh. Its results arrive in
 * onGetBooklistSuccess carrying both lists, and the fragment shows the list matching its type or
 * an empty overlay. initData reads both the bound views and the arguments, so the fragment must be
 * created through newInstance.
 */
package com.zalverio.store.ui.booklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.ui.booklist.adapter.BooklistAdapter;
import com.zalverio.store.ui.booklist.contract.BookFragmentContract;
import com.zalverio.store.ui.booklist.contract.BooklistContract;
import com.zalverio.store.ui.booklist.presenter.BookFragmentPresenterImpl;
import com.zalverio.store.ui.booklist.presenter.BooklistPresenterImpl;
import com.zalverio.store.widget.CustomLoadingFooter;

import java.util.ArrayList;

/**
 * description:   书单Frg
 */
public class BookListFragment extends OverLayoutFragment<BookFragmentContract.Presenter> implements BookFragmentContract.View, BooklistContract.View, OnRefreshListener {
    @BindView(R.id.listview)
    LRecyclerView mRecyclerview;
    private BooklistAdapter adapter;

    /**
     * The argument key under which newInstance stores the list type and initData reads it back.
     */
    private static final String BOOKLIST_TYPE = "booklist_type";
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private View footView;

    /**
     * This default lasts only until initData, which overwrites it with the argument value.
     */
    private String booklist_type = MINE_BOOKLIST;//默认这个
    private static final String BOOKLIST = "booklist";//书单type

    /**
     * Only MINE_BOOKLIST gets the footer view and the "mine" list; every other type value takes
     * the Zalverio branches below.
     */
    public static final String MINE_BOOKLIST = "mine_booklist";
    public static final String ZALVERIO_BOOKLIST = "zalverio_booklist";

    private BooklistPresenterImpl mBooklistPresenterImpl;

    /**
     * Pass MINE_BOOKLIST or ZALVERIO_BOOKLIST. Any other value is treated as the Zalverio list.
     */
    public static BookListFragment newInstance(String booklist_type) {
        Bundle args = new Bundle();
        args.putString(BOOKLIST_TYPE, booklist_type);
        BookListFragment fragment = new BookListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_booklist;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BookFragmentContract.Presenter onSetPresent() {
        return new BookFragmentPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        // This presenter is given the fragment as its BooklistContract.View, so its results land
        // in onGetBooklistSuccess and onGetBooklistFail here, not in the fragment's main
        // presenter.
        mBooklistPresenterImpl = new BooklistPresenterImpl(this);

        booklist_type = getArguments().getString(BOOKLIST_TYPE);
        // The adapter starts with null data and is filled later through updata. It also receives
        // the fragment presenter and the list type.
        adapter = new BooklistAdapter(mContext, presenter, null, booklist_type);

        // The wrapper adds header and footer support around the booklist adapter; the footer added
        // for the mine list goes through it.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerview.setAdapter(mLRecyclerViewAdapter);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);


        mRecyclerview.setFootView(new CustomLoadingFooter(mContext));

        // The footer is created only for the mine list, so footView stays null for the Zalverio
        // list. onGetBooklistSuccess touches it only in the mine branch.
        if (booklist_type.equals(MINE_BOOKLIST)) {
            setListFootView();
            setEmptyView(R.mipmap.empty_status_booklist, "暂无自定义书单", "功能改版中，我的书单将不在童书馆显示，仅保留官方书单");

        } else {
            setEmptyView(R.mipmap.empty_status_booklist, "暂无孩宝书单\n");
        }
        // Cached data is requested before the delayed refresh below, so it is applied first.
        mBooklistPresenterImpl.setBooklistCacheData();


        //手动刷新
        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);
    }

    /**
     * 添加列表底部视图，只针对自定义书单列表
     */
    private void setListFootView() {
        // The footer is inflated without a parent, attached through the wrapper adapter, and kept
        // hidden until the mine list has items.
        footView = LayoutInflater.from(mContext).inflate(R.layout.foot_frg_booklist, null);
        mLRecyclerViewAdapter.addFooterView(footView);
        footView.setVisibility(View.GONE);
    }

    @Override
    public BooklistAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showEmplyPager() {
        showOverLay("empty");//显示空白页
    }


    @Override
    public void bindEvent() {
        // Pull-to-refresh then calls onRefresh on this fragment, which reloads through the
        // booklist presenter.
        mRecyclerview.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mBooklistPresenterImpl.getBooklist();
    }

    @Override
    public void onGetBooklistSuccess(BooklistResponse mBooklistResponse, ArrayList<BooklistResponse.Booklist> mineBooklist, ArrayList<BooklistResponse.Booklist> haibapBooklist) {
        // The check skips all UI work if the views are gone when the response arrives.
        if (mRecyclerview != null) {
            // Refreshing is stopped before any branching, so it stops whether the result is
            // content or empty.
            mRecyclerview.refreshComplete();
            if (booklist_type.equals(MINE_BOOKLIST)) {
                // mine
                if (mineBooklist != null && mineBooklist.size() > 0) {
                    showOverLay("content");
                    adapter.updata(mineBooklist);
                    // The footer becomes visible only once the mine list has items and is not
                    // hidden again on a later empty result.
                    footView.setVisibility(View.VISIBLE);
                } else {
                    showOverLay("empty");
                }
            } else {
                //zalverio
                if (haibapBooklist != null && haibapBooklist.size() > 0) {
                    showOverLay("content");
                    adapter.updata(haibapBooklist);
                } else {
                    showOverLay("empty");
                }
            }
        }
    }

    @Override
    public void onGetBooklistFail() {
        // On failure only the refresh state is cleared; the overlay and the list keep what they
        // showed.
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
        }
    }



}
