/*
 * Binds recommended share tasks to item_index_recomend rows: label, title, reason, a coloured
 * reward tip, a share button styled by status, a grid of up to three cover images, and a
 * press-and-release scale animation on the row. convert drives each row and hands off to
 * inflateShareTip, inflateBtn and inflateCovers. setPoster and setVideo fill a single tile, and a
 * tapped tile opens DragPhotoActivity or PlayVideoActivity with its on-screen bounds.
 * inflatePosterAndVideo and windowsSetPoster_video_poster lay out a video plus posters in the same
 * one-, two- or three-tile layouts. isQuickCheck is adapter-wide state and, when set, hides the
 * reward tip on every row bound after setIsQuickCheck.
 */
package com.zalverio.store.ui.task.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.ImagesBean;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.ui.pic.viewer.DragPhotoActivity;
import com.zalverio.store.ui.video.PlayVideoActivity;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexTaskAdapter extends CommonAdapter<AllocationShareTask> {

    /**
     * Red background used for status 1; btn_c is the white one used for every other status.
     */
    private final Drawable btn_u;
    private final Drawable btn_c;
    private final int imageTotalWidth;
    /**
     * When true, the reward line is kept INVISIBLE, so it still takes up its space.
     */
    private boolean isQuickCheck;

    {
        // Instance initializers run after the superclass constructor returns, so these lines rely
        // on mContext already being set by CommonAdapter.
        btn_u = mContext.getResources().getDrawable(R.drawable.promoter_selector_btn_red2);
        btn_c = mContext.getResources().getDrawable(R.drawable.promoter_shape_btn_white_normal_r17);
        // Total width the cover grid may take, e.g. 1080 px screen minus dp2px(80) = 240 px at
        // density 3 gives 840 px.
        imageTotalWidth = DimenUtils.getScreenWidth() - DimenUtils.dp2px(80);

    }

    public IndexTaskAdapter(Context context, List<AllocationShareTask> datas) {
        super(context, R.layout.item_index_recomend, datas);
    }

    /**
     * Each bind replaces the row's touch listener, so recycled rows keep only one.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(ViewHolder holder, AllocationShareTask allocationShareTask, int position) {

        final LinearLayout mRootview = holder.getView(R.id.rootview);
        final FrameLayout view = holder.getView(R.id.ll_title);

        final TextView mTv_label = holder.getView(R.id.tv_label);//标签
        final TextView mTv_title = holder.getView(R.id.tv_title);//标题
        final SimpleDraweeView mIv_single = holder.getView(R.id.iv_single);//单图
        final TextView mTv_record = holder.getView(R.id.tv_record);
        final TextView mBtn_share = holder.getView(R.id.btn_share);
        final TextView mTvReason = holder.getView(R.id.tv_reason);

        mTv_title.setText("         " + allocationShareTask.title);

        mTv_label.setText(allocationShareTask.label);

        mTvReason.setText(allocationShareTask.recommend_reason);

        //是否是一键查看
        if (isQuickCheck) {
            // INVISIBLE rather than GONE keeps the row height the same in both modes.
            mTv_record.setVisibility(View.INVISIBLE);
        } else {
            mTv_record.setVisibility(View.VISIBLE);
            inflateShareTip(allocationShareTask, mTv_record);

        }

        inflateBtn(allocationShareTask, mBtn_share);


        ArrayList<String> covers = allocationShareTask.covers;

        inflateCovers(holder, covers, mIv_single);

        // Returning false leaves the event unconsumed, so the row's other touch and click handling
        // still runs after the animation starts.
        mRootview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        int duration = 250;
                        float scale = 0.96f;

                        // The running AnimatorSet is kept in the view's tag; ending it first jumps
                        // it to its final scale, so a new press or release never overlaps it.
                        // Anything else stored in this view's tag is replaced.
                        Object tag = v.getTag();
                        if (tag instanceof AnimatorSet) {
                            ((AnimatorSet) tag).end();
                        }

                        //实现缩放效果
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1f, scale);
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1f, scale);
                        scaleYAnimator.start();

                        //组合动画
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                        animatorSet.setDuration(duration);
                        animatorSet.start();
                        v.setTag(animatorSet);
                        break;
                    // Release and cancel both animate from 0.96 back to 1, so a scroll that
                    // cancels the press still restores full size.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        duration = 250;
                        scale = 0.96f;


                        tag = v.getTag();
                        if (tag instanceof AnimatorSet) {
                            ((AnimatorSet) tag).end();
                        }

                        //实现缩放效果
                        scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", scale, 1f);
                        scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", scale, 1f);
                        scaleYAnimator.start();

                        //组合动画
                        animatorSet = new AnimatorSet();
                        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                        animatorSet.setDuration(duration);
                        animatorSet.start();
                        v.setTag(animatorSet);
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Only 1, 2 or 3 covers are shown; null, empty or more than three hides all three layouts. No
     * ImagesBean list is passed to setPoster here, so no click handler is attached to these
     * images.
     */
    private void inflateCovers(ViewHolder holder, ArrayList<String> covers, SimpleDraweeView mIv_single) {
        View ll_single_layout = holder.getView(R.id.ll_single_layout);
        View ll_two_layout = holder.getView(R.id.ll_two_layout);
        View ll_three_layout = holder.getView(R.id.ll_three_layout);

        if (covers == null || covers.isEmpty()) {
            ll_single_layout.setVisibility(View.GONE);
            ll_two_layout.setVisibility(View.GONE);
            ll_three_layout.setVisibility(View.GONE);
            return;
        }


        int size = covers.size();

        // Passing iv_video0 makes setPoster hide the play icon, since these are plain covers.
        if (size == 1) {
            ll_single_layout.setVisibility(View.VISIBLE);
            ll_two_layout.setVisibility(View.GONE);
            ll_three_layout.setVisibility(View.GONE);


            ImageView iv_video0 = holder.getView(R.id.iv_video0);
            setPoster(covers.get(0), mIv_single, iv_video0, null, 0);


        } else if (size == 2) {
            ll_single_layout.setVisibility(View.GONE);
            ll_two_layout.setVisibility(View.VISIBLE);
            ll_three_layout.setVisibility(View.GONE);


            SimpleDraweeView iv_tow_1 = holder.getView(R.id.iv_tow_1);
            SimpleDraweeView iv_tow_2 = holder.getView(R.id.iv_tow_2);

            ImageView iv_video = holder.getView(R.id.iv_video);
            View fl_two = holder.getView(R.id.fl_two);


            // Two square tiles with a 5 dp gap, e.g. (840 - 15) / 2 = 412 px each at density 3.
            int singleWH = (imageTotalWidth - DimenUtils.dp2px(5)) / 2;
            setTargetWH(singleWH, singleWH, iv_tow_1);
            setTargetWH(singleWH, singleWH, iv_tow_2);
            setTargetWH(singleWH, singleWH, fl_two);


            setPoster(covers.get(0), iv_tow_1, null, null, 0);
            setPoster(covers.get(1), iv_tow_2, iv_video, null, 1);

        } else if (size == 3) {
            ll_single_layout.setVisibility(View.GONE);
            ll_two_layout.setVisibility(View.GONE);
            ll_three_layout.setVisibility(View.VISIBLE);

            SimpleDraweeView iv_three_1 = holder.getView(R.id.iv_three_1);
            SimpleDraweeView iv_three_2 = holder.getView(R.id.iv_three_2);
            SimpleDraweeView iv_three_3 = holder.getView(R.id.iv_three_3);

            ImageView iv_video = holder.getView(R.id.iv_video2);
            View fl_three = holder.getView(R.id.fl_three);

            // Three squares with two 5 dp gaps, e.g. (840 - 30) / 3 = 270 px each at density 3.
            int singleWH = (imageTotalWidth - DimenUtils.dp2px(10)) / 3;

            setTargetWH(singleWH, singleWH, iv_three_1);
            setTargetWH(singleWH, singleWH, iv_three_2);
            setTargetWH(singleWH, singleWH, iv_three_3);
            setTargetWH(singleWH, singleWH, fl_three);


            setPoster(covers.get(0), iv_three_1, null, null, 0);
            setPoster(covers.get(1), iv_three_2, null, null, 1);
            setPoster(covers.get(2), iv_three_3, iv_video, null, 2);
        } else {
            ll_single_layout.setVisibility(View.GONE);
            ll_two_layout.setVisibility(View.GONE);
            ll_three_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Combines the first video URL and the poster list into at most three tiles, then picks the
     * single layout or defers to windowsSetPoster_video_poster.
     */
    private void inflatePosterAndVideo(ViewHolder holder, AllocationShareTask allocationShareTask, SimpleDraweeView mIv_single) {
        //获取视频信息
        AllocationShareTask.VideoUrl showUrl = null;
        // Only the first entry of m_video.url is used; hasVideo is true only if it exists.
        if (allocationShareTask.m_video != null && allocationShareTask.m_video.url != null && !allocationShareTask.m_video.url.isEmpty()) {
            showUrl = allocationShareTask.m_video.url.get(0);
        }
        final boolean hasVideo = (showUrl != null);

        //获取图片信息
        ArrayList<String> posters = new ArrayList<>();
        //如果有海报
        if (allocationShareTask.m_poster != null && allocationShareTask.m_poster.posters != null && !allocationShareTask.m_poster.posters.isEmpty()) {
            ArrayList<String> postersResult = allocationShareTask.m_poster.posters;
            int size = postersResult.size();
            // Posters are capped so that the tiles never exceed three: two posters next to a
            // video, three without.
            if (hasVideo && size > 2) {
                posters.addAll(postersResult.subList(0, 2));
            } else if (!hasVideo && size > 3) {
                posters.addAll(postersResult.subList(0, 3));
            } else {
                posters.addAll(postersResult);
            }
        }

        View ll_single_layout = holder.getView(R.id.ll_single_layout);
        View ll_two_layout = holder.getView(R.id.ll_two_layout);
        View ll_three_layout = holder.getView(R.id.ll_three_layout);

        final ArrayList<ImagesBean> imagesBeans = new ArrayList<>();

        // The viewer receives only the posters, so a poster's index here matches its tile
        // position.
        for (int i = 0; i < posters.size(); i++) {
            String poster = posters.get(i);
            ImagesBean imagesBean = new ImagesBean();
            imagesBean.url = poster;
            imagesBeans.add(imagesBean);
        }

        //len==1
        if (!hasVideo && posters.size() == 1) {
            // A single poster with no video fills the one-image layout, and clicking it opens the
            // viewer at index 0.
            ll_single_layout.setVisibility(View.VISIBLE);
            ll_two_layout.setVisibility(View.GONE);
            ll_three_layout.setVisibility(View.GONE);

            ImageView iv_video0 = holder.getView(R.id.iv_video0);
            setPoster(posters.get(0), mIv_single, iv_video0, imagesBeans, 0);
        }
        //video
        else if (hasVideo && posters.isEmpty()) {
            // A video with no posters also uses the single layout, with the play icon shown.
            ll_single_layout.setVisibility(View.VISIBLE);
            ll_two_layout.setVisibility(View.GONE);
            ll_three_layout.setVisibility(View.GONE);

            ImageView iv_video0 = holder.getView(R.id.iv_video0);
            setVideo(showUrl, mIv_single, iv_video0);
        } else {
            // The cases left here add up to 0, 2 or 3 tiles, because both one-tile cases are
            // handled above.
            windowsSetPoster_video_poster(holder, posters, hasVideo, showUrl, imagesBeans, mIv_single, ll_single_layout, ll_two_layout, ll_three_layout);

        }

    }

    /**
     * Counts a video as one tile plus the posters; 2 uses the two-tile layout, any other positive
     * count uses the three-tile layout, and 0 hides everything.
     */
    private void windowsSetPoster_video_poster(ViewHolder holder, ArrayList<String> posters, boolean hasVideo, AllocationShareTask.VideoUrl showUrl, ArrayList<ImagesBean> imagesBeans, SimpleDraweeView mIv_single, View ll_single_layout, View ll_two_layout, View ll_three_layout) {
        // The single image view is hidden because this method never uses the single layout.
        mIv_single.setVisibility(View.GONE);
        int total = 0;

        if (hasVideo)
            total++;

        total += posters.size();
        // With video plus one poster, the poster takes tile 1 and the video tile 2; with two
        // posters and no video, both are posters.
        if (total == 2) {
            ll_single_layout.setVisibility(View.GONE);
            ll_two_layout.setVisibility(View.VISIBLE);
            ll_three_layout.setVisibility(View.GONE);

            SimpleDraweeView iv_tow_1 = holder.getView(R.id.iv_tow_1);
            SimpleDraweeView iv_tow_2 = holder.getView(R.id.iv_tow_2);
            ImageView iv_video = holder.getView(R.id.iv_video);
            View fl_two = holder.getView(R.id.fl_two);

            int singleWH = (imageTotalWidth - DimenUtils.dp2px(5)) / 2;

            setTargetWH(singleWH, singleWH, iv_tow_1);
            setTargetWH(singleWH, singleWH, iv_tow_2);
            setTargetWH(singleWH, singleWH, fl_two);


            setPoster(posters.get(0), iv_tow_1, null, imagesBeans, 0);

            if (hasVideo) {
                setVideo(showUrl, iv_tow_2, iv_video);
            } else {
                setPoster(posters.get(1), iv_tow_2, iv_video, imagesBeans, 1);
            }

        } else if (total > 0) {
            // Reached with a total of 3: either three posters, or two posters followed by the
            // video in the last tile.
            ll_single_layout.setVisibility(View.GONE);
            ll_two_layout.setVisibility(View.GONE);
            ll_three_layout.setVisibility(View.VISIBLE);

            SimpleDraweeView iv_three_1 = holder.getView(R.id.iv_three_1);
            SimpleDraweeView iv_three_2 = holder.getView(R.id.iv_three_2);
            SimpleDraweeView iv_three_3 = holder.getView(R.id.iv_three_3);
            ImageView iv_video = holder.getView(R.id.iv_video2);
            View fl_three = holder.getView(R.id.fl_three);


            int singleWH = (imageTotalWidth - DimenUtils.dp2px(10)) / 3;

            setTargetWH(singleWH, singleWH, iv_three_1);
            setTargetWH(singleWH, singleWH, iv_three_2);
            setTargetWH(singleWH, singleWH, iv_three_3);
            setTargetWH(singleWH, singleWH, fl_three);

            setPoster(posters.get(0), iv_three_1, null, imagesBeans, 0);
            setPoster(posters.get(1), iv_three_2, null, imagesBeans, 1);
            if (hasVideo) {
                setVideo(showUrl, iv_three_3, iv_video);
            } else {


                setPoster(posters.get(2), iv_three_3, iv_video, imagesBeans, 2);
            }
        } else {
            ll_single_layout.setVisibility(View.GONE);
            ll_two_layout.setVisibility(View.GONE);
            ll_three_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the view's existing LayoutParams in place, so the view must already have them (it is
     * inflated inside a parent). setLayoutParams then asks for a new layout.
     */
    private void setTargetWH(int singleW, int singleH, View iv_tow_1) {
        ViewGroup.LayoutParams layoutParams = iv_tow_1.getLayoutParams();
        layoutParams.height = singleH;
        layoutParams.width = singleW;
        iv_tow_1.setLayoutParams(layoutParams);
    }

    /**
     * Hides the play icon when one is given, because this tile shows a still image. A click
     * handler is added only when a viewer list is passed in.
     */
    private void setPoster(String posters, final SimpleDraweeView iv_tow_2, ImageView iv_video, final ArrayList<ImagesBean> imagesBeans, final int position) {
        if (iv_video != null)
            iv_video.setVisibility(View.GONE);

        iv_tow_2.setImageURI(posters);

        if (imagesBeans != null)
            iv_tow_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tile's screen position and size let the viewer animate out from where
                    // the image sits; it_position picks the starting image in it_images.
                    Intent intent = new Intent(mContext, DragPhotoActivity.class);
                    intent.putExtra("it_should_animation", true);
                    int[] location = new int[2];
                    iv_tow_2.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];

                    int width = iv_tow_2.getWidth();
                    int height = iv_tow_2.getHeight();
                    Bundle bundle = new Bundle();
                    intent.putExtra("it_left", left);
                    intent.putExtra("it_top", top);
                    intent.putExtra("it_img_width", width);
                    intent.putExtra("it_img_height", height);
                    intent.putExtra("it_should_animation", true);

                    intent.putExtra("it_images", imagesBeans);
                    intent.putExtra("it_position", position);
                    intent.putExtra("it_show_close_icon", true);

                    mContext.startActivity(intent);
                }
            });
    }

    /**
     * Shows the play icon and the video cover, and on click opens the player with the size and
     * centre of the tapped tile.
     */
    private void setVideo(final AllocationShareTask.VideoUrl showUrl, final SimpleDraweeView iv_tow_2, ImageView iv_video) {
        if (iv_video != null)
            iv_video.setVisibility(View.VISIBLE);

        iv_tow_2.setVisibility(View.VISIBLE);
        iv_tow_2.setImageURI(showUrl.video_cover);
        iv_tow_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PlayVideoActivity.class);

                int[] location = new int[2];
                v.getLocationOnScreen(location);

                int width = v.getWidth();
                int height = v.getHeight();
                // Centre of the tapped tile, e.g. a tile at x 100 and 412 px wide gives it_x = 100
                // + 206 = 306.
                int x = location[0] + width / 2;
                int y = location[1] + height / 2;
                intent.putExtra("it_img_width", width);
                intent.putExtra("it_img_height", height);
                intent.putExtra("it_x", x);
                intent.putExtra("it_y", y);

                intent.putExtra("it_video_cover", showUrl.video_cover);

                // Tries f20, then f10, then f30; if all are empty, the player receives an empty
                // string.
                String url = "";
                if (!TextUtils.isEmpty(showUrl.f20)) {
                    url = showUrl.f20;
                } else if (!TextUtils.isEmpty(showUrl.f10)) {
                    url = showUrl.f10;
                } else if (!TextUtils.isEmpty(showUrl.f30)) {
                    url = showUrl.f30;
                }

                intent.putExtra("it_video_play_url", url);

                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Status 1 gets the red "分享" style and every other status the white "再分享" style. In both cases
     * the button is made non-clickable, so the TextView does not handle taps itself.
     */
    private void inflateBtn(AllocationShareTask allocationShareTask, TextView mBtn_share) {
        if (allocationShareTask.status == 1) {
            mBtn_share.setBackground(btn_u);
            mBtn_share.setText("分享");
            mBtn_share.setTextColor(mContext.getResources().getColor(R.color.bg_white));
            mBtn_share.setClickable(false);
        } else {
            mBtn_share.setBackground(btn_c);
            mBtn_share.setText("再分享");
            mBtn_share.setTextColor(mContext.getResources().getColor(R.color.black));
            mBtn_share.setClickable(false);
        }

    }

    /**
     * Builds the reward sentence and colours only the amounts. A credit or scholarship that is
     * empty or parses to zero is left out, and with neither there are no spans at all.
     */
    private void inflateShareTip(AllocationShareTask allocationShareTask, TextView mTv_record) {
        String shareTip;

        if (allocationShareTask.status == 3) {
            shareTip = "已成功获得：";
        } else {
            shareTip = "分享成功获得：";
        }
        String credit = allocationShareTask.credit;
        String scholarship = allocationShareTask.scholarship;

        boolean exit_credit = false;
        boolean exit_scholarship = false;
        // The two flags choose the span case below and whether " | " separates the parts.
        if (!TextUtils.isEmpty(credit) && NumberFormatterUtils.parseInt(credit) != 0) {
            exit_credit = true;
            shareTip += credit + "学分";
        }
        if (!TextUtils.isEmpty(scholarship) && NumberFormatterUtils.parseInt(scholarship) != 0) {
            exit_scholarship = true;
            if (exit_credit) {
                shareTip += " | " + scholarship + "奖学金";
            } else {
                shareTip += scholarship + "奖学金";
            }
        }

        // Span offsets are found by searching for fixed characters in the finished string, so they
        // depend on the exact wording of the prefix and suffixes above.
        SpannableString spannableString = new SpannableString(shareTip);

        int start;
        int end;
        int start2;
        int end2;
        // Example: "分享成功获得：10学分 | 5奖学金" has 得 at 5, so start is 7 (skipping 得 and ：) and end is 9
        // at 学, colouring "10". The 学 in 奖学金 does not matter because indexOf finds the first 学.
        if (exit_credit && exit_scholarship) {

            start = shareTip.indexOf("得") + 2;
            end = shareTip.indexOf("学");

            // Continuing the example, | is at 12 and 奖 at 15, so the range 13 to 15 colours " 5",
            // including the space after the bar.
            start2 = shareTip.indexOf("|") + 1;
            end2 = shareTip.indexOf("奖");

            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_red_9B1C39)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_red_9B1C39)),
                    start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (exit_credit) {
            // The same +2 offset applies to the "已成功获得：" prefix: 得 is at 4 there, so colouring
            // starts at 6.
            start2 = shareTip.indexOf("得") + 2;
            end2 = shareTip.indexOf("学");

            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_red_9B1C39)),
                    start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (exit_scholarship) {
            // With only a scholarship, the amount runs from just after "：" up to 奖.
            start2 = shareTip.indexOf("得") + 2;
            end2 = shareTip.indexOf("奖");

            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_red_9B1C39)),
                    start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTv_record.setText(spannableString);
    }


    /**
     * Changes only the field; rows already on screen keep their old state until they are bound
     * again.
     */
    public void setIsQuickCheck(boolean isQuickCheck) {
        this.isQuickCheck = isQuickCheck;
    }
}
