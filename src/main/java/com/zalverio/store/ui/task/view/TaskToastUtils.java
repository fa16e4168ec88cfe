/*
 * Shows a reward toast built from a custom centered layout, writing the credit and ss amounts with
 * a leading "+". The message overload also sets the title. showTaskReward picks the overload by
 * task type, and a null task shows nothing.
 */
package com.zalverio.store.ui.task.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;

public class TaskToastUtils {

    public static void showShort(int credit, int ss) {
        // The layout is inflated from the application instance with no parent, so no activity is
        // needed, and ToastUtils is handed the bare view.
        View toast = ((LayoutInflater) (ZalveRioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.task_layout_center_toast, null);
        TextView tv_credit = (TextView) toast.findViewById(R.id.tv_credit);
        TextView tv_ss = (TextView) toast.findViewById(R.id.tv_ss);
        // Credit 5 and ss 20 display as "+5" and "+20".
        tv_credit.setText("+" + credit);
        tv_ss.setText("+" + ss);
        ToastUtils.showShort(toast);
    }

    public static void showShort(String msg, int credit, int ss) {
        View toast = ((LayoutInflater) (ZalveRioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.task_layout_center_toast, null);
        TextView tv_credit = (TextView) toast.findViewById(R.id.tv_credit);
        TextView tv_ss = (TextView) toast.findViewById(R.id.tv_ss);
        TextView tv_title = (TextView) toast.findViewById(R.id.tv_title);
        tv_credit.setText("+" + credit);
        tv_ss.setText("+" + ss);
        tv_title.setText(msg);
        ToastUtils.showShort(toast);
    }

    public static void showTaskReward(AllocationTask allocationTask, int credit, int ss) {
        if (allocationTask != null) {
            // Type 0 replaces the title with a fixed message; every other type keeps whatever
            // title the layout itself defines.
            if (allocationTask.task_type == 0) {
                showShort("签到成功", credit, ss);
            } else {
                showShort(credit, ss);
            }
        }
    }
}
