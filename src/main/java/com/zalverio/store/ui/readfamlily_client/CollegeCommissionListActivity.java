/*
 * Lists commission detail records in pages with pull-to-refresh, optionally narrowed to a date
 * range picked from the navigation bar's right icon. Refresh and load-more pass begin_time,
 * end_time and mNextPageIndex to CollegeCommissionListPresenterImpl, and both times stay null
 * until a range is confirmed. Confirming a range in CollegeTimeDialog1 stores it in those fields
 * and requests page 1 directly. The role code worked out in initView goes to CommissionAdapter
 * when the base class builds the adapter.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeCommissionDetail;
import com.base.basesdk.data.response.colleage.CommissionDetailResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CommissionAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeCommissionListContract;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeTimeDialog1;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeCommissionListPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.util.Date;

public class CollegeCommissionListActivity extends BasePtrStyleActivity<CollegeCommissionDetail, CollegeCommissionListContract.Presenter,
        CommissionDetailResponse> implements CollegeCommissionListContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    /**
     * Role code passed to CommissionAdapter; it holds the mapped value once initView has run.
     */
    public int mRole;
    private String mToday;
    /**
     * The chosen range bounds; null means no range has been confirmed yet.
     */
    String begin_time = null;
    String end_time = null;

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_commission;
    }

    @Override
    public CollegeCommissionListContract.Presenter onSetPresent() {
        return new CollegeCommissionListPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        //设置空界面
        setOverlayoutEmptyView();
        mNbv.setRightIconVisible(true);
        mNbv.setmRightIconResId(R.mipmap.college_commission_date);
        // Maps the stored role: 0 becomes 3, 3 becomes 2 and 2 becomes 4, while 1 and any other
        // value stay as they are. The withdrawal list screen maps the same stored values
        // differently.
        mRole = SharedPreferencesUtils.getIntValue("account_role", 0);
        if (mRole == 0) {
            mRole = 3;
        } else if (mRole == 1) {
        } else if (mRole == 3) {
            mRole = 2;
        } else if (mRole == 2) {
            mRole = 4;
        }
    }

    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.pic_zalverio3, "暂无数据");
        View keyView = getKeyView("empty");
        Button go_bt = (Button) keyView.findViewById(R.id.go_bt);
        go_bt.setVisibility(View.GONE);
    }

    @Override
    public void initMoreData() {
        setOnRetryCallback(this);
        // Today's date in TimeUtil.DATE_FORMAT_DATE, used as the dialog's default range.
        mToday = TimeUtil.DATE_FORMAT_DATE.format(new Date());
    }

    @Override
    public void bindMoreEvent() {
        mNbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String start = begin_time;
                String end = end_time;
                // If either bound is empty, the dialog opens with today as both start and end;
                // otherwise it reopens with the last confirmed range.
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                    start = mToday;
                    end = mToday;
                }
                final CollegeTimeDialog1 collegeTimeDialog = CollegeTimeDialog1.newInstance(start, end);
                collegeTimeDialog.setOnClickListener(new CollegeTimeDialog1.OnConfirmClick() {
                    @Override
                    public void confirm(String start_time, String end_time) {
                        begin_time = start_time;
                        // The class prefix is needed because the end_time parameter shadows the
                        // field of the same name.
                        CollegeCommissionListActivity.this.end_time = end_time;
                        // Asks for page 1 directly rather than mNextPageIndex, because a newly
                        // chosen range starts the list over.
                        presenter.getCommissions(start_time, end_time, 1);
                    }
                });
                collegeTimeDialog.show(getSupportFragmentManager(), null);
            }
        });
    }

    @Override
    public CommonAdapter<CollegeCommissionDetail> setUpDataAdapter() {
        // mRole is read at this call, so the mapping in initView must already have run for the
        // adapter to get the mapped code.
        return new CommissionAdapter(mContext, mDataList, mRole);
    }

    @Override
    public void userRefresh() {
        // Null bounds are passed through as they are when no range has been chosen.
        presenter.getCommissions(begin_time, end_time, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getCommissions(begin_time, end_time, mNextPageIndex);
    }


    @Override
    public void onItemClick(View v, int p) {

    }

    @Override
    public void onClick(View v) {

    }
}
