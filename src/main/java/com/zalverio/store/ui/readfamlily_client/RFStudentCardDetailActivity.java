/*
 * Shows one student's check-in calendar for one month and the details of a selected day. The ids
 * come from the launching intent, and the presenter answers each request through onGetCardDataNext
 * or onGetCardDataError. A successful response sets the shown month and the server's today. It
 * pads the day list with blank cells so day 1 lands in its weekday column, then refills the grid
 * and selects a day. The arrow buttons and retry send new requests built from currentMonth and
 * currentYear. A tap on a day compares the shown month with the server's today before it shows
 * that day's course data.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CourseCardResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CardInnerGridAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.RFStudentCardDetailContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFStudentCardDetailPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 学生打卡详情
 */
public class RFStudentCardDetailActivity extends UBaseActivity<RFStudentCardDetailContract.Presenter> implements RFStudentCardDetailContract.View {
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_day_title)
    TextView tv_day_title;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.iv_indicator_left)
    View iv_indicator_left;
    @BindView(R.id.iv_indicator_right)
    View iv_indicator_right;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_card)
    ImageView iv_card;
    @BindView(R.id.iv_course)
    ImageView iv_course;

    /**
     * Backing list for the day grid: blank placeholder cells first, then one entry per day, so a
     * list index equals an adapter position.
     */
    private ArrayList<CourseCardResponse.CardDay> cardDays = new ArrayList<>();
    private CardInnerGridAdapter adapter;
    //宝贝id
    private String baby_id;
    //课程ID
    private String periodical_id;
    //当前显示的月份
    private int currentMonth = 0;
    /**
     * currentMonth and currentYear stay 0 until a response carries a valid card_date; while both
     * are 0 the arrow buttons do nothing.
     */
    private int currentYear = 0;
    //服务器系统今天的日期
    private int toYear = 0;
    /**
     * Filled from total.current_date; they stay 0 if it is missing or malformed, and keep earlier
     * values when a later response lacks it.
     */
    private int toMonth = 0;
    private int toDay = 0;


    @Override
    public int onSetLayoutId() {
        return R.layout.act_rf_student_clock;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFStudentCardDetailContract.Presenter onSetPresent() {
        return new RFStudentCardDetailPresenterImpl(this);
    }

    @Override
    protected void setStatusBar(int... color) {
        // The color argument is ignored; the bar always uses the same green.
        StatusBarUtilWrapper.setColor(mContext, mContext.getResources().getColor(R.color.bg_green_2AC469), 0, true);
    }

    @Override
    public void initData() {
        nbv.setmCenterText("打卡");
        baby_id = getIntent().getStringExtra("it_baby_id");
        periodical_id = getIntent().getStringExtra("it_periodical_id");
        // Seven columns make each grid row one week; scrolling is off both ways, so the grid is
        // laid out in full.
        rv.setLayoutManager(new GridLayoutManager(mContext, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        adapter = new CardInnerGridAdapter(mContext, cardDays);
        rv.setAdapter(adapter);
        // The first request passes 0 for month and year; the month shown is then read from the
        // response's card_date.
        presenter.GetStudentCardByBabyId(periodical_id, baby_id, currentMonth, currentYear);
    }

    @Override
    public void bindEvent() {
        // Retry asks again for the month now shown (0/0 if nothing has loaded yet).
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.GetStudentCardByBabyId(periodical_id, baby_id, currentMonth, currentYear);
            }
        });
        iv_indicator_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing has loaded yet, so there is no month to step from.
                if (currentMonth == 0 && currentYear == 0)
                    return;
                // These locals shadow the today fields and leave them unchanged; month 1 of year Y
                // steps back to month 12 of Y-1.
                int toMonth = currentMonth - 1;
                int toYear = currentYear;
                if (toMonth == 0) {
                    toYear = currentYear - 1;
                    toMonth = 12;
                }
                // currentMonth is not changed here; it only changes when onGetCardDataNext handles
                // the reply.
                presenter.GetStudentCardByBabyId(periodical_id, baby_id, toMonth, toYear);
            }
        });
        iv_indicator_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMonth == 0 && currentYear == 0)
                    return;
                // Month 12 of year Y steps forward to month 1 of Y+1.
                int toMonth = currentMonth + 1;
                int toYear = currentYear;
                if (toMonth == 13) {
                    toYear = currentYear + 1;
                    toMonth = 1;
                }
                presenter.GetStudentCardByBabyId(periodical_id, baby_id, toMonth, toYear);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CourseCardResponse.CardDay cardDay = cardDays.get(position);
                // Blank leading cells are not days and cannot be selected.
                if (cardDay.placeholder)
                    return;
                // Any month after the server's today is locked. In today's month only days up to
                // toDay open; with toDay 10, day 11 shows the toast. Earlier months are always
                // open.
                if (currentYear > toYear) {
                    ToastUtils.showShort("课程未开启，暂无打卡任务");
                } else if (currentYear == toYear) {
                    if (currentMonth > toMonth)
                        ToastUtils.showShort("课程未开启，暂无打卡任务");
                    else if (currentMonth == toMonth) {
                        if (NumberFormatterUtils.parseInt(cardDay.day) <= toDay) {
                            notifyItemClick(position, cardDay);
                        } else {
                            ToastUtils.showShort("课程未开启，暂无打卡任务");
                        }
                    } else {
                        notifyItemClick(position, cardDay);
                    }
                } else {
                    notifyItemClick(position, cardDay);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Moves the grid selection and shows the tapped day; does nothing until the adapter exists.
     */
    private void notifyItemClick(int position, CourseCardResponse.CardDay cardDay) {
        if (adapter != null) {
            adapter.setSelected(position);
            bindCardData(cardDay);
        }
    }

    private void bindCardData(CourseCardResponse.CardDay cardDay) {
        // learn_status 2 shows the empty text; any other value shows the course panel.
        if (cardDay.learn_status == 2) {//无课程数据
            tv_empty.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else {//有课程数据
            tv_empty.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            showCourseData(cardDay);
        }
    }

    private void showCourseData(CourseCardResponse.CardDay cardDay) {
        CourseCardResponse.CourseData course_data = cardDay.course_data;
        // With no course_data the panel keeps showing the previously selected day's texts and
        // icons.
        if (course_data != null) {
            String course_title = course_data.day_title;
            String theme_name = course_data.theme_name;
            String learn_progress = course_data.learn_progress;
            String is_clock = course_data.is_clock;
            // Progress 0 gets the not-started icon, 100 the completed icon, and any other value
            // the studying icon.
            int progress = NumberFormatterUtils.parseInt(learn_progress);
            if (progress == 0) {// 未开始学习
                iv_course.setImageResource(R.mipmap.college_head_no_course);
            } else if (progress == 100) {// 全部学习完毕
                iv_course.setImageResource(R.mipmap.college_head_completed);
            } else {// 学习已经开始但未完成
                iv_course.setImageResource(R.mipmap.college_head_studying);
            }
            // Only the string "1" counts as checked in.
            if ("1".equals(is_clock)) {
                iv_card.setImageResource(R.mipmap.college_head_completed);
            } else {
                iv_card.setImageResource(R.mipmap.college_head_completed_no);
            }
            tv_title.setText(theme_name);
            tv_name.setText(course_title);
        }

    }

    @Override
    public void onGetCardDataError() {
        showOverLay("error");
    }

    @Override
    public void onGetCardDataNext(CourseCardResponse response) {
        showOverLay("content");
        CourseCardResponse.Total total = response.total;
        if (total != null) {
            String completed_rate = total.completed_rate;
            String card_rate = total.clock_rate;
            // Rates are shown as percentages: "85" becomes "85%", "85%" stays as is, and an empty
            // value becomes "0%".
            if (TextUtils.isEmpty(card_rate)) card_rate = "0";
            if (TextUtils.isEmpty(completed_rate)) completed_rate = "0";
            boolean no_decimal_rate = card_rate.contains("%");
            if (!no_decimal_rate) card_rate = card_rate + "%";
            boolean no_decimal_rate2 = completed_rate.contains("%");
            if (!no_decimal_rate2) completed_rate = completed_rate + "%";
            tv_card.setText(card_rate);
            tv_day.setText(completed_rate);
            // items must not be null; the first item's card_date decides which month is shown.
            String card_date = response.items.isEmpty() ? null : response.items.get(0).card_date;
            if (TextUtils.isEmpty(card_date)) {
                showOverLay("error");
                return;
            }

            // The date must have exactly three dash-separated parts: year first, then month.
            // Anything else shows the error overlay.
            String split[] = card_date.split("-");
            if (split.length == 3) {
                currentYear = NumberFormatterUtils.parseInt(split[0]);
                currentMonth = NumberFormatterUtils.parseInt(split[1]);
                tv_date.setText(currentYear + "年" + currentMonth + "月");
            } else {
                showOverLay("error");
                return;
            }
            /**
             * 获得Calendar实例
             */
            Calendar cld = Calendar.getInstance();
            // Calendar months count from 0, hence the minus 1; day 1 is set to find the weekday
            // the month starts on.
            cld.set(Calendar.YEAR, currentYear);
            cld.set(Calendar.MONTH, currentMonth - 1);
            cld.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so week - 1 is the number of blank
            // cells before day 1. A month starting on Wednesday gives 4 and three blanks.
            int week = cld.get(Calendar.DAY_OF_WEEK);
            //fix 周表示的偏移，得到需要偏移的日期
            int basic_pos = week - 1;
            //根据服务器日历，给每天设置正确的日期
            ArrayList<CourseCardResponse.CardDay> src = response.items;
            // Items without a day get their 1-based position as their day number; the loop stops
            // at the first item that already has a day.
            for (int i = 0, size = src.size(); i < size; i++) {
                CourseCardResponse.CardDay srcItem = src.get(i);
                String day = srcItem.day;
                if (!TextUtils.isEmpty(day)) break;
                srcItem.day = (i + 1) + "";
            }
            //修复偏移
            for (int i = 0; i < basic_pos; i++) {
                CourseCardResponse.CardDay cardDay = new CourseCardResponse.CardDay();
                cardDay.placeholder = true;
                // Each blank is inserted at the front of response.items itself, so basic_pos
                // inserts shift every real day right by basic_pos.
                src.add(0, cardDay);
            }

            String today_date = total.current_date;
            if (!TextUtils.isEmpty(today_date)) {
                String split_today[] = today_date.split("-");
                if (split_today.length == 3) {
                    toYear = NumberFormatterUtils.parseInt(split_today[0]);
                    toMonth = NumberFormatterUtils.parseInt(split_today[1]);
                    toDay = NumberFormatterUtils.parseInt(split_today[2]);
                }
            }

            // cardDays is cleared and refilled rather than replaced, so it stays the same list
            // object given to the adapter's constructor.
            cardDays.clear();
            cardDays.addAll(src);
            // In today's month, today is selected at index toDay + basic_pos - 1; toDay 5 with
            // three blanks gives index 7. This needs at least that many items.
            if (toYear == currentYear && toMonth == currentMonth) {
                adapter.setCurrentDay(toDay + "");
                int today_index = toDay + basic_pos - 1;
                adapter.setSelected(today_index);
                CourseCardResponse.CardDay cardDay = cardDays.get(today_index);
                bindCardData(cardDay);
            } else {
                adapter.setCurrentDay("0");
                // 不是本月
                adapter.setSelected(basic_pos + 0);
                CourseCardResponse.CardDay cardDay = cardDays.get(basic_pos + 0);
                bindCardData(cardDay);
            }
            // The adapter is told to redraw only after selection and day details are set.
            adapter.notifyDataSetChanged();
        } else {
            showOverLay("error");
        }
    }


}
