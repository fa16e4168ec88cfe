/*
 * Binds a paid college course order into a reward row that shows the buyer, the course, the
 * amounts and the commission earned. Each field is read straight from the CollegeOrder and its
 * course, and only the commission is reformatted. The status label is always the fixed "已付款".
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;

import java.text.DecimalFormat;
import java.util.List;

public class CollegeRewardOrderAdapter extends CommonAdapter<CollegeOrder> {
    public CollegeRewardOrderAdapter(Context context, List<CollegeOrder> mDatas) {
        super(context, R.layout.college_item_reward_oder_frg, mDatas);
    }

    /**
     * collegeOrder.course is dereferenced for price, image, name and has_books, so every order
     * bound here needs a non-null course.
     */
    @Override
    protected void convert(ViewHolder holder, CollegeOrder collegeOrder, int position) {
        TextView tv_status = holder.getView(R.id.tv_status);
        TextView tv_real_pay = holder.getView(R.id.tv_real_pay);
        // The cover and the avatar are loaded further down by passing the order's URL strings to
        // setImageURI.
        SimpleDraweeView iv_cover = holder.getView(R.id.iv_cover);
        SimpleDraweeView iv_icon = holder.getView(R.id.iv_icon);
        View tv_indicator = holder.getView(R.id.tv_indicator);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_pay = holder.getView(R.id.tv_pay);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_phone = holder.getView(R.id.tv_phone);
        TextView tv_commission = holder.getView(R.id.tv_commission);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_course = holder.getView(R.id.tv_course);
        TextView tv_actual_payment = holder.getView(R.id.tv_actual_payment);

        String real_pay;
        String course;
        String actual_payment;
        String commission;
        //来自订单的数据
        String str_status = "已付款";
        String order_sn = collegeOrder.order_sn;

        //来自用户的数据
        String avater = collegeOrder.avatar;
        String user_name = collegeOrder.user_name;
        String phone = collegeOrder.mobile_phone;

        //来自课程的数据
        String course_price = collegeOrder.course.course_price;
        String order_amount = collegeOrder.order_amount;
        String path_image = collegeOrder.course.course_image;
        String course_name = collegeOrder.course.course_name;
        int has_books = collegeOrder.course.has_books;
        String course_money_paid = collegeOrder.money_paid;

        //status title
        tv_status.setText(str_status);

        //订单编号
        real_pay = "订单编号：" + order_sn;
        tv_real_pay.setText(real_pay);

        //icon
        iv_icon.setImageURI(avater);
        tv_name.setText(user_name);
        tv_phone.setText(phone);

        //封面
        iv_cover.setImageURI(path_image);
        //title
        tv_title.setText(course_name);
        //价格
        // The large price shows order_amount. course_price appears only on the "课程" line.
        tv_pay.setText("¥" + order_amount);
        //是否含书籍
        if (has_books == 1) {
            // Only has_books equal to 1 shows the book indicator. Any other value hides it with
            // GONE.
            tv_indicator.setVisibility(View.VISIBLE);
        } else {
            tv_indicator.setVisibility(View.GONE);
        }
        //实付款
        actual_payment = course_money_paid;
        // The paid amount, the order amount and the course price are shown as received, prefixed
        // only with ¥. Only the commission is rounded.
        tv_actual_payment.setText("实付: ¥" + actual_payment);
        //课程价格
        course = course_price;
        tv_course.setText(" 课程: ¥" + course);
        //佣金
        DecimalFormat df = new DecimalFormat("0.00");
        //保留两位小数
        commission = collegeOrder.commission;
        if (!TextUtils.isEmpty(commission)) {
            // Parsed as a double and shown with two decimals, e.g. "12.5" becomes "12.50". A
            // non-numeric string throws NumberFormatException.
            commission = df.format(Double.valueOf(commission));
            tv_money.setText(" 佣金: ");
            tv_commission.setText("¥" + commission);
            tv_money.setVisibility(View.VISIBLE);
            tv_commission.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the commission's space in the layout when an order
            // has no commission string.
            tv_money.setVisibility(View.INVISIBLE);
            tv_commission.setVisibility(View.INVISIBLE);
        }
    }
}
