/*
 * Fills the annotated view fields of CollegeSettingActivity from a view tree by id, and clears
 * them again in unbind.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeSettingActivity_ViewBinding implements Unbinder {

    private CollegeSettingActivity target;

    @UiThread
    public CollegeSettingActivity_ViewBinding(CollegeSettingActivity target) {
        // The window's decor view serves as the root in which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollegeSettingActivity_ViewBinding(CollegeSettingActivity target, View source) {
        this.target = target;

        // The quoted field description is used in the error raised when a required id is absent
        // from the tree.
        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        target.ll_act_mine_mobile = Utils.findRequiredViewAsType(source, R.id.ll_act_mine_mobile, "field 'll_act_mine_mobile'", RelativeLayout.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        // The field named tv_act_mine_pwd is filled from the rl_act_mine_pwd id.
        target.tv_act_mine_pwd = Utils.findRequiredViewAsType(source, R.id.rl_act_mine_pwd, "field 'tv_act_mine_pwd'", RelativeLayout.class);
        target.ll_change_role = Utils.findRequiredViewAsType(source, R.id.ll_change_role, "field 'll_change_role'", RelativeLayout.class);
        // This field is a plain View, so it is found without a type cast.
        target.rl_service = Utils.findRequiredView(source, R.id.rl_service, "field 'rl_service'");
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
        target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegeSettingActivity target = this.target;
        // A second unbind fails here, because the first one already set the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nbv = null;
        target.ll_act_mine_mobile = null;
        target.tv_phone = null;
        target.tv_act_mine_pwd = null;
        target.ll_change_role = null;
        target.rl_service = null;
        target.btn_next = null;
        target.tv_role = null;
    }
}
