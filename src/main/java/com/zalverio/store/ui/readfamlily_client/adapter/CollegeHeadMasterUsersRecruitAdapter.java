/*
 * Binds one renewal record per row: avatar, nickname, WeChat id, renewal time, a title with the
 * paid amount, and a renewal commission line whose amount is colored. The title and commission are
 * built inside a try block. A failure there leaves those two views unchanged, while the avatar,
 * name and WeChat id are still set.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.base.basesdk.data.response.UsersRecruitBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.List;

public class CollegeHeadMasterUsersRecruitAdapter extends CommonAdapter<UsersRecruitBean> {
    /**
     * One span object is created in the constructor and attached to each row's new text builder.
     */
    private final ForegroundColorSpan foregroundColorSpan;
    private int origin;

    public CollegeHeadMasterUsersRecruitAdapter(Context context, List<UsersRecruitBean> datas) {
        super(context, R.layout.item_act_college_headmaster_users_recruit, datas);
        origin = mContext.getResources().getColor(R.color.promoter_btn_red_ED2B40);
        foregroundColorSpan = new ForegroundColorSpan(origin);
    }


    @Override
    protected void convert(ViewHolder holder, UsersRecruitBean item, int position) {
        String avatar = item.avatar;//头像
        String user_name = item.nick_name;//名字
        String wechat = item.wechat;

        TextView tv_exp_rate = holder.getView(R.id.tv_exp_rate);
        TextView tv_exp_date = holder.getView(R.id.tv_exp_date);//时间日期
        tv_exp_date.setText(item.renewals_time + "");

        try {
            String unit_price_num = item.order_amount;//实际支付
            String title_string = item.course_name;//课程名字

            // With a period, the title becomes the name, then 第, then the period passed through
            // numberArab2CN, then 期. Without one, it is the bare course name. The paid amount
            // follows after a space and ¥.
            if (!TextUtils.isEmpty(item.periodical)) {
                int num = NumberFormatterUtils.parseInt(item.periodical);
                String num_CN = NumberFormatterUtils.numberArab2CN(num);
                title_string = item.course_name + "第" + num_CN + "期";
            }
            String course_name = title_string + " ¥" + unit_price_num;
            holder.setText(R.id.tv_title, course_name);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            String leased = "续费佣金：";
            builder.append(leased);
            String money = "¥" + item.renewals_commission;
            builder.append(money);
            // The span starts at the end of the 5-character label and covers the ¥ and the amount.
            // For example, commission 3.50 gives ¥3.50 and a span from 5 to 10.
            int start = leased.length();
            int end = start + money.length();
            builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_exp_rate.setText(builder);
        } catch (Exception e) {
            //防止脏数据
        }

        holder.setImageUrl(
                R.id.iv_cover,//控件id
                avatar//传入的图片链接
        );
        holder.setText(R.id.tv_name, user_name);//名称
        holder.setText(R.id.tv_wechat, wechat);//微信号


    }
}
