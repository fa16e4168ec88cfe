package com.zalverio.store.widget.dialog;

import android.content.Context;

import com.zalverio.store.R;

/**
 * <pre>
 *   Material 样式的提示框：标题、内容、右下角的文字按钮
 * </pre>
 * builder() must run first; every setter returns this dialog so calls can be chained. Buttons are
 * flat text buttons in the bottom right corner, confirm on the right.
 */
public class AndroidAlertDialog extends BaseAlertDialog<AndroidAlertDialog> {

    public AndroidAlertDialog(Context context) {
        super(context);
    }

    public AndroidAlertDialog builder() {
        build(R.layout.widget_view_android_alertdialog, 0.85);
        return this;
    }
}
