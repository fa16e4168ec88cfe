/*
 * Base popup that inflates a given layout, fills the screen width and a height fitted to the
 * device, then calls the bindViews, bindEvents and bindDatas hooks in that order. Those hooks run
 * inside the constructor, before subclass field initializers and constructor bodies. Subclass
 * fields set in a hook must therefore have no initializer.
 */
package com.zalverio.store.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.utils.SimpleSystemServiceUtils;

public abstract class BasePopWindow extends PopupWindow {
    protected Context mContext;
    protected ViewGroup mContentView;
    protected int mType;
    private int actionBarHeight;

    public BasePopWindow(Context context, int layout_id) {
        super(context, null, R.style.ActivityAnimaThememainWithNoBackGround);
        this.mContext = context;
        initView(context, layout_id);
    }

    public BasePopWindow(Context context, int layout_id, int type) {
        super(context, null, R.style.ActivityAnimaThememainWithNoBackGround);
        this.mContext = context;
        this.mType = type;
        initView(context, layout_id);

    }

    protected void initView(Context context, int layout_id) {
        // The current content view is passed only as the parent for layout parameters, with
        // attachToRoot false.
        mContentView = (ViewGroup) LayoutInflater.from(context).inflate(layout_id, (ViewGroup) getContentView(), false);
        setContentView(mContentView);
        int height = ScreenUtils.getScreenHeight(context);
        int width = ScreenUtils.getScreenWidth(context);
        //虚拟导航按钮的判断
        if (SimpleSystemServiceUtils.checkDeviceHasNavigationBar(context)) {
            // With a navigation bar present the context is cast to Activity, so it must be one.
            // Outside the notch case the height loses half the action bar height: a screen of 1920
            // and a bar of 144 give 1848.
            actionBarHeight = SimpleSystemServiceUtils.getActionBarHeight((Activity) context);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //适配华为刘海屏
            if (SimpleSystemServiceUtils.hasNotchInHuawei(context)) {
                this.setHeight(height);
            } else
                this.setHeight(height - actionBarHeight / 2);
        } else {
            this.setHeight(height);
        }
        this.setContentView(mContentView);
        this.setWidth(width);
        this.setFocusable(true); // 设置PopupWindow可获得焦点
        // A transparent background with outside touch enabled lets a tap outside the popup close
        // it.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置PopupWindow的背景
        this.setOutsideTouchable(true); // 设置PopupWindow可触摸
        bindViews(mContentView);
        bindEvents();
        bindDatas();
    }

    protected void bindDatas() {
    }

    protected abstract void bindViews(View view);

    protected abstract void bindEvents();
}
