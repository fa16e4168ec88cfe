/*
 * Binds each class in a list to the item_allclass row: its name, cover, member and course counts,
 * channel name, and a button to open or close the class to the reading circle. Opening, closing
 * and deleting are passed to the presenter together with the row position. Edit and member actions
 * start other screens from an action sheet behind the more button. When row 1 is bound, the
 * adapter also records where that row's more button sits on screen and how tall the row is, and
 * exposes these through three getters.
 */
package com.zalverio.store.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.circle.CreateAndEditClassActivity;
import com.zalverio.store.ui.circle.MoreMemberActivityActivity;
import com.zalverio.store.ui.circle.contract.ClassContract;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;
import com.zalverio.store.widget.dialog.ActionSheetDialog;

import java.util.List;

/**
 * 圈子的列表
 */

public class ClassAdapter extends CommonAdapter<ClassBean> {

    /**
     * Receives open/close and delete requests for a class, always with the adapter position of the
     * row that raised them.
     */
    ClassContract.Presenter presenter;
    /**
     * These three fields stay -1 until row 1 has been bound and laid out. They are then written on
     * the UI thread by the runnable posted in setAnimLocation.
     */
    private int moreBt_X = -1;
    private int moreBt_Y = -1;
    private int item_hight = -1;

    /**
     * The row layout is fixed to item_allclass; only the data list and presenter vary.
     */
    public ClassAdapter(Context context, List<ClassBean> mDatas, ClassContract.Presenter presenter) {
        super(context, R.layout.item_allclass, mDatas);
        this.presenter = presenter;
    }

    /**
     * Callers must treat -1 as not yet measured.
     */
    public int getMoreBt_X() {
        return moreBt_X;
    }

    public int getMoreBt_Y() {
        return moreBt_Y;
    }

    public int getItem_hight() {
        return item_hight;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void convert(final ViewHolder viewHolder, final ClassBean item, final int position) {
        //名称
        viewHolder.setText(R.id.class_name, item.name);
        //封面图片
        setImageView(viewHolder, item, position);
        //设置频道和课程的状态
        setChannelText(viewHolder, item, position);
        TextView openCloseTv = viewHolder.getView(R.id.open_close_tv);
        // is_open 0 shows the blue action that opens the class. Any other value shows the gray
        // action that cancels it.
        if (item.getIs_open() == 0) {
            openCloseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_class_release_2, 0, 0, 0);
            openCloseTv.setTextColor(mContext.getResources().getColor(R.color.app_blue));
            openCloseTv.setText("开放到阅读圈");
        } else {
            openCloseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_class_release, 0, 0, 0);
            openCloseTv.setTextColor(mContext.getResources().getColor(R.color.txt_gray_7a7a7a));
            openCloseTv.setText("取消开放到阅读圈");
        }

        // The current is_open value is passed along, so the presenter knows which way to switch.
        // The listener is replaced on every bind, so it always uses this row's item and position.
        openCloseTv.setOnClickListener(v -> presenter.openCloseClassToReadClub(item.class_id, item.getIs_open(), position));
        viewHolder.getView(R.id.more_bt).setOnClickListener(v -> showDialog(viewHolder, item, position));

        setAnimLocation(viewHolder, item, position);
    }

    //记录第二个条目中更多按钮的屏幕位置和条目高度
    public void setAnimLocation(final ViewHolder viewHolder, final ClassBean item, final int position) {
        final View moreBt = viewHolder.getView(R.id.more_bt);

        // Only the row at index 1 is measured. The work is posted so it runs after layout; before
        // that, getLocationOnScreen and getHeight would not yet reflect the laid-out row.
        if (position == 1) {
            moreBt.post(new Runnable() {
                @Override
                public void run() {
                    final int[] moreBt_location = new int[2];
                    moreBt.getLocationOnScreen(moreBt_location);
                    moreBt_X = moreBt_location[0];
                    moreBt_Y = moreBt_location[1];
                    View rootView = viewHolder.getView(R.id.root_view);
                    item_hight = rootView.getHeight();
                }
            });
        }
    }

    //显示dialog
    private void showDialog(final ViewHolder holder, final ClassBean item, final int position) {
        // The member entry's label changes when the class has no members yet, but it leads to the
        // same member screen either way.
        String editLabel = "编辑班级信息";
        String membersLabel = "班级成员";
        if (item.members_count == 0) {
            membersLabel = "添加成员";
        }
        String deleteLabel = "删除班级";
        // The which index is ignored; each listener is tied to this row's item. The edit screen is
        // opened with a cast of mContext to Activity for the transition, so the adapter must be
        // built with an Activity context.
        ActionSheetDialog.OnSheetItemClickListener mSheetItemListener1 = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(mContext, CreateAndEditClassActivity.class);
                Bundle bundle = new Bundle();
                // The page type "it_Edit" and the whole ClassBean travel as Serializable extras.
                bundle.putSerializable("it_pager_type", "it_Edit");
                bundle.putSerializable("ClassBean", item);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
            }
        };

        ActionSheetDialog.OnSheetItemClickListener mSheetItemListener2 = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The member count is passed separately from the bean.
                MoreMemberActivityActivity.start(mContext, item, item.members_count);
            }
        };


        ActionSheetDialog.OnSheetItemClickListener mSheetItemListener3 = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The position lets the presenter remove or refresh this row after the delete.
                presenter.deleteClass(item.class_id, position);
            }
        };
        // Entries appear in the order added: edit, members, then delete in red.
        ActionSheetDialog mDialog = new ActionSheetDialog(mContext).builder().setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(editLabel, ActionSheetDialog.SheetItemColor.Blue, mSheetItemListener1)
                .addSheetItem(membersLabel, ActionSheetDialog.SheetItemColor.Blue, mSheetItemListener2)
                .addSheetItem(deleteLabel, ActionSheetDialog.SheetItemColor.Red, mSheetItemListener3);
        mDialog.show();
    }

    //设置频道和课程的状态
    private void setChannelText(final ViewHolder viewHolder, final ClassBean item, int position) {
        // For example, members_count 3 and getCourses_count 5 give "3个家庭已加入，共开设5次课".
        viewHolder.setText(R.id.join_num2, item.members_count + "个家庭已加入，共开设" + item.getCourses_count() + "次课");
        // Concatenating with "" turns a null channel_name into the text "null" instead of
        // throwing.
        viewHolder.setText(R.id.channel_name_all, "" + item.channel_name);
    }

    //设置图片的高度
    private void setImageView(final ViewHolder viewHolder, final ClassBean item, int position) {
        // The cover goes into class_cover2 with the transparent display option, and ViewSizeUtils
        // then sizes the surrounding cover_layout.
        View coverLayout = viewHolder.getView(R.id.cover_layout);
        ImageView img2 = viewHolder.getView(R.id.class_cover2);
        ImageLoadUtils.loadImage(item.cover, img2, OptionsUtil.transparentOption);
        ViewSizeUtils.setScaleView(coverLayout, 75, 2, 1);
    }
}
