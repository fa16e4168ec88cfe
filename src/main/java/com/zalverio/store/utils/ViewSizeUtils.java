/*
 * Sizes views from the screen width minus a dp margin, and moves an audio player's right margin
 * according to a duration value. Each method reads the view's layout params, overwrites width,
 * height or margin, and sets them back on the view so the change takes effect.
 */
package com.zalverio.store.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.widget.audioplay.AudioPlayerView;

public class ViewSizeUtils {


    /**
     * 进入视频详情页视频比例保持一致.
     *
     * @param radio_height
     * @param radio_width
     * @param imageViewSpaceDp imageView 的应该距离 左右 各多少间距.
     * @param draweeView
     */
    public static void setVideoDetailImageViewSize(int radio_width, int radio_height,
                                                   int imageViewSpaceDp, ImageView draweeView) {


        // The whole dp amount is subtracted once from the screen width, not once per side.
        int max_width = ScreenUtils.getScreenWidth(ZalveRioApplication.getInstance()) - DimenUtils.dp2px(imageViewSpaceDp);
        int h = radio_height;
        int w = radio_width;
        ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        // Only FrameLayout and RelativeLayout params are resized; any other params type leaves the
        // view as it is.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams image_params = ((FrameLayout.LayoutParams) layoutParams);


            // A zero width or height leaves the layout unchanged instead of dividing by zero.
            if (h != 0 && w != 0) {
                float scale = w * 1.0f / (h * 1.0f);
                // The longer side gets max_width: with max_width 1000, a 16:9 source gets 1000 by
                // 562 and a 9:16 one gets 562 by 1000.
                if (scale >= 1f) {
                    // 横图像素.
                    image_params.width = max_width;
                    image_params.height = (int) ((float) max_width / scale);

                } else {
                    //竖图像素.
                    image_params.width = (int) ((float) max_width * scale);
                    image_params.height = max_width;
                }


                draweeView.setLayoutParams(image_params);
            }
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams image_params = ((RelativeLayout.LayoutParams) layoutParams);


            if (h != 0 && w != 0) {
                float scale = w * 1.0f / (h * 1.0f);
                if (scale >= 1f) {
                    //横图

                    image_params.width = max_width;
                    image_params.height = (int) ((float) max_width / scale);

                } else {
                    // 竖图
                    image_params.width = (int) ((float) max_width * scale);
                    image_params.height = max_width;
                }


                draweeView.setLayoutParams(image_params);
            }
        }


    }

    /**
     * 设置视频详情页面,音频的播放位置
     */
    public static void setAudioPlayerViewWidth(AudioPlayerView mAudioPlayerView, int defaultMarginRight, int maxMarginRight, int mCurrentDuration) {

        // The params must be RelativeLayout.LayoutParams; otherwise the cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) mAudioPlayerView.getLayoutParams();
        // Durations up to 60000 use the default margin, 300000 and above use the max margin, and
        // values between move linearly across the 240000-wide span.
        if (mCurrentDuration <= 60000) {
            videoLayoutParams.rightMargin = DimenUtils.dp2px(defaultMarginRight);
        } else if (mCurrentDuration > 60000 && mCurrentDuration < 300000) {
            float marginPerMs = DimenUtils.dp2px(defaultMarginRight - maxMarginRight) * 1.0f / 240000 * 1.0f;
            // With default 100, max 20 and duration 180000, the cut is half of dp2px(80), so the
            // margin lands about halfway between the two ends.
            int marginCut = (int) ((mCurrentDuration - 60000) * marginPerMs);
            videoLayoutParams.rightMargin = DimenUtils.dp2px(defaultMarginRight) - marginCut;
        } else {
            videoLayoutParams.rightMargin = DimenUtils.dp2px(maxMarginRight);

        }
        mAudioPlayerView.setLayoutParams(videoLayoutParams);

    }


    /**
     * 按照屏幕宽度 同比例缩放
     *
     * @param imgWidth
     * @param imgHeight
     * @param spaceDp   左右与屏幕边缘的距离
     * @param img
     */
    public static void setScaleView(View img, int spaceDp, int imgWidth, int imgHeight) {

        int width = ScreenUtils.getScreenWidth(ZalveRioApplication.getInstance()) - DimenUtils.dp2px(spaceDp);

        ViewGroup.LayoutParams img_params = img.getLayoutParams();

        img_params.width = width;
        // Height keeps the image's aspect ratio at the new width: width 1000 and a 400x300 image
        // give 750.
        img_params.height = (int) (width * imgHeight * 1.0f / (imgWidth * 1.0f));

        img.setLayoutParams(img_params);
    }

    /**
     * 按照屏幕宽度减去左右间距设置控件宽度
     */
    public static void setViewWidth(View img, int leftandRignt) {
        int width = ScreenUtils.getScreenWidth(ZalveRioApplication.getInstance()) - DimenUtils.dp2px(leftandRignt);
        ViewGroup.LayoutParams img_params = img.getLayoutParams();
        // Only the width changes; the height keeps whatever the params already held.
        img_params.width = width;
        img.setLayoutParams(img_params);
    }

    /**
     * 按照屏幕宽度 同比例缩放
     *
     * @param spaceDp 左右与屏幕边缘的距离
     * @param img
     */
    public static void setImageView16_9(View img, int spaceDp) {

        int width = ScreenUtils.getScreenWidth(ZalveRioApplication.getInstance()) - DimenUtils.dp2px(spaceDp);

        ViewGroup.LayoutParams img_params = img.getLayoutParams();

        img_params.width = width;
        // The height is truncated: width 1000 gives 562.
        img_params.height = (int) (width * 9f / 16f);

        img.setLayoutParams(img_params);
    }


}
