/*
 * Shows one order's details on a single screen, with an optional shipment-tracking line. initData
 * reads "order_id" from the launching intent and asks the presenter for the order. The presenter
 * answers through onGetOrderInfoSuccess or onGetOrderInfoError. A successful load fills every
 * section and, when the order has a waybill number, starts a second request for shipping info. The
 * two flags infoApiCompleted and shipApiCompleted gate toShowErrorOrContent, so the loading dialog
 * stays and the scroll view stays invisible until both requests have settled. Event-bus updates
 * later replace the order and redraw only the invoice, receiver or remark section.
 */
package com.zalverio.store.ui.order;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.data.response.orderResponse.Reward;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.UpdateOrderInfoEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.order.adapter.OrderInfoAdapter;
import com.zalverio.store.ui.order.contract.OrderDetailContract;
import com.zalverio.store.ui.order.presenter.OrderDetailPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ExpandListView;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.ReboundScrollView;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.popup.RewardDetailPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

public class OrderDetailActivity extends UBaseActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View, OrderInfoAdapter.OrderInfoListener {
    /**
     * Number of goods rows shown while the list is folded. showGoods cuts the list to this many,
     * and showMore adds or removes everything from this index on.
     */
    private static final int MAX_COUNTS_TO_SHOW = 3;
    @BindView(R.id.nvb_order_act_detail)
    NavigationBarView mNvbOrderActDetail;
    @BindView(R.id.iv_transaction_status_order_act_detail)
    ImageView mIvTransactionStatusOrderActDetail;
    @BindView(R.id.tv_transaction_status_order_act_detail)
    TextView mTvTransactionStatusOrderActDetail;
    @BindView(R.id.rl_car_order_act_detail)
    LinearLayout mRlCarOrderActDetail;
    @BindView(R.id.iv_car_order_act_detail)
    ImageView mIvCarOrderActDetail;
    @BindView(R.id.tv_msg_car_order_act_detail)
    TextView mTvMsgCarOrderActDetail;
    @BindView(R.id.tv_time_car_order_car_detail)
    TextView mTvTimeCarOrderCarDetail;
    @BindView(R.id.iv_car_forward_order_act_detail)
    ImageView mIvCarForwardOrderActDetail;
    @BindView(R.id.rl_address_order_act_detail)
    View mRlAddressOrderActDetail;
    @BindView(R.id.iv_address_order_act_detail)
    ImageView mIvAddressOrderActDetail;
    @BindView(R.id.tv_title_address_order_act_detail)
    TextView mTvMsgAddressOrderActDetail;
    @BindView(R.id.tv_user_address_order_address_detail)
    TextView mTvUserAddressOrderAddressDetail;
    @BindView(R.id.tv_user_phone_order_address_detail)
    TextView mTvUserPhoneOrderAddressDetail;
    @BindView(R.id.tv_address_car_order_address_detail)
    TextView mTvAddressCarOrderAddressDetail;
    @BindView(R.id.iv_address_forward_order_act_detail)
    ImageView mIvAddressForwardOrderActDetail;
    @BindView(R.id.rl_bill_order_act_detail)
    View mRlBillOrderActDetail;
    @BindView(R.id.iv_bill_order_act_detail)
    ImageView mIvBillOrderActDetail;
    @BindView(R.id.tv_title_bill_order_act_detail)
    TextView mTvMsgBillOrderActDetail;
    @BindView(R.id.tv_bill_order_address_detail)
    TextView mTvTimeBillOrderAddressDetail;
    @BindView(R.id.iv_bill_forward_order_act_detail)
    ImageView mIvBillForwardOrderActDetail;
    @BindView(R.id.rl_spread_order_act_detail)
    View mRlSpreadOrderActDetail;
    @BindView(R.id.iv_spread_order_act_detail)
    ImageView mIvSpreadOrderActDetail;
    @BindView(R.id.tv_title_msg_order_act_detail)
    TextView mTvMsgMsgOrderActDetail;
    @BindView(R.id.tv_msg_spread_order_act_detail)
    TextView mTvMsgSpreadOrderActDetail;
    @BindView(R.id.tv_spread_detail_order_address_detail)
    TextView mTvSpreadDetailOrderAddressDetail;
    @BindView(R.id.iv_spread_forward_order_act_detail)
    ImageView mIvSpreadForwardOrderActDetail;
    @BindView(R.id.listview_order_detail)
    ExpandListView mListviewOrderDetail;
    @BindView(R.id.rl_more_goods_order_detail)
    View mRlMoreGoodsOrderDetail;
    @BindView(R.id.iv_more_goods_order_detail)
    ImageView mIvMoreGoodsOrderDetail;
    @BindView(R.id.tv_more_goods_order_detail)
    TextView mTvMoreGoodsOrderDetail;
    @BindView(R.id.tv_order_id_order_detail)
    TextView mTvOrderIdOrderDetail;
    @BindView(R.id.order_id_order_detail)
    TextView mOrderIdOrderDetail;
    @BindView(R.id.rl_order_id)
    RelativeLayout mRlOrderId;
    @BindView(R.id.tv_user_info_order_detail)
    TextView mTvUserInfoOrderDetail;
    @BindView(R.id.user_info_order_detail)
    TextView mUserInfoOrderDetail;
    @BindView(R.id.rl_user_info_order_detail)
    RelativeLayout mRlUserInfoOrderDetail;
    @BindView(R.id.tv_order_from_order_detail)
    TextView mTvOrderFromOrderDetail;
    @BindView(R.id.order_from_order_detail)
    TextView mOrderFromOrderDetail;
    @BindView(R.id.rl_order_from)
    RelativeLayout mRlOrderFrom;
    @BindView(R.id.tv_decide_time)
    TextView mTvDecideTime;
    @BindView(R.id.decide_time)
    TextView mDecideTime;
    @BindView(R.id.rl_decide_time)
    RelativeLayout mRlDecideTime;
    @BindView(R.id.tv_deliver_time)
    TextView mTvDeliverTime;
    @BindView(R.id.deliver_time)
    TextView mDeliverTime;
    @BindView(R.id.rl_deliver_time)
    RelativeLayout mRlDeliverTime;
    @BindView(R.id.tv_receive_time)
    TextView mTvReceiveTime;
    @BindView(R.id.receive_time)
    TextView mReceiveTime;
    @BindView(R.id.rl_receive_time)
    RelativeLayout mRlReceiveTime;
    @BindView(R.id.btn_copy_order_detail)
    TextView mBtnCopyOrderDetail;
    @BindView(R.id.tv_pay_method_order_detail)
    TextView mTvPayMethodOrderDetail;
    @BindView(R.id.tv_goods_count_order_detail)
    TextView mTvGoodsCountOrderDetail;
    @BindView(R.id.layout_pay_method_order_act_detail)
    LinearLayout mPayMethodLayout;
    @BindView(R.id.tv_express_count_order_detail)
    TextView mTvExpressCountOrderDetail;
    @BindView(R.id.tv_money_count_order_detail)
    TextView mTvMoneyCountOrderDetail;
    @BindView(R.id.tv_rest_count_order_detail)
    TextView mTvRestCountOrderDetail;
    @BindView(R.id.tv_coupon_count_order_detail)
    TextView mTvCouponCountOrderDetail;
    @BindView(R.id.tv_hbcoin_count_order_detail)
    TextView mTvHbcoinCountOrderDetail;
    @BindView(R.id.tv_reward_count_order_detail)
    TextView mTvRewardCountOrderDetail;
    @BindView(R.id.tv_real_pay_count_order_detail)
    TextView mTvRealPayCountOrderDetail;
    @BindView(R.id.tv_real_pay_title_order_detail)
    TextView mTvRealPayTitleOrderDetail;
    @BindView(R.id.rl_rest_count_order_detail)
    RelativeLayout mRlRestCountOrderDetail;
    @BindView(R.id.rl_hbcoin_count_order_detail)
    RelativeLayout mRlHbcoinCountOrderDetail;
    @BindView(R.id.rl_coupon_count_order_detail)
    RelativeLayout mRlCouponCountOrderDetail;
    @BindView(R.id.sc_whole_order_act_detail)
    ReboundScrollView mScWholeOrderActDetail;
    @BindView(R.id.tv_words_msg_order_address_detail)
    TextView mTvWordsMsgOrderAddressDetail;
    @BindView(R.id.iv_msg_order_act_detail)
    ImageView mIvMsgOrderActDetail;
    @BindView(R.id.iv_msg_forward_order_act_detail)
    ImageView mIvMsgForwardOrderActDetail;
    private OrderInfo mOrderInfo;
    private boolean mIsEdit;
    private boolean isReceiveClickEnable;
    private boolean isBillClickEnable;
    private boolean isSpreadClickEnable;
    private boolean isShowDeliverMsg;
    private boolean mIsExpand;
    private int mTotal_goods_count;
    private int mOrder_goods_number;
    private OrderInfoAdapter mOrderInfoAdapter;
    /**
     * Starts as the order's goods list cut to its first MAX_COUNTS_TO_SHOW entries. The adapter is
     * built on it, and showMore adds to it and removes from it.
     */
    private List<Goods> mGoods;
    private String mOrder_id;
    private boolean isShowMoreGoods;
    private boolean isShowMore;
    private String mPhone;
    private AlertDialog mAlertCheckDialog;
    private int mGoodsSize;
    /**
     * Rebuilt on every copy tap so that concatString, which appends to this field, starts from the
     * order-source line.
     */
    private StringBuilder mStringBuilder;
    /**
     * Set only when onGetShipInfoSuccess finds a tracking entry. Until then the deliver row passes
     * null under "it_ship_info".
     */
    private ShipInfoResponse mShipInfoResponse;

    @Override
    public int onSetLayoutId() {
        return R.layout.order_act_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OrderDetailContract.Presenter onSetPresent() {
        return new OrderDetailPresenterImpl(this);
    }

    @Override
    public void initData() {
        // The scroll view stays invisible here and is shown only by
        // toShowErrorOrContent("content") once both requests are done.
        mOrder_id = getIntent().getStringExtra("order_id");
        mScWholeOrderActDetail.setVisibility(View.INVISIBLE);
        getData();
    }

    /**
     * With no network, no request is made and the error overlay is shown. The retry callback calls
     * this again. Only the info flag is reset here; the ship flag is decided later in
     * whatStatusToShow and showDeliverMsg.
     */
    private void getData() {
        if (checkHttp()) {
            showLoadingDialog();
            infoApiCompleted = false;
            presenter.getOrderInfoById(mOrder_id);
        } else {
            showOverLay("error");
        }
    }

    @Override
    public void bindEvent() {
        setOnRetryCallback(() -> {
            getData();
        });
        // Listeners are bound before any data arrives, and each reads mOrderInfo when tapped. The
        // address, bill and remark listeners are removed again by isEditModeSet once the order is
        // shown, because mIsEdit is assigned only false.
        mRlCarOrderActDetail.setOnClickListener(v -> {
            // 跳转至物流详情
            Bundle bundle = new Bundle();
            bundle.putString("order_id", mOrderInfo.getOrder_id());
            bundle.putSerializable("it_ship_info", mShipInfoResponse);
            turnToAct(OrderDeliverDetailActivity.class, bundle);
        });
        mRlAddressOrderActDetail.setOnClickListener(v -> {
            // 可编辑接收人
            Bundle bundle = new Bundle();
            String consignee = mOrderInfo.getConsignee();
            String consignee_mobile = mOrderInfo.getConsignee_mobile();
            String mobile_country_code = mOrderInfo.getMobile_country_code();
            String address = mOrderInfo.getAddress();
            String province = mOrderInfo.getProvince();
            String city = mOrderInfo.getCity();
            String district = mOrderInfo.getDistrict();
            bundle.putString("order_id", mOrder_id);
            bundle.putString("it_edit_consignee_name", consignee);
            bundle.putString("it_edit_consignee_mobile", consignee_mobile);
            bundle.putString("it_edit_country_code", mobile_country_code);
            bundle.putString("it_edit_user_address", address);
            bundle.putString("it_edit_province", province);
            bundle.putString("it_edit_city", city);
            bundle.putString("it_edit_district", district);
            turnToAct(EditReceiverActivity.class, bundle);
        });
        mRlBillOrderActDetail.setOnClickListener(v -> {
            // 可编辑发票
            Bundle bundle = new Bundle();
            String inv_content = mOrderInfo.getInv_content();
            // An empty invoice content is sent to the editor as "图书", the same word showInvoice
            // puts in front of its text.
            if (TextUtils.isEmpty(inv_content)) {
                inv_content = "图书";
            }
            // The invoice type and group type are sent only when use_invoice is "1". Otherwise the
            // editor gets no value under those keys, while the payee and contact fields are always
            // sent.
            String inv_payee = mOrderInfo.invoice.payee;
            // 选用发票
            if ("1".equals(mOrderInfo.invoice.use_invoice)) {
                bundle.putInt("it_inv_type", mOrderInfo.invoice.type);
                bundle.putInt("it_inv_group_type", mOrderInfo.invoice.group_type);
            }
            bundle.putString("it_inv_payee", inv_payee);
            bundle.putString("it_inv_identity_number", mOrderInfo.invoice.taxpayer_identity_number);
            bundle.putString("it_inv_email", mOrderInfo.invoice.email);
            bundle.putString("it_inv_wechat", mOrderInfo.invoice.wechat);
            bundle.putString("it_inv_show_electronic", mOrderInfo.invoice.show_electronic);
            bundle.putString("it_inv_show_paper_invoice", mOrderInfo.invoice.show_paper_invoice);
            bundle.putString("it_inv_content", inv_content);
            bundle.putString("order_id", mOrder_id);
            turnToAct(EditInvoiceActivity.class, bundle);
        });
        mRlSpreadOrderActDetail.setOnClickListener(v -> {
            // 可编辑配送留言
            Bundle bundle = new Bundle();
            bundle.putString("order_id", mOrder_id);
            bundle.putString("it_spread_remark", mOrderInfo.getRemark());
            turnToAct(EditSpreadActivity.class, bundle);
        });
        // This row is visible only when the order has more than MAX_COUNTS_TO_SHOW goods. Above 10
        // total goods it opens the full list screen; otherwise it folds or unfolds in place. For
        // example, with a total of 12 it opens the list, and with 7 goods it toggles the four
        // extra rows.
        mRlMoreGoodsOrderDetail.setOnClickListener(v -> {
            if (isShowMoreGoods) {
                // 跳至查看更多商品
                turnToList();
            } else {
                // 已经在这个页面上展开全部
                showMore();
            }
        });
        // Labels are joined to the text already shown on screen. Empty deliver or receive times
        // become "" so that concatString skips them and no empty labelled line is copied.
        mBtnCopyOrderDetail.setOnClickListener(v -> {
            String from = "订单来源: " + mTvOrderFromOrderDetail.getText().toString();
            String id = "订单编号: " + mTvOrderIdOrderDetail.getText().toString();
            String userInfo = "用户信息: " + mTvUserInfoOrderDetail.getText().toString();
            String addTime = "下单时间: " + mTvDecideTime.getText().toString();
            String deliverTime = mTvDeliverTime.getText().toString();
            String receiveTime = mTvReceiveTime.getText().toString();
            if (!TextUtils.isEmpty(deliverTime))
                deliverTime = "发货时间: " + deliverTime;
            else
                deliverTime = "";
            if (!TextUtils.isEmpty(receiveTime))
                receiveTime = "收货时间: " + receiveTime;
            else
                receiveTime = "";

            // The result starts with the source line, and each later non-empty part goes on its
            // own line. For example, with no receive time the copied text has five lines.
            mStringBuilder = new StringBuilder();
            mStringBuilder.append(from);
            concatString(id).concatString(userInfo).concatString(addTime)
                .concatString(deliverTime).concatString(receiveTime);
            SimpleSystemServiceUtils.copyContent(mContext, mStringBuilder.toString());
            ToastUtils.showShort("订单信息已成功复制");
        });

        // 拨打电话
        mTvUserPhoneOrderAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String consignee_mobile = mOrderInfo.getConsignee_mobile();
                String mobile_country_code = mOrderInfo.getMobile_country_code();
                // The dialog is offered only when the receiver has a mobile number.
                // Unlike the displayed text, the dialled string keeps the country code even for
                // "86".
                mPhone = "+" + mobile_country_code + "-" + consignee_mobile;
                if (!TextUtils.isEmpty(consignee_mobile)) {
                    // The dialog is built once and reused. Its call button runs callPhone, which
                    // reads mPhone when pressed, so it always dials the number from the latest
                    // tap.
                    if (mAlertCheckDialog == null) {
                        mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, mPhone, "拨打", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callPhone();
                            }
                        }, view -> mAlertCheckDialog.dismiss());
                    }
                    // The message is reset on every tap because the reused dialog may still show a
                    // number from before an event-bus update.
                    mAlertCheckDialog.setMsg(mPhone);
                    mAlertCheckDialog.show();

                }
            }
        });

    }

    /**
     * Passes the order's goods count as the raw string so the list screen can show the same number
     * as this page.
     */
    private void turnToList() {
        String order_id = mOrderInfo.getOrder_id();
        String order_goods_number = mOrderInfo.getOrder_goods_number();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        bundle.putString("it_order_goods_count", order_goods_number);
        turnToAct(OrderDetailListActivity.class, bundle);
    }

    /**
     * Rows from index MAX_COUNTS_TO_SHOW to the end are added to or removed from mGoods. Removal
     * uses removeAll, so it matches by equals. The arrow turns through 180 degrees in 300 ms
     * either way, and mIsExpand records which state is shown.
     */
    private void showMore() {
        List<Goods> goods = mOrderInfo.getGoods();
        List<Goods> groupGoodses = new ArrayList<>();
        // goods.size() must be at least MAX_COUNTS_TO_SHOW, or subList throws. This holds because
        // the row that calls this is visible only when there are more goods than that.
        List<Goods> goodses = goods.subList(MAX_COUNTS_TO_SHOW, goods.size());
        if (!mIsExpand) {
            // 如果没展开
            groupGoodses.addAll(goodses);
            // A copy is taken into groupGoodses first, so mGoods is changed from a separate list
            // rather than from the subList view itself.
            mGoods.addAll(groupGoodses);
            mTvMoreGoodsOrderDetail.setText("收起");
            ObjectAnimator.ofFloat(mIvMoreGoodsOrderDetail, "rotation", 0, 180).setDuration(300).start();
            mIsExpand = true;
        } else {
            groupGoodses.addAll(goodses);
            mGoods.removeAll(groupGoodses);
            mTvMoreGoodsOrderDetail.setText("展开");
            ObjectAnimator.ofFloat(mIvMoreGoodsOrderDetail, "rotation", 180, 0).setDuration(300).start();
            mIsExpand = false;
        }
        mOrderInfoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mListviewOrderDetail.setFocusable(false);
        mListviewOrderDetail.setFocusableInTouchMode(false);
        mListviewOrderDetail.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dials whatever mPhone holds, which is the "+code-number" form built by the last phone tap.
     */
    public void callPhone() {
        SimpleSystemServiceUtils.callPhone(this, mPhone);
    }

    /**
     * 拼接字符串
     *
     * @param string 字符串
     * @return 当前页面，便于链式调用
     */
    private OrderDetailActivity concatString(String string) {
        // Skips null or empty parts so that optional lines leave no blank line. Returning this
        // lets the copy handler chain the calls.
        if (!TextUtils.isEmpty(string)) {
            mStringBuilder.append("\n").append(string);
        }
        return this;
    }

    @Override
    public void onGetOrderInfoSuccess(OrderInfo orderInfo) {
        // The info flag is set before the null check, so a null body ends with the error overlay
        // and no ship request. The order of calls matters: whatStatusToShow sets isShowDeliverMsg
        // and the ship flag before showDeliverMsg reads them.
        infoApiCompleted = true;
        mOrderInfo = orderInfo;
        if (orderInfo == null) {
            showOverLay("error");
            hideLoadingDialog();
            return;
        }
        showOverLay("content");
        // Presets shipApiCompleted from the waybill number, which decides whether the
        // toShowErrorOrContent call at the end can already reveal the page.
        whatStatusToShow();
        showDeliverMsg();
        showReceiverMsg();
        showLeaveMsg();
        showInvoice();
        showSpreadMsg();
        showGoods();
        showCountMoney();
        showOrderPayDetail();
        // When a ship request is still in flight, this call does nothing, and onGetShipInfoSuccess
        // or onGetShipInfoError reveals the page later.
        toShowErrorOrContent("content");
    }

    @Override
    public void onGetOrderInfoError() {
        // Both flags are set so that toShowErrorOrContent will act. No ship request is made when
        // the order itself failed.
        infoApiCompleted = true;
        shipApiCompleted = true;
        toShowErrorOrContent("error");
    }


    @Override
    public void onGetShipInfoError() {
        // A failed tracking request does not block the page. The deliver row keeps whatever text
        // it already has, and the content is shown.
        shipApiCompleted = true;
        toShowErrorOrContent("content");
    }

    @Override
    public void onGetShipInfoSuccess(ShipInfoResponse shipInfoResponse) {
        // The selection below runs synchronously on the calling thread, since no scheduler is set.
        // It emits null when there is no tracking data, which leads to showNoDeliver.
        shipApiCompleted = true;
        ShipInfoResponse infoResponse = shipInfoResponse;
        Observable<ShipInfoResponse.ShippingsBean.ResultBean> resultBeanObservable = Observable.create(new Observable.OnSubscribe<ShipInfoResponse.ShippingsBean.ResultBean>() {
            @Override
            public void call(Subscriber<? super ShipInfoResponse.ShippingsBean.ResultBean> subscriber) {
                if (infoResponse == null) {
                    subscriber.onNext(null);
                } else {
                    List<ShipInfoResponse.ShippingsBean> shippings = shipInfoResponse.getShippings();
                    if (shippings == null || shippings.isEmpty()) {
                        subscriber.onNext(null);
                    } else {
                        ShipInfoResponse.ShippingsBean destShipBean = null;
                        // The first shipment whose state is neither "已签收" nor "未知" wins and ends
                        // the loop. Otherwise the last such shipment with error 0 is kept. For
                        // example, [已签收 error 0, 运输中] picks the second one, and [已签收 error 0, 未知
                        // error 1] picks the first one.
                        for (int i = 0; i < shippings.size(); i++) {
                            ShipInfoResponse.ShippingsBean shippingsBean = shippings.get(i);
                            String state = shippingsBean.getState();
                            if (!"已签收".equals(state) && !"未知".equals(state)) {
                                destShipBean = shippingsBean;
                                break;
                            } else if (shippingsBean.getError() == 0) {
                                destShipBean = shippingsBean;
                            }
                        }
                        if (destShipBean == null) {
                            subscriber.onNext(null);
                            return;
                        }
                        List<ShipInfoResponse.ShippingsBean.ResultBean> result = destShipBean.getResult();
                        if (result == null || result.isEmpty()) {
                            subscriber.onNext(null);
                            return;
                        }
                        // Only the first entry of the chosen shipment's result list is shown.
                        subscriber.onNext(result.get(0));
                    }
                }
            }
        });
        // showNoDeliver reads mOrderInfo. That is safe here because this request is started only
        // from onGetOrderInfoSuccess after mOrderInfo is set.
        resultBeanObservable.subscribe(resultBean -> {
            if (resultBean == null) {
                showNoDeliver();
            } else {
                // The response is kept only on this branch, for the deliver row's click.
                mShipInfoResponse = infoResponse;
                mTvTimeCarOrderCarDetail.setVisibility(View.VISIBLE);
                String context = resultBean.getContext();
                String time = resultBean.getTime();
                mTvMsgCarOrderActDetail.setText(context);
                mTvTimeCarOrderCarDetail.setText(time);
            }
            toShowErrorOrContent("content");
        });
    }

    /**
     * Each flag is true when its request has finished or will not be made. toShowErrorOrContent
     * acts only when both are true, so whichever callback comes last does the reveal.
     */
    private boolean infoApiCompleted = false;
    private boolean shipApiCompleted = false;

    /**
     * If either flag is false this does nothing, and the loading dialog stays up. Any status other
     * than "error" or "content" shows the "empty" overlay.
     */
    private void toShowErrorOrContent(String status) {
        if (infoApiCompleted && shipApiCompleted) {
            hideLoadingDialog();
            switch (status) {
                case "error":
                    showOverLay("error");
                    break;
                case "content":
                    showOverLay("content");
                    mScWholeOrderActDetail.setVisibility(View.VISIBLE);
                    // Posted so that the scroll to the top runs after the newly visible content
                    // has been laid out.
                    mScWholeOrderActDetail.post(() -> mScWholeOrderActDetail.fullScroll(View.FOCUS_UP));
                    break;
                default:
                    showOverLay("empty");
                    break;
            }
        }
    }

    private void showNoDeliver() {
        // Fallback text made from the carrier name and waybill number. The time line is hidden
        // because there is no tracking time.
        String deliverMsg = mOrderInfo.getShipping_name() + " " + "运单编号:" + mOrderInfo.getInvoice_no();
        mTvMsgCarOrderActDetail.setText(deliverMsg);
        mTvTimeCarOrderCarDetail.setVisibility(View.GONE);
    }

    private void showSpreadMsg() {
        // mIsEdit is false after whatStatusToShow, so this hides the arrow and removes the row's
        // listener.
        isEditModeSet(mIvSpreadForwardOrderActDetail, mRlSpreadOrderActDetail);
        String remark = mOrderInfo.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            mTvSpreadDetailOrderAddressDetail.setText(remark);
        }
    }

    /**
     * With mIsEdit false this removes the listener set in bindEvent. Setting mIsEdit true later
     * would not restore it without binding again.
     */
    private void isEditModeSet(View forwardView, View clickView) {
        forwardView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        if (!mIsEdit) {
            clickView.setOnClickListener(null);
        }
    }

    private void showLeaveMsg() {
        String postscript = mOrderInfo.getPostscript();
        // The postscript is set as it is, so an empty value clears the text.
        mTvWordsMsgOrderAddressDetail.setText(postscript);
    }

    private void showOrderPayDetail() {
        mTvMoneyCountOrderDetail.setText(mOrderInfo.getGoods_amount());
        mTvExpressCountOrderDetail.setText(mOrderInfo.getShipping_fee());
        // 快递费用
        mTvExpressCountOrderDetail.setText(mOrderInfo.getShipping_fee());
        // 已付款／应付款
        String pay_id = mOrderInfo.getPay_id();
        String payTitle, payCount;
        // Pay ids "0" and "3" show the amount still due from should_paid_amount. Every other id
        // shows money_paid under "实付款".
        if ("0".equals(pay_id) || "3".equals(pay_id)) {
            payTitle = "应付款";
            payCount = mOrderInfo.getShould_paid_amount();
        } else {
            payTitle = "实付款";
            payCount = mOrderInfo.getMoney_paid();
        }
        mTvRealPayTitleOrderDetail.setText(payTitle);
        mTvRealPayCountOrderDetail.setText(payCount);
        // 总积分
        mTvRewardCountOrderDetail.setText(mOrderInfo.getTotal_reward());
        // 余额抵用 如果余额 为￥0 则余额抵用一项隐藏
        String surplus = mOrderInfo.getSurplus();
        // The first character is taken to be the currency sign. For example, "￥0.00" becomes
        // "0.00" and the row is hidden. An empty or missing surplus also hides the row.
        boolean equals = TextUtils.isEmpty(surplus) || "0.00".equals(surplus.substring(1));
        mRlRestCountOrderDetail.setVisibility(equals ? View.GONE : View.VISIBLE);
        mTvRestCountOrderDetail.setText(surplus);
        // 海币抵用
        String integral_money = mOrderInfo.getIntegral_money();
        // The same rule as for surplus: the first character is dropped before comparing with
        // "0.00", and the row is hidden on an empty or zero amount.
        boolean isHide = TextUtils.isEmpty(integral_money) || "0.00".equals(integral_money.substring(1));
        mRlHbcoinCountOrderDetail.setVisibility(isHide ? View.GONE : View.VISIBLE);
        mTvHbcoinCountOrderDetail.setText(integral_money);
        // 优惠券抵用
        String bonus1 = mOrderInfo.getBonus();
        isHide = TextUtils.isEmpty(bonus1) || "0.00".equals(bonus1.substring(1));
        mRlCouponCountOrderDetail.setVisibility(isHide ? View.GONE : View.VISIBLE);
        mTvCouponCountOrderDetail.setText(bonus1);
    }

    private void showCountMoney() {
        mTvPayMethodOrderDetail.setText(mOrderInfo.getPay_name());
        // The values shown here are the ones the copy button later reads back from these text
        // views.
        mTvOrderFromOrderDetail.setText(mOrderInfo.getSource());
        mTvOrderIdOrderDetail.setText(mOrderInfo.getOrder_sn());
        String mobile_country_code = mOrderInfo.getUser_country_code();
        String user_mobile = mOrderInfo.getUser_mobile();
        String phone = getPhoneNumber(user_mobile, mobile_country_code);
        mTvUserInfoOrderDetail.setText(mOrderInfo.getUser_name() + ", " + phone);
        mTvDecideTime.setText(mOrderInfo.getAdd_time());
        String shipping_time = mOrderInfo.getShipping_time();
        mTvDeliverTime.setText(shipping_time);
        // Missing times hide their rows, and the copy button then leaves those lines out as well.
        mRlDeliverTime.setVisibility(TextUtils.isEmpty(shipping_time) ? View.GONE : View.VISIBLE);
        String received_time = mOrderInfo.getReceived_time();
        mTvReceiveTime.setText(received_time);
        mRlReceiveTime.setVisibility(TextUtils.isEmpty(received_time) ? View.GONE : View.VISIBLE);
    }

    /**
     * Invoice text comes from type (1 electronic, 2 paper) and group_type (1 personal, 2 named
     * payee). For example, type 2 and group 2 with payee "X" gives "图书(纸质) - X".
     */
    private void showInvoice() {
        isEditModeSet(mIvBillForwardOrderActDetail, mRlBillOrderActDetail);
        String inv_payee = mOrderInfo.invoice.payee;
        String inv_content = "";
        if (mOrderInfo.invoice.type == 1 && mOrderInfo.invoice.group_type == 1) {
            inv_content = inv_content + "(电子) - 个人";
        } else if (mOrderInfo.invoice.type == 1 && mOrderInfo.invoice.group_type == 2) {
            inv_content = inv_content + "(电子) - " + inv_payee;
        } else if (mOrderInfo.invoice.type == 2 && mOrderInfo.invoice.group_type == 1) {
            inv_content = inv_content + "(纸质) - 个人";
        } else if (mOrderInfo.invoice.type == 2 && mOrderInfo.invoice.group_type == 2) {
            inv_content = inv_content + "(纸质) - " + inv_payee;
        }
        // When use_invoice is not "1", or the pair of codes matches no branch, the text view is
        // left unchanged. After an event-bus update it may therefore keep its earlier text.
        if ("1".equals(mOrderInfo.invoice.use_invoice) && !TextUtils.isEmpty(inv_content)) {
            mTvTimeBillOrderAddressDetail.setText("图书" + inv_content);
        }
    }

    /**
     * Unlike the other render methods, this sets every text view on each call, so an event-bus
     * update replaces all receiver details.
     */
    private void showReceiverMsg() {
        isEditModeSet(mIvAddressForwardOrderActDetail, mRlAddressOrderActDetail);
        String user_mobile;
        String mobile_country_code;
        String user_name = "收件人: " + mOrderInfo.getConsignee();
        mTvUserAddressOrderAddressDetail.setText(user_name);
        user_mobile = mOrderInfo.getConsignee_mobile();
        mobile_country_code = mOrderInfo.getMobile_country_code();
        String phone = getPhoneNumber(user_mobile, mobile_country_code);
        mTvUserPhoneOrderAddressDetail.setText(phone);

        String address = "收货地址：" + mOrderInfo.getAddress_detail();
        mTvAddressCarOrderAddressDetail.setText(address);
    }

    @NonNull
    private String getPhoneNumber(String user_mobile, String mobile_country_code) {
        String phone;
        if ("86".equals(mobile_country_code)) {
            phone = user_mobile;
        } else {
            phone = "+" + mobile_country_code + "-" + user_mobile;
        }
        if (TextUtils.isEmpty(user_mobile))
            phone = "";
        return phone;
    }

    private void showGoods() {
        // NumberFormatterUtils.parseInt turns the string counts into ints. The total decides
        // whether the fold row opens the full list screen: more than 10 means yes.
        mTotal_goods_count = NumberFormatterUtils.parseInt(mOrderInfo.getTotal_goods_count());
        mOrder_goods_number = NumberFormatterUtils.parseInt(mOrderInfo.getOrder_goods_number());
        String order_goods_number = mOrderInfo.getOrder_goods_number();
        // Both flags can be true at once. In that case this second block overrides the fold
        // styling: the arrow is hidden, and the row says "查看全部" in blue.
        isShowMoreGoods = mTotal_goods_count > 10;
        mGoods = mOrderInfo.getGoods();
        mGoodsSize = mGoods.size();
        String goodsNum = "共" + order_goods_number + "件商品";
        mTvGoodsCountOrderDetail.setText(goodsNum);
        // 是否折叠
        isShowMore = mGoods.size() > MAX_COUNTS_TO_SHOW;
        if (isShowMore) {
            // 取前三条
            mGoods = mGoods.subList(0, MAX_COUNTS_TO_SHOW);
            mTvMoreGoodsOrderDetail.setText("展开");
            mIvMoreGoodsOrderDetail.setVisibility(View.VISIBLE);
            ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_txt_color_dark_7a);
            mTvMoreGoodsOrderDetail.setTextColor(colorStateList);
        }
        if (isShowMoreGoods) {
            mIvMoreGoodsOrderDetail.setVisibility(View.GONE);
            mTvMoreGoodsOrderDetail.setText("查看全部");
            mTvMoreGoodsOrderDetail.setTextColor(getResources().getColorStateList(R.color.selector_txt_color_blue));
        }

        // A new adapter is built on every successful load, so a retry resets the fold state shown
        // in the list.
        mOrderInfoAdapter = new OrderInfoAdapter(this, mGoods, R.layout.item_order_detail_goods);
        mOrderInfoAdapter.setListener(this);
        mListviewOrderDetail.setAdapter(mOrderInfoAdapter);
        // The row's visibility depends only on the number of goods in the response, not on the
        // total count.
        mRlMoreGoodsOrderDetail.setVisibility(isShowMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getMoreGoods() {
    }


    private void showDeliverMsg() {
        // The request is made only when whatStatusToShow found a waybill number and the network is
        // up. Otherwise the flag is set to true so the info path alone can reveal the page.
        if (isShowDeliverMsg && checkHttp()) {
            shipApiCompleted = false;
            presenter.getShipInfoByOrderId(mOrder_id);
        } else {
            shipApiCompleted = true;
        }
    }

    private void whatStatusToShow() {
        String transactionStatus;
        int resId;
        // Status 4 shows success and status 5 shows closed; any other value shows the waiting
        // state.
        switch (mOrderInfo.getOrder_status()) {
            case 4://交易已成功
                transactionStatus = "交易成功";
                resId = R.mipmap.order_transaction_completed;
                isReceiveClickEnable = false;
                isBillClickEnable = false;
                isSpreadClickEnable = false;
                break;
            case 5://交易关闭
                transactionStatus = "交易关闭";
                resId = R.mipmap.order_transaction_closed;
                isReceiveClickEnable = false;
                isBillClickEnable = false;
                isSpreadClickEnable = false;
                break;
            default://正常
                transactionStatus = "交易等待";
                resId = R.mipmap.order_transaction_wait;
                isReceiveClickEnable = true;
                isBillClickEnable = true;
                isSpreadClickEnable = true;
                break;
        }
        mTvTransactionStatusOrderActDetail.setText(transactionStatus);
        mIvTransactionStatusOrderActDetail.setImageResource(resId);

        String invoice_no = mOrderInfo.getInvoice_no();
        isShowDeliverMsg = !TextUtils.isEmpty(invoice_no);
        // True when there is no waybill number, so no ship request will run. This matches the true
        // that showDeliverMsg sets when isShowDeliverMsg is false.
        shipApiCompleted = TextUtils.isEmpty(invoice_no);
        mRlCarOrderActDetail.setVisibility(isShowDeliverMsg ? View.VISIBLE : View.GONE);
        // 编辑状态默认不公开
        mIsEdit = false;
    }

    @Override
    public void turnToGoodsInfo(Goods item) {
        // Opens the goods page in the web view, with the goods name as the title.
        Bundle bundle = new Bundle();
        bundle.putString("it_title", item.getGoods_name());
        bundle.putString("it_url", item.getGoods_url());
        turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    public void showRewardPopUpWindow(ImageView imageView, Goods item) {
        List<Reward> reward_list = item.getReward_list();
        // A new popup is built on each tap, and only when the goods item has rewards.
        if (reward_list != null && !reward_list.isEmpty()) {
            RewardDetailPopWindow mPopWindows = new RewardDetailPopWindow(mContext, 1);
            String reward_price_notice = item.getReward_price_notice();
            mPopWindows.setRewardPriceNotice(reward_price_notice);
            mPopWindows.show(mContext, imageView, reward_list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UpdateOrderInfoEvent event) {
        // Only the order object is replaced. Types 0, 1 and 2 redraw the invoice, receiver and
        // remark sections; any other type redraws nothing.
        mOrderInfo = event.mOrderInfo;
        switch (event.type) {
            case 0:
                showInvoice();
                break;
            case 1:
                showReceiverMsg();
                break;
            case 2:
                showSpreadMsg();
                break;
        }
    }
}
