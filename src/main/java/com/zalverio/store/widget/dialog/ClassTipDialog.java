/*
 * Shows a transparent, full-screen dialog that places a tip layout either in the middle of the
 * screen or just below a given screen point, and bobs its arrow image up and down. The constructor
 * inflates the layout and stretches the window over the whole screen from the top-left corner.
 * setTipLocation then positions the tip through its FrameLayout margins. startAnim runs a looping
 * arrow animation that dismiss cancels before closing.
 */
package com.zalverio.store.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalverio.store.R;

/**
 * 班级列表的新手引导：全屏蒙层上用一个跳动的箭头指向条目的“更多”按钮，点击任意处关闭。
 * setTipLocation takes the button's screen position and the item height, as recorded by the
 * adapter; a negative position leaves the tip in the middle of the screen.
 */
public class ClassTipDialog extends Dialog {

    private FrameLayout mFlRoot;
    private LinearLayout mLlTip;
    private ImageView mIvArrow;
    private ObjectAnimator mAnimator;
    /**
     * The last values passed to setTipLocation are stored here; the margins are computed from the
     * arguments directly, not from these fields.
     */
    private int mTipX = -1;
    private int mTipY = -1;
    private int mItemHeight = 0;

    public ClassTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_class_tip, null);
        mFlRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        mLlTip = (LinearLayout) view.findViewById(R.id.ll_tip);
        mIvArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // The root layout fills the window, so a tap anywhere lands on it and closes the dialog.
        mFlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            // A transparent background, MATCH_PARENT size and TOP|LEFT gravity put the window's
            // origin at the screen's top-left corner, which is what lets setTipLocation use screen
            // coordinates as margins.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            window.setAttributes(lp);
        }
    }

    /**
     * @param x          更多按钮在屏幕上的x
     * @param y          更多按钮在屏幕上的y
     * @param itemHeight 条目高度
     */
    public void setTipLocation(int x, int y, int itemHeight) {
        this.mTipX = x;
        this.mTipY = y;
        this.mItemHeight = itemHeight;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlTip.getLayoutParams();
        // If either coordinate is negative, both margins are reset so a position from an earlier
        // call does not shift the centred tip.
        if (x < 0 || y < 0) {
            params.gravity = Gravity.CENTER;
            params.leftMargin = 0;
            params.topMargin = 0;
        } else {
            // The window covers the whole screen including the status bar area, so screen
            // coordinates map onto it; the tip is drawn right under the button's row, right
            // aligned with the button.
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // The tip's right edge sits 40dp to the right of x, measured from the screen's right
            // edge. Example: width 1080, x 900, density 3 gives 1080 - 900 - 120 = 60; the margin
            // is clamped at 0 when that point is past the edge.
            params.rightMargin = Math.max(0, screenWidth - x - dp2px(40));
            // The offset below y is a third of the item height, but at least 20dp. Example: y 600,
            // itemHeight 240, density 3 gives max(80, 60) = 80, so 680 minus the status bar
            // height.
            params.topMargin = y + Math.max(itemHeight / 3, dp2px(20)) - getStatusBarHeight();
        }
        mLlTip.setLayoutParams(params);
    }

    /**
     * 箭头上下跳动
     */
    public void startAnim() {
        // Cancelling the old animator keeps repeated calls from stacking two infinite animations
        // on the same property.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The arrow rises 8dp and returns once every 800 ms, repeating until dismiss cancels it.
        mAnimator = ObjectAnimator.ofFloat(mIvArrow, "translationY", 0, -dp2px(8), 0);
        mAnimator.setDuration(800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    @Override
    public void dismiss() {
        // The animator repeats forever, so it must be stopped here; nulling it lets startAnim
        // build a fresh one next time.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.dismiss();
    }

    private int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform dimension is not found, and the height then
        // counts as 0.
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 7dp
        // at density 1.5 is 10.5, plus 0.5 gives 11.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
