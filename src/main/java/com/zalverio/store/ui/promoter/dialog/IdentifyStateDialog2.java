/*
 * Shows the review result of submitted information as an icon, title, body and one button chosen
 * from a status code. setStatus stores the code and an optional listener, then calls bindData,
 * which fills the views and sets the button action. setMsg provides body text that overrides the
 * default when non-empty. Every state's button dismisses the dialog; only state 1 then calls the
 * caller's listener.
 */
package com.zalverio.store.ui.promoter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;

/**
 * 描述：update photo state dialog
 */

public class IdentifyStateDialog2 extends Dialog {
    private Activity mContext;

    private ImageView mIvTitle;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnContinue;
    /**
     * 0:等待审核
     * 1:审核成功
     * 2:审核失败
     */
    private int status;
    /**
     * Custom body text. bindData uses it only when it is non-empty.
     */
    private String msg;

    public IdentifyStateDialog2(Context context) {
        super(context);
        mContext = (Activity) context;
        init();
    }

    public IdentifyStateDialog2(Context context, int theme) {
        super(context, theme);
        mContext = (Activity) context;
        // The context must be an Activity or this cast throws ClassCastException.
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.promoter_dialog_task_identify_state2, null);
        mIvTitle = (ImageView) viewDialog.findViewById(R.id.iv_title);
        mTvTitle = (TextView) viewDialog.findViewById(R.id.tv_title);
        mTvContent = (TextView) viewDialog.findViewById(R.id.tv_content);
        mBtnContinue = (Button) viewDialog.findViewById(R.id.btn_continue);
        setContentView(viewDialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 47) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

    }

    /**
     * The button has no listener until this runs. out is used only for status 1 and is ignored for
     * 0 and 2.
     */
    public void setStatus(int status, View.OnClickListener out) {
        this.status = status;
        bindData(status, out);
    }

    private void bindData(int status, final View.OnClickListener out) {
        String title = "";
        int resId = 0;
        String content = "";
        String btnContent = "";
        View.OnClickListener clickListener = null;

        // Values other than 0, 1 and 2 match no case. The views then get empty strings, resource
        // id 0 and a null button listener.
        switch (status) {
            case 0:
                title = "等待审核";
                resId = R.mipmap.promoter_approval_wait;
                content = "恭喜您的信息提交成功，请耐心等待1-3个工作日，我们会用短信的方式通知您审核结果！";
                btnContent = "确定";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                };
                break;
            case 1:
                title = "通过审核";
                resId = R.mipmap.promoter_approval_succeed;
                content = "恭喜您，通过审核。签署《孩宝阅读推广人协议》，为亲子阅读事业一起努力！";
                btnContent = "确定";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The dialog is dismissed before out runs. A null out leaves a button that
                        // only closes the dialog.
                        if (out != null) out.onClick(v);
                    }
                };
                break;
            case 2:
                title = "审核未通过";
                resId = R.mipmap.promoter_approval_wrror;
                content = "您上传的手持照片不符合规范！";
                btnContent = "重新编辑";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                };
                break;
        }

        // A message set earlier through setMsg replaces the status default here; a null or empty
        // message keeps the default.
        mTvContent.setText(TextUtils.isEmpty(msg) ? content : msg);
        mIvTitle.setImageResource(resId);
        mTvTitle.setText(title);
        mBtnContinue.setText(btnContent);
        mBtnContinue.setOnClickListener(clickListener);
    }

    /**
     * A null or empty msg is stored but leaves the shown text unchanged. bindData also treats it
     * as absent, so the status default stays.
     */
    public void setMsg(String msg) {
        this.msg = msg;
        if (!TextUtils.isEmpty(msg) && mTvContent != null) {
            mTvContent.setText(msg);
        }
    }
}
