/*
 * Watches page loading and, once progress reaches 100, checks the web view's height every 500 ms
 * for up to 3000 ms. When the height passes mHeightLimit, type 0 moves the buy button out of its
 * parent into the screen layout as a bottom-floating view. Any other type resizes the web view and
 * its sibling content for an article page. releaseTimer stops the checks and lets the next full
 * load start a new timer.
 */
package com.zalverio.store.hybrid;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalverio.store.utils.DimenUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class HybridHeightWebChromeClient extends WebChromeClient {
    private final WebView target;
    private final View parentScroll;
    private final View btn;
    /**
     * 0为 老的活动模版（悬浮按钮）
     * 1为 普通文章模版
     */
    private int mNormalType = 0;
    /**
     * Pixel threshold compared against the larger of the view height and the content height.
     */
    private int mHeightLimit = 10000;
    private long mCountDownTime = 3000;

    private CountDownTimer countDownTimer;

    public HybridHeightWebChromeClient(WebView target, View parentScroll, View btn) {
        super();
        this.target = target;
        this.parentScroll = parentScroll;
        this.btn = btn;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Progress can report 100 more than once; the null check keeps a single timer until
        // releaseTimer clears it.
        if (newProgress >= 100 && countDownTimer == null) {
            countDownTimer = new CountDownTimer(mCountDownTime, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    considerHeight(target, parentScroll, btn);
                }

                private void considerHeight(WebView mWvActDetail, View parentScroll, View btn) {
                    if (mWvActDetail != null) {
                        // Example: a view height of 1920 and a content height of 12000 give 12000,
                        // which exceeds the default limit of 10000 and triggers the layout change.
                        int mContentHeight = Math.max(mWvActDetail.getHeight(), mWvActDetail.getContentHeight());
                        if (mContentHeight > mHeightLimit) {
                            if (mNormalType == 0) floatBtn(btn, parentScroll);
                            else floatForNormalArticle(mWvActDetail, parentScroll, btn);
                            // Cancelling from inside the tick stops further ticks, so the layout
                            // is moved only once. The field stays non-null, which blocks a new
                            // timer.
                            countDownTimer.cancel();
                        }
                    }
                }

                // If the limit is never passed within 3000 ms, nothing changes and the timer
                // reference is kept.
                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }

    private void floatForNormalArticle(WebView mWvActDetail, View parentScroll, View btn) {
        if (btn.getVisibility() != View.GONE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWvActDetail.getLayoutParams();
            int measuredHeight = parentScroll.getMeasuredHeight();
            // Example: if the parent measures 1800 and dp2px(58) returns 174, the web view becomes
            // 1626 tall.
            layoutParams.height = measuredHeight - DimenUtils.dp2px(58);
            layoutParams.bottomMargin = 0;
            mWvActDetail.setLayoutParams(layoutParams);

            /**
             * 针对id_layout_act_detail矫正高度
             */
            ViewGroup contentView = (ViewGroup) parentScroll;
            View view = contentView.getChildAt(0);
            FrameLayout.LayoutParams layoutViewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutViewParams.height = measuredHeight;
            view.setLayoutParams(layoutViewParams);
            view.setMinimumHeight(measuredHeight);
            view.setPadding(0,0,0,0);
            //从新显示购买按钮
            LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) btn.getLayoutParams();
            btnLp.topMargin = DimenUtils.dp2px(5);
            btn.setLayoutParams(btnLp);
        }
    }

    private void floatBtn(View btn, View parentScroll) {
        //将普通购买按钮布局转为悬浮
        ViewGroup mParentLayout = (ViewGroup) btn.getParent();
        // The button must leave its old parent before addView, because Android rejects a child
        // that already has a parent.
        mParentLayout.removeView(btn);
        ViewGroup mScreenLayout = (ViewGroup) parentScroll.getParent();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) btn.getLayoutParams());
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = 0;
        btn.setLayoutParams(layoutParams);
        mScreenLayout.addView(btn);
    }

    public void releaseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setHeightLimit(int heightLimit) {
        this.mHeightLimit = heightLimit;
    }

    public void setNormalType(int normalType) {
        this.mNormalType = normalType;
    }
}
