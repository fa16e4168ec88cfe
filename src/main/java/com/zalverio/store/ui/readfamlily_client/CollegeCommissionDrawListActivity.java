/*
 * Lists commission withdrawal records page by page with pull-to-refresh, built on
 * BasePtrStyleActivity and fed by CollegeCommissionDrawListPresenterImpl. initMoreData reads the
 * stored account role and turns it into the role code the query takes. Refresh and load-more then
 * both request the page at mNextPageIndex with that code. The empty state shows an image and text
 * but hides its action button.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeCommission;
import com.base.basesdk.data.response.colleage.CommissionWithDrawResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CommissionDrawAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeCommissionDrawListContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeCommissionDrawListPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeCommissionDrawListActivity extends BasePtrStyleActivity<CollegeCommission, CollegeCommissionDrawListContract.Presenter,
        CommissionWithDrawResponse> implements CollegeCommissionDrawListContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    /**
     * Role code sent with every withdrawal query; it is 0 until initMoreData maps it.
     */
    public int mRole;

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_commission;
    }

    @Override
    public CollegeCommissionDrawListContract.Presenter onSetPresent() {
        return new CollegeCommissionDrawListPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        //设置空界面
        setOverlayoutEmptyView();
        mNbv.setmCenterText("提现进度");
    }

    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.pic_zalverio3, "暂无数据");
        View keyView = getKeyView("empty");
        Button go_bt = (Button) keyView.findViewById(R.id.go_bt);
        // Hides the empty layer's go_bt, leaving only the image and text. This relies on
        // setEmptyView having created the "empty" layer just above.
        go_bt.setVisibility(View.GONE);
    }

    @Override
    public void initMoreData() {
        setOnRetryCallback(this);
        // Maps the stored role to a request code: 0 becomes 1, 1 becomes 3, 3 becomes 2 and 2
        // becomes 4. Any other stored value is sent unchanged, so a stored role of 1, for example,
        // queries with 3.
        mRole = SharedPreferencesUtils.getIntValue("account_role", 0);
        if (mRole == 0) {
            mRole = 1;
        } else if (mRole == 1) {
            mRole = 3;
        } else if (mRole == 3) {
            mRole = 2;
        } else if (mRole == 2) {
            mRole = 4;
        }
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public CommonAdapter<CollegeCommission> setUpDataAdapter() {
        return new CommissionDrawAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // Both refresh and load-more send the mapped mRole with the page index kept by the base
        // class.
        presenter.getCommissionsDraw(mRole, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getCommissionsDraw(mRole, mNextPageIndex);
    }


    @Override
    public void onItemClick(View v, int p) {

    }

    @Override
    public void onClick(View v) {

    }
}
