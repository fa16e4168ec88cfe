/*
 * Shows a two-option sheet docked at the bottom of the screen. onCreateDialog picks the sheet
 * style and lets an outside tap close it, onCreateView wires the two options, and onStart reshapes
 * the window.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalverio.store.R;

/**
 * 提现页的“更换支付宝账号”底部菜单：选“使用新支付宝账号”时关闭菜单并回调 setOnClickListener
 * 设置的监听，“取消”只关闭。
 */
public class ApplyDrawDialog extends DialogFragment {

    /**
     * May be null; choosing the new-account option then only closes the sheet.
     */
    private View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_apply_draw, container, false);
        view.findViewById(R.id.tv_new_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is already closing when the listener runs, so whatever the listener
                // opens is not covered by it.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        if (win != null) {
            // A transparent background and zero decor padding let the layout reach both screen
            // edges.
            win.setBackgroundDrawable(new ColorDrawable(0));
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = win.getAttributes();
            // Bottom gravity with full width and wrap-content height docks the sheet along the
            // bottom edge.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
        }
    }
}
