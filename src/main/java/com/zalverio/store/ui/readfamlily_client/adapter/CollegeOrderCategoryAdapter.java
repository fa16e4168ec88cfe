/*
 * Binds order rows whose status decides the view. Status 1 shows a live payment countdown and a
 * pay button, 5 shows a closed order with no button, and any other value shows the paid amount
 * with a logistics button. Countdowns run through one CountTimerHelper keyed by row position,
 * while end times are stored per order id so a rebind does not restart them. A payload update
 * marks the row's order closed. The owner passes an expiry listener through setListener and calls
 * onDestroy to release the timers and drop that listener.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.CollegeOrderDeliverDetailActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeOrderDetailActivity;
import com.zalverio.store.ui.readfamlily_client.helper.CountTimerHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollegeOrderCategoryAdapter extends CommonAdapter<CollegeOrder> {
    /**
     * The button backgrounds and text colors for the two button states are loaded once here and
     * shared by every row.
     */
    private final Drawable outLineDrawable;
    private final Drawable buyDrawable;
    private final int outLineColor;
    private final int buyColor;
    private CountTimerHelper mCountTimerHelper;
    /**
     * Absolute end time in epoch seconds per order id. It is filled on an order's first bind and
     * kept for the adapter's lifetime.
     */
    private final Map<String, Long> mEndTimes = new HashMap<>();

    public CollegeOrderCategoryAdapter(Context context, List<CollegeOrder> mDatas) {
        super(context, R.layout.college_item_oder_frg, mDatas);
        mCountTimerHelper = new CountTimerHelper();


        outLineDrawable = context.getResources().getDrawable(R.drawable.shape_btn_gray_outline_r12);
        buyDrawable = context.getResources().getDrawable(R.drawable.shape_btn_origin_r12);
        outLineColor = context.getResources().getColor(R.color.color_gray_4A4A4A);
        buyColor = context.getResources().getColor(R.color.bg_white);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeOrder collegeOrder, int position) {
        TextView tv_status = holder.getView(R.id.tv_status);
        TextView tv_real_pay = holder.getView(R.id.tv_real_pay);
        SimpleDraweeView iv_cover = holder.getView(R.id.iv_cover);
        View tv_indicator = holder.getView(R.id.tv_indicator);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_pay = holder.getView(R.id.tv_pay);
        final TextView btn_next = holder.getView(R.id.btn_next);

        final String order_id = collegeOrder.order_id;
        //order_status 1待支付   5 交易关闭   其余为已付款

        if (collegeOrder.order_status == 1) {
            tv_status.setText("待付款");
            btn_next.setVisibility(View.VISIBLE);
            long left_time = collegeOrder.left_time;
            // left_time is seconds remaining. It is turned into an absolute end time the first time
            // the order is bound, keyed by order id; the countdown itself is keyed by row position.
            long nowTime = System.currentTimeMillis() / 1000;
            Long endTime = mEndTimes.get(order_id);
            if (endTime == null) {
                endTime = nowTime + left_time;
                mEndTimes.put(order_id, endTime);
            }
            // Worked case: first bound at second 1000 with left_time 900, the end time is 1900.
            // Rebound at second 1300, the remaining 600 is passed on, and createCountRx turns it
            // back into 1900.
            createCountRx(tv_real_pay, position, endTime - nowTime);
            btn_next.setText("立即付款");
            btn_next.setBackground(buyDrawable);
            btn_next.setTextColor(buyColor);
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CollegeOrderDetailActivity.class);
                    intent.putExtra("order_id", order_id);
                    mContext.startActivity(intent);
                }
            });
            //待付款

        } else if (collegeOrder.order_status == 5) {
            //交易关闭
            //实付
            tv_status.setText("交易关闭");
            btn_next.setVisibility(View.GONE);
            tv_real_pay.setText("实付: ¥" + collegeOrder.money_paid);


        } else {
            //已付款
            tv_status.setText("已付款");
            btn_next.setVisibility(View.VISIBLE);
            tv_real_pay.setText("实付: ¥" + collegeOrder.money_paid);


            btn_next.setText("查看物流");
            btn_next.setBackground(outLineDrawable);
            btn_next.setTextColor(outLineColor);
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CollegeOrderDeliverDetailActivity.class);
                    intent.putExtra("order_id", order_id);
                    mContext.startActivity(intent);
                }
            });
        }
        // These fields are set for every status: cover, course name, amount due and the book mark.
        // course must be non-null, or these lines throw.
        String money_unpaid = collegeOrder.order_amount;

        //课程封面
        iv_cover.setImageURI(collegeOrder.course.course_image);
        tv_title.setText(collegeOrder.course.course_name);
        //应付金额
        tv_pay.setText("¥" + money_unpaid);
        //是否有书籍的水印
        if (collegeOrder.course.has_books == 1) {
            tv_indicator.setVisibility(View.VISIBLE);
        } else {
            tv_indicator.setVisibility(View.GONE);
        }


    }


    /**
     * Partial rebind, run when a payload arrives: after the base handling, it shows the row's
     * order as closed.
     */
    @Override
    protected void convert(ViewHolder holder, CollegeOrder item, int position, List<Object> payloads) {
        super.convert(holder, item, position, payloads);
        // The item itself is switched to status 5, so any later full bind of this order also takes
        // the closed branch.
        item.order_status = 5;
        TextView tv_status = holder.getView(R.id.tv_status);
        TextView tv_real_pay = holder.getView(R.id.tv_real_pay);
        final TextView btn_next = holder.getView(R.id.btn_next);

        // Only the status, the button and the paid text change, and the paid amount shows ¥0.00
        // rather than the order's money_paid.
        tv_status.setText("交易关闭");
        btn_next.setVisibility(View.GONE);
        tv_real_pay.setText("实付: ¥0.00");
    }

    /**
     * Takes remaining seconds and converts them back to an absolute end time before handing the
     * view, position and end time to the helper.
     */
    private void createCountRx(TextView textView, int position, long time) {
        long nowTime = System.currentTimeMillis() / 1000;
        long endTime = nowTime + time;
        mCountTimerHelper.startCountByPosition(textView, position, endTime);
    }

    /**
     * Hands the listener to the helper's expired-listener setter.
     */
    public void setListener(CountTimerHelper.CountListener mCountDownListener) {
        mCountTimerHelper.setExpiredListener(mCountDownListener);
    }

    /**
     * Releases every running timer and clears the listener; the owner should call this when it is
     * torn down.
     */
    public void onDestroy() {
        mCountTimerHelper.releaseAllTimer();
        mCountTimerHelper.setExpiredListener(null);
    }
}
