/*
 * Binds the search screen's views for ButterKnife: after the parent binding runs, the constructor
 * looks up the five views by id and assigns them to the activity's fields. unbind nulls those
 * fields and then hands off to the parent. A second unbind throws, because the target reference is
 * cleared on the first call.
 */
package com.zalverio.store.common.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;

public class BasePtrStyleSelectSearchActivity_ViewBinding extends BasePtrStyleActivity2_ViewBinding {
    private BasePtrStyleSelectSearchActivity target;
    @UiThread
    public BasePtrStyleSelectSearchActivity_ViewBinding(BasePtrStyleSelectSearchActivity target) {
        // With no view given, the window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasePtrStyleSelectSearchActivity_ViewBinding(BasePtrStyleSelectSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails if the id is missing from the layout or the view has the wrong type.
        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        target.mRecyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category2, "field 'mRecyclerview2'", LRecyclerView.class);
        target.recycleviewLayout = Utils.findRequiredView(source, R.id.recycleview_layout, "field 'recycleviewLayout'");
        target.recycleviewLayout2 = Utils.findRequiredView(source, R.id.recycleview_layout2, "field 'recycleviewLayout2'");
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText2.class);
    }

    @Override
    public void unbind() {
        BasePtrStyleSelectSearchActivity target  = this.target;
        // The target is nulled before the fields so that a repeated unbind is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.nbv = null;
        target.mRecyclerview2 = null;
        target.recycleviewLayout = null;
        target.recycleviewLayout2 = null;
        target.searchEt = null;


        super.unbind();
    }

}
