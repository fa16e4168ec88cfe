/*
 * Manages four push-notification switches: a master "receive new messages" switch and switches for
 * paid, receipt and shipment order notices. Server settings are fetched through the presenter and
 * cached per user in SharedPreferences as ints. Each toggle sends a NoticeSetParams carrying only
 * the field it changed. The *_state fields keep the last known 0/1 value, so sliding a switch to
 * the value it already has sends nothing. Each listener clears the other three *_temp flags, and
 * those flags go back to true only in initViewSet and the two success callbacks. After one switch
 * sends a request, the others cannot send until a response arrives or the page is rebuilt. When
 * system notifications are off, initViewData swaps in no-op listeners and locks every switch off.
 */
package com.zalverio.store.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.mine.NoticeSetParams;
import com.base.basesdk.data.response.mineResponse.NoticeSetInfo;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.mine.contract.NotificationContract;
import com.zalverio.store.ui.mine.presenter.NotificationPresenterImpl;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.SlideSwitch;
import com.zalverio.store.widget.dialog.DialogManager;

/**
 * 消息通知设置
 */
public class NotificationActivity extends UBaseActivity<NotificationContract.Presenter> implements NotificationContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tv_open)
    TextView mTvOpen;
    @BindView(R.id.ss_notification_open)
    SlideSwitch mSsNotificationOpen;
    @BindView(R.id.ss_notification_pay_orders)
    SlideSwitch mSsNotificationPayOrders;
    @BindView(R.id.ss_notification_receipt_orders)
    SlideSwitch mSsNotificationReceiptOrders;
    @BindView(R.id.ss_notification_ship_orders)
    SlideSwitch mSsNotificationShipOrders;
    /**
     * Assigned in initViewSet and getNoticeSetInfoSuccess. Every preference key below ends with it, so the cached
     * settings are kept per user.
     */
    private int userId;
    /**
     * Last known 0/1 value of each setting. Listeners compare against it before sending a request,
     * and it is reloaded from preferences in initViewSet.
     */
    int is_app_push_state, is_app_order_paid_push_state, is_app_order_shipments_push_state, is_app_order_receipt_push_state;
    /**
     * Per-switch permission to send a request. All start true, and each listener clears the other
     * three when it fires.
     */
    boolean is_app_push_temp = true, is_app_order_paid_push_temp = true, is_app_order_shipments_push_temp = true, is_app_order_receipt_push_temp = true;

    @Override
    public int onSetLayoutId() {
        return R.layout.mine_act_notification;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public NotificationContract.Presenter onSetPresent() {
        return new NotificationPresenterImpl(this);
    }

    @Override
    public void initData() {
        // The response lands in getNoticeSetInfoSuccess or getNoticeSetInfoFail, and both end by
        // rebuilding the switches through initViewData.
        presenter.getNoticeSetInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the system notification setting every time the page returns, for example after
        // the user comes back from the settings screen opened by setState.
        initViewData();
    }

    public void initViewData() {
        // With system notifications off, the listeners are swapped for no-op ones and every switch
        // is forced off and made non-slideable. The master switch keeps its click listener and is
        // not disabled, so a tap on it still reaches onClick and leads to the setState dialog.
        if (!SimpleSystemServiceUtils.isNotificationEnabled(this)) {//判断系统通知是否打开
            mSsNotificationOpen.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {

                }

                @Override
                public void close() {
                }
            });
            mSsNotificationPayOrders.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {
                }

                @Override
                public void close() {
                }
            });
            mSsNotificationReceiptOrders.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {
                }

                @Override
                public void close() {
                }
            });
            mSsNotificationShipOrders.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {
                }

                @Override
                public void close() {
                }
            });
            mSsNotificationOpen.setState(false);
            mSsNotificationPayOrders.setState(false);
            mSsNotificationReceiptOrders.setState(false);
            mSsNotificationShipOrders.setState(false);
            mSsNotificationOpen.setSlideable(false);
            mSsNotificationPayOrders.setSlideable(false);
            mSsNotificationReceiptOrders.setSlideable(false);
            mSsNotificationShipOrders.setSlideable(false);
            mSsNotificationPayOrders.setEnabled(false);
            mSsNotificationReceiptOrders.setEnabled(false);
            mSsNotificationShipOrders.setEnabled(false);
            mSsNotificationOpen.setOnClickListener(this);
            // initViewSet clears this text again once notifications are enabled.
            mTvOpen.setText("已关闭");
        } else {
            bindData();
        }
    }

    @Override
    public void bindEvent() {
        initViewData();
    }

    private void bindData() {
        // 设置 接收新消息通知 打开和关闭时的监听器
        mSsNotificationOpen.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                // Example: with is_app_push_state at 0, sliding the master on sets it to 1 and
                // sends app_push "1". The three order flags stay false until a success callback
                // resets them, so their listeners send nothing in the meantime.
                is_app_order_paid_push_temp = false;
                is_app_order_receipt_push_temp = false;
                is_app_order_shipments_push_temp = false;
                if (is_app_push_temp && is_app_push_state != 1) {
                    is_app_push_state = 1;
                    NoticeSetParams params = new NoticeSetParams();
                    params.app_push = "1";
                    presenter.modifyNoticeSetInfo(params);
                }
            }

            @Override
            public void close() {
                is_app_order_paid_push_temp = false;
                is_app_order_receipt_push_temp = false;
                is_app_order_shipments_push_temp = false;
                // Sends only when the flag allows it and the value really changes from 1 to 0.
                if (is_app_push_temp && is_app_push_state != 0) {
                    is_app_push_state = 0;
                    NoticeSetParams params = new NoticeSetParams();
                    params.app_push = "0";
                    presenter.modifyNoticeSetInfo(params);
                }
            }
        });

        // 设置 支付订单通知 打开和关闭时的监听器
        mSsNotificationPayOrders.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                // The same pattern as the master listener, with the roles swapped: this switch
                // blocks the master and the other two order switches.
                is_app_push_temp = false;
                is_app_order_receipt_push_temp = false;
                is_app_order_shipments_push_temp = false;
                if (is_app_order_paid_push_temp && is_app_order_paid_push_state != 1) {
                    is_app_order_paid_push_state = 1;
                    NoticeSetParams params = new NoticeSetParams();
                    params.app_paid_push = "1";
                    presenter.modifyNoticeSetInfo(params);
                }
            }

            @Override
            public void close() {
                is_app_push_temp = false;
                is_app_order_receipt_push_temp = false;
                is_app_order_shipments_push_temp = false;
                // Sends app_paid_push "0" only on a real change from 1.
                if (is_app_order_paid_push_temp && is_app_order_paid_push_state != 0) {
                    is_app_order_paid_push_state = 0;
                    NoticeSetParams params = new NoticeSetParams();
                    params.app_paid_push = "0";
                    presenter.modifyNoticeSetInfo(params);
                }
            }
        });

        // 设置 收货订单通知 打开和关闭时的监听器
        mSsNotificationReceiptOrders.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                // Blocks the other three switches while this one may send its own request.
                is_app_push_temp = false;
                is_app_order_paid_push_temp = false;
                is_app_order_shipments_push_temp = false;
                if (is_app_order_receipt_push_temp && is_app_order_receipt_push_state != 1) {
                    is_app_order_receipt_push_state = 1;
                    NoticeSetParams params = new NoticeSetParams();
                    params.app_receipt_push = "1";
                    presenter.modifyNoticeSetInfo(params);
                }
            }

            @Override
            public void close() {
                is_app_push_temp = false;
                is_app_order_paid_push_temp = false;
                is_app_order_shipments_push_temp = false;
                // Sends app_receipt_push "0" only on a real change from 1.
                if (is_app_order_receipt_push_temp && is_app_order_receipt_push_state != 0) {
                    is_app_order_receipt_push_state = 0;
                    NoticeSetParams params = new NoticeSetParams();
                    params.app_receipt_push = "0";
                    presenter.modifyNoticeSetInfo(params);
                }
            }
        });

        // 设置 发货通知 打开和关闭时的监听器
        mSsNotificationShipOrders.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                // Blocks the other three switches while this one may send its own request.
                is_app_push_temp = false;
                is_app_order_paid_push_temp = false;
                is_app_order_receipt_push_temp = false;
                if (is_app_order_shipments_push_temp && is_app_order_shipments_push_state != 1) {
                    is_app_order_shipments_push_state = 1;
                    NoticeSetParams params = new NoticeSetParams();
                    params.app_shipments_push = "1";
                    presenter.modifyNoticeSetInfo(params);
                }
            }

            @Override
            public void close() {
                is_app_push_temp = false;
                is_app_order_paid_push_temp = false;
                is_app_order_receipt_push_temp = false;
                // Sends app_shipments_push "0" only on a real change from 1.
                if (is_app_order_shipments_push_temp && is_app_order_shipments_push_state != 0) {
                    is_app_order_shipments_push_state = 0;
                    NoticeSetParams params = new NoticeSetParams();
                    params.app_shipments_push = "0";
                    presenter.modifyNoticeSetInfo(params);
                }
            }
        });

        // Taps on any of the four switches are routed to onClick, alongside the slide listeners.
        mSsNotificationOpen.setOnClickListener(this);
        mSsNotificationPayOrders.setOnClickListener(this);
        mSsNotificationReceiptOrders.setOnClickListener(this);
        mSsNotificationShipOrders.setOnClickListener(this);
        // Undoes the setEnabled(false) applied while system notifications were off.
        mSsNotificationPayOrders.setEnabled(true);
        mSsNotificationReceiptOrders.setEnabled(true);
        mSsNotificationShipOrders.setEnabled(true);

        // Runs after the listeners are installed. The *_temp flags are set back to true only at
        // the end of initViewSet, after the switch states have been applied.
        initViewSet();
    }

    //判断通知状态设置页面选项
    private void initViewSet() {
        // Refreshed here so the keys below match the current user.
        userId = ZalveRioApplication.getUserId();
        // Defaults to 0 when nothing is cached, so every switch shows off until the server
        // response is stored.
        int state = SharedPreferencesUtils.getIntValue("notification_receive_messages" + userId, 0);
        int pay_orders_state = SharedPreferencesUtils.getIntValue("notification_pay_orders" + userId, 0);
        int peceipt_orders_state = SharedPreferencesUtils.getIntValue("notification_receipt_orders" + userId, 0);
        int ship_orders_state = SharedPreferencesUtils.getIntValue("notification_ship_orders" + userId, 0);
        //用来记录切换的按钮的状态
        if (state > 0) {
            is_app_push_state = 1;
        } else {
            is_app_push_state = 0;
        }
        if (pay_orders_state > 0) {
            is_app_order_paid_push_state = 1;
        } else {
            is_app_order_paid_push_state = 0;
        }
        if (peceipt_orders_state > 0) {
            is_app_order_receipt_push_state = 1;
        } else {
            is_app_order_receipt_push_state = 0;
        }
        if (ship_orders_state > 0) {
            is_app_order_shipments_push_state = 1;
        } else {
            is_app_order_shipments_push_state = 0;
        }
        mSsNotificationOpen.setState(state > 0);
        mSsNotificationPayOrders.setState(pay_orders_state > 0);
        mSsNotificationReceiptOrders.setState(peceipt_orders_state > 0);
        mSsNotificationShipOrders.setState(ship_orders_state > 0);
        // With the master on, only the order switches can slide and the master can be turned off
        // only by a tap, which goes through judgmentMainState. With it off, the reverse holds and
        // order-switch taps go through judgmentState.
        if (state > 0) {
            mSsNotificationOpen.setSlideable(false);
            mSsNotificationPayOrders.setSlideable(true);
            mSsNotificationReceiptOrders.setSlideable(true);
            mSsNotificationShipOrders.setSlideable(true);
        } else {
            mSsNotificationOpen.setSlideable(true);
            mSsNotificationPayOrders.setSlideable(false);
            mSsNotificationReceiptOrders.setSlideable(false);
            mSsNotificationShipOrders.setSlideable(false);
        }
        // Re-arms every switch after the states above have been applied.
        is_app_push_temp = true;
        is_app_order_paid_push_temp = true;
        is_app_order_shipments_push_temp = true;
        is_app_order_receipt_push_temp = true;
        // Clears the "已关闭" label set while system notifications were off.
        mTvOpen.setText("");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ss_notification_open:
                // Re-checked on every tap because the system setting may have changed while the
                // page was open.
                if (!SimpleSystemServiceUtils.isNotificationEnabled(this)) {//判断系统通知是否打开
                    setState();//如果没有打开就去设置里面开启
                } else {
                    judgmentMainState();//已打开则提示并关闭接收新消息通知
                }
                break;
            case R.id.ss_notification_pay_orders:
                judgmentState();
                break;
            case R.id.ss_notification_receipt_orders:
                judgmentState();
                break;
            case R.id.ss_notification_ship_orders:
                judgmentState();
                break;

        }
    }

    //开启系统通知
    private void setState() {
        // The confirm listener opens the system settings through goToSet; the switches are updated
        // only when onResume runs again.
        DialogManager.getInstance()
                .createShowDialog(
                        this,
                        "即将进入设置中开启系统消息推送," + "“通知和状态栏”—>“应用通知管理”—>" + "“孩宝学院”",
                        "去开启", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SimpleSystemServiceUtils.goToSet(NotificationActivity.this);
                            }
                        }).show();
    }

    //接收新消息通知已开启时, 提示后关闭
    private void judgmentMainState() {
        // Acts only when the cached master value is exactly 1. Its confirm listener sets the
        // switch off, blocks the order switches and sends app_push "0"; is_app_push_temp is left
        // unchanged.
        if (SharedPreferencesUtils.getIntValue("notification_receive_messages" + userId, 0) == 1) {
            DialogManager.getInstance()
                    .createInfoDialog(
                            this,
                            "关闭后您仍可继续收到“提现到账通知”、“系统通知”等重要消息",
                            "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mSsNotificationOpen.setState(false);
                                    is_app_order_paid_push_temp = false;
                                    is_app_order_receipt_push_temp = false;
                                    is_app_order_shipments_push_temp = false;
                                    is_app_push_state = 0;
                                    NoticeSetParams params = new NoticeSetParams();
                                    params.app_push = "0";
                                    presenter.modifyNoticeSetInfo(params);
                                }
                            }).show();
        }
    }

    //接收新消息通知未开启时, 提示先开启
    private void judgmentState() {
        // Acts only when the cached master value is 0, so taps on order switches do nothing while
        // the master is on. Its confirm listener turns the master on and sends app_push "1".
        int state = SharedPreferencesUtils.getIntValue("notification_receive_messages" + userId, 0);
        if (state == 0) {
            DialogManager.getInstance()
                    .createShowDialog(
                            this,
                            "您需要先开启“接收新消息通知”才可继续设置",
                            "开启", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mSsNotificationOpen.setState(true);
                                    is_app_order_paid_push_temp = false;
                                    is_app_order_receipt_push_temp = false;
                                    is_app_order_shipments_push_temp = false;
                                    is_app_push_state = 1;
                                    NoticeSetParams params = new NoticeSetParams();
                                    params.app_push = "1";
                                    presenter.modifyNoticeSetInfo(params);
                                }
                            }).show();
        }
    }

    @Override
    public void getNoticeSetInfoSuccess(NoticeSetInfo result) {
        userId = ZalveRioApplication.getUserId();
        // Stores the server's values as received, whereas modifyNoticeSetInfoSuccess stores them
        // reduced to 0 or 1.
        SharedPreferencesUtils.setInt("notification_receive_messages" + userId, result.getApp_push());
        SharedPreferencesUtils.setInt("notification_pay_orders" + userId, result.getApp_paid_push());
        SharedPreferencesUtils.setInt("notification_receipt_orders" + userId, result.getApp_receipt_push());
        SharedPreferencesUtils.setInt("notification_ship_orders" + userId, result.getApp_shipments_push());
        // Rebuilds the switches from the values just stored. The flags are reset afterwards
        // because the system-disabled branch of initViewData does not reset them itself.
        initViewData();
        is_app_push_temp = true;
        is_app_order_paid_push_temp = true;
        is_app_order_shipments_push_temp = true;
        is_app_order_receipt_push_temp = true;
    }

    @Override
    public void getNoticeSetInfoFail(Exception e) {
        // Falls back to whatever values are already cached for this user.
        initViewData();
    }

    @Override
    public void modifyNoticeSetInfoSuccess(NoticeSetInfo result) {
        // Caches every field as 0 or 1 and sets which switches can slide from the master value.
        // The switch states themselves are left as the user set them.
        if (result.getApp_push() > 0) {
            mSsNotificationOpen.setSlideable(false);
            mSsNotificationPayOrders.setSlideable(true);
            mSsNotificationReceiptOrders.setSlideable(true);
            mSsNotificationShipOrders.setSlideable(true);
            SharedPreferencesUtils.setInt("notification_receive_messages" + userId, 1);
        } else {
            mSsNotificationOpen.setSlideable(true);
            mSsNotificationPayOrders.setSlideable(false);
            mSsNotificationReceiptOrders.setSlideable(false);
            mSsNotificationShipOrders.setSlideable(false);
            SharedPreferencesUtils.setInt("notification_receive_messages" + userId, 0);
        }
        if (result.getApp_paid_push() > 0) {
            SharedPreferencesUtils.setInt("notification_pay_orders" + userId, 1);
        } else {
            SharedPreferencesUtils.setInt("notification_pay_orders" + userId, 0);
        }
        if (result.getApp_receipt_push() > 0) {
            SharedPreferencesUtils.setInt("notification_receipt_orders" + userId, 1);
        } else {
            SharedPreferencesUtils.setInt("notification_receipt_orders" + userId, 0);
        }
        if (result.getApp_shipments_push() > 0) {
            SharedPreferencesUtils.setInt("notification_ship_orders" + userId, 1);
        } else {
            SharedPreferencesUtils.setInt("notification_ship_orders" + userId, 0);
        }
        is_app_push_temp = true;
        is_app_order_paid_push_temp = true;
        is_app_order_shipments_push_temp = true;
        is_app_order_receipt_push_temp = true;
    }

    @Override
    public void modifyNoticeSetInfoFail(Exception e) {
        ToastUtils.showShort("修改失败");
        // Reloads the cached values, which restores each switch, its *_state field and all *_temp
        // flags to the last saved settings.
        initViewSet();
    }
}
