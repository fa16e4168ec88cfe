/*
 * Shows one of two book-list types in a pull-to-refresh list, with the type taken from its
 * arguments. initData registers with EventBus and builds the adapter with the presenter and the
 * type. It then asks the presenter for cached lists and, after 300 ms, puts the list into the
 * refresh state. A refresh calls presenter.getBooklist, and the presenter answers through
 * onGetBooklistSuccess or onGetBooklistFail; success delivers both lists and the fragment keeps
 * the one matching its type. The fragment redraws its rows when a selection event names the other
 * type.
 */
package com.zalverio.store.ui.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.SelectBooklistEvent;
import com.zalverio.store.ui.circle.adapter.ClassSelectBooklistAdapter;
import com.zalverio.store.ui.circle.contract.ClassSelectBookContract;
import com.zalverio.store.ui.circle.presenter.ClassSelectBookPresenterImpl;
import com.zalverio.store.widget.CustomLoadingFooter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择书单列表
 */
public class ClassSelectBookListFragment
        extends OverLayoutFragment<ClassSelectBookContract.Presenter>
        implements ClassSelectBookContract.View, OnRefreshListener {
    private static final String BOOKLIST_TYPE = "booklist_type";
    public static final String MINE_BOOKLIST = "mine_booklist";
    public static final String ZALVERIO_BOOKLIST = "zalverio_booklist";
    private ClassSelectBooklistAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.listview)
    LRecyclerView mRecyclerview;
    /**
     * Default only; initData overwrites it with the value passed to newInstance.
     */
    private String booklist_type = MINE_BOOKLIST;

    /**
     * The type travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment, so a page rebuilt by the framework still knows its type.
     */
    public static ClassSelectBookListFragment newInstance(String booklist_type) {
        Bundle args = new Bundle();
        args.putString(BOOKLIST_TYPE, booklist_type);
        ClassSelectBookListFragment fragment = new ClassSelectBookListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //选择书单情况变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SelectBooklistEvent mEvent) {
        // The tab whose type matches the event is skipped. Only the other tab redraws, through
        // notifyDataSetChanged, without reloading data.
        if (!mEvent.booklist_type.equals(booklist_type)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_class_select_booklist;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ClassSelectBookContract.Presenter onSetPresent() {
        return new ClassSelectBookPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. Without it, EventBus keeps a reference to the
        // destroyed fragment and would keep calling onUserEvent on it.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        booklist_type = getArguments().getString(BOOKLIST_TYPE);
        // The adapter gets both the presenter and this tab's type, the same value used below to
        // choose the empty message and in onGetBooklistSuccess to choose a list.
        adapter = new ClassSelectBooklistAdapter(mContext,presenter,null,booklist_type);
        mLRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
        mRecyclerview.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager mLinearLayoutManager =new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);
        mRecyclerview.setFootView(new CustomLoadingFooter(mContext));
        if (booklist_type.equals(MINE_BOOKLIST)) {
            // The empty-state text depends on the type: the mine tab and the other tab each have
            // their own message.
            setEmptyView(R.mipmap.empty_status_booklist, "暂无自定义书单\n可在电脑登录u.store.example创建");
        } else {
            setEmptyView(R.mipmap.empty_status_booklist, "暂无孩宝书单\n可在电脑登录u.store.example创建");
        }
        // Cached data is requested before the delayed refresh below starts.
        presenter.setBooklistCacheData();
        // The null check matters because unbinding sets mRecyclerview to null. If the fragment's
        // views are torn down within the 300 ms delay, the posted task then does nothing.
        mRecyclerview.postDelayed(new Runnable(){
            @Override
            public void run() {
                if (mRecyclerview!=null){
                    mRecyclerview.setRefreshing(true);
                }
            }
        },300);
    }

    @Override
    public ClassSelectBooklistAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showEmplyPager() {
        showOverLay("empty");
    }

    @Override
    public void bindEvent() {
        mRecyclerview.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A single request serves both tabs; onGetBooklistSuccess picks the list for this tab's
        // type.
        presenter.getBooklist();
    }

    @Override
    public void onGetBooklistSuccess(BooklistResponse result, ArrayList<BooklistResponse.Booklist> mineBooklist, ArrayList<BooklistResponse.Booklist> haibapBooklist) {
        // Guards against responses that arrive after unbinding has nulled the view; such results
        // are dropped.
        if (mRecyclerview!=null){
            // Ends the refresh indicator before deciding between content and empty, and the fail
            // path does the same.
            mRecyclerview.refreshComplete();
            if (booklist_type.equals(MINE_BOOKLIST)) {
                // A null list and an empty list both lead to the empty overlay. For example, if
                // mineBooklist has size 0, the mine tab shows "empty" and the adapter is not
                // touched.
                if (mineBooklist!=null&&mineBooklist.size() > 0) {
                    showOverLay("content");
                    adapter.updataAndClear(mineBooklist);
                } else {
                    showOverLay("empty");
                }
            } else {
                if (haibapBooklist != null && haibapBooklist.size() > 0) {
                    showOverLay("content");
                    adapter.updataAndClear(haibapBooklist);
                } else {
                    showOverLay("empty");
                }
            }
        }
    }

    @Override
    public void onGetBooklistFail() {
        if (mRecyclerview!=null){
            // On failure only the refresh indicator stops; the overlay and any rows already shown
            // stay as they were.
            mRecyclerview.refreshComplete();
        }
    }
}
