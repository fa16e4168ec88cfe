/*
 * Drives the academic order detail screen: loading the order, paying for it through WeChat or
 * Alipay, and closing it. directPay asks the server for payment parameters from a method-specific
 * endpoint, then hands pay_info to toReqPayWX or toReqAliPay. The WeChat path sends a PayReq
 * through the IWXAPI built in the constructor. The Alipay path runs the blocking PayTask on a new
 * thread and posts the result map back through mHandler, which shows a toast and, on success,
 * posts WxPayNextEvent on the default EventBus.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.PayResult;
import com.base.basesdk.data.response.colleage.PayInfoResponse;
import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.eventbusbean.WxPayNextEvent;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeOrderDetailContract;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscription;

public class CollegeOrderDetailPresenterImpl extends BaseCommonPresenter<CollegeOrderDetailContract.View> implements CollegeOrderDetailContract.Presenter {

    /**
     * Checked with TextUtils.isEmpty in mHandler's cancel and failure branches.
     */
    String orderId;
    /**
     * Created once per presenter from the application instance and used only by toReqPayWX.
     */
    private final IWXAPI wXApi;
    private static final String PAY_CANCLE = "6001";
    private static final String PAY_NET_ERR = "6002";
    private static final String PAY_OK = "9000";
    private static final String PAY_WAIT_CONFIRM = "8000";
    private static final String PAY_FAILED = "4000";
    /**
     * Message.what tag that links the message from the Alipay worker thread to the case handled in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    public CollegeOrderDetailPresenterImpl(CollegeOrderDetailContract.View view) {
        super(view);
        wXApi = WXAPIFactory.createWXAPI(ZalveRioApplication.getInstance(), "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Fetches one order and passes it to the view. There is no checkHttp gate, so problems come
     * back only through onGetOrderInfoError.
     */
    @Override
    public void getOrderInfoById(String order_id) {
        mCompositeSubscription.add(CollegeApiWrapper.getInstance()
                .GetCollegeOrderInfo(order_id)
                .subscribe(new SimpleCommonCallBack<CollegeOrder>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetOrderInfoError();
                    }

                    @Override
                    public void onCallNext(CollegeOrder orderInfo) {
                        view.onGetOrderInfoSuccess(orderInfo);
                    }
                }));
    }

    /**
     * method selects the channel: 1 means WeChat and any other value means Alipay, both when
     * choosing the endpoint and when handling the response. One callback object serves either
     * request. With no connection the method returns without any view callback.
     */
    @Override
    public void directPay(String order_id, final int method) {
        if (checkHttp()) {
            SimpleCommonCallBack<PayInfoResponse> simpleCommonCallBack = new SimpleCommonCallBack<PayInfoResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // Errors only close the dialog, and the view gets no separate error callback.
                    view.hideLoadingDialog();
                }

                @Override
                public void onCallNext(PayInfoResponse orderResponse) {
                    view.hideLoadingDialog();
                    // The same method check as the request choice routes pay_info to the matching
                    // SDK.
                    if (method == 1) {
                        toReqPayWX(orderResponse);
                    } else {
                        toReqAliPay(orderResponse);
                    }
                }
            };

            Subscription subscribe;
            if (method == 1) {
                subscribe = CollegeApiWrapper.getInstance().GetWxpay_3_0(order_id)
                        .subscribe(simpleCommonCallBack);
            } else {
                subscribe = CollegeApiWrapper.getInstance().GetAlipay_3_0(order_id)
                        .subscribe(simpleCommonCallBack);
            }
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * Turns the server's pay_info JSON into a PayReq and hands it to the WeChat SDK. Malformed
     * JSON or a missing key throws inside the try. The exception is printed and a short
     * server-error toast is shown instead of sending the request.
     */
    public void toReqPayWX(PayInfoResponse response) {
        wXApi.registerApp("YOUR_WECHAT_APP_ID");
        if (wXApi != null) {
            try {
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                // pay_info must be a JSON object with the keys partnerid, prepayid, noncestr,
                // timestamp and sign. JSONObject.getString throws when any of them is absent.
                JSONObject jsonObject = new JSONObject(response.pay_info);
                req.partnerId = jsonObject.getString("partnerid");
                req.prepayId = jsonObject.getString("prepayid");
                req.nonceStr = jsonObject.getString("noncestr");
                req.timeStamp = jsonObject.getString("timestamp");
                // packageValue is a fixed literal, while every other request field except appId
                // comes from the parsed JSON.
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
     * payV2 blocks until the Alipay flow finishes, so it runs on a fresh Thread instead of the
     * caller's thread, and its result reaches the UI through mHandler.
     */
    public void toReqAliPay(PayInfoResponse response) {
        final String orderInfo = response.pay_info;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(view.getContext());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                KLog.i("msp", result.toString());
                // A Message carries the raw result map across threads, and mHandler casts msg.obj
                // back to Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the presenter, and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, PAY_OK)) {
                        ToastUtils.showShort("支付成功");
                        // Success is broadcast as a WxPayNextEvent on the default EventBus for any
                        // registered subscriber, even though this is the Alipay path.
                        EventBus.getDefault().post(new WxPayNextEvent());
                    } else if (TextUtils.equals(resultStatus, PAY_CANCLE)) {
                        ToastUtils.showShort("已取消支付");
                        if (TextUtils.isEmpty(orderId)) {
                            return;
                        }
                    } else {
                        ToastUtils.showShort("支付失败");
                        if (TextUtils.isEmpty(orderId)) {
                            return;
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Closes the order by numeric id. The Void result is passed straight to
     * onPutOrderStatusClosedByOrderId_Success, and failure goes to the matching _Error callback.
     */
    @Override
    public void cancelOrder(int order_id) {
        mCompositeSubscription.add(CollegeApiWrapper.getInstance()
                .PutOrderStatusClosedByOrderId(order_id)
                .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onPutOrderStatusClosedByOrderId_Error();
                    }

                    @Override
                    public void onCallNext(Void orderInfo) {
                        view.onPutOrderStatusClosedByOrderId_Success(orderInfo);
                    }
                }));
    }


}
