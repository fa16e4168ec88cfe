/*
 * A toast that adds its view straight to the WindowManager as a TYPE_TOAST window that cannot be
 * focused or touched. show and cancel hand the instance to CustomToastManager, which posts the
 * mShow and mHide runnables on its Handler and uses getDurationMillis as the hide delay.
 * handleShow must claim the manager's single view slot before adding the view to the window, so at
 * most one of these toast views is attached at a time. setText has to run before setGravity,
 * because setGravity reads the context of mView; makeText calls them in that order.
 */
package com.base.basesdk.view.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.basesdk.R;

/**
 * 实现自定义Toast父类 包含了具体的显示逻辑
 *
 */

public class CustomToast implements IToast {
    private Context mContext;
    private WindowManager mWindowManager;
    private View mView;
    private WindowManager.LayoutParams mParams;
    /**
     * Read by CustomToastManager as the delay before hiding and before moving on to the next
     * queued toast.
     */
    private long mDurationMillis;

    /**
     * These are not run directly. The manager posts them on its Handler so that showing and hiding
     * happen on that Handler's thread.
     */
    private final Runnable mShow = new Runnable() {
        @Override
        public void run() {
            handleShow();
        }
    };

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };

    /**
     * 实例化自定义的Toast，并显示消息
     *
     * @param context  上下文对象
     * @param text     提示消息
     * @param duration 显示时长（毫秒）
     * @return CustomToast 对象
     */
    public static IToast makeText(Context context, String text, long duration) {
        // The call order matters: setText creates mView, which setGravity then dereferences.
        return new CustomToast(context).setText(text).setDuration(duration).setGravity(Gravity.CENTER, 0, 0);
    }

    public CustomToast(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = android.R.style.Animation_Toast;
        // The window is not focusable, so key input stays with the app. It is not touchable, so
        // touches pass through it. It keeps the screen on while it is attached.
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.setTitle("Toast");
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Center is the default until setGravity or setmParams overrides it.
        mParams.gravity = Gravity.CENTER;
    }

    @TargetApi(17)
    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        int finalGravity = gravity;
        if (Build.VERSION.SDK_INT >= 17) {
            // From API 17, relative START and END are turned into absolute LEFT and RIGHT using
            // the view's layout direction. For example, START in a right-to-left layout becomes
            // RIGHT.
            Configuration config = mView.getContext().getResources().getConfiguration();
            finalGravity = Gravity.getAbsoluteGravity(gravity, config.getLayoutDirection());
        }

        mParams.gravity = finalGravity;
        // The weight is only set when both horizontal gravity bits are present, which is
        // fill-horizontal. The window then stretches across the width; the vertical check works
        // the same way.
        if ((finalGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.HORIZONTAL_GRAVITY_MASK) {
            mParams.horizontalWeight = 1.0f;
        }
        if ((finalGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.VERTICAL_GRAVITY_MASK) {
            mParams.verticalWeight = 1.0f;
        }
        mParams.y = yOffset;
        mParams.x = xOffset;

        return this;
    }

    @Override
    public IToast setDuration(long durationMillis) {
        // A negative duration becomes 0, which means a hide with no delay. Note that an explicit 0
        // maps to a default length instead.
        if (durationMillis < 0L) {
            mDurationMillis = 0L;
            return this;
        }
        // 0 和 1 分别对应短时长和长时长
        if (durationMillis == 0L) {
            mDurationMillis = 2000L;
        } else if (durationMillis == 1L) {
            mDurationMillis = 3500L;
        } else {
            mDurationMillis = durationMillis;
        }
        return this;
    }

    @Override
    public IToast setView(View view) {
        mView = view;
        return this;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        mParams.horizontalMargin = horizontalMargin;
        mParams.verticalMargin = verticalMargin;
        return this;
    }

    @Override
    public IToast setText(String text) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh layout is inflated on every call, replacing any view set earlier. The layout
        // must contain the toast_message TextView.
        View view = inflater.inflate(R.layout.layout_center_toast, null);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(R.id.toast_message);
            tv.setText(text);
            setView(view);
        }
        return this;
    }

    @Override
    public void show() {
        // The manager decides when this toast actually appears, and a toast already on screen is
        // hidden first.
        CustomToastManager.getInstance().show(this);
    }

    @Override
    public void cancel() {
        CustomToastManager.getInstance().cancel(this);
    }

    private void handleShow() {
        if (mView != null) {
            // If the view is still attached from an earlier show, it is detached from both the
            // manager's slot and the window before being added again.
            if (mView.getParent() != null) {
                CustomToastManager.getInstance().removeView(mView);
                mWindowManager.removeView(mView);
            }
            // When the slot is already held by another view, addView returns false and nothing is
            // displayed.
            if (CustomToastManager.getInstance().addView(mView)){
                try {
                    mWindowManager.addView(mView, mParams);
                } catch (Exception e) {
                    // If adding the window fails, the slot is released so that later toasts are
                    // not blocked.
                    CustomToastManager.getInstance().removeView(mView);
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleHide() {
        if (mView != null) {
            // When this view is attached, it is removed and its slot freed. Otherwise, whatever
            // view is left in the manager's slot is taken out of it and detached from the window
            // if it is still attached.
            if (mView.getParent() != null) {
                CustomToastManager.getInstance().removeView(mView);
                mWindowManager.removeView(mView);
            }else{
                View view = CustomToastManager.getInstance().getView();
                if (view!=null){
                    if (view.getParent()!=null){
                        mWindowManager.removeView(view);
                    }
                }
            }
        }else{
            // With no own view, the only cleanup is the view left in the manager's slot.
            View view = CustomToastManager.getInstance().getView();
            if (view!=null){
                if (view.getParent()!=null){
                    mWindowManager.removeView(view);
                }
            }
        }
    }

    public WindowManager getmWindowManager() {
        return mWindowManager;
    }

    public CustomToast setmWindowManager(WindowManager mWindowManager) {
        this.mWindowManager = mWindowManager;
        return this;
    }

    public long getDurationMillis() {
        return mDurationMillis;
    }

    /**
     * This skips the 0/1 mapping and the negative clamp that setDuration applies.
     */
    public CustomToast setmDurationMillis(long mDurationMillis) {
        this.mDurationMillis = mDurationMillis;
        return this;
    }

    public View getmView() {
        return mView;
    }

    public CustomToast setmView(View mView) {
        this.mView = mView;
        return this;
    }

    public WindowManager.LayoutParams getmParams() {
        return mParams;
    }

    public CustomToast setmParams(WindowManager.LayoutParams mParams) {
        // Replacing the params object drops any gravity and margins set on the old one. The new
        // params take effect at the next handleShow.
        this.mParams = mParams;
        return this;
    }

    public Context getmContext() {
        return mContext;
    }

    public CustomToast setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    /**
     * These are exposed so CustomToastManager can post the show and hide steps.
     */
    public Runnable getShow() {
        return mShow;
    }

    public Runnable getHide() {
        return mHide;
    }
}
