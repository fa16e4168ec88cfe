/*
 * Connects the activity's view fields to views in the layout by id, and clears them again on
 * unbind. The one-argument constructor searches from the activity window's decor view. The
 * two-argument constructor looks up each id under the given root and assigns it to the matching
 * field. Each lookup throws when the id is missing or the view has the wrong type. unbind nulls
 * all sixteen fields and the stored target, so a second call throws.
 */
package com.zalverio.store.ui.statistical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zalverio.store.R;

public class StatisticalDayActivity_ViewBinding implements Unbinder {
  private StatisticalDayActivity target;

  @UiThread
  public StatisticalDayActivity_ViewBinding(StatisticalDayActivity target) {
    // Uses the whole window as the search root, so every id must exist somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticalDayActivity_ViewBinding(StatisticalDayActivity target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    target.mBackBt = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'mBackBt'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.rl_income = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rl_income'", RelativeLayout.class);
    target.iv_icon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'iv_icon1'", ImageView.class);
    target.iv_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'iv_icon2'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.rl_trans = Utils.findRequiredViewAsType(source, R.id.rl_trans, "field 'rl_trans'", RelativeLayout.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    target.tv_trans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'tv_trans'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", LineChart.class);
    target.ll_year = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'll_year'", ViewGroup.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    // The year arrows are stored as plain View, matching their field types, so no type check is
    // made for them.
    target.iv_year_left = Utils.findRequiredView(source, R.id.iv_year_left, "field 'iv_year_left'");
    target.iv_year_right = Utils.findRequiredView(source, R.id.iv_year_right, "field 'iv_year_right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalDayActivity target = this.target;
    // A null target means unbind has already run; a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.mBackBt = null;
    target.mTitle = null;
    target.rl_income = null;
    target.iv_icon1 = null;
    target.iv_icon2 = null;
    target.tv_title = null;
    target.tv_value = null;
    target.rl_trans = null;
    target.tv_person = null;
    target.tv_sales = null;
    target.tv_trans = null;
    target.mChart = null;
    target.ll_year = null;
    target.tv_year = null;
    target.iv_year_left = null;
    target.iv_year_right = null;
  }
}
