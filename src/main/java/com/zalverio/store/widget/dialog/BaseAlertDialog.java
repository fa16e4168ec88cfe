package com.zalverio.store.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverio.store.R;

/**
 * <pre>
 *   提示框的公共部分：标题、内容、确定和取消按钮
 * </pre>
 * builder() must run first; every setter returns this dialog so calls can be chained.
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseBuilderDialog<T> {

    protected LinearLayout lLayout_bg;
    protected TextView txt_title;
    protected TextView txt_msg;
    protected TextView btn_neg;
    protected TextView btn_pos;
    protected boolean showTitle = false;
    protected boolean showMsg = false;
    protected boolean showPosBtn = false;
    protected boolean showNegBtn = false;

    public BaseAlertDialog(Context context) {
        super(context);
    }

    /**
     * Inflates layoutId, hides its title, message and buttons and wraps it in a centred dialog
     * widthRatio of the screen wide. Returns the inflated view.
     */
    protected View build(int layoutId, double widthRatio) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(layoutId, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);

        createCenterDialog(view, lLayout_bg, widthRatio);
        return view;
    }

    /**
     * 设置标题
     */
    public T setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return self();
    }

    /**
     * 设置标题和字号(sp)
     */
    public T setTitle(String title, int size) {
        setTitle(title);
        txt_title.setTextSize(size);
        return self();
    }

    /**
     * 设置内容
     */
    public T setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return self();
    }

    /**
     * 设置内容和字号(sp)
     */
    public T setMsg(String msg, int size) {
        setMsg(msg);
        txt_msg.setTextSize(size);
        return self();
    }

    /**
     * 设置确定按钮；listener runs before the dialog is dismissed, and may be null.
     */
    public T setPositiveButton(String text,
                               final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(dismissAfter(listener));
        return self();
    }

    /**
     * 设置取消按钮；listener runs before the dialog is dismissed, and may be null.
     */
    public T setNegativeButton(String text,
                               final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(dismissAfter(listener));
        return self();
    }

    /**
     * 只关闭对话框的取消按钮
     */
    public T setNegativeButton(String text) {
        return setNegativeButton(text, null);
    }

    /**
     * Applies the show flags at display time. With no button configured, a default confirm button
     * is shown that only dismisses the dialog.
     */
    protected void setLayout() {
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setOnClickListener(dismissAfter(null));
            btn_pos.setVisibility(View.VISIBLE);
        }

        if (showPosBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }

        if (showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        setLayout();
        super.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
