/*
 * Shows a centred dialog with one line of text, a continue button and a close icon. Both
 * constructors cast the context to BaseActivity and run init. init inflates the layout, sizes the
 * window, wires the close icon to dismiss, and wires the continue button to call the stored
 * listener and then dismiss. bindData supplies the text and the listener afterwards and rebinds
 * the continue button so the new listener is used.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

public class CollegeConfirmDialog extends Dialog {
        private BaseActivity mContext;
        private Button mBtnContinue;
        private TextView mTvTitle;
        private View mClose;
        private String content;
        /**
         * Optional callback for the continue button. It runs before the dialog is dismissed.
         */
        private View.OnClickListener onClickListener;

        public CollegeConfirmDialog(Context context) {
            super(context);
            // Throws ClassCastException if the context is not a BaseActivity.
            mContext = (BaseActivity) context;
            init();
        }

        public CollegeConfirmDialog(Context context, int theme) {
            super(context, theme);
            mContext = (BaseActivity)context;
            init();
        }

        private void init() {
            @SuppressLint("InflateParams") View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.college_confirm_dialog, null);
            mTvTitle = (TextView) viewDialog.findViewById(R.id.tv_title);
            mBtnContinue = (Button) viewDialog.findViewById(R.id.btn_confirm);
            mClose = viewDialog.findViewById(R.id.iv_close);

            setContentView(viewDialog);
            final Window window = getWindow();
            window.setWindowAnimations(R.style.dialog_anim_style);
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams wl = window.getAttributes();

            // Screen width minus 22 dp on each side. For example, where 22 dp converts to 66 px, a
            // 1080 px screen gives 1080 - 2 × 66 = 948 px.
            wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext,22) * 2; // 设置固定大小
            wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // content has not been assigned while the constructor runs, so bindData is what fills
            // this text view later.
            mTvTitle.setText(content);
            mBtnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onClick(v);
                    dismiss();
                }
            });
        }

        /**
         * Stores the text and listener, updates the text view, and installs a fresh wrapper on the
         * continue button. The wrapper captures the parameter, so passing a null listener makes
         * the button only dismiss the dialog.
         */
        public void bindData(String content, View.OnClickListener onClickListener) {
            this.content = content;
            this.onClickListener = onClickListener;

            if (mTvTitle != null) {
                mTvTitle.setText(content);
                mBtnContinue.setOnClickListener(new View.OnClickListener() {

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
