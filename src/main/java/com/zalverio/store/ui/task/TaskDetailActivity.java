/*
 * Shows one share task's materials as tabbed pages and lets the user share the current page or
 * download the material. initData reads the task and allocation ids from the launch intent and
 * asks the presenter for the task. The presenter answers in onGetTaskNext or onGetTaskError.
 * onGetTaskNext builds one fragment per material kind that is present, keeping fragments and
 * titles in the same order. The share button then uses the current page index to look up the
 * matching title and fragment. When the share platform reports success, the listener may ask the
 * presenter to record the share, and onShareTaskNext updates the status and posts refresh events.
 */
package com.zalverio.store.ui.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.adapter.SimpleTitleFragmentAdapter;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshHistoryProgressEvent;
import com.zalverio.store.eventbusbean.RefreshProgressEvent;
import com.zalverio.store.ui.task.contract.TaskDetailContract;
import com.zalverio.store.ui.task.dialog.ShareDialogWrapper;
import com.zalverio.store.ui.task.dialog.VideoDownloadDialog;
import com.zalverio.store.ui.task.frag.TaskArticleFragment;
import com.zalverio.store.ui.task.frag.TaskLongPosterFragment;
import com.zalverio.store.ui.task.frag.TaskPosterFragment;
import com.zalverio.store.ui.task.frag.TaskVideoFragment;
import com.zalverio.store.ui.task.presenter.TaskDetailPresenterImpl;
import com.zalverio.store.ui.task.view.TaskToastUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TaskDetailActivity extends UBaseActivity<TaskDetailContract.Presenter> implements TaskDetailContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.tab_layout_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.btn_share)
    Button btn_share;
    private String task_id;
    private String allocation_id;
    private String level;
    /**
     * Status read from the launch intent, defaulting to 3. The listener only reports a share while
     * it is 1 or 4, and onShareTaskNext moves it to 3 or 5 afterwards.
     */
    private int status;
    private AllocationShareTask task;
    /**
     * Image URLs handed to the download dialog: every poster plus the long image, filled in
     * onGetTaskNext. Video URLs are passed to the dialog separately.
     */
    private ArrayList<String> localImages;
    /**
     * Pager pages, index-aligned with titles, so a page position also selects the title that the
     * share switch matches on.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private ShareDialogWrapper mShareHelper;
    /**
     * Set before a share is reported, so repeated platform successes don't report it again. Only
     * onShareTaskError clears it, which lets the next successful share retry the report.
     */
    private boolean isPostShare;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_task_main_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public TaskDetailContract.Presenter onSetPresent() {
        return new TaskDetailPresenterImpl(this);
    }

    @Override
    public void initData() {
        // The right text is the download action; onGetTaskNext hides it again when there is no
        // poster, long image or video.
        nbv.setmCenterText("选择素材");
        nbv.setmCenterTextShow(true);
        nbv.setmRightTextShow(true);
        nbv.setmRightText("下载素材包");
        nbv.setRightTxtColor(mContext.getResources().getColor(R.color.bg_red_B62344));
        Intent intent = getIntent();
        task_id = intent.getStringExtra("it_college_task_id");
        allocation_id = intent.getStringExtra("it_allocation_id");
        level = intent.getStringExtra("it_level");
        // The fallback 3 is neither 1 nor 4, so for a task launched without a status the listener
        // never reports a share.
        status = intent.getIntExtra("it_college_task_status", 3);
        // Asynchronous; the task arrives in onGetTaskNext, and a failure shows the error overlay
        // through onGetTaskError.
        presenter.getTaskDetail(task_id, allocation_id);
    }

    @Override
    public void bindEvent() {
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be shared until onGetTaskNext has stored the task and filled the
                // page lists.
                if (task == null || mViewPager == null)
                    return;
                int currentItem = mViewPager.getCurrentItem();
                // The tab title at the current page index chooses the switch case and therefore
                // which material and fragment are shared.
                String tag = titles.get(currentItem);
                String note = "";
                String titles = task.title;
                switch (tag) {
                    case "图片":
                        TaskPosterFragment taskPosterFragment = (TaskPosterFragment) fragments.get(currentItem);
                        Bitmap bitmap = taskPosterFragment.getBitmap();
                        // With no bitmap from the poster fragment, the click ends without a dialog
                        // or a message.
                        if (bitmap != null) {
                            note = task.m_poster.note;
                            mShareHelper = ShareDialogWrapper.create(mContext).createActivityShareWindow(null, task.m_poster.title, note, null);
                            mShareHelper.setBitmap(bitmap);
                        } else {
                            return;
                        }
                        break;
                    case "长图":
                        note = task.m_long_image.note;
                        TaskLongPosterFragment longPosterFragment = (TaskLongPosterFragment) fragments.get(currentItem);
                        Bitmap bitmap2 = longPosterFragment.getBitmap();
                        // Unlike the poster case, a missing long-image bitmap shows an error toast
                        // before giving up.
                        if (bitmap2 == null) {
                            ToastUtils.showShort("操作错误，请退出页面重试");
                            return;
                        }
                        mShareHelper = ShareDialogWrapper.create(mContext).createActivityShareWindow(null, task.m_long_image.title, note, null);
                        mShareHelper.setBitmap(bitmap2);
                        break;
                    case "视频":
                        note = task.m_video.note;
                        TaskVideoFragment videoFragment = (TaskVideoFragment) fragments.get(currentItem);
                        int videoIndex = videoFragment.getCurrentItem();
                        // An index of -1 cannot address the URL list, so the click ends here.
                        if (videoIndex == -1)
                            return;
                        AllocationShareTask.VideoUrl videoUrl = task.m_video.url.get(videoIndex);
                        // The chosen video's own title and cover are shared, while the note comes
                        // from the video block as a whole.
                        mShareHelper = ShareDialogWrapper.create(mContext).createActivityShareWindow(null, videoUrl.title, note, null, videoUrl.video_cover);
                        break;
                    case "音频":
                        note = task.m_audio.note;
                        // Audio and article pass their URL as the first argument instead of
                        // setting a bitmap; only the article adds a cover.
                        mShareHelper = ShareDialogWrapper.create(mContext).createActivityShareWindow(task.m_audio.url, task.m_audio.title, note, null);
                        break;
                    case "文章":
                        note = task.m_article.note;
                        mShareHelper = ShareDialogWrapper.create(mContext).createActivityShareWindow(task.m_article.url, task.m_article.title, note, task.m_article.cover);
                        break;
                }

                if (null != mShareHelper) {
                    // The listener must be attached before the window shows, because its onResult
                    // is what reports the share to the presenter.
                    mShareHelper.setListener(listener);
                    mShareHelper.copy(note);
                    mShareHelper.showShare();
                }

            }
        });
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDownloadDialog mDialog = new VideoDownloadDialog(mContext);
                mDialog.setType(1);
                mDialog.show();
                mDialog.setCancelable(false);
                // Video URLs are passed only when the task carries a list; otherwise null goes in
                // alongside the image list.
                if (task != null && task.m_video != null && task.m_video.url != null) {
                    mDialog.startList(task.m_video.url, localImages);
                } else {
                    mDialog.startList(null, localImages);
                }

            }
        });
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                // Retries with the same ids read in initData.
                presenter.getTaskDetail(task_id, allocation_id);
            }
        });
    }

    @Override
    protected void setStatusBar(int... skinResIds) {
        // Ignores the skin ids and just makes the status bar translucent.
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    public void onGetTaskNext(AllocationShareTask task) {
        overLay.showContent();
        // Lists are recreated on each call, so a retry builds the pages from scratch.
        titles = new ArrayList<>();
        this.task = task;
        fragments = new ArrayList<>();
        localImages = new ArrayList<>();
        boolean hasDownload = false;
        // A poster tab appears only for a non-empty poster list.
        if (task.m_poster != null && task.m_poster.posters != null && !task.m_poster.posters.isEmpty()) {
            titles.add("图片");
            TaskPosterFragment fragment = null;
            // Only an is_qrcode of "1" passes share_url to the fragment; any other value, null
            // included, passes null.
            if ("1".equals(task.is_qrcode)) {
                fragment = TaskPosterFragment.newInstance(task.m_poster.posters, task.share_url);
            } else {
                fragment = TaskPosterFragment.newInstance(task.m_poster.posters, null);
            }
            localImages.addAll(task.m_poster.posters);
            fragments.add(fragment);
            hasDownload = true;
        }

        // A long-image tab needs a non-empty image URL, which is also added to the download
        // images.
        if (task.m_long_image != null && !TextUtils.isEmpty(task.m_long_image.long_image)) {
            titles.add("长图");
            TaskLongPosterFragment fragment = null;
            if ("1".equals(task.is_qrcode)) {
                fragment = TaskLongPosterFragment.newInstance(task.m_long_image.long_image, task.share_url);
            } else {
                fragment = TaskLongPosterFragment.newInstance(task.m_long_image.long_image, null);
            }
            localImages.add(task.m_long_image.long_image);
            fragments.add(fragment);
            hasDownload = true;
        }
        // The video tab sets hasDownload but adds nothing to localImages; the download dialog
        // reads the videos from the task instead.
        if (task.m_video != null && task.m_video.url != null && !task.m_video.url.isEmpty()) {
            titles.add("视频");
            TaskVideoFragment fragment = TaskVideoFragment.newInstance(task.m_video.url);
            fragments.add(fragment);
            hasDownload = true;
        }
        // Audio reuses the article fragment with the audio URL. Neither audio nor article sets
        // hasDownload, so a task with only these hides the download action.
        if (task.m_audio != null && !TextUtils.isEmpty(task.m_audio.url)) {
            titles.add("音频");
            TaskArticleFragment fragment = TaskArticleFragment.newInstance(task.m_audio.url);
            fragments.add(fragment);
        }
        if (task.m_article != null && !TextUtils.isEmpty(task.m_article.url)) {
            titles.add("文章");
            TaskArticleFragment fragment = TaskArticleFragment.newInstance(task.m_article.url);
            fragments.add(fragment);
        }
        // Example: a task with posters and a video yields titles [图片, 视频], so page 1 is the video
        // fragment and a share click there takes the video case.
        SimpleTitleFragmentAdapter mAdapter = new SimpleTitleFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mAdapter);
        mTabSliding.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab title becomes 20sp and every other title 15sp.
                int tabCount = mTabSliding.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TextView tv = mTabSliding.getTitleView(i);
                    if (i == position)
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    else
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting page 0 at setup fires no onPageSelected, so its title is enlarged after layout
        // by posting to the pager. The check skips this when there are no tabs, as with a task
        // that has no materials.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (mTabSliding == null || mTabSliding.getTabCount() == 0)
                    return;
                mTabSliding.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        });
        // The download action stays visible only if a poster, long image or video tab was added.
        nbv.setmRightTextShow(hasDownload);
    }

    @Override
    public void onShareTaskNext(GetRewardResponse response) {
        // With status 1, the reward toast shows credit and scholarship, progress is refreshed, and
        // status moves to 3, so later shares only toast. Otherwise status becomes 5, a plain
        // success toast shows, and history is refreshed. Both status changes are skipped when task
        // is null.
        if (status == 1) {
            TaskToastUtils.showShort(response.credit, response.scholarship);
            EventBus.getDefault().post(new RefreshProgressEvent());
            if (task != null) {
                task.status = 3;
                status = 3;
            }
        } else {
            if (task != null) {
                task.status = 5;
                status = 5;
            }
            ToastUtils.showShort("分享成功");
            EventBus.getDefault().post(new RefreshHistoryProgressEvent());
        }
    }

    @Override
    public void onGetTaskError() {
        overLay.showError();
    }

    @Override
    public void onShareTaskError() {
        // Clearing the flag lets the next share success try the report again.
        isPostShare = false;
    }



    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Example: with status 4, the first success posts the share and sets the flag;
            // onShareTaskNext then makes the status 5, so a second success only toasts.
            if (task != null && (status == 1 || status == 4) && presenter != null && !isPostShare) {
                isPostShare = true;
                presenter.postShare(task.task_id, level, task.allocation_id);
            } else {
                ToastUtils.showShort(R.string.share_success);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort(R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort(R.string.share_cancel);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK, whose platform callbacks reach the listener above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
