/*
 * Connects ModifyBabyActivity's annotated view fields to the views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root. The findRequiredView calls fail on a missing id,
 * naming the field in the message.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class ModifyBabyActivity_ViewBinding implements Unbinder {
    private ModifyBabyActivity target;

    /**
     * Searching the whole decor view makes every view in the activity's layout reachable.
     */
    @UiThread
    public ModifyBabyActivity_ViewBinding(ModifyBabyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyBabyActivity_ViewBinding(ModifyBabyActivity target, View source) {
        this.target = target;

        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        // Fields declared as plain View use findRequiredView, which does no cast.
        target.btn_confirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
        target.btn_set_default = Utils.findRequiredViewAsType(source, R.id.btn_set_default, "field 'btn_set_default'", TextView.class);
        target.tv_m = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tv_m'", TextView.class);
        target.tv_wm = Utils.findRequiredViewAsType(source, R.id.tv_wm, "field 'tv_wm'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_change_btn = Utils.findRequiredViewAsType(source, R.id.tv_change_btn, "field 'tv_change_btn'", TextView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
        target.rl_cover = Utils.findRequiredView(source, R.id.rl_cover, "field 'rl_cover'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyBabyActivity target = this.target;
        // A second unbind throws because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views.
        target.nbv = null;
        target.btn_confirm = null;
        target.btn_set_default = null;
        target.tv_m = null;
        target.tv_wm = null;
        target.et_name = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_change_btn = null;
        target.iv_cover = null;
        target.rl_cover = null;
    }
}
