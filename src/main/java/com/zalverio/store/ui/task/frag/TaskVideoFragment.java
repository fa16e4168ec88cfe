/*
 * Shows a task's videos as a swipeable pager with a scaling page effect and downloads the one on
 * screen when the download view is tapped. The video list arrives in the arguments under SAVE_KEY.
 * initData reads it and builds the pager adapter from it. The click handler set in bindEvent then
 * indexes that same list by the pager's current item.
 */
package com.zalverio.store.ui.task.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.ui.task.adapter.TaskDetailVideoUltraPagerAdapter;
import com.zalverio.store.ui.task.dialog.VideoDownloadDialog;
import com.zalverio.store.widget.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class TaskVideoFragment extends BaseFragment {

    /**
     * Argument key for the parcelable video list; newInstance writes it and initData reads it.
     */
    public static String SAVE_KEY = "video";

    @BindView(R.id.ultra_viewpager)
    ViewPager ultraViewpager;
    @BindView(R.id.tv_download)
    View tv_download;

    private List<AllocationShareTask.VideoUrl> banners;

    private TaskDetailVideoUltraPagerAdapter adapter;

    public static TaskVideoFragment newInstance(ArrayList<AllocationShareTask.VideoUrl> posters) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(SAVE_KEY, posters);
        TaskVideoFragment fragment = new TaskVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_task_detail_video;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void bindEvent() {
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = ultraViewpager.getCurrentItem();
                // Guards against a current item past the end of the list, in which case the tap
                // does nothing.
                final AllocationShareTask.VideoUrl videoUrl = currentItem < banners.size() ? banners.get(currentItem) : null;
                if (videoUrl != null) {
                    VideoDownloadDialog videoDownloadDialog = new VideoDownloadDialog(mContext);
                    videoDownloadDialog.show();
                    // Once the dialog is not cancelable, back presses and outside taps do not
                    // dismiss it during the download.
                    videoDownloadDialog.setCancelable(false);
                    String url = "";
                    // Prefers f20, then f10, then f30, taking the first one that is non-empty.
                    if (!TextUtils.isEmpty(videoUrl.f20)) {
                        url = videoUrl.f20;
                    } else if (!TextUtils.isEmpty(videoUrl.f10)) {
                        url = videoUrl.f10;
                    } else if (!TextUtils.isEmpty(videoUrl.f30)) {
                        url = videoUrl.f30;
                    }
                    videoDownloadDialog.start(url);

                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        ArrayList<AllocationShareTask.VideoUrl> videoUrls = arguments.getParcelableArrayList(SAVE_KEY);
        setUltraViewpager(videoUrls);
    }

    private void setUltraViewpager(List<AllocationShareTask.VideoUrl> banners) {
        this.banners = banners;
        adapter = new TaskDetailVideoUltraPagerAdapter(getActivity(), this.banners);
        ultraViewpager.setAdapter(adapter);
        // Keeps twice the page count alive off screen, so 3 videos give a limit of 6 and every
        // page stays loaded.
        ultraViewpager.setOffscreenPageLimit(banners.size() * 2);
        ultraViewpager.setPageTransformer(false, new ScalePageTransformer());
    }


    public int getCurrentItem() {
        // Returns -1 while the pager is not bound.
        return ultraViewpager == null ? -1 : ultraViewpager.getCurrentItem();
    }
}
