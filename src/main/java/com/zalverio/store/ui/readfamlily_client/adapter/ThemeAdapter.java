/*
 * Turns a topic response into rows for a theme list: an optional header built from the good, then
 * one row per item, all sharing one layout. create builds the InnerType list. convert branches on
 * each entry's type to fill either the header's video intro or the item's course count, lock and
 * learning status. The last row also shows an extra blank view.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeTopicResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends CommonAdapter<ThemeAdapter.InnerType> {


    /**
     * Row wrapper: type 0 carries good and type 1 carries item; the other field stays null.
     */
    public static class InnerType {


        //0-good 1-item
        public int type;


        public CollegeTopicResponse.Good good;
        public CollegeTopicResponse.Item item;


    }


    /**
     * Returns null only when the response is null or has neither items nor good. A good without a
     * video_url adds no header, so with items null and an empty video_url the adapter has no rows
     * at all.
     */
    public static ThemeAdapter create(Context context, CollegeTopicResponse topicResponse) {

        if (topicResponse == null || (topicResponse.items == null && topicResponse.good == null)) {
            return null;
        }


        int size = topicResponse.items == null ? 0 : topicResponse.items.size();

        // The capacity leaves room for the header plus every item.
        List<InnerType> InnerTypes = new ArrayList<>(size + 1);


        if (topicResponse.good != null && !TextUtils.isEmpty(topicResponse.good.video_url)) {
            //头部信息拼接
            InnerType innerType = new InnerType();
            innerType.type = 0;
            innerType.good = topicResponse.good;
            InnerTypes.add(innerType);
        }


        if (topicResponse.items != null && size > 0) {

            for (int i = 0; i < size; i++) {
                CollegeTopicResponse.Item item = topicResponse.items.get(i);

                InnerType innerType = new InnerType();
                innerType.type = 1;
                innerType.item = item;

                InnerTypes.add(innerType);
            }
        }


        ThemeAdapter adapter = new ThemeAdapter(context, InnerTypes);

        return adapter;
    }


    public ThemeAdapter(Context context, List<InnerType> datas) {
        super(context, R.layout.item_act_theme, datas);
    }


    @Override
    protected void convert(ViewHolder holder, InnerType innerType, int position) {

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_course_num = (TextView) holder.getView(R.id.tv_course_num);
        View iv_lock = holder.getView(R.id.iv_lock);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        View v_mask = holder.getView(R.id.v_mask);
        TextView tv_status = (TextView) holder.getView(R.id.tv_status);
        SimpleDraweeView iv_cover = (SimpleDraweeView) holder.getView(R.id.iv_cover);
        View viewBlank = holder.getView(R.id.view_blank);


        // Only the last row shows the blank view; the else branch hides it again on recycled rows
        // that were last before.
        if (position == mDatas.size() - 1) {
            viewBlank.setVisibility(View.VISIBLE);
        } else {
            viewBlank.setVisibility(View.GONE);
        }

        // Both branches set the status, lock and mask visibility because rows of both kinds share
        // one layout and get recycled into each other.
        if (innerType.type == 0) {

            //类型是头部

            tv_status.setVisibility(View.GONE);
            iv_lock.setVisibility(View.GONE);
            v_mask.setVisibility(View.VISIBLE);

            //头部的
            CollegeTopicResponse.Good good = innerType.good;


            String title = good.good_name;
            String cover = good.video_cover;
            String video_url = good.video_url;
            String content = good.video_intro;
            // theme_num gets the 个主题 suffix, for example 5 becomes 5个主题.
            String courseNum = good.theme_num + "个主题";

            tv_title.setText(title);
            tv_course_num.setText(courseNum);
            iv_cover.setImageURI(cover);
            tv_content.setText(content);

        } else {

            tv_status.setVisibility(View.VISIBLE);
            v_mask.setVisibility(View.GONE);


            CollegeTopicResponse.Item item = innerType.item;


            //列表的元素
            String title = item.title;
            String courseNum = item.course_number + "节课";
            String content = item.intro;
            String cover = item.theme_cover;
            int buyStatus = item.buy_status;
            int learnStatus = item.learn_status;


            tv_title.setText(title);
            tv_course_num.setText(courseNum);
            iv_cover.setImageURI(cover);
            tv_content.setText(content);

            // A buy_status of 0 shows the lock; any other value hides it.
            if (buyStatus == 0) {
                iv_lock.setVisibility(View.VISIBLE);
            } else {
                iv_lock.setVisibility(View.GONE);
            }


            // Status 0 and 1 get their own text; any other value, such as 2 or -1, shows the
            // completed text.
            if (learnStatus == 0) {
                //未开始
                tv_status.setText("未开启");
            } else if (learnStatus == 1) {
                //进行中
                tv_status.setText("正在学习");
            } else {
                //已完成
                tv_status.setText("已完成");
            }
        }
    }
}
