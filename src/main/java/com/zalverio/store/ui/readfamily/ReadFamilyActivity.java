/*
 * Shows the store's bound users as a paged, pull-to-refresh list, with a sort menu above it and a
 * search popup opened from the navigation bar. Refresh, load-more and both search callbacks all
 * request data through presenter.getReadFamilyList, and the answer comes back through
 * onGetReadFamilyListSuccess or onGetReadFamilyListFail. While the search popup is open
 * (mSearchPopWindow is not null), results go to the popup; otherwise they go to the main list. The
 * sort menu's listener sets sort, orderby and pos, resets paging and then sets the list
 * refreshing. When the list is empty, an invite button opens a share window.
 */
package com.zalverio.store.ui.readfamily;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.data.response.main.ReadFaimlyResponse.ReadFaimlyBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.ui.readfamily.adapter.ReadFamilyAdapter;
import com.zalverio.store.ui.readfamily.contract.ReadFamilyContract;
import com.zalverio.store.ui.readfamily.presenter.ReadFamilyPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.ReadFamilySearchPopWindow;
import com.zalverio.store.widget.popup.SortCategoryPW;

/**
 * 说明:绑定用户
 */

public class ReadFamilyActivity extends BasePtrStyleActivity<ReadFaimlyBean,ReadFamilyContract.Presenter,ReadFaimlyResponse> implements ReadFamilyContract.View, BasePtrSearchPopViewWindow.SearchWindowListener {
    @BindView(R.id.nbv)
    NavigationBarView mNbv;//头部

    @BindView(R.id.tab_layout)
    View tabLayout;//排序布局

    @BindView(R.id.tab_title)
    TextView mTabTitle;//排序标题

    @BindView(R.id.tab_img)
    ImageView mTabImg;//排序图片

    @BindView(R.id.tab_content)
    TextView mTabContent;//绑定用户总数

    private ReadFamilyAdapter adapter;
    private ReadFamilySearchPopWindow mSearchPopWindow;
    private ShareHelper mShareHelper;
    private SortCategoryPW popWin;
    private String[] readFamilySort;
    public static String ASC = "asc";
    public static String DESC = "desc";
    /**
     * Static, so the last chosen direction is shared by every instance. initView clears it.
     * sort and pos are per instance and start again at ADD_TIME and 0.
     */
    public static String orderby = null;
    private String pager_type;

    /**
     * Sort keys sent to the presenter as the sort argument; ADD_TIME with a null orderby is the
     * default ordering.
     */
    String ADD_TIME = "add_time";
    String ORDER_COUNT = "order_count";
    String AMOUNT = "amount";
    String EXPIRE_TIME = "expire_time";
    String IS_JOINED = "is_joined";

    @Override
    public int onSetLayoutId() {
        return R.layout.act_readfamily;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ReadFamilyContract.Presenter onSetPresent() {
        return new ReadFamilyPresenterImpl(this);
    }


    /**
     * 打开缓存
     */
    @Override
    protected boolean isCacheEnable() {
        return true;
    }

    @Override
    public void initView() {
        // Cleared before super.initView so that a direction left in the static field by an earlier
        // instance does not leak into this screen's requests.
        orderby = null;
        super.initView();
        setOverlayoutEmptyView();
        mNbv.setmCenterText("绑定用户");
        tabLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Relies on setEmptyView having created the "empty" key view that holds go_bt. The share
     * helper is built on the first tap from the cached store info and application URLs, then
     * reused on later taps.
     */
    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_readfaily, "暂无绑定用户加入，快去邀请吧");
        Button btn = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        btn.setVisibility(View.VISIBLE);
        btn.setText("去邀请");
        btn.setOnClickListener(view -> {
            //分享
            if (mShareHelper == null) {
                mShareHelper = ShareHelper.create(mContext)
                        .createActivityShareWindow(ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_url(), ConstantCache.mCurrentStoreSetInfo.getStore_name(), ConstantCache.mCurrentStoreSetInfo.getStore_desc(), ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_qrcode());
            }
            mShareHelper.showShare();
        });
    }

    @Override
    public void onLoadMore() {
        // Keeps the current sort and orderby and passes a null keyword, so later pages follow the
        // same order as the first page.
        presenter.getReadFamilyList(pager_type, null, mNextPageIndex, sort, orderby);
    }

    @Override
    public void initMoreData() {
        isCache = true;
        // Labels for the sort popup; onViewClick passes them to SortCategoryPW, so they must be
        // loaded before the sort title is tapped.
        readFamilySort = getResources().getStringArray(R.array.read_family_sort);

    }

    @Override
    public void bindMoreEvent() {
        //搜索
        mNbv.setRightListener(view -> createSearchPopWindow());
    }

    @Override
    public CommonAdapter<ReadFaimlyBean> setUpDataAdapter() {
        // The adapter is given the base class's mDataList, so onGetDataSuccess fills the list the
        // adapter draws from.
        adapter = new ReadFamilyAdapter(this, mDataList, true);
        return adapter;
    }

    String sort = ADD_TIME;

    @Override
    public void userRefresh() {
        // mNextPageIndex is 1 after a sort change, so a refresh from the sort menu reloads from
        // the first page.
        presenter.getReadFamilyList(pager_type, null, mNextPageIndex,sort, orderby);

    }

    private int pos = 0;
    /**
     * 排序按钮item点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // popWin is set in onViewClick before the popup can deliver clicks, so it is not null
            // here.
            if (popWin.isShowing()) {
                popWin.dismiss();
            }

            if (pos == position) {
                //点击同一item,不做处理
            } else {
                pos = position;
                switch (position) {
                    case 0:
                        mTabTitle.setText("综合排序");
                        sort =  ADD_TIME;
                        orderby =null;
                        break;
                    case 1:
                        mTabTitle.setText("订单数");
                        sort = ORDER_COUNT;
                        orderby =DESC;
                        break;
                    case 2:
                        mTabTitle.setText("订单数");
                        sort =  ORDER_COUNT;
                        orderby =ASC;
                        break;
                    case 3:
                        mTabTitle.setText("订单金额");
                        sort =  AMOUNT;
                        orderby =DESC;
                        break;
                    case 4:
                        mTabTitle.setText("订单金额");
                        sort =  AMOUNT;
                        orderby =ASC;
                        break;
                    case 5:
                        mTabTitle.setText("绑定到期");
                        sort =  EXPIRE_TIME;
                        orderby =DESC;
                        break;
                    case 6:
                        mTabTitle.setText("绑定到期");
                        sort =  EXPIRE_TIME;
                        orderby =ASC;
                        break;
                }
                mNextPageIndex = 1;
                // Only the refreshing state is posted, 500 ms after the popup is dismissed above;
                // the page index is reset first, so the reload starts at page 1.
                mRecyclerview.postDelayed(() -> mRecyclerview.setRefreshing(true), 500);
            }

        }
    };

    @OnClick(R.id.tab_title)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tab_title:
                // A new popup is built on each tap, with pos marking the item that is currently
                // selected.
                popWin = new SortCategoryPW(ReadFamilyActivity.this, readFamilySort, pos, mOnItemClickListener);
                popWin.showPopupWindow(mTabTitle);
                // The arrow image shows the open state, and the dismiss listener below restores
                // the sort icon.
                mTabImg.setImageResource(R.mipmap.arrow_on);
                popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTabImg.setImageResource(R.mipmap.store_sort);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 创建搜索popwindow
     */
    private void createSearchPopWindow() {
        // Each search opens a fresh popup. Clearing the field on dismiss sends later results back
        // to the main list.
        mSearchPopWindow = new ReadFamilySearchPopWindow(mContext, 1);
        mSearchPopWindow.setSearchWindowListener(this);
        mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        mSearchPopWindow.setOnDismissListener(() -> mSearchPopWindow = null);

    }


    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void setOnItemClickListener(View view, int position, Object clickObj) {

    }

    @Override
    public void onGetReadFamilyListSuccess(ReadFaimlyResponse mReadFaimlyResponse) {
        if (mSearchPopWindow != null) {
            mSearchPopWindow.onGetDataSuccess(mReadFaimlyResponse);
        } else {
            onGetDataSuccess(mReadFaimlyResponse);
            // mTotal_count is read after onGetDataSuccess has processed the response. Scrolling to
            // the top only on the first page keeps the position during load-more.
            mTabContent.setText("在您的童书馆绑定的用户，共" + mTotal_count + "个");
            if (mCurrentPage == 1) {
                mRecyclerview.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onGetReadFamilyListFail() {

        if (mSearchPopWindow != null) {
            mSearchPopWindow.onGetDataError();
        } else {
            onGetDataError();
        }
    }

    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        // Searches ignore the sort menu: they always use add_time with no direction, and they page
        // with the popup's own index.
        presenter.getReadFamilyList(pager_type, keyWord, searchNextIndex,"add_time", null);
    }

    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        presenter.getReadFamilyList(pager_type, keyWord, searchNextIndex,"add_time", null);

    }
}
