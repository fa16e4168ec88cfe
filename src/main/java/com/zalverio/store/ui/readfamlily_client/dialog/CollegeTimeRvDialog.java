/*
 * Shows a dialog anchored to the bottom of the screen with three vertical picker wheels for year,
 * month and day, used to choose a begin date and then an end date as year-month-day strings.
 * setLoopTime parses one stored date, sets c_year, c_month and c_day and scrolls each wheel to it.
 * Each wheel's selection listener writes its own value back into those fields. The day list is
 * resized when the year or month changes so its length follows that month. The next and pre labels
 * switch between editing the begin and end date, saving the wheels' date into the side being left,
 * and confirm hands both strings to the registered OnConfirmClick.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.view.PickerLayoutManager;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CollegeTimeRvDialog extends DialogFragment {
    /**
     * First year on the year wheel. The list runs from here up to the current calendar year
     * inclusive, so a current year of YEAR_START + 10 gives 11 entries.
     */
    private static final int YEAR_START = 2000;
    private Calendar instance;
    /**
     * The date currently shown on the wheels, with the month 1-based. Next, pre and confirm format
     * these fields, not the selected strings. c_day stays 0 until setLoopTime or the day wheel
     * sets it.
     */
    private int c_year = 2000, c_month = 1, c_day;
    /**
     * Each list backs one adapter. Code changes the list in place and then calls
     * notifyDataSetChanged so the wheel redraws. Every entry is a number followed by a
     * one-character suffix.
     */
    private ArrayList<String> mYears;
    private ArrayList<String> mMonth;
    private ArrayList<String> mDays;
    private int selectedYearPos;
    private int selectedMonthPos;
    private int selectedDayPos;
    private TextView mBtn_confirm;

    private RecyclerView loopPickerYear;
    private RecyclerView loopPickerMonth;
    private RecyclerView loopPickerDay;
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;
    private BaseActivity mContext;
    private OnConfirmClick onClickListener;
    private String mBeginTime;
    private String mEndTime;
    private View lLayout_bg;
    private TextView mTv_title;
    private TextView mTv_next;
    private TextView mTv_pre;
    private int type = 0;//type 0 开始时间 1 结束时间

    public CollegeTimeRvDialog() {
        mYears = new ArrayList<>();
        mMonth = new ArrayList<>(12);
        mDays = new ArrayList<>(31);
    }

    /**
     * Both dates must be strings with three hyphen-separated parts (year-month-day). onCreateView
     * loads the begin date into the wheels and the next label loads the end date, and each goes
     * through setLoopTime, which indexes split[0] to split[2]. Month and day may carry one leading
     * zero.
     */
    public static CollegeTimeRvDialog newInstance(String beginTime, String endTime) {
        Bundle args = new Bundle();
        args.putString("it_start_date", beginTime);
        args.putString("it_end_date", endTime);
        CollegeTimeRvDialog collegeTimeRvDialog = new CollegeTimeRvDialog();
        collegeTimeRvDialog.setArguments(args);
        return collegeTimeRvDialog;
    }

    /**
     * Uses the Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400. So
     * February gives 28 for 1900 and 29 for 2000. A month outside 1 to 12 falls to default and
     * returns 0.
     */
    public static int getMonthOfDay(int nYear, int nMonth) {
        int day = 0;
        boolean leapYear = (nYear % 4 == 0 && nYear % 100 != 0) || (nYear % 400 == 0);
        switch (nMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:
                day = leapYear ? 29 : 28;
                break;
            default:
                break;
        }
        return day;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_college_time_loop_rv, container, false);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        loopPickerYear = (RecyclerView) view.findViewById(R.id.loop_picker_year);
        loopPickerMonth = (RecyclerView) view.findViewById(R.id.loop_picker_month);
        loopPickerDay = (RecyclerView) view.findViewById(R.id.loop_picker_day);
        final PickerLayoutManager.SimpleTextAdapter2 adapterYear = new PickerLayoutManager.SimpleTextAdapter2(mYears, 70, 30);

        PickerLayoutManager layoutYear = new PickerLayoutManager(getContext(), loopPickerYear, PickerLayoutManager.VERTICAL, false, 5, 0.4f, true);

        loopPickerYear.setLayoutManager(layoutYear);
        loopPickerYear.setAdapter(adapterYear);
        layoutYear.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                // Ignores positions past the end of the list.
                if (mYears.size() > position) {
                    selectedYear = mYears.get(position);
                    selectedYearPos = position;
                    // Drops the trailing suffix character before parsing, so an entry for 2005
                    // yields 2005. fitDaysToMonth follows because February's length depends on the
                    // year.
                    int select = NumberFormatterUtils.parseInt(selectedYear.substring(0, selectedYear.length() - 1));
                    c_year = select;
                    instance.set(Calendar.YEAR, select);
                    fitDaysToMonth();
                }

            }
        });

        final PickerLayoutManager.SimpleTextAdapter2 adapterMonth = new PickerLayoutManager.SimpleTextAdapter2(mMonth, 70, 30);
        final PickerLayoutManager layoutMonth = new PickerLayoutManager(getContext(), loopPickerMonth, PickerLayoutManager.VERTICAL, false, 5, 0.4f, true);
        loopPickerMonth.setLayoutManager(layoutMonth);
        loopPickerMonth.setAdapter(adapterMonth);

        final PickerLayoutManager.SimpleTextAdapter2 adapterDay = new PickerLayoutManager.SimpleTextAdapter2(mDays, 70, 30);
        final PickerLayoutManager layoutDay = new PickerLayoutManager(getContext(), loopPickerDay, PickerLayoutManager.VERTICAL, false, 5, 0.4f, true);
        loopPickerDay.setLayoutManager(layoutDay);
        loopPickerDay.setAdapter(adapterDay);
        layoutMonth.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                if (mMonth.size() > position) {
                    selectedMonth = mMonth.get(position);
                    selectedMonthPos = position;
                    int select_month = NumberFormatterUtils.parseInt(selectedMonth.substring(0, selectedMonth.length() - 1));
                    // The day list is resized here when the month value changes; a year change
                    // resizes it through fitDaysToMonth.
                    if (c_month != select_month) {
                        c_month = select_month;
                        instance.set(Calendar.MONTH, select_month - 1);
                        // Trims or extends the day list to the new month's length. For example,
                        // moving from January (31 entries) to February in a non-leap year gives
                        // dif 3, and the last three entries are removed. Moving on to March then
                        // appends entries numbered size + k, that is 29, 30 and 31.
                        int monthOfDay = CollegeTimeRvDialog.getMonthOfDay(c_year, c_month);
                        int size = mDays.size();
                        if (size > monthOfDay) {
                            int dif = size - monthOfDay;
                            for (int k = 0; k < dif; k++)
                                mDays.remove(mDays.size() - 1);
                            adapterDay.notifyDataSetChanged();
                        } else if (size < monthOfDay) {
                            int dif = monthOfDay - size;
                            for (int k = 1; k <= dif; k++)
                                mDays.add((size + k) + "日");
                            adapterDay.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        layoutDay.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                if (mDays.size() > position) {
                    selectedDay = mDays.get(position);
                    selectedDayPos = position;
                    // The day number is parsed from the entry with its suffix removed.
                    c_day = NumberFormatterUtils.parseInt(selectedDay.substring(0, selectedDay.length() - 1));
                }
            }
        });
        mTv_title = (TextView) view.findViewById(R.id.tv_title);
        mTv_next = (TextView) view.findViewById(R.id.tv_next);
        mTv_pre = (TextView) view.findViewById(R.id.tv_pre);
        mBtn_confirm = (TextView) view.findViewById(R.id.btn_confirm);

        Bundle arguments = getArguments();
        mBeginTime = arguments.getString("it_start_date");
        mEndTime = arguments.getString("it_end_date");
        mTv_pre.setVisibility(View.GONE);
        mTv_next.setVisibility(View.VISIBLE);
        // Switches to editing the end date. The wheels' current date is saved as the begin date
        // with month and day zero-padded to two digits. For example, year 2005, month 3, day 7
        // becomes 2005-03-07. The stored end date is then loaded into the wheels.
        mTv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_pre.setVisibility(View.VISIBLE);
                mTv_next.setVisibility(View.GONE);
                type = 1;
                int monthInt = c_month;
                int dayInt = c_day;
                String mon, dayR;
                if (monthInt < 10) {
                    mon = "0" + monthInt;
                } else {
                    mon = "" + monthInt;
                }
                if (dayInt < 10) {
                    dayR = "0" + dayInt;
                } else {
                    dayR = "" + dayInt;
                }
                String date = c_year + "-" + mon + "-" + dayR;
                mBeginTime = date;
                mTv_title.setText("结束时间");
                setLoopTime(mEndTime);
            }
        });
        // Mirror of the next label: the wheels' date, padded the same way, is saved as the end
        // date. The stored begin date is then loaded back into the wheels, and type returns to 0.
        mTv_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_pre.setVisibility(View.GONE);
                mTv_next.setVisibility(View.VISIBLE);
                type = 0;
                int monthInt = c_month;
                int dayInt = c_day;
                String mon, dayR;
                if (monthInt < 10) {
                    mon = "0" + monthInt;
                } else {
                    mon = "" + monthInt;
                }
                if (dayInt < 10) {
                    dayR = "0" + dayInt;
                } else {
                    dayR = "" + dayInt;
                }
                String date = c_year + "-" + mon + "-" + dayR;
                mEndTime = date;
                mTv_title.setText("开始时间");
                setLoopTime(mBeginTime);
            }
        });
        // The wheels' date is saved as the begin or end time, whichever is shown; the other is
        // the stored one, from the arguments or from the last next/pre tap. Nothing is dismissed
        // without a listener.
        mBtn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Pads month and day with a ternary rather than if/else. For example, month
                    // 11, day 5 gives -11-05.
                    String date = c_year + "-" + (c_month < 10 ? "0" : "") + c_month + "-" + (c_day < 10 ? "0" : "") + c_day;
                    if (type == 0) {
                        mBeginTime = date;
                    } else {
                        mEndTime = date;
                    }
                    onClickListener.confirm(mBeginTime, mEndTime);
                    dismiss();
                }
            }
        });

        // The current date supplies the last year on the year wheel. The selection listeners later
        // change this Calendar's year and month.
        instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        ArrayList<String> years = new ArrayList<>(year - YEAR_START);
        // One entry per year from YEAR_START to the current year, inclusive at both ends.
        for (int i = YEAR_START + (year - year); i <= year; ++i) {
            years.add(i + "年");
        }

        mYears.addAll(years);
        adapterYear.notifyDataSetChanged();

        ArrayList<String> months = new ArrayList<>(12);
        for (int j = 1; j <= 12; ++j) {
            months.add(j + "月");
        }
        mMonth.addAll(months);
        adapterMonth.notifyDataSetChanged();

        ArrayList<String> days = new ArrayList<>(31);
        // Seeds the day list with January 2000's 31 days, matching the initial c_year and c_month.
        // setLoopTime below refits it to the begin date's month.
        int monthOfDay = CollegeTimeRvDialog.getMonthOfDay(2000, 1);
        days.clear();
        for (int k = 1; k <= monthOfDay; ++k) {
            days.add(k + "日");
        }
        mDays.addAll(days);
        adapterDay.notifyDataSetChanged();
        // An optional title argument replaces the layout's title. newInstance never puts this key,
        // so it applies only when the caller sets it some other way.
        String title = arguments.getString("title");
        if (!TextUtils.isEmpty(title)) {
            mTv_title.setText(title);
        }
        // The dialog opens on the begin date, matching type 0.
        setLoopTime(mBeginTime);

        return view;
    }

    /**
     * Splits on hyphens and matches each part against the wheel entries by text plus suffix. c_day
     * is read from the string after the day list has been refitted.
     */
    private void setLoopTime(String time) {
        String[] split = time.split("-");
        String year = split[0];
        String month = split[1];
        String day = split[2];
        c_year = NumberFormatterUtils.parseInt(year);
        int position = mYears.indexOf(year + "年");
        loopPickerYear.scrollToPosition(position);

        // Strips one leading zero so 03 matches the entry for 3. A lone 0 is kept because its
        // length is 1.
        if (month.startsWith("0") && month.length() > 1) {
            month = month.substring(1, month.length());
        }
        c_month = NumberFormatterUtils.parseInt(month);
        // Refits the day list before the day lookup, so a date such as the 31st finds its entry
        // even when the list was sized for a shorter month.
        fitDaysToMonth();
        int position2 = mMonth.indexOf(month + "月");
        loopPickerMonth.scrollToPosition(position2);


        if (day.startsWith("0") && day.length() > 1) {
            day = day.substring(1, day.length());
        }
        c_day = NumberFormatterUtils.parseInt(day);
        int position3 = mDays.indexOf(day + "日");
        loopPickerDay.scrollToPosition(position3);
    }

    /**
     * Adds or removes entries at the end until the list size equals the month's length, numbering
     * new entries size + 1. It also lowers c_day when it no longer fits. For example, c_day 31 on
     * a switch to April becomes 30. The day wheel's adapter is then notified.
     */
    private void fitDaysToMonth() {
        int monthOfDay = getMonthOfDay(c_year, c_month);
        while (mDays.size() > monthOfDay)
            mDays.remove(mDays.size() - 1);
        while (mDays.size() < monthOfDay)
            mDays.add((mDays.size() + 1) + "日");
        if (c_day > monthOfDay)
            c_day = monthOfDay;
        loopPickerDay.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the dialog's window here in onStart, after the window exists. The background is
        // transparent, the window sits at the bottom at full width, and the height is fixed at
        // 253dp converted to pixels.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        win.setWindowAnimations(R.style.anim_popup_dir);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DimenUtils.dp2px(253);
        win.setAttributes(params);
    }

    /**
     * Without a listener, the confirm button does nothing and the dialog stays open.
     */
    public void setOnClickListener(OnConfirmClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnConfirmClick {
        void confirm(String beginTime, String endTime);
    }
}
