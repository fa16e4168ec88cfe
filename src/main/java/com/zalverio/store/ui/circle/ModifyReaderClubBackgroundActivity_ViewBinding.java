/*
 * Wires the navigation bar, list and cover image of the background-editing screen onto the
 * activity's fields when constructed, and holds the activity in target until unbind; a null target
 * is how unbind tells that the bindings are already gone.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the views of ModifyReaderClubBackgroundActivity. unbind() clears them again.
 */
public class ModifyReaderClubBackgroundActivity_ViewBinding<T extends ModifyReaderClubBackgroundActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ModifyReaderClubBackgroundActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws straight away if source lacks the id or holds another view type, so a
        // layout change fails here and not at first use.
        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nbv = null;
        target.recycleview = null;
        target.coverImg = null;

        this.target = null;
    }
}
