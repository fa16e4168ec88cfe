/*
 * Shows a paged list of reward items under a header of totals, filtered by a time range (all, last
 * 7 days, last 30 days or a range picked in CalendarActivity) and by a sort key and order picked
 * from a popup. The filter state lives in fields, and every refresh, load-more and search call
 * passes it to presenter.getReward. Each filter change ends in setDataRefresh. A range tap blocks
 * further range taps until the response arrives. The search popup reuses the same presenter call
 * with its own keyword and page index, and lastRequestFromSearch decides whether a response goes
 * to the popup or to the main list.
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

import com.base.basesdk.data.response.RewardResponse.RewardInfo;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.reward.adapter.RewardAdapter;
import com.zalverio.store.ui.reward.contract.MyRewardContract;
import com.zalverio.store.ui.reward.presenter.MyRewardPresenterImpl;
import com.zalverio.store.ui.statistical.calendar.CalendarActivity;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.RewardSortPopWindow;
import com.zalverio.store.widget.popup.impl.MyRewardPtrSearchPopWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 收入界面
 */
public class MyRewardActivity extends BasePtrStyleActivity<RewardInfo.ItemsBean, MyRewardContract.Presenter, RewardInfo> implements MyRewardContract.View, BasePtrSearchPopViewWindow.SearchWindowListener {
    /**
     * Sort key sent with each request; null means no key, which is also what sort position 0 sets
     * through TOTAL_ALL.
     */
    String sort = null;
    String begin_time = null;
    String end_time = null;
    /**
     * Day window for quick ranges: 7 for week, 30 for month, null for all or for a calendar range.
     */
    Integer latest_day = null;
    /**
     * Page size passed with every request, including search pages.
     */
    Integer per_page = 10;
    /**
     * Keyword argument of main-list requests; search requests pass the popup keyword in this slot
     * instead.
     */
    String q = null;
    String orderby = null;
    /**
     * Left null so that choosing sort position 0 clears the sort key.
     */
    String TOTAL_ALL = null;
    String TOTAL_NUM = "total_number";
    String TOTAL_SALES = "total_sales";
    List<RewardInfo.ItemsBean> list = new ArrayList<>();
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_sort)
    LinearLayout Ll_sort;
    /**
     * Sort labels loaded in initMoreData; their index matches the positions handled in
     * mOnItemClickListener (0 to 4).
     */
    private String[] mRewardSort;
    private TextView mTv_all;
    private TextView mTv_week;
    private TextView mTv_month;
    @BindView(R.id.tv_sort)
    TextView mTvSort;
    @BindView(R.id.tab_img)
    ImageView mTabImg;
    private RewardSortPopWindow mPopWindow;
    /**
     * Last result that had items and came from a main-list request.
     */
    private RewardInfo mRewardInfo = null;
    private View top;
    private TextView mTotal_sales_num;
    private TextView mTotal_sales;
    private TextView mTotal_settlement_price;
    private TextView mTotal_reward;
    @BindView(R.id.title)
    LinearLayout title;
    /**
     * Active date from the application base info, used as the start of the "all" range in the
     * title.
     */
    private String first_time;
    @BindView(R.id.ll_layout)
    RelativeLayout mLlLayout;
    /**
     * Index of the sort label chosen last; starts at 0, which matches the default null sort and
     * orderby.
     */
    private int pos = 0;
    /**
     * True from a range tap until a response or failure arrives; onClick drops range taps while it
     * is set.
     */
    private boolean isClickRefresh;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_myreward;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public MyRewardContract.Presenter onSetPresent() {
        return new MyRewardPresenterImpl(this);
    }

    @Override
    protected boolean isCacheEnable() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // Inflated with the decor view as parent only for layout params (attach is false);
        // initMoreData later adds it to the adapter as the list header, so the totals views below
        // are looked up in this view and not in the activity.
        top = LayoutInflater.from(this).inflate(R.layout.title_bar_my_reward, (ViewGroup) getWindow().getDecorView(), false);
        mTv_all = (TextView) findViewById(R.id.tv_all);
        mTv_week = (TextView) findViewById(R.id.tv_week);
        mTv_month = (TextView) findViewById(R.id.tv_month);
        mTotal_sales_num = (TextView) top.findViewById(R.id.total_sales_num);
        mTotal_sales = (TextView) top.findViewById(R.id.total_sales);
        mTotal_settlement_price = (TextView) top.findViewById(R.id.total_settlement_price);
        mTotal_reward = (TextView) top.findViewById(R.id.total_reward);
        first_time = ZalveRioApplication.getLibraryBaseInfo().getDate().getActive_date();
        // The default range is "all", from the active date to today, matching tv_all being
        // selected in bindMoreEvent.
        setTitle(first_time, TimeUtil.getCurrentTimeInString(TimeUtil.DATE_FORMAT_DATE));
        setOverlayoutEmptyView();
    }

    /**
     * Sets the empty-state image and text and hides its go button, since this screen offers no
     * action there.
     */
    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_reward, "暂无奖励，要加油哦~");
        Button buttonGo = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        buttonGo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // tv_time opens the calendar with request code 1, which onActivityResult matches; ll_sort
        // opens the sort popup; the three range views switch the day window.
        int id = view.getId();
        // ignore range switches while a refresh is still running
        if (isClickRefresh && (id == R.id.tv_all || id == R.id.tv_week || id == R.id.tv_month))
            return;
        switch (id) {
            case R.id.tv_time:
                turnToActForResult(CalendarActivity.class, 1);
                break;
            case R.id.ll_sort:
                // A new popup is built on each tap and given pos so it can mark the current
                // choice; the arrow icon shows the open state and is restored on dismiss.
                mPopWindow = new RewardSortPopWindow(MyRewardActivity.this, mRewardSort, pos, mOnItemClickListener);
                mPopWindow.showPopupWindow(Ll_sort);
                mTabImg.setImageResource(R.mipmap.arrow_on);
                mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTabImg.setImageResource(R.mipmap.store_sort);
                    }
                });
                break;
            case R.id.tv_all:
                // A tap on the range already selected does nothing, so no duplicate request is
                // sent.
                if (!mTv_all.isSelected()) {
                    mTv_all.setSelected(true);
                    mTv_week.setSelected(false);
                    mTv_month.setSelected(false);
                    enableAll(false);
                    // Clearing begin_time and end_time drops any calendar range, so only
                    // latest_day (here none) limits the request.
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
                    latest_day = 7;
                    begin_time = null;
                    end_time = null;
                    // The title starts 7 days before now and ends today, while the request itself
                    // sends only latest_day = 7.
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
                    // Same as the week case with a 30-day window.
                    setTitle(TimeUtil.time2String(TimeUtil.getBeforeDate(TimeUtil.getCurrentTime(), 30), TimeUtil.DATE_FORMAT_DATE), TimeUtil.getCurrentTimeInString(TimeUtil.DATE_FORMAT_DATE));
                    setDataRefresh();
                }
                break;
        }
    }

    /**
     * Inverted flag: enableAll(false) blocks range taps, and enableAll(true) lets them through
     * again.
     */
    private void enableAll(boolean enable) {
        isClickRefresh = !enable;
    }


    /**
     * Maps a sort position to sort and orderby: 0 clears both, 1 and 2 use total_number DESC and
     * ASC, 3 and 4 use total_sales DESC and ASC.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }

            // The label is set before the same-position check, so it updates even when no request
            // follows; each label needs at least four characters.
            mTvSort.setText(mRewardSort[position].substring(0, 4));
            // Picking the current position only closes the popup and sends no request.
            if (pos == position) {
                return;
            }
            pos = position;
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
                    break;
            }
            setDataRefresh();
        }
    };


    private MyRewardPtrSearchPopWindow mSearchPopWindow;
    boolean isFromSearchPop = false;
    /** Whether the latest request came from the search popup. Responses are routed by it. */
    private boolean lastRequestFromSearch = false;

    /**
     * A new search popup is built on each tap of the navigation bar's right button;
     * isFromSearchPop is true only while it is shown, and it clears on dismiss.
     */
    private void createSearchPopWindow() {
        mSearchPopWindow = new MyRewardPtrSearchPopWindow(mContext);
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
    public void getRewardSuccess(RewardInfo result) {
        // Search responses go to the popup only; the header and main list stay as they were.
        if (lastRequestFromSearch) {
            mSearchPopWindow.onGetDataSuccess(result);
        } else {
            // A null result skips the empty check and the header update but still goes to
            // onGetDataSuccess and re-enables range taps.
            if (null != result) {
                List<RewardInfo.ItemsBean> list = result.getItems();
                // An empty page keeps the request parameters and is passed to the list before
                // returning; the header is zeroed only when the list has no rows left.
                if (list.isEmpty()) {
                    this.onGetDataSuccess(result);
                    if (mDataList.isEmpty()) {
                        resetHeader();
                    } else {
                        enableAll(true);
                    }
                    return;
                }
            }
            this.onGetDataSuccess(result);
            mRewardInfo = result;
            if (result != null) {
                // Totals come from the result's count object, so a non-empty main result replaces
                // all four header values.
                mTotal_sales_num.setText(result.getCount().getTotal_sales_num());
                mTotal_sales.setText(result.getCount().getTotal_sales());
                mTotal_settlement_price.setText(result.getCount().getTotal_settlement_price());
                mTotal_reward.setText(result.getCount().getTotal_reward());
            }
            enableAll(true);
        }
    }

    /**
     * Writes zero totals (0 for count, 0.00 for amounts) and re-enables range taps; called when an
     * empty page leaves the list with no rows.
     */
    private void resetHeader() {
        String total_sales_num = "0";
        String total_sales = "0.00";
        String total_settlement_price = "0.00";
        String total_reward = "0.00";
        mTotal_sales_num.setText(total_sales_num);
        mTotal_sales.setText(total_sales);
        mTotal_settlement_price.setText(total_settlement_price);
        mTotal_reward.setText(total_reward);
        enableAll(true);
    }

    @Override
    public void getRewardFail(Exception e) {
        // Errors follow the same routing flag as successes; range taps are re-enabled in both
        // cases.
        if (lastRequestFromSearch) {
            mSearchPopWindow.onGetDataError();
        } else {
            this.onGetDataError();
        }
        enableAll(true);
    }

    @Override
    public void initMoreData() {
        mRewardSort = getResources().getStringArray(R.array.reward_myReward_sort);
        // Needs top, which initView inflates, to be set before this runs.
        mRecyclerViewAdapter.addHeaderView(top);
    }

    @Override
    public void bindMoreEvent() {
        // The right button of the navigation bar opens the search popup.
        mNbv.setRightListener(v -> {
            createSearchPopWindow();
        });
        this.setOnRetryCallback(this);
        Ll_sort.setOnClickListener(this);
        mTv_all.setOnClickListener(this);
        mTv_week.setOnClickListener(this);
        mTv_month.setOnClickListener(this);
        // tv_all starts selected, matching latest_day being null at start.
        mTv_all.setSelected(true);
        mTvTime.setOnClickListener(this);
    }

    @Override
    public void setOnItemClickListener(View view, int position, Object object) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public CommonAdapter<RewardInfo.ItemsBean> setUpDataAdapter() {
        return new RewardAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // Refresh and load-more send the same call; only mNextPageIndex, kept by the base class,
        // picks the page.
        lastRequestFromSearch = false;
        presenter.getReward(sort, begin_time, end_time, latest_day, mNextPageIndex, per_page, q, orderby);
    }

    @Override
    public void onLoadMore() {
        lastRequestFromSearch = false;
        presenter.getReward(sort, begin_time, end_time, latest_day, mNextPageIndex, per_page, q, orderby);
    }


    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        // The search keeps the main list's range and sort, swaps the keyword for q, and uses the
        // popup's own page index.
        lastRequestFromSearch = true;
        presenter.getReward(sort, begin_time, end_time, latest_day, searchNextIndex, per_page, keyWord, orderby);
    }

    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        lastRequestFromSearch = true;
        presenter.getReward(sort, begin_time, end_time, latest_day, searchNextIndex, per_page, keyWord, orderby);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data is taken as a picked range; any other return leaves the
        // filters as they were.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            Date mDateStart = (Date) data.getSerializableExtra("it_start_date");
            Date mDateEnd = (Date) data.getSerializableExtra("it_end_date");
            // Both picked dates are formatted to DATE_FORMAT_DATE, then sent as begin_time and
            // end_time and shown in the title.
            begin_time = TimeUtil.getTime(mDateStart.getTime(), TimeUtil.DATE_FORMAT_DATE);
            end_time = TimeUtil.getTime(mDateEnd.getTime(), TimeUtil.DATE_FORMAT_DATE);
            setTitle(begin_time, end_time);
            mTv_all.setSelected(false);
            mTv_week.setSelected(false);
            mTv_month.setSelected(false);
            // Quick ranges are cleared so that the picked dates alone limit the request.
            latest_day = null;
            setDataRefresh();
        }

    }

    /**
     * Scrolls to the top at once and sets the list refreshing 300 ms later.
     */
    private void setDataRefresh() {
        mRecyclerview.postDelayed(() -> mRecyclerview.setRefreshing(true), 300);
        mRecyclerview.smoothScrollToPosition(0);
    }

    /**
     * Both strings must parse as yyyy-MM-dd; equal start and end show one date, otherwise
     * "start-end".
     */
    private void setTitle(String begin_time_temp, String end_time_temp) {
        if (begin_time_temp.equals(end_time_temp))
            this.mTvTime.setText(String2Time(begin_time_temp));
        else
            this.mTvTime.setText(String2Time(begin_time_temp) + "-" + String2Time(end_time_temp));
    }

    /**
     * Parses a yyyy-MM-dd string and returns the same date formatted as yyyy.MM.dd.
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
}
