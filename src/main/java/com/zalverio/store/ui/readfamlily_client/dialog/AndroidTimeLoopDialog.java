/*
 * Builds a centred date picker from three non-looping text columns whose entries carry a
 * one-character unit, and hands the chosen date to a positive-button listener. builder inflates
 * the layout, fills the columns and selects today; setInitatialDate, setTitle and the button
 * setters then work on the views it created, so they must follow it. One listener on the year and
 * month columns rebuilds the shared day list when the month length changes, and show always makes
 * a positive button visible.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.view.StringLoopPicker;
import com.zalverio.store.widget.dialog.BaseBuilderDialog;
import com.zalverio.store.widget.tloopview.TLoopView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <pre>
 *   年月日三列的日期选择弹窗（居中），确定时回调 "yyyy-MM-dd"
 * </pre>
 * builder() must run first. Years run from 2000 to the current year; the day column follows the
 * chosen year and month.
 */
public class AndroidTimeLoopDialog extends BaseBuilderDialog<AndroidTimeLoopDialog> {

    /**
     * The year list runs from here to the device's current year, so it grows by one entry each new
     * year.
     */
    private static final int START_YEAR = 2000;

    private TextView txt_title;
    private TextView btn_neg;
    private TextView btn_pos;
    private StringLoopPicker loopPickerYear;
    private StringLoopPicker loopPickerMonth;
    private StringLoopPicker loopPickerDay;
    /**
     * These flags record which optional parts were configured; builder hides those views and show
     * reads the flags to reveal them.
     */
    private boolean showTitle = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * Single backing list for the day column, refilled in place by fillDays and handed to the day
     * picker each time.
     */
    private final ArrayList<String> mDays = new ArrayList<>(31);

    public AndroidTimeLoopDialog(Context context) {
        super(context);
    }

    public AndroidTimeLoopDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_dialog_time_loop_material, null);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        loopPickerYear = (StringLoopPicker) view.findViewById(R.id.loop_picker_year);
        loopPickerMonth = (StringLoopPicker) view.findViewById(R.id.loop_picker_month);
        loopPickerDay = (StringLoopPicker) view.findViewById(R.id.loop_picker_day);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);

        loopPickerYear.setNotLoop();
        loopPickerYear.setTextSize(18);
        loopPickerMonth.setNotLoop();
        loopPickerMonth.setTextSize(18);
        loopPickerDay.setNotLoop();
        loopPickerDay.setTextSize(18);

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> years = new ArrayList<>();
        for (int i = START_YEAR; i <= currentYear; i++) {
            years.add(i + "年");
        }
        loopPickerYear.setArrayList(years);

        ArrayList<String> months = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        loopPickerMonth.setArrayList(months);

        // Seeded with January, so the day column holds 31 entries until setDate below replaces
        // them.
        fillDays(currentYear, 1);
        loopPickerDay.setArrayList(mDays);

        TLoopView.TLoopListener<String> dateListener = new TLoopView.TLoopListener<String>() {
            @Override
            public void onItemSelect(String item) {
                int year = parse(loopPickerYear.getCurrentItemValue());
                int month = parse(loopPickerMonth.getCurrentItemValue());
                // This is an index, not a value: day 31 sits at index 30.
                int oldDay = loopPickerDay.getCurrentItem();
                int oldSize = mDays.size();
                fillDays(year, month);
                // oldSize is read before fillDays because the list is refilled in place. Only a
                // change in month length resets the column: from January to February in a non-leap
                // year the list drops to 28, and an old index 30 is clamped to 27, that is day 28.
                if (oldSize != mDays.size()) {
                    loopPickerDay.setArrayList(mDays);
                    loopPickerDay.setCurrentItem(Math.min(oldDay, mDays.size() - 1));
                }
            }
        };
        loopPickerYear.setListener(dateListener);
        loopPickerMonth.setListener(dateListener);

        createCenterDialog(view, view.findViewById(R.id.lLayout_bg), 0.85);

        // Today until setInitatialDate says otherwise.
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        return this;
    }

    /**
     * 设置初始日期，格式 "yyyy-MM-dd"（或 "yyyy-M-d"）；为空或格式不对时保持今天
     */
    public AndroidTimeLoopDialog setInitatialDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return this;
        }
        String[] split = date.trim().split("-");
        if (split.length < 3) {
            return this;
        }
        try {
            int year = Integer.parseInt(split[0].trim());
            int month = Integer.parseInt(split[1].trim());
            // Only the first two characters of the day part are kept, so a value shaped like
            // yyyy-MM-dd HH:mm yields dd and the time is ignored.
            int day = Integer.parseInt(split[2].trim().length() > 2 ? split[2].trim().substring(0, 2) : split[2].trim());
            setDate(year, month, day);
        } catch (NumberFormatException e) {
            // keeps the current selection
        }
        return this;
    }

    private void setDate(int year, int month, int day) {
        // A year outside the list gives -1 from indexOf, and the newest year is selected instead.
        int yearIndex = loopPickerYear.getArrayList().indexOf(year + "年");
        loopPickerYear.setCurrentItem(yearIndex < 0 ? loopPickerYear.getArrayList().size() - 1 : yearIndex);
        // Month is clamped to 1..12 before becoming an index, so 0 selects January and 13 selects
        // December.
        loopPickerMonth.setCurrentItem(Math.max(0, Math.min(11, month - 1)));
        // Reads back the selected values rather than the arguments, so the day count matches the
        // year and month the columns show after clamping.
        fillDays(parse(loopPickerYear.getCurrentItemValue()), parse(loopPickerMonth.getCurrentItemValue()));
        loopPickerDay.setArrayList(mDays);
        // Day is clamped to the month's length: day 31 asked for in April lands on 30.
        loopPickerDay.setCurrentItem(Math.max(0, Math.min(mDays.size() - 1, day - 1)));
    }

    private void fillDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so the day of month starts at 1 and setting February cannot
        // spill into March as it would from today's date on the 30th or 31st.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Leap years come from the calendar: February gives 29 for a year divisible by 4 such as
        // 2000.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDays.clear();
        for (int i = 1; i <= count; i++) {
            mDays.add(i + "日");
        }
    }

    /**
     * "2016年" gives 2016: the one-character unit suffix is dropped.
     */
    private static int parse(String item) {
        if (TextUtils.isEmpty(item)) {
            return 0;
        }
        try {
            // Empty or unparsable input yields 0 rather than throwing.
            return Integer.parseInt(item.substring(0, item.length() - 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getSelectedDate() {
        int year = parse(loopPickerYear.getCurrentItemValue());
        int month = parse(loopPickerMonth.getCurrentItemValue());
        int day = parse(loopPickerDay.getCurrentItemValue());
        // Month and day are zero-padded to two digits: year 2016, month 3, day 5 becomes
        // "2016-03-05".
        return year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "");
    }

    public AndroidTimeLoopDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return this;
    }

    /**
     * 设置确定按钮；收到所选日期 "yyyy-MM-dd"
     */
    public AndroidTimeLoopDialog setPositiveButton(String text, final OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a column is still moving is ignored, so the reported date is the
                // one the user sees.
                if (loopPickerYear.isLooping || loopPickerMonth.isLooping || loopPickerDay.isLooping) {
                    return;
                }
                if (listener != null) {
                    listener.onPositiveClick(getSelectedDate());
                }
                // Dismissal happens only after the listener runs and only when no column is
                // moving.
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消按钮；listener may be null, the dialog is dismissed either way.
     */
    public AndroidTimeLoopDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(TextUtils.isEmpty(text) ? "取消" : text);
        btn_neg.setOnClickListener(dismissAfter(listener));
        return this;
    }

    @Override
    public void show() {
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }
        if (!showPosBtn) {
            // With no button configured, a default one is wired with a null listener, so a tap
            // just dismisses.
            setPositiveButton("确定", null);
        }
        btn_pos.setVisibility(View.VISIBLE);
        if (showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
        super.show();
    }

    public interface OnClickListener {
        void onPositiveClick(String currentItemValue);
    }
}
