/*
 * Shows the parent-child reading report. initData sets the bar title and asks the presenter for
 * the report, and the retry callback asks again. The presenter answers through onGetReadReportNext
 * or onGetReadReportError, which switch the overlay between content and error and, on data, fill
 * the RecyclerView with an RFCReadReportAdapter.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeCoursePaternityInfo;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.RFCReadReportAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.RfcReadReportContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFCReadReportPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

public class RFCReadReportActivity extends UBaseActivity<RfcReadReportContract.Presenter> implements RfcReadReportContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_rfc_read_report;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RfcReadReportContract.Presenter onSetPresent() {
        return new RFCReadReportPresenterImpl(this);
    }

    /**
     * The passed colors are ignored; the status bar always gets the green resource, with 0 and
     * true passed on to StatusBarUtilWrapper.
     */
    @Override
    protected void setStatusBar(int... color) {
        StatusBarUtilWrapper.setColor(
                mContext,
                mContext.getResources().getColor(R.color.bg_green_2AC469),
                0,
                true);
    }

    @Override
    public void initData() {
        nbv.setmCenterText("亲子阅读报告");
        presenter.getReadReport();
    }

    @Override
    public void bindEvent() {
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.getReadReport();
            }
        });
    }

    @Override
    public void onGetReadReportNext(CollegeCoursePaternityInfo res) {
        // A null result is shown the same way as a failed request.
        if (res == null) {
            showOverLay("error");
        } else {
            showOverLay("content");
            // A new adapter and layout manager are installed on every successful result, so a
            // retry replaces the earlier list.
            RFCReadReportAdapter readReportAdapter = RFCReadReportAdapter.create(mContext, res);
            rv.setAdapter(readReportAdapter);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    @Override
    public void onGetReadReportError() {
        showOverLay("error");
    }
}
