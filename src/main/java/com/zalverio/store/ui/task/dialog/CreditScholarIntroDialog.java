/*
 * Shows a dialog that renders caller-supplied markup in a WebView, with a Continue button that
 * closes it. The constructor inflates the layout, sizes the window and configures the WebView
 * through HybridHelper. bindData then loads the content. Dismissing destroys the WebView, so
 * bindData belongs between construction and dismissal.
 */
package com.zalverio.store.ui.task.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.tencent.smtt.sdk.WebView;

public class CreditScholarIntroDialog extends Dialog {

    private WebView mWebView;
    private BaseActivity mContext;
    private Button mBtnContinue;


    public CreditScholarIntroDialog(Context context) {
        super(context);
        // The cast requires the context to be a BaseActivity; any other Context throws
        // ClassCastException here.
        mContext = (BaseActivity) context;
        init();
    }

    public CreditScholarIntroDialog(Context context, int theme) {
        super(context, theme);
        mContext = (BaseActivity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.task_history_dialog_credit_intro, null);
        mWebView = (WebView) viewDialog.findViewById(R.id.wb_content);
        mBtnContinue = (Button) viewDialog.findViewById(R.id.btn_continue);

        setContentView(viewDialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams wl = window.getAttributes();
        // Leaves a 36dp margin on each side: on a 1080px-wide screen at density 3, 36dp is 108px,
        // so the width is 1080 - 216 = 864px.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 36) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        HybridHelper.syncNoScale(mContext, mWebView, "");
        HybridHelper.setWebFullScreen(mWebView, false);
        HybridHelper.setWebViewClientNormal(mWebView, mContext);

        // The button only closes the dialog; callers have no hook into this click.
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void bindData(String tips) {
        String content = tips;
        // The tips string goes to HybridHelper unchanged, so any formatting must already be in it.
        HybridHelper.filterContentWithBaseUrl(mWebView, content);
    }


    @Override
    public void dismiss() {
        // Destroying the WebView frees it on close; the field keeps the destroyed instance, so
        // this dialog should not be bound or shown again afterwards.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.dismiss();
    }
}
