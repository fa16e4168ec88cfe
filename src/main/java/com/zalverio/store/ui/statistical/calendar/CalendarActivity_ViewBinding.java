/*
 * Connects each view field of CalendarActivity to the view with its layout ID, and clears those
 * fields again on unbind. The one-argument constructor searches the activity window's decor view,
 * so the layout must already be set. The second constructor accepts any root view. Every lookup is
 * required and must match the field's type. unbind can run only once, and after it every view
 * field is null.
 */
package com.zalverio.store.ui.statistical.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as cleared.
   */
  private CalendarActivity target;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    // The quoted field name identifies which binding failed if the view is missing or of the wrong
    // type.
    target.mNvbOrderActMain = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNvbOrderActMain'", NavigationBarView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.sublimePicker, "field 'mDatePicker'", SublimePicker.class);
    target.mTvChooseDayCalendarAct = Utils.findRequiredViewAsType(source, R.id.tv_choose_day_calendar_act, "field 'mTvChooseDayCalendarAct'", TextView.class);
    target.mTvDurationCalendarAct = Utils.findRequiredViewAsType(source, R.id.tv_duration_calendar_act, "field 'mTvDurationCalendarAct'", TextView.class);
    target.mTvTotalDayCalendarAct = Utils.findRequiredViewAsType(source, R.id.tv_total_day_calendar_act, "field 'mTvTotalDayCalendarAct'", TextView.class);
    target.mLlTotalDayCalendarAct = Utils.findRequiredViewAsType(source, R.id.ll_total_day_calendar_act, "field 'mLlTotalDayCalendarAct'", LinearLayout.class);
    target.mTvMonthView = Utils.findRequiredViewAsType(source, R.id.tv_month_view, "field 'mTvMonthView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this instance is marked as unbound.
    this.target = null;

    // Nulling the fields lets the activity's null checks, such as the one on
    // mTvDurationCalendarAct, tell that the views are gone.
    target.mNvbOrderActMain = null;
    target.mConfirmBtn = null;
    target.mDatePicker = null;
    target.mTvChooseDayCalendarAct = null;
    target.mTvDurationCalendarAct = null;
    target.mTvTotalDayCalendarAct = null;
    target.mLlTotalDayCalendarAct = null;
    target.mTvMonthView = null;
  }
}
