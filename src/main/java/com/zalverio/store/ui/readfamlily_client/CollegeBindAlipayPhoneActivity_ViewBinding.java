/*
 * Wires the eight view fields of CollegeBindAlipayPhoneActivity to views found by id, and clears
 * them again on unbind, as a Butter Knife Unbinder. The one-argument constructor uses the window's
 * decor view as the search root and hands off to the two-argument one. unbind works only once: it
 * nulls the stored target and throws if that target is already gone.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeBindAlipayPhoneActivity_ViewBinding implements Unbinder {
    private CollegeBindAlipayPhoneActivity target;

    @UiThread
    public CollegeBindAlipayPhoneActivity_ViewBinding(CollegeBindAlipayPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollegeBindAlipayPhoneActivity_ViewBinding(CollegeBindAlipayPhoneActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id under source, or a view of another class, fails
        // here at bind time. The quoted field name only labels that failure.
        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mTvPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'mTvPhoneText'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        target.mCetActVerifyCode = Utils.findRequiredViewAsType(source, R.id.cet_act_verify_code, "field 'mCetActVerifyCode'", ClearEditText2.class);
        target.mTVerifySend = Utils.findRequiredViewAsType(source, R.id.tv_act_verify_send, "field 'mTVerifySend'", TextView.class);
        target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", Button.class);
        target.mSnsTipsRewardActVerifySend = Utils.findRequiredViewAsType(source, R.id.sns_tips_reward_act_verify_send, "field 'mSnsTipsRewardActVerifySend'", TextView.class);
        target.tv_mobile_code = Utils.findRequiredViewAsType(source, R.id.tv_mobile_code, "field 'tv_mobile_code'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegeBindAlipayPhoneActivity target = this.target;
        // Stops a second unbind: target is cleared on the next line, so a repeat call finds null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference releases the activity's views after unbind. This list must name
        // the same fields the constructor sets.
        target.mNbv = null;
        target.mTvPhoneText = null;
        target.tv_mobile = null;
        target.mCetActVerifyCode = null;
        target.mTVerifySend = null;
        target.mTvNext = null;
        target.mSnsTipsRewardActVerifySend = null;
        target.tv_mobile_code = null;
    }
}
