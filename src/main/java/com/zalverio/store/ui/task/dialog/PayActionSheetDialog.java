package com.zalverio.store.ui.task.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalverio.store.R;

/**
 * <pre>
 *   支付方式选择（底部弹出）：微信支付、支付宝支付、取消
 * </pre>
 * builder() must run first. Either pay row dismisses the sheet after its listener runs.
 */
public class PayActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private View mLlWxPay;
    private View mLlAliPay;
    private View mTvCancel;
    private Display display;

    public PayActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PayActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_view_pay_actionsheet, null);
        view.setMinimumWidth(display.getWidth());

        mLlWxPay = view.findViewById(R.id.ll_pay_wx);
        mLlAliPay = view.findViewById(R.id.ll_pay_alipay);
        mTvCancel = view.findViewById(R.id.txt_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public PayActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PayActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param wxPayClick  微信支付
     * @param aliPayClick 支付宝支付
     */
    public PayActionSheetDialog setClicks(final View.OnClickListener wxPayClick, final View.OnClickListener aliPayClick) {
        mLlWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (wxPayClick != null) {
                    wxPayClick.onClick(v);
                }
            }
        });
        mLlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (aliPayClick != null) {
                    aliPayClick.onClick(v);
                }
            }
        });
        return this;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
