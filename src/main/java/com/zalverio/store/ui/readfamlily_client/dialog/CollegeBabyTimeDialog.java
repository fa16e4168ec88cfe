/*
 * Shows a bottom-anchored dialog with three non-looping wheel pickers for year, month and day, and
 * hands the chosen date to an OnConfirmClick callback as a zero-padded year-month-day string.
 * newInstance packs the title, initial time and cancelable flag into the arguments, which
 * onCreateDialog and onCreateView read back. onCreateView fills the pickers, wires their listeners
 * and then calls setLoopTime to select the initial date. The year and month listeners keep c_year
 * and c_month in step with the pickers. They rebuild one shared day list from getMonthOfDay
 * whenever the month length changes.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.view.StringLoopPicker;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.tloopview.TLoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CollegeBabyTimeDialog extends DialogFragment {
  private View lLayout_bg;
  private BaseActivity mContext;
  private TextView mTv_title;
  private TextView mTv_pre;
  private TextView mTv_next;
  private TextView mBtn_confirm;
  private StringLoopPicker loopPickerYear;
  private StringLoopPicker loopPickerMonth;
  private StringLoopPicker loopPickerDay;
  private OnConfirmClick onClickListener;
  /**
   * c_year and c_month start at 2000 and January. This matches the first year entry and the 31-day
   * list built in onCreateView, so the listeners compare against the state the pickers open with.
   */
  private int c_year = 2000;
  private int c_month = 1;
  private int c_day;
  private Calendar instance;

  public CollegeBabyTimeDialog() {
  }

  /**
   * An empty or null time is replaced by today's date formatted with TimeUtil.DATE_FORMAT_DATE.
   * Whatever is stored must split on '-' into at least three parts, because setLoopTime reads
   * split[0] through split[2].
   */
  public static CollegeBabyTimeDialog newInstance(String title, String time, boolean cancelable) {
    Bundle bundle = new Bundle();
    time = TextUtils.isEmpty(time) ? TimeUtil.DATE_FORMAT_DATE.format(new Date()) : time;
    bundle.putString("time", time);
    bundle.putBoolean("cancelable", cancelable);
    bundle.putString("title", title);
    CollegeBabyTimeDialog fragment = new CollegeBabyTimeDialog();
    Bundle extra = bundle;
    fragment.setArguments(extra);
    return fragment;
  }

  /**
   * 获取准确的每月的天数
   */
  public static int getMonthOfDay(int year, int month) {
    // The leap-year test runs before the switch, so only the February case keeps 28 or 29. For
    // example, 2000 (divisible by 400) gives 29, and 1900 (divisible by 100 but not 400) gives 28.
    // A month outside 1 to 12 yields 0.
    int day = 28;

    if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
      day = 29;
    }
    switch (month) {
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
        break;
      default:
        day = 0;
        break;
    }
    return day;
  }

  @Override
  public void onCreate(@Nullable android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
    android.app.Dialog dialog = new android.app.Dialog(getActivity(), R.style.BaseDialogTheme);
    // The cancelable argument, false when absent, governs both the back key and taps outside the
    // window.
    boolean dialog_cancelable = getArguments().getBoolean("cancelable", false);
    dialog.setCancelable(dialog_cancelable);
    dialog.setCanceledOnTouchOutside(dialog_cancelable);
    return dialog;
  }

  @Override
  public
  @NonNull
  View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_college_time_loop, container, false);
    lLayout_bg = view.findViewById(R.id.lLayout_bg);
    loopPickerYear = (StringLoopPicker) view.findViewById(R.id.loop_picker_year);
    loopPickerMonth = (StringLoopPicker) view.findViewById(R.id.loop_picker_month);
    loopPickerDay = (StringLoopPicker) view.findViewById(R.id.loop_picker_day);
    mTv_title = (TextView) view.findViewById(R.id.tv_title);
    mTv_next = (TextView) view.findViewById(R.id.tv_next);
    mTv_pre = (TextView) view.findViewById(R.id.tv_pre);
    mBtn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
    // The previous and next labels in the layout are hidden, leaving the confirm button as the
    // only action.
    mTv_pre.setVisibility(View.GONE);
    mTv_next.setVisibility(View.GONE);
    mBtn_confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a callback the press is ignored and the dialog stays open.
        if (onClickListener != null) {
          String year = loopPickerYear.getCurrentItemValue();

          String month = loopPickerMonth.getCurrentItemValue();
          String day = loopPickerDay.getCurrentItemValue();

          // Each picker value ends in a one-character unit suffix, which is cut off before month
          // and day are zero-padded. For example, "2015年", "3月" and "7日" become "2015-03-07".
          year = year.substring(0, year.length() - 1);
          month = month.substring(0, month.length() - 1);
          day = day.substring(0, day.length() - 1);
          int monthInt = NumberFormatterUtils.parseInt(month);
          int dayInt = NumberFormatterUtils.parseInt(day);
          month = monthInt < 10 ? "0" + monthInt : monthInt + "";
          day = dayInt < 10 ? "0" + dayInt : dayInt + "";
          String date = year + "-" + month + "-" + day;
          onClickListener.confirm(date);
          dismiss();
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
    ArrayList<String> years = new ArrayList<>(year - 2000);
    // Years run from 2000 through the current calendar year inclusive, so an initial time outside
    // that span has no matching entry.
    for (int i = 2000; i <= year; i++) {
      years.add(i + "年");
    }
    loopPickerYear.setArrayList(years);

    ArrayList<String> months = new ArrayList<>(12);
    for (int i = 1; i <= 12; i++) {
      months.add(i + "月");
    }
    loopPickerMonth.setArrayList(months);

    // This single list is captured by the year and month listeners, rebuilt in place and handed
    // back to the day picker. Its size doubles as the day count currently shown, and it is seeded
    // here for January 2000.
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
        // A year change records the year and rebuilds the day list when the day count of the
        // current month differs for the new year.
        if (c_year != select) {
          c_year = select;
          instance.set(Calendar.YEAR, select);
          int monthOfDay = getMonthOfDay(c_year, c_month);
          if (monthOfDay != days.size()) {
            days.clear();
            for (int i = 1; i <= monthOfDay; i++) {
              days.add(i + "日");
            }
            loopPickerDay.setArrayList(days);
          }
        }
      }
    });
    loopPickerMonth.setListener(new TLoopView.TLoopListener<String>() {
      @Override
      public void onItemSelect(String item) {
        // The number is parsed after dropping the "月" suffix.
        int select = NumberFormatterUtils.parseInt(item.substring(0, item.length() - 1));
        if (c_month != select) {
          c_month = select;
          instance.set(Calendar.MONTH, select - 1);
          // Any month change rebuilds the day list, even when the length stays the same, using the
          // year last recorded by the year listener. Moving to 2月 with c_year 2001 leaves 28
          // entries.
          int monthOfDay = getMonthOfDay(c_year, c_month);
          days.clear();
          for (int i = 1; i <= monthOfDay; i++) {
            days.add(i + "日");
          }
          loopPickerDay.setArrayList(days);
        }
      }
    });
    loopPickerDay.setListener(new TLoopView.TLoopListener<String>() {
      @Override
      public void onItemSelect(String item) {
        c_day = NumberFormatterUtils.parseInt(item.substring(0, item.length() - 1));
      }
    });

    android.os.Bundle arguments = getArguments();
    String title = arguments.getString("title");
    if (!TextUtils.isEmpty(title)) {
      mTv_title.setText(title);
    }

    String time = arguments.getString("time");
    setLoopTime(time);

    return view;
  }

  private void setLoopTime(String time) {
    // The time must be year, month and day separated by '-'. indexOf yields -1 when a value has no
    // entry in a picker's list.
    String[] split = time.split("-");
    String year = split[0];
    String month = split[1];
    String day = split[2];
    int position = loopPickerYear.getArrayList().indexOf(year + "年");
    loopPickerYear.setCurrentItem(position);

    // A single leading zero is dropped, so "07" matches the "7月" entry at index 6.
    if (month.startsWith("0") && month.length() > 1) {
      month = month.substring(1, month.length());
    }
    int position2 = loopPickerMonth.getArrayList().indexOf(month + "月");
    loopPickerMonth.setCurrentItem(position2);

    if (day.startsWith("0") && day.length() > 1) {
      day = day.substring(1, day.length());
    }
    // The day is looked up in whichever day list the picker holds at this point.
    int position3 = loopPickerDay.getArrayList().indexOf(day + "日");
    loopPickerDay.setCurrentItem(position3);
  }

  @Override
  public void onStart() {
    super.onStart();

    android.view.Window win = getDialog().getWindow();
    // Set background, transparent needed for custom animations
    win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    win.setWindowAnimations(R.style.anim_popup_dir);

    WindowManager.LayoutParams params = win.getAttributes();
    // The window is pinned to the bottom at full width, with a fixed 253dp height converted to
    // pixels by DimenUtils.
    params.gravity = Gravity.BOTTOM;
    params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = DimenUtils.dp2px(253);
    win.setAttributes(params);

  }

  public void setOnClickListener(OnConfirmClick onClickListener) {
    this.onClickListener = onClickListener;
  }

  public interface OnConfirmClick {
    void confirm(String date);
  }

}
