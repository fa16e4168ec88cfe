/*
 * Non-cancelable loading popup fragment whose layout comes from getContentLayout. onStart removes
 * dimming, makes the window background transparent, fixes the size at 200 by 120 dp, and copies
 * any text stored by setContent into mTvContent.
 */
package com.zalverio.store.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;

public class LoadingDialog extends BaseDialogFragment {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    String mContent;

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_loading;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(false);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().dimAmount = 0;
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        getDialog().getWindow().setLayout(DimenUtils.dp2px(200),DimenUtils.dp2px(120));

        // The text is applied only here, so setContent must be called before the dialog starts; a
        // later call only stores the value.
        if (mContent != null) mTvContent.setText(mContent);


    }

    public void setContent(String content) {
        this.mContent = content;
    }
}
