/*
 * Shows an order's shipping details as two swipeable pages, one per shipment type, in a ViewPager
 * linked to a sliding tab strip. initData reads the order id from the launching intent and creates
 * one fragment per type with that id. It then passes the fragments and the tab titles from a
 * string array resource to the adapter. Shipping and child-order results arrive through the view
 * callbacks, each tagged with a type, and each result is forwarded to the fragment at the index
 * that type maps to. mFragments is only filled in initData, so these callbacks depend on it having
 * run first.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.order.OrderChildrenResponse;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeOderShipAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeOrderDeliverDetailContract;
import com.zalverio.store.ui.readfamlily_client.frag.CollegeOrderDeliverFragment;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeOrderDeliverPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类名 : CollegeOrderDeliverDetailActivity
 * 功能 : 物流
 **/

public class CollegeOrderDeliverDetailActivity extends UBaseActivity<CollegeOrderDeliverDetailContract.Presenter> implements
        CollegeOrderDeliverDetailContract.View {

    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNavigationBarView;
    @BindView(R.id.viewpager_odr_act_main)
    ViewPager mViewpagerOdrActMain;
    @BindView(R.id.tab_layout_sliding_odr_act)
    SlidingTabLayout mTabLayoutSlidingOdrAct;

    private ArrayList<CollegeOrderDeliverFragment> mFragments;
    private List<String> mAdapterTitles;
    private CollegeOderShipAdapter mAdapter;
    /**
     * Type codes handed to the fragments and carried by the callbacks; getIndexFromType maps
     * T_TOOLS to page 0 and T_BOOKS to page 1.
     */
    public final static int T_BOOKS = 1;//绘本
    public final static int T_TOOLS = 2;//点读笔


    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_deliver_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeOrderDeliverDetailContract.Presenter onSetPresent() {
        return new CollegeOrderDeliverPresenterImpl(this);
    }

    @Override
    public void initData() {
        String order_id = getIntent().getStringExtra("order_id");
        mFragments = new ArrayList<>();
        // The order of these two adds matters: the tools page sits at index 0 and the books page
        // at index 1, which is the layout getIndexFromType assumes.
        mFragments.add(CollegeOrderDeliverFragment.newInstance(T_TOOLS,order_id));
        mFragments.add(CollegeOrderDeliverFragment.newInstance(T_BOOKS,order_id));
        String[] statusArray = getResources().getStringArray(R.array.college_order_ships);
        mAdapterTitles = Arrays.asList(statusArray);
        mAdapter = new CollegeOderShipAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpagerOdrActMain.setAdapter(mAdapter);
        mTabLayoutSlidingOdrAct.setViewPager(mViewpagerOdrActMain);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onGetShipInfoError(int type) {
        int index = getIndexFromType(type);
        mFragments.get(index).onGetShipInfoError();
    }

    @Override
    public void onGetShipInfoSuccess(ShipInfoResponse shipInfoResponse, int type,int pos) {
        int index = getIndexFromType(type);
        mFragments.get(index).onGetShipInfoSuccess(shipInfoResponse,pos);
    }

    @Override
    public void onGetOrderChildrenError(int type) {
        int index = getIndexFromType(type);
        mFragments.get(index).onGetOrderChildrenError();
    }

    /**
     * Maps a type code to its page index: T_BOOKS (1) gives 1 and T_TOOLS (2) gives 0. Any other
     * value, such as 3, matches no case and keeps the initial 0, so it is routed to the tools
     * page.
     */
    private int getIndexFromType(int type){
        int index = 0;
        switch (type) {
            case T_BOOKS:
                index = 1;
                break;
            case T_TOOLS:
                index = 0;
                break;
        }
        return index;
    }

    @Override
    public void onGetOrderChildrenNext(OrderChildrenResponse response, int type) {
        int index = getIndexFromType(type);
        mFragments.get(index).onGetOrderChildrenNext(response);
    }
}
