/*
 * Shows a gift dialog with an image, a title, a text body and one button, inset from the screen
 * edges. The constructor inflates the layout and finds the views. It also sets the window
 * animation, a transparent background and the width. setBtnOnClick attaches the caller's action to
 * the button, and every tap then closes the dialog. The show, hide and dismiss overrides only
 * delegate to Dialog.
 */
package com.zalverio.store.ui.task.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;

public class GiftShowDialog extends Dialog {

    private Activity mContext;
    private SimpleDraweeView mIvTitle;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnContinue;


    public GiftShowDialog(Context context) {
        super(context);
        // The cast requires an Activity; any other Context throws ClassCastException.
        mContext = (Activity) context;
        init();
    }

    public GiftShowDialog(Context context, int theme) {
        super(context, theme);
        mContext = (Activity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.promoter_dialog_gift_show, null);
        mIvTitle = (SimpleDraweeView) viewDialog.findViewById(R.id.iv_title);
        mTvTitle = (TextView) viewDialog.findViewById(R.id.tv_title);
        mTvContent = (TextView) viewDialog.findViewById(R.id.tv_content);
        mBtnContinue = (Button) viewDialog.findViewById(R.id.btn_continue);
        setContentView(viewDialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams wl = window.getAttributes();
        // Leaves a 47dp margin on each side: on a 720px-wide screen at density 2, 47dp is 94px, so
        // the width is 720 - 188 = 532px.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 47) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

    }

    /**
     * Until this is called the button has no listener, so taps do nothing. Calling it again
     * replaces the earlier wrapper.
     */
    public void setBtnOnClick(final View.OnClickListener onClick) {
        if (mBtnContinue != null) {
            mBtnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the button then only closes the dialog.
                    if (onClick != null) {
                        onClick.onClick(v);
                    }
                    // Runs after the caller's listener, so the dialog closes on every tap whatever
                    // that listener does, unless the listener throws.
                    dismiss();
                }
            });
        }
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
