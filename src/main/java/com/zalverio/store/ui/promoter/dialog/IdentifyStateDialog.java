/*
 * Shows the review state of an uploaded ID photo as an icon, title, text and button chosen from a
 * status code. setStatus stores the code and calls bindData, which picks the texts, icon and click
 * action and writes them to the views. setMsg supplies text that, when non-empty, replaces the
 * default body. For states 0 and 1 the button dismisses the dialog and finishes the host activity;
 * for state 2 it only dismisses.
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
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;

/**
 * 描述：update photo state dialog
 */

public class IdentifyStateDialog extends Dialog {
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
     * Custom body text. When it is non-empty, bindData shows it in place of the status default.
     */
    private String msg;

    public IdentifyStateDialog(Context context) {
        super(context);
        // An Activity is required because the handlers for states 0 and 1 call finish on it.
        mContext = (Activity) context;
        init();
    }

    public IdentifyStateDialog(Context context, int theme) {
        super(context, theme);
        mContext = (Activity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.promoter_dialog_task_identify_state, null);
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

        // This listener applies only until setStatus runs, because bindData replaces the button's
        // listener.
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("enter next task");
            }
        });

    }

    public void setStatus(int status) {
        this.status = status;
        bindData(status);
    }

    /**
     * Values outside 0 to 2 match no case. The title, text and button label then stay empty,
     * resource id 0 is passed to the icon, and the button gets a null listener.
     */
    private void bindData(int status) {
        String title = "";
        int resId = 0;
        String content = "";
        String btnContent = "";
        View.OnClickListener clickListener = null;
        switch (status) {
            case 0:
                title = "等待审核";
                resId = R.drawable.promoter_wait;
                content = "您的身份证照已经上传成功，请耐心等待1个工作日的审核，我们将以短信通知您审核结果。";
                btnContent = "确定";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        mContext.finish();
                    }
                };
                break;
            case 1:
                title = "通过审核";
                resId = R.drawable.promoter_by;
                content = "恭喜您上传的身份证照已通过审核，现在请和孩宝学院签订一份《推广人协议》，共同打造一个良好的阅读环境！";
                btnContent = "确定";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        mContext.finish();
                    }
                };
                break;
            case 2:
                title = "审核未通过";
                resId = R.drawable.promoter_fail;
                content = "您上传的手持身份证照片不符合规范。\n这里是失败的理由这里是失败的理由这里是失败的理由";
                btnContent = "重新上传照片";
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                };
                break;
        }

        // Order matters: calling setMsg before setStatus makes the message win here. A null or
        // empty msg falls back to the default for the status.
        mTvContent.setText(TextUtils.isEmpty(msg) ? content : msg);
        mIvTitle.setImageResource(resId);
        mTvTitle.setText(title);
        mBtnContinue.setText(btnContent);
        mBtnContinue.setOnClickListener(clickListener);
    }

    /**
     * There is no emptiness check, so setMsg(null) or setMsg("") after setStatus blanks the body.
     * A later setStatus restores the status default.
     */
    public void setMsg(String msg) {
        this.msg = msg;
        if (mTvContent != null) {
            mTvContent.setText(msg);
        }
    }
}
