/*
 * Renders the share-history list, binding each AllocationShareTask to item_act_main_history_item
 * with a date header, a bracketed label, the title, a reward line and one of two share buttons.
 * The fields lastTime and showDataPos are shared across convert calls so that a date header
 * appears only on the first row of each run of equal dates. The reward text and which button is
 * visible both depend on the task's status.
 */
package com.zalverio.store.ui.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：分享历史
 */
public class HistoryMainAdapter extends CommonAdapter<AllocationShareTask> {

    /**
     * Formatted date of the header bound most recently; a new header is drawn only when a row's
     * date differs from it.
     */
    String lastTime = "";
    /**
     * Adapter positions that have drawn a date header, in ascending order, so the same rows show
     * it again when rebound while scrolling back.
     */
    ArrayList<Integer> showDataPos = new ArrayList<>();
    /**
     * Current year, read once when the adapter is created; dates from earlier years include the
     * year in their header.
     */
    private final int toYear = Calendar.getInstance().get(Calendar.YEAR);


    public HistoryMainAdapter(Context context, List<AllocationShareTask> datas) {
        super(context, R.layout.item_act_main_history_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AllocationShareTask allocationShareTask, int position) {
        final TextView mTv_time = holder.getView(R.id.tv_time);//时间
        final TextView mTv_label = holder.getView(R.id.tv_label);//标签
        final TextView mTv_title = holder.getView(R.id.tv_title);//标题
        final TextView mTv_reward = holder.getView(R.id.tv_reward);//已获得

        final TextView mBtn_share_already = holder.getView(R.id.btn_share_already);//已经分享过
        final TextView mBtn_share = holder.getView(R.id.btn_share);//立即分享

        String dotask_time = allocationShareTask.dotask_time;
        String label = allocationShareTask.label;
        String title = allocationShareTask.title;


        String credit = allocationShareTask.credit;
        String scholarship = allocationShareTask.scholarship;

        int status = allocationShareTask.status;


        // dotask_time is read as seconds since the epoch, hence the multiplication by 1000 for
        // Date.
        long date = NumberFormatterUtils.parseLong(dotask_time);
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(date * 1000));


        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);


        String format;
        if (year < toYear) {
            format = String.format("%s年%s月%s日", year, month, day);
        } else {
            format = String.format("%s月%s日", month, day);
        }

        // Example with rows 0, 1 and 2 dated 3月1日, 3月1日 and 3月2日: row 0 finds lastTime ""
        // different and the list empty, so it shows a header and records 0; row 1 matches lastTime
        // and hides it; row 2 differs and 0 < 2, so it shows a header and records 2.
        if (showDataPos.contains(position)) {
            mTv_time.setVisibility(View.VISIBLE);
            lastTime = format;
            mTv_time.setText(format);
        } else if (!lastTime.equals(format) && (showDataPos.isEmpty() || showDataPos.get(showDataPos.size() - 1) < position)) {
            mTv_time.setVisibility(View.VISIBLE);
            lastTime = format;
            mTv_time.setText(format);
            showDataPos.add(position);
        } else {
            mTv_time.setVisibility(View.GONE);
        }


        String showLabel = "【" + label + "】";
        mTv_label.setText(showLabel);
        mTv_title.setText(title);

        // When neither credit nor scholarship parses to a non-zero value, the text stays "已获得："
        // with no amount.
        if (status == 3) {//已成功获得奖励
            mBtn_share_already.setVisibility(View.VISIBLE);
            mBtn_share.setVisibility(View.GONE);

            String record = "已获得：";
            boolean exit = false;
            // A value of zero counts as absent. The flag decides whether a " | " separator goes
            // before the scholarship part.
            if (!TextUtils.isEmpty(credit) && NumberFormatterUtils.parseInt(credit) != 0) {
                exit = true;
                record += credit + "学分";
            }
            if (!TextUtils.isEmpty(scholarship) && NumberFormatterUtils.parseInt(scholarship) != 0) {
                if (exit) {
                    record += " | " + scholarship + "孩宝币";
                } else {
                    record += scholarship + "孩宝币";
                }
            }
            mTv_reward.setText(record);
        } else if (status == 4) {//未获得孩宝币和学分
            String record = "未获得孩宝币和学分";
            mBtn_share_already.setVisibility(View.GONE);
            mBtn_share.setVisibility(View.VISIBLE);
            mBtn_share.setClickable(false);
            mTv_reward.setText(record);
        } else {
            String record = "未获得孩宝币和学分";
            mBtn_share_already.setVisibility(View.VISIBLE);
            mBtn_share.setVisibility(View.GONE);
            mBtn_share.setClickable(false);
            mTv_reward.setText(record);
        }
    }

}
