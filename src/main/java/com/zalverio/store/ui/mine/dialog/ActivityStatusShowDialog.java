/*
 * Shows a dialog built from a fixed layout with one continue button, sized to the screen width
 * minus a side margin on each side and animated with a shared dialog style. Both constructors run
 * the same setup, and callers attach behavior to the button afterward through setBtnOnClick. The
 * show, hide and dismiss overrides only pass through to Dialog.
 */
package com.zalverio.store.ui.mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;

public class ActivityStatusShowDialog extends Dialog {
    private Activity mContext;
    private Button mBtnContinue;

    public ActivityStatusShowDialog(Context context) {
        super(context);
        // The cast requires an Activity, and any other Context throws ClassCastException here.
        mContext = (Activity) context;
        init();
    }

    public ActivityStatusShowDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.promoter_dialog_activity_show, null);
        mBtnContinue = viewDialog.findViewById(R.id.btn_continue);
        setContentView(viewDialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams wl = window.getAttributes();
        // This leaves 47 dp on each side. For example, a 1080 px wide screen at 3x density gives
        // 1080 - 141 * 2 = 798 px.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 47) * 2;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    /**
     * The wrapper skips a null listener, so passing null makes clicks do nothing instead of
     * throwing.
     */
    public void setBtnOnClick(final View.OnClickListener onClick) {
        if (mBtnContinue != null) {
            mBtnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        onClick.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
