/*
 * Finds the reward screen's views by id in a view tree and stores them in fields of a
 * RewardActivity, then sets those fields back to null on unbind. The one-argument constructor
 * searches the activity window's whole decor view, so the layout must already be in place when it
 * runs. Each lookup goes through Butter Knife's findRequiredViewAsType, which fails if the id is
 * absent or the view is of another type. The fields fall into three groups: reward, divide and
 * withdraw. unbind can succeed only once per binding.
 */
package com.zalverio.store.ui.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * 将对象绑定到View视图
 */
public class RewardActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings were cleared.
     */
    private RewardActivity target;

    @UiThread
    public RewardActivity_ViewBinding(RewardActivity target) {
        // The decor view is the window's root, so every id in the activity's layout can be reached
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardActivity_ViewBinding(RewardActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error message when a lookup fails, so a missing
        // view points to the field that needed it.
        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.ll_my_reward = Utils.findRequiredViewAsType(source, R.id.ll_my_reward, "field 'll_my_reward'", LinearLayout.class);
        target.mRewardBonus = Utils.findRequiredViewAsType(source, R.id.reward_bonus, "field 'mRewardBonus'", TextView.class);
        target.mRewardComingNum = Utils.findRequiredViewAsType(source, R.id.reward_Coming_num, "field 'mRewardComingNum'", TextView.class);
        target.mRewardIntoAccountNum = Utils.findRequiredViewAsType(source, R.id.reward_into_account_num, "field 'mRewardIntoAccountNum'", TextView.class);
        target.mRewardScan = Utils.findRequiredViewAsType(source, R.id.reward_scan, "field 'mRewardScan'", TextView.class);

        target.ll_my_divide = Utils.findRequiredViewAsType(source, R.id.ll_my_divide, "field 'll_my_divide'", LinearLayout.class);
        target.mRewardDivide = Utils.findRequiredViewAsType(source, R.id.reward_divide, "field 'mRewardDivide'", TextView.class);
        target.mRewardDivideComingNum = Utils.findRequiredViewAsType(source, R.id.reward_divide_Coming_num, "field 'mRewardDivideComingNum'", TextView.class);
        target.mRewardDivideAccountNum = Utils.findRequiredViewAsType(source, R.id.reward_divide_account_num, "field 'mRewardDivideAccountNum'", TextView.class);
        target.mRewardDivideScan = Utils.findRequiredViewAsType(source, R.id.reward_divide_scan, "field 'mRewardDivideScan'", TextView.class);

        target.ll_my_withdraw = Utils.findRequiredViewAsType(source, R.id.ll_my_withdraw, "field 'll_my_withdraw'", LinearLayout.class);
        target.apply_money = Utils.findRequiredViewAsType(source, R.id.apply_money, "field 'apply_money'", TextView.class);
        target.paid_money = Utils.findRequiredViewAsType(source, R.id.paid_money, "field 'paid_money'", TextView.class);
        target.has_consumption = Utils.findRequiredViewAsType(source, R.id.has_consumption, "field 'has_consumption'", TextView.class);
        target.mRewardWithdraw = Utils.findRequiredViewAsType(source, R.id.reward_withdraw,
                "field 'mRewardWithdraw'", TextView.class);
        target.apply_withdraw = Utils.findRequiredViewAsType(source, R.id.apply_withdraw, "field 'apply_withdraw'", TextView.class);
        target.record_withdraw = Utils.findRequiredViewAsType(source, R.id.record_withdraw, "field 'record_withdraw'", TextView.class);
        target.consumption_withdraw = Utils.findRequiredViewAsType(source, R.id.consumption_withdraw, "field 'consumption_withdraw'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardActivity target = this.target;
        // A second call throws instead of passing silently, so a double unbind shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding drops its own reference even though the fields are still
        // being reset below.
        this.target = null;

        // After this, the activity no longer refers to its views, and any later read of these
        // fields returns null.
        target.mNbv = null;
        target.ll_my_reward = null;
        target.mRewardBonus = null;
        target.mRewardComingNum = null;
        target.mRewardIntoAccountNum = null;
        target.mRewardScan = null;

        target.ll_my_divide = null;
        target.mRewardDivide = null;
        target.mRewardDivideComingNum = null;
        target.mRewardDivideAccountNum = null;
        target.mRewardDivideScan = null;

        target.ll_my_withdraw = null;
        target.apply_money = null;
        target.paid_money = null;
        target.has_consumption = null;
        target.mRewardWithdraw = null;
        target.apply_withdraw = null;
        target.record_withdraw = null;
        target.consumption_withdraw = null;
    }
}
