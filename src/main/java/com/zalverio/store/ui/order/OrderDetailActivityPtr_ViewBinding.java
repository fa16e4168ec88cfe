/*
 * Connects the views of an order detail screen to fields of an OrderDetailActivityPtr and
 * disconnects them later. The two-argument constructor does all the work: for each field it looks
 * up a view by resource id under the given root, checks its class where one is given, and writes
 * it directly into the activity's field. The one-argument constructor only supplies the window's
 * decor view as that root. unbind reverses the constructor by nulling each field it set and its
 * own target reference, and it may run only once.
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

public class OrderDetailActivityPtr_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind treats
   * null as proof that the bindings were already cleared.
   */
  private OrderDetailActivityPtr target;

  @UiThread
  public OrderDetailActivityPtr_ViewBinding(OrderDetailActivityPtr target) {
    // The decor view holds the whole window, so every id below must be present in the layout the
    // activity has already set as its content; otherwise binding throws on the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread, as the UiThread annotation marks, because it reads the view
   * hierarchy.
   */
  @UiThread
  public OrderDetailActivityPtr_ViewBinding(OrderDetailActivityPtr target, View source) {
    // Assigned before the lookups, so if one of them throws, every field bound before it remains
    // set on the activity.
    this.target = target;

    // The navigation bar is checked as the project's NavigationBarView, so a different widget
    // under this id makes binding fail at once rather than later at its first use.
    target.mNvbOrderActDetail = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_detail, "field 'mNvbOrderActDetail'", NavigationBarView.class);
    target.mIvTransactionStatusOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_transaction_status_order_act_detail, "field 'mIvTransactionStatusOrderActDetail'", ImageView.class);
    target.mTvTransactionStatusOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status_order_act_detail, "field 'mTvTransactionStatusOrderActDetail'", TextView.class);
    // Checked as LinearLayout, so the view with id rl_car_order_act_detail must be a LinearLayout
    // or a subclass of it.
    target.mRlCarOrderActDetail = Utils.findRequiredViewAsType(source, R.id.rl_car_order_act_detail, "field 'mRlCarOrderActDetail'", LinearLayout.class);
    target.mIvCarOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_car_order_act_detail, "field 'mIvCarOrderActDetail'", ImageView.class);
    target.mIvCarForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_car_forward_order_act_detail, "field 'mIvCarForwardOrderActDetail'", ImageView.class);
    target.mTvMsgCarOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_msg_car_order_act_detail, "field 'mTvMsgCarOrderActDetail'", TextView.class);
    target.mTvTimeCarOrderCarDetail = Utils.findRequiredViewAsType(source, R.id.tv_time_car_order_car_detail, "field 'mTvTimeCarOrderCarDetail'", TextView.class);
    // Bound with the untyped lookup, which checks only that the id is present and gives the field
    // a plain View; the bill, spread and more-goods rows below are bound the same way.
    target.mRlAddressOrderActDetail = Utils.findRequiredView(source, R.id.rl_address_order_act_detail, "field 'mRlAddressOrderActDetail'");
    target.mIvAddressOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_address_order_act_detail, "field 'mIvAddressOrderActDetail'", ImageView.class);
    target.mIvAddressForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_address_forward_order_act_detail, "field 'mIvAddressForwardOrderActDetail'", ImageView.class);
    // The field and the id differ here: mTvMsgAddressOrderActDetail takes the view with id
    // tv_title_address_order_act_detail. Renaming either side means checking the other, and the
    // message and bill title fields below are paired the same way.
    target.mTvMsgAddressOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_address_order_act_detail, "field 'mTvMsgAddressOrderActDetail'", TextView.class);
    target.mTvUserAddressOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_address_order_address_detail, "field 'mTvUserAddressOrderAddressDetail'", TextView.class);
    target.mTvUserPhoneOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_order_address_detail, "field 'mTvUserPhoneOrderAddressDetail'", TextView.class);
    target.mTvAddressCarOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_car_order_address_detail, "field 'mTvAddressCarOrderAddressDetail'", TextView.class);
    target.mIvMsgOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_msg_order_act_detail, "field 'mIvMsgOrderActDetail'", ImageView.class);
    target.mIvMsgForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_msg_forward_order_act_detail, "field 'mIvMsgForwardOrderActDetail'", ImageView.class);
    target.mTvMsgMsgOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_msg_order_act_detail, "field 'mTvMsgMsgOrderActDetail'", TextView.class);
    target.mTvWordsMsgOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_words_msg_order_address_detail, "field 'mTvWordsMsgOrderAddressDetail'", TextView.class);
    target.mIvBillOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_bill_order_act_detail, "field 'mIvBillOrderActDetail'", ImageView.class);
    target.mRlBillOrderActDetail = Utils.findRequiredView(source, R.id.rl_bill_order_act_detail, "field 'mRlBillOrderActDetail'");
    target.mIvBillForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_bill_forward_order_act_detail, "field 'mIvBillForwardOrderActDetail'", ImageView.class);
    target.mTvMsgBillOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_bill_order_act_detail, "field 'mTvMsgBillOrderActDetail'", TextView.class);
    // mTvTimeBillOrderAddressDetail reads the view with id tv_bill_order_address_detail, another
    // place where the field name does not follow the id name.
    target.mTvTimeBillOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_bill_order_address_detail, "field 'mTvTimeBillOrderAddressDetail'", TextView.class);
    target.mIvSpreadOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_spread_order_act_detail, "field 'mIvSpreadOrderActDetail'", ImageView.class);
    target.mRlSpreadOrderActDetail = Utils.findRequiredView(source, R.id.rl_spread_order_act_detail, "field 'mRlSpreadOrderActDetail'");
    target.mIvSpreadForwardOrderActDetail = Utils.findRequiredViewAsType(source, R.id.iv_spread_forward_order_act_detail, "field 'mIvSpreadForwardOrderActDetail'", ImageView.class);
    target.mTvMsgSpreadOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_msg_spread_order_act_detail, "field 'mTvMsgSpreadOrderActDetail'", TextView.class);
    target.mTvSpreadDetailOrderAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_spread_detail_order_address_detail, "field 'mTvSpreadDetailOrderAddressDetail'", TextView.class);
    target.mTvGoodsCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_order_detail, "field 'mTvGoodsCountOrderDetail'", TextView.class);
    // The goods list is checked as ExpandListView, so a standard ListView under this id would make
    // binding fail.
    target.mListviewOrderDetail = Utils.findRequiredViewAsType(source, R.id.listview_order_detail, "field 'mListviewOrderDetail'", ExpandListView.class);
    target.mTvMoreGoodsOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_more_goods_order_detail, "field 'mTvMoreGoodsOrderDetail'", TextView.class);
    target.mIvMoreGoodsOrderDetail = Utils.findRequiredViewAsType(source, R.id.iv_more_goods_order_detail, "field 'mIvMoreGoodsOrderDetail'", ImageView.class);
    target.mRlMoreGoodsOrderDetail = Utils.findRequiredView(source, R.id.rl_more_goods_order_detail, "field 'mRlMoreGoodsOrderDetail'");
    // The money amounts from here down to the reward amount are all TextViews. Their container
    // rows (the rest, hbcoin and coupon rows just after) are checked as RelativeLayout.
    target.mTvMoneyCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_money_count_order_detail, "field 'mTvMoneyCountOrderDetail'", TextView.class);
    target.mTvExpressCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_express_count_order_detail, "field 'mTvExpressCountOrderDetail'", TextView.class);
    target.mTvRestCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_rest_count_order_detail, "field 'mTvRestCountOrderDetail'", TextView.class);
    target.mTvHbcoinCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_hbcoin_count_order_detail, "field 'mTvHbcoinCountOrderDetail'", TextView.class);
    target.mTvCouponCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count_order_detail, "field 'mTvCouponCountOrderDetail'", TextView.class);
    target.mTvRealPayCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_count_order_detail, "field 'mTvRealPayCountOrderDetail'", TextView.class);
    target.mTvRewardCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_reward_count_order_detail, "field 'mTvRewardCountOrderDetail'", TextView.class);
    target.mRlRestCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_rest_count_order_detail, "field 'mRlRestCountOrderDetail'", RelativeLayout.class);
    target.mRlHbcoinCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_hbcoin_count_order_detail, "field 'mRlHbcoinCountOrderDetail'", RelativeLayout.class);
    target.mRlCouponCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_coupon_count_order_detail, "field 'mRlCouponCountOrderDetail'", RelativeLayout.class);
    // Order metadata comes in pairs: a TextView such as mOrderFromOrderDetail and its
    // RelativeLayout row mRlOrderFrom. The same holds for order id, user info, and the decide,
    // deliver and receive time rows.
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
    // The payment method block is checked as a LinearLayout, unlike the RelativeLayout rows above
    // it.
    target.mPayMethodLayout = Utils.findRequiredViewAsType(source, R.id.layout_pay_method_order_act_detail, "field 'mPayMethodLayout'", LinearLayout.class);
    target.mTvPayMethodOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_method_order_detail, "field 'mTvPayMethodOrderDetail'", TextView.class);
    // These tv_ ids are views separate from the ids without the prefix above, for example
    // tv_order_from_order_detail versus order_from_order_detail, and both must exist in the
    // layout.
    target.mTvOrderFromOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_from_order_detail, "field 'mTvOrderFromOrderDetail'", TextView.class);
    target.mTvOrderIdOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_id_order_detail, "field 'mTvOrderIdOrderDetail'", TextView.class);
    target.mTvUserInfoOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_user_info_order_detail, "field 'mTvUserInfoOrderDetail'", TextView.class);
    target.mTvDecideTime = Utils.findRequiredViewAsType(source, R.id.tv_decide_time, "field 'mTvDecideTime'", TextView.class);
    target.mTvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'mTvDeliverTime'", TextView.class);
    target.mTvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'mTvReceiveTime'", TextView.class);
    // Typed only as TextView, so any TextView subclass, a Button included, satisfies this lookup.
    target.mBtnCopyOrderDetail = Utils.findRequiredViewAsType(source, R.id.btn_copy_order_detail, "field 'mBtnCopyOrderDetail'", TextView.class);
    // The scroll container must be the project's ReboundScrollView, not a plain ScrollView.
    target.mScWholeOrderActDetail = Utils.findRequiredViewAsType(source, R.id.sc_whole_order_act_detail, "field 'mScWholeOrderActDetail'", ReboundScrollView.class);
    // The last lookup: once it returns, every required id was present with a matching class.
    target.mTvRealPayTitleOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_title_order_detail, "field 'mTvRealPayTitleOrderDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivityPtr target = this.target;
    // Throws on a repeated call. Clearing this.target on the next line is what makes this check
    // catch the following call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here. A field added to the constructor must also
    // be added to this list, or the activity keeps a reference to that view after unbinding.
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
    // Nulling only drops the activity's reference to the list; any adapter or listener already
    // attached to it is left as it is.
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
    // The payment method layout and the tv_ metadata fields after it are cleared in the same order
    // they were bound.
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
    // After this line all of the activity's bound view fields are null, so callbacks that arrive
    // after unbind must check them before use.
    target.mTvRealPayTitleOrderDetail = null;
  }
}
