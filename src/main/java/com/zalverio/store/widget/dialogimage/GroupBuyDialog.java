/*
 * Dialog fragment that renders an HTML rules string in a TextView. Inline images load through
 * URLImageGetter and the extra tags are handled by URLTagHandler. setData stores the string in the
 * fragment arguments, and initView reads it back and wires the close button. onStart makes the
 * window transparent, sizes it to 85% of the screen width with wrap-content height, and sets its
 * animation style.
 */
package com.zalverio.store.widget.dialogimage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.widget.dialog.BaseDialogFragment;

/**
 * 规则弹窗：显示一段 HTML 规则（可含图片），点击关闭按钮关闭；setClickAble(true) 后点击内容也可关闭。
 * setData must be called before show().
 */
public class GroupBuyDialog extends BaseDialogFragment {

    /**
     * The context from setData is not kept in the arguments. After the fragment is recreated it is
     * null, and initView then uses the activity instead.
     */
    private Context mContext;

    @Override
    protected int getContentLayout() {
        return R.layout.widget_dialog_group_buy_rules;
    }

    public void setData(Context context, String rules) {
        this.mContext = context;
        // Kept in the arguments, which the system restores with the recreated dialog.
        Bundle args = new Bundle();
        args.putString("rules", rules);
        setArguments(args);
    }

    @Override
    protected void initView(View rootView) {
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        View close = rootView.findViewById(R.id.iv_close);
        Context context = mContext != null ? mContext : getActivity();
        // Missing arguments or a missing key leave rules null, which the emptiness check below
        // treats as nothing to show.
        String rules = getArguments() != null ? getArguments().getString("rules") : null;
        // An empty or absent rules string leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(rules)) {
            tvContent.setText(Html.fromHtml(rules, new URLImageGetter(tvContent, context), new URLTagHandler(context)));
            // LinkMovementMethod makes the link spans produced from the HTML respond to taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The multiplication runs before the integer division, so a 1080 px screen gives 1080
            // * 85 / 100 = 918 px.
            int width = getResources().getDisplayMetrics().widthPixels * 85 / 100;
            window.setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialog_anim_style);
        }
    }
}
