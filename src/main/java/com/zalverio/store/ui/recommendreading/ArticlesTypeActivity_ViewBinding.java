/*
 * Binds the navigation bar view of ArticlesTypeActivity on top of the bindings of its base class,
 * and clears it again on unbind.
 */
package com.zalverio.store.ui.recommendreading;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class ArticlesTypeActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
    private ArticlesTypeActivity target;

    @UiThread
    public ArticlesTypeActivity_ViewBinding(ArticlesTypeActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticlesTypeActivity_ViewBinding(ArticlesTypeActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    }

    @Override
    public void unbind() {
        ArticlesTypeActivity target = this.target;
        // A second unbind finds target null and throws. The field is cleared before the base class
        // unbinds its own views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNbv = null;

        super.unbind();
    }
}
