/*
 * Shows HTML tips in an embedded WebView inside a dialog whose single button depends on an apply
 * status. init inflates the layout, sizes the window and prepares the WebView. bindData then loads
 * the HTML and chooses the button text and action. For status 1 the button only closes the dialog;
 * any other value also posts a GoToStoreUrlEvent on the default EventBus before closing. Dismissal
 * destroys the WebView.
 */
package com.zalverio.store.ui.promoter.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.zalverio.store.eventbusbean.GoToStoreUrlEvent;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

public class CollegeTipsDialog extends Dialog {
    private BaseActivity mContext;
    private WebView mWebView;
    private Button mBtnContinue;
    private int college_apply_status;

    public CollegeTipsDialog(Context context) {
        super(context);
        // The context must be a BaseActivity or this cast throws ClassCastException.
        mContext = (BaseActivity) context;
        init();
    }

    public CollegeTipsDialog(Context context, int theme) {
        super(context, theme);
        mContext = (BaseActivity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.promoter_dialog_college_tips, null);
        mWebView = (WebView) viewDialog.findViewById(R.id.wb_content);
        mBtnContinue = (Button) viewDialog.findViewById(R.id.btn_continue);
        setContentView(viewDialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is the screen width less 47 dp per side. For example, on a 1080 px screen
        // where 47 dp is 141 px, the dialog is 1080 - 282 = 798 px wide.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 47) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        HybridHelper.syncNoScale(mContext, mWebView, "");
        HybridHelper.setWebFullScreen(mWebView, false);
        HybridHelper.setWebViewClientNormal(mWebView, mContext);
    }

    /**
     * init sets no click listener, so the button has no action until this method runs. Calling it
     * again replaces both the page content and the listener.
     */
    public void bindData(String tips, int college_apply_status) {
        //render html
        String content = tips;
        HybridHelper.filterContentWithBaseUrl(mWebView, content);
        //click
        this.college_apply_status = college_apply_status;
        // Only the value 1 selects the confirm-only button. The values 0 and 2, negative numbers
        // and any other value take the branch that posts the event.
        if (college_apply_status != 1) {
            mBtnContinue.setText("去童书馆");
            mBtnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // What happens next is up to the subscribers of GoToStoreUrlEvent. The dialog
                    // itself only posts the event and closes.
                    EventBus.getDefault().post(new GoToStoreUrlEvent());
                    CollegeTipsDialog.this.dismiss();
                }
            });
        } else {
            mBtnContinue.setText("确定");
            mBtnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CollegeTipsDialog.this.dismiss();
                }
            });
        }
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
