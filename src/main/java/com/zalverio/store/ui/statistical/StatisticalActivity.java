/*
 * Shows store statistics as a horizontal row of metric cards above one line chart. Three radio
 * buttons pick preset date ranges, and tapping the title opens CalendarActivity for a custom
 * range. Every range change asks the presenter for data through getStatisitcalData, which answers
 * through onGetStatisitcalDataSuccess or onGetStatisitcalDataSalesFail; both hide the loading
 * dialog shown before the request. On success the six series and x labels are stored, and
 * updataChartView shifts the selected series and sizes the y axis before setChartView and
 * setChartData draw it. Card taps redraw from the stored series without a new request.
 */
package com.zalverio.store.ui.statistical;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.TimeUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimpleOnItemClickListener;
import com.zalverio.store.ui.statistical.adapter.StatisticalAdapter;
import com.zalverio.store.ui.statistical.bean.StatisticalData;
import com.zalverio.store.ui.statistical.calendar.CalendarActivity;
import com.zalverio.store.ui.statistical.contract.StatisticalContract;
import com.zalverio.store.ui.statistical.helper.MyAxisValueFormatter;
import com.zalverio.store.ui.statistical.helper.MyIValueFormatter;
import com.zalverio.store.ui.statistical.presenter.StatisticalPresenterImpl;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.Date;

public class StatisticalActivity extends UBaseActivity<StatisticalContract.Presenter> implements StatisticalContract.View {

    @BindView(R.id.back_bt)
    ImageView mBackBt;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.radiobutton1)
    RadioButton mRadiobutton1;
    @BindView(R.id.radiobutton2)
    RadioButton mRadiobutton2;

    //<editor-fold desc="属性，集合">

    @BindView(R.id.radiobutton3)
    RadioButton mRadiobutton3;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    /**
     * Created in initData, and bindEvent attaches the item listener to it, so initData has to run
     * before bindEvent.
     */
    private StatisticalAdapter adapter;
    private LineChart mChart;
    /**
     * Minimum of the original series that updataChartView subtracted; it is handed to
     * MyIValueFormatter together with the selected card when point values are drawn.
     */
    public float interval = 0; //间隔

    /**
     * These hold the last lists delivered by the presenter; the card click handler redraws from
     * them without a new request, so they stay null until the first successful load.
     */
    private ArrayList<Double> incomeList;//收益图表数据
    private ArrayList<Double> salesList;//销售图表数据
    private ArrayList<Double> commissionList;//佣金图表数据
    private ArrayList<Double> ordersList;//订单图表数据
    private ArrayList<Double> visitorsList;//访客图表数据
    private ArrayList<Double> membersList;//新增家庭图表数据
    private ArrayList<String> nameList;//x轴数据
    private ArrayList<StatisticalData> statisticalList;
    private StatisticalData currentStatisticalData;
    /**
     * Both lists are reused across redraws: updataChartView clears and refills them in place, and
     * each new MyAxisValueFormatter is given this same xListData object.
     */
    private ArrayList<String> xListData = new ArrayList<String>();
    private ArrayList<Double> yListData = new ArrayList<Double>();
    /**
     * Holds -1 when the intent lacks the extra; a positive count moves the visitor card's default
     * index from 3 to 4 in initData.
     */
    private int partners_count;//是否有合伙人
    private String statistical_type;

    /**
     * These are starting values only; updataChartView recomputes both before it calls
     * setChartView.
     */
    private float yAxisMaximum = 80f;
    private float yAxisMinimum = -10f;
    private int line_color = Color.BLUE;
    private int circle_color = Color.RED;

    /**
     * type holds one of these or whatever presenter.getDataType returns; it is sent with each
     * request, picks the x label size in setChartView and picks the visible point count in
     * setChartData.
     */
    private int TYPE_DAY = 1;
    private int TYPE_WEEK = 2;
    private int TYPE_MONTH = 3;
    private int type = TYPE_DAY;//默认按天显示数据

    /**
     * This range is shown in the title; both fields start empty, which setTitle treats as a single
     * equal date.
     */
    private String begin_time = "";
    private String end_time = "";

    /**
     * Preset range starts and today's date are all formatted with DATE_FORMAT_DATE by initTime, so
     * onActivityResult can compare them as strings with a calendar result.
     */
    private String seven_time;
    private String thirty_time;
    private String all_time;
    private String now_time = "";

    /**
     * Cleared after the first successful load, so later reloads leave the card row where the user
     * scrolled it.
     */
    private boolean isScroll = true;

    /**
     * Switches the chart to the tapped card's series from the last loaded data. The line color
     * comes from the card, and each card type sets its own radio button background and point
     * color. A type matching no branch still becomes the selection but leaves the chart unchanged.
     */
    private SimpleOnItemClickListener mSimpleOnItemClickListener = new SimpleOnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            currentStatisticalData = adapter.getData().get(position);
            line_color = currentStatisticalData.color;
            if (currentStatisticalData.type.equals(StatisticalData.SALES)) {
                setRadiobuttonColor(R.drawable.selector_rb_staticsical_blue);
                circle_color = getResources().getColor(R.color.statisitical_red);
                updataChartView(salesList);
            } else if (currentStatisticalData.type.equals(StatisticalData.INCOME)) {
                setRadiobuttonColor(R.drawable.selector_rb_staticsical_red);
                circle_color = getResources().getColor(R.color.statisitical_blue);
                updataChartView(incomeList);
            } else if (currentStatisticalData.type.equals(StatisticalData.ORDER)) {
                setRadiobuttonColor(R.drawable.selector_rb_staticsical_green);
                circle_color = getResources().getColor(R.color.statisitical_blue);
                updataChartView(ordersList);
            } else if (currentStatisticalData.type.equals(StatisticalData.PROMOTE)) {
                setRadiobuttonColor(R.drawable.selector_rb_staticsical_orange);
                circle_color = getResources().getColor(R.color.statisitical_blue);
                updataChartView(commissionList);
            } else if (currentStatisticalData.type.equals(StatisticalData.VISITORS)) {
                setRadiobuttonColor(R.drawable.selector_rb_staticsical_green_deep);
                circle_color = getResources().getColor(R.color.statisitical_red);
                updataChartView(visitorsList);
            } else if (currentStatisticalData.type.equals(StatisticalData.READ_FAMILY)) {
                setRadiobuttonColor(R.drawable.selector_rb_staticsical_orange_deep);
                circle_color = getResources().getColor(R.color.statisitical_red);
                updataChartView(membersList);
            }
            // Stored on the adapter so the next onGetStatisitcalDataSuccess selects this same
            // card.
            adapter.setSelectPos(position);

        }
    };

//</editor-fold>

    @Override
    public int onSetLayoutId() {
        return R.layout.act_statistical;

    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public StatisticalContract.Presenter onSetPresent() {
        return new StatisticalPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle();
        mRecycleview.setLayoutManager(new LinearLayoutManager(DeviceConfig.context, LinearLayoutManager.HORIZONTAL, false));
        // setChecked does not run the button's click listener, so no request is sent from here.
        mRadiobutton1.setChecked(true);
        initChartView();
    }

    private void setTitle() {
        // A single-day range shows one date; otherwise both dates are joined by 至.
        if (begin_time.equals(end_time))
            mTitle.setText(begin_time);
        else
            mTitle.setText(begin_time + "至" + end_time);
    }

    @Override
    public void initData() {

        // initTime runs first so the preset strings exist before any radio button or calendar
        // result is compared against them.
        initTime();//初始化时间
        partners_count = getIntent().getIntExtra("partners_count", -1);
        statistical_type = getIntent().getStringExtra("statistical_type");

        adapter = new StatisticalAdapter(this, null);
        // Opening with the visitors type preselects index 4 when partners_count is positive and 3
        // otherwise, including the -1 default; any other or missing type selects index 0. The
        // selection is read again when data arrives.
        if (statistical_type != null && StatisticalData.VISITORS.equals(statistical_type)) {
            if (partners_count > 0)
                adapter.setSelectPos(4);
            else
                adapter.setSelectPos(3);

        } else {
            adapter.setSelectPos(0);

        }
        mRecycleview.setAdapter(adapter);
        showLoadingDialog();

        long currentTimeInLong = TimeUtil.getCurrentTimeInLong();

        // The first request covers six days back through today, grouped by day; unlike seven_time,
        // this start is not moved forward to the activation date.
        begin_time = TimeUtil.getTime(TimeUtil.getBeforeDate(new Date(currentTimeInLong), 6).getTime(), TimeUtil.DATE_FORMAT_DATE);
        end_time = TimeUtil.getTime(currentTimeInLong, TimeUtil.DATE_FORMAT_DATE);
        type = TYPE_DAY;
        setTitle();
        presenter.getStatisitcalData(begin_time, end_time, type);
    }

    /**
     * Six and 29 days back give seven- and thirty-day ranges ending today. A start earlier than
     * the activation date is replaced by that date, so a user activated three days ago gets the
     * activation date for both presets. If the activation date cannot be parsed, the error is
     * logged and both starts stay as computed.
     */
    private void initTime() {
        long currentTimeInLong = TimeUtil.getCurrentTimeInLong();
        Long sevent_long_time = TimeUtil.getBeforeDate(new Date(currentTimeInLong), 6).getTime();
        seven_time = TimeUtil.getTime(sevent_long_time, TimeUtil.DATE_FORMAT_DATE);
        Long thirty_long_time = TimeUtil.getBeforeDate(new Date(currentTimeInLong), 29).getTime();
        thirty_time = TimeUtil.getTime(thirty_long_time, TimeUtil.DATE_FORMAT_DATE);
        all_time = ZalveRioApplication.getLibraryBaseInfo().getDate().getActive_date();//用户激活日期
        try {
            Long all_long_time = TimeUtil.parseTime2(all_time).getTime();
            if (sevent_long_time < all_long_time)//表示选定的时间小于用户的激活时间
                seven_time = all_time;
            if (thirty_long_time < all_long_time)
                thirty_time = all_time;
        } catch (Exception e) {
            KLog.e(e);

        }
        now_time = TimeUtil.getTime(currentTimeInLong, TimeUtil.DATE_FORMAT_DATE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the title tap, with result code 1 and non-null data, is
        // handled.
        if (requestCode == 1 && resultCode == 1 && null != data) {
            // No preset stays checked for a custom range; a range equal to a preset checks that
            // button again through performClick below.
            mRadiogroup.clearCheck();
            Date mDateStart = (Date) data.getSerializableExtra("it_start_date");
            Date mDateEnd = (Date) data.getSerializableExtra("it_end_date");


            begin_time = TimeUtil.getTime(mDateStart.getTime(), TimeUtil.DATE_FORMAT_DATE);
            end_time = TimeUtil.getTime(mDateEnd.getTime(), TimeUtil.DATE_FORMAT_DATE);
            setTitle();
            showLoadingDialog();
            // A picked range identical to a preset and ending today goes through that button's
            // click listener, so the preset's type rule applies. Any other range gets its type
            // from presenter.getDataType and is requested as picked.
            if (begin_time.equals(seven_time) && end_time.equals(now_time))
                mRadiobutton1.performClick();
            else if (begin_time.equals(thirty_time) && end_time.equals(now_time))
                mRadiobutton2.performClick();
            else if (begin_time.equals(all_time) && end_time.equals(now_time))
                mRadiobutton3.performClick();
            else {
                type = presenter.getDataType(mDateStart, mDateEnd);
                presenter.getStatisitcalData(begin_time, end_time, type);
            }

        }
    }

    @Override
    public void bindEvent() {
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnToActForResult(CalendarActivity.class, 1);

            }
        });
        mBackBt.setOnClickListener(view -> finish());
        adapter.setOnItemClickListener(mSimpleOnItemClickListener);
        mRadiobutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap checks the radio button before this listener runs, so this test passes for
                // user taps and for performClick after clearCheck. The seven-day preset is always
                // grouped by day.
                if (mRadiobutton1.isChecked()) {
                    mRadiobutton1.setChecked(true);
                    begin_time = seven_time;
                    type = TYPE_DAY;
                    getRadiobuttonClickData();
                }
            }
        });
        mRadiobutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRadiobutton2.isChecked()) {
                    mRadiobutton2.setChecked(true);
                    begin_time = thirty_time;
                    // The thirty-day and all-time presets let the presenter choose the grouping
                    // from the span between the start and now.
                    type = presenter.getDataType(TimeUtil.parseTime2(begin_time), new Date(TimeUtil.getCurrentTimeInLong()));
                    getRadiobuttonClickData();
                }
            }
        });
        mRadiobutton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRadiobutton3.isChecked()) {
                    mRadiobutton3.setChecked(true);
                    begin_time = all_time;
                    type = presenter.getDataType(TimeUtil.parseTime2(begin_time), new Date(TimeUtil.getCurrentTimeInLong()));
                    getRadiobuttonClickData();
                }
            }
        });
    }

    /**
     * All three presets share this path, and their request always ends at now_time.
     */
    private void getRadiobuttonClickData() {
        showLoadingDialog();
        setTitle();
        presenter.getStatisitcalData(begin_time, now_time, type);
    }

    private void setChartData() {
        ArrayList<Entry> values = new ArrayList<Entry>();
        // Each value becomes a point at x equal to its index, so MyAxisValueFormatter can line
        // labels up with xListData by position.
        for (int i = 0; i < yListData.size(); i++) {
            Double a = yListData.get(i);
            float val = a.floatValue();
            values.add(new Entry(i, val));
        }
        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        // create a dataset and give it a type
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(line_color);
        set1.setCircleColor(circle_color);
        set1.setLineWidth(3.5f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(12f);
        set1.setValueTextColor(getResources().getColor(R.color.statisitical_line_text));
        set1.setDrawFilled(false);
        set1.setFormLineWidth(5f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);

        set1.setValueFormatter(new MyIValueFormatter(currentStatisticalData, interval));//设置折线上的值 ，为显示正曲线，数据进行特殊处理
        set1.setHighlightEnabled(false);
        // Horizontal Bezier mode smooths the line between points, and highlighting is off so taps
        // mark no point.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        mChart.setData(data);
        // Minimum and maximum visible range are equal, so exactly count + 1 points show at once
        // and the rest are reached by dragging. Weekly data shows 6 points and other types show 7.
        // A weekly series with 5 or fewer points, or another series with 6 or fewer, uses size -
        // 1 so it fits exactly; for example, 4 weekly points give count 3.
        int count = 6;
        if (type == TYPE_WEEK) {
            count = 5;
            if (values.size() <= count) {
                count = values.size() - 1;
            }
        } else {
            count = 6;
            if (values.size() <= count) {
                count = values.size() - 1;
            }
        }
        mChart.setVisibleXRangeMaximum(count);
        mChart.setVisibleXRangeMinimum(count);
    }


    private void initChartView() {
        mChart = (LineChart) findViewById(R.id.chart1);
        mChart.setDrawGridBackground(false);
        // no description text
        Description description = mChart.getDescription();
        description.setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        mChart.setNoDataText("暂无数据");


    }

    /**
     * Called only from updataChartView after the y bounds are computed. The left axis is hidden,
     * but its maximum and minimum still set the vertical range; setChartData is called near the
     * end.
     */
    private void setChartView() {
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setAxisMaximum(yAxisMaximum);
        leftAxis.setAxisMinimum(yAxisMinimum);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        float size = 13;
        // Weekly labels use size 10 instead of 13.
        if (type == TYPE_WEEK)
            size = 10;
        xAxis.setTextSize(size);
        xAxis.setTextColor(getResources().getColor(R.color.statisitical_x_text));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole indexes, matching the entry x values.
        xAxis.setGranularity(1f);
        leftAxis.setDrawZeroLine(false);
        xAxis.setValueFormatter(new MyAxisValueFormatter(xListData));

        // add data
        setChartData();

        // The new data animates in along y over 1000 ms on every redraw.
        mChart.animateY(1000);

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        // The empty form shows no legend marker beside the blank dataset label.
        l.setForm(Legend.LegendForm.EMPTY);

    }

    /**
     * All three presets share the one background selector chosen by the tapped card; only the card
     * click handler calls this.
     */
    private void setRadiobuttonColor(int res) {
        mRadiobutton1.setBackgroundResource(res);
        mRadiobutton2.setBackgroundResource(res);
        mRadiobutton3.setBackgroundResource(res);
    }

    @Override
    public void onGetStatisitcalDataSalesFail() {
        // A failure only hides the dialog, and the chart keeps whatever it showed before.
        hideLoadingDialog();

    }


    @Override
    public void onGetStatisitcalDataSuccess(ArrayList<Double> incomeList, ArrayList<Double> salesList, ArrayList<Double> commissionList, ArrayList<Double> ordersList, ArrayList<Double> visitorsList, ArrayList<Double> membersList, ArrayList<String> nameList, ArrayList<StatisticalData> statisticalList) {
        hideLoadingDialog();
        this.incomeList = incomeList;
        this.salesList = salesList;
        this.commissionList = commissionList;
        this.ordersList = ordersList;
        this.visitorsList = visitorsList;
        this.membersList = membersList;
        this.nameList = nameList;
        this.statisticalList = statisticalList;

        // The adapter's stored selection must index a card in the new list. This uses the same
        // type-to-series mapping as the click handler, but leaves the radio button backgrounds as
        // they are.
        currentStatisticalData = statisticalList.get(adapter.getSelectPos());
        line_color = currentStatisticalData.color;
        if (currentStatisticalData.type.equals(StatisticalData.SALES)) {
            circle_color = getResources().getColor(R.color.statisitical_red);
            updataChartView(salesList);
        } else if (currentStatisticalData.type.equals(StatisticalData.INCOME)) {
            circle_color = getResources().getColor(R.color.statisitical_blue);
            updataChartView(incomeList);
        } else if (currentStatisticalData.type.equals(StatisticalData.ORDER)) {
            circle_color = getResources().getColor(R.color.statisitical_blue);
            updataChartView(ordersList);
        } else if (currentStatisticalData.type.equals(StatisticalData.PROMOTE)) {
            circle_color = getResources().getColor(R.color.statisitical_blue);
            updataChartView(commissionList);
        } else if (currentStatisticalData.type.equals(StatisticalData.VISITORS)) {
            circle_color = getResources().getColor(R.color.statisitical_red);
            updataChartView(visitorsList);
        } else if (currentStatisticalData.type.equals(StatisticalData.READ_FAMILY)) {
            circle_color = getResources().getColor(R.color.statisitical_red);
            updataChartView(membersList);
        }

        // The cards are refreshed after the chart, from the same list the selection was read from.
        adapter.updata(statisticalList);
        if (isScroll) {
            mRecycleview.scrollToPosition(adapter.getSelectPos());
            isScroll = false;
        }
    }

    @Override
    public int getPartnersCount() {
        // Returns the value read from the intent in initData, or -1 when the extra was absent.
        return partners_count;
    }

    /**
     * Shifts the series so its smallest value becomes zero, writing the shifted values into a copy
     * so the list held in the field keeps its values, then sizes the y axis. For example, [5, 8, 12]
     * gives min 5 and max 12; the copy becomes [0, 3, 7] and interval becomes 5.
     */
    private void updataChartView(ArrayList<Double> dataList) {
        dataList = new ArrayList<Double>(dataList);
        // The maximum is taken before the shift, so the axis is sized from the original top value
        // rather than the shifted one.
        float arrayListMax = (float) presenter.arrayListMax(dataList);
        float arrayListMin = (float) presenter.arrayListMin(dataList);
        for (int i = 0; i < dataList.size(); i++) {//改变y轴最大最小值，y轴最小值为0
            double dt = dataList.get(i) - arrayListMin;
            dataList.remove(i);
            dataList.add(i, dt);
        }
        interval = arrayListMin;
        arrayListMin = 0;
        yListData.clear();
        yListData.addAll(dataList);
        xListData.clear();
        xListData.addAll(nameList);
        // A maximum of exactly zero is raised to 10 so the axis still has height.
        if (arrayListMax == 0.0f) {
            arrayListMax = 10f;
        }
        // In the Javadoc example, max 12 gives 12 * 1.2 + 8 = 22.4 on top. Because min was just
        // set to 0, the first branch applies and gives 0 - 12 / 3 * 1.2 = -4.8 below, leaving room
        // under the lowest point.
        yAxisMaximum = arrayListMax * 1.20f + 8;
        if (arrayListMin == 0) {
            yAxisMinimum = arrayListMin - arrayListMax / dataList.size() * 1.2f;
        } else {
            yAxisMinimum = arrayListMin * 0.7f - 5;
        }

        setChartView();
    }


    @Override
    protected void setStatusBar(int... statusBarColor) {
        // Ignores the colors passed in and always uses app_bg.
        StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.app_bg), 0, true);
    }
}
