/*
 * Shows a month calendar of daily study check-ins and lets the user move between months, pick a
 * day, start that day's course or check in. The presenter fetches a month by year and month, and
 * onGetCardDataNext stores the returned year, month and today's date in fields, pads the day list
 * with leading placeholders so the grid lines up by weekday, and selects today or the first day.
 * The month arrows and day taps read those fields to refuse months and days after today, and
 * bindCardData switches the bottom panel by learn and card status. A successful check-in reloads
 * the same month and posts refresh events.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CourseCardResponse;
import com.base.basesdk.data.response.colleage.PostCardResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.MainRefreshEvent;
import com.zalverio.store.eventbusbean.StudyCourseEvent;
import com.zalverio.store.ui.readfamlily_client.adapter.CardInnerGridAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.RFCCardContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFCCardPresenterImpl;
import com.zalverio.store.ui.study.StudyCourseActivity;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own retry callback, so the overlay's retry button reruns OnRetry.
 */
public class RFCCardActivity extends UBaseActivity<RFCCardContract.Presenter> implements RFCCardContract.View, OverLayout.OnRetryCallback {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_indicator_left)
    View iv_indicator_left;
    @BindView(R.id.iv_indicator_right)
    View iv_indicator_right;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_course_time)
    TextView tv_course_time;
    @BindView(R.id.tv_day_time)
    TextView tv_day_time;
    @BindView(R.id.tv_day_num)
    TextView tv_day_num;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.tv_empty)
    TextView tv_empty;


    private CardInnerGridAdapter adapter;
    /**
     * The same list object is handed to the adapter, then cleared and refilled in place. Tap
     * positions index straight into it, so it must match the grid cell for cell, placeholders
     * included.
     */
    private ArrayList<CourseCardResponse.CardDay> dateBeans = new ArrayList<>();
    @BindView(R.id.tv_content)
    View tv_content;

    /**
     * Year and month on screen, taken from the last response. Both stay 0 until a month loads, and
     * the arrows use that to ignore taps.
     */
    private int currentMonth = 0;
    private int currentYear = 0;

    //特殊处理，用于当前展示的月份是当前时间，则将当前日往后的时间不能被点击
    private int toYear = 0;
    /**
     * Today's date as the response reports it. All three stay 0 until a response sets them, and
     * the arrow and tap checks compare against them.
     */
    private int toMonth = 0;
    private int toDay = 0;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_rfc_clock;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFCCardContract.Presenter onSetPresent() {
        return new RFCCardPresenterImpl(this);
    }

    /**
     * Ignores any colors passed in and always uses the green status bar color.
     */
    @Override
    protected void setStatusBar(int... color) {
        super.setStatusBar(mContext.getResources().getColor(R.color.bg_green_2AC469));
    }

    @Override
    public void initData() {
        nbv.setmCenterText("打卡");

        // Seven columns, one per weekday, with scrolling turned off in both directions.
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


        adapter = new CardInnerGridAdapter(mContext, dateBeans);
        rv.setAdapter(adapter);

        // The first load passes year 0 and month 0 because the fields hold nothing yet. The month
        // shown is then whatever the response's total carries.
        OnRetry();
    }


    @Override
    public void OnRetry() {
        // Only this path shows the loading overlay. The month arrows and the reload after a
        // check-in call the presenter directly.
        showOverLay("load");
        presenter.GetCourseCardList(currentYear, currentMonth);
    }

    @Override
    public void bindEvent() {
        setOnRetryCallback(this);

        iv_indicator_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMonth == 0 && currentYear == 0) return;

                // Steps back one month and wraps January to December of the year before: month 1
                // of year Y gives month 12 of Y-1.
                int pretYear = currentYear;
                int pretMonth = currentMonth - 1;
                if (pretMonth == 0) {
                    pretMonth = 12;
                    pretYear--;
                }

                presenter.GetCourseCardList(pretYear, pretMonth);
            }
        });
        iv_indicator_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMonth == 0 && currentYear == 0) return;
                // 不能翻到本月之后
                if (currentYear == toYear && currentMonth == toMonth) return;

                // Wraps December forward: month 12 of year Y gives month 1 of Y+1.
                int pretYear = currentYear;
                int pretMonth = currentMonth + 1;
                if (pretMonth == 13) {
                    pretMonth = 1;
                    pretYear++;
                }

                presenter.GetCourseCardList(pretYear, pretMonth);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CourseCardResponse.CardDay cardDay = dateBeans.get(position);
                // Padding cells before day 1 do nothing when tapped.
                if (cardDay.placeholder) return;


                // Later years or months refuse the tap. Today's month allows days up to toDay, and
                // earlier months allow every day. For example, when today is the 10th of the shown
                // month, day 11 shows the toast and day 10 is selected.
                if (currentYear > toYear) {
                    ToastUtils.showShort("课程未开启，暂无打卡任务");
                } else if (currentYear == toYear) {

                    if (currentMonth > toMonth) {
                        ToastUtils.showShort("课程未开启，暂无打卡任务");
                    } else if (currentMonth == toMonth) {
                        if (NumberFormatterUtils.parseInt(cardDay.day) <= toDay)
                            notifyItemClick(position, cardDay);
                        else ToastUtils.showShort("课程未开启，暂无打卡任务");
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
     * Moves the highlight to the tapped cell and redraws the bottom panel for that day. Nothing
     * happens if the adapter is not yet built.
     */
    private void notifyItemClick(int position, CourseCardResponse.CardDay cardDay) {
        if (adapter != null) {
            adapter.setSelected(position);

            bindCardData(cardDay);
        }
    }

    /**
     * learn_status 0 in a month not after today's offers a study button that opens the course for
     * card_date and closes this screen. learn_status 1 shows the course and a check-in button set
     * by card_status. Anything else, including learn_status 0 in a later month, hides the button
     * and shows a no-task message.
     */
    private void bindCardData(CourseCardResponse.CardDay cardDay) {
        if ((cardDay.learn_status == 0
                && (currentYear < toYear || (currentYear == toYear && currentMonth <= toMonth)))) {//未完成课程
            btn_confirm.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("今日课程未完成，不要偷懒哦～");

            btn_confirm.setEnabled(true);
            btn_confirm.setText("马上学习");
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开启
                    StudyCourseActivity.GoToStudy(mContext, cardDay.card_date);
                    finish();
                }
            });

        } else if (cardDay.learn_status == 1) {
            btn_confirm.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);

            showCourseData(cardDay);

            // Statuses 2 and 1 disable the button, so a listener left from an earlier day cannot
            // fire. Any other value enables check-in and binds a listener that posts this day's
            // card.
            int card_status = NumberFormatterUtils.parseInt(cardDay.card_status);
            if (card_status == 2) {//过期打卡
                btn_confirm.setEnabled(false);
                btn_confirm.setText("已错过打卡哦");
            } else if (card_status == 1) {//已打卡
                btn_confirm.setEnabled(false);
                btn_confirm.setText("已打卡");
            } else {//允许打卡
                btn_confirm.setEnabled(true);
                btn_confirm.setText("我要打卡");
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打卡
                        ToastUtils.showShort("进行打卡");
                        presenter.PostCard(cardDay);
                    }
                });
            }
        } else {//无课的时候
            btn_confirm.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("今天无学习任务，好好放松一下吧！");
        }
    }

    /**
     * The previous texts stay when course_data is null. The three counts are shown as plain
     * decimal strings.
     */
    private void showCourseData(CourseCardResponse.CardDay cardDay) {
        CourseCardResponse.CourseData courseData = cardDay.course_data;
        if (courseData != null) {
            String course_title = courseData.course_title;
            String theme_name = courseData.theme_name;
            int read_num = courseData.read_num;
            int audio_num = courseData.audio_num;
            int video_num = courseData.video_num;

            tv_title.setText(theme_name);
            tv_name.setText(course_title);
            tv_course_time.setText(read_num + "");
            tv_day_time.setText(audio_num + "");
            tv_day_num.setText(video_num + "");
        }
    }

    @Override
    public void onGetCardDataError() {
        showOverLay("error");
    }

    @Override
    public void onGetCardDataNext(CourseCardResponse cardResponse) {
        // Content is shown first, and the error overlay comes back when the response has no total.
        showOverLay("content");
        CourseCardResponse.Total total = cardResponse.total;
        if (total == null) {
            showOverLay("error");
            return;
        }
        String days = total.days;
        String card_rate = total.card_rate;

        // Appends a percent sign only when one is missing, so 80 becomes 80% and 80% stays as is.
        boolean contains = card_rate.contains("%");
        if (!contains) {
            card_rate += "%";
        }

        tv_day.setText(days + "天");
        tv_card.setText(card_rate);

        currentMonth = total.month;
        currentYear = total.year;
        tv_date.setText(currentYear + "年" + currentMonth + "月");

        // 给日历数据前面填充占位符
        Calendar cld = Calendar.getInstance();
        // Calendar months count from 0, hence currentMonth - 1. DAY_OF_WEEK of the 1st runs from 1
        // for Sunday to 7 for Saturday, so firstDay - 1 cells pad a row that starts on Sunday. A
        // month starting on Wednesday gives 4, which means three placeholders with day 1 at index
        // 3.
        cld.set(Calendar.YEAR, currentYear);
        cld.set(Calendar.MONTH, currentMonth - 1);
        cld.set(Calendar.DAY_OF_MONTH, 1);
        int firstDay = cld.get(Calendar.DAY_OF_WEEK);

        int dayNum = firstDay - 1;

        // Placeholders go in at the front of the response's own list, which is then copied into
        // dateBeans.
        ArrayList<CourseCardResponse.CardDay> items = cardResponse.items;
        for (int i = 0; i < dayNum; i++) {
            CourseCardResponse.CardDay placeDay = new CourseCardResponse.CardDay();
            placeDay.placeholder = true;
            items.add(0, placeDay);
        }

        String today_date = total.today_date;
        if (!TextUtils.isEmpty(today_date)) {
            // Parsed only when the string splits on dashes into exactly three parts; otherwise the
            // earlier values stay.
            String[] split = today_date.split("-");
            if (split.length == 3) {
                toYear = NumberFormatterUtils.parseInt(split[0]);
                toMonth = NumberFormatterUtils.parseInt(split[1]);
                toDay = NumberFormatterUtils.parseInt(split[2]);
            }
        }

        dateBeans.clear();
        dateBeans.addAll(items);
        // The selected index is today's day plus the padding minus one, which relies on items
        // holding one entry per day from day 1. With three placeholders, the 10th is index 12.
        if (toYear == currentYear && toMonth == currentMonth) {
            adapter.setCurrentDay(toDay + "");
            //默认选中当天
            int selected = toDay + dayNum - 1;
            adapter.setSelected(selected);

            //直接展示当天数据
            bindCardData(dateBeans.get(selected));
        } else {
            // Any other month gets 0 as the current day and selects day 1, the first cell after
            // the padding.
            adapter.setCurrentDay("0");
            //默认选中该月第一天
            adapter.setSelected(dayNum + 0);

            bindCardData(dateBeans.get(dayNum + 0));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPostCardDataNext(PostCardResponse postCardResponse, CourseCardResponse.CardDay cardDay) {
        String message = postCardResponse.message;
        ToastUtils.showShort(message);

        // When btn_confirm is null nothing below runs: no button update, no reload and no events.
        if (btn_confirm != null) {
            btn_confirm.setEnabled(false);
            btn_confirm.setText("已打卡");

            //停留在当前月份，自动刷新页面
            presenter.GetCourseCardList(currentYear, currentMonth);

            //更新完成状态
            EventBus.getDefault().post(new StudyCourseEvent(101, cardDay.card_date));

            //通知主界面刷新首页
            EventBus.getDefault().post(new MainRefreshEvent());
        }
    }
}
