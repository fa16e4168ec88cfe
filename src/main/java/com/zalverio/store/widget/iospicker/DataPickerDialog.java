/*
 * Builds a bottom-anchored, full-width dialog around a single non-looping LoopView wheel. Builder
 * setters only fill a shared Params object. create inflates the layout, applies those values to
 * the views and wires both buttons, then stores the wheel in Params and hands Params to the
 * dialog. The click listeners read Params when clicked, not when created, so the callback used is
 * whatever Params holds at that moment. getSelectedPosition works only on dialogs made by create,
 * because only create supplies Params and the wheel.
 */
package com.zalverio.store.widget.iospicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalverio.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   底部弹出的单列数据选择（iOS 样式滚轮）
 * </pre>
 * Built with Builder: setData, setSelection (initial row), setTitle (text of the left button,
 * "取消" by default) and setOnDataSelectedListener. 确定 reports the middle row and closes; the
 * left button reports onCancel and closes.
 */
public class DataPickerDialog extends Dialog {

    /**
     * Stays null unless the dialog came from Builder.create, which calls setParams.
     */
    private Params params;

    public DataPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(Params params) {
        this.params = params;
    }

    /**
     * 当前选中项
     */
    public int getSelectedPosition() {
        // Computed from the wheel's scroll position on each call, so during a drag it gives the
        // row nearest the middle, not the last settled one.
        return params.loopData.getSelectedItem();
    }

    /**
     * Called only from the two buttons; closing with back or an outside touch calls neither
     * method.
     */
    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    /**
     * Builder has no setter for shadow or canCancel, so every built dialog uses the shadow theme
     * and can be cancelled by back or an outside touch.
     */
    private static final class Params {
        private boolean shadow = true;
        private boolean canCancel = true;
        private LoopView loopData;
        private String title;
        private String unit;
        private int initSelection;
        private OnDataSelectedListener callback;
        /**
         * Holds its own copy of the caller's data, filled by setData.
         */
        private final List<String> dataList = new ArrayList<>();
    }

    public static class Builder {
        private final Context context;
        private final Params params;

        public Builder(Context context) {
            this.context = context;
            params = new Params();
        }

        /**
         * Valid only once create has stored the wheel in params; returns null for an empty list.
         */
        private String getCurrDateValue() {
            return params.loopData.getSelectedValue();
        }

        public Builder setData(List<String> dataList) {
            // Clearing first makes repeated calls replace rather than append; null leaves the list
            // empty.
            params.dataList.clear();
            if (dataList != null) {
                params.dataList.addAll(dataList);
            }
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /**
         * 显示在滚轮右侧的单位
         */
        public Builder setUnit(String unit) {
            params.unit = unit;
            return this;
        }

        /**
         * Out-of-range values are clamped by the wheel: with three rows, 10 selects row 2 and -1
         * selects row 0.
         */
        public Builder setSelection(int selection) {
            params.initSelection = selection;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener onDataSelectedListener) {
            params.callback = onDataSelectedListener;
            return this;
        }

        public DataPickerDialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(context, params.shadow
                    ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_picker_data, null);

            TextView txCancel = (TextView) view.findViewById(R.id.tx_cancel);
            TextView txFinish = (TextView) view.findViewById(R.id.tx_finish);
            TextView txUnit = (TextView) view.findViewById(R.id.tx_unit);
            final LoopView loopData = (LoopView) view.findViewById(R.id.loop_data);

            // Without a title the left button keeps the text from the layout.
            if (params.title != null) {
                txCancel.setText(params.title);
            }
            if (params.unit != null) {
                txUnit.setVisibility(View.VISIBLE);
                txUnit.setText(params.unit);
            } else {
                txUnit.setVisibility(View.GONE);
            }

            loopData.setArrayList(params.dataList);
            // Non-looping, so dragging stops at the first and last row.
            loopData.setNotLoop();
            // Skipped for an empty list, where the wheel stays at row 0.
            if (params.dataList.size() > 0) {
                loopData.setInitPosition(params.initSelection);
            }

            txCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (params.callback != null) {
                        params.callback.onCancel();
                    }
                }
            });
            txFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // With an empty list the dialog still closes, but neither callback fires.
                    if (params.callback != null && !params.dataList.isEmpty()) {
                        params.callback.onDataSelected(getCurrDateValue(), loopData.getSelectedItem());
                    }
                }
            });

            Window win = dialog.getWindow();
            // Clearing the decor padding lets MATCH_PARENT reach both screen edges.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom_Rising);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);

            // Stored last; getCurrDateValue and getSelectedPosition depend on it, and the click
            // listeners can only run after create has returned.
            params.loopData = loopData;
            dialog.setParams(params);
            return dialog;
        }
    }
}
