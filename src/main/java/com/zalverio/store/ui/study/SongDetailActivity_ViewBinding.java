/*
 * Connects SongDetailActivity's annotated fields to views found under a root view and routes
 * clicks on the play/pause, previous and next buttons to the activity's onClick. The one-argument
 * constructor uses the window's decor view as that root. Required lookups fail at bind time if a
 * view is absent or has the wrong type. unbind reverses everything, clearing the fields and
 * detaching the listeners.
 */
package com.zalverio.store.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.IndicatorLayout;
import com.zalverio.store.widget.NavigationBarView;

public class SongDetailActivity_ViewBinding implements Unbinder {
  private SongDetailActivity target;

  /**
   * The three click targets are kept so unbind can detach their listeners.
   */
  private View view2131296975;

  private View view2131296977;

  private View view2131296961;

  @UiThread
  public SongDetailActivity_ViewBinding(SongDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongDetailActivity_ViewBinding(final SongDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    // The play/pause view serves as both a bound field and a click source, so one lookup is used
    // for both.
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'mIvPlayPause' and method 'onClick'");
    target.mIvPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
    view2131296975 = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSbSong = Utils.findRequiredViewAsType(source, R.id.sb_song, "field 'mSbSong'", SeekBar.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mVpDetail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'mVpDetail'", ViewPager.class);
    target.mIlIndicator = Utils.findRequiredViewAsType(source, R.id.il_indicator, "field 'mIlIndicator'", IndicatorLayout.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    // Previous and next have no fields; they are looked up only to attach click handling.
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onClick'");
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongDetailActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mIvPlayPause = null;
    target.mSbSong = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mVpDetail = null;
    target.mIlIndicator = null;
    target.mRlContainer = null;

    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
  }
}
