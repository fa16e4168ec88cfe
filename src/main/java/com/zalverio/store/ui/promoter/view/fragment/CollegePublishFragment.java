/*
 * Shows a set of pages: one page per publisher entry, followed by a final page that carries the
 * task id and the next task. The caller must hand over the publisher list, task id and next task
 * through the setters before initData runs, because initData reads them directly. initView builds
 * the page container first, and initData then fills it. Requests to re-enable the next button are
 * forwarded to that final page.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegePublisher;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.widget.PageContainer;
import com.zalverio.store.utils.DimenUtils;

import java.util.ArrayList;

public class CollegePublishFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {

    @BindView(R.id.frg_container)
    FrameLayout mFrameLayout;

    private PageContainer pageContainer;
    private ArrayList<CollegePublisher> key_publisher;
    private CollegeTask mNextTask;
    private int task_id;//任务id

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_publisher;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    public void setTaskId(int taskId) {
        this.task_id = taskId;
    }

    public void setNextTask(CollegeTask nextTask) {
        this.mNextTask = nextTask;
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        super.initView();

        // The page container is created in code and padded 19 dp on the left and right before it
        // fills the whole frame.
        pageContainer = new PageContainer(mContext);
        pageContainer.setPagePadding(DimenUtils.dp2px(19), 0, DimenUtils.dp2px(19), 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout.addView(pageContainer, layoutParams);
    }

    @Override
    public void initData() {
        super.initData();

        // Each publisher yields its own pager fragment, in list order.
        for (CollegePublisher collegePublisher : key_publisher) {
            CollegePublishPagerFragment collegePublishPagerFragment = new CollegePublishPagerFragment();
            collegePublishPagerFragment.setCollegePublisher(collegePublisher);
            pageContainer.addPage(collegePublishPagerFragment);
        }

        // The closing page is added last; setNextButtonEnable relies on this order when it casts
        // the last page.
        CollegePublishOtherFragment publishPagerFragment = new CollegePublishOtherFragment();
        publishPagerFragment.setTask_id(task_id);
        publishPagerFragment.setPromoterTaskNext(mNextTask);
        pageContainer.addPage(publishPagerFragment);
    }

    public void setKeyPublisher(ArrayList<CollegePublisher> key_publisher) {
        this.key_publisher = key_publisher;
    }

    @Override
    public void setNextButtonEnable() {
        ArrayList<Fragment> pages = pageContainer.getPages();
        // With no pages yet nothing happens; otherwise the last page is taken to be the
        // CollegePublishOtherFragment added by initData.
        if (pages != null && !pages.isEmpty()) {
            CollegePublishOtherFragment collegePublishOtherFragment = (CollegePublishOtherFragment) pages.get(pages.size() - 1);
            collegePublishOtherFragment.setNextButtonEnable();
        }
    }
}
