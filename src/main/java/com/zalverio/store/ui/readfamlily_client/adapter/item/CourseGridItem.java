/*
 * Renders a month of courses as a seven-column grid with a detail panel for the selected day, as
 * one view type inside a multi-type list. convert reads the year and month from the module's date
 * text and finds the index of the day to select. It copies the month into mAllCourse and a
 * seven-entry week into mShowCourse, then wires the grid and the header toggle. Tapping the header
 * switches between the whole month (expanded) and the single week that holds the selected day with
 * its detail panel (collapsed). Day details are cached by date string; a day with no cached detail
 * is requested through TodayCourseCallBack and comes back through addCourseDetail plus a payload
 * update, while swiping the grid asks the callback for the next or previous month.
 */
package com.zalverio.store.ui.readfamlily_client.adapter.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeCourseV3Official;
import com.base.basesdk.data.response.colleage.CourseV3Detail;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.SwipeView.SwipeMenuView;
import com.zalverio.store.ui.readfamlily_client.adapter.CourseInnerGridAdapter;
import com.zalverio.store.ui.readfamlily_client.adapter.CoursePrepareAdapter;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;
import com.zalverio.store.ui.study.StudyCourseActivity;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseGridItem extends SimpleItem {

    /**
     * Date string of the first module ever bound, in zero-padded "yyyy-MM-dd" form. It is set only
     * once, so later binds for other months never replace it, and it is passed to the inner
     * adapter as the current date.
     */
    private String currentDate;
    /**
     * Date whose detail panel is shown. It is the key looked up in mTodayCourse and
     * mWaitingCourse, and the date the study button opens.
     */
    private String selectedDate;

    /**
     * Column (0 to 6) of the selected day inside the visible week. For example, month index 17
     * gives column 3 in the week that starts at index 14.
     */
    private int selectedPosWhenShrink = 0;
    /**
     * Index of the selected day in the full month list (mAllCourse).
     */
    private int selectedPosWhenExpand = 0;

    /**
     * Grid mode. It persists across rebinds, so convert restores the mode the user left the item
     * in.
     */
    private boolean isExpand = false;

    /**
     * Full month list, rebuilt from the module's courses on every bind.
     */
    public ArrayList<CollegeCourseV3Official> mAllCourse = new ArrayList<>(35);
    /**
     * The list instance the inner grid adapter renders. It is changed in place, followed by range
     * notifications, and holds either the whole month or the seven entries starting at
     * shrinkOffsetStart.
     */
    public ArrayList<CollegeCourseV3Official> mShowCourse = new ArrayList<>(35);

    /**
     * Index in mAllCourse of the first day of the visible week. Every place that computes it
     * yields a multiple of 7.
     */
    private int shrinkOffsetStart;
    /**
     * Cache of day details keyed by "yyyy-MM-dd". A later entry for the same date replaces the
     * earlier one.
     */
    private HashMap<String, CourseV3Detail> mTodayCourse = new HashMap<>(35);
    /**
     * True while a fetch for that date is outstanding. The entry is removed when either payload
     * shape for the date arrives.
     */
    private HashMap<String, Boolean> mWaitingCourse = new HashMap<>(35);
    /**
     * Optional callback; every use checks it for null first.
     */
    private TodayCourseCallBack fecther;

    /**
     * Rebuilt on every setGrid call around the shared mShowCourse list.
     */
    private CourseInnerGridAdapter courseInnerGridAdapter;
    /**
     * Parsed from the module's date text. Used to build today's date key and to compute the swipe
     * target month.
     */
    private int mCurYear;
    private int mCurMon;

    public CourseGridItem(BaseActivity mContext) {
        super(mContext);
    }

    public void setFecther(TodayCourseCallBack fecther) {
        this.fecther = fecther;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_official_coures;
    }

    @Override
    public boolean isForViewType(ModuleType item, int position) {
        return item.type == 1;
    }

    /**
     * Binds one month module. The date key, the selected index and the week window must be set
     * before setGrid, because setGrid hands the window and both positions to the inner adapter.
     */
    @Override
    public void convert(final ViewHolder holder, ModuleType t, int position) {
        parseCurrentDate(t);
        CourseV3Detail today_course = t.today_course;
        int day = today_course.day;
        // Zero-pads the month and day so the key matches the course_date format. For example,
        // month 3 and day 7 become "03" and "07", giving "yyyy-03-07".
        String tM = mCurMon + "";
        if (mCurMon < 10) {
            tM = "0" + tM;
        }
        String tD = day + "";
        if (day < 10) {
            tD = "0" + tD;
        }
        String todayCourseDate = mCurYear + "-"
                + tM + "-"
                + tD;
        //第一次加入的才认为是当天数据
        if (currentDate == null) {
            currentDate = todayCourseDate;
            mTodayCourse.put(currentDate, today_course);
            selectedDate = currentDate;  //第一次加入的当前即是默认选中
        } else {
            // On later binds, the selection falls to the first entry of the bound month's list.
            selectedDate = t.courses.get(0).course_date;
        }
        ArrayList<CollegeCourseV3Official> courses = t.courses;
        // Finds the month index whose day number equals today's day. If no entry matches,
        // selectedPosWhenExpand keeps its value from the previous bind.
        for (int i = 0; i < courses.size(); i++) {
            CollegeCourseV3Official collegeCourseV3Official = courses.get(i);
            int au_day = collegeCourseV3Official.day;
            if (au_day == day) {
                //取出来选中颜色
                selectedPosWhenExpand = i;
                break;
            }
        }
        initSelectArr(t);
        setGrid(holder, t);
        bindEvents(holder, t);
        // Restores the saved mode. Expanded hides the detail panel and shows the whole month.
        // Collapsed shows the spinner while a fetch for the selected date is pending; otherwise it
        // shows the cached detail, where a null detail becomes the no-course view.
        if (isExpand) {
            holder.getView(R.id.iv_date_arrow).setRotation(180);
            shrinkDetails(holder);
            expandGridData(holder);
        } else {
            holder.getView(R.id.iv_date_arrow).setRotation(0);
            Boolean aBoolean = mWaitingCourse.get(selectedDate);
            if (aBoolean != null && aBoolean) {
                showLoading(holder);
            } else {
                expandDetails(holder, mTodayCourse.get(selectedDate));
            }
            shrinkGridData(holder);
        }

    }

    /**
     * Turns text like "yyyy年3月" into "yyyy-3-" and splits it on "-". String.split drops the
     * trailing empty part, leaving year and month. Empty text keeps the previous year and month.
     * The text needs a separator after the year, or split[1] does not exist.
     */
    private void parseCurrentDate(ModuleType t) {
        String date = t.date;
        if (!TextUtils.isEmpty(date)) {
            date = date.replace("年", "-").replace("月", "-");
            String[] split = date.split("-");
            mCurYear = NumberFormatterUtils.parseInt(split[0]);
            mCurMon = NumberFormatterUtils.parseInt(split[1]);
        }
    }

    /**
     * Handles partial updates for a fetched day, looking only at the first payload. An Object[] of
     * {Boolean success, String date} reports a failure. A plain String date reports that the
     * detail is now in mTodayCourse.
     */
    @Override
    public void updateWithPayloads(final ViewHolder holder, ModuleType item, int position, List<Object> payloads) {
        super.updateWithPayloads(holder, item, position, payloads);
        if (payloads.size() > 0) {
            Object o = payloads.get(0);
            if (o instanceof Object[]) {
                o = (Object[]) o;
                Object[] p = (Object[]) o;
                boolean success = (Boolean) p[0];
                String date = (String) p[1];
                // The waiting flag is cleared so a retry may fetch again. The error view is shown
                // only if the user still has that date selected.
                if (!success) {   //如果数据失败，则显示错误提示
                    if (mWaitingCourse != null) {
                        mWaitingCourse.remove(date);
                    }
                    if (selectedDate.equals(date)) {
                        showErrorCourse(holder, date);
                    }
                }
            } else if (o instanceof String) {
                String date = (String) o;
                //如果数据正确
                if (selectedDate.equals(date)) {
                    CourseV3Detail courseV3Detail = mTodayCourse.get(date);
                    showCourseDetail(holder, courseV3Detail);
                }
                if (mWaitingCourse != null) {
                    mWaitingCourse.remove(date);
                }
            }
        }
    }
    

    /**
     * Shows the module's date text in the header and makes a header tap toggle the grid mode. The
     * collapse branch repeats convert's restore logic so the panel reflects any fetch still
     * pending.
     */
    private void bindEvents(final ViewHolder holder, ModuleType t) {
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        View ll_date = holder.getView(R.id.ll_date);
        String date = t.date;
        tv_date.setText(date); //更改显示
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpand) {
                    holder.getView(R.id.iv_date_arrow).setRotation(180);
                    shrinkDetails(holder);
                    expandGridData(holder);
                } else {
                    holder.getView(R.id.iv_date_arrow).setRotation(0);
                    Boolean aBoolean = mWaitingCourse.get(selectedDate);
                    if (aBoolean != null && aBoolean) {
                        showLoading(holder);
                    } else {
                        expandDetails(holder, mTodayCourse.get(selectedDate));
                    }
                    shrinkGridData(holder);
                }
            }
        });
    }

    /**
     * Sizes the grid to the screen width minus 56dp and wires swipes to month changes. It then
     * builds a seven-column adapter over mShowCourse and seeds it with the current selection.
     */
    private void setGrid(final ViewHolder holder, final ModuleType t) {
        RecyclerView rv_course = (RecyclerView) holder.getView(R.id.rv_course);
        rv_course.setNestedScrollingEnabled(false);
        rv_course.setFocusableInTouchMode(false);
        int calSize = DimenUtils.getScreenWidth() - DimenUtils.dp2px(56);

        ViewGroup.LayoutParams layoutParams = rv_course.getLayoutParams();
        layoutParams.width = calSize;
        rv_course.setLayoutParams(layoutParams);

        Context mContext = rv_course.getContext();
        SwipeMenuView swipe_view = (SwipeMenuView) holder.getView(R.id.swipe_view);
        swipe_view.setOnItemToucherListener(new SwipeMenuView.OnItemToucherListener() {
            @Override
            public void onItemLeft() {
                if (fecther != null) {
                    int targetYear = mCurYear;
                    // Next month wraps across the year. For example, month 12 plus 1 gives 13,
                    // which becomes month 1 of the following year.
                    int targetMonth = mCurMon + 1;
                    if (targetMonth == 13) {
                        targetYear++;
                        targetMonth = 1;
                    }
                    fecther.getMonthCourse(targetYear, targetMonth);
                }
            }

            @Override
            public void onItemRight() {
                if (fecther != null) {
                    int targetYear = mCurYear;
                    // Previous month wraps back. For example, month 1 minus 1 gives 0, which
                    // becomes month 12 of the year before.
                    int targetMonth = mCurMon - 1;
                    if (targetMonth == 0) {
                        targetYear--;
                        targetMonth = 12;
                    }
                    fecther.getMonthCourse(targetYear, targetMonth);
                }
            }
        });
        rv_course.setLayoutManager(new GridLayoutManager(mContext, 7));
        courseInnerGridAdapter = new CourseInnerGridAdapter(mContext, mShowCourse);
        courseInnerGridAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holderInner, int position) {
                // Guards against taps on positions that the shared list no longer holds.
                if (position < mShowCourse.size()) {
                    CollegeCourseV3Official item = mShowCourse.get(position);
                    // A lock_status of 0 asks the callback to show its dialog with the entry's
                    // buy_url. Selection still proceeds below.
                    if (item.lock_status == 0) {
                        if (fecther != null)
                            fecther.showDialog(item.buy_url);
                    }
                    // Maps the tapped position into both coordinates. When expanded, the position
                    // is the month index and its column is the index mod 7. When collapsed, the
                    // position is the column; for example, offset 14 and tap 3 give month index
                    // 17.
                    if (isExpand) {
                        selectedPosWhenExpand = position;
                        selectedPosWhenShrink = selectedPosWhenExpand % 7;
                    } else {
                        selectedPosWhenShrink = position;
                        selectedPosWhenExpand = shrinkOffsetStart + position;
                    }
                    selectedDate = item.course_date;
                    if (courseInnerGridAdapter != null) {
                        courseInnerGridAdapter.setSelectedDate(selectedDate);
                        courseInnerGridAdapter.setSelectedExpandPos(selectedPosWhenExpand);
                        courseInnerGridAdapter.setSelectedShrinkPos(selectedPosWhenShrink);
                    }

                    ViewHolder holder1 = holder;
                    // A tap in the expanded grid collapses to the week containing the tapped day.
                    // shrinkGridData derives the new offset from the two positions just set.
                    if (isExpand) {
                        holder.getView(R.id.iv_date_arrow).setRotation(0);
                        shrinkGridData(holder1);
                    }

                    // A lock_status of 2 means no course that day. Any other day shows the
                    // spinner, which stays until a cached detail replaces it here or a payload
                    // arrives.
                    if (item.lock_status == 2) {
                        showNoCourse(holder1);
                    } else {
                        showLoading(holder1);
                        String targetDate = item.course_date;
                        CourseV3Detail courseV3Detail = mTodayCourse.get(targetDate);
                        if (courseV3Detail == null) {
                            Boolean isWaiting = mWaitingCourse.get(targetDate);
                            if (fecther != null && (isWaiting == null || !isWaiting)) {
                                //避免重复请求一天课程,true代表正在请求数据
                                mWaitingCourse.put(targetDate, true);
                                fecther.fetch(targetDate);
                            }
                        } else {
                            // A cached detail replaces the spinner at once.
                            showCourseDetail(holder1, courseV3Detail);
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        courseInnerGridAdapter.setSelectedDate(selectedDate);
        courseInnerGridAdapter.setCurrentDate(currentDate);
        courseInnerGridAdapter.setSelectedShrinkPos(selectedPosWhenShrink);
        courseInnerGridAdapter.setSelectedExpandPos(selectedPosWhenExpand);
        rv_course.setAdapter(courseInnerGridAdapter);

    }

    /**
     * Builds the collapsed week around selectedPosWhenExpand. For example, index 17 gives column 3
     * and offset 14, so mShowCourse holds entries 14 to 20. The month list must have at least
     * offset + 7 entries, or subList throws.
     */
    private void initSelectArr(ModuleType t) {
        int selectedPos = selectedPosWhenExpand;
        int i = selectedPos % 7;
        selectedPosWhenShrink = i;
        shrinkOffsetStart = selectedPos - i;
        mAllCourse.clear();
        mAllCourse.addAll(t.courses);
        List<CollegeCourseV3Official> realSub = mAllCourse.subList(shrinkOffsetStart, shrinkOffsetStart + 7);
        mShowCourse.clear();
        mShowCourse.addAll(realSub);
    }

    /**
     * Trims mShowCourse in place from the whole month down to one week, notifying removed ranges
     * so the grid animates. It does nothing visible if the list already holds only seven entries.
     */
    private void shrinkGridData(ViewHolder holder) {
        if (mAllCourse != null) {
            isExpand = false;
            RecyclerView mRv = (RecyclerView) holder.getView(R.id.rv_course);
            mRv.setFocusableInTouchMode(false);

            shrinkOffsetStart = (selectedPosWhenExpand - selectedPosWhenShrink);
            // Runs only when the list currently holds the whole month. It drops the first offset
            // entries using remove(Object), which matches by equals.
            if (shrinkOffsetStart > 0 && mShowCourse.size() == mAllCourse.size()) {
                for (int j = 0; j < shrinkOffsetStart; j++) {
                    CollegeCourseV3Official remove = mAllCourse.get(j);
                    mShowCourse.remove(remove);
                }
                mRv.getAdapter().notifyItemRangeRemoved(0, shrinkOffsetStart);
            }

            // Drops everything after index 6. Index 7 is removed each time because the list shifts
            // left after every removal. For example, 21 remaining entries give lastIndex 20 and 14
            // removals.
            int lastIndex = mShowCourse.size() - 1;
            int end = 6;
            if (end < lastIndex) {
                int count = (lastIndex - end);
                for (int j = end + 1; j <= lastIndex; j++) {
                    mShowCourse.remove(7);
                }
                mRv.getAdapter().notifyItemRangeRemoved(end + 1, count);
            }

        }
    }

    /**
     * Restores the whole month into mShowCourse and notifies the insertions on both sides of the
     * week that was showing. For example, with 35 entries and offset 14, it inserts 14 items at 0
     * and 14 items starting at index 21.
     */
    private void expandGridData(ViewHolder holder) {
        if (mAllCourse != null) {
            isExpand = true;
            RecyclerView mRv = (RecyclerView) holder.getView(R.id.rv_course);
            mRv.setFocusableInTouchMode(false);

            mShowCourse.clear();
            mShowCourse.addAll(mAllCourse);
            if (shrinkOffsetStart > 0) {
                mRv.getAdapter().notifyItemRangeInserted(0, shrinkOffsetStart);
            }

            int end = shrinkOffsetStart + 6;
            int count = mAllCourse.size() - end - 1;
            mRv.getAdapter().notifyItemRangeInserted(end + 1, count);
        }
    }

    /**
     * Hides every part of the day panel, including the spinner, so that only the expanded grid
     * remains.
     */
    private void shrinkDetails(ViewHolder holder) {
        //先关闭全部的,然后依据情况开启
        View rl_study_state = holder.getView(R.id.rl_study_state);
        View rl_content = holder.getView(R.id.rl_content);
        View ll_prepare = holder.getView(R.id.ll_prepare);
        View btn_confirm = holder.getView(R.id.btn_confirm);
        View tv_no_course = holder.getView(R.id.tv_no_course);
        View progressbar = holder.getView(R.id.progressbar);
        View tv_error_course = holder.getView(R.id.tv_error_course);

        rl_study_state.setVisibility(View.GONE);
        rl_content.setVisibility(View.GONE);
        ll_prepare.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.GONE);
        tv_no_course.setVisibility(View.GONE);
        tv_error_course.setVisibility(View.GONE);
        closeProgressLoading(holder, progressbar);
    }

    /**
     * Fills the day panel from one detail. A null detail, lock_status 2, or both title and intro
     * empty show the no-course view instead.
     */
    private void expandDetails(final ViewHolder holder, CourseV3Detail today_course) {
        if (today_course == null || today_course.lock_status == 2) {
            showNoCourse(holder);
        } else {
            View progressbar = holder.getView(R.id.progressbar);
            View rl_study_state = holder.getView(R.id.rl_study_state);
            View rl_content = holder.getView(R.id.rl_content);
            View ll_prepare = holder.getView(R.id.ll_prepare);
            TextView btn_confirm = (TextView) holder.getView(R.id.btn_confirm);
            View tv_no_course = holder.getView(R.id.tv_no_course);
            View tv_error_course = holder.getView(R.id.tv_error_course);
            tv_error_course.setVisibility(View.GONE);
            closeProgressLoading(holder, progressbar);
            if (TextUtils.isEmpty(today_course.title) && TextUtils.isEmpty(today_course.intro)) {
                showNoCourse(holder);
            } else {
                tv_no_course.setVisibility(View.GONE);
                btn_confirm.setVisibility(View.VISIBLE);
                // A learn_status other than 1 shows the title and intro, plus a horizontal list of
                // preparation tools when there are any. The layout manager is set once, but the
                // adapter is replaced on every call.
                if (today_course.learn_status != 1) {
                    rl_study_state.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);

                    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                    TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                    RecyclerView rv_prepare = (RecyclerView) holder.getView(R.id.rv_prepare);
                    rv_prepare.setFocusableInTouchMode(false);
                    String title = today_course.title;
                    String intro = today_course.intro;

                    tv_title.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.VISIBLE);
                    tv_title.setText(title);
                    tv_content.setText(intro);
                    if (today_course.prepare_tools == null || today_course.prepare_tools.isEmpty()) {
                        ll_prepare.setVisibility(View.GONE);
                    } else {
                        ll_prepare.setVisibility(View.VISIBLE);
                        if (rv_prepare.getLayoutManager() == null) {
                            LinearLayoutManager layout = new LinearLayoutManager(rv_prepare.getContext(), LinearLayoutManager.HORIZONTAL, false);
                            rv_prepare.setLayoutManager(layout);
                        }
                        ArrayList<CourseV3Detail.PrepareTools> prepare_tools = today_course.prepare_tools;
                        CoursePrepareAdapter coursePrepareAdapter = new CoursePrepareAdapter(rv_prepare.getContext(), prepare_tools);
                        rv_prepare.setAdapter(coursePrepareAdapter);
                    }
                } else {
                    // A learn_status of 1 shows the study state: time, progress as a percentage,
                    // and check-in text. A record_status other than 0 or 1 leaves the earlier text
                    // in place.
                    rl_study_state.setVisibility(View.VISIBLE);
                    rl_content.setVisibility(View.VISIBLE);
                    ll_prepare.setVisibility(View.GONE);
                    TextView tv_state_study = (TextView) holder.getView(R.id.tv_state_study);
                    TextView tv_progress = (TextView) holder.getView(R.id.tv_progress);
                    TextView tv_state_card = (TextView) holder.getView(R.id.tv_state_card);

                    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                    TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                    CourseV3Detail.LearnData learn_datas = today_course.learn_datas;
                    if (learn_datas != null) {
                        String time = learn_datas.time;
                        String paternity_game = learn_datas.paternity_game + "%";
                        int record_status = learn_datas.record_status;
                        tv_state_study.setText(time);
                        tv_progress.setText(paternity_game);
                        if (record_status == 0) {
                            tv_state_card.setText("未打卡");
                        } else if (1 == record_status) {
                            tv_state_card.setText("已打卡");
                        }
                    }
                    // The homework heading and text appear only when after_work is non-empty.
                    if (learn_datas == null || TextUtils.isEmpty(learn_datas.after_work)) {
                        tv_title.setVisibility(View.GONE);
                        tv_content.setVisibility(View.GONE);
                    } else {
                        tv_title.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.VISIBLE);
                        tv_title.setText("课后作业");
                        tv_content.setText(today_course.learn_datas.after_work);
                    }
                }
                // Status 0 and 1 enable the button to open the study screen. The listener reads
                // selectedDate when clicked, not when bound. Status 1 shows the "study again" text
                // only when the progress string is exactly "100". Status 2 disables the button,
                // and any other value leaves the button as it was.
                int learn_status = today_course.learn_status;
                switch (learn_status) {
                    case 0:
                        btn_confirm.setEnabled(true);
                        btn_confirm.setText("开始学习");
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StudyCourseActivity.GoToStudy(mContext, selectedDate);
                            }
                        });
                        break;
                    case 1:
                        btn_confirm.setEnabled(true);
                        CourseV3Detail.LearnData learn_datas = today_course.learn_datas;
                        btn_confirm.setText(learn_datas != null && "100".equals(learn_datas.paternity_game) ? "再次学习" : "开始学习");
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StudyCourseActivity.GoToStudy(mContext, selectedDate);
                            }
                        });
                        break;
                    case 2:
                        btn_confirm.setPressed(false);
                        btn_confirm.setEnabled(false);
                        btn_confirm.setText("开始学习");
                        break;
                }
            }
        }
    }

    /**
     * Replaces the day panel with the error view. Tapping that view shows the spinner and fetches
     * the same date again, unless a fetch for it is already pending.
     */
    private void showErrorCourse(final ViewHolder holder, final String date) {
        View progressbar = holder.getView(R.id.progressbar);
        final View btn_confirm = holder.getView(R.id.btn_confirm);
        final View tv_no_course = holder.getView(R.id.tv_no_course);
        View rl_study_state = holder.getView(R.id.rl_study_state);
        View rl_content = holder.getView(R.id.rl_content);
        View ll_prepare = holder.getView(R.id.ll_prepare);
        View tv_error_course = holder.getView(R.id.tv_error_course);

        closeProgressLoading(holder, progressbar);
        btn_confirm.setVisibility(View.GONE);
        rl_study_state.setVisibility(View.GONE);
        rl_content.setVisibility(View.GONE);
        ll_prepare.setVisibility(View.GONE);
        tv_no_course.setVisibility(View.GONE);
        tv_error_course.setVisibility(View.VISIBLE);
        tv_error_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(holder);
                String targetDate = date;
                Boolean isWaiting = mWaitingCourse.get(targetDate);
                if (fecther != null && (isWaiting == null || !isWaiting)) {
                    //避免重复请求一天课程,true代表正在请求数据
                    mWaitingCourse.put(targetDate, true);
                    fecther.fetch(targetDate);
                }
            }
        });
    }

    /**
     * Collapses the grid before showing the day. courseV3Detail must be non-null, because
     * lock_status is read directly.
     */
    private void showCourseDetail(final ViewHolder holder, CourseV3Detail courseV3Detail) {
        shrinkGridData(holder);
        if (courseV3Detail.lock_status == 2) {
            showNoCourse(holder);
        } else {
            expandDetails(holder, courseV3Detail);
        }
    }

    /**
     * Hides the spinner and all other parts of the panel, then shows only the no-course text.
     */
    private void showNoCourse(final ViewHolder holder) {
        View progressbar = holder.getView(R.id.progressbar);
        View btn_confirm = holder.getView(R.id.btn_confirm);
        View tv_no_course = holder.getView(R.id.tv_no_course);
        View rl_study_state = holder.getView(R.id.rl_study_state);
        View rl_content = holder.getView(R.id.rl_content);
        View ll_prepare = holder.getView(R.id.ll_prepare);
        View tv_error_course = holder.getView(R.id.tv_error_course);

        closeProgressLoading(holder, progressbar);
        btn_confirm.setVisibility(View.GONE);
        rl_study_state.setVisibility(View.GONE);
        rl_content.setVisibility(View.GONE);
        ll_prepare.setVisibility(View.GONE);
        tv_error_course.setVisibility(View.GONE);
        tv_no_course.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the loading animation only if one was ever set. The image's drawable is assumed to be
     * an AnimationDrawable.
     */
    private void closeProgressLoading(ViewHolder holder, View progressbar) {
        progressbar.setVisibility(View.GONE);
        ImageView iv_zalverio = (ImageView) holder.getView(R.id.iv_zalverio);
        if (iv_zalverio.getDrawable() != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_zalverio.getDrawable();
            animationDrawable.stop();
        }
    }

    /**
     * Loads the animation resource on first use and then starts it. Later calls restart the same
     * drawable.
     */
    private void startProgressLoading(ViewHolder holder) {
        holder.getView(R.id.progressbar).setVisibility(View.VISIBLE);
        ImageView iv_zalverio = (ImageView) holder.getView(R.id.iv_zalverio);
        if (iv_zalverio.getDrawable() == null) {
            iv_zalverio.setImageResource(R.drawable.zalverio_loading_anim);
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_zalverio.getDrawable();
        animationDrawable.start();
    }

    /**
     * Shows the spinner and hides every other part of the day panel.
     */
    private void showLoading(final ViewHolder holder) {
        startProgressLoading(holder);
        View btn_confirm = holder.getView(R.id.btn_confirm);
        View tv_no_course = holder.getView(R.id.tv_no_course);
        View rl_study_state = holder.getView(R.id.rl_study_state);
        View rl_content = holder.getView(R.id.rl_content);
        View ll_prepare = holder.getView(R.id.ll_prepare);
        View tv_error_course = holder.getView(R.id.tv_error_course);
        tv_error_course.setVisibility(View.GONE);
        tv_no_course.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.GONE);
        rl_study_state.setVisibility(View.GONE);
        rl_content.setVisibility(View.GONE);
        ll_prepare.setVisibility(View.GONE);
    }

    /**
     * Stores a fetched detail for a date and ignores a null detail. It does not refresh the view;
     * the String payload for that date does that.
     */
    public void addCourseDetail(CourseV3Detail detail, String date) {
        if (mTodayCourse != null && detail != null)
            mTodayCourse.put(date, detail);
    }

    /**
     * Hooks this item calls out to. fetch receives a "yyyy-MM-dd" date, and the item leaves the
     * loading state for that date only through updateWithPayloads. getMonthCourse receives a year
     * and a month from 1 to 12, and showDialog receives the buy_url of a tapped entry whose
     * lock_status is 0.
     */
    public interface TodayCourseCallBack {
        void fetch(String date);

        void getMonthCourse(int currentY, int currentM);

        void showDialog(String url);

    }
}
