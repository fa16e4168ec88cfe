/*
 * Connects AudioDetailActivity's annotated fields and click handler to views in its layout, and
 * detaches them again later. The constructor looks up each view by id under the given root, fills
 * eight fields, and gives four views a DebouncingOnClickListener that forwards to target.onClick.
 * mIvPlayPause is both a field and a click source. The four view-numbered fields keep those
 * clickable views so unbind can remove their listeners. unbind clears every field and listener
 * once and throws if it is called again.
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

public class AudioDetailActivity_ViewBinding implements Unbinder {
  private AudioDetailActivity target;

  private View view2131296961;

  private View view2131296975;

  private View view2131296977;

  private View view2131296722;

  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups are for views that must exist. mLvSong and mIvCover are not looked
    // up here because they live in pager pages inflated separately.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'mIvPlayPause' and method 'onClick'");
    target.mIvPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
    view2131296975 = view;
    // DebouncingOnClickListener filters out a click that follows another too quickly, so a double
    // tap does not reach onClick twice.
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
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131296722 = view;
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
    AudioDetailActivity target = this.target;
    // A second unbind fails here instead of touching the views again.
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

    // Removing the listeners drops their references to target, since each anonymous listener
    // captures it.
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
  }
}
