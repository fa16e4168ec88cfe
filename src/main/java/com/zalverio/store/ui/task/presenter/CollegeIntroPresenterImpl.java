/*
 * Runs the intro screen's account and purchase actions: logout, leaving an application, creating
 * and paying an order, and checking an unpaid order's expiry and payment status. orderOrder
 * creates the order and fetches its payment info, while directPay fetches payment info for an
 * order that already exists; both hand it to toReqPayWX when type is 1 and to toReqAliPay for any
 * other type. The Alipay result comes back through mHandler, which on cancel or failure calls
 * GetOrdersPayExpireTime to decide between a countdown and a status check. The orderId field is
 * the state these steps share.
 */
package com.zalverio.store.ui.task.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.param.order.OrderParam;
import com.base.basesdk.data.response.PayResult;
import com.base.basesdk.data.response.colleage.OrderCheckStatus;
import com.base.basesdk.data.response.colleage.OrdersPayExpireTimeResponse;
import com.base.basesdk.data.response.colleage.PayInfoResponse;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.order.OrderResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.task.PayResultActivity;
import com.zalverio.store.ui.task.contract.CollegeIntroContract;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CollegeIntroPresenterImpl extends BaseCommonPresenter<CollegeIntroContract.View> implements CollegeIntroContract.Presenter {

    /**
     * Message.what value that toReqAliPay uses for the payment result and that mHandler switches
     * on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final String PAY_OK = "9000";//订单支付成功
    private static final String PAY_WAIT_CONFIRM = "8000";//正在处理中
    private static final String PAY_FAILED = "4000";//订单支付失败
    private static final String PAY_CANCLE = "6001";//订单支付取消
    private static final String PAY_NET_ERR = "6002";//网络连接出错
    /**
     * Id of the order being paid. It is set by orderOrder or directPay and read by mHandler; it
     * stays null until one of them runs.
     */
    String orderId;

    @Override
    public void logout() {
        view.showLogoutDialog();
        // With no connection only a toast is shown and no request is made.
        if (CheckUtil.checkHttp()) {
            mCompositeSubscription.add(
                    MimeApiWrapper.getInstance().logout()
                            .subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {
                                @Override
                                public void onCallError(Exception e) {
                                    view.logoutFail(e);
                                }

                                @Override
                                public void onCallNext(String mBaby) {
                                    view.logoutSuccess(mBaby);
                                }
                            }));
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }


    @Override
    public void exitApply() {
        view.showLoadingDialog();
        // The first observeOn moves the flatMap, including the cache read and any getUserUrls
        // subscription, onto the io scheduler. The second observeOn brings the result back to the
        // main thread, so the view calls run on the UI thread.
        Subscription subscription = CollegeApiWrapper.getInstance().PutApplication()
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Void, Observable<StoreUrlResponse>>() {
                    @Override
                    public Observable<StoreUrlResponse> call(Void aVoid) {
                        StoreUrlResponse storeUrlResponse = ZalveRioApplication.getStoreUrl();
                        // Store URLs are fetched over the network only when the application holds
                        // none; otherwise the cached value is wrapped in Observable.just, so the
                        // view gets one StoreUrlResponse either way.
                        if (storeUrlResponse == null) {
                            return AccountApiWrapper.getInstance().getUserUrls();
                        }
                        return Observable.just(storeUrlResponse);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onExitApplyError();
                    }

                    @Override
                    public void onCallNext(StoreUrlResponse mStoreUrls) {
                        view.hideLoadingDialog();
                        ToastUtils.showShort("退出申请成功\n3s后跳转童书馆");
                        view.onExitApplySuccuss(mStoreUrls);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2 in toReqAliPay; the cast is unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Only PAY_OK and PAY_CANCLE are compared here, so every other status takes
                    // the final else branch.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, PAY_OK)) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付成功");
                        Bundle bundle = new Bundle();
                        // On success PayResultActivity is started with orderId as the "order_id"
                        // extra, and after that ActivityPageManager is asked to finish all
                        // activities.
                        Intent intent = new Intent(view.getContext(), PayResultActivity.class);
                        intent.putExtra("order_id", orderId);
                        view.getContext().startActivity(intent);
                        ActivityPageManager.getInstance().finishAllActivity();
                    } else if (TextUtils.equals(resultStatus, PAY_CANCLE)) {
                        ToastUtils.showShort("已取消支付");
                        // The cancel and failure branches both re-check the order only when an id
                        // is known, so the view can show a countdown for an order that can still
                        // be paid.
                        if (!TextUtils.isEmpty(orderId)) {
                            GetOrdersPayExpireTime();
                        }
                    } else {
                        ToastUtils.showShort("支付失败");
                        if (!TextUtils.isEmpty(orderId)) {
                            GetOrdersPayExpireTime();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Created once per presenter with the application context, and reused for every WeChat payment
     * request.
     */
    private final IWXAPI wXApi;

    public CollegeIntroPresenterImpl(CollegeIntroContract.View view) {
        super(view);
        // The last argument of createWXAPI is the signature-check flag, passed here as false.
        wXApi = WXAPIFactory.createWXAPI(ZalveRioApplication.getInstance(), "YOUR_WX_APP_ID", false);
    }

    @Override
    public void GetOrdersPayExpireTime() {
        // When checkHttp() is false nothing happens, and the view gets neither a dialog nor a
        // callback.
        if (checkHttp()) {
            view.showLoadingDialog();
            mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetOrdersPayExpireTime()
                    .subscribe(new SimpleCommonCallBack<OrdersPayExpireTimeResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                        }

                        @Override
                        public void onCallNext(OrdersPayExpireTimeResponse ordersPayExpireTimeResponse) {
                            // An is_expired value of "0" gives a countdown built from remain_time
                            // and order_id. Any other value, null included, means there is no
                            // payable order, and the payment status is checked instead.
                            if ("0".equals(ordersPayExpireTimeResponse.is_expired)) {
                                view.hideLoadingDialog();
                                view.onOrderCountDown(ordersPayExpireTimeResponse.remain_time, ordersPayExpireTimeResponse.order_id);
                            } else {
                                // The loading dialog is left open on this path;
                                // GetOrdersPayCheckStatusNo shows it again and hides it when its
                                // request ends.
                                view.noOderCurrent();
                                GetOrdersPayCheckStatusNo();
                            }
                        }
                    }));
        }
    }

    /**
     * Quiet form of GetOrdersPayCheckStatus: only respCode "0000" produces a view callback,
     * onPayNext, and any other code just closes the dialog.
     */
    private void GetOrdersPayCheckStatusNo() {
        if (checkHttp()) {
            view.showLoadingDialog();
            mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetOrdersPayCheckStatus()
                    .subscribe(new SimpleCommonCallBack<OrderCheckStatus>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                        }

                        @Override
                        public void onCallNext(OrderCheckStatus orderCheckStatus) {
                            view.hideLoadingDialog();
                            if ("0000".equals(orderCheckStatus.respCode)) {
                                view.onPayNext();
                            }
                        }
                    }));
        }
    }


    @Override
    public void GetOrdersPayCheckStatus() {
        if (checkHttp()) {
            view.showLoadingDialog();
            mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetOrdersPayCheckStatus()
                    .subscribe(new SimpleCommonCallBack<OrderCheckStatus>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                        }

                        @Override
                        public void onCallNext(OrderCheckStatus orderCheckStatus) {
                            view.hideLoadingDialog();
                            // Unlike the quiet form, every respCode other than "0000", null
                            // included, sends the user to onToPay.
                            if ("0000".equals(orderCheckStatus.respCode)) {
                                view.onPayNext();
                            } else {
                                view.onToPay();
                            }
                        }
                    }));
        }
    }

    /**
     * type 1 selects WeChat payment and any other value selects Alipay. The order always holds one
     * line, quantity "1" of a fixed goods id, and the payment-info request starts only after the
     * order request returns an id.
     */
    @Override
    public void orderOrder(int type) {
        if (checkHttp()) {
            view.showLoadingDialog();
            OrderParam orderParam = new OrderParam();
            orderParam.goods_list = new ArrayList<>();
            OrderParam.GoodsParam goodsParam = new OrderParam.GoodsParam();
            goodsParam.goods_number = "1";
            goodsParam.goods_id = "13564";
            orderParam.goods_list.add(goodsParam);
            Subscription subscription = CollegeApiWrapper.getInstance().PostCollegeOrder(orderParam)
                    .flatMap(new Func1<OrderResponse, Observable<PayInfoResponse>>() {
                        @Override
                        public Observable<PayInfoResponse> call(OrderResponse mOrderResponse) {
                            String order_id = mOrderResponse.order_id;
                            // The id is recorded before the payment-info request, so a failure
                            // there still leaves orderId set for mHandler and for later checks.
                            orderId = order_id;
                            view.onGetOrderId(order_id);
                            // Stored per user: the key is "sp_wxpay_orderid" followed by the user
                            // id, so user 42 gets "sp_wxpay_orderid42".
                            SharedPreferencesUtils.setString("sp_wxpay_orderid" + ZalveRioApplication.getUserId(), order_id);
                            return type == 1 ? CollegeApiWrapper.getInstance().GetWxpay(order_id)
                                    : CollegeApiWrapper.getInstance().GetAlipay(order_id);
                        }
                    })
                    .subscribe(new SimpleCommonCallBack<PayInfoResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            // An error in either chained request lands here. The loading dialog
                            // opened above is closed only through the callbacks of the status
                            // check that follows.
                            view.onOrderError();
                            //拉去失败去check一下，状态
                            GetOrdersPayCheckStatusNo();
                        }

                        @Override
                        public void onCallNext(PayInfoResponse mOrderResponse) {
                            view.hideLoadingDialog();
                            if (type == 1) {
                                toReqPayWX(mOrderResponse);
                            } else {
                                toReqAliPay(mOrderResponse);
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void directPay(String mOrderId, final int type) {
        if (checkHttp()) {
            // Set first, so mHandler can look up the same order when the Alipay result arrives.
            orderId = mOrderId;
            Subscription mSubscription = null;
            // A single subscriber serves both payment types; it picks the SDK call again from type
            // when the payment info arrives.
            SimpleCommonCallBack<PayInfoResponse> subscriber = new SimpleCommonCallBack<PayInfoResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.onOrderError();
                }

                @Override
                public void onCallNext(PayInfoResponse mOrderResponse) {
                    view.hideLoadingDialog();
                    if (type == 1) {
                        toReqPayWX(mOrderResponse);
                    } else {
                        toReqAliPay(mOrderResponse);
                    }
                }
            };
            if (type == 1) {
                mSubscription = CollegeApiWrapper.getInstance().GetWxpay(mOrderId).subscribe(subscriber);
            } else {
                mSubscription = CollegeApiWrapper.getInstance().GetAlipay(mOrderId).subscribe(subscriber);
            }
            mCompositeSubscription.add(mSubscription);
        }
    }

    /**
     * pay_info must be a JSON object holding partnerid, prepayid, noncestr, timestamp and sign. If
     * pay_info is not JSON or a key is missing, getString throws, the catch shows a toast, and no
     * request is sent.
     */
    public void toReqPayWX(PayInfoResponse infoResponse) {
        wXApi.registerApp("YOUR_WX_APP_ID");
        if (wXApi != null) {
            try {
                PayReq req = new PayReq();
                req.appId = "YOUR_WX_APP_ID";
                JSONObject jsonObject = new JSONObject(infoResponse.pay_info);
                req.partnerId = jsonObject.getString("partnerid");
                req.prepayId = jsonObject.getString("prepayid");
                req.nonceStr = jsonObject.getString("noncestr");
                req.timeStamp = jsonObject.getString("timestamp");
                // packageValue is a fixed literal and is not taken from the server response.
                req.packageValue = "Sign=WXPay";
                req.sign = jsonObject.getString("sign");
                wXApi.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("服务器请求错误");
            }
        }
    }

    /**
     * pay_info is passed to the Alipay SDK unchanged as the order string.
     */
    public void toReqAliPay(PayInfoResponse infoResponse) {
        final String orderInfo = infoResponse.pay_info;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(view.getContext());
                // payV2 blocks until the payment ends, which is why it runs on its own thread and
                // its result is sent back through mHandler.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                KLog.i("msp", result.toString());

                Message msg = new Message();
                // The what value lets mHandler's switch route the result map to the SDK_PAY_FLAG
                // case.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
