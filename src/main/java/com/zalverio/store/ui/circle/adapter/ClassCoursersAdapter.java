/*
 * Binds the courses of one class to item_class_course rows, in one of two modes chosen at
 * construction. Every row shows covers, titles and a badge. live_status then picks the
 * live/upcoming block or the ended block, and which actions are available. In management mode the
 * edit, view and delete actions are active, and a delete asks for confirmation before the
 * presenter is called. In select mode the content is dimmed and a selection overlay is shown. A
 * tap on it flips the course's isSelect flag and posts a SelectCoursesEvent on the default
 * EventBus. Courses already in ConstantCache.mClassCoursesBeanList are shown as selected when
 * bound.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.eventbusbean.SelectCoursesEvent;
import com.zalverio.store.ui.circle.CourseInfoActivity;
import com.zalverio.store.ui.circle.CreateAndEditCoursesActivity;
import com.zalverio.store.ui.circle.contract.ClassCoursesContract;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：圈子-班级- 课程表列表
 */
public class ClassCoursersAdapter extends CommonAdapter<CoursesBean> {

    /**
     * Fixed for the adapter's lifetime, so every row uses the same mode.
     */
    protected boolean isSelectPager = false;
    /**
     * Sent with every delete so the presenter knows which class the course is removed from.
     */
    private int class_id;
    private ClassCoursesContract.Presenter presenter;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it. Each delete tap
     * replaces it with a new dialog.
     */
    private AlertDialog mAlertCheckDialog;

    public ClassCoursersAdapter(Context context, List<CoursesBean> datas, ClassCoursesContract.Presenter presenter, int class_id, boolean isSelectPager) {
        super(context, R.layout.item_class_course, datas);
        this.isSelectPager = isSelectPager;
        this.presenter = presenter;
        this.class_id = class_id;
    }

    /**
     * Order matters: setImageView loads covers first, and for ended courses setLiveEndCourses
     * later overwrites the second cover and title.
     */
    @Override
    protected void convert(final ViewHolder viewHolder, final CoursesBean item, final int position) {
        //封面图片
        setImageView(viewHolder, item, position);
        // The same title goes to both the live/upcoming block and the ended block. The ended
        // block's title is replaced for status 4.
        viewHolder.setText(R.id.coursers_title, item.title);
        viewHolder.setText(R.id.coursers_title2, item.title);

        View startLayout = viewHolder.getView(R.id.start_layout);
        View endLayout = viewHolder.getView(R.id.end_layout);
        TextView liveTv = viewHolder.getView(R.id.live_tv);
        TextView liveTime = viewHolder.getView(R.id.live_time);

        // is_zalverio is a string. A null, an empty string or "0" hides both badges, and any other
        // value shows them.
        if (item.is_zalverio != null && !item.is_zalverio.equals("") && !item.is_zalverio.equals("0")) {
            viewHolder.setViewVisible(R.id.zalverio_state, R.id.zalverio_state2);
        } else {
            viewHolder.setViewGone(R.id.zalverio_state, R.id.zalverio_state2);
        }
        //课程状态（1、2: 正在直播 3: 预告 4: 直播结束）
        if (item.live_status == 1 || item.live_status == 2) {
            // Statuses 1 and 2 are treated alike. The edit action is hidden; view and delete stay.
            startLayout.setVisibility(View.VISIBLE);
            endLayout.setVisibility(View.GONE);
            liveTv.setText("正在直播");
            viewHolder.setText(R.id.join_num, item.learned_desc + "个家庭正在学习");
            liveTv.setBackgroundColor(mContext.getResources().getColor(R.color.app_blue));
            liveTime.setVisibility(View.GONE);

            viewHolder.setViewGone(R.id.edit_information_layout);
            viewHolder.setViewVisible(R.id.see_information_layout, R.id.delete_layout);
        } else if (item.live_status == 3) {
            startLayout.setVisibility(View.VISIBLE);
            endLayout.setVisibility(View.GONE);
            // learned_desc is prefixed to the booking text as it stands.
            viewHolder.setText(R.id.join_num, item.learned_desc + "个家庭已预约");
            String time_format = item.live_time_format;
            liveTv.setBackgroundResource(R.drawable.shape_myclass_courser_play_bt);
            liveTime.setVisibility(View.VISIBLE);
            liveTime.setText(time_format);
            // If the formatted time begins with one of the three relative-day words (today,
            // tomorrow, the day after), the badge reads as starting soon. Any other format gets
            // the preview label.
            if ((time_format.startsWith("今天") || time_format.startsWith("明天")
                    || time_format.startsWith("后天"))) {
                liveTv.setText("即将直播");
            } else {
                liveTv.setText("预告");
            }
            // Upcoming courses are the only status that offers the edit action.
            viewHolder.setViewVisible(R.id.edit_information_layout, R.id.see_information_layout, R.id.delete_layout);
        } else if (item.live_status == 4) {
            // Ended courses swap to the end layout, whose contents setLiveEndCourses fills.
            startLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.VISIBLE);
            setLiveEndCourses(viewHolder, item, position);
            viewHolder.setViewGone(R.id.edit_information_layout);
            viewHolder.setViewVisible(R.id.see_information_layout, R.id.delete_layout);
        }


        // INVISIBLE, not GONE, keeps the edit row's space, so row height is the same in both
        // modes.
        if (isSelectPager) {
            viewHolder.setViewInVisible(R.id.edit_layout, R.id.edit_line);
            setSelectLayout(viewHolder, item, position);
        } else {
            viewHolder.setViewVisible(R.id.edit_layout, R.id.edit_line);
            // Restores full opacity and hides the overlay, undoing what setSelectLayout applies.
            LinearLayout contentLayout = viewHolder.getView(R.id.content_layout);
            View selectLayout = viewHolder.getView(R.id.select_layout);
            selectLayout.setVisibility(View.GONE);
            contentLayout.setAlpha(1);
        }
        setClickListenter(viewHolder, item, position);
    }

    /**
     * Listeners are rebuilt on every bind, so each one captures the current item and position.
     */
    private void setClickListenter(final ViewHolder viewHolder, final CoursesBean item, final int position) {
        View editInformationLayout = viewHolder.getView(R.id.edit_information_layout);
        View seeInformationLayout = viewHolder.getView(R.id.see_information_layout);
        View deleteLayout = viewHolder.getView(R.id.delete_layout);
        editInformationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CoursesBean", item);
                // The course goes to the edit screen as a Serializable extra. The cast below
                // requires mContext to be a BaseActivity.
                bundle.putString("it_pager_type", "it_Edit");
                ((BaseActivity) mContext).turnToActHasAnim(CreateAndEditCoursesActivity.class, bundle);
            }
        });

        seeInformationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CourseInfoActivity.class);
                // Only course_id is passed, under "data_key", with the page type.
                it.putExtra("data_key", item.course_id);
                it.putExtra("it_pager_type", "it_Edit");
                mContext.startActivity(it);
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs the delete and then dismisses; cancel only dismisses.
                mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext,
                        "确定移除该课程吗?", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter itself and the position go to the presenter along with both
                        // ids.
                        presenter.deleteCoures(class_id, item.course_id, ClassCoursersAdapter.this, position);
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


    //====================================直播已结束的课程=====================================<
    private void setLiveEndCourses(final ViewHolder viewHolder, CoursesBean item, int position) {
        // In management mode the title gets a run of leading spaces; in select mode it is used as
        // is.
        String title;
        if (isSelectPager) {
            title = item.title;
        } else {
            title = "                 " + item.title;
        }
        ImageView img2 = viewHolder.getView(R.id.class_cover2);
        // Loads video_cover without display options, replacing the cover setImageView put in
        // class_cover2 earlier in this bind.
        ImageLoadUtils.loadImage(item.video_cover, img2);
        // setText returns the holder, so the four ended-course texts are chained.
        viewHolder.setText(R.id.coursers_title2, title)
                .setText(R.id.join_num2, item.learned_desc + "个阅读家庭已学习")
                .setText(R.id.live_date2, item.live_time_format)
                .setText(R.id.video_time2, item.video_duration_format);
    }


    //====================================选择课程=====================================<
    private void setSelectLayout(final ViewHolder viewHolder, final CoursesBean item, int position) {
        LinearLayout contentLayout = viewHolder.getView(R.id.content_layout);
        View selectLayout = viewHolder.getView(R.id.select_layout);
        ImageView selectBt = viewHolder.getView(R.id.select_bt);
        View isAddBt = viewHolder.getView(R.id.is_add_bt);
        // The content is dimmed to 30% opacity so the overlay stands out.
        contentLayout.setAlpha(0.3f);
        selectLayout.setVisibility(View.VISIBLE);
        // Returning false leaves the touch unconsumed, so the click listener below still fires.
        selectLayout.setOnTouchListener((v, event) -> {
            return false;
        });
        // is_joined 0 shows the select button; any other value shows the already-added marker
        // instead.
        if (item.is_joined == 0) {
            isAddBt.setVisibility(View.GONE);
            selectBt.setVisibility(View.VISIBLE);
        } else {
            isAddBt.setVisibility(View.VISIBLE);
            selectBt.setVisibility(View.GONE);
        }
        // A course found in the shared cache list is marked selected before drawing. This check
        // only sets the flag and never clears it.
        if (ConstantCache.mClassCoursesBeanList.contains(item)) {
            item.isSelect = true;
        }

        // The flag is read before it is flipped. A selected course turns gray and posts type 1; an
        // unselected one turns green and posts type 2. A tap on an unselected course therefore
        // sends 2 and leaves isSelect true.
        selectLayout.setOnClickListener(v -> {
            if (item.isSelect) {
                selectBt.setBackgroundResource(R.drawable.shape_round_gray_40);
                EventBus.getDefault().post(new SelectCoursesEvent(1, item));
            } else {
                selectBt.setBackgroundResource(R.drawable.shape_round_green_40);
                EventBus.getDefault().post(new SelectCoursesEvent(2, item));
            }
            item.isSelect = !item.isSelect;
        });
        // Sets the initial background from the flag, so a rebound row matches its stored state.
        if (item.isSelect) {
            selectBt.setBackgroundResource(R.drawable.shape_round_green_40);
        } else {
            selectBt.setBackgroundResource(R.drawable.shape_round_gray_40);
        }
    }

    /**
     * The same cover, with the promote_img option, goes into both the live and ended image views.
     * ViewSizeUtils then sizes img_layout.
     */
    private void setImageView(final ViewHolder viewHolder, final CoursesBean item, int position) {
        ImageView class_cover = viewHolder.getView(R.id.class_cover);
        ImageView class_cover2 = viewHolder.getView(R.id.class_cover2);
        View img_layout = viewHolder.getView(R.id.img_layout);
        ImageLoadUtils.loadImage(item.cover, class_cover, OptionsUtil.promote_img);
        ImageLoadUtils.loadImage(item.cover, class_cover2, OptionsUtil.promote_img);
        ViewSizeUtils.setScaleView(img_layout, 24, 16, 9);
    }


}
