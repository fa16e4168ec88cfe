/*
 * Shows one store statistic as a draggable line chart, either by hour of the day or, for total
 * sales, by month of a chosen year. initData reads the statistic kind and header values from the
 * launching Intent, sets the header views, line colours and x labels, then asks the presenter for
 * data. Results come back through onGetDataNext, which refreshes the header texts. When the
 * response has items, it parses them, shifts them so the smallest is zero, recomputes the axis
 * bounds and rebuilds the data set. type1, read in initData, steers both the header layout and
 * which presenter call is made.
 */
package com.zalverio.store.ui.statistical;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.TodayStatisticalResponse;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.statistical.contract.StatisticalTodayContract;
import com.zalverio.store.ui.statistical.helper.MyAxisValueFormatter;
import com.zalverio.store.ui.statistical.helper.TodayValueFormatter;
import com.zalverio.store.ui.statistical.presenter.StatisticalTodayPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @describe 折线图显示日数据
 */
public class StatisticalDayActivity extends UBaseActivity<StatisticalTodayContract.Presenter> implements StatisticalTodayContract.View {
    /**
     * Amount taken off every plotted value, which is the data minimum from the last update. It is
     * handed with type1 to the value formatter when the data set is built.
     */
    public float interval = 0;
    @BindView(R.id.back_bt)
    ImageView mBackBt;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.chart1)
    LineChart mChart;
    @BindView(R.id.rl_income)
    RelativeLayout rl_income;
    @BindView(R.id.iv_icon1)
    ImageView iv_icon1;
    @BindView(R.id.iv_icon2)
    ImageView iv_icon2;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.rl_trans)
    RelativeLayout rl_trans;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_trans)
    TextView tv_trans;
    @BindView(R.id.ll_year)
    ViewGroup ll_year;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.iv_year_left)
    View iv_year_left;
    @BindView(R.id.iv_year_right)
    View iv_year_right;
    /**
     * Statistic kind from the Intent. Each of income, sales, visitors and total/sales picks a
     * header layout and line colours. Only total/sales switches to month labels and year paging.
     */
    private String type1;

    /**
     * 年
     */
    private int mYear;
    /**
     * Set from the first total/sales response and left alone afterwards. While it is still zero,
     * no response has arrived yet.
     */
    private int maxYear;

    /**
     * Labels read by the x-axis formatter, refilled from nameList on every chart update.
     */
    private ArrayList<String> xListData = new ArrayList<>();
    /**
     * Shifted values to plot; value i is drawn at x = i + 1.
     */
    private ArrayList<Double> yListData = new ArrayList<>();

    /**
     * Replaced in updataChartView before every redraw, so these starting bounds are never used for
     * real data.
     */
    private float yAxisMaximum = 80f;
    private float yAxisMinimum = -10f;

    //一条线的颜色
    private int line_color = Color.BLUE;
    //数据点的颜色
    private int circle_color = Color.RED;
    //折线的渐变颜色
    private String[] line_colors;

    /**
     * Axis labels with an empty label added at each end, so they line up with the zero-valued
     * padding points that setChartData adds.
     */
    private ArrayList<String> nameList;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_statistical_day;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public StatisticalTodayContract.Presenter onSetPresent() {
        return new StatisticalTodayPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Only data-independent chart settings are applied here; axes and data are set per
        // response.
        initChartView();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type1 = intent.getStringExtra("it_college_form_type");
        String title = intent.getStringExtra("it_title");
        String value = intent.getStringExtra("it_college_value");
        mTitle.setText(title);
        if ("income".equals(type1)) {
            rl_income.setVisibility(View.VISIBLE);
            rl_trans.setVisibility(View.GONE);
            tv_title.setText(title);
            tv_value.setText(value);
            iv_icon1.setVisibility(View.VISIBLE);
            iv_icon2.setVisibility(View.GONE);
            line_colors = new String[]{"#FEB55A", "#FD6868"};
            ll_year.setVisibility(View.INVISIBLE);
        } else if ("sales".equals(type1)) {
            rl_income.setVisibility(View.VISIBLE);
            rl_trans.setVisibility(View.GONE);
            tv_title.setText(title);
            tv_value.setText(value);
            iv_icon1.setVisibility(View.GONE);
            iv_icon2.setVisibility(View.VISIBLE);
            line_colors = new String[]{"#B480F4", "#7D49E5"};
            ll_year.setVisibility(View.INVISIBLE);
        } else if ("visitors".equals(type1)) {
            rl_income.setVisibility(View.GONE);
            rl_trans.setVisibility(View.VISIBLE);
            tv_person.setText(value);
            String v1 = intent.getStringExtra("it_college_value_1");
            tv_sales.setText(v1);
            line_colors = new String[]{"#00D9BC", "#00B287"};
            mChart.setVisibility(View.VISIBLE);
            ll_year.setVisibility(View.INVISIBLE);
        } else if ("total/sales".equals(type1)) {
            rl_income.setVisibility(View.VISIBLE);
            rl_trans.setVisibility(View.GONE);
            tv_title.setText(title);
            tv_value.setText(value);
            iv_icon1.setVisibility(View.GONE);
            iv_icon2.setVisibility(View.VISIBLE);
            line_colors = new String[]{"#B480F4", "#7D49E5"};
            ll_year.setVisibility(View.VISIBLE);
            // Starts on the current calendar year; the right arrow stays hidden until a response
            // shows a year below maxYear.
            mYear = Calendar.getInstance().get(Calendar.YEAR);
            tv_year.setText(mYear + "年");
            iv_year_right.setVisibility(View.GONE);
            // Asks for the year before the one shown; mYear itself only changes when that response
            // arrives in onGetDataNext.
            iv_year_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.getTotalSalesByYear((mYear - 1) + "");
                    }
                }
            });
        }


        if ("total/sales".equals(type1)) {
            nameList = new ArrayList<>(12);
            for (int i = 0; i < 12; i++) {
                nameList.add((i + 1) + "月");
            }
        } else {
            nameList = new ArrayList<>(24);
            for (int i = 0; i < 24; i++) {
                nameList.add(i + "点");
            }
        }
        // Example: hourly data gives 24 labels, then 26 after padding, with index 0 and 25 empty,
        // so label i matches entry x = i.
        nameList.add(0, "");
        nameList.add("");

        if ("total/sales".equals(type1)) {
            // The first total/sales request passes no year; the other kinds fetch by their type
            // string.
            presenter.getTotalSalesByYear(null);
        } else {
            presenter.getDataByType(type1);
        }
    }

    @Override
    public void bindEvent() {
        mBackBt.setOnClickListener(view -> finish());
    }

    /**
     * Needs yListData and line_colors to be filled first, so it is only reached through
     * setChartView after updataChartView.
     */
    private void setChartData() {

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < yListData.size(); i++) {
            double val = yListData.get(i);
            values.add(new Entry(i + 1, (float) val));
        }
        //首尾各添加一个值为0的点：
        values.add(0, new Entry(0, 0));
        values.add(new Entry(yListData.size() + 1, 0));

        LineDataSet set1;
        // create a dataset
        set1 = new LineDataSet(values, "");
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        //折线渐变颜色设置
        int colors[] = new int[line_colors.length];
        // Each hex string from initData is parsed into a colour int; every kind supplies two
        // colours.
        for (int i = 0; i < line_colors.length; i++) {
            colors[i] = Color.parseColor(line_colors[i]);
        }
        set1.setColors(colors);

        //数据点的颜色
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
        //点上面显示文字格式
        set1.setValueFormatter(new TodayValueFormatter(interval, type1));
        set1.setHighlightEnabled(false);
        //设置折线为平滑曲线
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);

        LineData data = new LineData(dataSets);
        mChart.setData(data);
        //一屏最多显示6个点
        mChart.setVisibleXRangeMaximum(6f);
        //一屏最少显示6个点
        mChart.setVisibleXRangeMinimum(6f);
    }

    private void initChartView() {
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setNoDataText("暂无数据");
    }

    /**
     * Applies bounds and labels from fields written by updataChartView and then builds the data,
     * so it must run after those fields are set.
     */
    private void setChartView() {
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMaximum(yAxisMaximum);
        leftAxis.setAxisMinimum(yAxisMinimum);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        //左侧Y轴不显示
        leftAxis.setEnabled(false);

        mChart.getAxisRight().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        //设置标签的文字大小
        xAxis.setTextSize(15f);
        //设置标签的颜色
        xAxis.setTextColor(getResources().getColor(R.color.black));
        //不显示网格线
        xAxis.setDrawGridLines(false);
        //不显示轴线
        xAxis.setDrawAxisLine(false);
        //标签放置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //标签之间的最小间隔
        xAxis.setGranularity(1f);
        //设置标签的显示个数
        xAxis.setLabelCount(6);
        //不绘制零线
        leftAxis.setDrawZeroLine(false);
        // The formatter receives xListData itself, the same list object that updataChartView
        // clears and refills.
        xAxis.setValueFormatter(new MyAxisValueFormatter(xListData));

        setChartData();

        //绘图动画
        mChart.animateY(1000);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.EMPTY);

    }

    /**
     * Example: [5, 8, 12] gives min 5 and max 12, the list becomes [0, 3, 7] and interval is 5.
     * yAxisMaximum is 12 × 1.2 + 8 = 22.4, and yAxisMinimum is 0 − 12 / 3 × 1.2 = −4.8.
     */
    private void updataChartView(ArrayList<Double> dataList) {
        float max = (float) presenter.arrayListMax(dataList);
        float min = (float) presenter.arrayListMin(dataList);
        // Replaces each element in place, so the caller's list ends up holding the shifted values.
        for (int i = 0; i < dataList.size(); i++) {
            double temp = dataList.get(i) - min;
            dataList.remove(i);
            dataList.add(i, temp);
        }
        interval = min;
        // After the shift the smallest plotted value is zero, so min is reset to match before the
        // bounds are computed.
        min = 0;
        //更新下面折线图数据
        yListData.clear();
        yListData.addAll(dataList);

        xListData.clear();
        xListData.addAll(nameList);

        // If every value is zero, max is taken as 10 so the axis still has height.
        if (max == 0) {
            max = 10;
        }
        // The maximum uses the unshifted max, which leaves headroom above the shifted line for the
        // value labels.
        yAxisMaximum = max * 1.2f + 8;
        if (min == 0) {
            yAxisMinimum = min - max / dataList.size() * 1.2f;
        } else {
            yAxisMinimum = min * 0.7f - 5;
        }

        setChartView();
    }

    @Override
    protected void setStatusBar(int... color) {
        StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.app_bg), 0, true);
    }

    @Override
    public void onGetDataNext(TodayStatisticalResponse response) {
        //更新展示的值
        if ("income".equals(type1)) {
            tv_value.setText(response.income);
        } else if ("sales".equals(type1)) {
            tv_value.setText(response.sale);
        } else if ("visitors".equals(type1)) {
            tv_person.setText(response.day_visitor);
            tv_trans.setText(response.turning_rate);
            tv_sales.setText(response.order_count);
        } else if ("total/sales".equals(type1)) {
            tv_value.setText(response.total_sales);
            tv_year.setText(response.year + "年");
            // mYear follows the latest response, so both arrows step from the year actually shown.
            mYear = NumberFormatterUtils.parseInt(response.year);
            if (maxYear == 0) {
                maxYear = mYear;
            }
            // The right arrow is hidden and loses its listener on the newest year; on earlier
            // years it asks for mYear + 1.
            if (mYear == maxYear) {
                iv_year_right.setVisibility(View.INVISIBLE);
                iv_year_right.setOnClickListener(null);
            } else {
                iv_year_right.setVisibility(View.VISIBLE);
                iv_year_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.getTotalSalesByYear((mYear + 1) + "");
                        }
                    }
                });
            }
        }
        ArrayList<String> items = response.items;
        // With an empty item list the header still updates, but the previous chart stays as it
        // was.
        if (!items.isEmpty()) {
            updataChartView(converToDoubleArray(items));
        }
    }

    /**
     * Parses each string with NumberFormatterUtils in order; the result has the same size and
     * order as items.
     */
    private ArrayList<Double> converToDoubleArray(ArrayList<String> items) {
        ArrayList<Double> result = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            double parsed = NumberFormatterUtils.parseDouble(item);
            result.add(parsed);
        }
        return result;
    }

}
