/*
 * Dialog fragment that shows a title and a body text and closes from its close icon. newInstance
 * stores the title, the content and the cancelable flag in the arguments bundle, which survives
 * re-creation of the fragment. onCreateDialog reads the flag, and onCreateView fills the two text
 * views from the same bundle. onStart sizes and styles the window once it exists.
 */
package com.zalverio.store.ui.voucher.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalverio.store.R;

/**
 * 标题 + 说明文字的弹窗（如提佣劵使用规则），右上角关闭。The text may contain simple HTML.
 */
public class VoucherTopsDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CANCELABLE = "cancelable";

    /**
     * @param cancelable 返回键和点击外部是否可关闭
     */
    public static VoucherTopsDialog newInstance(String title, String content, boolean cancelable) {
        VoucherTopsDialog dialog = new VoucherTopsDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialogTheme);
        // Without arguments the dialog is not cancelable; with arguments, a missing flag counts as
        // true.
        boolean cancelable = getArguments() != null && getArguments().getBoolean(KEY_CANCELABLE, true);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_voucher_tops, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A null title shows as empty text.
            tvTitle.setText(arguments.getString(KEY_TITLE));
            String content = arguments.getString(KEY_CONTENT);
            // Empty content leaves the text the layout set; other content is parsed as HTML, so
            // tags such as <b> render as styling.
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(Html.fromHtml(content));
            }
        }
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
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
        Window window = getDialog().getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only what the layout draws is visible around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Multiplying before dividing keeps integer precision: a screen 1080 px wide gives
            // 1080 * 80 / 100 = 864 px.
            int width = getResources().getDisplayMetrics().widthPixels * 80 / 100;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialog_anim_style);
        }
    }
}
