/*
 * Binds the activity's six view fields from a view tree on top of the base activity binding, and
 * clears them again on unbind. The single-argument constructor uses the window's decor view as the
 * source. Every lookup is a required view, and the typed lookups also check the view's class.
 * unbind nulls the fields before the base unbind runs, and it throws if the bindings were already
 * cleared.
 */
package com.zalverio.store.ui.exchange;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleOffsetLoadActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class ExchangeStoreActivity_ViewBinding extends BasePtrStyleOffsetLoadActivity_ViewBinding {
    private ExchangeStoreActivity target;

    @UiThread
    public ExchangeStoreActivity_ViewBinding(ExchangeStoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeStoreActivity_ViewBinding(ExchangeStoreActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rl_sticky = Utils.findRequiredView(source, R.id.rl_sticky, "field 'rl_sticky'");
        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        target.tv_title_move = Utils.findRequiredView(source, R.id.tv_title_move, "field 'tv_title_move'");
        target.tv_ssp_sticky = Utils.findRequiredViewAsType(source, R.id.tv_ssp_sticky, "field 'tv_ssp_sticky'", TextView.class);
        target.tv_ex_record_sticky = Utils.findRequiredViewAsType(source, R.id.tv_ex_record_sticky, "field 'tv_ex_record_sticky'", TextView.class);

        target.ll_empty_whole = Utils.findRequiredViewAsType(source, R.id.ll_empty_whole, "field 'll_empty_whole'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ExchangeStoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind call fail on the check above.
        this.target = null;

        target.rl_sticky = null;
        target.nbv = null;
        target.tv_title_move = null;
        target.tv_ssp_sticky = null;
        target.tv_ex_record_sticky = null;
        target.ll_empty_whole = null;

        super.unbind();
    }
}
