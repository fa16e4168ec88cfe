/*
 * A store home screen that first shows cached store data, then asks a presenter for fresh data and
 * applies each reply as it arrives through the contract's success and fail callbacks. The cache is
 * read in setDBdata and the requests are sent in getLibraryData; pull-to-refresh resends the same
 * requests, and EventBus events resend only one of them. Replies update the header statistics, the
 * level badge and the rows held by ToolbarAdapter. Store settings and base info are shared through
 * ConstantCache and ZalveRioApplication, so other screens see what this one stores there. Views
 * must be bound in initView before bindEvent attaches listeners.
 */
package com.zalverio.store.ui.main.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.ActivityUserStatusResponse;
import com.base.basesdk.data.response.AdsBean;
import com.base.basesdk.data.response.AdsResponse;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.PromotionAbnormalBean;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.TodayStatics;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.data.response.recommendreading.ActivitiesActivityResponse;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.data.response.voucher.UserCommissionResponse;
import com.base.basesdk.module.GoLoginEvent;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.utils.ActivityPageManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.eventbusbean.LogoImgChangleEvent;
import com.zalverio.store.eventbusbean.RefreshPromoterInfo;
import com.zalverio.store.eventbusbean.RefreshVoucherEvent;
import com.zalverio.store.eventbusbean.UpdateNoticeEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.FreezeActivity;
import com.zalverio.store.ui.account.SignedServiceActivity;
import com.zalverio.store.ui.main.adapter.ToolbarAdapter;
import com.zalverio.store.ui.main.contract.LibraryFragmentContract;
import com.zalverio.store.ui.main.presenter.LibraryFragmentPresenter;
import com.zalverio.store.ui.mine.PostersActivity;
import com.zalverio.store.ui.mine.UserInfoActivity;
import com.zalverio.store.ui.order.OrderMainActivity;
import com.zalverio.store.ui.statistical.StatisticalActivity;
import com.zalverio.store.ui.statistical.StatisticalDayActivity;
import com.zalverio.store.ui.storeset.view.StoreSetActivity;
import com.zalverio.store.ui.storeset.view.StoreSetQRcodeShareActivity;
import com.zalverio.store.ui.task.DegreeActivity;
import com.zalverio.store.ui.task.RuleActivity;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.dialog.PromotePointsDialog;
import com.zalverio.store.widget.popup.AddPopWindow;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the contract's view for LibraryFragmentPresenter and as the list's pull-to-refresh
 * listener; the presenter calls back into the get...Success and get...Fail methods below.
 */
public class LibraryFragment extends BaseFragment<LibraryFragmentContract.Presenter> implements LibraryFragmentContract.View, AddPopWindow.CategoryClickListener, OnRefreshListener {

    /**
     * Store avatar at the top of the screen; tapping it opens the user info screen.
     */
    private SimpleDraweeView mRiv_act_store;

    /**
     * The header statistic views are filled by setTodayStaticsData, and the click handlers in
     * bindEvent read their shown, already formatted text and pass it to the detail screen.
     */
    private TextView mTvIncomeNum;
    private TextView mTvOrdersNum;
    private TextView mTvSalesNum;
    private TextView mTvPeopleNum;
    private TextView mTvTotalSales;

    /**
     * Shows the promoter level as "LV" plus the number, set in onGetPromoterUserLevel.
     */
    private TextView tv_level;
    /**
     * Expiry tip under the level; it is hidden when the expiry text is empty.
     */
    private TextView tv_promoter_tips;

    /**
     * Level row whose top margin onGetPromoterUserLevel moves between 14dp and 6dp, depending on
     * whether the tip below it is shown.
     */
    private View mll_level;
    private View rl_degree;

    private LRecyclerView mLRecyclerView;

    /**
     * Inflated in setHeadView and added to the list as a header, so the statistics scroll with the
     * rows.
     */
    private View headerView;
    private View titleLayout,orderLayout,salesLayout,peopleLayout,total_sales_layout;

    /**
     * Wraps mAdapter so the library can add the header and manage the footer around the adapter's
     * own rows.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ToolbarAdapter mAdapter;

    private AddPopWindow addPopWindow;
    /**
     * Built on the first share tap and reused afterwards, so the share window keeps the URL, name,
     * description and logo from that first tap.
     */
    private ShareHelper mShareHelper;
    private View footView;
    private View mProgressbar;
    private View mIvNotification;
    private View mToolbar1 = null;
    private ImageView mIv_more;
    private int partners_count;

    /**
     * Filled when the promoter level arrives; until then, tapping the degree area does nothing.
     */
    private UserLevelResponse mUserLevelInfo;

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_library2;
    }

    @Override
    protected String setMobClickPagerName() {
        return "LibraryFragment";
    }

    /**
     * The presenter gets this fragment so it can deliver each result through the contract
     * callbacks.
     */
    @Override
    public LibraryFragmentContract.Presenter onSetPresent() {
        return new LibraryFragmentPresenter(this);
    }

    /**
     * Unregistering before the presenter is destroyed stops later events from reaching handlers
     * that would call a destroyed presenter.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Each subscriber resends only the one request tied to its event, so a change elsewhere in the
     * app refreshes just that part. MAIN delivery keeps the handlers on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LogoImgChangleEvent event) {
           presenter.getLibraryBaseInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UpdateNoticeEvent event) {
        presenter.getUnreadNotice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshPromoterInfo event) {
        presenter.refreshPromoterInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshVoucherEvent event) {
        presenter.GetUserCommission();
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroy. It then sets up the
     * list and binds the top-bar views that bindEvent later uses.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        mProgressbar = mContentView.findViewById(R.id.progressbar);
        rl_degree =mContentView.findViewById(R.id.rl_degree);

        mLRecyclerView = (LRecyclerView) mContentView.findViewById(R.id.myRecyclerView);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(DeviceConfig.context, LinearLayoutManager.VERTICAL, false));

        mLRecyclerView.setRefreshProgressStyle(23,getResources().getColor(R.color.bg_white));
        // A transparent arrow image with its text hidden leaves only the progress indicator
        // visible while the list is pulled down.
        mLRecyclerView.setArrowImageView(R.drawable.transparent_icon_bg);
        mLRecyclerView.setArrowTextVisible(false);

        mAdapter = new ToolbarAdapter(mContext, this, null, null);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        // The list has no paging: the footer is removed and its state set to TheEnd, the library's
        // no-more-data state, so pull-to-refresh is the only way to reload.
        mLRecyclerViewAdapter.removeFooterView(mLRecyclerViewAdapter.getFooterView());
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);

        mRiv_act_store = (SimpleDraweeView) mContentView.findViewById(R.id.riv_act_store);
        mIvNotification = mContentView.findViewById(R.id.iv_notification);
        tv_level=(TextView) mContentView.findViewById(R.id.tv_level);
        mIv_more=(ImageView) mContentView.findViewById(R.id.iv_more);
        tv_promoter_tips=(TextView) mContentView.findViewById(R.id.tv_promoter_tips);
        mll_level=mContentView.findViewById(R.id.ll_level);

        // Must run after mLRecyclerViewAdapter is created, because the header is added to that
        // adapter.
        setHeadView();
    }

    private void setHeadView() {
        // Inflated with no parent; the header is attached later through addHeaderView.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.store_frag_list_top, null);
        titleLayout = headerView.findViewById(R.id.title_layout);
        orderLayout = headerView.findViewById(R.id.order_layout);
        salesLayout = headerView.findViewById(R.id.sales_layout);
        peopleLayout = headerView.findViewById(R.id.people_layout);
        total_sales_layout=headerView.findViewById(R.id.total_sales_layout);

        mTvIncomeNum = (TextView) headerView.findViewById(R.id.tv_income_num);
        mTvOrdersNum = (TextView) headerView.findViewById(R.id.tv_orders);
        mTvSalesNum = (TextView) headerView.findViewById(R.id.tv_sales_num);
        mTvPeopleNum = (TextView) headerView.findViewById(R.id.tv_people_num);
        mTvTotalSales=(TextView)headerView.findViewById(R.id.tv_total_sales);

        mLRecyclerViewAdapter.addHeaderView(headerView);
    }

    /**
     * Shows cached values at once and then asks for fresh ones, so the screen is filled before the
     * network replies come back.
     */
    @Override
    public void initData() {
        setDBdata();
        //获取Promoter用户
        presenter.getPromoterUserInfo();
        getLibraryData();
    }

    /**
     * Reads base info from the application and the rest from the "main_cache" store. Missing base
     * info posts GoLoginEvent but the other cached values are still applied. Each setter ignores a
     * null, so an empty cache just leaves the views unchanged.
     */
    private void setDBdata() {
        LibraryBaseInfo libraryBaseInfo = ZalveRioApplication.getLibraryBaseInfo();
        ACache aCache = ACache.get(ZalveRioApplication.getInstance(), "main_cache");
        if (libraryBaseInfo == null) {
            EventBus.getDefault().post(new GoLoginEvent());
        } else {
            setLibraryBaseInfoData(libraryBaseInfo);
        }
        setTodayStaticsData((TodayStatics) aCache.getAsObject("TodayStatics"));
        setStoreSetInfoDate((StoreSetInfo) aCache.getAsObject("StoreSetInfo"));
        setUnreadNoticeData((NoticeMessageUnread) aCache.getAsObject("NoticeMessageUnread"));
    }

    /**
     * Sends eight independent requests whose replies come back through the callbacks in any order.
     * Several of those callbacks call refreshComplete, so the refresh indicator stops at the first
     * of them to return.
     */
    private void getLibraryData() {
        presenter.getLibraryBaseInfo();
        presenter.getUserInfo();
        presenter.getTodayStatics();
        presenter.getStoreSetInfo();
        presenter.getUnreadNotice();
        presenter.getPromotionAbnormal();
        presenter.refreshPromoterInfo();
        presenter.GetUserCommission();

        // Arguments hold an activity banner saved by putActivityStatus when it ran before the
        // adapter existed. An empty URL means there is no banner to show, so it is skipped.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String level_name = arguments.getString("it_activity_lv");
            String promoter_url = arguments.getString("it_activity_url");
            if (!TextUtils.isEmpty(promoter_url)) {
                mAdapter.showActivity(level_name, promoter_url);
            }
        }
    }

    /**
     * Uses the views bound in initView and setHeadView, so those fields must be set before this
     * runs or the listener calls fail.
     */
    @Override
    public void bindEvent() {
        // The income tap is attached to the number text itself, not to a surrounding layout.
        mTvIncomeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("it_college_form_type", "income");
                bundle.putString("it_title", "今日收入");
                String value = mTvIncomeNum.getText().toString();
                bundle.putString("it_college_value", value);
                turnToAct(StatisticalDayActivity.class, bundle);
            }
        });

        salesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("it_college_form_type", "sales");
                bundle.putString("it_title", "今日销售额");
                String value = mTvSalesNum.getText().toString();
                bundle.putString("it_college_value", value);
                turnToAct(StatisticalDayActivity.class, bundle);
            }
        });
        // The visitors screen gets both the visitor count and the order count as shown on screen.
        peopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("it_college_form_type", "visitors");
                bundle.putString("it_title", "到馆人数");
                String value = mTvPeopleNum.getText().toString();
                String value1 = mTvOrdersNum.getText().toString();
                bundle.putString("it_college_value", value);
                bundle.putString("it_college_value_1", value1);
                turnToAct(StatisticalDayActivity.class, bundle);
            }
        });
        total_sales_layout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("it_college_form_type", "total/sales");
            bundle.putString("it_title", "总销售额");
            String value = mTvTotalSales.getText().toString();
            bundle.putString("it_college_value", value);
            turnToAct(StatisticalDayActivity.class, bundle);
        });
        // Opens the order list with the today flag set instead of passing a statistic value.
        orderLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("it_order_today", true);
            turnToAct(OrderMainActivity.class, bundle);
        });
        rl_degree.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The level fields are only available after onGetPromoterUserLevel has run.
                if(mUserLevelInfo!=null){
                    DegreeActivity.start(mContext,mUserLevelInfo.level, mUserLevelInfo.credits,
                            mUserLevelInfo.sales_score,mUserLevelInfo.reader_score,mUserLevelInfo.task_score);
                }
            }
        });

        mIvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleActivity.start(mContext);
            }
        });

        mRiv_act_store.setOnClickListener(view -> turnToAct(UserInfoActivity.class));

        mIv_more.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                turnToAct(PostersActivity.class);
                // Called right after the activity starts, so that transition uses the custom enter
                // and exit animations.
                mContext.overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
            }
        });

        mLRecyclerView.setOnRefreshListener(this);
        // Scrolling down more than 10 pixels in one step hides the host's floating button, and
        // scrolling up more than 10 shows it; smaller steps leave it as it is. The cast means the
        // host activity must be MainActivity.
        mLRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                headerView.getHeight();

                totalDy -= dy;
                int i = -totalDy;

                if (dy > 10) {
                    ((MainActivity) mContext).animateFab(false);
                } else if (dy < -10) {
                    ((MainActivity) mContext).animateFab(true);
                }
            }
        });

    }

    /**
     * Sends partners_count and the chosen statistic type to the statistics screen.
     */
    public void toStatisticalActivity(String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("partners_count", partners_count);
        bundle.putString("statistical_type", type);
        turnToAct(StatisticalActivity.class, bundle);
    }


    /**
     * Passes the store settings from the shared cache, which is null if neither the cached copy
     * nor a reply has arrived yet.
     */
    public void toStoreSetActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeset_info", ConstantCache.mCurrentStoreSetInfo);
        turnToAct(StoreSetActivity.class, bundle);
    }


    /**
     * Adds the group rows when the store has groups and removes them otherwise. The avatar comes
     * from the application's user rather than from result, and result is stored back as the
     * application's base info.
     */
    private void setLibraryBaseInfoData(LibraryBaseInfo result) {
        if (result != null) {
            //处理分组信息-是否拥有分组
            if (!result.getStore_info().isHas_group()){
                mAdapter.removeGroupData();
            }else {
                mAdapter.addGroupData();
            }
            mRiv_act_store.setImageURI(ZalveRioApplication.getUser().avatar_thumb);
            //保存LibraryBaseInfo
            ZalveRioApplication.setLibraryBaseInfo(result);
        }
    }

    /**
     * Sales and total sales arrive as strings and are parsed before formatting. The visitor count
     * is formatted the same way, orders use formatNum99, and income is shown exactly as received.
     */
    private void setTodayStaticsData(TodayStatics result) {
        if (result != null) {
            String day_incomes = result.getDay_incomes();
            int day_orders = result.getDay_orders();
            String day_sales = result.getDay_sales();
            String totalSales = result.getTotal_sales();
            int day_visitors = result.getDay_visitors();

            String daySalesResult = NumberFormatterUtils.formatNumW(NumberFormatterUtils.parseDouble(day_sales));
            String dayVisitorsResult = NumberFormatterUtils.formatNumW(day_visitors);
            //总销售额转换
            String totalSalesResult = NumberFormatterUtils.formatNumW(NumberFormatterUtils.parseDouble(totalSales));

            String day_ordersResult = NumberFormatterUtils.formatNum99(day_orders);

            mTvIncomeNum.setText(day_incomes);
            mTvOrdersNum.setText(day_ordersResult);
            mTvSalesNum.setText(daySalesResult);
            mTvPeopleNum.setText(dayVisitorsResult);
            mTvTotalSales.setText(totalSalesResult);
        }
    }

    private void setAdsAndActivityData(AdsResponse adsResponse, ArrayList<ActivitiesActivityResponse> activities) {
        if (
                 mLRecyclerView != null) {
            List<AdsBean> ads;
            if (adsResponse == null) {
                ads = null;
            } else {
                ads = adsResponse.getAds();
            }
            mAdapter.updataData(ads, activities);
            if ((ads != null && ads.size() > 0) || (activities != null && activities.size() > 0)) {
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
            } else {
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
            }
        }
    }

    /**
     * A null reply leaves the last known settings in ConstantCache, so a failed fetch does not
     * erase them.
     */
    private void setStoreSetInfoDate(StoreSetInfo storeSetInfo) {
        if (storeSetInfo != null) {
            ConstantCache.mCurrentStoreSetInfo = storeSetInfo;
        }
    }

    /**
     * The unread count goes both to the list rows and to the host's own badge; the host update
     * happens only when the host is MainActivity.
     */
    private void setUnreadNoticeData(NoticeMessageUnread mNoticeMessageUnread) {
        if (mNoticeMessageUnread != null) {
            int unread_count = mNoticeMessageUnread.getUnread_count();
            mAdapter.updateNotice(unread_count);
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).updateNotice(unread_count);
            }
        }
    }

    /**
     * A null reply falls back to the "base_library_info" entry in CacheUtils, and the method stops
     * if that is empty too. Any store status other than "0" sends the user to the freeze screen.
     * Otherwise, for example status "0", has_agreement "1" and has_information "0", the user is
     * sent to the service signing screen. In both cases all open activities are then finished.
     */
    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        if (result == null) {
            result = (LibraryBaseInfo) CacheUtils.get(mContext).getAsObject("base_library_info");
        }
        if (result == null) {
            return;
        }
        setLibraryBaseInfoData(result);
        ZalveRioApplication.setLibraryBaseInfo(result);
        StoreInfoBean storeInfo = result.getStore_info();
        if (!storeInfo.getStatus().equals("0")) {
            turnToAct(FreezeActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        } else if (!storeInfo.getHas_agreement().equals("1") ||
                !storeInfo.getHas_information().equals("1")) {
            turnToAct(SignedServiceActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        }
    }

    /**
     * Failures only stop the refresh indicator; what is on screen stays as it is.
     */
    @Override
    public void getLibraryBaseInfoFail(Exception e) {
        mLRecyclerView.refreshComplete();
    }



    @Override
    public void getTodayStaticsSuccess(TodayStatics result) {
        setTodayStaticsData(result);
        mLRecyclerView.refreshComplete();
    }

    @Override
    public void getTodayStaticsFail(Exception e) {
        mLRecyclerView.refreshComplete();
    }

    @Override
    public void getUserInfoFail(Exception e) {
        mLRecyclerView.refreshComplete();
    }

    /**
     * The dialog appears only when the reply has non-empty content, which is loaded into the
     * dialog's web view.
     */
    @Override
    public void getPromotionAbnormalSuccess(PromotionAbnormalBean result) {
        if (result != null && !TextUtils.isEmpty(result.content)) {
            PromotePointsDialog dialog = new PromotePointsDialog(getActivity(), R.style.BaseDialogTheme);
            dialog.configWebView(result.content + "");
            dialog.show();
        }
    }

    @Override
    public void getPromotionAbnormalFail() {

    }

    /**
     * userResponse must not be null, since its fields are read directly. For example, level 3
     * shows "LV3". An empty expiry text hides the tip and sets a 14dp margin; otherwise the tip
     * shows that text and the margin is 6dp. The points are handed to the adapter as a string.
     */
    @Override
    public void onGetPromoterUserLevel(UserLevelResponse userResponse) {
        mUserLevelInfo=userResponse;
        int level=userResponse.level;
        String lvText="LV"+level;
        tv_level.setText(lvText);
        String pay_points=userResponse.pay_points+"";
        String expire_time_format=userResponse.expire_time_format;
        if(TextUtils.isEmpty(expire_time_format)){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mll_level.getLayoutParams();
            layoutParams.topMargin= DimenUtils.dp2px(14);
            mll_level.setLayoutParams(layoutParams);
            tv_promoter_tips.setVisibility(View.GONE);
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mll_level.getLayoutParams();
            layoutParams.topMargin= DimenUtils.dp2px(6);
            mll_level.setLayoutParams(layoutParams);
            tv_promoter_tips.setVisibility(View.VISIBLE);
            tv_promoter_tips.setText(expire_time_format);
        }
        mAdapter.setReward_num(pay_points);
    }


    @Override
    public void onGetUserCommission_Success(UserCommissionResponse result) {
       // Passes the expiry flag and count to the adapter; a null reply changes nothing.
       if(result!=null){
           mAdapter.updateUmp(result.isExpire,result.counts);
       }
    }

    @Override
    public void onGetUserCommission_Fail() {

    }

    /**
     * Unlike the failure path, success does not stop the refresh indicator; other callbacks do
     * that.
     */
    @Override
    public void getStoreSetInfoSuccess(StoreSetInfo storeSetInfo) {
        setStoreSetInfoDate(storeSetInfo);
    }

    @Override
    public void getStoreSetInfoFail() {
        mLRecyclerView.refreshComplete();
    }

    @Override
    public void getUnreadNoticeSuccess(NoticeMessageUnread mNoticeMessageUnread) {
        setUnreadNoticeData(mNoticeMessageUnread);
    }

    @Override
    public void getUnreadNoticeFail() {
        mLRecyclerView.refreshComplete();
    }

    /**
     * Stores the user both in the CacheUtils "user" entry and in the application, where
     * setLibraryBaseInfoData reads the avatar.
     */
    @Override
    public void getUserInfoSuccess(User result) {
        CacheUtils.get(mContext).put("user", result);
        ZalveRioApplication.setUser(result);
        mLRecyclerView.refreshComplete();
    }

   /**
    * A pull resends every request from getLibraryData, including re-showing any banner saved in
    * the arguments.
    */
   @Override
    public void onRefresh() {
        getLibraryData();
    }

    /**
     * If store settings have not arrived yet, a tap only requests them and opens nothing, so the
     * user has to tap again once they are cached. Otherwise the popup is dismissed and the tapped
     * item chooses QR share, a web view of the store, or the share window.
     */
    private AddPopWindow.CategoryClickListener mCategoryClickListener = new AddPopWindow.CategoryClickListener() {
        @Override
        public void onClick(View view) {
            if (ConstantCache.mCurrentStoreSetInfo == null) {
                presenter.getStoreSetInfo();
            } else {
                if (addPopWindow != null) {
                    addPopWindow.dismiss();
                }

                switch (view.getId()) {
                    case R.id.tv_QRcode_store: //二维码
                        turnToAct(StoreSetQRcodeShareActivity.class);
                        break;
                    case R.id.tv_scan_store: //查看书店
                        Bundle bundle = new Bundle();
                        bundle.putString("it_title", ConstantCache.mCurrentStoreSetInfo.getStore_name());
                        // The store URL is read from the application's base info, so that info
                        // must already be set.
                        bundle.putString("it_url", ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_url());
                        turnToAct(WebViewActivity.class, bundle);
                        break;
                    case R.id.tv_share_store: //分享
                        if (mShareHelper == null) {
                            mShareHelper = ShareHelper.create(mContext)
                                    .createActivityShareWindow(ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_url(),
                                            ConstantCache.mCurrentStoreSetInfo.getStore_name(),
                                            ConstantCache.mCurrentStoreSetInfo.getStore_desc(),
                                            ConstantCache.mCurrentStoreSetInfo.getLogo());
                        }
                        mShareHelper.showShare();
                        break;
                }
            }

        }
    };

    /**
     * When the adapter exists the banner is shown at once. Otherwise the level name and URL are
     * kept in the arguments, and getLibraryData shows them once the data loads.
     */
    public void putActivityStatus(ActivityUserStatusResponse activityUserStatus) {
        String level_name = activityUserStatus.level_name;
        String promoter_url = activityUserStatus.promoter_url;
        if (mAdapter != null) {
            mAdapter.showActivity(level_name, promoter_url);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("it_activity_lv", level_name);
            bundle.putString("it_activity_url", promoter_url);
            setArguments(bundle);
        }
    }
}
