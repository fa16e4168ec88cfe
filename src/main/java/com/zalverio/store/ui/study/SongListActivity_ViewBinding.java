/*
 * Connects SongListActivity's annotated fields to their views and sends clicks on the play/pause
 * icon and the control bar to target.onClick. The constructor finds each view under the given
 * root, fails when a required id is missing or has the wrong type, and keeps the two clickable
 * views. unbind nulls the target's fields, removes the two listeners and throws if called a second
 * time.
 */
package com.zalverio.store.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class SongListActivity_ViewBinding implements Unbinder {
    private SongListActivity target;

    private View view2131296975;
    private View view2131297151;

    @UiThread
    public SongListActivity_ViewBinding(SongListActivity target) {
        // Uses the window's decor view as the root, so the lookups cover the whole activity layout
        // and need its content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SongListActivity_ViewBinding(final SongListActivity target, View source) {
        this.target = target;

        View view;
        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mTlSongType = Utils.findRequiredViewAsType(source, R.id.tl_song_type, "field 'mTlSongType'", SlidingTabLayout.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'mIvPlayPause' and method 'onClick'");
        target.mIvPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
        view2131296975 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before passing the view on; onClick
        // tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_control, "field 'mLlControl' and method 'onClick'");
        target.mLlControl = Utils.castView(view, R.id.ll_control, "field 'mLlControl'", LinearLayout.class);
        view2131297151 = view;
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
        SongListActivity target = this.target;
        // A null target marks a binding that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNbv = null;
        target.mTlSongType = null;
        target.mTvSongName = null;
        target.mIvPlayPause = null;
        target.mVpContent = null;
        target.mLlControl = null;

        // Listeners are removed through the kept views, since the target's own fields were nulled
        // just above.
        view2131296975.setOnClickListener(null);
        view2131296975 = null;
        view2131297151.setOnClickListener(null);
        view2131297151 = null;
    }
}
