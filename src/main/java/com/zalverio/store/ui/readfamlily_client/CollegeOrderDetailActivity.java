/*
 * Shows one college course order. initData reads the order id from the launching intent and asks
 * the presenter for the order, and the presenter answers through onGetOrderInfoSuccess or
 * onGetOrderInfoError. On success the order is kept in mOrderInfo and rendered section by section;
 * whatStatusToShow must run first because it sets the two flags that the delivery and payment
 * sections read. The bottom payment bar hands payment and cancellation to the presenter and runs a
 * CountTimerHelper countdown that reloads the order when it ends. The page stays hidden behind a
 * loading dialog until the completion flags let toShowErrorOrContent reveal the content or an
 * error overlay.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.UpdateOrderInfoEvent;
import com.zalverio.store.eventbusbean.WxPayErrorEvent;
import com.zalverio.store.eventbusbean.WxPayNextEvent;
import com.zalverio.store.ui.readfamlily_client.adapter.SimpleGoodsAdapter;
import com.zalverio.store.ui.readfamlily_client.adapter.SimpleThemeAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeOrderDetailContract;
import com.zalverio.store.ui.readfamlily_client.dialog.OrderGoodsDialog;
import com.zalverio.store.ui.readfamlily_client.helper.CountTimerHelper;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeOrderDetailPresenterImpl;
import com.zalverio.store.utils.AppCheckUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ReboundScrollView;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class CollegeOrderDetailActivity extends UBaseActivity<CollegeOrderDetailContract.Presenter> implements CollegeOrderDetailContract.View {

    @BindView(R.id.tv_order_id_order_detail)
    TextView mTvOrderIdOrderDetail;

    @BindView(R.id.btn_copy_order_detail)
    TextView mBtnCopyOrderDetail;

    @BindView(R.id.sc_whole_order_act_detail)
    ReboundScrollView mScWholeOrderActDetail;

    /**
     * Order id taken from the "order_id" intent extra; it is the key for every reload and is
     * forwarded to the delivery detail screen.
     */
    private String mOrder_id;

    @BindView(R.id.tv_pay_method_order_detail)
    TextView mTvPayMethodOrderDetail;

    @BindView(R.id.tv_order_from_order_detail)
    TextView mTvOrderFromOrderDetail;

    //支付状态显示；
    @BindView(R.id.iv_transaction_status_order_act_detail)
    ImageView iv_transaction_status_order_act_detail;

    @BindView(R.id.tv_transaction_status_order_act_detail)
    TextView tv_transaction_status_order_act_detail;

    //交易明细布局
    @BindView(R.id.ll_transaction)
    View ll_transaction;
    @BindView(R.id.tv_trans_title)
    TextView tv_trans_title;
    @BindView(R.id.tv_trans_name)
    TextView tv_trans_name;
    @BindView(R.id.tv_trans_sn)
    TextView tv_trans_sn;
    @BindView(R.id.tv_trans_status)
    TextView tv_trans_status;


    //是否显示投递信息
    private boolean isShowDeliverMsg;

    /**
     * Set by whatStatusToShow from order_status and read by showPayLayout; true only for status 1.
     */
    private boolean isShowPayLayout;

    //商品信息
    @BindView(R.id.ll_goods)
    View ll_goods;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_course_price)
    TextView tv_course_price;
    @BindView(R.id.rv_themes)
    RecyclerView rv_themes;
    @BindView(R.id.rl_expand)
    View rl_expand;
    @BindView(R.id.tv_expand)
    TextView tv_expand;
    @BindView(R.id.iv_expand)
    ImageView iv_expand;
    @BindView(R.id.rl_goods_book)
    RelativeLayout rl_goods_book;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_good_num)
    TextView tv_good_num;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.rv_mask)
    View rv_mask;


    //支付信息
    //金钱计算
    @BindView(R.id.rl_order_money)
    View rl_order_money;
    @BindView(R.id.tv_order_money_title)
    TextView tv_order_money_title;
    @BindView(R.id.tv_order_money_pay)
    TextView tv_order_money_pay;

    @BindView(R.id.ll_pay_layout)
    View ll_pay_layout;

    @BindView(R.id.rl_pay_time)
    RelativeLayout rl_pay_time;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_address_detail)
    TextView tv_address_detail;

    @BindView(R.id.btn_alipay)
    TextView btn_alipay;
    @BindView(R.id.btn_wechat_pay)
    TextView btn_wechat_pay;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.tv_pay_count)
    TextView tv_pay_count;

    @BindView(R.id.ll_pay_detail)
    View ll_pay_detail;
    @BindView(R.id.rl_cancel)
    View rl_cancel;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    /**
     * Latest order returned by the presenter, replaced on each reload; the click listeners read it
     * at click time, so they act on the newest order rather than the one present when they were
     * attached.
     */
    private CollegeOrder mOrderInfo;
    /**
     * Drives the payment countdown; it is released before each new countdown and in onDestroy,
     * then set to null.
     */
    CountTimerHelper timer = new CountTimerHelper();

    @Override
    public int onSetLayoutId() {
        return R.layout.college_order_act_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeOrderDetailContract.Presenter onSetPresent() {
        return new CollegeOrderDetailPresenterImpl(this);
    }

    @Override
    public void initData() {
        // getStringExtra gives null when the extra is missing, and that null is still passed on to
        // the presenter by getData.
        mOrder_id = getIntent().getStringExtra("order_id");
        // The content stays hidden until toShowErrorOrContent makes it visible for a successful
        // load.
        mScWholeOrderActDetail.setVisibility(View.INVISIBLE);
        getData();
    }

    private void getData() {
        // Without a network the request is skipped and the error overlay is shown directly; the
        // retry callback set in bindEvent calls back into this method.
        if (checkHttp()) {
            showLoadingDialog();
            // Clearing the flag before the request keeps toShowErrorOrContent from revealing
            // anything until the presenter replies.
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

        // Copies the text currently shown in the order number view, which showOrderPayDetail fills
        // from order_sn, not the intent's order_id.
        mBtnCopyOrderDetail.setOnClickListener(v -> {
            String id = mTvOrderIdOrderDetail.getText().toString();
            SimpleSystemServiceUtils.copyContent(mContext, id);
            ToastUtils.showShort("订单编号已成功复制");
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    //info
    @Override
    public void onGetOrderInfoSuccess(CollegeOrder orderInfo) {
        // Marked before the null check so that even the null path below can pass the gate in
        // toShowErrorOrContent and dismiss the loading dialog.
        infoApiCompleted = true;
        mOrderInfo = orderInfo;
        if (orderInfo == null) {
            toShowErrorOrContent("error");
            return;
        }
        showOverLay("content");
        // Must come first: it sets isShowDeliverMsg and isShowPayLayout, which showDeliverMsg and
        // showPayLayout read, so running it later would render with the previous order's flags.
        whatStatusToShow();
        showDeliverMsg();
        showGoods();
        showCountMoney();
        showOrderPayDetail();
        showPayLayout();
        // Reveals the scroll view and scrolls it to the top once both completion flags are set.
        toShowErrorOrContent("content");

    }

    @Override
    public void onGetOrderInfoError() {
        // Both flags are set so the gate in toShowErrorOrContent opens and the error overlay
        // replaces the loading dialog.
        infoApiCompleted = true;
        shipApiCompleted = true;
        toShowErrorOrContent("error");
    }

    //取消订单，更改订单状态为closed
    @Override
    public void onPutOrderStatusClosedByOrderId_Success(Void result) {
        // The WxPayNextEvent handler in this class answers by calling getData, so the page reloads
        // and shows the order with its new status.
        EventBus.getDefault().post(new WxPayNextEvent());
    }

    @Override
    public void onPutOrderStatusClosedByOrderId_Error() {
        ToastUtils.showShort("取消订单失败");
    }

    @Override
    public Activity getContext() {
        return mContext;
    }

    private boolean infoApiCompleted = false;
    /**
     * Starts true and is only ever set to true in this class, so the gate in toShowErrorOrContent
     * follows infoApiCompleted alone.
     */
    private boolean shipApiCompleted = true;

    private void toShowErrorOrContent(String status) {
        // While either request is still pending the call does nothing, leaving the loading dialog
        // up.
        if (infoApiCompleted && shipApiCompleted) {
            //info和ship接口都返回了,所以可以错误处理状态处理了
            hideLoadingDialog();
            switch (status) {
                case "content":
                    showOverLay("content");
                    mScWholeOrderActDetail.setVisibility(View.VISIBLE);
                    //先置顶
                    mScWholeOrderActDetail.post(() -> mScWholeOrderActDetail.fullScroll(View.FOCUS_UP));
                    break;
                case "empty":
                    showOverLay("empty");
                    break;
                case "error":
                    showOverLay("error");
                    break;
                // Any unknown status string falls back to the empty overlay.
                default:
                    showOverLay("empty");
                    break;
            }
        }
    }


    //底部操作状态的显示
    private void showPayLayout() {
        // Clearing running countdowns first keeps a reload, or an order that is no longer unpaid,
        // from leaving an old timer writing into tv_pay_count.
        timer.releaseAllTimer();
        if (isShowPayLayout) {
            ll_pay_layout.setVisibility(View.VISIBLE);
            long timestamp = mOrderInfo.timestamp;
            long created_at = mOrderInfo.created_at;
            long left = mOrderInfo.left_time;
            // The WeChat button is hidden when AppCheckUtils reports WeChat unavailable; otherwise
            // it calls directPay with 1, while the Alipay button below uses 0.
            if (!AppCheckUtils.isWeixinAvilible(mContext)) {
                btn_wechat_pay.setVisibility(View.GONE);
            } else {
                btn_wechat_pay.setVisibility(View.VISIBLE);
                btn_wechat_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.directPay(mOrderInfo.order_id, 1);
                    }
                });
            }
            //支付宝支付
            btn_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.directPay(mOrderInfo.order_id, 0);
                }
            });
            //取消订单
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer.parseInt needs order_id to be a plain decimal integer string; an
                    // empty or null id only shows a toast.
                    if (!TextUtils.isEmpty(mOrderInfo.order_id)) {
                        int orderId = Integer.parseInt(mOrderInfo.order_id);
                        presenter.cancelOrder(orderId);
                    } else {
                        ToastUtils.showShort("订单不存在");
                    }
                }
            });

            // No countdown is shown when left_time is 0; the pay and cancel buttons still work.
            if (left == 0) {
                tv_pay_count.setVisibility(View.GONE);
            } else {
                tv_pay_count.setVisibility(View.VISIBLE);
                // left_time is taken as seconds remaining and turned into an absolute deadline in
                // epoch seconds: with left 900 and a clock of 1,700,000,000 s, endTime is
                // 1,700,000,900.
                long endTime = left + System.currentTimeMillis() / 1000;
                timer.startCountByPosition(tv_pay_count, 0, endTime);
                // When the countdown expires the order is fetched again, so the server's updated
                // status redraws the page and whatStatusToShow decides whether the bar remains.
                timer.setExpiredListener(new CountTimerHelper.CountListener() {
                    @Override
                    public void onCountFinish(int position) {
                        //执行倒计时时间到的流程
                        getData();
                    }
                });
            }

        } else {
            ll_pay_layout.setVisibility(View.GONE);
        }
    }

    private void showOrderPayDetail() {
        //支付信息展示
        CollegeOrder.Address address = mOrderInfo.address;
        // Without an address the name and address views keep whatever text they already held.
        if (address != null) {
            String mobile = address.mobile;
            String mobile_country_code = address.mobile_country_code;
            String consignee = address.consignee;
            String address_detail = address.address_detail;
            String province_name = address.province_name;
            String city_name = address.city_name;
            String district_name = address.district_name;
            // Name and phone are joined with a space, and the address appends the 省 and 市 suffixes
            // to the province and city names, so province A and city B give A省B市 followed by
            // district and detail.
            String name = consignee + " " + getPhoneNumber(mobile, mobile_country_code);
            String ads = province_name + "省" + city_name + "市" + district_name + address_detail;
            tv_user_name.setText(name);
            tv_address_detail.setText(ads);
        }

        //支付方式展示
        switch (mOrderInfo.order_status) {
            case 1: {
                mTvPayMethodOrderDetail.setText("未付款");
                mTvPayMethodOrderDetail.setTextColor(getResources().getColor(R.color.promoter_btn_red_ED2B40));
                rl_pay_time.setVisibility(View.GONE);
            }
            break;

            case 5: {
                mTvPayMethodOrderDetail.setText("未付款");
                mTvPayMethodOrderDetail.setTextColor(getResources().getColor(R.color.txt_gray));
                rl_pay_time.setVisibility(View.GONE);
            }
            break;
            default://其他流程都是只显示付款方式
            {
                mTvPayMethodOrderDetail.setTextColor(getResources().getColor(R.color.bg_green_6CDA8C));
                rl_pay_time.setVisibility(View.VISIBLE);
                // pay_method 1 shows Alipay, and any other value shows WeChat.
                if (mOrderInfo.pay_method == 1) {
                    mTvPayMethodOrderDetail.setText("支付宝");
                } else {
                    mTvPayMethodOrderDetail.setText("微信支付");
                }
            }
            break;
        }

        //订单来源展示
        String order_from = mOrderInfo.order_from;
        mTvOrderFromOrderDetail.setText(order_from);
        mTvOrderIdOrderDetail.setText(mOrderInfo.order_sn);

        // Timestamps arrive in seconds and are multiplied by 1000L for Date, so 1,700,000,000
        // becomes 1,700,000,000,000 ms; the L suffix keeps the product in long arithmetic.
        long created_at = mOrderInfo.created_at * 1000L;
        // pay_time is parsed for every status, unpaid ones included, so the field must hold a
        // numeric string or Long.parseLong throws NumberFormatException.
        long pay_time = Long.parseLong(mOrderInfo.pay_time) * 1000L;
        String createTimeFormat = TimeUtil.DEFAULT_DATE_FORMAT.format(new Date(created_at));
        String payTimeFormat = TimeUtil.DEFAULT_DATE_FORMAT.format(new Date(pay_time));
        tv_order_time.setText(createTimeFormat);
        tv_pay_time.setText(payTimeFormat);
    }

    //    2. 展示金钱数量
    private void showCountMoney() {
        int order_status = mOrderInfo.order_status;
        // Statuses 1 and 5 label the amount as payable, all others as paid; the amount string is
        // shown as given after a yen sign.
        if (order_status == 1) {
            tv_order_money_title.setText("应付金额:");
        } else if (order_status == 5) {
            tv_order_money_title.setText("应付金额:");
        } else {
            tv_order_money_title.setText("已付金额:");
        }
        tv_order_money_pay.setText(" ¥" + mOrderInfo.order_amount);
    }

    @NonNull
    private String getPhoneNumber(String user_mobile, String mobile_country_code) {
        String phone;
        if (!TextUtils.isEmpty(mobile_country_code)) {
            phone = "+" + mobile_country_code + " " + user_mobile;
        } else {
            phone = user_mobile;
        }

        if (TextUtils.isEmpty(user_mobile)) {
            phone = "";
        }
        return phone;
    }

    //3. 商品展示 两个部分商品展示
    private void showGoods() {
        // 课程信息展示
        CollegeOrder.Course course = mOrderInfo.course;
        // A missing course leaves the course name, price and theme list as they were.
        if (course != null) {
            String course_name = course.course_name;
            String course_price = course.course_price;
            tv_course_name.setText(course_name);
            tv_course_price.setText("¥" + course_price);
            //主题课程展示
            ArrayList<CollegeOrder.Theme> themes = course.themes;
            if ((null != themes)) {
                // Vertical scrolling is turned off so the theme list lays out all its rows and
                // moves with the outer ReboundScrollView.
                rv_themes.setLayoutManager(new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // More than three themes start collapsed through show type 1 and get the expand
                // toggle; three or fewer use the adapter's default type and no toggle.
                if (themes.size() > 3) {
                    rl_expand.setVisibility(View.VISIBLE);

                    //折叠展示
                    SimpleThemeAdapter adapter = new SimpleThemeAdapter(mContext, themes);
                    adapter.setShowType(1);
                    rv_themes.setAdapter(adapter);
                    tv_expand.setText("展开");
                    iv_expand.setImageResource(R.mipmap.college_course_order_expand);
                    rl_expand.setOnClickListener(new View.OnClickListener() {
                        // Expanded state lives in this listener, so each reload creates a fresh
                        // listener and adapter and starts collapsed again.
                        boolean isExpand = false;

                        @Override
                        public void onClick(View v) {
                            // The toggle switches the adapter between type 0 (expanded) and 1
                            // (collapsed) and redraws the whole list with notifyDataSetChanged.
                            if (CollegeOrderDetailActivity.this.tv_expand != null) {
                                if (!isExpand) {
                                    isExpand = true;
                                    //展开
                                    adapter.setShowType(0);
                                    adapter.notifyDataSetChanged();
                                    tv_expand.setText("收起");
                                    iv_expand.setImageResource(R.mipmap.college_course_order_retract);
                                } else {
                                    isExpand = false;
                                    //收缩
                                    adapter.setShowType(1);
                                    adapter.notifyDataSetChanged();
                                    tv_expand.setText("展开");
                                    iv_expand.setImageResource(R.mipmap.college_course_order_expand);
                                }
                            }
                        }
                    });

                } else {
                    rl_expand.setVisibility(View.GONE);
                    SimpleThemeAdapter adapter = new SimpleThemeAdapter(mContext, themes);
                    rv_themes.setAdapter(adapter);
                }
            }

        }

        //商品的展示 绘本商品订单信息展示
        ArrayList<CollegeOrder.Good> goods = mOrderInfo.goods;
        // goods is read without a null check, so the order must carry a list, empty when there are
        // no goods.
        if (goods.size() == 0) {
            rl_goods_book.setVisibility(View.GONE);
        } else {
            rl_goods_book.setVisibility(View.VISIBLE);
            String goods_amount = mOrderInfo.goods_amount;
            int goods_counts = mOrderInfo.goods_counts;
            tv_goods_price.setText("¥" + goods_amount);
            tv_good_num.setText("共" + (goods_counts) + "件");
            // Horizontal scrolling is disabled, so only the items that fit in the row are visible.
            rv_goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            rv_goods.setAdapter(new SimpleGoodsAdapter(mContext, goods));

            // The decision uses goods_counts from the order, not the list size; above three the
            // mask is shown and the count text gains dot and arrow icons and opens
            // OrderGoodsDialog with goods_order_id and the count.
            if (goods_counts > 3) {
                rv_mask.setVisibility(View.VISIBLE);
                Drawable dot = getResources().getDrawable(R.mipmap.college_course_order_dot);
                Drawable arrow = getResources().getDrawable(R.mipmap.college_course_mine_arrow);
                tv_good_num.setCompoundDrawablesWithIntrinsicBounds(dot, null, arrow, null);
                tv_good_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOrderInfo != null) {
                            OrderGoodsDialog orderGoodsDialog = OrderGoodsDialog.newInstance(mOrderInfo.goods_order_id + "", mOrderInfo.goods_counts);
                            orderGoodsDialog.show(getSupportFragmentManager(), null);
                        }
                    }
                });
            } else {
                rv_mask.setVisibility(View.GONE);
                // Clearing the drawables matters because this view is reused across reloads and
                // could still carry the icons from an earlier order.
                tv_good_num.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

    }

    private void showDeliverMsg() {
        // The section needs at least one of invoice number, carrier, sn, age group or theme name
        // to be non-empty.
        boolean hasValue = false;
        if (mOrderInfo.latest_shipping != null) {
            if (!TextUtils.isEmpty(mOrderInfo.latest_shipping.invoice_no)
                    || !TextUtils.isEmpty(mOrderInfo.latest_shipping.shipping_name)
                    || !TextUtils.isEmpty(mOrderInfo.latest_shipping.sn)
                    || !TextUtils.isEmpty(mOrderInfo.latest_shipping.age_group)
                    || !TextUtils.isEmpty(mOrderInfo.latest_shipping.theme_name)) {
                hasValue = true;
            }
        }
        // It is shown only for paid orders, as set by whatStatusToShow, and only when the check
        // above found a value.
        if (isShowDeliverMsg && hasValue) {
            CollegeOrder.Ship latest_shipping = mOrderInfo.latest_shipping;
            ll_transaction.setVisibility(View.VISIBLE);
            // sn and age_group are parsed with NumberFormatterUtils.parseInt, and the parsed sn is
            // passed through numberArab2CN for the title.
            String snCN = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(latest_shipping.sn));
            int age = NumberFormatterUtils.parseInt(latest_shipping.age_group);
            String ageString;
            // Age groups 1 to 6 map to one-year ranges, so 3 gives 2-3岁; any other parsed value
            // falls back to the raw age_group string.
            switch (age) {
                case 1:
                    ageString = "0-1岁";
                    break;
                case 2:
                    ageString = "1-2岁";
                    break;
                case 3:
                    ageString = "2-3岁";
                    break;
                case 4:
                    ageString = "3-4岁";
                    break;
                case 5:
                    ageString = "4-5岁";
                    break;
                case 6:
                    ageString = "5-6岁";
                    break;
                default:
                    ageString = latest_shipping.age_group;
                    break;
            }
            // The title is the age range, 主题 with the converted sn, then the Chinese and English
            // theme names, separated by spaces.
            String name = ageString +
                    " 主题" + snCN
                    + " " + latest_shipping.theme_name + " " + latest_shipping.theme_en_name;
            tv_trans_title.setText(name);

            // An empty carrier or waybill number is shown as 无 instead of a blank.
            if (TextUtils.isEmpty(latest_shipping.shipping_name)) {
                tv_trans_name.setText("物流公司： 无");
            } else {
                tv_trans_name.setText("物流公司：" + latest_shipping.shipping_name);
            }
            if (TextUtils.isEmpty(latest_shipping.invoice_no)) {
                tv_trans_sn.setText("运单编号： 无");
            } else {
                tv_trans_sn.setText("运单编号：" + latest_shipping.invoice_no);
            }

            //配置物流的状态
            int shipping_status = latest_shipping.shipping_status;
            // Only statuses 0, 1 and 2 set text and color; any other value leaves tv_trans_status
            // as it was.
            switch (shipping_status) {
                case 0: {
                    tv_trans_status.setText("待发货");
                    tv_trans_status.setTextColor(this.getResources().getColor(R.color.promoter_btn_red_ED2B40));
                    break;
                }
                case 1: {
                    tv_trans_status.setText("已发货");
                    tv_trans_status.setTextColor(this.getResources().getColor(R.color.promoter_btn_red_ED2B40));
                    break;
                }
                case 2: {
                    tv_trans_status.setText("已收货");
                    tv_trans_status.setTextColor(this.getResources().getColor(R.color.bg_green_6CDA8C));
                    break;
                }
            }
            // Opens the delivery detail screen with the same order_id extra this screen was
            // started with.
            ll_transaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", mOrder_id);
                    turnToAct(CollegeOrderDeliverDetailActivity.class, bundle);
                }
            });
        } else {
            ll_transaction.setVisibility(View.GONE);
        }
    }

    private void whatStatusToShow() {
        String transactionStatus;
        int resId;
        // Status 1 is awaiting payment with the pay bar, 5 is closed with neither section, and any
        // other status is paid, enabling the delivery section and hiding the pay bar.
        switch (mOrderInfo.order_status) {
            case 1: {
                transactionStatus = "等待付款";
                resId = R.mipmap.college_course_order_wait;
                isShowDeliverMsg = false;
                isShowPayLayout = true;
            }
            break;
            case 5: {
                transactionStatus = "交易关闭";
                resId = R.mipmap.college_course_order_closed;
                isShowDeliverMsg = false;
                isShowPayLayout = false;
            }
            break;
            default://其他流程都是只显示付款
            {
                transactionStatus = "已付款";
                resId = R.mipmap.college_course_order_payed;
                isShowDeliverMsg = true;
                isShowPayLayout = false;
            }
            break;
        }
        tv_transaction_status_order_act_detail.setText(transactionStatus);
        iv_transaction_status_order_act_detail.setImageResource(resId);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UpdateOrderInfoEvent updateOrderInfoEvent) {
    }

    @Override
    protected void onDestroy() {
        // Timers are stopped before the field is cleared so no countdown keeps running or triggers
        // a reload after the activity is gone.
        timer.releaseAllTimer();
        timer = null;
        super.onDestroy();
    }
    //以下是支付相关的内容----------------------------------------

    //支付
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(WxPayNextEvent nextEvent) {
        // Reloads after a payment or a cancellation, which refreshes status, amounts and the pay
        // bar.
        getData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(WxPayErrorEvent nextEvent) {
    }

}
