/*
 * Lets the user choose a quantity and a shipping address, then places an order for one goods item
 * paid with scholarship points. initData reads the per-item cost, goods name, current balance and
 * exchange id from the launching Intent, hides both address panels and asks the presenter for the
 * address list. onGetAddressNext then shows the default address, or the first one. The count,
 * address id and balance are shared state: each handler that changes the count or the address
 * re-runs enableBtn, which only dims the order button by alpha, while the order click repeats
 * those checks itself before calling the presenter. Addresses picked on the list screen come back
 * as AddressListEvent through the EventBus subscriber.
 */
package com.zalverio.store.ui.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.AddressListEvent;
import com.zalverio.store.eventbusbean.RefreshExchangeStore;
import com.zalverio.store.eventbusbean.RefreshPromoterInfo;
import com.zalverio.store.ui.exchange.contract.ExchangeOrderContract;
import com.zalverio.store.ui.exchange.presenter.ExchangeOrderPresenterImpl;
import com.zalverio.store.ui.mine.AddressListActivity;
import com.zalverio.store.ui.mine.CreateEditAddressActivity;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 奖学金兑换商品订单
 */
public class ExchangeOrderActivity extends UBaseActivity<ExchangeOrderContract.Presenter> implements ExchangeOrderContract.View {


    @BindView(R.id.rl_address_empty)
    RelativeLayout rl_address_empty;

    @BindView(R.id.rl_address_layout)
    LinearLayout rl_address_layout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.rl_address)
    ViewGroup rl_address;

    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_count_ss)
    TextView tv_count_ss;

    @BindView(R.id.iv_less)
    ImageView iv_less;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.tv_change_btn)
    TextView tv_change_btn;

    @BindView(R.id.rl_choose_address)
    RelativeLayout rl_choose_address;

    @BindView(R.id.tv_current_ss)
    TextView tv_current_ss;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.nbv)
    NavigationBarView nbv;

    /**
     * Starts at 1, and the minus handler never lets it drop below 1; the plus handler has no upper
     * limit.
     */
    private int mGoodsCount = 1;
    /**
     * 0 means no address is selected, and both enableBtn and the order click treat 0 as missing.
     */
    private int mAddressId;
    private int mCurrentSs;
    /**
     * Exchange id from the Intent, passed unchanged to presenter.orderOrder.
     */
    private int mExchangeId=0;
    /**
     * The total is mSingleSS * mGoodsCount, e.g. 30 * 3 = 90, and it is compared against
     * mCurrentSs.
     */
    private int mSingleSS;//单件商品所需奖学金
    private String mGoodsName;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_ex_order;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ExchangeOrderContract.Presenter onSetPresent() {
        return new ExchangeOrderPresenterImpl(this);
    }

    @Override
    public void initData() {


        Intent intent = getIntent();
        // Missing extras default to 0; with mSingleSS at 0, every count costs 0 and passes the
        // balance check.
        mSingleSS = intent.getIntExtra("it_single_ss",0);
        mGoodsName = intent.getStringExtra("it_goods_name");
        mCurrentSs = intent.getIntExtra("it_current_ss",0);
        mExchangeId = intent.getIntExtra("it_exchange_id",0);

        // Both address panels stay hidden until onGetAddressNext decides which one to show.
        rl_address_empty.setVisibility(View.GONE);
        rl_address_layout.setVisibility(View.GONE);
        presenter.initAddress();

        tv_current_ss.setText("当前奖学金"+mCurrentSs);
        tv_title.setText("兑换"+mGoodsName);
        tv_num.setText(mGoodsCount+"");
        // The count starts at 1 here, so the total shown equals the single-item cost.
        tv_count_ss.setText(mSingleSS+"");

        // Only the minus button is styled here; the order button's alpha is first set when the
        // address result reaches enableBtn.
        enableLess();
    }

    /**
     * Purely visual: the minus click handler enforces the floor of 1 on its own.
     */
    private void enableLess(){
        if (mGoodsCount == 1){//兑换数量为1时，减号按钮不可用
            iv_less.setAlpha(0.5f);
        }
        else {
            iv_less.setAlpha(1f);
        }
    }

    @Override
    public void bindEvent() {

        //页面导航栏左按钮，返回上一页
        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAnimFinish();
            }
        });

        //点击跳转到添加新地址页面
        rl_address_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page for creating a new address when the list is empty.
                turnToAct(CreateEditAddressActivity.class);
            }
        });

        //点击进入收货地址列表页面
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select mode asks the list screen to return a choice, which arrives later through
                // onUserEvent.
                Bundle bundle = new Bundle();
                bundle.putBoolean("it_select_mode", true);
                turnToAct(AddressListActivity.class,bundle);
            }
        });


        // A second entry point to the same select-mode address list as rl_address.
        rl_choose_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("it_select_mode", true);
                turnToAct(AddressListActivity.class,bundle);
            }
        });

        //点击"立即兑换"调用下单接口
        tv_change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ordering is blocked when no address is picked, the count is 0 or the total
                // exceeds the current scholarship.
                if (mAddressId != 0 && mGoodsCount != 0 && mSingleSS * mGoodsCount <= mCurrentSs){//已选地址且数量有效时才下单
                    presenter.orderOrder(mGoodsCount,mExchangeId,mAddressId);
                }
            }
        });

        //增加商品兑换数量（加号按钮）
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising the count past what the balance covers is allowed; enableBtn then dims
                // the button instead of blocking the increment.
                mGoodsCount++;
                double need_scholarships = mSingleSS * mGoodsCount;
                tv_num.setText(mGoodsCount + "");
                tv_count_ss.setText((int) need_scholarships + "");

                enableBtn();
                enableLess();

            }
        });

        //减少商品兑换数量（减号按钮）
        iv_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a count of 1 the click is ignored, so the count never reaches 0 from this
                // button.
                if (mGoodsCount > 1) {
                    mGoodsCount--;

                    double need_scholarships = mSingleSS * mGoodsCount;
                    tv_num.setText(mGoodsCount + "");
                    tv_count_ss.setText((int) need_scholarships + "");
                    enableBtn();
                    enableLess();
                }
            }
        });
    }


    /**
     * Picks the first address with is_default_address == 1 and falls back to index 0; e.g. flags
     * [0, 1, 1] select index 1.
     */
    @Override
    public void onGetAddressNext(List<GetUserAddressesResponse> result) {

        //收货地址列表为空时，显示添加收货地址控件
        if (result == null || result.isEmpty()) {
            showEmptyAddressLayout();
            return;
        }

        //收货地址列表不为空时，选择地址的逻辑
        GetUserAddressesResponse addressesResponse = null;
        int targetIndex = -1;

        for (int i = 0; i < result.size(); i++) {
            GetUserAddressesResponse item = result.get(i);
            if (item.is_default_address == 1) {//默认地址
                targetIndex = i;
                break;
            }
        }

        if (targetIndex == -1) {//收货地址列表中没有默认地址时，显示第一个地址
            targetIndex = 0;
        }

        //显示默认地址（如果有的话）
        addressesResponse = result.get(targetIndex);
        showAddress(addressesResponse);
    }


    //地址列表为空时，显示"添加收货地址"控件，隐藏"选择地址"控件
    private void showEmptyAddressLayout() {
        rl_address_empty.setVisibility(View.VISIBLE);
        rl_address_layout.setVisibility(View.GONE);

        enableBtn();
    }


    /**
     * 控制"立即兑换"按钮的显示状态
     */
    public void enableBtn() {
        double need_scholarships = mSingleSS * mGoodsCount;
        if (need_scholarships > mCurrentSs) {
            tv_change_btn.setAlpha(0.5f);
        }
        else if (mAddressId == 0 || mGoodsCount == 0) {
            tv_change_btn.setAlpha(0.5f);
        }
        else {
            tv_change_btn.setAlpha(1f);
        }
    }


    //展示地址item
    private void showAddress(GetUserAddressesResponse item) {
        // mAddressId is stored before enableBtn runs, so the button state reflects the newly shown
        // address.
        mAddressId = item.address_id;
        rl_address_layout.setVisibility(View.VISIBLE);
        rl_address_empty.setVisibility(View.GONE);

        // Shown as the country code, a space, then the number.
        String phone = item.mobile_country_code + " " + item.mobile;
        String province_name = item.province_name;
        String city_name = item.city_name;
        String district_name = item.district_name;
        String address_detail = item.address_detail;

        // The region names and the detail are joined with no separator.
        String finalDetail = province_name + city_name + district_name + address_detail;

        tv_name.setText(item.consignee);
        tv_phone.setText(phone);
        tv_address.setText(finalDetail);

        enableBtn();
    }


    @Override
    public void onGetAddressError() {

    }


    /**
     * 更改购买数量时更新数量和所需奖学金
     * @param number
     * @param need_scholarships
     */
    @Override
    public void onCheckOutNext(int number, int need_scholarships) {

        mGoodsCount = number;

        tv_num.setText(mGoodsCount + "");
        tv_count_ss.setText(need_scholarships + "");

        enableBtn();
        enableLess();
    }


    @Override
    public void onOrderError() {
        // Even on failure the store list is told to refresh, and this page stays open.
        EventBus.getDefault().post(new RefreshExchangeStore());
    }

    @Override
    public void onOrderNext() {

        // On success, promoter info and the store refresh, the result page opens, and finish
        // removes this form from the back stack.
        EventBus.getDefault().post(new RefreshPromoterInfo());
        EventBus.getDefault().post(new RefreshExchangeStore());
        turnToAct(ExchangeResultActivity.class);
        finish();
    }

    @Override
    public void onCheckOutError() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key closes the page the same way as the navigation bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myAnimFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 处理收货地址列表Activity发布的事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AddressListEvent event) {

        GetUserAddressesResponse addressBean = event.addressBean;
        if (event.isDelete) {//处理删除地址事件

            //被删除的地址Id与当前页面的地址Id相同
            if (mAddressId == NumberFormatterUtils.parseInt(event.address_id)) {

                //如果事件带有替代地址，显示该地址
                //否则隐藏地址控件，显示添加地址控件
                if (addressBean != null) {
                    mAddressId = addressBean.address_id;
                    showAddress(addressBean);
                }
                else {
                    mAddressId = 0;
                    showEmptyAddressLayout();
                }
            }
        }
        //非删除事件
        else {
            // showAddress then overwrites mAddressId with addressBean.address_id, so the bean's id
            // is the one kept.
            mAddressId = NumberFormatterUtils.parseInt(event.address_id);
            showAddress(addressBean);
        }
    }
}
