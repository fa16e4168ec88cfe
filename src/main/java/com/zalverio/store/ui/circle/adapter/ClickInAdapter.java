/*
 * Binds feed posts in three passes: a header (avatar, promoter badge, author, baby gender and age,
 * topic plus summary text that collapses past three lines), a body chosen by content_type, and a
 * footer with time, like count and comment count. The body is an image grid or single image, a
 * video cover, an audio player or an embedded web page. All rows share one MediaManager, and
 * clickPos records which data row last took it. Player state changes come back as MediPlayerBean
 * payloads, which the four-argument convert applies to the AudioPlayerView without a full rebind.
 * Image taps open PicViewerActivity with the list, the tapped index and an on-screen origin.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.ClickInBean;
import com.base.basesdk.data.response.circle.ImagesBean;
import com.base.basesdk.data.response.circle.TopicBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.ScreenUtils;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.pic.viewer.PicViewerActivity;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;
import com.zalverio.store.utils.textview.SimpleOnClickListener;
import com.zalverio.store.utils.textview.TextViewLinkSpanUtil;
import com.zalverio.store.widget.audioplay.AudioPlayerView;
import com.zalverio.store.widget.audioplay.ListOnMediaManagerPlayListenerImp;
import com.zalverio.store.widget.audioplay.MediPlayerBean;
import com.zalverio.store.widget.audioplay.MediaManager;

import java.util.ArrayList;
import java.util.List;

public class ClickInAdapter extends CommonAdapter<ClickInBean> {

    /**
     * Holds the data index (not the adapter position) of the row that last used the shared player,
     * and stays -1 until any audio is tapped.
     */
    private int clickPos = -1;//点击的item位置
    /**
     * One instance serves every row, and each audio tap reassigns its play listener to the tapped
     * row.
     */
    protected MediaManager mediaManager = new MediaManager();


    public ClickInAdapter(Context context, List<ClickInBean> mDatas) {
        super(context, R.layout.item_click_in, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, final ClickInBean item, final int position) {

        setHeadData(holder, item, position);
        setTypeData(holder, item, position);
        setFootData(holder, item, position);
    }


    /**
     * This is the partial-bind path. It reads only the first payload and assumes it is a
     * MediPlayerBean, then forwards its state code to the row's AudioPlayerView.
     */
    @Override
    protected void convert(ViewHolder holder, ClickInBean t, int position, List<Object> payloads) {
        if (payloads != null) {
            MediPlayerBean mMediPlayerBean = (MediPlayerBean) payloads.get(0);
            final AudioPlayerView mAudioPlayerView = holder.getView(R.id.audio_content_bt);

            // Codes 1 to 5 map to prepare start, prepare end, started, progress and paused. Any
            // other code, such as the 0 the click handler sends to the previous row, falls to
            // default and resets the view through onCompletion.
            switch (mMediPlayerBean.state) {
                case 1://播放准备（准备开始）
                    mAudioPlayerView.onPrepardStart();
                    break;
                case 2:

                    mAudioPlayerView.onPreparedEnd();
                    break;
                case 3:

                    mAudioPlayerView.onMusicStart();
                    break;
                case 4:
                    // A progress update carries both the current position and the total duration,
                    // so the view can draw the elapsed fraction.
                    int current_Millis = mMediPlayerBean.currentMillis;
                    int cuttent_duration = mMediPlayerBean.duration;
                    mAudioPlayerView.onPlayProgressUpdate(current_Millis, cuttent_duration);
                    break;
                case 5:
                    mAudioPlayerView.onMusicPaused();
                    break;
                default:
                    mAudioPlayerView.onCompletion();
                    break;
            }
        }
    }

    private void setHeadData(ViewHolder holder, final ClickInBean item, int position) {
        final SimpleDraweeView useImg = holder.getView(R.id.use_img);
        View useImgTip = holder.getView(R.id.use_img_tip);

        final View allContentTv = holder.getView(R.id.all_content_tv);

        TextView detailAuthorTV = holder.getView(R.id.detail_author);
        final TextView detailContentTv = holder.getView(R.id.detail_content);

        ImageView genderImg = holder.getView(R.id.gender_img);

        //设置用户信息
        useImg.setImageURI(item.user.avatar);

        // Only the exact string "1" shows the promoter badge. Both branches set visibility because
        // holders are recycled between posts.
        if (item.user.is_promoter.equals("1")) {
            useImgTip.setVisibility(View.VISIBLE);
        } else {
            useImgTip.setVisibility(View.GONE);
        }

        detailAuthorTV.setText(item.user.user_name);
        // A sex of "1" shows the boy icon, while null or any other value shows the girl icon.
        if (item.baby.sex != null && item.baby.sex.equals("1")) {//男
            genderImg.setImageResource(R.mipmap.boy);
        } else {
            genderImg.setImageResource(R.mipmap.girl);
        }
        holder.setText(R.id.baby_age, item.baby.age_desc);

        TopicBean topicBean = item.topic;
        String tipContent = "";
        String content = "";

        // The topic is wrapped in hashes, so a topic content of "Reading" becomes "#Reading#" and
        // is prefixed to the summary.
        if (topicBean != null && !TextUtils.isEmpty(topicBean.content)) {
            tipContent = "#" + topicBean.content + "#";
        }
        if (!TextUtils.isEmpty(item.summary)) {
            content = item.summary;
        }

        //设置内容
        setLinkTextView(detailContentTv, tipContent, content, topicBean != null ? topicBean.topic_id : null);//设置弹性高亮

        //设置是否显示全文
        allContentTv.setVisibility(View.VISIBLE);

        // The line limit is reset to unlimited before measuring, so a recycled view that was
        // clamped to 3 lines reports the full line count of the new text.
        detailContentTv.setMaxLines(Integer.MAX_VALUE);
        // The check is posted so that getLineCount runs after layout. For example, 5 lines are
        // clamped to 3 with an ending ellipsis and the toggle stays visible, while 2 lines hide
        // the toggle.
        detailContentTv.post(new Runnable() {
            @Override
            public void run() {
                int line = detailContentTv.getLineCount();
                if (line > 3) {
                    detailContentTv.setMaxLines(3);
                    detailContentTv.setEllipsize(TextUtils.TruncateAt.END);
                    allContentTv.setVisibility(View.VISIBLE);
                } else {
                    allContentTv.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the toggle expands the text and hides the toggle, and nothing collapses it again
        // until the row is rebound.
        allContentTv.setOnClickListener(v -> {
            if (allContentTv.getVisibility() == View.VISIBLE) {
                detailContentTv.setMaxLines(Integer.MAX_VALUE);
                allContentTv.setVisibility(View.GONE);
            }
        });
    }

    private void setTypeData(ViewHolder holder, final ClickInBean item, int position) {
        int type = item.content_type;

        // Types 1 and 5 share the image layout, and setImageDetail later hides the images for type
        // 5. Any other value changes no section visibility.
        switch (type) {
            case 1://图文
            case 5:
                holder.setViewGone(R.id.audio_detail_layout, R.id.web_detail_Layout, R.id.video_detail_layout);
                holder.setViewVisible(R.id.img_txt_detail_layout);
                setImageDetail(holder, item, position);
                break;
            case 2://视频
                holder.setViewGone(R.id.web_detail_Layout, R.id.img_txt_detail_layout, R.id.audio_detail_layout);
                holder.setViewVisible(R.id.video_detail_layout);
                setVideoDetail(holder, item, position);

                break;
            case 3://音频
                holder.setViewGone(R.id.web_detail_Layout, R.id.img_txt_detail_layout, R.id.video_detail_layout);
                holder.setViewVisible(R.id.audio_detail_layout);
                setAudioDetail(holder, item, position);

                break;
            case 4://网页
                holder.setViewGone(R.id.audio_detail_layout, R.id.img_txt_detail_layout, R.id.video_detail_layout);
                holder.setViewVisible(R.id.web_detail_Layout);
                setWebDetail(holder, item, position);

                break;
        }
    }

    //视频详情
    private void setVideoDetail(ViewHolder holder, final ClickInBean item, int position) {
        final ImageView videImg = holder.getView(R.id.vide_img);

        // Loading and resizing are posted so they run once the view is laid out. The cover's own
        // width and height are passed to the resize helper so the cover keeps its proportions.
        videImg.post(() -> {
            //加载视频封面
            ImageLoadUtils.loadImage(item.video.cover, videImg, OptionsUtil.promote_img);
            //重新绘制其大小，使视频封面达到自适应
            ViewSizeUtils.setVideoDetailImageViewSize(item.video.width, item.video.height, 91, videImg);
        });

        // The play button only shows a toast, and no video playback starts here.
        holder.getView(R.id.play_video_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("去孩宝小郑");
            }
        });
    }

    //音频详情
    private void setAudioDetail(ViewHolder holder, final ClickInBean item, final int position) {
        final AudioPlayerView mAudioPlayerView = holder.getView(R.id.audio_content_bt);

        //加载音频信息
        if (item.audio_url != null) {

            // The formatted duration is turned into seconds and then milliseconds, so 90 seconds
            // becomes 90000.
            long duaration = TimeUtil.formatTurnSecond(item.duration_format) * 1000L;

            // The player's width is derived from the clip length in milliseconds, using the bounds
            // 200 and 50.
            ViewSizeUtils.setAudioPlayerViewWidth(mAudioPlayerView, 200, 50, (int) duaration);

            mAudioPlayerView.setTime(duaration);
            // Every bind resets the view to its idle state, so a recycled holder never shows
            // another row's playback.
            mAudioPlayerView.onCompletion();

            mAudioPlayerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When another row owned the player, that row is sent a state-0 payload, which
                    // resets its view before the tapped row takes over.
                    if (clickPos != -1 && clickPos != position - 1) {
                        notifyItemChanged(clickPos, new MediPlayerBean(0));
                    }
                    // The listener notifies this adapter, which counts data rows only, so the
                    // stored value is the data index, one less than the position given to convert.
                    clickPos = position - 1;
                    //设置音频状态改变监听
                    mediaManager.setmOnMediaManagerPlayListener(new ListOnMediaManagerPlayListenerImp(clickPos, ClickInAdapter.this));
                    // The view's own state decides the action: state 4 pauses, state 5 resumes,
                    // and any other state starts playing item.audio_url.
                    switch (mAudioPlayerView.getState()) {
                        case 4:
                            mediaManager.pause();
                            break;
                        case 5:
                            mediaManager.resume();
                            break;
                        default:
                            mediaManager.playSound(item.audio_url);
                            break;
                    }
                }
            });
        }
    }

    //网页详情
    private void setWebDetail(ViewHolder holder, ClickInBean item, int position) {
        //初始化webview布局
        WebView mWvActDetail = holder.getView(R.id.my_webview);

        // Returning true consumes every touch, so the page never receives scrolls or taps.
        mWvActDetail.setOnTouchListener((v, event) -> true);

        // All these settings are reapplied on every bind because the holder's WebView is reused
        // across rows.
        mWvActDetail.getSettings().setJavaScriptEnabled(true);

        // 开启local storage
        mWvActDetail.getSettings().setDomStorageEnabled(true);

        mWvActDetail.getSettings()
                .setDefaultTextEncodingName("utf-8");// 默认编码utf-8

        // 允许JS自动打开窗口
        mWvActDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 自适配屏幕
        mWvActDetail.getSettings().setUseWideViewPort(true);
        mWvActDetail.getSettings().setLoadWithOverviewMode(true);
        // 设置默认缩放
        mWvActDetail.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWvActDetail.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //开始加载
        mWvActDetail.loadUrl(item.content);
    }

    //图文详情
    private void setImageDetail(ViewHolder holder, final ClickInBean item, final int position) {

        // The screen position of this view is later passed as the start point of the viewer's
        // opening animation.
        final View imgOrigin = holder.getView(R.id.img_origin);//获取一张图片作为切换origin
        View imgTxtDetailLayout = holder.getView(R.id.img_txt_detail_layout);
        //小图布局
        final ImageView mIvActDetailBigImage = holder.getView(R.id.iv_act_img_txt_detail_big_image);// 查看单张大图
        final GridView mEgvActDetail = holder.getView(R.id.egv_act_img_txt_detail);//gridview

        final ArrayList<ImagesBean> mImagesData = item.images;

        // With no images, the whole image section is hidden.
        if (mImagesData == null || mImagesData.isEmpty()) {
            holder.setViewGone(R.id.img_txt_detail_layout, R.id.iv_act_img_txt_detail_big_image, R.id.egv_act_img_txt_detail);
        } else {
            imgTxtDetailLayout.setVisibility(View.VISIBLE);
            mIvActDetailBigImage.setOnClickListener(v -> {
                turnToPicViewer(mImagesData, imgOrigin, 0);
            });

            // A single image is shown large and square, while two or more images go into the grid.
            boolean isOnlyOne = mImagesData.size() == 1;
            //设置gridView与 image是否可见
            mEgvActDetail.setVisibility(isOnlyOne ? View.GONE : View.VISIBLE);
            mIvActDetailBigImage.setVisibility(isOnlyOne ? View.VISIBLE : View.GONE);

            if (isOnlyOne) {
                // The layout is posted so the view is laid out before its params change. Width is
                // screen width minus 24dp, and height is set equal to it. For example, a 1080px
                // screen at density 3 gives 1080 - 72 = 1008, which makes a 1008x1008 image.
                mIvActDetailBigImage.post(() -> {

                    if (mIvActDetailBigImage != null) {
                        int width = ScreenUtils.getScreenWidth(ZalveRioApplication.getInstance());
                        width = width - DimenUtils.dp2px(24.0F);//设置每边间隔
                        FrameLayout.LayoutParams image_params = (FrameLayout.LayoutParams) mIvActDetailBigImage.getLayoutParams();
                        image_params.width = width;
                        image_params.height = width;
                        mIvActDetailBigImage.setLayoutParams(image_params);
                    }
                });

                String image_url = mImagesData.get(0).url;
                ImageLoadUtils.loadImage(image_url, mIvActDetailBigImage, OptionsUtil.promote_img);

            } else {
                // A new grid adapter is built on each bind, and the tapped grid index becomes the
                // viewer's starting position.
                mEgvActDetail.setAdapter(new ImgTxtDetailGridAdapter(mContext, mImagesData));
                mEgvActDetail.setOnItemClickListener((parent, view, index, id) -> {
                    turnToPicViewer(mImagesData, imgOrigin, index);
                });
            }
        }

        // Type 5 hides the image section even when images exist, leaving only the header text.
        if (item.content_type == 5) {
            holder.setViewGone(R.id.img_txt_detail_layout, R.id.iv_act_img_txt_detail_big_image, R.id.egv_act_img_txt_detail);
        }
    }

    //底部数据设置
    private void setFootData(ViewHolder holder, final ClickInBean item, int position) {
        TextView timeTv = holder.getView(R.id.time_tv);
        TextView praiseTv = holder.getView(R.id.praise_tv);
        TextView commentTv = holder.getView(R.id.comment_tv);

        ImageView praiseImg = holder.getView(R.id.praise_img);

        // String concatenation turns the counts and the formatted time into text.
        timeTv.setText("" + item.create_at_format);
        praiseTv.setText("" + item.like_count);
        commentTv.setText("" + item.comments_count);

        // A like_status of 1 shows the red heart, and any other value shows the plain icon.
        if (item.like_status == 1) {
            //红色
            praiseImg.setImageResource(R.mipmap.like_red);
        } else {
            //不是红色
            praiseImg.setImageResource(R.mipmap.like_2);
        }

        holder.getView(R.id.praise_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //设置文本高亮
    private void setLinkTextView(TextView tv, String tipContent, String content, String tipId) {

        // Highlighting applies only when both the topic and the summary are non-empty. Otherwise
        // the summary is set on tv as plain text.
        if (tipContent != null && !tipContent.equals("") && content != null && !content.equals("")) {
            // The topic part is drawn in #576b95 and made tappable, with the summary in black.
            // Tapping the topic shows a toast carrying the topic id.
            TextViewLinkSpanUtil.linkSpanTextView(mContext, tv, tipContent, content, "#576b95", "#000000", new SimpleOnClickListener() {
                @Override
                public void onClickLinkContent() {
                    ToastUtils.showShort("跳转话题详情---" + tipId);
                }
            });
        } else {
            tv.setText(content);
        }

    }

    /**
     * Opens the image viewer. The image list and start index go in a Bundle under it_images and
     * it_position, and the animation flag and the origin's screen x and y go under
     * it_should_animation, it_x and it_y.
     */
    private void turnToPicViewer(ArrayList<ImagesBean> mImagesData, View imgOrigin, int pos) {

        int[] location = new int[2];
        imgOrigin.getLocationOnScreen(location);
        int locationX = location[0];
        int locationY = location[1];

        Intent intent = new Intent(mContext, PicViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("it_images", mImagesData);
        bundle.putInt("it_position", pos);
        intent.putExtra("it_should_animation", true);//使用动画
        intent.putExtra("it_x", locationX);//起始位置X
        intent.putExtra("it_y", locationY);//起始位置Y
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
