/*
 * Bottom sheet offering two payment rows and a cancel row. builder inflates the layout, keeps the
 * three row views and hands the view to createBottomDialog. setClicks then attaches handlers to
 * the two pay rows. It must be called after builder, since builder is what sets those fields.
 */
package com.zalverio.store.ui.task.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.widget.dialog.BaseBuilderDialog;

/**
 * <pre>
 *   支付方式选择（底部弹出）：微信支付、支付宝支付、取消
 * </pre>
 * builder() must run first. Either pay row dismisses the sheet, then runs its listener.
 */
public class PayActionSheetDialog extends BaseBuilderDialog<PayActionSheetDialog> {
    private View mLlWxPay;
    private View mLlAliPay;
    private View mTvCancel;

    public PayActionSheetDialog(Context context) {
        super(context);
    }

    public PayActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_view_pay_actionsheet, null);

        mLlWxPay = view.findViewById(R.id.ll_pay_wx);
        mLlAliPay = view.findViewById(R.id.ll_pay_alipay);
        mTvCancel = view.findViewById(R.id.txt_cancel);
        // Cancel is wired here in builder, so it responds even if setClicks is never called.
        mTvCancel.setOnClickListener(dismissAfter(null));

        createBottomDialog(view);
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
                // The sheet is dismissed first, and then the caller's handler runs with the
                // clicked row view; a null handler only closes the sheet.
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
}
