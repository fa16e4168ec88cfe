/*
 * Shows a centred dialog with a title, a confirm button and a cancel button, all from a layout
 * that is inflated once in the constructor. Both constructors cast the context to BaseActivity and
 * then run init, so the views exist before either bindData overload is called. bindData writes the
 * title, the optional button labels and the click listeners straight onto those views. Until
 * bindData replaces them, confirm calls the stored positive listener and then dismisses, while
 * cancel dismisses first and then calls the stored negative listener.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;

public class CollegeChooseDialog extends Dialog {

        private BaseActivity mContext;
        private TextView mTvTitle;
        private View mBtnConfirm;
        private View mBtnCancel;
        /**
         * Listener for the confirm button. When it is null, the button only dismisses the dialog.
         */
        private View.OnClickListener onPos;
        /**
         * Listener for the cancel button. It runs after the dialog has been dismissed.
         */
        private View.OnClickListener onNevC;
        private String title;
        private String confirmText;
        private String cancelText;

        public CollegeChooseDialog(Context context) {
            super(context);
            // The cast throws ClassCastException for any context that is not a BaseActivity, such
            // as an application context.
            mContext = (BaseActivity) context;
            init();
        }

        public CollegeChooseDialog(Context context, int theme) {
            super(context, theme);
            mContext = (BaseActivity)context;
            init();
        }

        private void init() {
            @SuppressLint("InflateParams") View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.college_course_dialog_choose, null);
            mTvTitle = (TextView) viewDialog.findViewById(R.id.tv_title);
            mBtnConfirm = viewDialog.findViewById(R.id.btn_confirm);
            mBtnCancel = viewDialog.findViewById(R.id.btn_cancel);

            setContentView(viewDialog);
            Window window = getWindow();
            window.setWindowAnimations(R.style.dialog_anim_style);
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams wl = window.getAttributes();

            // Leaves a 22 dp margin on each side. For example, if 22 dp converts to 66 px on a
            // 1080 px wide screen, the window is 1080 - 132 = 948 px wide.
            wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext,22) * 2; // 设置固定大小
            wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);

            // The cast requires the confirm view in the layout to be a Button, which the second
            // bindData overload also assumes.
            if (!TextUtils.isEmpty(confirmText))
                ((Button)mBtnConfirm).setText(confirmText);

            mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPos != null)
                        onPos.onClick(v);
                    dismiss();
                }
            });

            if (!TextUtils.isEmpty(cancelText))
                ((TextView)mBtnCancel).setText(cancelText);

            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses before running its listener, the reverse of the confirm
                    // order, so the listener runs on an already dismissed dialog.
                    dismiss();
                    if (onNevC != null)
                        onNevC.onClick(v);
                }
            });
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
        }

        /**
         * Stores the title and listeners and applies them to the views. The given listeners
         * replace the wrappers set in init instead of being wrapped. After this call a click runs
         * only the given listener and does not dismiss the dialog by itself, and a null listener
         * leaves that button doing nothing.
         */
        public void bindData(String title, View.OnClickListener onPos, View.OnClickListener onNevC) {
            this.title = title;
            this.onPos = onPos;
            this.onNevC = onNevC;

            if (mBtnCancel != null) {
                mBtnCancel.setOnClickListener(onNevC);
                mBtnConfirm.setOnClickListener(onPos);
                mTvTitle.setText(title);
            }
        }

        /**
         * Works like the three-argument overload but also sets both button labels. The labels are
         * applied even when empty or null, and a null label leaves the button blank.
         */
        public void bindData(String title, String posText, String nevText, View.OnClickListener onPos, View.OnClickListener onNevC) {
            this.title = title;
            this.confirmText = posText;
            this.cancelText = nevText;
            this.onPos = onPos;
            this.onNevC = onNevC;

            if (mBtnCancel != null) {
                mBtnCancel.setOnClickListener(onNevC);
                mBtnConfirm.setOnClickListener(onPos);
                mTvTitle.setText(title);
                ((Button)mBtnConfirm).setText(confirmText);
                ((TextView)mBtnCancel).setText(cancelText);
            }
        }
    }
