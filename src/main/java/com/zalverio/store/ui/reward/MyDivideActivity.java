/*
 * Shows a paged, pull-to-refresh list of reward-share records under a header of totals, filtered
 * by period (all, last 7 or 30 days, or a calendar range), by a sort choice and by an optional
 * keyword search in a popup. Every query calls the presenter's getRewardDevide with the activity's
 * current filter fields, and the results are handled in getRewardDevideSuccess or
 * getRewardDevideFail. The lastRequestFromSearch flag is set just before each request, and it
 * decides whether the response goes to the search popup or to the main list and header. Period
 * tabs, calendar results and sort choices change the filter fields and then start a refresh
 * through setDataRefresh, while isClickRefresh blocks tab clicks until a response arrives.
 */
package com.zalverio.store.ui.reward;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.RewardResponse.RewardDevide;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.reward.adapter.DivideAdapter;
import com.zalverio.store.ui.reward.contract.MyDivideContract;
import com.zalverio.store.ui.reward.presenter.MyDividePresenterImpl;
import com.zalverio.store.ui.statistical.calendar.CalendarActivity;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.RewardSortPopWindow;
import com.zalverio.store.widget.popup.impl.MyDividePtrSearchPopWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The list holds RewardDevide.ItemsBean rows, and each full response is a RewardDevide.
 */
public class MyDivideActivity extends BasePtrStyleActivity<RewardDevide.ItemsBean, MyDivideContract.Presenter, RewardDevide> implements MyDivideContract.View, BasePtrSearchPopViewWindow.SearchWindowListener {
    /**
     * These query fields keep their values between requests, so every refresh and page load
     * repeats the current filter and sort.
     */
    String sort = null;
    String begin_time = null;
    String end_time = null;
    /**
     * Set to 7 or 30 by the week and month tabs; it is null for the all tab and for a calendar
     * range, which use begin_time and end_time instead.
     */
    Integer latest_day = null;
    /**
     * Rows requested per page, used for the main list and the search popup alike.
     */
    Integer per_page = 10;
    String q = null;
    String orderby = null;
    /**
     * Null, so that sort position 0 sends no sort key.
     */
    String TOTAL_ALL = null;
    String TOTAL_NUM = "total_number";
    String TOTAL_SALES = "total_sales";
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_sort)
    LinearLayout Ll_sort;
    @BindView(R.id.tv_sort)
    TextView mTvSort;
    @BindView(R.id.tab_img)
    ImageView mTabImg;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.ll_layout)
    RelativeLayout mLlLayout;
    private TextView mTv_week, mTv_month, mTv_all, mTotal_sales_num, mTotal_sales, mTotal_settlement_price, mTotal_reward;
    private View top;
    private RewardDevide mDevideInfo = null;
    /**
     * True from a period-tab click until a success or failure response; while it is true, further
     * tab clicks are ignored.
     */
    private boolean isClickRefresh;
    private MyDividePtrSearchPopWindow mSearchPopWindow;
    /**
     * Set to true when the search popup is shown and back to false when it is dismissed.
     */
    boolean isFromSearchPop = false;
    /** Whether the latest request came from the search popup. Responses are routed by it. */
    private boolean lastRequestFromSearch = false;
    private RewardSortPopWindow mPopWindow;
    private String[] mRewardSort;
    /**
     * Account active date, used as the start of the period shown for the all tab.
     */
    private String first_time;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_mydivide;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public MyDivideContract.Presenter onSetPresent() {
        return new MyDividePresenterImpl(this);
    }

    @Override
    protected boolean isCacheEnable() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // The decor view only supplies layout params, and with attachToRoot false the header stays
        // detached until initMoreData adds it to the list.
        top = LayoutInflater.from(this).inflate(R.layout.title_bar_my_divide, (ViewGroup) getWindow().getDecorView(), false);
        mTv_all = findViewById(R.id.tv_all);
        mTv_week = findViewById(R.id.tv_week);
        mTv_month = findViewById(R.id.tv_month);
        // The total fields live in the header view, while the tabs above are looked up in the
        // activity's own layout.
        mTotal_sales_num = top.findViewById(R.id.total_sales_num);
        mTotal_sales = top.findViewById(R.id.total_sales);
        mTotal_settlement_price = top.findViewById(R.id.total_settlement_price);
        mTotal_reward = top.findViewById(R.id.total_reward);
        first_time = ZalveRioApplication.getLibraryBaseInfo().getDate().getActive_date();
        // The initial title spans from the active date to today, which matches the all tab
        // selected in bindMoreEvent.
        setTitle(first_time, TimeUtil.getCurrentTimeInString(TimeUtil.DATE_FORMAT_DATE));
        setOverlayoutEmptyView();
    }

    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_reward, "暂无分成，要加油哦~");
        // The empty state shows only its image and text, and its button is hidden.
        Button emptyButton = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        emptyButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While a refresh is running, the period tabs are ignored
        if (isClickRefresh && (id == R.id.tv_all || id == R.id.tv_week || id == R.id.tv_month)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_sort:
                // A new popup is built on each press and given pos, the index of the current sort.
                mPopWindow = new RewardSortPopWindow(this, mRewardSort, pos, mOnItemClickListener);
                mPopWindow.showPopupWindow(Ll_sort);
                break;
            case R.id.tv_time:
                // Request code 1 is the one that onActivityResult matches for the chosen range.
                turnToActForResult(CalendarActivity.class, 1);
                break;
            case R.id.tv_all:
                // Tapping the tab that is already selected does nothing, so no duplicate refresh
                // starts.
                if (!mTv_all.isSelected()) {
                    mTv_all.setSelected(true);
                    mTv_week.setSelected(false);
                    mTv_month.setSelected(false);
                    // This sets isClickRefresh, which locks the tabs until the response handlers
                    // unlock them.
                    enableAll(false);
                    // Clearing both the day count and the explicit range leaves the query
                    // unbounded in time.
                    latest_day = null;
                    begin_time = null;
                    end_time = null;
                    setTitle(first_time, TimeUtil.getCurrentTimeInString(TimeUtil.DATE_FORMAT_DATE));
                    setDataRefresh();
                }
                break;
            case R.id.tv_week:
                if (!mTv_week.isSelected()) {
                    mTv_all.setSelected(false);
                    mTv_week.setSelected(true);
                    mTv_month.setSelected(false);
                    enableAll(false);
                    // Only one kind of period stays active: latest_day is set and the calendar
                    // range is cleared.
                    latest_day = 7;
                    begin_time = null;
                    end_time = null;
                    setTitle(TimeUtil.time2String(TimeUtil.getBeforeDate(TimeUtil.getCurrentTime(), 7), TimeUtil.DATE_FORMAT_DATE), TimeUtil.getCurrentTimeInString(TimeUtil.DATE_FORMAT_DATE));
                    setDataRefresh();
                }
                break;
            case R.id.tv_month:
                if (!mTv_month.isSelected()) {
                    mTv_all.setSelected(false);
                    mTv_week.setSelected(false);
                    mTv_month.setSelected(true);
                    enableAll(false);
                    latest_day = 30;
                    begin_time = null;
                    end_time = null;
                    setTitle(TimeUtil.time2String(TimeUtil.getBeforeDate(TimeUtil.getCurrentTime(), 30), TimeUtil.DATE_FORMAT_DATE), TimeUtil.getCurrentTimeInString(TimeUtil.DATE_FORMAT_DATE));
                    setDataRefresh();
                }
                break;
        }
    }

    /**
     * The meaning is inverted: enableAll(false) marks a refresh as running, and enableAll(true)
     * clears that mark.
     */
    private void enableAll(boolean enable) {
        isClickRefresh = !enable;
    }

    /**
     * 检查初始化SearchPopWindow
     */
    private void createSearchPopWindow() {
        // The popup is recreated on each search press, and this activity is its listener, so its
        // searches arrive in onSearchRefresh and onSearchLoadMore.
        mSearchPopWindow = new MyDividePtrSearchPopWindow(mContext);
        mSearchPopWindow.setSearchWindowListener(this);
        isFromSearchPop = true;
        mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        mSearchPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isFromSearchPop = false;
            }
        });
    }

    @Override
    public void initMoreData() {
        // Sort labels for the popup; the first four characters of the chosen label are shown in
        // mTvSort.
        mRewardSort = getResources().getStringArray(R.array.reward_myReward_sort);
        // The totals header is added to the list once, here.
        mRecyclerViewAdapter.addHeaderView(top);
    }

    @Override
    public void bindMoreEvent() {
        mNbv.setRightListener(v -> createSearchPopWindow());
        mTvTime.setOnClickListener(this);
        setOnRetryCallback(this);
        Ll_sort.setOnClickListener(this);
        mTv_all.setOnClickListener(this);
        mTv_week.setOnClickListener(this);
        mTv_month.setOnClickListener(this);
        mTv_all.setSelected(true);
    }

    /**
     * 设置Adapter
     */

    @Override
    public CommonAdapter<RewardDevide.ItemsBean> setUpDataAdapter() {
        // The adapter is given the shared mDataList that the base class fills.
        return new DivideAdapter(mContext, mDataList);
    }

    /**
     * 刷新
     */
    @Override
    public void userRefresh() {
        // The flag is cleared before the request, so its response is routed to the main list.
        lastRequestFromSearch = false;
        // The same call serves refresh and load-more; mNextPageIndex, kept by the base class,
        // picks the page.
        presenter.getRewardDevide(sort, begin_time, end_time, latest_day, mNextPageIndex, per_page, q, orderby);
    }

    /**
     * 上拉加载更多
     */

    @Override
    public void onLoadMore() {
        lastRequestFromSearch = false;
        presenter.getRewardDevide(sort, begin_time, end_time, latest_day, mNextPageIndex, per_page, q, orderby);
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void getRewardDevideSuccess(RewardDevide result) {
        // Results of the popup's search go only to the popup, and the main list and header
        // totals stay unchanged.
        if (lastRequestFromSearch) {
            mSearchPopWindow.onGetDataSuccess(result);
        } else {
            if (result != null) {
                List<RewardDevide.ItemsBean> items = result.getItems();
                // An empty page is still passed to the list, which ends the loading and shows the
                // empty view when no rows are left; only then are the header totals zeroed.
                if (items.isEmpty()) {
                    onGetDataSuccess(result);
                    // This check runs after the empty page has been applied. If no rows are left,
                    // the totals are zeroed; otherwise the totals from the earlier pages stay as
                    // they are.
                    if (mDataList.isEmpty()) {
                        resetHeader();
                    } else {
                        enableAll(true);
                    }
                    return;
                }
            }
            onGetDataSuccess(result);
            // The latest non-empty response is kept in mDevideInfo.
            mDevideInfo = result;
            if (result != null) {
                mTotal_sales_num.setText(result.getCount().getTotal_sales_num());
                mTotal_sales.setText(result.getCount().getTotal_sales());
                mTotal_settlement_price.setText(result.getCount().getTotal_settlement_price());
                mTotal_reward.setText(result.getCount().getTotal_reward());
            }
            // The tabs are unlocked only after the list and totals have been updated.
            enableAll(true);
        }
    }

    /**
     * Shows zero totals: the count as "0" and the amounts as "0.00". It also unlocks the tabs,
     * because it ends a response.
     */
    private void resetHeader() {
        String sales = "0.00";
        String settlement_price = "0.00";
        String reward = "0.00";
        mTotal_sales_num.setText("0");
        mTotal_sales.setText(sales);
        mTotal_settlement_price.setText(settlement_price);
        mTotal_reward.setText(reward);
        enableAll(true);
    }

    @Override
    public void getRewardDevideFail(Exception e) {
        // A failure is routed by the same flag as a success, and the tabs are unlocked in both
        // cases.
        if (lastRequestFromSearch) {
            mSearchPopWindow.onGetDataError();
        } else {
            onGetDataError();
        }
        enableAll(true);
    }

    @Override
    public void setOnItemClickListener(View view, int position, Object o) {
    }

    /**
     * title_bar右上角的搜索按钮的数据刷新
     *
     * @param keyWord         关键字
     * @param searchNextIndex 当前页数
     */
    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        // A search keeps the current period and sort, but the keyword replaces q and the popup
        // supplies its own page index.
        lastRequestFromSearch = true;
        presenter.getRewardDevide(sort, begin_time, end_time, latest_day, searchNextIndex, per_page, keyWord, orderby);
    }

    /**
     * title_bar右上角的搜索按钮的上拉加载更多
     *
     * @param keyWord         关键字
     * @param searchNextIndex 当前页数
     */
    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        lastRequestFromSearch = true;
        presenter.getRewardDevide(sort, begin_time, end_time, latest_day, searchNextIndex, per_page, keyWord, orderby);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {

            // The calendar returns resultCode 1 with Date extras "it_start_date" and
            // "it_end_date"; any other result leaves the filter unchanged.
            if (resultCode == 1 && data != null) {
                Date mDateStart = (Date) data.getSerializableExtra("it_start_date");
                Date mDateEnd = (Date) data.getSerializableExtra("it_end_date");
                // These strings are sent as the range and are later parsed again in setTitle with
                // the pattern yyyy-MM-dd.
                begin_time = TimeUtil.getTime(mDateStart.getTime(), TimeUtil.DATE_FORMAT_DATE);
                end_time = TimeUtil.getTime(mDateEnd.getTime(), TimeUtil.DATE_FORMAT_DATE);
                setTitle(begin_time, end_time);
                mTv_all.setSelected(false);
                mTv_week.setSelected(false);
                mTv_month.setSelected(false);
                // The day count is cleared so that the explicit range takes effect, and no tab is
                // left selected.
                latest_day = null;
                setDataRefresh();
            }
        }
    }

    private void setDataRefresh() {
        // The refresh indicator is switched on after 300 ms, and the list scrolls back to its top.
        mRecyclerview.postDelayed(() -> mRecyclerview.setRefreshing(true), 300);
        mRecyclerview.smoothScrollToPosition(0);
    }

    private void setTitle(String begin_time_temp, String end_time_temp) {
        // Equal dates show a single date; otherwise both dates are shown joined by "-", each in
        // the form yyyy.MM.dd.
        if (begin_time_temp.equals(end_time_temp)) {
            mTvTime.setText(String2Time(begin_time_temp));
        } else {
            mTvTime.setText(String2Time(begin_time_temp) + "-" + String2Time(end_time_temp));
        }

    }

    /**
     * Converts a yyyy-MM-dd string to yyyy.MM.dd; a parse failure is printed.
     */
    public static String String2Time(String time) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }

    /**
     * Index of the active sort choice; it starts at 0, which matches sort and orderby being null.
     */
    private int pos = 0;
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
            mTvSort.setText(mRewardSort[position].substring(0, 4));
            // Choosing the current option again updates the label only and starts no refresh.
            if (pos != position) {
                pos = position;
                // Each position maps to a sort key and a direction; for example, position 3 sends
                // sort "total_sales" with orderby "DESC".
                switch (position) {
                    case 0:
                        sort = TOTAL_ALL;
                        orderby = null;
                        break;
                    case 1:
                        sort = TOTAL_NUM;
                        orderby = "DESC";
                        break;
                    case 2:
                        sort = TOTAL_NUM;
                        orderby = "ASC";
                        break;
                    case 3:
                        sort = TOTAL_SALES;
                        orderby = "DESC";
                        break;
                    case 4:
                        sort = TOTAL_SALES;
                        orderby = "ASC";
                }
                setDataRefresh();
            }
        }
    };
}
