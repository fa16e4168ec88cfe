/*
 * Popup menu of three text entries shown at a screen position, dimming the hosting activity's
 * window while it is open. Views are collected in bindViews, which the base constructor calls, and
 * each click is forwarded to a CategoryClickListener. dismiss restores full window opacity.
 */
package com.zalverio.store.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalverio.store.R;

import java.util.ArrayList;

public class AddPopWindow extends BasePopWindow implements View.OnClickListener {
    private ArrayList<TextView> mArrayList;
    private CategoryClickListener mCategoryClickListener;
    private Activity mActivity;

    /**
     * The context must be an Activity, since its window is dimmed on show and restored on dismiss.
     */
    public AddPopWindow(Context context) {
        super(context, R.layout.popupwindow_library_dialog);
        mActivity = (Activity) context;
    }

    @Override
    protected void bindViews(View contentView) {
        TextView tv_scan_store = (TextView) contentView.findViewById(R.id.tv_scan_store);
        TextView tv_share_store = (TextView) contentView.findViewById(R.id.tv_share_store);
        TextView tv_QRcode_store = (TextView) contentView.findViewById(R.id.tv_QRcode_store);
        // This runs inside the superclass constructor; mArrayList has no field initializer, so the
        // list survives the rest of construction.
        mArrayList = new ArrayList<>(3);
        mArrayList.add(tv_scan_store);
        mArrayList.add(tv_share_store);
        mArrayList.add(tv_QRcode_store);
    }

    public void setText(String[] strings) {
        // Strings map to the views by index. A shorter array throws out of bounds, which is caught
        // after the earlier views are set, and extra strings are ignored.
        try {
            for (int i = 0; i < mArrayList.size(); i++) {
                mArrayList.get(i).setText(strings[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvents() {
        for (TextView textView : mArrayList) {
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (mCategoryClickListener != null) {
            mCategoryClickListener.onClick(v);
        }
    }

    public void showAtLocation(View parent, int x, int y) {
        // Acts as a toggle: a second call while the popup is open closes it instead of showing it
        // again.
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            mActivity.getWindow().setAttributes(lp);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    public interface CategoryClickListener {
        void onClick(View v);
    }

    public void setCategoryClickListener(CategoryClickListener categoryClickListener) {
        mCategoryClickListener = categoryClickListener;
    }

    /**
     * 设置屏幕背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
