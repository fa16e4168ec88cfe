/*
 * Wraps an Android Dialog around a single-column string picker, with an optional title and up to
 * two buttons set through chained setters. builder() must run first, because it inflates the
 * layout, binds the views and creates the dialog that every later setter writes into. The setters
 * set the title, buttons and their listeners, and record which parts were requested. show() then
 * calls setLayout to reveal those parts and choose the button backgrounds. The positive button
 * passes the picker's current index and value to an OnClickListener, then closes the dialog.
 */
package com.zalverio.store.ui.promoter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverio.store.R;

import java.util.List;

/**
 * <pre>
 *   简易的单列循环器
 * </pre>
 */
public class AndroidLoopDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView btn_neg;
    private TextView btn_pos;
    private StringLoopPicker loopPicker;
    private Display display;
    /**
     * Set by the title and button setters and read only by setLayout when the dialog is shown.
     * Nothing resets them, so a part once requested stays visible on every later show.
     */
    private boolean showTitle = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    /**
     * Only keeps the default display here, so builder can size the dialog against the screen
     * width. No views exist until builder is called.
     */
    public AndroidLoopDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Has to be called before any other method except isShowing. Until then dialog, loopPicker,
     * txt_title and both buttons are null, and every setter would throw a NullPointerException.
     * The title and both buttons start GONE, and setLayout reveals them at show time.
     */
    public AndroidLoopDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_loop_view_material, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        loopPicker = (StringLoopPicker) view.findViewById(R.id.loop_picker);
        //设置是否循环播放
        loopPicker.setNotLoop();
        // 设置大小
        loopPicker.setTextSize(20);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The background is resized after the content view is attached, to 75% of the display
        // width truncated to int. A 1080 px wide display gives 810 px, and the height wraps its
        // content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * 设置选项列表
     *
     * @param optionList
     * @return
     */
    public AndroidLoopDialog setLoopArray(List<String> optionList) {
        loopPicker.setArrayList(optionList);
        return this;
    }

    /**
     * 设置默认选中的成员
     *
     * @param defaultIndex
     * @return
     */
    public AndroidLoopDialog setDefaultIndex(int defaultIndex) {
        // The index is handed to the picker as given. Whether it must lie inside the list from
        // setLoopArray is up to the picker.
        loopPicker.setCurrentItem(defaultIndex);
        return this;
    }

    /**
     * 设置标题
     */
    public AndroidLoopDialog setTitle(String title) {
        showTitle = true;
        // An empty title falls back to a built-in default label, and any other string is shown as
        // given.
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public AndroidLoopDialog setTitle(String title, int size) {
        // The size goes to TextView.setTextSize, which reads it as sp. It is applied only with a
        // non-empty title, so an empty title shows the default label at the layout's own size.
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
            txt_title.setTextSize(size);
        }
        return this;
    }

    public AndroidLoopDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置确定按钮
     */
    public AndroidLoopDialog setPositiveButton(String text,
                                               final OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        // The picker is read at tap time, so the listener gets whatever row is selected when the
        // button is pressed. The dialog closes whether or not a listener was given.
        btn_pos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick(loopPicker.getCurrentItem(), loopPicker.getCurrentItemValue());
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消按钮
     */
    public AndroidLoopDialog setNegativeButton(String text,
                                               final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches close the dialog. When a listener is given it runs first and
                // receives the tapped button view.
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    listener.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Same label handling as the other variant, but a tap only closes the dialog.
     */
    public AndroidLoopDialog setNegativeButton(String text) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Only turns views on and never hides them again. Each of the four combinations of requested
     * buttons gets its own background set, so one button spans the whole bar and two buttons split
     * it left and right.
     */
    private void setLayout() {
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        // With no button requested, a default confirm button is shown that only closes the dialog.
        // It replaces any listener the positive button had.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        // setLayout runs on every call so that parts requested after an earlier show also appear.
        // The isShowing check keeps an open dialog from being shown twice.
        setLayout();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        // Returns false before builder has created the dialog, instead of dereferencing null.
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Called by the positive button with the picker's selected position and its string value.
     */
    public interface OnClickListener {
        void onPositiveClick(int itemIndex, String itemValue);
    }
}
