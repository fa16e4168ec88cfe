/*
 * Runs the gift-order checkout for a task: loading addresses, creating or re-addressing an order,
 * fetching payment parameters and launching WeChat Pay or Alipay. Each order method follows one
 * chain: a TaskOrderApiWrapper call yields an order id, a flatMap requests pay info for it from
 * CollegeApiWrapper, and onCallNext passes the pay info to toReqPayWX when type is 1 or to
 * toReqAliPay otherwise. The orderId field is shared state. The order and payment entry points set
 * it, so that mHandler, which receives the Alipay result from a worker thread, can open
 * PayResultActivity for the right order.
 */
package com.zalverio.store.ui.task.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.base.basesdk.data.http.service.AddressApiApiWrapper;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.TaskOrderApiWrapper;
import com.base.basesdk.data.param.order.EditAddressParam;
import com.base.basesdk.data.param.order.OrderParam;
import com.base.basesdk.data.response.PayResult;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.data.response.colleage.PayInfoResponse;
import com.base.basesdk.data.response.order.OrderResponse;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.task.PayResultActivity;
import com.zalverio.store.ui.task.contract.TaskGiftOrderContract;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class TaskGiftOrderPresenterImpl extends BaseCommonPresenter<TaskGiftOrderContract.View> implements TaskGiftOrderContract.Presenter {

    /**
     * Message.what tag set by the worker thread in toReqAliPay and matched in handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Alipay resultStatus codes; handleMessage tests only PAY_OK and PAY_CANCLE, and every other
     * status, including 8000, 4000 and 6002, falls into the failure toast.
     */
    private final static String PAY_CANCLE = "6001";
    private final static String PAY_WAIT_CONFIRM = "8000";
    private final static String PAY_FAILED = "4000";
    private final static String PAY_OK = "9000";
    private final static String PAY_NET_ERR = "6002";
    private static final String APP_ID_WXZF = "YOUR_WECHAT_APP_ID";

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that constructs the
     * presenter, so handleMessage runs there even though the Alipay result is produced on a worker
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // On 9000, the success toast is shown, PayResultActivity is opened with the
                    // orderId field as the order_id extra, and then ActivityPageManager is asked
                    // to finish all activities.
                    if (TextUtils.equals(resultStatus, PAY_OK)) {
                        ToastUtils.showShort("支付成功");
                        Bundle extras = new Bundle();
                        Intent intent = new Intent(view.getContext(), PayResultActivity.class);
                        intent.putExtra("order_id", orderId);
                        view.getContext().startActivity(intent);
                        ActivityPageManager.getInstance().finishAllActivity();
                    } else {
                        if (TextUtils.equals(resultStatus, PAY_CANCLE)) {
                            ToastUtils.showShort("已取消支付");
                        } else {
                            ToastUtils.showShort("支付失败");
                        }
                    }
                    break;
                }
            }

        }
    };
    /**
     * Last order id set by changeOrder, directPay, orderOrder or getOrderInfo; read only by
     * mHandler on Alipay success.
     */
    private String orderId;

    public TaskGiftOrderPresenterImpl(TaskGiftOrderContract.View view) {
        super(view);
    }

    @Override
    public void initAddress() {
        view.showLoadingDialog();
        mCompositeSubscription.add(
                AddressApiApiWrapper.getInstance().GetUserAddresses()
                        .subscribe(new SimpleCommonCallBack<List<GetUserAddressesResponse>>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                view.hideLoadingDialog();
                                view.onGetAddressError();
                            }

                            @Override
                            public void onCallNext(List<GetUserAddressesResponse> getUserAddressesResponses) {
                                view.hideLoadingDialog();
                                view.onGetAddressNext(getUserAddressesResponses);
                            }
                        }));
    }

    /**
     * Requests pay info for the order id returned by the server and stores that id under
     * sp_wxpay_orderid plus the user id. The orderId field keeps the argument, while the pay
     * request and the preference use the id from the response.
     */
    @Override
    public void changeOrder(String orderId, int mAddressId, final int type) {
        // 1.先修改地址
        this.orderId = orderId;
        view.showLoadingDialog();
        EditAddressParam param = new EditAddressParam();
        param.address_id = "" + mAddressId;
        // If the address update fails, flatMap never runs and onCallError reports onOrderError; a
        // failed pay-info request ends the same way.
        Subscription subscription = TaskOrderApiWrapper.getInstance().PostUserOrdersById(orderId, param)
                .flatMap(new Func1<OrderInfo, Observable<PayInfoResponse>>() {
                    @Override
                    public Observable<PayInfoResponse> call(OrderInfo responseBodyResponse) {
                        String orderId = responseBodyResponse.getOrder_id();
                        SharedPreferencesUtils.setString("sp_wxpay_orderid" + ZalveRioApplication.getUserId(), orderId);
                        return type == 1 ?
                                CollegeApiWrapper.getInstance().GetWxpay(orderId)
                                : CollegeApiWrapper.getInstance().GetAlipay(orderId);
                    }
                })
                .subscribe(new SimpleCommonCallBack<PayInfoResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onOrderError();
                    }

                    @Override
                    public void onCallNext(PayInfoResponse result) {
                        view.hideLoadingDialog();
                        if (type == 1) {
                            toReqPayWX(result);
                        } else {
                            toReqAliPay(result);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Skips any order change and asks directly for pay info of the given order. It neither shows
     * the loading dialog nor stores the order id in preferences, though its callbacks still hide
     * the dialog.
     */
    @Override
    public void directPay(String orderId, final int type) {
        this.orderId = orderId;
        SimpleCommonCallBack<PayInfoResponse> simpleCommonCallBack = new SimpleCommonCallBack<PayInfoResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.onOrderError();
            }

            @Override
            public void onCallNext(PayInfoResponse result) {
                view.hideLoadingDialog();
                if (type == 1) {
                    toReqPayWX(result);
                } else {
                    toReqAliPay(result);
                }
            }
        };
        Subscription subscription;
        // type 1 selects WeChat and any other value selects Alipay, matching the branch in the
        // shared callback.
        if (type == 1) {
            subscription = CollegeApiWrapper.getInstance().GetWxpay(orderId)
                    .subscribe(simpleCommonCallBack);
        } else {
            subscription = CollegeApiWrapper.getInstance().GetAlipay(orderId)
                    .subscribe(simpleCommonCallBack);
        }
        mCompositeSubscription.add(subscription);
    }


    /**
     * Opens a new order for one unit of a fixed goods id at the chosen address, then pays for it
     * with the chosen method.
     */
    @Override
    public void orderOrder(int mAddressId, final int type) {
        view.showLoadingDialog();
        OrderParam param = new OrderParam();
        param.address_id = "" + mAddressId;
        param.goods_list = new ArrayList<>();
        OrderParam.GoodsParam goodsParam = new OrderParam.GoodsParam();
        goodsParam.goods_number = "1";
        goodsParam.goods_id = "13564";
        param.goods_list.add(goodsParam);
        Subscription subscription = TaskOrderApiWrapper.getInstance().PostOderOpen(param)
                .flatMap(new Func1<OrderResponse, Observable<PayInfoResponse>>() {
                    @Override
                    public Observable<PayInfoResponse> call(OrderResponse responseBodyResponse) {
                        String orderId = responseBodyResponse.order_id;
                        // The id exists only once the server answers, so the field and the view's
                        // onGetOrderId are updated here, before pay info is requested; an error in
                        // either request ends in onOrderError.
                        TaskGiftOrderPresenterImpl.this.orderId = orderId;
                        view.onGetOrderId(orderId);
                        SharedPreferencesUtils.setString("sp_wxpay_orderid" + ZalveRioApplication.getUserId(), orderId);
                        return type == 1 ?
                                CollegeApiWrapper.getInstance().GetWxpay(orderId)
                                : CollegeApiWrapper.getInstance().GetAlipay(orderId);
                    }
                })
                .subscribe(new SimpleCommonCallBack<PayInfoResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onOrderError();
                    }

                    @Override
                    public void onCallNext(PayInfoResponse result) {
                        view.hideLoadingDialog();
                        if (type == 1) {
                            toReqPayWX(result);
                        } else {
                            toReqAliPay(result);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getOrderInfo(String orderId) {
        // Does nothing when checkHttp() fails; otherwise it records orderId, so a later Alipay
        // success opens the result page for this order.
        if (checkHttp()) {
            this.orderId = orderId;
            view.showLoadingDialog();
            mCompositeSubscription.add(
                    TaskOrderApiWrapper.getInstance().GetOrderInfo(orderId)
                            .subscribe(new SimpleCommonCallBack<OrderInfo>(mCompositeSubscription) {
                                @Override
                                public void onCallError(Exception e) {
                                    view.hideLoadingDialog();
                                    view.onGetOrderError();
                                }

                                @Override
                                public void onCallNext(OrderInfo orderInfo) {
                                    view.hideLoadingDialog();
                                    view.onGetOrderNext(orderInfo);
                                }
                            }));
        }
    }

    /**
     * Created when the presenter is constructed, against the application context, with signature
     * checking off.
     */
    private final IWXAPI wXApi = WXAPIFactory.createWXAPI(ZalveRioApplication.getInstance(),
            APP_ID_WXZF, false);

    /**
     * Registers the app id, then builds a PayReq from the server's pay_info JSON, which must
     * contain partnerid, prepayid, noncestr, timestamp and sign; packageValue is fixed. Invalid
     * JSON or a missing key is caught, no request is sent, and a server-request-error toast is
     * shown.
     */
    public void toReqPayWX(PayInfoResponse result) {
        wXApi.registerApp(APP_ID_WXZF);
        if (wXApi == null) return;
        try {
            PayReq request = new PayReq();
            request.appId = APP_ID_WXZF;
            JSONObject json = new JSONObject(result.pay_info);
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = "Sign=WXPay";
            request.sign = json.getString("sign");
            wXApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("服务器请求错误");
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * posted to mHandler as an SDK_PAY_FLAG message, and the status is read there.
     */
    public void toReqAliPay(PayInfoResponse result) {
        final String orderInfo = result.pay_info;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(view.getContext());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                KLog.i("msp", result.toString());
                Message msg = new Message();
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
