/*
 * Shows the detail screen for one order whose id arrives as the intent extra "order_id". The
 * presenter first loads the order info. If the order has a waybill number, the screen then loads
 * shipping tracking. The scroll view stays hidden until two completion flags report that both
 * requests have finished. On success the render steps run in a fixed order: whatStatusToShow must
 * come first, because it decides edit mode and whether tracking is fetched. Receiver, invoice and
 * remark rows open edit screens, and their results come back as an EventBus event that redraws one
 * section. Goods collapse to three with a toggle, order info can be copied, and the receiver's
 * phone can be dialed after a permission check.
 */
package com.zalverio.store.ui.order;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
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
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ExpandListView;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.ReboundScrollView;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dialog.PermissionsDialog;
import com.zalverio.store.widget.popup.RewardDetailPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * Acts as the presenter's view and as the goods adapter's listener; the adapter calls back into
 * turnToGoodsInfo and showRewardPopUpWindow.
 */
public class OrderDetailActivityPtr extends UBaseActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View, OrderInfoAdapter.OrderInfoListener {
    /**
     * Number of goods listed before the expand row appears; the expand handler also slices from
     * index 3 on, which matches this value.
     */
    private static final int MAX_COUNTS_TO_SHOW = 3;
    /**
     * The fields below are view references that the base activity binds from the layout returned
     * by onSetLayoutId.
     */
    @BindView(R.id.decide_time)
    TextView mDecideTime;
    @BindView(R.id.order_from_order_detail)
    TextView mOrderFromOrderDetail;
    @BindView(R.id.order_id_order_detail)
    TextView mOrderIdOrderDetail;
    @BindView(R.id.user_info_order_detail)
    TextView mUserInfoOrderDetail;
    @BindView(R.id.deliver_time)
    TextView mDeliverTime;
    @BindView(R.id.btn_copy_order_detail)
    TextView mBtnCopyOrderDetail;
    @BindView(R.id.listview_order_detail)
    ExpandListView mListviewOrderDetail;
    @BindView(R.id.iv_more_goods_order_detail)
    ImageView mIvMoreGoodsOrderDetail;
    @BindView(R.id.tv_more_goods_order_detail)
    TextView mTvMoreGoodsOrderDetail;
    @BindView(R.id.rl_more_goods_order_detail)
    View mRlMoreGoodsOrderDetail;
    @BindView(R.id.tv_order_from_order_detail)
    TextView mTvOrderFromOrderDetail;
    @BindView(R.id.tv_order_id_order_detail)
    TextView mTvOrderIdOrderDetail;
    @BindView(R.id.tv_user_info_order_detail)
    TextView mTvUserInfoOrderDetail;
    @BindView(R.id.tv_decide_time)
    TextView mTvDecideTime;
    @BindView(R.id.tv_deliver_time)
    TextView mTvDeliverTime;
    @BindView(R.id.iv_transaction_status_order_act_detail)
    ImageView mIvTransactionStatusOrderActDetail;
    @BindView(R.id.tv_transaction_status_order_act_detail)
    TextView mTvTransactionStatusOrderActDetail;
    @BindView(R.id.iv_car_order_act_detail)
    ImageView mIvCarOrderActDetail;
    @BindView(R.id.tv_msg_car_order_act_detail)
    TextView mTvMsgCarOrderActDetail;

    @BindView(R.id.rl_deliver_time)
    RelativeLayout mRlDeliverTime;
    @BindView(R.id.rl_decide_time)
    RelativeLayout mRlDecideTime;
    @BindView(R.id.rl_receive_time)
    RelativeLayout mRlReceiveTime;
    @BindView(R.id.receive_time)
    TextView mReceiveTime;
    @BindView(R.id.tv_receive_time)
    TextView mTvReceiveTime;
    @BindView(R.id.iv_car_forward_order_act_detail)
    ImageView mIvCarForwardOrderActDetail;
    @BindView(R.id.tv_time_car_order_car_detail)
    TextView mTvTimeCarOrderCarDetail;
    @BindView(R.id.rl_order_id)
    RelativeLayout mRlOrderId;
    @BindView(R.id.rl_order_from)
    RelativeLayout mRlOrderFrom;
    @BindView(R.id.rl_user_info_order_detail)
    RelativeLayout mRlUserInfoOrderDetail;
    @BindView(R.id.rl_car_order_act_detail)
    LinearLayout mRlCarOrderActDetail;
    @BindView(R.id.tv_money_count_order_detail)
    TextView mTvMoneyCountOrderDetail;
    @BindView(R.id.tv_express_count_order_detail)
    TextView mTvExpressCountOrderDetail;
    @BindView(R.id.layout_pay_method_order_act_detail)
    LinearLayout mPayMethodLayout;
    @BindView(R.id.tv_pay_method_order_detail)
    TextView mTvPayMethodOrderDetail;
    @BindView(R.id.tv_real_pay_title_order_detail)
    TextView mTvRealPayTitleOrderDetail;
    @BindView(R.id.tv_real_pay_count_order_detail)
    TextView mTvRealPayCountOrderDetail;
    @BindView(R.id.tv_reward_count_order_detail)
    TextView mTvRewardCountOrderDetail;
    @BindView(R.id.tv_rest_count_order_detail)
    TextView mTvRestCountOrderDetail;
    @BindView(R.id.rl_rest_count_order_detail)
    RelativeLayout mRlRestCountOrderDetail;
    @BindView(R.id.tv_hbcoin_count_order_detail)
    TextView mTvHbcoinCountOrderDetail;
    @BindView(R.id.tv_goods_count_order_detail)
    TextView mTvGoodsCountOrderDetail;
    @BindView(R.id.rl_hbcoin_count_order_detail)
    RelativeLayout mRlHbcoinCountOrderDetail;
    @BindView(R.id.tv_coupon_count_order_detail)
    TextView mTvCouponCountOrderDetail;
    @BindView(R.id.rl_coupon_count_order_detail)
    RelativeLayout mRlCouponCountOrderDetail;

    @BindView(R.id.sc_whole_order_act_detail)
    ReboundScrollView mScWholeOrderActDetail;
    @BindView(R.id.tv_address_car_order_address_detail)
    TextView mTvAddressCarOrderAddressDetail;
    @BindView(R.id.tv_bill_order_address_detail)
    TextView mTvTimeBillOrderAddressDetail;
    @BindView(R.id.tv_spread_detail_order_address_detail)
    TextView mTvSpreadDetailOrderAddressDetail;
    @BindView(R.id.tv_user_phone_order_address_detail)
    TextView mTvUserPhoneOrderAddressDetail;
    @BindView(R.id.tv_user_address_order_address_detail)
    TextView mTvUserAddressOrderAddressDetail;
    @BindView(R.id.tv_words_msg_order_address_detail)
    TextView mTvWordsMsgOrderAddressDetail;
    @BindView(R.id.rl_spread_order_act_detail)
    View mRlSpreadOrderActDetail;
    @BindView(R.id.tv_msg_spread_order_act_detail)
    TextView mTvMsgSpreadOrderActDetail;

    @BindView(R.id.rl_bill_order_act_detail)
    View mRlBillOrderActDetail;
    @BindView(R.id.iv_bill_order_act_detail)
    ImageView mIvBillOrderActDetail;
    @BindView(R.id.tv_title_bill_order_act_detail)
    TextView mTvMsgBillOrderActDetail;
    @BindView(R.id.iv_bill_forward_order_act_detail)
    ImageView mIvBillForwardOrderActDetail;
    @BindView(R.id.nvb_order_act_detail)
    NavigationBarView mNvbOrderActDetail;
    @BindView(R.id.iv_spread_forward_order_act_detail)
    ImageView mIvSpreadForwardOrderActDetail;

    @BindView(R.id.iv_spread_order_act_detail)
    ImageView mIvSpreadOrderActDetail;
    @BindView(R.id.tv_title_msg_order_act_detail)
    TextView mTvMsgMsgOrderActDetail;
    @BindView(R.id.iv_msg_order_act_detail)
    ImageView mIvMsgOrderActDetail;
    @BindView(R.id.iv_msg_forward_order_act_detail)
    ImageView mIvMsgForwardOrderActDetail;
    @BindView(R.id.iv_address_order_act_detail)
    ImageView mIvAddressOrderActDetail;

    @BindView(R.id.rl_address_order_act_detail)
    View mRlAddressOrderActDetail;
    @BindView(R.id.iv_address_forward_order_act_detail)
    ImageView mIvAddressForwardOrderActDetail;
    @BindView(R.id.tv_title_address_order_act_detail)
    TextView mTvMsgAddressOrderActDetail;

    /**
     * Read from the intent in initData and reused by every request and by the bundles sent to edit
     * screens.
     */
    private String mOrder_id;
    /**
     * Replaced by each order-info success, which may pass null, and by each UpdateOrderInfoEvent.
     */
    private OrderInfo mOrderInfo;
    private boolean isBillClickEnable;
    private boolean isSpreadClickEnable;
    private boolean isReceiveClickEnable;
    private boolean isShowMore;
    private List<Goods> mGoods;
    private OrderInfoAdapter mOrderInfoAdapter;
    /**
     * True while all goods are listed; the expand row click flips it and chooses between appending
     * and removing the extra goods.
     */
    private boolean mIsExpand;
    /**
     * True only for order status 1 or 2 with erp_sync "0"; read by isEditModeSet to keep or drop
     * the edit row listeners.
     */
    private boolean mIsEdit;
    /**
     * Set only when tracking returned a usable result, so the tracking row click passes null
     * otherwise.
     */
    private ShipInfoResponse mShipInfoResponse;
    /**
     * Rebuilt on each copy click and appended to by concatString, which needs it to exist first.
     */
    private StringBuilder mStringBuilder;
    /**
     * Total goods count before trimming, kept because mGoods is cut down to three entries.
     */
    private int mGoodsSize;
    private boolean isShowDeliverMsg;
    private AlertDialog mAlertCheckDialog;
    private String mPhone;
    /**
     * These two flags gate toShowErrorOrContent: the overlay and loading dialog change only once
     * both are true.
     */
    private boolean infoApiCompleted = false;
    private boolean shipApiCompleted = false;

    @Override
    public int onSetLayoutId() {
        return R.layout.order_act_detail_ptr;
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
        // The scroll view stays invisible until toShowErrorOrContent reveals it after both
        // requests finish.
        mOrder_id = getIntent().getStringExtra("order_id");
        mScWholeOrderActDetail.setVisibility(View.INVISIBLE);
        getData();
    }

    private void getData() {
        // Without network the error overlay is shown and no request is made; the retry callback
        // set in bindEvent calls this method again.
        if (checkHttp()) {
            showLoadingDialog();
            // Resetting the flag makes any ship callback that arrives before the new order info
            // unable to reveal the content.
            infoApiCompleted = false;
            presenter.getOrderInfoById(mOrder_id);
        } else {
            showOverLay("error");
        }
    }

    @Override
    public void bindEvent() {

        setOnRetryCallback(()-> getData());

        // mShipInfoResponse is null here unless onGetShipInfoSuccess found a tracking result.
        mRlCarOrderActDetail.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", mOrderInfo.getOrder_id());
            bundle.putSerializable("it_ship_info", mShipInfoResponse);
            turnToAct(OrderDeliverDetailActivity.class, bundle);
        });

        // Passes the current receiver fields to the edit screen. This listener and the two below
        // are removed by isEditModeSet when edit mode is off.
        mRlAddressOrderActDetail.setOnClickListener(v -> {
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
            //发票类型固定为增值税纸质发票，发票内容为空时默认为图书
            Bundle bundle = new Bundle();
            String inv_content = mOrderInfo.getInv_content();
            if (TextUtils.isEmpty(inv_content)) {
                inv_content = "图书";
            }
            String inv_payee = mOrderInfo.getInv_payee();

            bundle.putString("it_inv_type", "增值税纸质发票");
            bundle.putString("it_inv_payee", inv_payee); // 抬头
            bundle.putString("it_inv_content", inv_content); // 发票内容
            bundle.putString("order_id", mOrder_id);
            turnToAct(EditInvoiceActivity.class, bundle);
        });

        mRlSpreadOrderActDetail.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", mOrder_id);
            bundle.putString("it_spread_remark", mOrderInfo.getRemark());
            turnToAct(EditSpreadActivity.class, bundle);
        });

        // The row is visible only when there are more than three goods, so subList(3, size) has a
        // valid range. Example with 7 goods: expanding lists all 7 and shows the collapse label;
        // collapsing goes back to 3 and the row reads "还有4件". The arrow rotates 180 degrees over
        // 100 ms each way.
        mRlMoreGoodsOrderDetail.setOnClickListener(v -> {
            //点击展开或收起其余的goods
            List<Goods> goods = mOrderInfo.getGoods();
            List<Goods> groupGoodses = new ArrayList<>();
            List<Goods> goodses = goods.subList(3, goods.size());

            if (!mIsExpand) {
                groupGoodses.addAll(goodses);
                mGoods.addAll(groupGoodses);
                mTvMoreGoodsOrderDetail.setText("收起");
                ObjectAnimator.ofFloat(mIvMoreGoodsOrderDetail, "rotation", 0.0f, 180.0f).setDuration(100).start();
                mIsExpand = true;
            } else {
                groupGoodses.addAll(goodses);
                mGoods.removeAll(groupGoodses);
                mTvMoreGoodsOrderDetail.setText("还有" + (mGoodsSize - MAX_COUNTS_TO_SHOW) + "件");
                ObjectAnimator.ofFloat(mIvMoreGoodsOrderDetail, "rotation", 180.0f, 0.0f).setDuration(100).start();
                mIsExpand = false;
            }
            mOrderInfoAdapter.notifyDataSetChanged();

        });
        mBtnCopyOrderDetail.setOnClickListener(v -> {
            // Each label is paired with the text already shown on screen, so the copy reflects
            // what showCountMoney set.
            String from = "订单来源: " + mTvOrderFromOrderDetail.getText().toString();
            String id = "订单编号: " + mTvOrderIdOrderDetail.getText().toString();
            String userInfo = "用户信息: " + mTvUserInfoOrderDetail.getText().toString();
            String addTime = "下单时间: " + mTvDecideTime.getText().toString();
            String deliverTime = mTvDeliverTime.getText().toString();
            String receiveTime = mTvReceiveTime.getText().toString();

            // Empty times become "", which concatString skips, so an order with no delivery or
            // receive time copies four lines instead of six.
            if (!TextUtils.isEmpty(deliverTime)) {
                deliverTime = "发货时间: " + deliverTime;
            } else {
                deliverTime = "";
            }
            if (!TextUtils.isEmpty(receiveTime)) {
                receiveTime = "收货时间: " + receiveTime;
            } else {
                receiveTime = "";
            }

            mStringBuilder = new StringBuilder();
            mStringBuilder.append(from);
            concatString(id)
                    .concatString(userInfo)
                    .concatString(addTime)
                    .concatString(deliverTime)
                    .concatString(receiveTime);

            // The first line is appended directly and every later non-empty part goes on a new
            // line.
            SimpleSystemServiceUtils.copyContent(mContext,mStringBuilder.toString());

            ToastUtils.showShort("订单信息已成功复制");
        });

        mTvUserPhoneOrderAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showReceiverMsg shows the number without a prefix when the country code is "86".
                // Adding "86-" here restores that code for the dialog and for dialing; a number
                // that already contains "-" is kept as is.
                mPhone = mTvUserPhoneOrderAddressDetail.getText().toString();
                if (!TextUtils.isEmpty(mPhone) && !mPhone.contains("-")) {
                    mPhone = "86-" + mPhone;
                }
                if (!TextUtils.isEmpty(mPhone)) {
                    // The dialog is created once and reused; later clicks only update its message.
                    // Its confirm button calls callPhone and its cancel button dismisses it.
                    if (mAlertCheckDialog == null) {
                        mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, mPhone, "拨打", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone();
                            }
                        }, v13 -> mAlertCheckDialog.dismiss());
                    }
                    mAlertCheckDialog.setMsg(mPhone);
                    mAlertCheckDialog.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the goods list from taking focus when the screen resumes; focus is requested on a
        // view that cannot hold it.
        mListviewOrderDetail.setFocusable(false);
        mListviewOrderDetail.setFocusableInTouchMode(false);
        mListviewOrderDetail.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void callPhone() {
        // When the permission is missing, an explanatory dialog is shown and no call is made; when
        // granted, mPhone is dialed, including any "86-" prefix added by the phone click.
        int checkSelfPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            // 弹窗提示
            DialogManager.getInstance().showPermissionsDialog(this, PermissionsDialog.CALL_PHONE);
        } else {
            SimpleSystemServiceUtils.callPhone(this, mPhone);
        }
    }

    /**
     * Returns this so calls can be chained. Empty strings are skipped, which also skips their
     * newline.
     */
    private OrderDetailActivityPtr concatString(String string) {
        if (!TextUtils.isEmpty(string)) {
            mStringBuilder.append("\n").append(string);
        }
        return this;
    }

    @Override
    public void onGetOrderInfoSuccess(final OrderInfo orderInfo) {
        // Marking the info request done comes before the null check so the error path below is not
        // blocked by the flag.
        infoApiCompleted = true;
        mOrderInfo = orderInfo;
        if (orderInfo == null) {
            hideLoadingDialog();
            showOverLay("error");
            return;
        }
        // The scroll view is still invisible at this point; it appears only when
        // toShowErrorOrContent sees both flags set.
        showOverLay("content");

        // Must run first: it sets mIsEdit, read by the three edit sections, and isShowDeliverMsg
        // plus shipApiCompleted, read by showDeliverMsg.
        whatStatusToShow();
        showDeliverMsg();
        showReceiverMsg();
        showLeaveMsg();
        showInvoice();
        showSpreadMsg();
        showGoods();
        showCountMoney();
        showOrderPayDetail();
        // With no waybill number shipApiCompleted is already true, so this call reveals the
        // content. Otherwise it does nothing and the ship callback finishes the load.
        toShowErrorOrContent("content");
    }

    @Override
    public void onGetOrderInfoError() {
        // Both flags are set so the error overlay shows at once even though no tracking request
        // was made.
        infoApiCompleted = true;
        shipApiCompleted = true;
        toShowErrorOrContent("error");
    }

    @Override
    public void onGetShipInfoError() {
        shipApiCompleted = true;
        toShowErrorOrContent("error");
    }

    @Override
    public void onGetShipInfoSuccess(final ShipInfoResponse shipInfoResponse) {
        shipApiCompleted = true;
        ShipInfoResponse infoResponse = shipInfoResponse;

        // Emits the first result of the first shipping entry, or null when the response, the
        // shippings list or the result list is missing or empty, or when that entry's error code
        // is not 0. Nothing here moves work to another thread, so subscribing runs this
        // immediately on the calling thread.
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
                        ShipInfoResponse.ShippingsBean shippingsBean = shippings.get(0);
                        if (shippingsBean.getError() != 0) {
                            subscriber.onNext(null);
                        } else {
                            List<ShipInfoResponse.ShippingsBean.ResultBean> result = shippingsBean.getResult();
                            if (result == null || result.isEmpty()) {
                                subscriber.onNext(null);
                            } else {
                                ShipInfoResponse.ShippingsBean.ResultBean resultBean = result.get(0);
                                subscriber.onNext(resultBean);
                            }
                        }
                    }
                }
            }
        });

        resultBeanObservable.subscribe(resultBean -> {
            if (resultBean == null) {
                // Without a tracking result the row falls back to carrier name and waybill number,
                // with the time hidden.
                showNoDeliver();
            } else {
                mShipInfoResponse = infoResponse;
                mTvTimeCarOrderCarDetail.setVisibility(View.VISIBLE);
                String context = resultBean.getContext();
                String time = resultBean.getTime();
                mTvMsgCarOrderActDetail.setText(context);
                mTvTimeCarOrderCarDetail.setText(time);
            }
            // Completes the load started in onGetOrderInfoSuccess, since the ship flag was already
            // set above.
            toShowErrorOrContent("content");

        });
    }

    private void toShowErrorOrContent(String status) {
        // Calls made while either request is still pending are ignored, so the last callback to
        // arrive decides what is shown.
        if (infoApiCompleted && shipApiCompleted) {
            hideLoadingDialog();
            switch (status) {
                case "content":
                    showOverLay("content");
                    mScWholeOrderActDetail.setVisibility(View.VISIBLE);
                    // Posting the scroll waits until the now-visible view has been laid out, then
                    // returns it to the top.
                    mScWholeOrderActDetail.post(() -> mScWholeOrderActDetail.fullScroll(View.FOCUS_UP));
                    break;
                case "error":
                    showOverLay("error");
                    break;
                default:
                    showOverLay("empty");
                    break;
            }
        }
    }

    private void showNoDeliver() {
        // Relies on mOrderInfo having been loaded, because tracking is requested only after order
        // info succeeds.
        String deliverMsg = mOrderInfo.getShipping_name() + " 运单编号:" + mOrderInfo.getInvoice_no();
        mTvMsgCarOrderActDetail.setText(deliverMsg);
        mTvTimeCarOrderCarDetail.setVisibility(View.GONE);
    }

    /**
     * The remark text is changed only when it is non-empty, so an empty remark leaves the view's
     * previous text in place.
     */
    private void showSpreadMsg() {
        isEditModeSet(mIvSpreadForwardOrderActDetail, mRlSpreadOrderActDetail);
        String remark = mOrderInfo.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            mTvSpreadDetailOrderAddressDetail.setText(remark);
        }
    }

    /**
     * Shows the arrow in edit mode. Outside edit mode it detaches the click listener set in
     * bindEvent, so the row stops opening its edit screen.
     */
    private void isEditModeSet(View forwardView, View clickView) {
        forwardView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        if (!mIsEdit) {
            clickView.setOnClickListener(null);
        }
    }

    private void showLeaveMsg() {
        String postscript = mOrderInfo.getPostscript();
        mTvWordsMsgOrderAddressDetail.setText(postscript);
    }

    private void showOrderPayDetail() {
        mTvMoneyCountOrderDetail.setText(mOrderInfo.getGoods_amount());
        mTvExpressCountOrderDetail.setText(mOrderInfo.getShipping_fee());
        mTvExpressCountOrderDetail.setText(mOrderInfo.getShipping_fee());
        String payTitle;
        String payCount;
        String pay_id = mOrderInfo.getPay_id();
        // Pay ids "0" and "3" show the amount still due from should_paid_amount; any other id
        // shows money_paid under the paid title.
        if ("0".equals(pay_id) || "3".equals(pay_id)) {
            payTitle = "应付款";
            payCount = mOrderInfo.getShould_paid_amount();
        } else {
            payTitle = "实付款";
            payCount = mOrderInfo.getMoney_paid();
        }
        mTvRealPayTitleOrderDetail.setText(payTitle);
        mTvRealPayCountOrderDetail.setText(payCount);
        mTvRewardCountOrderDetail.setText(mOrderInfo.getTotal_reward());

        String surplus = mOrderInfo.getSurplus();
        // The first character is skipped before comparing, so "-0.00" hides the surplus row and
        // "-1.50" shows it; an empty value also hides it.
        boolean equals = TextUtils.isEmpty(surplus) || surplus.substring(1).equals("0.00");
        mRlRestCountOrderDetail.setVisibility(equals ? View.GONE : View.VISIBLE);
        mTvRestCountOrderDetail.setText(surplus);

        String integral_money = mOrderInfo.getIntegral_money();
        // The coin and coupon rows use the same comparison on their amounts to decide visibility.
        boolean equals1 = integral_money.substring(1).equals("0.00");
        mRlHbcoinCountOrderDetail.setVisibility(equals1 ? View.GONE : View.VISIBLE);
        mTvHbcoinCountOrderDetail.setText(integral_money);

        String bonus = mOrderInfo.getUser_bonus_use_money();
        boolean equals2 = bonus.substring(1).equals("0.00");
        mRlCouponCountOrderDetail.setVisibility(equals2 ? View.GONE : View.VISIBLE);
        mTvCouponCountOrderDetail.setText(bonus);
    }

    private void showCountMoney() {
        // These texts are also the source for the copy button, so changing their format changes
        // the copied text.
        mTvPayMethodOrderDetail.setText(mOrderInfo.getPay_name());
        mTvOrderFromOrderDetail.setText(mOrderInfo.getSource());
        mTvOrderIdOrderDetail.setText(mOrderInfo.getOrder_sn());
        mTvUserInfoOrderDetail.setText(mOrderInfo.getUser_name() + ", " + mOrderInfo.getUser_mobile());

        mTvDecideTime.setText(mOrderInfo.getAdd_time());
        String shipping_time = mOrderInfo.getShipping_time();
        mTvDeliverTime.setText(shipping_time);
        // Delivery and receive rows are hidden when their times are empty; the copy button then
        // leaves those lines out.
        mRlDeliverTime.setVisibility(TextUtils.isEmpty(shipping_time) ? View.GONE : View.VISIBLE);
        String received_time = mOrderInfo.getReceived_time();
        mTvReceiveTime.setText(received_time);
        mRlReceiveTime.setVisibility(TextUtils.isEmpty(received_time) ? View.GONE : View.VISIBLE);
    }

    private void showInvoice() {
        isEditModeSet(mIvBillForwardOrderActDetail, mRlBillOrderActDetail);
        String inv_payee = mOrderInfo.getInv_payee();

        // With a payee, the label joins the fixed invoice type, the payee and the fixed content
        // with commas, e.g. payee "A" gives "增值税纸质发票,A,图书".
        if (TextUtils.isEmpty(inv_payee)) {
            mTvTimeBillOrderAddressDetail.setText("");
        } else {
            String inv_content = "图书";
            String invoice = "增值税纸质发票";
            if (!TextUtils.isEmpty(inv_payee)) {
                invoice += ("," + inv_payee);
            }
            if (!TextUtils.isEmpty(inv_content)) {
                invoice += ("," + inv_content);
            }
            mTvTimeBillOrderAddressDetail.setText(invoice);
        }
    }

    private void showReceiverMsg() {
        isEditModeSet(mIvAddressForwardOrderActDetail, mRlAddressOrderActDetail);
        String text = "收件人: " + mOrderInfo.getConsignee();
        mTvUserAddressOrderAddressDetail.setText(text);
        String user_mobile = mOrderInfo.getConsignee_mobile();

        String mobile_country_code = mOrderInfo.getMobile_country_code();
        // Code "86" shows the bare number, and any other code shows "code-number", e.g. "852" and
        // "1234" become "852-1234". An empty mobile blanks the field whatever the code.
        if ("86".equals(mobile_country_code)) {
            mobile_country_code = user_mobile;
        } else {
            mobile_country_code = mobile_country_code + "-" + user_mobile;
        }
        if (TextUtils.isEmpty(user_mobile)) {
            mobile_country_code = "";
        }
        mTvUserPhoneOrderAddressDetail.setText(mobile_country_code);

        String address = "收货地址：" + mOrderInfo.getAddress_detail();
        mTvAddressCarOrderAddressDetail.setText(address);
    }

    private void showGoods() {
        // mGoodsSize keeps the full count for the total label and the remaining-count text before
        // the list is trimmed.
        mGoods = mOrderInfo.getGoods();
        mGoodsSize = mGoods.size();
        String goodsNum = "共" + mGoodsSize + "件商品";
        mTvGoodsCountOrderDetail.setText(goodsNum);

        // With 5 goods, 3 are listed and the row reads "还有2件".
        isShowMore = mGoods.size() > MAX_COUNTS_TO_SHOW;
        if (isShowMore) {
            // mGoods becomes a view of the first three entries of the order's goods list, and it
            // is the list the new adapter shows and the expand click edits.
            mGoods = mGoods.subList(0, MAX_COUNTS_TO_SHOW);
            mTvMoreGoodsOrderDetail.setText("还有" + (mGoodsSize - MAX_COUNTS_TO_SHOW) + "件");
        }

        mOrderInfoAdapter = new OrderInfoAdapter(this, mGoods, R.layout.item_order_detail_goods);
        mOrderInfoAdapter.setListener(this);
        mListviewOrderDetail.setAdapter(mOrderInfoAdapter);

        mRlMoreGoodsOrderDetail.setVisibility(isShowMore ? View.VISIBLE : View.GONE);
    }

    private void showDeliverMsg() {
        // Clearing the ship flag before the request keeps the content hidden until the tracking
        // callback arrives.
        if (isShowDeliverMsg && checkHttp()) {
            shipApiCompleted = false;
            presenter.getShipInfoByOrderId(mOrder_id);
        }
    }

    private void whatStatusToShow() {
        String transactionStatus;
        int resId;
        // Status 4 and 5 get their own text and icon; every other status shows the waiting text
        // and icon.
        switch (mOrderInfo.getOrder_status()) {
            case 4:
                transactionStatus = "交易成功";
                resId = R.mipmap.order_transaction_completed;
                isReceiveClickEnable = false;
                isBillClickEnable = false;
                isSpreadClickEnable = false;
                break;
            case 5:
                transactionStatus = "交易关闭";
                resId = R.mipmap.order_transaction_closed;
                isReceiveClickEnable = false;
                isBillClickEnable = false;
                isSpreadClickEnable = false;
                break;
            default:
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
        // A waybill number both shows the tracking row and marks tracking as pending; without one,
        // tracking counts as already done.
        isShowDeliverMsg = !TextUtils.isEmpty(invoice_no);
        shipApiCompleted = TextUtils.isEmpty(invoice_no);
        mRlCarOrderActDetail.setVisibility(isShowDeliverMsg ? View.VISIBLE : View.GONE);

        mIsEdit = (mOrderInfo.getOrder_status() == 1 || mOrderInfo.getOrder_status() == 2) && "0".equals(mOrderInfo.getErp_sync());
    }

    @Override
    public void turnToGoodsInfo(Goods item) {
        // Opens the goods page in the web view, titled with the goods name.
        Bundle bundle = new Bundle();
        bundle.putString("it_title", item.getGoods_name());
        bundle.putString("it_url", item.getGoods_url());
        turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    public void showRewardPopUpWindow(ImageView imageView, Goods item) {
        List<Reward> reward_list = item.getReward_list();
        // Goods without rewards open nothing; otherwise a new popup is built each time and
        // anchored to the tapped image.
        if (reward_list == null || reward_list.isEmpty()) {
            return;
        }
        RewardDetailPopWindow mPopWindows = new RewardDetailPopWindow(mContext, 1);
        mPopWindows.show(mContext,imageView, reward_list);
    }

    @Override
    public void getMoreGoods() {

    }


    /**
     * Runs on the main thread because it redraws views. mOrderInfo is replaced for every event
     * type, but only types 0, 1 and 2 redraw a section: invoice, receiver and remark in that
     * order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UpdateOrderInfoEvent event) {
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
