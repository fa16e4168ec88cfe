/*
 * Holds the shared Dialog and display for builder-style dialogs and supplies the two window setups
 * and the chained setters. The constructor stores the context and display. A subclass's builder()
 * then calls createCenterDialog or createBottomDialog, which creates the Dialog that
 * setCancelable, setCanceledOnTouchOutside and show work on. self() returns the concrete subclass
 * type so chained calls keep it.
 */
package com.zalverio.store.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalverio.store.R;

/**
 * <pre>
 *   builder() 风格弹窗的公共部分：居中或底部弹出的 Dialog，以及可链式调用的通用设置
 * </pre>
 * The subclass's builder() inflates its layout and calls createCenterDialog or
 * createBottomDialog; every setter needs that to have run first.
 */
public abstract class BaseBuilderDialog<T extends BaseBuilderDialog<T>> {

    protected Context context;
    protected Dialog dialog;
    protected Display display;

    public BaseBuilderDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is used for sizing in both create methods.
        display = windowManager.getDefaultDisplay();
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        // The unchecked cast holds because each subclass passes its own type as T.
        return (T) this;
    }

    /**
     * 居中弹窗：bg 的宽度为屏幕宽度的 widthRatio
     */
    protected void createCenterDialog(View view, View bg, double widthRatio) {
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * widthRatio), FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 底部弹窗：宽度至少为屏幕宽度，贴在屏幕左下角
     */
    protected void createBottomDialog(View view) {
        // The minimum width makes the sheet span the full display width.
        view.setMinimumWidth(display.getWidth());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets keep the window flush with the bottom-left corner chosen by the gravity.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    /**
     * A click listener that runs listener (may be null) and then dismisses the dialog.
     */
    protected View.OnClickListener dismissAfter(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, while the dialog is still showing; a null listener just
                // dismisses.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        };
    }

    public T setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return self();
    }

    public T setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return self();
    }

    public void show() {
        // Unlike dismiss and isShowing, this has no null check, so builder() must have run; an
        // already visible dialog is not shown again.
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
