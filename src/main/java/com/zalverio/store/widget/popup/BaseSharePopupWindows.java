/*
 * Base for popups built around one PopupWindow: a subclass sets its content with setContentView,
 * may override onShow or call setBackgroundDrawable, and must call preShow before showing. preShow
 * applies the background, a wrap-content size and the touch and focus flags. The touch interceptor
 * installed in the constructor dismisses the window on an outside touch, which the window only
 * receives because preShow turns outside touch on.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 自定义浮层的基类：持有 PopupWindow（mWindow）和 WindowManager，子类用 setContentView 设置内容，
 * 显示前调用 preShow()。A touch outside the content closes the window.
 */
public class BaseSharePopupWindows {

    protected Context mContext;
    protected PopupWindow mWindow;
    protected View mRootView;
    protected Drawable mBackground = null;
    protected WindowManager mWindowManager;

    public BaseSharePopupWindows(Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        // Returning true on ACTION_OUTSIDE consumes the outside touch after dismissing; every
        // other event returns false so the content still receives it.
        mWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 显示前的设置：背景、宽高、可触摸和焦点
     */
    protected void preShow() {
        // Fails fast instead of showing an empty window when neither setContentView overload ran
        // first.
        if (mRootView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // onShow runs before the background is chosen, so a subclass may still call
        // setBackgroundDrawable from it.
        onShow();
        if (mBackground == null) {
            // With no custom background an empty BitmapDrawable is set, because PopupWindow only
            // wraps its content in its own container, which handles outside touches and the back
            // key, when a background is set.
            mWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            mWindow.setBackgroundDrawable(mBackground);
        }
        mWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setContentView(mRootView);
    }

    /**
     * preShow() 开始时调用，子类可覆盖
     */
    protected void onShow() {
    }

    public void setBackgroundDrawable(Drawable background) {
        mBackground = background;
    }

    /**
     * 设置浮层内容
     */
    public void setContentView(View root) {
        mRootView = root;
        mWindow.setContentView(root);
    }

    public void setContentView(int layoutResID) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied; preShow sizes the window instead.
        setContentView(android.view.LayoutInflater.from(mContext).inflate(layoutResID, null));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
