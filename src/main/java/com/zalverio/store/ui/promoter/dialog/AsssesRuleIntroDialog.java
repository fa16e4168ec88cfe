/*
 * Shows a rule introduction in a dialog with a fixed title, an HTML body rendered in an embedded
 * WebView, and one button that closes it. The constructor inflates the layout, sizes the window
 * and prepares the WebView through HybridHelper. Callers then pass the HTML to bindData and call
 * show. Dismissal destroys the WebView before the window closes.
 */
package com.zalverio.store.ui.promoter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * 描述：enter assess rule dialog
 */

public class AsssesRuleIntroDialog extends Dialog {
    private BaseActivity mContext;
    private TextView mTvTitle;
    private WebView mWebView;
    private Button mBtnContinue;

    public AsssesRuleIntroDialog(Context context) {
        super(context);
        // The cast requires the context to be a BaseActivity. Any other Context throws
        // ClassCastException here, before init runs.
        mContext = (BaseActivity) context;
        init();
    }

    public AsssesRuleIntroDialog(Context context, int theme) {
        super(context, theme);
        mContext = (BaseActivity) context;
        init();
    }


    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.task_assess_rule_intro, null);
        mTvTitle = (TextView) viewDialog.findViewById(R.id.tv_title);
        mWebView = (WebView) viewDialog.findViewById(R.id.wb_content);
        mBtnContinue = (Button) viewDialog.findViewById(R.id.btn_continue);
        setContentView(viewDialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style_assess);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is the screen width less a 36 dp margin on each side. For example, on a 1080
        // px screen where 36 dp is 108 px, the dialog is 1080 - 216 = 864 px wide, and its height
        // follows the content.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 36) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        HybridHelper.syncNoScale(mContext, mWebView, "");
        HybridHelper.setWebFullScreen(mWebView, false);
        HybridHelper.setWebViewClientNormal(mWebView, mContext);
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvTitle.setText("欢迎来到孩宝学院");
    }

    public void bindData(String tips) {
        // A null or empty tips string loads nothing, so the WebView keeps whatever it already
        // showed.
        if (!TextUtils.isEmpty(tips)) {
            String content = tips;
            HybridHelper.filterContentWithBaseUrl(mWebView, content);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        //dismiss时销毁webview
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.dismiss();
    }

}
