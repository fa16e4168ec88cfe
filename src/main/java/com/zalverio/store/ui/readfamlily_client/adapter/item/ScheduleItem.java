/*
 * Draws one schedule card in a course list. The card has a week header with previous and next
 * arrows, a horizontal strip of days, and a content area for the month's default_day. convert
 * keeps the bound month in mMonthDetail, and the click listeners, showContent and DayAdapter all
 * read that same object. Each arrow click or day tap clears the selected flag on every day,
 * selects one day and posts that DayListBean on the default EventBus; a day tap also shows the
 * loading state first. showLoading, showLoadFail and showContent switch the same panels and set
 * isLoading, and day taps are refused while it is true.
 */
package com.zalverio.store.ui.readfamlily_client.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeMonthDetailRes;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.readfamlily_client.CollegeWeekDetailActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CourseAdapterOfficialNew;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;
import com.zalverio.store.ui.study.StudyCourseActivity;
import com.zalverio.store.utils.DimenUtils;
import com.zzhoujay.richtext.RichText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程卡片日程表
 */

public class ScheduleItem extends SimpleItem {
    CourseAdapterOfficialNew mScheduleAdapter;
    /**
     * Replaced on every convert call. The listeners read this field when clicked, not a captured
     * copy, so they act on whatever month was bound last.
     */
    CollegeMonthDetailRes mMonthDetail;
    /**
     * Set true only by showLoading and set false by showLoadFail and showContent. It stays true
     * from a day tap until convert runs again and calls one of those two.
     */
    boolean isLoading;

    /**
     * The adapter argument is only stored here. The context is kept by SimpleItem as mContext and
     * used for layout managers, adapters and starting activities.
     */
    public ScheduleItem(BaseActivity mContext,CourseAdapterOfficialNew scheduleAdapter) {
        super(mContext);
        this.mScheduleAdapter = scheduleAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_official_schedule;
    }


    @Override
    public boolean isForViewType(ModuleType item, int position) {
        // Only modules whose type is 1 are drawn with this schedule layout.
        return item.type == 1;
    }


    @Override
    public void convert(ViewHolder holder, ModuleType moduleType, int position) {
        mMonthDetail = moduleType.monthDetail;
        // A module without month detail is hidden with GONE rather than left blank, so it takes no
        // space in the list.
        if (mMonthDetail == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            //获取组件
            ImageView ivLastWeek = holder.getView(R.id.iv_last_week);
            ImageView ivNextWeek = holder.getView(R.id.iv_next_week);
            //左右图标显示隐藏
            if (mMonthDetail.getCurrent_week_index() == 0) {
                ivLastWeek.setVisibility(View.INVISIBLE);
            } else {
                ivLastWeek.setVisibility(View.VISIBLE);
            }
            // The previous arrow hides at index 0 and the next arrow hides at the last index. With
            // four weeks, index 3 hides next; with one week, both arrows hide.
            if (mMonthDetail.getCurrent_week_index() == mMonthDetail.getWeek_list().size() - 1) {
                ivNextWeek.setVisibility(View.INVISIBLE);
            } else {
                ivNextWeek.setVisibility(View.VISIBLE);
            }
            //左右切换监听
            ivLastWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at the first week, so the index never goes below 0.
                    if (mMonthDetail.getCurrent_week_index() > 0) {
                        mMonthDetail.setCurrent_week_index(mMonthDetail.getCurrent_week_index() - 1);
                        // Clears days in every week, not only the current one, so at most one day
                        // in the month stays selected.
                        for (CollegeMonthDetailRes.WeekListBean weekBean : mMonthDetail.getWeek_list()) {
                            for (CollegeMonthDetailRes.WeekListBean.DayListBean dayBean : weekBean.getDay_list()) {
                                dayBean.setSelected(false);
                            }
                        }
                        // The first day of the newly current week becomes the selection; this
                        // fails if that week's day_list is empty. Marking it with setChangeWeek
                        // lets subscribers tell a week switch from a plain day tap.
                        CollegeMonthDetailRes.WeekListBean.DayListBean dayBean = mMonthDetail.getWeek_list().get(mMonthDetail.getCurrent_week_index()).getDay_list().get(0);
                        dayBean.setSelected(true);
                        dayBean.setChangeWeek(true);
                        // Unlike a day tap, this path neither checks isLoading nor shows the
                        // loading state before posting.
                        EventBus.getDefault().post(dayBean);

                    }
                }
            });
            //左右切换监听
            ivNextWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at the last week. With week_list size 4, the index can rise from 2 to
                    // 3 but not beyond 3.
                    if (mMonthDetail.getCurrent_week_index() < mMonthDetail.getWeek_list().size() - 1) {
                        mMonthDetail.setCurrent_week_index(mMonthDetail.getCurrent_week_index() + 1);
                        for (CollegeMonthDetailRes.WeekListBean weekBean : mMonthDetail.getWeek_list()) {
                            for (CollegeMonthDetailRes.WeekListBean.DayListBean dayBean : weekBean.getDay_list()) {
                                dayBean.setSelected(false);
                            }
                        }
                        CollegeMonthDetailRes.WeekListBean.DayListBean dayBean = mMonthDetail.getWeek_list().get(mMonthDetail.getCurrent_week_index()).getDay_list().get(0);
                        dayBean.setSelected(true);
                        dayBean.setChangeWeek(true);
                        EventBus.getDefault().post(dayBean);
                    }
                }
            });
            //周标题
            TextView tvWeekTitle1 = holder.getView(R.id.tv_week_title1);
            TextView tvWeekTitle2 = holder.getView(R.id.tv_week_title2);
            // Both header texts come from the week at the current index, so they change only when
            // convert runs again.
            tvWeekTitle1.setText(mMonthDetail.getWeek_list().get(mMonthDetail.getCurrent_week_index()).getWeek_sn());
            tvWeekTitle2.setText(mMonthDetail.getWeek_list().get(mMonthDetail.getCurrent_week_index()).getWeek_title());

            //天列表
            RecyclerView rvDays = holder.getView(R.id.rv_day);
            rvDays.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // A new adapter is built on each bind over the current week's own day list, so the
            // selected flags it draws are the same beans the listeners change.
            final DayAdapter dayAdapter = new DayAdapter(mContext,
                    mMonthDetail.getWeek_list().get(mMonthDetail.getCurrent_week_index()).getDay_list());
            dayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holderDay, int position) {
                    // While a day's content is loading, a tap only shows a toast asking the user
                    // to wait until loading has finished.
                    if (isLoading) {
                        ToastUtils.showShort("请加载结束再操作哦~");
                    } else {
                        for (CollegeMonthDetailRes.WeekListBean weekBean : mMonthDetail.getWeek_list()) {
                            for (CollegeMonthDetailRes.WeekListBean.DayListBean bean : weekBean.getDay_list()) {
                                bean.setSelected(false);
                            }
                        }
                        // The tap position indexes the current week's day_list, which is the same
                        // list dayAdapter shows, so position and bean match.
                        CollegeMonthDetailRes.WeekListBean.DayListBean dayBean = mMonthDetail.getWeek_list()
                                .get(mMonthDetail.getCurrent_week_index()).getDay_list().get(position);
                        dayBean.setSelected(true);
                        // Redraws the strip so the new selection colours appear at once.
                        dayAdapter.notifyDataSetChanged();
                        // Uses the outer card's holder captured from convert, not the day holder,
                        // so the card's content area switches to loading before the event goes
                        // out.
                        showLoading(holder);
                        //刷新课程
                        EventBus.getDefault().post(dayBean);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rvDays.setAdapter(dayAdapter);
            //禁用recycler焦点[进入界面时焦点不进入列表]
            rvDays.setFocusableInTouchMode(false);

            //当天内容区域
            if(mMonthDetail.getDefault_day() == null){
                showLoadFail(holder);
            }else {
                showContent(holder);
            }
        }
    }

    //显示加载中状态
    private void showLoading(ViewHolder holder) {
        // Setting the flag first blocks further day taps until a later bind picks either failure
        // or content.
        isLoading = true;
        LinearLayout llStudyState = holder.getView(R.id.ll_study_state);
        LinearLayout llAfter = holder.getView(R.id.ll_after);

        LinearLayout llContent = holder.getView(R.id.ll_content);
        LinearLayout llPrepare = holder.getView(R.id.ll_prepare);

        FrameLayout flConfirm = holder.getView(R.id.fl_confirm);
        LinearLayout llBottomTips = holder.getView(R.id.ll_bottom_tips);

        TextView tvLoadFail = holder.getView(R.id.tv_load_fail);
        LinearLayout llLoading = holder.getView(R.id.ll_loading);

        // Every content panel is hidden and only the loading panel is shown, so nothing from the
        // previous day stays visible.
        llStudyState.setVisibility(View.GONE);
        llAfter.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        llPrepare.setVisibility(View.GONE);
        flConfirm.setVisibility(View.GONE);
        llBottomTips.setVisibility(View.GONE);
        tvLoadFail.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);

        ImageView ivZalverio = holder.getView(R.id.iv_zalverio);
        // The animation is assigned only once. The cast below requires that iv_zalverio holds an
        // AnimationDrawable.
        if (ivZalverio.getDrawable() == null) {
            ivZalverio.setImageResource(R.drawable.zalverio_loading_anim);
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) ivZalverio.getDrawable();
        // Starts the loading frames. showLoadFail and showContent stop them again.
        animationDrawable.start();
    }

    //显示加载失败状态
    private void showLoadFail(ViewHolder holder){
        // Clears the loading flag so that day taps work again after a failure.
        isLoading = false;
        LinearLayout llStudyState = holder.getView(R.id.ll_study_state);
        LinearLayout llAfter = holder.getView(R.id.ll_after);

        LinearLayout llContent = holder.getView(R.id.ll_content);
        LinearLayout llPrepare = holder.getView(R.id.ll_prepare);

        FrameLayout flConfirm = holder.getView(R.id.fl_confirm);
        LinearLayout llBottomTips = holder.getView(R.id.ll_bottom_tips);

        TextView tvLoadFail = holder.getView(R.id.tv_load_fail);
        LinearLayout llLoading = holder.getView(R.id.ll_loading);

        llStudyState.setVisibility(View.GONE);
        llAfter.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        llPrepare.setVisibility(View.GONE);
        flConfirm.setVisibility(View.GONE);
        llBottomTips.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        tvLoadFail.setVisibility(View.VISIBLE);

        ImageView ivZalverio = holder.getView(R.id.iv_zalverio);
        // Stops the animation only if a drawable was set; when loading never ran, there is nothing
        // to stop.
        if (ivZalverio.getDrawable() != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivZalverio.getDrawable();
            animationDrawable.stop();
        }
    }

    //显示内容
    private void showContent(ViewHolder holder) {
        isLoading = false;
        LinearLayout llStudyState = holder.getView(R.id.ll_study_state);
        LinearLayout llAfter = holder.getView(R.id.ll_after);

        LinearLayout llContent = holder.getView(R.id.ll_content);
        LinearLayout llPrepare = holder.getView(R.id.ll_prepare);

        FrameLayout flConfirm = holder.getView(R.id.fl_confirm);
        LinearLayout llBottomTips = holder.getView(R.id.ll_bottom_tips);

        TextView tvLoadFail = holder.getView(R.id.tv_load_fail);
        LinearLayout llLoading = holder.getView(R.id.ll_loading);

        // Only the loading and failure views are hidden here. The other panels are set below,
        // depending on the day's state.
        llLoading.setVisibility(View.GONE);
        tvLoadFail.setVisibility(View.GONE);

        ImageView ivZalverio = holder.getView(R.id.iv_zalverio);
        if (ivZalverio.getDrawable() != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivZalverio.getDrawable();
            animationDrawable.stop();
        }

        // Declared final so the button listeners below can use the same day bean when they are
        // clicked.
        final CollegeMonthDetailRes.DefaultDayBean defaultDay = mMonthDetail.getDefault_day();
        // learn_status 0 shows the day's plan (title, tips and tools to prepare). Any other value
        // shows the learning record: study time, progress, check-in state and after-class work.
        if (defaultDay.getLearn_status() == 0) {
            llStudyState.setVisibility(View.GONE);
            llAfter.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvContent = holder.getView(R.id.tv_content);
            tvTitle.setText(defaultDay.getTitle());
            // Empty or null tips show the placeholder text meaning no data. Otherwise RichText
            // renders the tips markup into the TextView.
            if (TextUtils.isEmpty(defaultDay.getTips())) {
                tvContent.setText("无数据");
            } else {
                RichText.from(defaultDay.getTips())
                        .into(tvContent);
            }

            // A null or empty tool list hides the whole prepare panel instead of showing an empty
            // row.
            if (defaultDay.getPrepare_tools() != null && !defaultDay.getPrepare_tools().isEmpty()) {
                llPrepare.setVisibility(View.VISIBLE);
                RecyclerView rvPrepare = holder.getView(R.id.rv_prepare);
                rvPrepare.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                rvPrepare.setAdapter(new CoursePrepareAdapter(mContext, defaultDay.getPrepare_tools()));
                rvPrepare.setFocusableInTouchMode(false);
            } else {
                llPrepare.setVisibility(View.GONE);
            }
        } else {
            llContent.setVisibility(View.GONE);
            llPrepare.setVisibility(View.GONE);
            llStudyState.setVisibility(View.VISIBLE);
            llAfter.setVisibility(View.VISIBLE);

            TextView tvStudyTime = holder.getView(R.id.tv_study_time);
            TextView tvProgress = holder.getView(R.id.tv_progress);
            TextView tvCardState = holder.getView(R.id.tv_state_card);
            tvStudyTime.setText(defaultDay.getLearn_datas().getLearn_time());
            // The progress number gets a percent sign, so 45 is shown as 45%.
            tvProgress.setText(defaultDay.getLearn_datas().getLearn_progress() + "%");
            // is_record 1 shows the checked-in label in green. Any other value shows the
            // not-checked-in label in dark grey.
            if (defaultDay.getLearn_datas().getIs_record() == 1) {
                tvCardState.setText("已打卡");
                tvCardState.setTextColor(Color.parseColor("#2AC469"));
            } else {
                tvCardState.setText("未打卡");
                tvCardState.setTextColor(Color.parseColor("#333333"));
            }
            TextView tvAfter = holder.getView(R.id.tv_after);
            tvAfter.setText(defaultDay.getAfter_work());
        }

        TextView tvConfirm = holder.getView(R.id.tv_confirm);
        ImageView ivBtnArrow = holder.getView(R.id.iv_btn_arrow);
        TextView tvBottomTips = holder.getView(R.id.tv_bottom_tips);
        ImageView ivBottomArrow = holder.getView(R.id.iv_bottom_arrow);
        flConfirm.setVisibility(View.VISIBLE);
        // Day 1 always has an active orange button and a visible bottom tip. Every other day hides
        // the tip and greys out the button while the course is locked.
        if (defaultDay.getDay() == 1) {
            tvConfirm.setBackgroundResource(R.drawable.selector_btn_gradient_orign_r22);
            ivBtnArrow.setImageResource(R.mipmap.ic_btn_arrow);
            //是否开课
            if (defaultDay.getLock_status() == 0) {//未开课
                tvConfirm.setText("本周课程计划");
                // course_date is split on "-" and needs at least three parts. The second part
                // loses one leading zero and the third is kept as it is, so month "03" and day
                // "05" give 3月05日开课.
                String[] date = defaultDay.getCourse_date().split("-");
                tvBottomTips.setText((date[1].startsWith("0")?date[1].substring(1):date[1]) + "月" + date[2] + "日开课");
                ivBottomArrow.setVisibility(View.GONE);
                flConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CollegeWeekDetailActivity.class);
                        // The week id is read from the current index when the button is clicked,
                        // not when it was bound.
                        intent.putExtra("weekId",mMonthDetail.getWeek_list().get(mMonthDetail.getCurrent_week_index()).getWeek_id());
                        mContext.startActivity(intent);
                    }
                });
                // Clears any listener left on this recycled view by an earlier bind, so the tip is
                // not clickable while the course is locked.
                llBottomTips.setOnClickListener(null);
            } else {
                tvConfirm.setText("进入课堂");
                tvBottomTips.setText("本周课程计划");
                ivBottomArrow.setVisibility(View.VISIBLE);
                flConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the study screen for the default day's course date.
                        StudyCourseActivity.GoToStudy(mContext, defaultDay.getCourse_date());
                    }
                });
                llBottomTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CollegeWeekDetailActivity.class);
                        intent.putExtra("weekId",mMonthDetail.getWeek_list().get(mMonthDetail.getCurrent_week_index()).getWeek_id());
                        mContext.startActivity(intent);
                    }
                });
            }
            llBottomTips.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setText("进入课堂");
            llBottomTips.setVisibility(View.GONE);
            //是否开课
            if (defaultDay.getLock_status() == 0) {//未开课
                tvConfirm.setBackgroundResource(R.drawable.shape_round_gray_d);
                ivBtnArrow.setImageResource(R.mipmap.ic_btn_arrow2);
                // Removing the listener makes the grey button do nothing. Leaving a listener from
                // an earlier bind would still open the study screen.
                flConfirm.setOnClickListener(null);
            } else {
                tvConfirm.setBackgroundResource(R.drawable.selector_btn_gradient_orign_r22);
                ivBtnArrow.setImageResource(R.mipmap.ic_btn_arrow);
                flConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StudyCourseActivity.GoToStudy(mContext, defaultDay.getCourse_date());
                    }
                });
            }
        }

    }

    /**
     * 日期 Adapter
     */
    public class DayAdapter extends CommonAdapter<CollegeMonthDetailRes.WeekListBean.DayListBean> {
        /**
         * Read once when the adapter is built. Each item's width is derived from it.
         */
        int mScreenWidth;//屏幕宽度
        public DayAdapter(Context context, List<CollegeMonthDetailRes.WeekListBean.DayListBean> datas) {
            super(context, R.layout.item_course_official_day, datas);
            mScreenWidth = DimenUtils.getScreenWidth();
        }

        @Override
        protected void convert(ViewHolder holder, CollegeMonthDetailRes.WeekListBean.DayListBean day, final int position) {
            CardView cvBg = holder.getView(R.id.cv_bg);
            ViewGroup.LayoutParams param1 = cvBg.getLayoutParams();
            // Each day card is 11.2% of the screen width, cut to an int. On a 1080-pixel screen
            // this is 120.96, which becomes 120.
            param1.width = (int) (mScreenWidth * 0.112);
            cvBg.setLayoutParams(param1);
            ImageView ivCorner = holder.getView(R.id.iv_corner);
            TextView tvDay = holder.getView(R.id.tv_day);
            TextView tvNum = holder.getView(R.id.tv_num);
            ProgressBar pbStudy = holder.getView(R.id.pb_study);

            // The corner badge and the today label appear only when this day's hour_id equals
            // default_hour_id and default_is_today is 1. All other days show "Day".
            if (day.getHour_id() == mMonthDetail.getDefault_hour_id() && mMonthDetail.getDefault_is_today() == 1) {
                ivCorner.setVisibility(View.VISIBLE);
                tvDay.setText("今天");
            } else {
                ivCorner.setVisibility(View.GONE);
                tvDay.setText("Day");
            }
            // Concatenating with an empty string turns the int day number into text.
            tvNum.setText("" + day.getDay());

            pbStudy.setProgress(day.getLearn_progress());
            // A selected day with zero progress hides its bar. An unselected day always shows its
            // bar, even at zero.
            if (day.isSelected()) {
                if (day.getLearn_progress() == 0) {
                    pbStudy.setVisibility(View.GONE);
                } else {
                    pbStudy.setVisibility(View.VISIBLE);
                }
                cvBg.setCardBackgroundColor(Color.parseColor("#FA7649"));
                tvDay.setTextColor(Color.parseColor("#FFFFFF"));
                tvNum.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                pbStudy.setVisibility(View.VISIBLE);
                cvBg.setCardBackgroundColor(Color.parseColor("#F8F8F8"));
                tvDay.setTextColor(Color.parseColor("#999999"));
                tvNum.setTextColor(Color.parseColor("#333333"));
            }
            View vMargin = holder.getView(R.id.v_margin);
            // The last day has no trailing spacer, so the strip ends flush.
            if (position == mDatas.size() - 1) {
                vMargin.setVisibility(View.GONE);
            } else {
                vMargin.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 课前准备 Adapter
     */
    public class CoursePrepareAdapter extends CommonAdapter<CollegeMonthDetailRes.DefaultDayBean.PrepareToolsBean> {
        /**
         * Binds the tools to prepare for the default day, one image and name per item.
         */
        public CoursePrepareAdapter(Context context, List<CollegeMonthDetailRes.DefaultDayBean.PrepareToolsBean> datas) {
            super(context, R.layout.item_course_prepare, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CollegeMonthDetailRes.DefaultDayBean.PrepareToolsBean prepareTools, int position) {
            ImageView iv_cover = holder.getView(R.id.iv_cover);
            TextView tv_title = holder.getView(R.id.tv_title);
            // Loads the cover image from the item's image URL into its ImageView.
            ImageLoadUtils.loadImage(prepareTools.getImage_url(), iv_cover);
            tv_title.setText(prepareTools.getName());
        }
    }



}
