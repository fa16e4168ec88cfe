/*
 * Shows a paged list of check-in entries for one activity, with pull-to-refresh, load-more and a
 * search popup that all go through the same presenter call. initMoreData reads the page type and
 * activity id from the intent, and every request sends the type, the id as a string and an offset.
 * Each request method first sets mIsSearchRequest, and getClickInDataSuccess reads that flag to
 * send the response either to the open popup or to the main list. The dismiss listener clears the
 * popup reference, so later responses go back to the list.
 */
package com.zalverio.store.ui.circle;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.circle.ClickInBean;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchOffsetPopViewWindow;
import com.zalverio.store.common.base.BasePtrStyleOffsetLoadActivity;
import com.zalverio.store.ui.circle.adapter.ClickInAdapter;
import com.zalverio.store.ui.circle.contract.ClickInContract;
import com.zalverio.store.ui.circle.presenter.ClickInPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.ClickInSearchPopWindow;

public class ClickInActivity extends BasePtrStyleOffsetLoadActivity<ClickInBean, ClickInContract.Presenter, BaseOffsetResponse<ClickInBean>>
        implements ClickInContract.View, BasePtrSearchOffsetPopViewWindow.SearchWindowListener {

    @BindView(R.id.nbv)
    NavigationBarView nbv;

    /**
     * Read from the "it_pager_type" extra; "it_today" and "it_all" pick the title, the empty view
     * and whether the search icon shows.
     */
    private String pager_type;
    /**
     * Falls back to -1 when the "data_key" extra is absent; it is sent as a decimal string, e.g.
     * 42 becomes "42".
     */
    private int activity_id;

    /**
     * Non-null only from createSearchPopWindow until the popup is dismissed.
     */
    private ClickInSearchPopWindow mSearchPopWindow;
    /**
     * Records whether the latest request came from the popup (true) or from the list (false).
     */
    private boolean mIsSearchRequest;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_clickin;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ClickInContract.Presenter onSetPresent() {
        return new ClickInPresenterImpl(this);
    }

    // 创建搜索 PopWindow
    private void createSearchPopWindow() {
        mSearchPopWindow = new ClickInSearchPopWindow(mContext);
        mSearchPopWindow.setSearchWindowListener(this);
        mSearchPopWindow.showAtLocation(this.getWindow().getDecorView(),
                Gravity.TOP, 0, 0);
        // Clearing the field here makes getClickInDataSuccess fall back to the main list once the
        // popup closes.
        mSearchPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSearchPopWindow = null;
            }
        });
    }

    @Override
    public void initMoreData() {
        pager_type = getIntent().getStringExtra("it_pager_type");
        activity_id = getIntent().getIntExtra("data_key", -1);
        // Today's page hides the right icon, which is the only entry to the search popup, so that
        // page never searches.
        if (pager_type.equals("it_today")) {
            nbv.setmCenterText("今日报名");
            nbv.getIv_right().setVisibility(View.GONE);
            setEmptyView(R.mipmap.empty_circle_click_in, "暂无打卡\n可以在圈子内增加活动互动哦");
        } else if (pager_type.equals("it_all")) {
            nbv.setmCenterText("全部报名");
            setEmptyView(R.mipmap.empty_circle_click_in, "暂无打卡\n可以在圈子内增加活动互动哦");
        }
    }

    @Override
    public void bindMoreEvent() {
        nbv.setRightListener(v -> createSearchPopWindow());
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void setOnItemClickListener(View view, int position, Object data) {

    }

    @Override
    public MultiItemTypeAdapter<ClickInBean> setUpDataAdapter() {
        return new ClickInAdapter(this, mDataList);
    }

    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        // Search paging uses the offset the popup passes in, not the list's mNextOffset, so the
        // two page positions advance separately.
        mIsSearchRequest = true;
        presenter.getClickInData(pager_type, activity_id + "", searchNextIndex);
    }

    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        mIsSearchRequest = true;
        presenter.getClickInData(pager_type, activity_id + "", searchNextIndex);
    }

    @Override
    public void userRefresh() {
        mIsSearchRequest = false;
        // mNextOffset comes from the base offset-loading activity and is the list's own paging
        // cursor.
        presenter.getClickInData(pager_type, activity_id + "", mNextOffset);
    }

    @Override
    public void onLoadMore() {
        mIsSearchRequest = false;
        presenter.getClickInData(pager_type, activity_id + "", mNextOffset);
    }

    @Override
    public void getClickInDataFail() {

    }

    @Override
    public void getClickInDataSuccess(BaseOffsetResponse<ClickInBean> result) {
        // While the popup exists, it takes the results of search requests only.
        if (mSearchPopWindow != null && mIsSearchRequest) {
            mSearchPopWindow.onGetDataSuccess(result);
        } else {
            onGetDataSuccess(result);
        }
    }
}
