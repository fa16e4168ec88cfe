/*
 * Binds every view field of TaskFragment from its inflated layout, and unbind sets the same fields
 * back to null. The constructor runs on the UI thread and needs each id to exist with a matching
 * type. After unbind the fragment's view fields are null, so code running later must check them.
 */
package com.zalverio.store.ui.task.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NoScrollViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Keeps the fragment reference only between construction and unbind.
 */
public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Each findRequiredViewAsType call throws if its id is missing or the view cannot be cast to the
   * given class, so the layout must contain every id below.
   */
  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    // Pull-to-refresh container and the NestedScrollView it wraps; the field names match the ids
    // except for mPtrFrame, which reads R.id.ptr_view.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_view, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.sv_whole = Utils.findRequiredViewAsType(source, R.id.sv_whole, "field 'sv_whole'", NestedScrollView.class);
    target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
    target.tv_ss = Utils.findRequiredViewAsType(source, R.id.tv_ss, "field 'tv_ss'", TextView.class);
    target.iv_top_ad = Utils.findRequiredViewAsType(source, R.id.iv_top_ad, "field 'iv_top_ad'", ImageView.class);
    // Several field names differ from their ids (mObligatoryRv uses rv_tasks,
    // mObligatoryEmptyLayout uses ll_empty), so search the layout by id, not by field name.
    target.mObligatoryRv = Utils.findRequiredViewAsType(source, R.id.rv_tasks, "field 'mObligatoryRv'", RecyclerView.class);
    target.mObligatoryEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mObligatoryEmptyLayout'", LinearLayout.class);
    // mTvToday and mTvWeek are read from tv_day and tv_week.
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvToday'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    // The sliding tab layout and the NoScrollViewPager come from tab_layout_sliding and
    // task_credit_vp.
    target.mElectiveTab = Utils.findRequiredViewAsType(source, R.id.tab_layout_sliding, "field 'mElectiveTab'", SlidingTabLayout.class);
    target.mElectiveVp = Utils.findRequiredViewAsType(source, R.id.task_credit_vp, "field 'mElectiveVp'", NoScrollViewPager.class);
    // Declared as a plain ViewGroup, so the layout may use any ViewGroup subclass for
    // ll_reward_whole; the same holds for mHistoryEmpty and cd_top below.
    target.ll_reward_whole = Utils.findRequiredViewAsType(source, R.id.ll_reward_whole, "field 'll_reward_whole'", ViewGroup.class);
    // The id is spelled rl_bouns_msg, matching the field's spelling.
    target.mElectiveBounsMsgLayout = Utils.findRequiredViewAsType(source, R.id.rl_bouns_msg, "field 'mElectiveBounsMsgLayout'", RelativeLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_mid_icon = Utils.findRequiredViewAsType(source, R.id.iv_mid_icon, "field 'iv_mid_icon'", ImageView.class);
    target.iv_end_icon = Utils.findRequiredViewAsType(source, R.id.iv_end_icon, "field 'iv_end_icon'", ImageView.class);
    // Four pb_ ImageViews and two tv_pb_ TextViews are bound as separate views, not as one
    // ProgressBar widget.
    target.pb_background = Utils.findRequiredViewAsType(source, R.id.pb_background, "field 'pb_background'", ImageView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ImageView.class);
    target.pb_center = Utils.findRequiredViewAsType(source, R.id.pb_center, "field 'pb_center'", ImageView.class);
    target.pb_end = Utils.findRequiredViewAsType(source, R.id.pb_end, "field 'pb_end'", ImageView.class);
    target.tv_pb_mid = Utils.findRequiredViewAsType(source, R.id.tv_pb_mid, "field 'tv_pb_mid'", TextView.class);
    target.tv_pb_end = Utils.findRequiredViewAsType(source, R.id.tv_pb_end, "field 'tv_pb_end'", TextView.class);
    // fl_history_whole must be a CardView in the layout even though its name suggests a
    // FrameLayout; fl_history_head is the FrameLayout.
    target.fl_history_whole = Utils.findRequiredViewAsType(source, R.id.fl_history_whole, "field 'fl_history_whole'", CardView.class);
    target.fl_history_head = Utils.findRequiredViewAsType(source, R.id.fl_history_head, "field 'fl_history_head'", FrameLayout.class);
    target.iv_history_bg = Utils.findRequiredViewAsType(source, R.id.iv_history_bg, "field 'iv_history_bg'", ImageView.class);
    target.tv_history_title = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'tv_history_title'", TextView.class);
    target.iv_history_icon = Utils.findRequiredViewAsType(source, R.id.iv_history_icon, "field 'iv_history_icon'", ImageView.class);
    target.tv_history_more = Utils.findRequiredViewAsType(source, R.id.tv_history_more, "field 'tv_history_more'", TextView.class);
    // mHistoryRv and mHistoryEmpty are read from rv_history and ll_history_empty.
    target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mHistoryRv'", RecyclerView.class);
    target.mHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.ll_history_empty, "field 'mHistoryEmpty'", ViewGroup.class);
    // Views from ll_recommend_whole through mRecommendRv form the last group of lookups.
    target.ll_recommend_whole = Utils.findRequiredViewAsType(source, R.id.ll_recommend_whole, "field 'll_recommend_whole'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.cd_top = Utils.findRequiredViewAsType(source, R.id.cd_top, "field 'cd_top'", ViewGroup.class);
    target.iv_top_icon = Utils.findRequiredViewAsType(source, R.id.iv_top_icon, "field 'iv_top_icon'", ImageView.class);
    target.tv_top_name = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tv_top_name'", TextView.class);
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRecommendRv'", RecyclerView.class);
  }

  /**
   * Nulls the same fields the constructor set, in the same order, so views are not held after the
   * fragment's view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // A second call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any field added to the constructor must also be nulled here, or the fragment keeps a
    // reference to a destroyed view.
    target.mPtrFrame = null;
    target.sv_whole = null;
    target.tv_credit = null;
    target.tv_ss = null;
    target.iv_top_ad = null;
    target.mObligatoryRv = null;
    target.mObligatoryEmptyLayout = null;
    target.mTvToday = null;
    target.mTvWeek = null;
    target.mElectiveTab = null;
    target.mElectiveVp = null;
    target.ll_reward_whole = null;
    target.mElectiveBounsMsgLayout = null;
    target.iv_close = null;
    target.iv_mid_icon = null;
    target.iv_end_icon = null;
    target.pb_background = null;
    target.pb_progress = null;
    target.pb_center = null;
    target.pb_end = null;
    target.tv_pb_mid = null;
    target.tv_pb_end = null;
    target.fl_history_whole = null;
    target.fl_history_head = null;
    target.iv_history_bg = null;
    target.tv_history_title = null;
    target.iv_history_icon = null;
    target.tv_history_more = null;
    target.mHistoryRv = null;
    target.mHistoryEmpty = null;
    target.ll_recommend_whole = null;
    target.ll_title = null;
    target.tv_title_name = null;
    target.cd_top = null;
    target.iv_top_icon = null;
    target.tv_top_name = null;
    target.mRecommendRv = null;
  }
}
