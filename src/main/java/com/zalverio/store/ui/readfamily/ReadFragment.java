/*
 * Shows one paged member list, either readers or bound users depending on the type it was created
 * with. It requests pages through the activity's shared presenter, using its own sort key and
 * direction. The activity sets that sort with setSortData, reads it back with getSort and
 * getOrderby, and then triggers a reload.
 */
package com.zalverio.store.ui.readfamily;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.ui.readfamily.adapter.ReadFamilyAdapter;
import com.zalverio.store.ui.readfamily.contract.ReadFamilyMainContract;

public class ReadFragment extends BasePtrStyleLazyLoadFragment<ReadFaimlyResponse.ReadFaimlyBean, ReadFamilyMainContract.Presenter, ReadFaimlyResponse> {


    public static String ASC = "asc";
    public static String DESC = "desc";
    /**
     * Static, so setSortData calls from either tab write to the same value; requests here use the
     * per-instance mOrderby.
     */
    public static String orderby = null;
    /**
     * A null value means no direction is sent, as for the default add_time sort.
     */
    private String mOrderby = null;
    String ADD_TIME = "add_time";
    String ORDER_COUNT = "order_count";
    String AMOUNT = "amount";
    String EXPIRE_TIME = "expire_time";
    String IS_JOINED = "is_joined";
    String sort = ADD_TIME;
    public static final int FRAG_READER = 0;
    public static final int FRAG_BIND_USER = 1;

    private ShareHelper mShareHelper;

    /**
     * The type is stored in the arguments under "CATEGORY_TYPE" so it is still there when the
     * fragment is recreated.
     */
    public static ReadFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", type);
        ReadFragment fragment = new ReadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_read_family;
    }

    @Override
    public ReadFamilyMainContract.Presenter onSetPresent() {
        // Shares the activity's presenter, so the responses reach the activity, which passes them
        // back to this fragment by type.
        return ((ReadFamilyMainContract.Presenter) getBaseActivity().getPresenter());
    }

    @Override
    public void bindMoreEvent() {
        setOverlayoutEmptyView(mType);
        // The first refresh starts 300 ms later. The null check covers a view that has been torn
        // down in the meantime.
        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    private void setOverlayoutEmptyView(int pager_type) {
        setEmptyView(R.mipmap.empty_status_readfaily, pager_type == FRAG_READER ? "暂无读者加入，快去邀请吧" : "暂无绑定用户加入，快去邀请吧");
        Button btnBooks = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        btnBooks.setVisibility(View.VISIBLE);
        btnBooks.setText("去邀请");
        btnBooks.setOnClickListener(view -> {
            // The share window is built on the first tap and reused after that, so later changes
            // to store info do not reach it.
            if (mShareHelper == null) {
                mShareHelper = ShareHelper.create(mContext).createActivityShareWindow(ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_url(), ConstantCache.mCurrentStoreSetInfo.getStore_name(), ConstantCache.mCurrentStoreSetInfo.getStore_desc(), ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_qrcode());
            }
            mShareHelper.showShare();
        });
    }

    public void setSortData(int pager_type, String sort, String orderby) {
        // Calls for the other tab's type are ignored, so the activity can pass its current
        // pager_type without checking which fragment it holds.
        if (mType == pager_type) {
            this.sort = sort;
            this.mOrderby = orderby;
            ReadFragment.orderby = orderby;
        }
    }

    public String getSort(int pager_type) {
        // Returns "" for a type other than this fragment's own.
        return mType == pager_type ? sort : "";
    }

    public String getOrderby(int pager_type) {
        return mType == pager_type ? mOrderby : "";
    }

    @Override
    public CommonAdapter<ReadFaimlyResponse.ReadFaimlyBean> setUpDataAdapter() {
        int layoutId = R.layout.item_read_famaliy1;
        return new ReadFamilyAdapter(mContext, mType, layoutId, mDataList, true);
    }

    @Override
    public void userRefresh() {
        // A refresh always goes back to page 1 with the current sort and direction.
        mNextPageIndex = 1;
        presenter.getReadFamilyList(mType, null, mNextPageIndex, sort, mOrderby);
    }

    @Override
    public void onLoadMore() {
        // Continues from mNextPageIndex with the same sort and direction as the last refresh.
        presenter.getReadFamilyList(mType, null, mNextPageIndex, sort, mOrderby);
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
