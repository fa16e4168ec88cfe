/*
 * Builds ViewPager pages that show the cover image of each video entry. Tapping a cover starts
 * PlayVideoActivity with the cover's on-screen size and centre, the cover URL, and one play URL
 * picked from the entry. Each page is sized from the screen width at a wide aspect ratio. The
 * pager's own layout params are then set to the same size and centred horizontally, which requires
 * the pager to sit inside a LinearLayout.
 */
package com.zalverio.store.ui.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.ui.video.PlayVideoActivity;
import com.zalverio.store.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频轮播适配器
 */


public class TaskDetailVideoUltraPagerAdapter extends PagerAdapter {
    private List<AllocationShareTask.VideoUrl> banners;
    private Context context;

    public TaskDetailVideoUltraPagerAdapter(Context context, List<AllocationShareTask.VideoUrl> banners) {
        this.banners = null != banners ? banners : new ArrayList<>();
        this.context = context;
    }

    public List<AllocationShareTask.VideoUrl> getBanners() {
        return banners;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // videoUrl and item are final because the click listener created below reads them.
        final AllocationShareTask.VideoUrl videoUrl = banners.get(position);
        final String item = videoUrl.video_cover;

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.task_video_layout_child, null);
        SimpleDraweeView pagerImg = (SimpleDraweeView) linearLayout.findViewById(R.id.pager_img);
        ViewGroup whole = (ViewGroup) linearLayout.findViewById(R.id.fl_whole);


        // The width is the screen width less 54dp, and the height is the width divided by 1.74.
        // For example, with a 1080px screen and 3px per dp, the width is 1080 - 162 = 918 and the
        // height is (int)(918 / 1.74) = 527.
        int baseWidth = DimenUtils.getScreenWidth() - DimenUtils.dp2px(54);
        int width = baseWidth;
        int height = ((int) (width / 1.74));


        ViewGroup.LayoutParams layoutParams = pagerImg.getLayoutParams();
        // Layout params are reapplied only when the height differs, which skips a layout request
        // when the inflated size already matches.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            layoutParams.width = width;
            pagerImg.setLayoutParams(layoutParams);
        }

        // Adding 0dp leaves the size unchanged, so the outer frame is exactly as large as the
        // cover.
        height += DimenUtils.dp2px(0);
        width += DimenUtils.dp2px(0);
        LinearLayout.LayoutParams wholeParams = (LinearLayout.LayoutParams) whole.getLayoutParams();
        wholeParams.height = height;
        wholeParams.width = width;
        wholeParams.gravity = Gravity.CENTER_VERTICAL;
        whole.setLayoutParams(wholeParams);

        // The layout is inflated with no parent and gets params only on addView, so the
        // ViewPager.LayoutParams cast must follow it.
        container.addView(linearLayout);

        ViewPager.LayoutParams params1 = (ViewPager.LayoutParams) linearLayout.getLayoutParams();
        params1.height = height;
        params1.width = width;
        linearLayout.setLayoutParams(params1);
        linearLayout.setId(R.id.item_id);

        pagerImg.setImageURI(item + "");
        pagerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayVideoActivity.class);
                // getLocationOnScreen fills in the view's top-left x and y, and half the size is
                // added to get the centre. For example, a 918 x 527 view at (81, 600) has its
                // centre at (540, 863).
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int width = v.getWidth();
                int height = v.getHeight();
                int itX = location[0] + width / 2;
                int itY = location[1] + height / 2;
                intent.putExtra("it_img_width", width);
                intent.putExtra("it_img_height", height);
                intent.putExtra("it_x", itX);
                intent.putExtra("it_y", itY);
                intent.putExtra("it_video_cover", item);
                // The play URL is taken from f20, then f10, then f30, using the first one that is
                // non-empty. If all three are empty, an empty string is sent.
                String url = "";
                if (!TextUtils.isEmpty(videoUrl.f20)) {
                    url = videoUrl.f20;
                } else if (!TextUtils.isEmpty(videoUrl.f10)) {
                    url = videoUrl.f10;
                } else if (!TextUtils.isEmpty(videoUrl.f30)) {
                    url = videoUrl.f30;
                }
                intent.putExtra("it_video_play_url", url);
                context.startActivity(intent);
            }
        });

        // This cast throws unless the pager's parent is a LinearLayout.
        LinearLayout.LayoutParams cparams = (LinearLayout.LayoutParams) container.getLayoutParams();
        cparams.width = width;
        cparams.height = height;
        cparams.gravity = Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(cparams);

        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the LinearLayout that instantiateItem returned.
        LinearLayout view = (LinearLayout) object;
        container.removeView(view);
    }
}
