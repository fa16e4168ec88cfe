/*
 * Lists a headmaster's students. Each row shows the avatar, a display name, a baby and WeChat
 * line, check-in and completion rates, icons for learning progress and check-in, and a renewal
 * status in gray or red. Both colors are read once in the constructor.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.List;

public class RFCHeadmasterCourseDetailAdapter extends CommonAdapter<CollegeStudent> {
    private int origin;
    private int gray;

    public RFCHeadmasterCourseDetailAdapter(Context context, List<CollegeStudent> datas) {
        super(context, R.layout.item_act_college_headmaster_detail, datas);
        origin = mContext.getResources().getColor(R.color.promoter_btn_red_ED2B40);
        gray = mContext.getResources().getColor(R.color.color_gray_aaaaaa);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeStudent collegeStudent, int position) {
        String avatar = collegeStudent.avatar;
        // The WeChat nickname is used when it is non-empty; otherwise the account user name is
        // shown.
        String user_name = !TextUtils.isEmpty(collegeStudent.we_nick_name) ? collegeStudent
                .we_nick_name : collegeStudent.user_name;
        String baby_age = collegeStudent.baby_age;
        String baby_name = collegeStudent.baby_name;
        String wechat = collegeStudent.wechat;

        // A null or empty WeChat id becomes "", so the line ends after the age; e.g. baby_name "A"
        // and baby_age "3" give "A(3) ".
        String wechat1 = TextUtils.isEmpty(wechat) ? "" : wechat;

        String we = baby_name + "(" + baby_age + ") " + wechat1;

        TextView tv_status = holder.getView(R.id.tv_status);
        holder.setImageUrl(R.id.iv_cover, avatar);
        holder.setText(R.id.tv_name, user_name);
        holder.setText(R.id.tv_wechat, we);

        String clock_rate = collegeStudent.clock_rate + "%";
        String completed_rate = collegeStudent.completed_rate + "%";

        holder.setText(R.id.tv_card, clock_rate);
        holder.setText(R.id.tv_course, completed_rate);


        String learn_progress = collegeStudent.learn_progress;
        int progress = NumberFormatterUtils.parseInt(learn_progress);

        // The parsed learn_progress picks the icon: exactly 0 gives the not-started icon, exactly
        // 100 the completed icon, and every other value, stalled ones included, the studying icon.
        if (progress == 0) { // 未开始
            holder.setImageResource(R.id.iv_course, R.mipmap.college_head_no_course);
        } else if (progress == 100) { // 已结业
            holder.setImageResource(R.id.iv_course, R.mipmap.college_head_completed);
        } else { // 停滞 ，学习中
            holder.setImageResource(R.id.iv_course, R.mipmap.college_head_studying);
        }

        // Comparing from the literal side keeps a null is_clock from throwing; only "1" counts as
        // checked in.
        if ("1".equals(collegeStudent.is_clock)) {
            holder.setImageResource(R.id.iv_card, R.mipmap.college_head_completed);
        } else {
            holder.setImageResource(R.id.iv_card, R.mipmap.college_head_completed_no);
        }


        // Only "1" counts as renewed, shown in gray; anything else, null included, shows not
        // renewed in red. Both branches set the color because rows are recycled.
        if ("1".equals(collegeStudent.is_continue)) {
            tv_status.setText("已续费");
            tv_status.setTextColor(gray);
        } else {
            tv_status.setText("未续费");
            tv_status.setTextColor(origin);
        }


    }
}
