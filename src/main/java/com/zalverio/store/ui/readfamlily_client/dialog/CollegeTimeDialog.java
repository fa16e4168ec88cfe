/*
 * Shows a bottom-anchored dialog in which the user picks a start date and then an end date on
 * three non-looping year, month and day pickers. Both dates arrive as "year-month-day" strings in
 * the arguments. setLoopTime parses one of them into the pickers and into the c_year, c_month and
 * c_day fields, and the picker listeners keep those fields in step as the user scrolls. The type
 * field records which date is on screen: moving forward stores the current fields into mBeginTime
 * and loads mEndTime, and moving back does the reverse. The second confirm press hands both
 * strings to the OnConfirmClick listener and closes the dialog.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.view.StringLoopPicker;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.tloopview.TLoopView;

import java.util.ArrayList;
import java.util.Calendar;

public class CollegeTimeDialog extends DialogFragment {

    private View lLayout_bg;
    private StringLoopPicker loopPickerYear;
    private StringLoopPicker loopPickerMonth;
    private StringLoopPicker loopPickerDay;
    private BaseActivity mContext;
    private TextView mTv_next;
    private TextView mBtn_confirm;
    private TextView mTv_pre;
    private TextView mTv_title;
    private OnConfirmClick onClickListener;
    private Calendar instance;
    /**
     * Selected year, month and day as plain numbers. The defaults 2000 and 1 match the first year
     * and month the pickers list, and c_day stays 0 until a date is loaded or a day is picked.
     */
    private int c_year = 2000;
    private int c_month = 1;
    private int c_day;
    /**
     * 0 while the start date is being edited and 1 while the end date is; the next, previous and
     * confirm buttons branch on it.
     */
    private int type = 0;
    private String mBeginTime;
    private String mEndTime;

    /**
     * Stores both dates under the keys that onCreateView reads back. Each must split on "-" into
     * at least three parts, or setLoopTime fails while the view is being built.
     */
    public static CollegeTimeDialog newInstance(String beginTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putString("it_start_date", beginTime);
        bundle.putString("it_end_date", endTime);
        CollegeTimeDialog dialog = new CollegeTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns the day count for a 1-based month, using the Gregorian leap rule for February: 2000
     * gives 29 (divisible by 400), 1900 gives 28 (divisible by 100 but not 400), 2024 gives 29. A
     * month outside 1 to 12 matches no case and yields 0.
     */
    public static int getMonthOfDay(int year, int month) {
        int days = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                days = 28;
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                    days = 29;
                break;
        }
        return days;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialogTheme);
        // Tapping outside the window closes the dialog without calling the confirm listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_college_time_loop, container, false);
        lLayout_bg = inflate.findViewById(R.id.lLayout_bg);
        loopPickerYear = (StringLoopPicker) inflate.findViewById(R.id.loop_picker_year);
        loopPickerMonth = (StringLoopPicker) inflate.findViewById(R.id.loop_picker_month);
        loopPickerDay = (StringLoopPicker) inflate.findViewById(R.id.loop_picker_day);
        mTv_title = (TextView) inflate.findViewById(R.id.tv_title);
        mTv_next = (TextView) inflate.findViewById(R.id.tv_next);
        mTv_pre = (TextView) inflate.findViewById(R.id.tv_pre);
        mBtn_confirm = (TextView) inflate.findViewById(R.id.btn_confirm);

        Bundle arguments = getArguments();
        mBeginTime = arguments.getString("it_start_date");
        mEndTime = arguments.getString("it_end_date");
        mTv_pre.setVisibility(View.GONE);
        mTv_next.setVisibility(View.VISIBLE);
        // Saves the numbers currently selected as the start date, unpadded (for example
        // "2005-3-7"), then loads the stored end date into the same pickers.
        mTv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mTv_pre.setVisibility(View.VISIBLE);
                mTv_next.setVisibility(View.GONE);
                // 下一步
                type = 1;
                mBeginTime = c_year + "-" + c_month + "-" + c_day;
                mTv_title.setText("结束时间");
                setLoopTime(mEndTime);
            }
        });
        // Mirrors the next button: the current selection becomes the end date and the saved start
        // date is loaded back, so what was entered on either step is kept.
        mTv_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mTv_pre.setVisibility(View.GONE);
                mTv_next.setVisibility(View.VISIBLE);
                type = 0;
                mEndTime = c_year + "-" + c_month + "-" + c_day;
                mTv_title.setText("开始时间");
                setLoopTime(mBeginTime);
            }
        });
        // On the first step, confirm behaves exactly like next. On the second step it only acts
        // when a listener has been set; with none, the dialog stays open and the end date is not
        // saved.
        mBtn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type == 0) {
                    mTv_pre.setVisibility(View.VISIBLE);
                    mTv_next.setVisibility(View.GONE);
                    // 下一步
                    type = 1;
                    mBeginTime = c_year + "-" + c_month + "-" + c_day;
                    mTv_title.setText("结束时间");
                    setLoopTime(mEndTime);
                } else if (type == 1) {
                    if (onClickListener != null) {
                        mEndTime = c_year + "-" + c_month + "-" + c_day;
                        onClickListener.confirm(mBeginTime, mEndTime);
                        dismiss();
                    }
                }
            }
        });

        loopPickerYear.setNotLoop();
        loopPickerYear.setTextSize(16);
        loopPickerMonth.setNotLoop();
        loopPickerMonth.setTextSize(16);
        loopPickerDay.setNotLoop();
        loopPickerDay.setTextSize(16);

        instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);

        // Years run from 2000 through the current year inclusive, each suffixed with "年". The
        // listeners strip that last character to get the number back.
        ArrayList<String> years = new ArrayList<>(year - 2000);
        for (int i = 2000; i <= year; i++) {
            years.add(i + "年");
        }
        loopPickerYear.setArrayList(years);

        ArrayList<String> months = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        loopPickerMonth.setArrayList(months);

        // The day list starts sized for January 2000, matching the default c_year and c_month. The
        // list is final so the month listener can clear and refill it.
        final ArrayList<String> days = new ArrayList<>(31);
        int monthOfDay = getMonthOfDay(2000, 1);
        days.clear();
        for (int i = 1; i <= monthOfDay; i++) {
            days.add(i + "日");
        }
        loopPickerDay.setArrayList(days);

        loopPickerYear.setListener(new TLoopView.TLoopListener<String>() {
            @Override
            public void onItemSelect(String item) {
                int select = NumberFormatterUtils.parseInt(item.substring(0, item.length() - 1));
                // Only a real change of year rebuilds the days, so that February gets the right
                // length. setDays also pulls c_day back if it no longer fits. The position lookup
                // is only logged.
                if (c_year != select) {
                    KLog.e("select:" + select);
                    int position = loopPickerYear.getArrayList().indexOf(c_year+"年");
                    KLog.e("position:" + position);
                    c_year = select;
                    instance.set(Calendar.YEAR, select);
                    setDays(c_year, c_month);
                }
            }
        });
        loopPickerMonth.setListener(new TLoopView.TLoopListener<String>() {
            @Override
            public void onItemSelect(String item) {
                int select = NumberFormatterUtils.parseInt(item.substring(0, item.length() - 1));
                if (c_month != select) {
                    c_month = select;
                    // Calendar months are zero-based, hence the minus one.
                    instance.set(Calendar.MONTH, select - 1);
                    int monthOfDay = getMonthOfDay(c_year, c_month);
                    days.clear();
                    for (int i = 1; i <= monthOfDay; i++) {
                        days.add(i + "日");
                    }
                    loopPickerDay.setArrayList(days);

                    Calendar instance1 = Calendar.getInstance();
                    int year = instance1.get(Calendar.YEAR);
                    int month = instance1.get(Calendar.MONTH);
                    final int day = instance1.get(Calendar.DATE);
                    // 当选中的年=当前年，大于>当前月份
                    if (c_year == year && c_month > month + 1) {
                        loopPickerMonth.setCurrentItem(month);
                        // After one second, a chosen day later than today is moved back to today's
                        // index (day - 1, because item 0 is "1日").
                        loopPickerDay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 当前日
                                if (c_day > day) {
                                    loopPickerDay.setCurrentItem(day - 1);
                                }
                            }
                        }, 1000);
                    }
                }
            }
        });
        loopPickerDay.setListener(new TLoopView.TLoopListener<String>() {
            @Override
            public void onItemSelect(String item) {
                // Strips the "日" suffix and records the day number.
                c_day = NumberFormatterUtils.parseInt(item.substring(0, item.length() - 1));
                Calendar instance1 = Calendar.getInstance();
                final int year = instance1.get(Calendar.YEAR);
                final int month = instance1.get(Calendar.MONTH) + 1;
                final int day = instance1.get(Calendar.DATE);
                // Here month is already 1-based. After 100 ms, if the selection lies in the
                // current month and past today, the picker is moved back to today; earlier months
                // and years are left alone.
                loopPickerDay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (c_year == year && c_month == month && c_day > day) {
                            loopPickerDay.setCurrentItem(day - 1);
                        }
                    }
                }, 100);

            }
        });

        setLoopTime(mBeginTime);
        return inflate;
    }

    /**
     * The parameter shadows the field of the same name and may hold either date. The year must
     * match a list entry exactly, so a year before 2000 or after the current one gives index -1.
     */
    private void setLoopTime(String mBeginTime) {
        String[] split = mBeginTime.split("-");
        String year = split[0];
        String month = split[1];
        String day = split[2];
        // 年
        int position = loopPickerYear.getArrayList().indexOf(year+"年");
        KLog.e("position:" + position);
        loopPickerYear.setCurrentItem(position);
        c_year = NumberFormatterUtils.parseInt(year);

        // month
        if (month.startsWith("0") && month.length() > 1) {
            month = month.substring(1, month.length());
        }
        c_month = NumberFormatterUtils.parseInt(month);
        int position2 = loopPickerMonth.getArrayList().indexOf(month + "月");
        loopPickerMonth.setCurrentItem(position2);
        // setDays runs before c_day is read from the string, so any clamping uses the day held
        // from before. The new day is then looked up in the rebuilt list, and a day beyond the
        // month's end, such as "30" in February, gives index -1.
        setDays(c_year, c_month);

        // day
        if (day.startsWith("0") && day.length() > 1) {
            day = day.substring(1, day.length());
        }
        c_day = NumberFormatterUtils.parseInt(day);
        int position3 = loopPickerDay.getArrayList().indexOf(day + "日");
        loopPickerDay.setCurrentItem(position3);
    }

    /**
     * Builds a fresh list from "1日" to the month's last day. Example: with c_day 31 and April
     * chosen, the list has 30 items, c_day becomes 30, and the picker moves to index 29.
     */
    private void setDays(int year, int month) {
        int monthOfDay = getMonthOfDay(year, month);
        ArrayList<String> list = new ArrayList<>(31);
        for (int i = 1; i <= monthOfDay; i++) {
            list.add(i + "日");
        }
        loopPickerDay.setArrayList(list);
        if (c_day > monthOfDay) {
            c_day = monthOfDay;
            loopPickerDay.setCurrentItem(monthOfDay - 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog to the bottom edge at full width, with a fixed height taken from
        // DimenUtils.dp2px(253).
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));// 去除透明背景产生的默认背景边框
        win.setWindowAnimations(R.style.anim_popup_dir);// 设置动画
        WindowManager.LayoutParams params = win.getAttributes(); // 获取Dialog布局参数，进一步设置
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置Dialog铺满
        params.height = DimenUtils.dp2px(253);
        win.setAttributes(params);
    }

    /**
     * The listener receives both date strings once, on the second confirm. Without it, confirm on
     * the end step does nothing.
     */
    public void setOnClickListener(OnConfirmClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnConfirmClick {
        void confirm(String beginTime, String endTime);
    }

}
