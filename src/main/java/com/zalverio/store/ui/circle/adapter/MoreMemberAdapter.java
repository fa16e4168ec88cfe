/*
 * Shows class members in a grid in which, in edit mode, two cells act as add and remove buttons
 * that open the member-selection screen for the current class. updataAndClear replaces the shown
 * list and, when editing is allowed and the list is not empty, puts two empty UserBean entries at
 * the front to fill the button slots. convert draws positions 1 and 2 as those buttons while
 * canEdit is true. Both methods read canEdit, so setCanEdit belongs before updataAndClear.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.UserBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.circle.SelectClassMembersActivity;
import com.zalverio.store.utils.OptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreMemberAdapter extends CommonAdapter<UserBean> {
    /**
     * Defaults to an empty list; when the caller passes a list, this field holds that same list,
     * not a copy.
     */
    private List<UserBean> allDatas;
    private ClassBean mClassBean;
    /**
     * True by default, so the buttons appear unless setCanEdit(false) is called.
     */
    private boolean canEdit = true;

    /**
     * @param datas   当前显示的member
     */
    public MoreMemberAdapter(Context context, List<UserBean> datas,List<UserBean> allDatas, ClassBean mClassBean) {
        super(context, R.layout.hb_item_class_members, datas);
        this.allDatas = new ArrayList<>();
        if (allDatas != null) {
            this.allDatas = allDatas;
        }
        this.mClassBean = mClassBean;
    }


    @Override
    public void convert(ViewHolder viewHolder, final UserBean item, final int position) {
        final ImageView useImg = viewHolder.getView(R.id.use_img);
        final ImageView addMoveImg = viewHolder.getView(R.id.add_move_img);
        final TextView textView = viewHolder.getView(R.id.content_tv);
        // Position 1 becomes the add button with the avatar hidden; the name is made INVISIBLE
        // rather than GONE, so it still takes up its space.
        if (canEdit && position == 1) {//添加按钮
            useImg.setVisibility(View.GONE);
            addMoveImg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_round_gray_stroke_50));
            addMoveImg.setImageResource(R.mipmap.circle_class_course_add_2);
            addMoveImg.setVisibility(View.GONE);
            textView.setVisibility(View.INVISIBLE);
            addMoveImg.setVisibility(View.VISIBLE);
            addMoveImg.setOnClickListener(addListener);
        } else if (canEdit && position == 2) {//移除
            addMoveImg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_round_gray_stroke_50));
            addMoveImg.setImageResource(R.mipmap.circle_class_course_delete_3);
            addMoveImg.setVisibility(View.GONE);
            textView.setVisibility(View.INVISIBLE);
            addMoveImg.setVisibility(View.VISIBLE);
            addMoveImg.setOnClickListener(moveListener);
            useImg.setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadImage(item.avatar, useImg, OptionsUtil.ic_user_info_icon);
            addMoveImg.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            addMoveImg.setVisibility(View.GONE);
            textView.setText(item.user_name);
            useImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * allDatas is never null after construction, so this always empties it and copies in lists;
     * when the constructor was given a list, that caller's list is the one refilled.
     */
    public void setAllDatas(List<UserBean> lists){
        if(allDatas!=null){
            allDatas.clear();
            allDatas.addAll(lists);
        }
    }


    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing unless there is a class with class_id above 0; otherwise it opens the
            // selection screen in select mode for that class.
            if (mClassBean != null&&mClassBean.class_id>0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSelect", true);
                bundle.putBoolean("isDelete", false);
                bundle.putSerializable("ClassBean", mClassBean);
                bundle.putBoolean("is_need_request", true);
                ((BaseActivity) mContext).turnToActHasAnim(SelectClassMembersActivity.class, bundle);
            }
        }
    };

    private View.OnClickListener moveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same guard as the add button, then opens the selection screen in delete
            // mode with pulling turned on.
            if (mClassBean != null&&mClassBean.class_id>0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSelect", false);
                bundle.putBoolean("isDelete", true);
                bundle.putBoolean("is_has_pull", true);
                bundle.putSerializable("ClassBean", mClassBean);
                bundle.putBoolean("is_need_request", true);
                ((BaseActivity) mContext).turnToActHasAnim(SelectClassMembersActivity.class, bundle);
            }
        }
    };


    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * @param lists 都是全部的member
     */
    @Override
    public void updataAndClear(List<UserBean> lists) {
        mDatas.clear();
        mDatas.addAll(lists);
        // Two blank entries are put at index 0 in turn, but only when there is at least one member
        // and editing is on; for example, 3 members give 5 entries, while an empty list stays
        // empty and no buttons show.
        if (mDatas.size() > 0&&canEdit) {
            mDatas.add(0, new UserBean());
            mDatas.add(0, new UserBean());
        }
        notifyDataSetChanged();
    }
}
