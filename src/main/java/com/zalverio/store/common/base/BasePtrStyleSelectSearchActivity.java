/*
 * Base screen for picking items from a paged list, with a second paged list that shows keyword
 * search results. Subclasses supply the adapters and the loading code for both lists. Taps on
 * either list update the shared selectList, which the title-bar button sends back to the caller.
 * Typing a keyword and pressing Enter swaps the main list for the search list, and clearing the
 * text swaps them back. The search list keeps its own paging state, and onGetDataSuccess2,
 * notifyItems2 and completeLoad2 move that state forward as each page arrives.
 */
package com.zalverio.store.common.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.thirdparty.klog.KLog;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.zalverio.store.widget.NavigationBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * T must be Serializable because the selection lists travel through Intent extras, both in and
 * out.
 */
public abstract class BasePtrStyleSelectSearchActivity<T extends Serializable, E extends BasePresenter, F extends BasePageResponse<T>>
        extends BasePtrStyleActivity2<T, E, F> {

    @BindView(R.id.nbv)
    public NavigationBarView nbv;

    /**
     * Mode flags read from the launching Intent in initView: select mode ("确定") or delete mode
     * ("删除").
     */
    protected boolean isSelectType = true;
    protected boolean isDeleteType = false;
    /**
     * Items the caller marked as already selected; in select mode clickMultiItem will not toggle
     * them.
     */
    protected ArrayList<T> selectedList;
    /**
     * Items picked on this screen; both lists write to it, and it is returned under "data_key".
     */
    protected ArrayList<T> selectList = new ArrayList<>();

    @BindView(R.id.recycleview_layout)
    View recycleviewLayout;
    @BindView(R.id.recyclerview_frag_category2)
    public LRecyclerView mRecyclerview2;

    /**
     * Paging state for the search list, kept apart from the base class's main-list state;
     * mNextPageIndex2 starts at 1 so the first load asks for page one.
     */
    private boolean isLoadMore2;
    protected boolean isRefresh2;
    protected int mNextPageIndex2 = 1;
    protected int mCurrentPage2;
    protected int mTotal_pages2;
    protected int mTotal_count2;
    protected MultiItemTypeAdapter<T> mAdapter2;
    protected ArrayList<T> mDataList2 = new ArrayList<T>();
    protected LRecyclerViewAdapter mRecyclerViewAdapter2;
    protected CustomLoadingFooter mCustomLoadingFooter2;
    protected LinearLayoutManager mLinearLayoutManager2;

    @BindView(R.id.recycleview_layout2)
    View recycleviewLayout2;
    @BindView(R.id.search_et)
    ClearEditText2 searchEt;
    /**
     * True while search results are shown instead of the main list.
     */
    protected boolean isSearching = false;
    /**
     * 单选模式
     */
    protected boolean is_sign_select = false;
    protected String mKeyWord;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_base_ptr_search;
    }

    @Override
    public void initView() {
        super.initView();
        // Unchecked cast of the caller's list; a missing extra falls back to an empty list so
        // isSeleted never sees null.
        selectedList = (ArrayList<T>) getIntent().getSerializableExtra("is_selected_list");
        if (selectedList == null) {
            selectedList = new ArrayList<T>();
        }
        isSelectType = getIntent().getBooleanExtra("isSelect", true);
        isDeleteType = getIntent().getBooleanExtra("isDelete", false);
        is_sign_select = getIntent().getBooleanExtra("is_sign_select", false);
        // The keyboard starts hidden; tapping the field (bound in bindMoreEvent) brings it up.
        SimpleSystemServiceUtils.hideSoftInput(searchEt);
        if (isSelectType) {
            nbv.setmRightText("确定");
        } else if (isDeleteType) {
            nbv.setmRightText("删除");
        }
    }

    protected void setTitleRightListener() {
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns selectList, the picks made here, and leaves out selectedList, along with
                // the mode flags so the caller can tell confirm from delete.
                intent.putExtra("data_key", selectList);
                intent.putExtra("isSelect", isSelectType);
                intent.putExtra("isDelete", isDeleteType);
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });
    }

    @Override
    public void bindMoreEvent() {
        setTitleRightListener();

        searchEt.setOnClickListener(v -> SimpleSystemServiceUtils.showSoftInput(searchEt));
        searchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field ends the search and shows the main list again.
                boolean isNull = s.length() == 0;
                if (isNull) {
                    isSearching = false;
                    recycleviewLayout.setVisibility(View.VISIBLE);
                    recycleviewLayout2.setVisibility(View.GONE);
                    // Refreshes the main list so it shows picks made while searching, since both
                    // lists share selectList.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean isEnter = false;
                // Only the key-down half of Enter runs the search, so one press does not search
                // twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    isEnter = true;
                    SimpleSystemServiceUtils.hideSoftInput(searchEt);
                    mKeyWord = searchEt.getText().toString();
                    // A blank keyword leaves the main list visible and does not search.
                    if (mKeyWord != null && !mKeyWord.equals("")) {
                        isSearching = true;
                        recycleviewLayout.setVisibility(View.GONE);
                        recycleviewLayout2.setVisibility(View.VISIBLE);
                        serchButtonClick(mKeyWord);
                    }
                }
                // Only Enter key-down is consumed; every other key goes on to the text field.
                return isEnter;
            }
        });
    }

    public void serchButtonClick(String keyWord) {
        // keyWord is not used here, so subclasses read mKeyWord instead; the 100 ms delay sets the
        // search list to refreshing only after the view swap has been posted.
        mRecyclerview2.postDelayed(() -> mRecyclerview2.setRefreshing(true), 100);
    }

    /**
     * Turns off pull-to-refresh and load-more on both lists.
     */
    public void setNoPullLoad() {
        if (mRecyclerview == null && mRecyclerview2 == null) {
            return;
        } else {
            mRecyclerview.setPullRefreshEnabled(false); // 禁用下拉刷新功能
            mRecyclerview2.setPullRefreshEnabled(false); // 禁用下拉刷新功能
            mRecyclerview.setOnLoadMoreListener(null);
            mRecyclerview2.setOnLoadMoreListener(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // A tap on the main list goes to the single- or multi-select handler, depending on the
        // Intent flag.
        if (is_sign_select) {
            clickSignItem(mDataList, mAdapter, position);
        } else {
            clickMultiItem(mDataList, mAdapter, position);
        }
    }

    /**
     * Single-select toggle: with selectList [A], tapping B gives [B], and tapping B again gives
     * []; the title count is not updated in this mode.
     */
    private void clickSignItem(ArrayList<T> dataList, MultiItemTypeAdapter<T> adapter, int position) {
        try {
            T item = dataList.get(position);
            boolean contains = selectList.contains(item);
            if (contains) {
                selectList.remove(item);
            } else {
                selectList.clear();
                selectList.add(item);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param dataList adapter数据列表
     * @param adapter  adapter
     * @param position 当前点击的项
     */
    public void clickMultiItem(ArrayList<T> dataList, MultiItemTypeAdapter<T> adapter, int position) {
        try {
            T item = dataList.get(position);
            boolean isSelected = isSeleted(item);

            // In select mode, pre-selected items are locked; in delete mode (isSelectType false),
            // every item toggles. Example: selectedList holds A, and in select mode tapping A does
            // nothing while tapping B adds it.
            if (!isSelected || !isSelectType) {
                boolean contains = selectList.contains(item);
                if (contains) {
                    selectList.remove(item);
                } else {
                    selectList.add(item);
                }
                if (isSelectType) {
                    // The title shows the pick count, e.g. two picks gives "确定(2)".
                    nbv.setmRightText("确定(" + selectList.size() + ")");
                } else if (isDeleteType) {
                    nbv.setmRightText("删除(" + selectList.size() + ")");
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses List.contains, so matching relies on T's equals.
     */
    public boolean isSeleted(T item) {
        return selectedList.contains(item);
    }

    /**
     * Sets up the search list the same way as the main list: wraps the subclass adapter for header
     * and footer support, uses a vertical linear layout and a custom loading footer, and turns off
     * rebound on pull-down.
     */
    protected void setUpRecycleView2() {
        mAdapter2 = setUpDataAdapter2();
        mRecyclerViewAdapter2 = new LRecyclerViewAdapter(mAdapter2);
        mRecyclerview2.setAdapter(mRecyclerViewAdapter2);

        mLinearLayoutManager2 = new LinearLayoutManager(mContext);
        mRecyclerview2.setLayoutManager(mLinearLayoutManager2);

        mRecyclerview2.setRefreshProgressStyle(23);
        mRecyclerview2.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview2.setArrowTextVisible(false);
        mCustomLoadingFooter2 = new CustomLoadingFooter(mContext);
        mRecyclerview2.setFootView(mCustomLoadingFooter2);
        mRecyclerview2.setEnableReboundDown(false);
    }

    @Override
    public void initData() {
        // The search adapters are built before the base class loads data, so mRecyclerViewAdapter2
        // exists when bindEvent attaches its click listener.
        setUpRecycleView2();
        super.initData();
    }

    @Override
    public void bindEvent() {
        mRecyclerview2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                RecyclerViewStateUtils.setFooterViewState(mRecyclerview2, LoadingFooter.State.Normal);
                // 加载过过程中，下拉刷新无效，防止过快下拉引起了网络请求
                if (isRefresh2 && mRecyclerview2 != null) {
                    mRecyclerview2.refreshComplete();
                } else {
                    // A fresh refresh restarts at page one; isRefresh2 stays true until
                    // completeLoad2 handles page one.
                    mNextPageIndex2 = 1;
                    isRefresh2 = true;
                    userRefresh2();
                }
            }
        });

        mRecyclerview2.setOnLoadMoreListener(() -> {
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerview2);
            if (state == LoadingFooter.State.Loading) {
                KLog.d("the state is Loading, just wait..");
                return;
            } else if (mNextPageIndex2 != mCurrentPage2 && mNextPageIndex2 <= mTotal_pages2 && mNextPageIndex2 >= 0) {
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview2, 0, LoadingFooter.State.Loading, null);
                if (!checkHttp()) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerview2, LoadingFooter.State.NetWorkError);
                } else {
                    // isLoadMore2 stops a second onLoadMore2 until onGetDataSuccess2 clears it.
                    if (!isLoadMore2) {
                        onLoadMore2();
                        isLoadMore2 = true;
                    }
                }
            } else {
                //the end
                if (mDataList2.size() < 20) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerview2, LoadingFooter.State.Normal);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview2, 0, LoadingFooter.State.TheEnd, null);
                }
            }
        });
        mRecyclerViewAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (is_sign_select) {
                    clickSignItem(mDataList2, mAdapter2, position);
                } else {
                    clickMultiItem(mDataList2, mAdapter2, position);
                }
            }
        });
        super.bindEvent();
    }

    /**
     * Subclasses pass each search response here; a null response shows the empty view only when
     * nothing is listed yet.
     */
    public void onGetDataSuccess2(F response2) {
        // The flag is cleared against the page index before it is updated from the response.
        if (mNextPageIndex2 != 1)
            isLoadMore2 = false;
        if (response2 == null) {
            if (mDataList2.isEmpty()) {
                showEmpty();
            }
        } else {
            showOverLay("content");
            // The page just requested becomes the current page, and the server's next_page becomes
            // the next request. Example: asking for page 1 gives current 1 and next 2.
            mCurrentPage2 = mNextPageIndex2;
            mNextPageIndex2 = response2.getNext_page();
            mTotal_pages2 = response2.getTotal_pages();
            mTotal_count2 = response2.getTotal_count();
            List<T> items2 = response2.getItems();
            notifyItems2(items2);
        }
    }

    public void notifyItems2(List<T> items) {
        // Page one clears old results before the new items are added, so a refresh replaces the
        // list rather than appending to it.
        completeLoad2(mCurrentPage2 == 1);
        if (items == null || items.isEmpty()) {
            // An empty page shows the empty view; after a page-one refresh the list has already
            // been cleared.
            showEmpty();
        } else {
            mDataList2.addAll(items);
            mAdapter2.notifyDataSetChanged();
        }
    }


    /**
     * Stops the refresh indicator and resets the footer; on a refresh it also clears the results
     * and lets the next pull through.
     */
    protected void completeLoad2(boolean isRefresh) {
        if (mRecyclerview2 != null) {
            mRecyclerview2.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview2, LoadingFooter.State.Normal);
        }
        if (isRefresh) {
            mDataList2.clear();
            isRefresh2 = false;
        }
    }

    /**
     * 2-> search page
     */
    public abstract void onLoadMore2();

    /**
     * 2-> search page
     */
    public abstract void userRefresh2();

    /**
     * Called once from setUpRecycleView2; notifyItems2 only fills mDataList2 and notifies this
     * adapter, so results appear only if the adapter shows that list.
     */
    public abstract MultiItemTypeAdapter<T> setUpDataAdapter2();

}
