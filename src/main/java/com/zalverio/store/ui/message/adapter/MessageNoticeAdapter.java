/*
 * Turns each NoticeMessage into one row of a notice list, choosing an icon and a default title
 * from the message type and greying the row out once it has been read. The caller supplies the row
 * layout id, so the same adapter can serve several layouts as long as they contain the four view
 * ids set at the end of convert. Type and read-state codes come from MessageCommon, so the switch
 * cases must stay in step with those constants.
 */
package com.zalverio.store.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.base.basesdk.data.response.messageResponse.NoticeMessage;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.message.common.MessageCommon;
import com.zalverio.store.utils.MyTextUtils;

import java.util.List;

public class MessageNoticeAdapter extends CommonAdapter<NoticeMessage> {

    public MessageNoticeAdapter(Context context, List<NoticeMessage> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);
    }

    /**
     * Works out the read state first, because every type branch uses it to choose between the
     * normal and the disabled icon, and the same flag later enables or disables the title and icon
     * views.
     */
    @Override
    public void convert(ViewHolder viewHolder, NoticeMessage noticeMessageResponse, int position) {
        // These defaults stay in place for any type with no case below, such as GOODS_NEW, leaving
        // an empty title and an image resource id of 0.
        String title = "";
        int statusImgId = 0;
        boolean titleEnable;

        // Only the UNREAD code (0) counts as unread, so READ (1) and any other value the server
        // sends are shown as read.
        if (noticeMessageResponse.getState() == MessageCommon.READ_STATE.UNREAD)
            titleEnable = true;
        else
            titleEnable = false;
        // Switching on a String uses equals on the value, so the type must match the codes in
        // MessageCommon exactly; a null type throws NullPointerException here. For example an
        // unread message of type "2" gets the msg_order icon and the order-notice title.
        switch (noticeMessageResponse.getType()) {
            case MessageCommon.MSG_TYPE.SYSTEM://系统通知
                if (titleEnable) {
                    statusImgId = R.mipmap.msg_system;
                } else {
                    statusImgId = R.mipmap.msg_system_diable;
                }
                title = "系统通知";
                break;
            case MessageCommon.MSG_TYPE.ORDER://订单通知
                if (titleEnable) {
                    statusImgId = R.mipmap.msg_order;
                } else {
                    statusImgId = R.mipmap.msg_order_disable;
                }
                title = "订单通知";
                break;
            case MessageCommon.MSG_TYPE.GROUP_BUY://团购通知
                if (titleEnable) {
                    statusImgId = R.mipmap.msg_group_buy;
                } else {
                    statusImgId = R.mipmap.msg_group_buy_disable;
                }
                title = "团购通知";
                break;
            case MessageCommon.MSG_TYPE.COURSE_REWARD://课程奖励
                if (titleEnable) {
                    statusImgId = R.mipmap.msg_course_reward;
                } else {
                    statusImgId = R.mipmap.msg_course_reward_disable;
                }
                title = "课程奖励通知";
                break;
            case MessageCommon.MSG_TYPE.REWARD://提现通知
                if (titleEnable) {
                    statusImgId = R.mipmap.msg_reward;
                } else {
                    statusImgId = R.mipmap.msg_reward_disable;
                }
                title = "提现通知";
                break;
            case MessageCommon.MSG_TYPE.COURSE://课程通知
                if (titleEnable) {
                    statusImgId = R.mipmap.msg_course_enable;
                } else {
                    statusImgId = R.mipmap.msg_course_disable;
                }
                title = "课程通知";
                break;

        }
        // A non-empty title from the server replaces the type's default title, while the icon
        // still follows the type.
        if (!TextUtils.isEmpty(noticeMessageResponse.getTitle())) {
            title = noticeMessageResponse.getTitle();
        }

        // The content variable first holds the add time, which is copied into dateTime before it
        // is reused for the message body.
        String content;
        content = noticeMessageResponse.getAdd_time();
        String dateTime = content;
        // The body is passed through MyTextUtils.ToDBC before display; the time string is shown as
        // received.
        content = MyTextUtils.ToDBC(noticeMessageResponse.getContent());

        // Enable is true only for unread messages, so read rows show their titles and icons in the
        // disabled state.
        viewHolder.setImageResource(R.id.iv_pic_item_msg, statusImgId)
                .setText(R.id.tv_time_item_msg, dateTime)
                .setText(R.id.tv_type_title_item_msg, title)
                .setText(R.id.tv_notice_content_item_msg, content)
                .setEnable(titleEnable,R.id.tv_type_title_item_msg)
                .setEnable(titleEnable,R.id.iv_pic_item_msg);
    }
}
