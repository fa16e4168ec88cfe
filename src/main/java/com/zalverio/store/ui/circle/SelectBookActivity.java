/*
 * Lets the user search books by keyword, pick exactly one, and return it to the caller. Text
 * changes and the Enter key store the keyword and schedule a list refresh 100 ms later. Touches on
 * the list are blocked until the first text change. Tapping a book toggles it as the adapter's
 * single selection and enables the confirm button. Confirming puts the chosen BookBean in the
 * result under "data_key" and finishes.
 */
package com.zalverio.store.ui.circle;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.circle.BookBean;
import com.base.basesdk.data.response.circle.GetSearchGoodsResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity2;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.circle.adapter.SelectedBookAdapter;
import com.zalverio.store.ui.circle.contract.BookSelectedActivityContract;
import com.zalverio.store.ui.circle.presenter.BookSelectedPresenterImpl;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;

public class SelectBookActivity extends BasePtrStyleActivity2<BookBean, BookSelectedActivityContract.Presenter, GetSearchGoodsResponse>
        implements BookSelectedActivityContract.View {

    @BindView(R.id.nbv)
    public NavigationBarView nbv;

    @Override
    public int onSetLayoutId() {
        return R.layout.hb_book_select;
    }

    @Override
    public void initView() {
        super.initView();
        // Confirm stays disabled until onItemClick selects a book.
        nbv.setRightEnabled(false);
    }

    @Override
    public void initData() {
        // The order matters: the list is built first, then the cache is set up only when caching
        // is enabled, and initMoreData (empty here) runs last.
        isCache = isCacheEnable();
        //设置列表
        setUpRecycleView();
        //初始化缓存
        if (isCache) {
            mCacheManageFactory = setUpCacheManager();
            initCache();
        }
        initMoreData();
    }

    @Override
    public void initMoreData() {
    }

    protected void setTitleRightListener() {
        // Puts the last chosen book in the result with RESULT_OK and closes the screen.
        // onItemClick only enables this button while a book is selected.
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedBookAdapter adapter = (SelectedBookAdapter) mAdapter;
                Intent intent = new Intent();
                intent.putExtra("data_key", selectBookBean);
                mContext.setResult(RESULT_OK, intent);
                mContext.finish();
            }
        });
    }

    /**
     * 设置recycleView 是否可以触摸
     */

    final void setIsCanTouch(final boolean isCant) {
        // A touch listener that returns true consumes the event. setIsCanTouch(false) therefore
        // blocks scrolling and taps on the list, and true lets them through. Each call replaces
        // the listener set before it.
        mRecyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isCant;
            }
        });
    }

    public void bindMoreEvent() {
        setTitleRightListener();
        // The list starts locked and stays that way until the first text change in the search box.
        setIsCanTouch(false);
        searchEt.setOnClickListener((view) -> //展示键盘
                SimpleSystemServiceUtils.showSoftInput(searchEt)
        );
        searchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change unlocks the list, including one that clears the box.
                setIsCanTouch(true);
                mKeyWord = searchEt.getText().toString();
                // An empty box starts no refresh. Each non-empty change posts its own delayed
                // setRefreshing(true), so typing "abc" queues three of them.
                if (mKeyWord != null && !mKeyWord.equals("")) {
                    mRecyclerview.postDelayed(() -> mRecyclerview.setRefreshing(true), 100);

                }
            }
        });

        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN keeps one Enter press from running twice, once on
                // down and once on up. Returning true consumes the key.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    SimpleSystemServiceUtils.hideSoftInput(searchEt);
                    mKeyWord = searchEt.getText().toString();
                    if (mKeyWord != null && !mKeyWord.equals("")) {
                        mRecyclerview.postDelayed(() -> mRecyclerview.setRefreshing(true), 100);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public MultiItemTypeAdapter setUpDataAdapter() {
        return new SelectedBookAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // Refresh and load more make the same call. The base class supplies the page index, and
        // the keyword is whatever was last stored.
        presenter.getSearchBook(mKeyWord, mNextPageIndex);

    }


    @Override
    public void onLoadMore() {
        presenter.getSearchBook(mKeyWord, mNextPageIndex);
    }

    /**
     * Not cleared on deselection, but the confirm button is disabled at that point, so a stale
     * value cannot be returned.
     */
    private BookBean selectBookBean = null;

    @Override
    public void onItemClick(View view, int position) {
        SelectedBookAdapter mSelectedBookAdapter = (SelectedBookAdapter) mAdapter;
        BookBean mBookBean = mAdapter.getDatas().get(position);
        // Tapping the selected book again clears the selection with -1 and disables confirm. Any
        // other tap selects the tapped book. notifyDataSetChanged redraws every row so the
        // highlight moves.
        if (mSelectedBookAdapter.getSelect_goods_id() == mBookBean.goods_id) {
            mSelectedBookAdapter.setSelect_goods_id(-1);
            nbv.setRightEnabled(false);

        } else {
            mSelectedBookAdapter.setSelect_goods_id(mBookBean.goods_id);
            selectBookBean = mBookBean;
            nbv.setRightEnabled(true);

        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected String setMobClickPagerName() {

        return null;
    }

    @BindView(R.id.search_et)
    ClearEditText2 searchEt;


    @Override
    public BookSelectedActivityContract.Presenter onSetPresent() {
        return new BookSelectedPresenterImpl(this);

    }


    /**
     * Stays null until the first text change or Enter press, and is passed to the presenter as it
     * is.
     */
    String mKeyWord;

    @Override
    public void getSearchBookSuccess(GetSearchGoodsResponse result) {
        onGetDataSuccess(result);
    }

    @Override
    public void getSearchBookFail() {
    }


}
