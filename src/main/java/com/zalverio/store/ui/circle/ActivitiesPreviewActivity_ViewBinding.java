/*
 * Binds the nine view fields of ActivitiesPreviewActivity to views found by id in a source view,
 * and clears them again on unbind. The constructor must run on the UI thread, and unbind may be
 * called only once.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.RoundRectImageView;

public class ActivitiesPreviewActivity_ViewBinding<T extends ActivitiesPreviewActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already gone.
     */
    protected T target;

    @UiThread
    public ActivitiesPreviewActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup uses findRequiredViewAsType, which throws if the id is missing or the view
        // has another type. The quoted field name appears in that error.
        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.otherInstructionsTv = Utils.findRequiredViewAsType(source, R.id.other_instructions_tv, "field 'otherInstructionsTv'", TextView.class);
        target.boolistImg = Utils.findRequiredViewAsType(source, R.id.boolist_img, "field 'boolistImg'", RoundRectImageView.class);
        target.boolistContent = Utils.findRequiredViewAsType(source, R.id.boolist_content, "field 'boolistContent'", TextView.class);
        target.booklistLayout = Utils.findRequiredViewAsType(source, R.id.booklist_layout, "field 'booklistLayout'", LinearLayout.class);
        target.rulesTv = Utils.findRequiredViewAsType(source, R.id.rules_tv, "field 'rulesTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nbv = null;
        target.coverImg = null;
        target.tvTitle = null;
        target.timeTv = null;
        target.otherInstructionsTv = null;
        target.boolistImg = null;
        target.boolistContent = null;
        target.booklistLayout = null;
        target.rulesTv = null;

        // Dropping target marks the binding as cleared. A subclass that overrides unbind must call
        // super, as @CallSuper requires.
        this.target = null;
    }
}
