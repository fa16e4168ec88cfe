/*
 * Binds the views of an order delivery detail screen to fields of an OrderDeliverDetailActivity,
 * then releases them. A constructor looks up each view by resource id under a root view, checks
 * its class where one is given, and writes it straight into a field of the activity, so those
 * fields must be reachable from this package. unbind later clears the same fields and this
 * object's own reference. The expected order is to construct once after the layout is in place,
 * then call unbind once at most.
 */
package com.zalverio.store.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ExpandListView;

public class OrderDeliverDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and set to null by unbind,
   * which uses that null to tell that it has already run.
   */
  private OrderDeliverDetailActivity target;

  @UiThread
  public OrderDeliverDetailActivity_ViewBinding(OrderDeliverDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDeliverDetailActivity_ViewBinding(OrderDeliverDetailActivity target, View source) {
    // Stored before any lookup, so if a later lookup throws, the fields assigned up to that point
    // stay set on the activity.
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent under source or the view found is not of the given class.
    target.mIvPicOrderDeliverDetail = Utils.findRequiredViewAsType(source, R.id.iv_pic_order_deliver_detail, "field 'mIvPicOrderDeliverDetail'", ImageView.class);
    target.mTvDeliverStatus = Utils.findRequiredViewAsType(source, R.id.tv_deliver_status, "field 'mTvDeliverStatus'", TextView.class);
    target.mTvDeliverStatusOrderDeliverDetail = Utils.findRequiredViewAsType(source, R.id.tv_deliver_status_order_deliver_detail, "field 'mTvDeliverStatusOrderDeliverDetail'", TextView.class);
    target.mTvDeliverCompany = Utils.findRequiredViewAsType(source, R.id.tv_deliver_company, "field 'mTvDeliverCompany'", TextView.class);
    target.mTvDeliverCompanyOrderDeliverDetail = Utils.findRequiredViewAsType(source, R.id.tv_deliver_company_order_deliver_detail, "field 'mTvDeliverCompanyOrderDeliverDetail'", TextView.class);
    target.mTvDeliverTel = Utils.findRequiredViewAsType(source, R.id.tv_deliver_tel, "field 'mTvDeliverTel'", TextView.class);
    target.mTvDeliverTelOrderDeliverDetail = Utils.findRequiredViewAsType(source, R.id.tv_deliver_tel_order_deliver_detail, "field 'mTvDeliverTelOrderDeliverDetail'", TextView.class);
    target.mTvGoodsNumOrderDeliverDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_num_order_deliver_detail, "field 'mTvGoodsNumOrderDeliverDetail'", TextView.class);
    target.mTvGoodsTrace = Utils.findRequiredViewAsType(source, R.id.tv_goods_trace, "field 'mTvGoodsTrace'", TextView.class);
    // Stored as a plain View with no class check, so any view type with this id is accepted; the
    // drop-down row below is bound the same way.
    target.mRlGoodsTrace = Utils.findRequiredView(source, R.id.rl_goods_trace, "field 'mRlGoodsTrace'");
    target.mListviewGoodsTrace = Utils.findRequiredViewAsType(source, R.id.listview_goods_trace, "field 'mListviewGoodsTrace'", ExpandListView.class);
    target.mLlWhole = Utils.findRequiredViewAsType(source, R.id.ll_whole_order_act_deliver, "field 'mLlWhole'", LinearLayout.class);
    target.mScWhole = Utils.findRequiredViewAsType(source, R.id.sc_whole_order_act_deliver, "field 'mScWhole'", ScrollView.class);
    target.mTvEmptyTipGoodsTrace = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip_goods_trace, "field 'mTvEmptyTipGoodsTrace'", TextView.class);
    target.mTvTopGoodsCountOrderActDetail = Utils.findRequiredViewAsType(source, R.id.tv_top_goods_count_order_act_detail, "field 'mTvTopGoodsCountOrderActDetail'", TextView.class);
    target.mListViewInvoicesOrderDeliverDetail = Utils.findRequiredViewAsType(source, R.id.list_view_invoices_order_deliver_detail, "field 'mListViewInvoicesOrderDeliverDetail'", ExpandListView.class);
    target.mImgDropDownOrderDeliverDetail = Utils.findRequiredViewAsType(source, R.id.img_drop_down_order_deliver_detail, "field 'mImgDropDownOrderDeliverDetail'", ImageView.class);
    target.mRlDropDownOrderDeliverDetail = Utils.findRequiredView(source, R.id.rl_drop_down_order_deliver_detail, "field 'mRlDropDownOrderDeliverDetail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDeliverDetailActivity target = this.target;
    // A second call to unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the activity drop its references to the view tree, so code
    // that runs after unbind must not use these fields.
    target.mIvPicOrderDeliverDetail = null;
    target.mTvDeliverStatus = null;
    target.mTvDeliverStatusOrderDeliverDetail = null;
    target.mTvDeliverCompany = null;
    target.mTvDeliverCompanyOrderDeliverDetail = null;
    target.mTvDeliverTel = null;
    target.mTvDeliverTelOrderDeliverDetail = null;
    target.mTvGoodsNumOrderDeliverDetail = null;
    target.mTvGoodsTrace = null;
    target.mRlGoodsTrace = null;
    target.mListviewGoodsTrace = null;
    target.mLlWhole = null;
    target.mScWhole = null;
    target.mTvEmptyTipGoodsTrace = null;
    target.mTvTopGoodsCountOrderActDetail = null;
    target.mListViewInvoicesOrderDeliverDetail = null;
    target.mImgDropDownOrderDeliverDetail = null;
    target.mRlDropDownOrderDeliverDetail = null;
  }
}
