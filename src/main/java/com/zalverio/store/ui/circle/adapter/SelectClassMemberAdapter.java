/*
 * Binds each UserBean row of a member picker: the avatar loads into use_img, user_name fills
 * content_tv, and the select_img background is picked from the two mode flags and the shared
 * selectList. In select mode, a member whose is_joined equals 1 always gets shape_round_gray_40,
 * whatever selectList holds. Other members get shape_round_blue if they are in selectList and
 * shape_round_gray_stroke if not. In delete mode, membership in selectList picks
 * shape_round_red_40 or shape_round_gray_stroke. selectList is read on every bind, so a change to
 * it shows only in rows that are bound again.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.UserBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.utils.OptionsUtil;

import java.util.List;

public class SelectClassMemberAdapter extends CommonAdapter<UserBean> {
    /**
     * isSelectType is tested first, so if both flags are true the delete branch never runs.
     */
    boolean isSelectType;
    boolean isDeleteType;
    /**
     * Held by reference and read with contains, so a match depends on UserBean.equals.
     */
    List<UserBean> selectList;
    List<UserBean> selectedList;

    public SelectClassMemberAdapter(Context context, List<UserBean> datas, List<UserBean> selectList, List<UserBean> selectedList, boolean isSelectType, boolean isDeleteType) {
        super(context, R.layout.item_select_class_members, datas);
        this.isDeleteType = isDeleteType;
        this.isSelectType = isSelectType;
        this.selectList = selectList;
        this.selectedList = selectedList;
    }

    @Override
    public void convert(ViewHolder viewHolder, UserBean item, int position) {
        ImageView selectImg = (ImageView) viewHolder.getView(R.id.select_img);
        ImageView useImg = (ImageView) viewHolder.getView(R.id.use_img);
        TextView textView = (TextView) viewHolder.getView(R.id.content_tv);
        ImageLoadUtils.loadImage(item.avatar, useImg, OptionsUtil.ic_user_info_icon);
        textView.setText(item.user_name);

        // With neither flag set, select_img keeps whatever background the view already had.
        if (isSelectType) {
            // Joined members take the fixed joined background before selectList is consulted. A
            // member with is_joined 1 who is also in selectList still shows shape_round_gray_40.
            boolean isSelected = item.is_joined == 1;

            if (isSelected) {
                selectImg.setBackgroundResource(R.drawable.shape_round_gray_40);
            } else {
                boolean isSelect = selectList.contains(item);
                if (isSelect) {
                    selectImg.setBackgroundResource(R.drawable.shape_round_blue);
                } else {
                    selectImg.setBackgroundResource(R.drawable.shape_round_gray_stroke);
                }
            }
        } else if (isDeleteType) {
            boolean isSelect = selectList.contains(item);
            if (isSelect) {
                selectImg.setBackgroundResource(R.drawable.shape_round_red_40);
            } else {
                selectImg.setBackgroundResource(R.drawable.shape_round_gray_stroke);
            }
        }
    }
}
