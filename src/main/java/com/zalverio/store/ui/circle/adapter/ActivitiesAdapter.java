/*
 * Binds each activity entry to a card showing its cover, title and a status label. The status
 * comes from the entry's start and end times, compared with a time taken once when the adapter is
 * built. That status decides which of the modify, delete, release and statistics controls are
 * shown. The type string passed in decides whether the click row is shown and whether unpublished
 * entries open a preview on tap. Release and delete ask for confirmation in a dialog and then call
 * the presenter with the entry id and its bound position; modify and statistics open other screens
 * directly.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.helper.HBXZHelper;
import com.zalverio.store.ui.circle.ActivitiesPreviewActivity;
import com.zalverio.store.ui.circle.ActivitiesStatisticalActivity;
import com.zalverio.store.ui.circle.CreateAndEditActivitiesActivity;
import com.zalverio.store.ui.circle.contract.ActivitiesFragmentContract;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.List;

public class ActivitiesAdapter extends CommonAdapter<ActivitiesResponse> {
    /**
     * Fixed at construction, so every binding judges status against the same moment until a new
     * adapter is made.
     */
    private final long currentTime;
    String activites_type;
    ActivitiesFragmentContract.Presenter presenter;
    /**
     * Holds whichever confirmation dialog was opened last; its buttons dismiss the dialog held in
     * this field at the moment they are clicked.
     */
    private AlertDialog mAlertCheckDialog;

    /**
     * activites_type must not be null, because convert calls equals on it for every row.
     */
    public ActivitiesAdapter(Context context, ActivitiesFragmentContract.Presenter presenter, List<ActivitiesResponse> mDatas, String activites_type) {
        super(context, R.layout.item_activities, mDatas);
        this.activites_type = activites_type;
        this.presenter = presenter;
        // Scaled down by 1000 before it is compared with each item's start_time and end_time.
        currentTime = TimeUtil.getCurrentTime().getTime() / 1000;
    }

    @Override
    public void convert(ViewHolder holder, final ActivitiesResponse item, int position) {

        //设置item的点击事件的可显或者隐藏
        if (activites_type.equals("mine_activties")) {
            // Rows are recycled, so both branches must set visibility explicitly or a row would
            // keep the previous item's state.
            holder.setViewVisible(R.id.click_layout, R.id.click_line);
        } else {
            holder.setViewGone(R.id.click_layout, R.id.click_line);
        }

        View coverImgLayout = holder.getView(R.id.cover_img_layout);
        ImageView cover_Img = holder.getView(R.id.cover_img);
        ImageLoadUtils.loadImage(item.cover, cover_Img, OptionsUtil.transparentOption);
        ViewSizeUtils.setScaleView(coverImgLayout, 30, 16, 9);

        TextView activity_join = holder.getView(R.id.activity_join);

        // Reset to green before the status branches, which then set the final background.
        activity_join.setBackgroundResource(R.drawable.shape_round_green_5);

        // Set on every bind, so a recycled row does not keep the preview listener from an
        // unpublished item; only the unpublished branch below replaces it.
        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到首页
                HBXZHelper.toHome(mContext);
            }
        });

        // Example with currentTime 1000: start 900 and end 1100 gives started; end 950 gives
        // ended; start 1050 falls to the not-yet branch.
        if (item.end_time > currentTime && item.start_time < currentTime) {//已开始
            activity_join.setText("已开始");
            activity_join.setBackgroundResource(R.drawable.shape_round_green_5);
            holder.setViewGone(R.id.delete_layout, R.id.release_tv);
            holder.setViewVisible(R.id.modify_layout, R.id.statistical_release_layout, R.id.statistical_tv);
        } else if (item.end_time < currentTime) {//已结束，delete隐藏,deleteLayout隐藏
            activity_join.setText("已结束");
            activity_join.setBackgroundResource(R.drawable.shape_round_gray_5);
            holder.setViewGone(R.id.modify_layout, R.id.delete_layout, R.id.release_tv);
            holder.setViewVisible(R.id.statistical_release_layout, R.id.statistical_tv);
        } else if (item.start_time > currentTime) {//尚未开始，区分未发布和未开始
            // is_open of 0 marks an unpublished item; any other value counts as published but not
            // yet started.
            if (item.is_open == 0) {
                activity_join.setText("未发布");
                activity_join.setBackgroundResource(R.drawable.shape_round_red_5);
                holder.setViewGone(R.id.statistical_tv);
                holder.setViewVisible(R.id.modify_layout, R.id.statistical_release_layout, R.id.release_tv, R.id.delete_layout);
                if (activites_type.equals("mine_activties")) {
                    holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActivitiesPreviewActivity.class);
                            intent.putExtra("data_key", item.activity_id);
                            mContext.startActivity(intent);

                        }
                    });
                }
            } else {
                activity_join.setText("未开始");
                activity_join.setBackgroundResource(R.drawable.shape_round_yellow_5);
                holder.setViewGone(R.id.release_tv);
                holder.setViewVisible(R.id.modify_layout, R.id.statistical_release_layout, R.id.statistical_tv, R.id.delete_layout);
            }
        }

        //设置点击事件
        setClickListener(holder, item, position);
        holder.setText(R.id.activity_title, item.title);

    }

    /**
     * Listeners go on all four controls whatever their visibility; convert only hides controls, so
     * a hidden one simply cannot be tapped.
     */
    private void setClickListener(ViewHolder holder, ActivitiesResponse item, int position) {

        View modify_layout = holder.getView(R.id.modify_layout);
        View statistical_tv = holder.getView(R.id.statistical_tv);
        View delete_layout = holder.getView(R.id.delete_layout);
        View release_tv = holder.getView(R.id.release_tv);

        release_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext,
                        "确定发布到阅读圈吗?", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes this adapter, the id as a string and the position
                                // captured at bind time, then closes the dialog without waiting
                                // for the request.
                                presenter.releaseActive(ActivitiesAdapter.this, item.activity_id + "", position);

                                mAlertCheckDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertCheckDialog.dismiss();
                            }
                        });
                mAlertCheckDialog.show();
            }
        });

        //修改按钮点击事件
        modify_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the edit screen with the whole item as a serializable extra; mContext must
                // be a BaseActivity or this cast throws.
                bundle.putSerializable("it_pager_type", "it_Edit");
                bundle.putSerializable("activities_response", item);
                ((BaseActivity) mContext).turnToActHasAnim(CreateAndEditActivitiesActivity.class,
                        bundle);
            }
        });

        //点击统计数据按钮
        statistical_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivitiesStatisticalActivity.class);
                // activity_id goes as an int extra under data_key, the same key the preview screen
                // is given.
                intent.putExtra("data_key", item.activity_id);
                mContext.startActivity(intent);
            }
        });

        //点击删除按钮
        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext,
                        "确定移除当前活动吗?", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the same bind-time position and adapter as the release
                                // call, and dismisses the dialog right after the presenter call.
                                presenter.deleteActive(ActivitiesAdapter.this, item.activity_id + "", position);
                                mAlertCheckDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertCheckDialog.dismiss();
                            }
                        });
                mAlertCheckDialog.show();
            }
        });

    }
}
