/*
 * Lists past recommended tasks as a paged, pull-to-refresh list built on BasePtrStyleActivity,
 * with a large title header and a custom end-of-list footer. Each refresh asks the presenter for
 * the intro text when none is cached, then for the current page; load-more asks only for the page.
 * The intro text, kept in content, feeds the dialog opened from the bar's right button. Tapping a
 * row opens TaskDetailActivity, and a RefreshHistoryProgressEvent delivered on the main thread
 * forces a reload.
 */
package com.zalverio.store.ui.task;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.eventbusbean.RefreshHistoryProgressEvent;
import com.zalverio.store.ui.task.adapter.HistoryMainAdapter;
import com.zalverio.store.ui.task.contract.TaskMainHistoryContract;
import com.zalverio.store.ui.task.dialog.CreditScholarIntroDialog;
import com.zalverio.store.ui.task.presenter.TaskMainHistoryPresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.CustomLoadingFooter2;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskMainHistoryActivity
        extends BasePtrStyleActivity<AllocationShareTask, TaskMainHistoryContract.Presenter, BasePageResponse<AllocationShareTask>>
        implements TaskMainHistoryContract.View {

    /**
     * Intro text for the dialog. It is set by onGetTipNext from the presenter, or lazily from the
     * "task_info" preference if still empty when the dialog opens.
     */
    private String content;
    @BindView(R.id.nbv)
    NavigationBarView nbv;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_task_main_history;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public TaskMainHistoryContract.Presenter onSetPresent() {
        return new TaskMainHistoryPresenterImpl(this);
    }

    @Override
    public void initMoreData() {
        // The title is a plain TextView added as the adapter's header, with 15 dp top and left
        // margins converted to pixels.
        TextView textView = new TextView(this);
        textView.setText("历史推荐");
        textView.setTextColor(mContext.getResources().getColor(R.color.txt_gray_333333));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DimenUtils.dp2px(15);
        layoutParams.leftMargin = DimenUtils.dp2px(15);
        textView.setLayoutParams(layoutParams);
        mRecyclerViewAdapter.addHeaderView(textView);
        CustomLoadingFooter2 footView = new CustomLoadingFooter2(mContext);
        footView.setDefaultEndBackGroundColor(getResources().getColor(R.color.bg_white));
        footView.setNoDataContent("嗨，到底啦！～");
        mRecyclerview.setFootView(footView);
        setMinToShowEnd(5);
    }

    @Override
    public void bindMoreEvent() {
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Falls back to the stored value only while nothing has come from the presenter.
                // If both are empty, the dialog still opens with that empty value.
                if (TextUtils.isEmpty(content)) {
                    content = SharedPreferencesUtils.getStringValue("task_info");
                }
                CreditScholarIntroDialog scholarIntroDialog = new CreditScholarIntroDialog(mContext);
                scholarIntroDialog.bindData(content);
                scholarIntroDialog.show();
            }
        });
    }

    @Override
    public CommonAdapter<AllocationShareTask> setUpDataAdapter() {
        return new HistoryMainAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // The intro is fetched only until it has been received once; later refreshes request the
        // task page alone.
        if (TextUtils.isEmpty(content)) {
            presenter.getRewardIntro();
        }
        // mNextPageIndex comes from the base class, and the same field drives both refresh and
        // load-more.
        presenter.getHistoryTask(mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getHistoryTask(mNextPageIndex);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mDataList directly. The row's task id, allocation id, level and status
        // go to the detail screen under the keys below.
        final AllocationShareTask allocationShareTask = mDataList.get(position);
        Intent intent = new Intent(mContext, TaskDetailActivity.class);
        intent.putExtra("it_college_task_id", allocationShareTask.task_id);
        intent.putExtra("it_allocation_id", allocationShareTask.allocation_id);
        intent.putExtra("it_level", allocationShareTask.level);
        intent.putExtra("it_college_task_status", allocationShareTask.status);
        mContext.startActivity(intent);
    }

    @Override
    public void onGetTipNext(String content) {
        this.content = content;
    }

    /**
     * EventBus delivers this on the main thread. The null check skips the refresh once the list
     * view reference has been cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshHistoryProgressEvent event) {
        if (mRecyclerview != null) {
            mRecyclerview.forceToRefresh();
        }
    }

}
