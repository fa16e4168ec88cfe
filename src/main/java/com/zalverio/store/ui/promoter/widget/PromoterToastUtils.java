/*
 * Shows a short toast built from a custom layout with an icon text line and a message line. The
 * layout is inflated through the application's LayoutInflater and passed to the base SDK's
 * ToastUtils.showShort(View).
 */
package com.zalverio.store.ui.promoter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;

/**
 * shortToast工具类，自定义样式。
 */

public class PromoterToastUtils {

    /**
     * Inflates a new view for every call, with no parent, so each toast gets its own view.
     */
    private static void showShort(String message, String iconMessage) {
        LayoutInflater inflater = (LayoutInflater)
                ZalveRioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.prmoter_layout_center_toast_multi, null);

        TextView toast_message = (TextView) view.findViewById(R.id.toast_message);
        TextView tvicon = (TextView) view.findViewById(R.id.tv_icon);

        tvicon.setText(iconMessage);
        toast_message.setText(message);

        ToastUtils.showShort(view);
    }

    /**
     * Only the icon text varies; the message is a fixed prompt to finish the day's other tasks and
     * collect the scholarship.
     */
    public static void showShort(String iconMessage) {
        showShort("继续完成当天其他任务，领取奖学金", iconMessage);
    }
}
