/*
 * Binds the views of the order detail screen to the fields of an OrderDetailActivity and clears
 * them again, using ButterKnife's Unbinder contract. The constructor looks up each view id in the
 * source view and assigns the result straight into the activity's fields, casting most of them to
 * the widget class that field expects. unbind() is the reverse step: it nulls every field the
 * constructor set. The binding must be created after the activity's content view exists. unbind()
 * may be called only once per binding object.
 */
package com.zalverio.store.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ExpandListView;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.ReboundScrollView;

/**
 * Holds the one activity whose fields it filled, so that unbind() can find them again without
 * being given the activity.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); afterwards null, which is how unbind() detects that
   * it has already run.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout; called before setContentView, the required lookups below would find nothing and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // The quoted "field '...'" text is only the description ButterKnife puts in the exception
    // message when this lookup fails; it does not affect which view is found.
    target.mNvbOrderActDetail = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_detail, "field 'mNvbOrderActDetail'", NavigationBarView.class);
    target.mIvTransactionStatusOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_transaction_status_order_act_detail, "field 'mIvTransactionStatusOrderActDetail'", ImageView.class);
    target.mTvTransactionStatusOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status_order_act_detail, "field 'mTvTransactionStatusOrderActDetail'", TextView.class);
    // Cast to LinearLayout, so whatever the layout declares under rl_car_order_act_detail must be
    // a LinearLayout or a subclass of it, or binding fails here.
    target.mRlCarOrderActDetail = Utils.findRequiredViewAsType(source, R.id.rl_car_order_act_detail, "field 'mRlCarOrderActDetail'", LinearLayout.class);
    target.mIvCarOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_car_order_act_detail, "field 'mIvCarOrderActDetail'", ImageView.class);
    target.mIvCarForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_car_forward_order_act_detail, "field 'mIvCarForwardOrderActDetail'", ImageView.class);
    target.mTvMsgCarOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_msg_car_order_act_detail, "field 'mTvMsgCarOrderActDetail'", TextView.class);
    target.mTvTimeCarOrderCarDetail = Utils.findRequiredViewAsType(source, R.id.tv_time_car_order_car_detail, "field 'mTvTimeCarOrderCarDetail'", TextView.class);
    // findRequiredView checks only that the id exists and returns a plain View with no cast, so
    // this field accepts any widget type at that id.
    target.mRlAddressOrderActDetail = Utils.findRequiredView(source, R.id.rl_address_order_act_detail, "field 'mRlAddressOrderActDetail'");
    target.mIvAddressOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_address_order_act_detail, "field 'mIvAddressOrderActDetail'", ImageView.class);
    target.mIvAddressForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_address_forward_order_act_detail, "field 'mIvAddressForwardOrderActDetail'", ImageView.class);
    // The id here is tv_title_address_order_act_detail while the field name says Msg; renaming
    // either side must keep this exact id-to-field pairing.
    target.mTvMsgAddressOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_address_order_act_detail, "field 'mTvMsgAddressOrderActDetail'", TextView.class);
    target.mTvUserAddressOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_address_order_address_detail, "field 'mTvUserAddressOrderAddressDetail'", TextView.class);
    target.mTvUserPhoneOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_order_address_detail, "field 'mTvUserPhoneOrderAddressDetail'", TextView.class);
    target.mTvAddressCarOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_car_order_address_detail, "field 'mTvAddressCarOrderAddressDetail'", TextView.class);
    target.mIvMsgOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_msg_order_act_detail, "field 'mIvMsgOrderActDetail'", ImageView.class);
    target.mIvMsgForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_msg_forward_order_act_detail, "field 'mIvMsgForwardOrderActDetail'", ImageView.class);
    // Same pattern as the address row: the field is fed from the tv_title_msg id, not an id
    // matching its own name.
    target.mTvMsgMsgOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_msg_order_act_detail, "field 'mTvMsgMsgOrderActDetail'", TextView.class);
    target.mTvWordsMsgOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_words_msg_order_address_detail, "field 'mTvWordsMsgOrderAddressDetail'", TextView.class);
    target.mIvBillOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_bill_order_act_detail, "field 'mIvBillOrderActDetail'", ImageView.class);
    // Untyped lookup like the address row; only presence of rl_bill_order_act_detail is enforced.
    target.mRlBillOrderActDetail = Utils.findRequiredView(source, R.id.rl_bill_order_act_detail, "field 'mRlBillOrderActDetail'");
    target.mIvBillForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_bill_forward_order_act_detail, "field 'mIvBillForwardOrderActDetail'", ImageView.class);
    // Bound from tv_title_bill_order_act_detail; the field name and the id differ.
    target.mTvMsgBillOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_bill_order_act_detail, "field 'mTvMsgBillOrderActDetail'", TextView.class);
    target.mTvTimeBillOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_bill_order_address_detail, "field 'mTvTimeBillOrderAddressDetail'", TextView.class);
    target.mIvSpreadOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_spread_order_act_detail, "field 'mIvSpreadOrderActDetail'", ImageView.class);
    // Untyped required lookup for the spread row container.
    target.mRlSpreadOrderActDetail = Utils.findRequiredView(source, R.id.rl_spread_order_act_detail, "field 'mRlSpreadOrderActDetail'");
    target.mIvSpreadForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_spread_forward_order_act_detail, "field 'mIvSpreadForwardOrderActDetail'", ImageView.class);
    target.mTvMsgSpreadOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_msg_spread_order_act_detail, "field 'mTvMsgSpreadOrderActDetail'", TextView.class);
    target.mTvSpreadDetailOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_spread_detail_order_address_detail, "field 'mTvSpreadDetailOrderAddressDetail'", TextView.class);
    target.mTvGoodsCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_order_detail, "field 'mTvGoodsCountOrderDetail'", TextView.class);
    // The layout must declare the project's ExpandListView at this id; a plain ListView would fail
    // the cast.
    target.mListviewOrderDetail = Utils.findRequiredViewAsType(source, R.id.listview_order_detail, "field 'mListviewOrderDetail'", ExpandListView.class);
    target.mTvMoreGoodsOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_more_goods_order_detail, "field 'mTvMoreGoodsOrderDetail'", TextView.class);
    target.mIvMoreGoodsOrderDetail = Utils.findRequiredViewAsType(source, R.id.iv_more_goods_order_detail, "field 'mIvMoreGoodsOrderDetail'", ImageView.class);
    // Untyped required lookup for the "more goods" row container.
    target.mRlMoreGoodsOrderDetail = Utils.findRequiredView(source, R.id.rl_more_goods_order_detail, "field 'mRlMoreGoodsOrderDetail'");
    target.mTvMoneyCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_money_count_order_detail, "field 'mTvMoneyCountOrderDetail'", TextView.class);
    target.mTvExpressCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_express_count_order_detail, "field 'mTvExpressCountOrderDetail'", TextView.class);
    target.mTvRestCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_rest_count_order_detail, "field 'mTvRestCountOrderDetail'", TextView.class);
    target.mTvHbcoinCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_hbcoin_count_order_detail, "field 'mTvHbcoinCountOrderDetail'", TextView.class);
    target.mTvCouponCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count_order_detail, "field 'mTvCouponCountOrderDetail'", TextView.class);
    target.mTvRealPayCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_count_order_detail, "field 'mTvRealPayCountOrderDetail'", TextView.class);
    target.mTvRewardCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_reward_count_order_detail, "field 'mTvRewardCountOrderDetail'", TextView.class);
    // This RelativeLayout and the two after it are separate fields from the matching amount
    // TextViews above, so the activity can address each row container and its text on their own.
    target.mRlRestCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_rest_count_order_detail, "field 'mRlRestCountOrderDetail'", RelativeLayout.class);
    target.mRlHbcoinCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_hbcoin_count_order_detail, "field 'mRlHbcoinCountOrderDetail'", RelativeLayout.class);
    target.mRlCouponCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_coupon_count_order_detail, "field 'mRlCouponCountOrderDetail'", RelativeLayout.class);
    target.mOrderFromOrderDetail = Utils.findRequiredViewAsType(source, R.id.order_from_order_detail, "field 'mOrderFromOrderDetail'", TextView.class);
    target.mRlOrderFrom = Utils.findRequiredViewAsType(source, R.id.rl_order_from, "field 'mRlOrderFrom'", RelativeLayout.class);
    target.mOrderIdOrderDetail = Utils.findRequiredViewAsType(source, R.id.order_id_order_detail, "field 'mOrderIdOrderDetail'", TextView.class);
    target.mRlOrderId = Utils.findRequiredViewAsType(source, R.id.rl_order_id, "field 'mRlOrderId'", RelativeLayout.class);
    target.mUserInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.user_info_order_detail, "field 'mUserInfoOrderDetail'", TextView.class);
    target.mRlUserInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_user_info_order_detail, "field 'mRlUserInfoOrderDetail'", RelativeLayout.class);
    target.mDecideTime = Utils.findRequiredViewAsType(source, R.id.decide_time, "field 'mDecideTime'", TextView.class);
    target.mRlDecideTime = Utils.findRequiredViewAsType(source, R.id.rl_decide_time, "field 'mRlDecideTime'", RelativeLayout.class);
    target.mDeliverTime = Utils.findRequiredViewAsType(source, R.id.deliver_time, "field 'mDeliverTime'", TextView.class);
    target.mRlDeliverTime = Utils.findRequiredViewAsType(source, R.id.rl_deliver_time, "field 'mRlDeliverTime'", RelativeLayout.class);
    target.mReceiveTime = Utils.findRequiredViewAsType(source, R.id.receive_time, "field 'mReceiveTime'", TextView.class);
    target.mRlReceiveTime = Utils.findRequiredViewAsType(source, R.id.rl_receive_time, "field 'mRlReceiveTime'", RelativeLayout.class);
    // Cast to LinearLayout, unlike the RelativeLayout rows around it.
    target.mPayMethodLayout = Utils.findRequiredViewAsType(source, R.id.layout_pay_method_order_act_detail, "field 'mPayMethodLayout'", LinearLayout.class);
    target.mTvPayMethodOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_method_order_detail, "field 'mTvPayMethodOrderDetail'", TextView.class);
    target.mTvOrderFromOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_from_order_detail, "field 'mTvOrderFromOrderDetail'", TextView.class);
    target.mTvOrderIdOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_id_order_detail, "field 'mTvOrderIdOrderDetail'", TextView.class);
    target.mTvUserInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_info_order_detail, "field 'mTvUserInfoOrderDetail'", TextView.class);
    target.mTvDecideTime = Utils.findRequiredViewAsType(source, R.id.tv_decide_time, "field 'mTvDecideTime'", TextView.class);
    target.mTvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'mTvDeliverTime'", TextView.class);
    target.mTvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'mTvReceiveTime'", TextView.class);
    // Typed as TextView, so any TextView subclass declared at btn_copy_order_detail, a Button
    // included, passes the cast.
    target.mBtnCopyOrderDetail = Utils.findRequiredViewAsType(source, R.id.btn_copy_order_detail, "field 'mBtnCopyOrderDetail'", TextView.class);
    // The layout must use the project's ReboundScrollView class at this id for the cast to
    // succeed.
    target.mScWholeOrderActDetail = Utils.findRequiredViewAsType(source, R.id.sc_whole_order_act_detail, "field 'mScWholeOrderActDetail'", ReboundScrollView.class);
    target.mTvRealPayTitleOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_title_order_detail, "field 'mTvRealPayTitleOrderDetail'", TextView.class);
  }

  /**
   * Releases the activity's view references; only the first call on a given binding succeeds.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the object is marked unbound as soon as the check
    // above has passed.
    this.target = null;

    // Every field assigned in the constructor is nulled below in the same order; a binding added
    // to the constructor needs its matching line here, or the activity keeps holding that view.
    target.mNvbOrderActDetail = null;
    target.mIvTransactionStatusOrderActDetail = null;
    target.mTvTransactionStatusOrderActDetail = null;
    target.mRlCarOrderActDetail = null;
    target.mIvCarOrderActDetail = null;
    target.mIvCarForwardOrderActDetail = null;
    target.mTvMsgCarOrderActDetail = null;
    target.mTvTimeCarOrderCarDetail = null;
    target.mRlAddressOrderActDetail = null;
    target.mIvAddressOrderActDetail = null;
    target.mIvAddressForwardOrderActDetail = null;
    target.mTvMsgAddressOrderActDetail = null;
    target.mTvUserAddressOrderAddressDetail = null;
    target.mTvUserPhoneOrderAddressDetail = null;
    target.mTvAddressCarOrderAddressDetail = null;
    target.mIvMsgOrderActDetail = null;
    target.mIvMsgForwardOrderActDetail = null;
    target.mTvMsgMsgOrderActDetail = null;
    target.mTvWordsMsgOrderAddressDetail = null;
    target.mIvBillOrderActDetail = null;
    target.mRlBillOrderActDetail = null;
    target.mIvBillForwardOrderActDetail = null;
    target.mTvMsgBillOrderActDetail = null;
    target.mTvTimeBillOrderAddressDetail = null;
    target.mIvSpreadOrderActDetail = null;
    target.mRlSpreadOrderActDetail = null;
    target.mIvSpreadForwardOrderActDetail = null;
    target.mTvMsgSpreadOrderActDetail = null;
    target.mTvSpreadDetailOrderAddressDetail = null;
    target.mTvGoodsCountOrderDetail = null;
    target.mListviewOrderDetail = null;
    target.mTvMoreGoodsOrderDetail = null;
    target.mIvMoreGoodsOrderDetail = null;
    target.mRlMoreGoodsOrderDetail = null;
    target.mTvMoneyCountOrderDetail = null;
    target.mTvExpressCountOrderDetail = null;
    target.mTvRestCountOrderDetail = null;
    target.mTvHbcoinCountOrderDetail = null;
    target.mTvCouponCountOrderDetail = null;
    target.mTvRealPayCountOrderDetail = null;
    target.mTvRewardCountOrderDetail = null;
    target.mRlRestCountOrderDetail = null;
    target.mRlHbcoinCountOrderDetail = null;
    target.mRlCouponCountOrderDetail = null;
    target.mOrderFromOrderDetail = null;
    target.mRlOrderFrom = null;
    target.mOrderIdOrderDetail = null;
    target.mRlOrderId = null;
    target.mUserInfoOrderDetail = null;
    target.mRlUserInfoOrderDetail = null;
    target.mDecideTime = null;
    target.mRlDecideTime = null;
    target.mDeliverTime = null;
    target.mRlDeliverTime = null;
    target.mReceiveTime = null;
    target.mRlReceiveTime = null;
    target.mPayMethodLayout = null;
    target.mTvPayMethodOrderDetail = null;
    target.mTvOrderFromOrderDetail = null;
    target.mTvOrderIdOrderDetail = null;
    target.mTvUserInfoOrderDetail = null;
    target.mTvDecideTime = null;
    target.mTvDeliverTime = null;
    target.mTvReceiveTime = null;
    target.mBtnCopyOrderDetail = null;
    target.mScWholeOrderActDetail = null;
    target.mTvRealPayTitleOrderDetail = null;
  }
}
