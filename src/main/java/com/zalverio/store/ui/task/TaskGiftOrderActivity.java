/*
 * Collects a delivery address for a gift order and then places, updates or pays that order through
 * the presenter. initData chooses the path from the "order_id" extra: with no id it asks the
 * presenter for the user's addresses, and with an id it loads that order and fills the address
 * panel from it. The id of the address on screen is kept in mAddressId, and both pay buttons
 * refuse to act while it is 0. Address results, order details and AddressListEvent posts handled
 * in onUserEvent all overwrite it. isAddressChange records a switch away from an earlier address,
 * and it makes the pay buttons send the new address for an existing order instead of paying it
 * directly.
 */
package com.zalverio.store.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.AddressListEvent;
import com.zalverio.store.eventbusbean.RefreshExchangeStore;
import com.zalverio.store.ui.mine.AddressListActivity;
import com.zalverio.store.ui.mine.CreateEditAddressActivity;
import com.zalverio.store.ui.task.contract.TaskGiftOrderContract;
import com.zalverio.store.ui.task.presenter.TaskGiftOrderPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskGiftOrderActivity extends UBaseActivity<TaskGiftOrderContract.Presenter> implements TaskGiftOrderContract.View {
    private final static int CREATE_ORDER = 0;
    private final static int EDIT_ORDER = 1;

    private int type;
    /**
     * Id of the address shown in the panel; 0 means no address, which blocks both pay buttons.
     */
    private int mAddressId;
    private int mGoodsCount = 1;
    private int mExchangeId = 0;
    /**
     * Empty until an order exists: it comes from the "order_id" extra or from onGetOrderId.
     * Whether it is empty decides between placing a new order and acting on this one.
     */
    private String orderId;
    /**
     * Set only in onUserEvent, when a non-delete event replaces a nonzero address with a different
     * id; nothing here resets it.
     */
    private boolean isAddressChange;

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.rl_address_empty)
    RelativeLayout rl_address_empty;
    @BindView(R.id.ll_address_empty)
    ViewGroup ll_address_empty;
    @BindView(R.id.rl_address_layout)
    LinearLayout rl_address_layout;
    @BindView(R.id.rl_address)
    ViewGroup rl_address;
    @BindView(R.id.rl_choose_address)
    RelativeLayout rl_choose_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.btn_wechat_pay)
    TextView btn_wechat_pay;
    @BindView(R.id.btn_alipay)
    TextView btn_alipay;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_task_gift_order;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public TaskGiftOrderContract.Presenter onSetPresent() {
        return new TaskGiftOrderPresenterImpl(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        // All three address containers start hidden, so nothing shows until the presenter answers
        // and onGetAddressNext or onGetOrderNext reveals one.
        rl_address_empty.setVisibility(View.GONE);
        ll_address_empty.setVisibility(View.GONE);
        rl_address_layout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(orderId)) {
            type = CREATE_ORDER;
            // No order yet, so fetch the user's addresses and let onGetAddressNext pick one.
            presenter.initAddress();
        } else {
            type = CREATE_ORDER;
            // An existing order: load it so that onGetOrderNext fills the panel from the order's
            // own address.
            presenter.getOrderInfo(orderId);
        }
    }

    @Override
    public void bindEvent() {
        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAnimFinish();
            }
        });
        rl_address_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(CreateEditAddressActivity.class);
            }
        });

        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both the address row and the choose row open AddressListActivity with
                // it_select_mode set to true.
                bundle.putBoolean("it_select_mode", true);
                turnToAct(AddressListActivity.class,bundle);
            }
        });

        rl_choose_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("it_select_mode", true);
                turnToAct(AddressListActivity.class,bundle);
            }
        });

        btn_wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an address a short toast asks for one and nothing is sent. With no order
                // yet, orderOrder places one. For an existing order, a changed address goes
                // through changeOrder and an unchanged one through directPay. This button passes 1
                // as the last argument and btn_alipay passes 0.
                if (mAddressId == 0) {
                    ToastUtils.showShort("请填写收货地址");
                    return;
                }

                // Example: order "A1" opened with address 7, and the user picks 9. isAddressChange
                // is true, so the call is changeOrder("A1", 9, 1).
                if (isAddressChange) {

                    if(TextUtils.isEmpty(orderId)){
                        presenter.orderOrder(mAddressId, 1);
                    }else {
                        presenter.changeOrder(orderId, mAddressId, 1);
                    }

                } else {
                    if(TextUtils.isEmpty(orderId)){
                        presenter.orderOrder(mAddressId, 1);

                    }else {
                        presenter.directPay(orderId, 1);
                    }
                }
            }
        });

        btn_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same decision tree as the other button, except that 0 is the final argument in
                // every call.
                if (mAddressId == 0) {
                    ToastUtils.showShort("请填写收货地址");
                    return;
                }

                if (isAddressChange) {

                    if(TextUtils.isEmpty(orderId)){
                        presenter.orderOrder(mAddressId, 0);
                    }else {
                        presenter.changeOrder(orderId, mAddressId, 0);
                    }

                } else {
                    if(TextUtils.isEmpty(orderId)){
                        presenter.orderOrder(mAddressId, 0);

                    }else {
                        presenter.directPay(orderId, 0);
                    }
                }

            }
        });
    }

    @Override
    public void onGetAddressError() {

    }

    @Override
    public void onGetAddressNext(List<GetUserAddressesResponse> result) {

        // A null or empty list shows the add-address prompt. Otherwise the first entry with
        // is_default_address == 1 wins; e.g. flags [0,1,1] pick index 1.
        if (result != null && !result.isEmpty()) {

            int targetIndex = -1;
            for (int i = 0; i < result.size(); i++) {

                GetUserAddressesResponse item = result.get(i);
                if (item.is_default_address == 1) {
                    targetIndex = i;
                    break;
                }

            }

            // No entry is marked default, so fall back to the first address, e.g. flags [0,0] pick
            // index 0.
            if (targetIndex == -1) {
                targetIndex = 0;
            }

            GetUserAddressesResponse addressesResponse = result.get(targetIndex);
            showAddress(addressesResponse);

        } else {
            showEmptyAddressLayout();
        }
    }

    /**
     * Shows both empty-state views and hides the filled panel. It does not clear mAddressId, so
     * onUserEvent sets it to 0 before calling this.
     */
    private void showEmptyAddressLayout() {
        rl_address_empty.setVisibility(View.VISIBLE);
        ll_address_empty.setVisibility(View.VISIBLE);
        rl_address_layout.setVisibility(View.GONE);
        enableBtn();
    }

    public void enableBtn() {

    }

    /**
     * item must not be null, since its fields are read directly. The address line joins province,
     * city, district and detail with no separator, e.g. "A"+"B"+"C"+"12 Road" gives "ABC12 Road".
     * The phone line is the country code, a space, then the number.
     */
    private void showAddress(GetUserAddressesResponse item) {
        mAddressId = item.address_id;
        rl_address_layout.setVisibility(View.VISIBLE);
        ll_address_empty.setVisibility(View.GONE);
        rl_address_empty.setVisibility(View.GONE);
        String phone = item.mobile_country_code + " " + item.mobile;

        String province_name = item.province_name;
        String city_name = item.city_name;
        String district_name = item.district_name;

        String address_detail = item.address_detail;

        String finalDetail = province_name + city_name + district_name + address_detail;
        tv_name.setText(item.consignee);
        tv_phone.setText(phone);
        tv_address.setText(finalDetail);
        enableBtn();
    }

    @Override
    public void onOrderError() {
        // The failure path notifies other screens through EventBus with a RefreshExchangeStore
        // event and changes nothing on this screen.
        EventBus.getDefault().post(new RefreshExchangeStore());

    }

    @Override
    public Activity getContext() {
        return mContext;
    }

    @Override
    public void onGetOrderError() {

    }

    @Override
    public void onGetOrderNext(OrderInfo orderInfo) {

        // Fills the panel from the order rather than from the address list. The id arrives as a
        // string and is parsed by NumberFormatterUtils, and the address text is the order's single
        // address_detail, without the province, city and district prefix that showAddress adds.
        mAddressId = NumberFormatterUtils.parseInt(orderInfo.getAddress_id());
        rl_address_layout.setVisibility(View.VISIBLE);
        ll_address_empty.setVisibility(View.GONE);
        rl_address_empty.setVisibility(View.GONE);

        String phone = orderInfo.getMobile_country_code() + " " + orderInfo.getMobile();

        String finalDetail = orderInfo.getAddress_detail();
        tv_name.setText(orderInfo.getConsignee());
        tv_phone.setText(phone);
        tv_address.setText(finalDetail);
    }

    @Override
    public void onGetOrderId( String order_id) {
        // Keeps the id the presenter reports for a placed order, so that later button presses take
        // the orderId branches (changeOrder or directPay) instead of placing another order.
        this.orderId = order_id;
    }

    /**
     * Runs on the main thread because it updates views. A delete event matters only when it
     * removes the address on screen: the panel then moves to the event's addressBean if one is
     * given, or else mAddressId goes to 0 and the empty prompt shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AddressListEvent event) {
        GetUserAddressesResponse addressBean = event.addressBean;
        int newAddressId = NumberFormatterUtils.parseInt(event.address_id);

        if (event.isDelete) {

            if (mAddressId == newAddressId) {
                if (addressBean != null) {
                    mAddressId = addressBean.address_id;
                    showAddress(addressBean);
                } else {
                    mAddressId = 0;
                    showEmptyAddressLayout();
                }
            }
        } else {

            // A change is marked only when an earlier address existed: 7 to 9 sets the flag, while
            // 0 to 9 (the first choice) and 9 to 9 do not.
            if (mAddressId != 0 && mAddressId != newAddressId) {
                isAddressChange = true;
            }

            mAddressId = newAddressId;
            // addressBean must not be null on this path. showAddress then overwrites mAddressId
            // with addressBean.address_id, and that id is the one the pay buttons send.
            showAddress(addressBean);
        }
    }

}
