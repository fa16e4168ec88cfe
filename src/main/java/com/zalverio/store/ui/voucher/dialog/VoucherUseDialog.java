/*
 * Confirmation dialog for using a commission voucher. init runs from each constructor: it inflates
 * voucher_use_dialog, sizes the window, makes the close icon dismiss, and makes the button area
 * run a caller listener and then dismiss. bindData builds the prompt from an order count and a
 * commission value, stores the listener, shows the text and rebinds the button.
 */
package com.zalverio.store.ui.voucher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;

public class VoucherUseDialog extends Dialog {
    private BaseActivity mContext;
    private TextView mTv_content;
    private RelativeLayout mLl_btn;
    private String content;
    private View.OnClickListener onClickListener;

    public VoucherUseDialog(@NonNull Context context) {
        super(context);
        // The context must be a BaseActivity, because init reads its window manager for the
        // display width; any other Context fails this cast.
        mContext = (BaseActivity) context;
        init();
    }

    public VoucherUseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = (BaseActivity) context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.voucher_use_dialog, null);
        mTv_content = (TextView) view.findViewById(R.id.tv_content);
        ImageView mClose = (ImageView) view.findViewById(R.id.iv_close);
        mLl_btn = (RelativeLayout) view.findViewById(R.id.rl_btn);
        setContentView(view);
        // Dialog width is 75% of the display width in integer math, e.g. 1080 px gives 1080*75/100
        // = 810 px; height then wraps the content.
        int width = mContext.getWindowManager().getDefaultDisplay().getWidth() * 75 / 100;
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style); // 添加动画
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = width; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        if (!TextUtils.isEmpty(content)) {
            mTv_content.setText(content);
        }
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The stored listener, if any, runs before dismiss, so the caller's action happens while
        // the dialog is still open.
        mLl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClick(v);
                dismiss();
            }
        });
    }

    public void bindData(String order_count, String commission, final View.OnClickListener onClickListener){
        // Example: order_count "3" and commission "5%" give a prompt saying the next 3 qualifying
        // orders earn an extra 5% bonus, followed by a request to confirm.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("使用该提佣券，可使接下来符合限定的")
                .append(order_count).append("个订单的奖金额外奖励")
                .append(commission).append("，请确认是否使用");
        content = stringBuffer.toString();
        this.onClickListener = onClickListener;
        // init has already set mTv_content, so after construction this branch shows the text at
        // once. It also replaces the button listener with one that captures the listener passed
        // here.
        if (mTv_content != null) {
            mTv_content.setText(content);
            mLl_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onClick(v);
                    dismiss();
                }
            });
        }
    }
}
