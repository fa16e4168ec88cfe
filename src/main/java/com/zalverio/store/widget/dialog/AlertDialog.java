package com.zalverio.store.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalverio.store.R;

/**
 * <pre>
 *   仿iOS样式的提示框：标题、内容、一个或两个按钮
 * </pre>
 * builder() must run first; every setter returns this dialog so calls can be chained.
 */
public class AlertDialog extends BaseAlertDialog<AlertDialog> {

    private ImageView img_line;

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog builder() {
        View view = build(R.layout.widget_view_alertdialog, 0.75);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置标题
     */
    @Override
    public AlertDialog setTitle(String title) {
        return super.setTitle("".equals(title) ? "标题" : title);
    }

    /**
     * Without title and message the title shows "提示". Two buttons use the left and right
     * backgrounds with a divider between them; a single button uses the full-width background.
     */
    @Override
    protected void setLayout() {
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }

        super.setLayout();

        if (showPosBtn && showNegBtn) {
            btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
            img_line.setVisibility(View.VISIBLE);
        } else if (showNegBtn) {
            btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        } else {
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }
}
