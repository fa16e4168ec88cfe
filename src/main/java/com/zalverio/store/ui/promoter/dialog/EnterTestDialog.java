/*
 * Shows a fixed-layout dialog with an image, title, text and one button, sized to the screen width
 * minus side margins. The button does nothing until setBtnOnClick installs a handler, which runs
 * the caller's listener and then dismisses. show, hide and dismiss only delegate to Dialog.
 */
package com.zalverio.store.ui.promoter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;

/**
 * 描述：enter test dialog
 */

public class EnterTestDialog extends Dialog {
    private Activity mContext;
    private SimpleDraweeView mIvTitle;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnContinue;

    public EnterTestDialog(Context context) {
        super(context);
        mContext = (Activity) context;
        init();
    }

    public EnterTestDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity or this cast throws ClassCastException.
        mContext = (Activity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.promoter_dialog_enter_test, null);
        mIvTitle = (SimpleDraweeView) viewDialog.findViewById(R.id.iv_title);
        mTvTitle = (TextView) viewDialog.findViewById(R.id.tv_title);
        mTvContent = (TextView) viewDialog.findViewById(R.id.tv_content);
        mBtnContinue = (Button) viewDialog.findViewById(R.id.btn_continue);
        setContentView(viewDialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is the screen width minus 47 dp on each side; for example, 1080 - 2 * 141 =
        // 798 px when 47 dp is 141 px.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 47) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

    }

    /**
     * Each call replaces the previous handler. A null listener still gives a button that closes
     * the dialog. mBtnContinue is null only if the layout lacks that id, in which case nothing is
     * installed.
     */
    public void setBtnOnClick(final View.OnClickListener onClick) {
        if (mBtnContinue != null) {
            mBtnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        onClick.onClick(v);
                    }
                    // dismiss runs after the caller's listener, so the listener sees the dialog
                    // still open.
                    dismiss();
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
