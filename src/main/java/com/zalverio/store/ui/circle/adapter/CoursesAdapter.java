/*
 * Binds each course row of a recycler list and lets the user move the course into or out of
 * classes. convert picks one of three layouts from live_status, then fills the class-tag strip,
 * whose buttons open a SelectClassDialog. The dialog's choice goes to the presenter, which calls
 * back into this adapter through the View2 methods. Those callbacks edit the row's
 * CoursesBean.classes in mDatas, redraw that row and close the dialog, so the dialog kept in
 * mSelectChanngleDialog is state shared between the click and its callback.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.AllClassesResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.circle.CourseInfoActivity;
import com.zalverio.store.ui.circle.CoursesActivity;
import com.zalverio.store.ui.circle.CreateAndEditCoursesActivity;
import com.zalverio.store.ui.circle.contract.CoursesContract;
import com.zalverio.store.ui.circle.presenter.CoursesPresenterImpl;
import com.zalverio.store.utils.ExceptionUtil;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;
import com.zalverio.store.widget.dialog.SelectClassDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the list adapter and as the presenter's view, so the results of class requests come
 * back here.
 */
public class CoursesAdapter extends CommonAdapter<CoursesBean> implements CoursesContract.View2 {

    /**
     * Reused for every tag view built in setTagFlowLayout.
     */
    private LayoutInflater inflater;

    CoursesContract.Presenter presenter;
    /**
     * Holds only the most recently opened dialog, and the presenter callbacks update or dismiss
     * that one.
     */
    private SelectClassDialog mSelectChanngleDialog;

    public CoursesAdapter(Context context, List<CoursesBean> datas) {
        super(context, R.layout.item_coursers, datas);
        inflater = LayoutInflater.from(mContext);
        // The context must be a CoursesActivity, or this cast throws ClassCastException; the
        // presenter gets that activity and this adapter as its view.
        presenter = new CoursesPresenterImpl((CoursesActivity) context, this);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final CoursesBean item, final int position) {
        // Tags and their add and remove listeners are rebound on every bind, because a recycled
        // holder still has the previous course's views.
        setTagFlowLayout(viewHolder, item, position);
        viewHolder.setViewGone(R.id.zalverio_state, R.id.zalverio_state2);
        View startLayout = viewHolder.getView(R.id.start_layout);
        View endLayout = viewHolder.getView(R.id.end_layout);
        TextView liveTv = (TextView) viewHolder.getView(R.id.live_tv);
        TextView liveTime = (TextView) viewHolder.getView(R.id.live_time);
        TextView coursersInformationTv = (TextView) viewHolder.getView(R.id.coursers_information_tv);
        // Status 1 or 2 shows the live layout, 3 the scheduled layout and 4 the ended layout; any
        // other value changes neither layout's visibility, so the row keeps whatever the recycled
        // view last showed.
        if (item.live_status == 1 || item.live_status == 2) {
            setImageView(viewHolder, item, position);
            startLayout.setVisibility(View.VISIBLE);
            endLayout.setVisibility(View.GONE);
            liveTv.setText("正在直播");
            viewHolder.setText(R.id.join_num, item.learned_desc + "个家庭正在学习");
            liveTv.setBackgroundColor(mContext.getResources().getColor(R.color.app_blue));
            liveTime.setVisibility(View.GONE);
            // Live courses get the view-info button, not the edit one.
            setInformationTv(coursersInformationTv, item, true);
        } else if (item.live_status == 3) {
            setImageView(viewHolder, item, position);
            startLayout.setVisibility(View.VISIBLE);
            endLayout.setVisibility(View.GONE);
            viewHolder.setText(R.id.join_num, item.learned_desc + "个家庭已预约");
            String time_format = item.live_time_format;
            liveTime.setVisibility(View.VISIBLE);
            liveTime.setText(time_format);
            // Scheduled courses are the only ones that get the edit button.
            setInformationTv(coursersInformationTv, item, false);
            liveTv.setBackgroundResource(R.drawable.shape_myclass_courser_play_bt);
            // A formatted time that starts with today, tomorrow or the day after tomorrow marks
            // the course as coming soon; for example "明天 20:00" gives "即将直播", while a later date
            // gives "预告".
            if (time_format.startsWith("今天") || time_format.startsWith("明天") || time_format.startsWith("后天")) {
                liveTv.setText("即将直播");
            } else {
                liveTv.setText("预告");
            }
        } else if (item.live_status == 4) {
            // Ended courses use the separate end layout, which setLiveEndCourses fills from
            // video_cover rather than cover.
            startLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.VISIBLE);
            setLiveEndCourses(viewHolder, item, position);
            setInformationTv(coursersInformationTv, item, true);
        }
        // Both title views are set whatever the status, because either layout may be the one
        // showing.
        viewHolder.setText(R.id.coursers_title, item.title);
        viewHolder.setText(R.id.coursers_title2, item.title);
    }


    /**
     * 设置编辑,查看按钮
     */
    private void setInformationTv(TextView mTextview, final CoursesBean item, boolean isSee) {
        // isSee true makes a read-only button that opens the course info screen by course_id;
        // false makes an edit button that passes the whole serialized bean to the create and edit
        // screen.
        if (isSee) {
            mTextview.setText("查看课程信息");
            mTextview.setTextColor(mContext.getResources().getColor(R.color.txt_gray_7a7a7a));
            mTextview.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.store_look, 0, 0, 0);
            mTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CourseInfoActivity.class);
                    intent.putExtra("data_key", item.course_id);
                    intent.putExtra("it_pager_type", "it_Edit");
                    mContext.startActivity(intent);
                }
            });
        } else {
            mTextview.setText("编辑课程信息");
            mTextview.setTextColor(mContext.getResources().getColor(R.color.app_blue));
            mTextview.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_class_course_edit, 0, 0, 0);
            mTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean itself is passed so the edit screen starts from the current values;
                    // mContext must be a BaseActivity for the cast below.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CoursesBean", item);
                    bundle.putString("it_pager_type", "it_Edit");
                    ((BaseActivity) mContext).turnToActHasAnim(CreateAndEditCoursesActivity.class, bundle);
                }
            });
        }
    }

    /**
     * 设置课程封面和名称 直播结束
     */
    private void setLiveEndCourses(final ViewHolder viewHolder, final CoursesBean item, final int position) {
        ImageView img2 = viewHolder.getView(R.id.class_cover2);
        ImageLoadUtils.loadImage(item.video_cover, img2, OptionsUtil.promote_img);
        viewHolder.setText(R.id.coursers_title2, item.title)
                .setText(R.id.join_num2, item.learned_desc
                        + "个阅读家庭已学习")
                .setText(R.id.live_date2, item.live_time_format);
        // A null or empty duration shows "00:00", so the time field is never blank.
        if (item.video_duration_format == null
                || item.video_duration_format.equals("")) {
            viewHolder.setText(R.id.video_time2, "00:00");
        } else {
            viewHolder.setText(R.id.video_time2, item.video_duration_format);
        }
    }

    /**
     * 设置课程封面 直播中,预约
     */
    private void setImageView(final ViewHolder viewHolder, final CoursesBean item, final int position) {
        ImageView img = viewHolder.getView(R.id.class_cover);
        View imgLayout = viewHolder.getView(R.id.img_layout);
        ImageLoadUtils.loadImage(item.cover, img, OptionsUtil.promote_img);
        // The cover container is resized through ViewSizeUtils on every bind.
        ViewSizeUtils.setScaleView(imgLayout, 24, 16, 9);
    }

    /**
     * 设置标签
     */
    private void setTagFlowLayout(final ViewHolder viewHolder, final CoursesBean item, final int position) {
        View addClass2 = viewHolder.getView(R.id.add_class2);
        View addClass = viewHolder.getView(R.id.add_class);
        View removeClass = viewHolder.getView(R.id.remove_class);
        // Both add buttons open the dialog in add mode, and only the remove button opens it in
        // delete mode.
        addClass.setOnClickListener(v -> showSelectClassDialog(item, position, false));
        addClass2.setOnClickListener(v -> showSelectClassDialog(item, position, false));
        removeClass.setOnClickListener(v -> showSelectClassDialog(item, position, true));
        // With no classes, only the empty-state add area shows; otherwise the tag strip and the
        // add and remove buttons show.
        if (item.classes == null || item.classes.size() == 0) {
            viewHolder.setViewVisible(R.id.no_and_add_class);
            viewHolder.setViewGone(R.id.add_class, R.id.remove_class, R.id.id_flowlayout);
        } else {
            viewHolder.setViewGone(R.id.no_and_add_class);
            viewHolder.setViewVisible(R.id.add_class, R.id.remove_class, R.id.id_flowlayout);
            final TagFlowLayout mTagFlowLayout = (TagFlowLayout) viewHolder.getView(R.id.id_flowlayout);
            // Tags are built on a copy, so the padding entry added below never reaches
            // item.classes.
            List<CoursesBean.ClassessMark> list = new ArrayList<>();
            list.addAll(item.classes);
            CoursesBean.ClassessMark mark = new CoursesBean.ClassessMark();
            // A first entry of blank spaces, drawn with a transparent background, leaves an empty
            // gap before the real class tags; for two classes the strip gets three tags, the first
            // one invisible.
            mark.name = "                   ";
            list.add(0, mark);
            mTagFlowLayout.setAdapter(new TagAdapter<CoursesBean.ClassessMark>(list) {
                @Override
                public View getView(FlowLayout parent, int position, CoursesBean.ClassessMark item) {
                    TextView tv = (TextView) inflater.inflate(R.layout.tag_flow_layout_textview,
                            mTagFlowLayout, false);
                    // Here position is the tag index inside the copied list, not the row position,
                    // so 0 is always the padding entry.
                    if (position == 0) {
                        tv.setBackgroundResource(R.drawable.trans_bg);
                    } else {
                        tv.setBackgroundResource(R.drawable.shape_round_gray2_40);
                    }
                    tv.setText(item.name);
                    return tv;
                }
            });
        }
    }


    private void showSelectClassDialog(final CoursesBean item, final int position, final boolean isDelete) {
        // A new dialog is created on every click and replaces the stored one, so later callbacks
        // act on this latest dialog.
        mSelectChanngleDialog = new SelectClassDialog(mContext, R.style.BaseDialogTheme, 2, isDelete);
        // The course's current class marks are turned into ClassBean items for the dialog.
        List<ClassBean> list = presenter.classessMark_To_ClassBean(item.classes);
        // Delete mode offers only the classes the course is already in and turns off refresh and
        // paging; add mode marks the current classes as selected and loads all classes page by
        // page.
        if (isDelete) {
            mSelectChanngleDialog.setSelectList(list);
            mSelectChanngleDialog.setDialogTitle("将课程移出班级");
            mSelectChanngleDialog.setOkButtonText("移除");
            mSelectChanngleDialog.show();
            mSelectChanngleDialog.setNotRefreshAndLoad();
        } else {
            mSelectChanngleDialog.setSelectedList(list);
            mSelectChanngleDialog.setDialogTitle("将课程移入班级");
            mSelectChanngleDialog.setOkButtonText("确定");
            mSelectChanngleDialog.setPullListener(new SelectClassDialog.PullListener() {
                @Override
                public void userRefresh(int pager) {
                    // Each page request goes to the presenter, and its result comes back through
                    // getAllClassSuccess into this dialog.
                    presenter.getAllClass(pager);
                }

                @Override
                public void onLoadMore(int pager) {
                    presenter.getAllClass(pager);
                }
            });
            mSelectChanngleDialog.show();
            // Starts the first page load, after the dialog is shown.
            mSelectChanngleDialog.toRefresh();
        }
        mSelectChanngleDialog.setButtonClickListener(new SelectClassDialog.ButtonClickListener() {
            @Override
            public void okButtonClick(ArrayList<ClassBean> selectList) {
                // The row position goes with the request so the success callback can find which
                // row to update.
                if (isDelete) {
                    presenter.moveFormClass(item.course_id, position, selectList);
                } else {
                    presenter.addToClass(item.course_id, position, selectList);
                }
            }
        });
    }


    @Override
    public void addToClassSuccess(int postion, List<CoursesBean.ClassessMark> list) {
        try {
            // The callback position is reduced by 2 to index mDatas; for example, a request sent
            // from position 5 updates mDatas entry 3 and redraws item 3.
            postion = postion - 2;
            List<CoursesBean.ClassessMark> nowList = mDatas.get(postion).classes;
            // A course with no class list gets a new list holding the added marks; otherwise the
            // marks are appended to the existing list.
            if (nowList == null) {
                List<CoursesBean.ClassessMark> nowList1 = new ArrayList<>();
                nowList1.addAll(list);
                mDatas.get(postion).classes = nowList1;
            } else {
                nowList.addAll(list);
            }
            notifyItemChanged(postion);
        } catch (Exception e) {
            ExceptionUtil.handleException(e);
        }
        if (mSelectChanngleDialog != null) {
            mSelectChanngleDialog.dismiss();
        }
    }

    @Override
    public void addToClassFail() {

    }

    @Override
    public void getAllClassSuccess(AllClassesResponse result) {
        // Relies on showSelectClassDialog having created the dialog, since only that dialog's pull
        // listener asks for class pages.
        mSelectChanngleDialog.onGetDataSuccess(result);
    }

    @Override
    public void getAllClassFail() {

    }

    @Override
    public void moveFormClassSuccess(int postion, List<CoursesBean.ClassessMark> list) {
        postion = postion - 2;
        try {
            List<CoursesBean.ClassessMark> nowList = mDatas.get(postion).classes;
            // Removes the returned marks from the row's class list; if that list is null, the
            // exception is caught below and the dialog still closes.
            nowList.removeAll(list);
            notifyItemChanged(postion);
        } catch (Exception e) {
            ExceptionUtil.handleException(e);
        }
        if (mSelectChanngleDialog != null) {
            mSelectChanngleDialog.dismiss();
        }
    }

    @Override
    public void moveFormClassFail() {

    }

}
