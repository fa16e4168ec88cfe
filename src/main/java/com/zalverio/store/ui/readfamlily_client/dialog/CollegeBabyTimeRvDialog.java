/*
 * Offers the same bottom-anchored year/month/day picker, built on three RecyclerViews laid out by
 * PickerLayoutManager, and passes the confirmed date to an OnConfirmClick callback as a
 * zero-padded year-month-day string. The constructor creates mYears, mMonth and mDays.
 * onCreateView binds them to adapters, fills them in place and notifies the adapters. The
 * selection listeners record the picked values in c_year, c_month and c_day, and the confirm
 * button formats those fields rather than reading the views. setLoopTime sets the same fields and
 * scrolls each list, while resizeDays keeps mDays as long as the selected month.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.graphics.Color;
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
import android.view.WindowManager;
import android.widget.TextView;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.view.PickerLayoutManager;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CollegeBabyTimeRvDialog extends DialogFragment {
  private View lLayout_bg;
  private BaseActivity mContext;
  private TextView mTv_title;
  private TextView mTv_pre;
  private TextView mTv_next;
  private TextView mBtn_confirm;
  private RecyclerView loopPickerYear;
  private RecyclerView loopPickerMonth;
  private RecyclerView loopPickerDay;
  private OnConfirmClick onClickListener;
  /**
   * c_year and c_month start at 2000 and January. onCreateView uses the same pair to seed mDays
   * with 31 entries.
   */
  private int c_year = 2000;
  private int c_month = 1;
  private int c_day;
  private Calendar instance;
  /**
   * These lists are handed to the adapters in onCreateView. Afterwards they are only changed in
   * place, with notifyDataSetChanged called on the matching adapter.
   */
  private ArrayList<String> mYears;
  private ArrayList<String> mMonth;
  private ArrayList<String> mDays;
  private String selectedYear;
  private String selectedMonth;
  private String selectedDay;
  private int selectedYearPos;
  private int selectedMonthPos;
  private int selectedDayPos;

  public CollegeBabyTimeRvDialog() {
    mYears = new ArrayList<>();
    mMonth = new ArrayList<>(12);
    mDays = new ArrayList<>(31);
  }

  /**
   * An empty or null time is replaced by today's date formatted with TimeUtil.DATE_FORMAT_DATE.
   * The stored value must split on '-' into at least three parts for setLoopTime.
   */
  public static CollegeBabyTimeRvDialog newInstance(String title, String time, boolean cancelable) {
    Bundle bundle = new Bundle();
    time = TextUtils.isEmpty(time) ? TimeUtil.DATE_FORMAT_DATE.format(new Date()) : time;
    bundle.putString("time", time);
    bundle.putBoolean("cancelable", cancelable);
    bundle.putString("title", title);
    CollegeBabyTimeRvDialog fragment = new CollegeBabyTimeRvDialog();
    Bundle extra = bundle;
    fragment.setArguments(extra);
    return fragment;
  }

  /**
   * 获取准确的每月的天数
   */
  public static int getMonthOfDay(int year, int month) {
    // The leap-year test runs before the switch, so only February keeps 28 or 29. For example,
    // 2000 gives 29 and 1900 gives 28, while a month outside 1 to 12 yields 0.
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
    View view = inflater.inflate(R.layout.dialog_college_time_loop_rv, container, false);
    lLayout_bg = view.findViewById(R.id.lLayout_bg);
    loopPickerYear = (RecyclerView) view.findViewById(R.id.loop_picker_year);
    loopPickerMonth = (RecyclerView) view.findViewById(R.id.loop_picker_month);
    loopPickerDay = (RecyclerView) view.findViewById(R.id.loop_picker_day);

    PickerLayoutManager.SimpleTextAdapter2 adapterYear = new PickerLayoutManager.SimpleTextAdapter2(mYears, 70, 30);
    PickerLayoutManager layoutYear = new PickerLayoutManager(getContext(), loopPickerYear, RecyclerView.VERTICAL, false, 5, 0.4f, true);
    loopPickerYear.setLayoutManager(layoutYear);
    loopPickerYear.setAdapter(adapterYear);
    layoutYear.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
      @Override
      public void onSelectedView(View view, int position) {
        // A position past the end of mYears is ignored.
        if (mYears.size() <= position) {
          return;
        }
        selectedYear = mYears.get(position);
        selectedYearPos = position;
        // The year is parsed after cutting the "年" suffix, so "2016年" gives 2016. Every selection,
        // even of the same year, calls resizeDays, which also clamps c_day to the new month
        // length.
        int select = NumberFormatterUtils.parseInt(selectedYear.substring(0, selectedYear.length() - 1));
        c_year = select;
        // The year is recorded and mDays is resized for leap years on a year change.
        resizeDays();
        instance.set(Calendar.YEAR, select);
      }
    });

    PickerLayoutManager.SimpleTextAdapter2 adapterMonth = new PickerLayoutManager.SimpleTextAdapter2(mMonth, 70, 30);
    PickerLayoutManager layoutMonth = new PickerLayoutManager(getContext(), loopPickerMonth, RecyclerView.VERTICAL, false, 5, 0.4f, true);
    loopPickerMonth.setLayoutManager(layoutMonth);
    loopPickerMonth.setAdapter(adapterMonth);


    final PickerLayoutManager.SimpleTextAdapter2 adapterDay = new PickerLayoutManager.SimpleTextAdapter2(mDays, 70, 30);
    PickerLayoutManager layoutDay = new PickerLayoutManager(getContext(), loopPickerDay, RecyclerView.VERTICAL, false, 5, 0.4f, true);
    loopPickerDay.setLayoutManager(layoutDay);
    loopPickerDay.setAdapter(adapterDay);
    layoutMonth.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
      @Override
      public void onSelectedView(View view, int position) {
        // A position past the end of mMonth is ignored.
        if (mMonth.size() <= position) {
          return;
        }
        selectedMonth = mMonth.get(position);
        selectedMonthPos = position;
        int select = NumberFormatterUtils.parseInt(selectedMonth.substring(0, selectedMonth.length() - 1));
        // Only a changed month touches mDays, which is trimmed from the end or extended with the
        // next numbers. Going from 31 entries to April removes "31日". Going from 28 entries to
        // March appends "29日", "30日" and "31日".
        if (c_month != select) {
          c_month = select;
          instance.set(Calendar.MONTH, select - 1);
          int monthOfDay = getMonthOfDay(c_year, c_month);
          int size = mDays.size();
          if (size > monthOfDay) {
            int dif = size - monthOfDay;
            for (int i = 0; i < dif; i++) {
              mDays.remove(mDays.size() - 1);
            }
            adapterDay.notifyDataSetChanged();
          } else if (size < monthOfDay) {
            int dif = monthOfDay - size;
            for (int i = 1; i <= dif; i++) {
              mDays.add(size + i + "日");
            }
            adapterDay.notifyDataSetChanged();
          }
        }
      }
    });
    layoutDay.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
      @Override
      public void onSelectedView(View view, int position) {
        // A position beyond the current mDays length is ignored. Otherwise c_day takes the number
        // before the "日" suffix.
        if (mDays.size() <= position) {
          return;
        }
        selectedDay = mDays.get(position);
        selectedDayPos = position;
        c_day = NumberFormatterUtils.parseInt(selectedDay.substring(0, selectedDay.length() - 1));
      }
    });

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
        // The date is built from the recorded fields, with month and day zero-padded, so 2015, 3
        // and 7 give "2015-03-07". Without a callback the press is ignored and the dialog stays
        // open.
        if (onClickListener != null) {
          int monthInt = c_month;
          int dayInt = c_day;
          String month = monthInt < 10 ? "0" + monthInt : monthInt + "";
          String day = dayInt < 10 ? "0" + dayInt : dayInt + "";
          String date = c_year + "-" + month + "-" + day;
          onClickListener.confirm(date);
          dismiss();
        }
      }
    });


    // The listeners registered above write into instance, which is created here. Years then run
    // from 2000 through the current year inclusive.
    instance = Calendar.getInstance();

    int year = instance.get(Calendar.YEAR);
    ArrayList<String> years = new ArrayList<>(year - 2000);
    for (int i = 2000; i <= year; i++) {
      years.add(i + "年");
    }
    mYears.addAll(years);
    adapterYear.notifyDataSetChanged();

    ArrayList<String> months = new ArrayList<>(12);
    for (int i = 1; i <= 12; i++) {
      months.add(i + "月");
    }
    mMonth.addAll(months);
    adapterMonth.notifyDataSetChanged();

    // mDays is seeded for January 2000 (31 days), matching the initial c_year and c_month.
    final ArrayList<String> days = new ArrayList<>(31);
    int monthOfDay = getMonthOfDay(2000, 1);
    days.clear();
    for (int i = 1; i <= monthOfDay; i++) {
      days.add(i + "日");
    }
    mDays.addAll(days);
    adapterDay.notifyDataSetChanged();

    android.os.Bundle arguments = getArguments();
    String title = arguments.getString("title");
    if (!TextUtils.isEmpty(title)) {
      mTv_title.setText(title);
    }

    String time = arguments.getString("time");
    setLoopTime(time);

    return view;
  }

  /**
   * This sets the fields directly instead of relying on the listeners. c_year and c_month are set
   * before resizeDays, so mDays already fits the initial month when the day is looked up. indexOf
   * yields -1 when a value has no entry.
   */
  private void setLoopTime(String time) {
    String[] split = time.split("-");
    String year = split[0];
    String month = split[1];
    String day = split[2];
    c_year = NumberFormatterUtils.parseInt(year);
    int position = mYears.indexOf(year + "年");
    loopPickerYear.scrollToPosition(position);

    // A single leading zero is dropped, so "07" matches the "7月" entry at index 6.
    if (month.startsWith("0") && month.length() > 1) {
      month = month.substring(1, month.length());
    }
    c_month = NumberFormatterUtils.parseInt(month);
    resizeDays();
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
   * Trims or extends mDays from the end until its size matches the month length, then clamps
   * c_day. With c_day 31 and February 2001, the list drops to 28 entries and c_day becomes 28. The
   * adapter is reached through loopPickerDay, so the day list's adapter must already be set.
   */
  private void resizeDays() {
    int monthOfDay = getMonthOfDay(c_year, c_month);
    while (mDays.size() > monthOfDay) {
      mDays.remove(mDays.size() - 1);
    }
    while (mDays.size() < monthOfDay) {
      mDays.add(mDays.size() + 1 + "日");
    }
    c_day = Math.min(c_day, monthOfDay);
    loopPickerDay.getAdapter().notifyDataSetChanged();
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
