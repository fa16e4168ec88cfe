/*
 * Wires each view of the order detail layout into the matching field of a
 * CollegeOrderDetailActivity, then clears those fields again on unbind. The one-argument
 * constructor searches the activity's window decor view, while the two-argument one searches any
 * root view it is given. Each lookup goes through ButterKnife's Utils, which throws at once if the
 * id is absent or the view has the wrong class. unbind drops the held activity and nulls all forty
 * bound fields, and a second call throws.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ReboundScrollView;

public class CollegeOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind, so null here means the bindings were
     * already cleared.
     */
    private CollegeOrderDetailActivity target;

    @UiThread
    public CollegeOrderDetailActivity_ViewBinding(CollegeOrderDetailActivity target) {
        // The decor view only holds these ids once the activity's content view is set, so binding
        // earlier makes the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollegeOrderDetailActivity_ViewBinding(CollegeOrderDetailActivity target, View source) {
        this.target = target;

        // The quoted description only appears in the exception message when
        // R.id.sc_whole_order_act_detail is missing from source or is not a ReboundScrollView. A
        // renamed or retyped view therefore fails here at bind time instead of later as a null
        // field.
        target.mScWholeOrderActDetail = Utils.findRequiredViewAsType(source, R.id.sc_whole_order_act_detail, "field 'mScWholeOrderActDetail'", ReboundScrollView.class);
        target.iv_transaction_status_order_act_detail = Utils.findRequiredViewAsType(source, R.id.iv_transaction_status_order_act_detail, "field 'iv_transaction_status_order_act_detail'", ImageView.class);
        target.tv_transaction_status_order_act_detail = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status_order_act_detail, "field 'tv_transaction_status_order_act_detail'", TextView.class);
        // findRequiredView does no class check and returns a plain View, so this field and the
        // others filled the same way (ll_goods, rl_expand, rv_mask, rl_order_money, ll_pay_detail,
        // ll_pay_layout, rl_cancel) accept any view type in the layout.
        target.ll_transaction = Utils.findRequiredView(source, R.id.ll_transaction, "field 'll_transaction'");
        target.tv_trans_title = Utils.findRequiredViewAsType(source, R.id.tv_trans_title, "field 'tv_trans_title'", TextView.class);
        target.tv_trans_name = Utils.findRequiredViewAsType(source, R.id.tv_trans_name, "field 'tv_trans_name'", TextView.class);
        target.tv_trans_sn = Utils.findRequiredViewAsType(source, R.id.tv_trans_sn, "field 'tv_trans_sn'", TextView.class);
        target.tv_trans_status = Utils.findRequiredViewAsType(source, R.id.tv_trans_status, "field 'tv_trans_status'", TextView.class);
        target.ll_goods = Utils.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
        target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
        target.tv_course_price = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tv_course_price'", TextView.class);
        // rv_themes and rv_goods must be RecyclerView instances, so a layout that swaps either for
        // another list widget fails here.
        target.rv_themes = Utils.findRequiredViewAsType(source, R.id.rv_themes, "field 'rv_themes'", RecyclerView.class);
        target.rl_expand = Utils.findRequiredView(source, R.id.rl_expand, "field 'rl_expand'");
        target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
        target.iv_expand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'iv_expand'", ImageView.class);
        // rl_goods_book and rl_pay_time are checked as RelativeLayout, unlike the other rl_
        // fields, which are taken as plain View.
        target.rl_goods_book = Utils.findRequiredViewAsType(source, R.id.rl_goods_book, "field 'rl_goods_book'", RelativeLayout.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
        target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
        target.tv_good_num = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tv_good_num'", TextView.class);
        target.rv_mask = Utils.findRequiredView(source, R.id.rv_mask, "field 'rv_mask'");
        target.rl_order_money = Utils.findRequiredView(source, R.id.rl_order_money, "field 'rl_order_money'");
        target.tv_order_money_pay = Utils.findRequiredViewAsType(source, R.id.tv_order_money_pay, "field 'tv_order_money_pay'", TextView.class);
        target.tv_order_money_title = Utils.findRequiredViewAsType(source, R.id.tv_order_money_title, "field 'tv_order_money_title'", TextView.class);
        target.ll_pay_detail = Utils.findRequiredView(source, R.id.ll_pay_detail, "field 'll_pay_detail'");
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_address_detail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tv_address_detail'", TextView.class);
        // These three field names differ from their ids, for example mTvPayMethodOrderDetail is
        // bound to tv_pay_method_order_detail. Renaming a layout id therefore means changing the
        // R.id reference here, not the field.
        target.mTvPayMethodOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_method_order_detail, "field 'mTvPayMethodOrderDetail'", TextView.class);
        target.mTvOrderFromOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_from_order_detail, "field 'mTvOrderFromOrderDetail'", TextView.class);
        target.mTvOrderIdOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_id_order_detail, "field 'mTvOrderIdOrderDetail'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.rl_pay_time = Utils.findRequiredViewAsType(source, R.id.rl_pay_time, "field 'rl_pay_time'", RelativeLayout.class);
        target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
        // The copy button and the btn_ fields below are only required to be TextView, so any
        // TextView subclass, such as a Button, also passes the check.
        target.mBtnCopyOrderDetail = Utils.findRequiredViewAsType(source, R.id.btn_copy_order_detail, "field 'mBtnCopyOrderDetail'", TextView.class);
        target.ll_pay_layout = Utils.findRequiredView(source, R.id.ll_pay_layout, "field 'll_pay_layout'");
        target.btn_wechat_pay = Utils.findRequiredViewAsType(source, R.id.btn_wechat_pay, "field 'btn_wechat_pay'", TextView.class);
        target.btn_alipay = Utils.findRequiredViewAsType(source, R.id.btn_alipay, "field 'btn_alipay'", TextView.class);
        target.rl_cancel = Utils.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel'");
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
        target.tv_pay_count = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tv_pay_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local reference so the activity's fields can still be nulled after this.target
        // is reset on the next line.
        CollegeOrderDetailActivity target = this.target;
        // Guards against a second unbind, which would otherwise silently clear nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from holding the view tree after unbind; the list
        // mirrors the constructor, so a field added there must also be cleared here.
        target.mScWholeOrderActDetail = null;
        target.iv_transaction_status_order_act_detail = null;
        target.tv_transaction_status_order_act_detail = null;
        target.ll_transaction = null;
        target.tv_trans_title = null;
        target.tv_trans_name = null;
        target.tv_trans_sn = null;
        target.tv_trans_status = null;
        target.ll_goods = null;
        target.tv_course_name = null;
        target.tv_course_price = null;
        target.rv_themes = null;
        target.rl_expand = null;
        target.tv_expand = null;
        target.iv_expand = null;
        target.rl_goods_book = null;
        target.tv_goods_name = null;
        target.tv_goods_price = null;
        target.rv_goods = null;
        target.tv_good_num = null;
        target.rv_mask = null;
        target.rl_order_money = null;
        target.tv_order_money_pay = null;
        target.tv_order_money_title = null;
        target.ll_pay_detail = null;
        target.tv_user_name = null;
        target.tv_address_detail = null;
        target.mTvPayMethodOrderDetail = null;
        target.mTvOrderFromOrderDetail = null;
        target.mTvOrderIdOrderDetail = null;
        target.tv_order_time = null;
        target.rl_pay_time = null;
        target.tv_pay_time = null;
        target.mBtnCopyOrderDetail = null;
        target.ll_pay_layout = null;
        target.btn_wechat_pay = null;
        target.btn_alipay = null;
        target.rl_cancel = null;
        target.btn_cancel = null;
        target.tv_pay_count = null;
    }
}
