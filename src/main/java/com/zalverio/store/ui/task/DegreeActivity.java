/*
 * Shows the user's current level and four scores (credit, sales, reader, task share) above a list
 * of levels read from the bundled asset stub/level.json, with the user's own level row
 * highlighted. Callers open it through start(), and initData fills the header at once from those
 * extras. initData also asks the presenter for promoter info, and onGetPromoterNext writes the
 * server values into the same header views. Both paths format numbers through the two dealCount
 * overloads and store task_score, which the share row later passes to UserRecordActivity.
 */
package com.zalverio.store.ui.task;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.task.contract.DegreeContract;
import com.zalverio.store.ui.task.presenter.DegreePresenterImpl;
import com.zalverio.store.utils.AssetsUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DegreeActivity extends UBaseActivity<DegreeContract.Presenter> implements DegreeContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_credit)
    TextView tv_credit;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    @BindView(R.id.tv_reader)
    TextView tv_reader;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_share)
    View rl_share;
    @BindView(R.id.tv_title_share)
    TextView tv_title_share;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Latest task-share score. initData sets it from the intent and onGetPromoterNext replaces it;
     * the share row click sends it on as text.
     */
    private int task_score;

    /**
     * The extra keys here must match the ones read in initData; credit and readers travel as
     * strings, while level, sales and task_share are ints.
     */
    public static void start(Context context,int level,String credit,int sales,String readers,int task_share) {
        Intent intent = new Intent(context, DegreeActivity.class);
        intent.putExtra("it_current_level",level);
        intent.putExtra("it_current_credit",credit);
        intent.putExtra("it_current_sales",sales);
        intent.putExtra("it_current_reader",readers);
        intent.putExtra("it_current_task_share",task_share);

        context.startActivity(intent);
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.act_allocation_degree;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public DegreeContract.Presenter onSetPresent() {
        return new DegreePresenterImpl(this);
    }

    @Override
    public void initData() {
        // The request is sent before the header is filled from the intent, and onGetPromoterNext
        // sets the same views, so whichever writes last decides what is shown.
        presenter.getPromoterInfo();

        Intent intent =  getIntent();
        // Missing extras fall back to level 1 and zero scores; the string scores become "0.0" when
        // null or empty, so dealCount never receives null or empty text.
        int level = intent.getIntExtra("it_current_level",1);
        String credit = intent.getStringExtra("it_current_credit");
        credit = TextUtils.isEmpty(credit)?"0.0":credit;
        int sales = intent.getIntExtra("it_current_sales",0);
        String readers = intent.getStringExtra("it_current_reader");
        readers = TextUtils.isEmpty(readers)?"0.0":readers;
        task_score = intent.getIntExtra("it_current_task_share",0);

        // The label shows today's date, formatted by TimeUtil.MONTH_DAY3, followed by a fixed
        // 00:00 rather than the current time.
        String cDate = TimeUtil.MONTH_DAY3.format(new Date());
        String text = "截止到 " + cDate + " 00:00";

        tv_time.setText(text);

        tv_level.setText("lv" + level + " ");

        String creditTxt = dealCount(credit);
        String salesTxt = dealCount(sales);
        String readersTxt = dealCount(readers);
        String taskTxt = dealCount(task_score);

        tv_credit.setText(creditTxt);
        tv_sale.setText(salesTxt);
        tv_reader.setText(readersTxt);
        tv_share.setText(taskTxt);

        //设置数据
        String levelString = AssetsUtils.get("stub/level.json");
        // The anonymous TypeToken subclass keeps the generic ArrayList<DegreeData> type, so Gson
        // builds DegreeData objects rather than maps.
        Type listType = new TypeToken<ArrayList<DegreeData>>() {}.getType();
        Gson gson=new Gson();
        ArrayList<DegreeData> levels = gson.fromJson(levelString, listType);
        ArrayList<DegreeData> dataArrayList = new ArrayList<>();
        dataArrayList.addAll(levels);
        // The adapter gets only the level from the intent; onGetPromoterNext updates the header
        // but not which row is highlighted.
        DegreeAdapter adapter = new DegreeAdapter(mContext,dataArrayList,level);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Integer scores above 10000 are shown in ten-thousands with a "W" suffix, using float
     * division: 25000 gives 2.5f and "2.5W". Exactly 10000 is not above the limit and stays
     * "10000".
     */
    private String dealCount(int credit) {
        String result;
        if (credit > 10000) {
            float finalCredit = credit*1.0f/10000.0f;
            result = finalCredit + "W";
        } else {
            result = "" + credit;
        }

        return result;
    }


    /**
     * Parses the text only to decide. At or below 10000 it returns the original text unchanged, so
     * "500.50" stays "500.50". Above it, "12500" gives 12500.0 / 10000 = 1.25 and "1.25W".
     */
    private String dealCount(String credit) {
        String result;
        double temp = NumberFormatterUtils.parseDouble(credit);
        if (temp > 10000) {
            double finalCredit = 1.0 * temp / 10000;
            result = finalCredit + "W";
        } else {
            result = "" + credit;
        }

        return result;
    }

    @Override
    public void bindEvent() {
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //规则说明
                RuleActivity.start(mContext);
            }
        });


        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邀请记录
                UserRecordActivity.start(mContext,"" + task_score,1);
            }
        });

    }

    @Override
    protected void setStatusBar(int... color) {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void onGetPromoterError() {

    }

    @Override
    public void onGetPromoterNext(UserLevelResponse userResponse) {

        // Applies the same null and empty defaults as initData, so server values are formatted
        // exactly like the intent values.
        int level = userResponse.level;
        String credit = userResponse.credits;
        credit = TextUtils.isEmpty(credit)?"0.0":credit;
        int sales = userResponse.sales_score;
        String readers = userResponse.reader_score;
        readers = TextUtils.isEmpty(readers)?"0.0":readers;
        task_score = userResponse.task_score;

        tv_level.setText("lv" + level + " ");

        String creditTxt = dealCount(credit);
        String salesTxt = dealCount(sales);
        String readersTxt = dealCount(readers);
        String taskTxt = dealCount(task_score);

        tv_credit.setText(creditTxt);
        tv_sale.setText(salesTxt);
        tv_reader.setText(readersTxt);
        tv_share.setText(taskTxt);

    }

    /**
     * Binds one DegreeData per row. The row at position level-1 gets the highlight colour on every
     * label; all other rows get a black level label with grey figures.
     */
    public static class DegreeAdapter extends CommonAdapter<DegreeData> {

        /**
         * Colour ints are loaded lazily on first use, with 0 meaning "not loaded yet", so a colour
         * that resolves to 0 would be fetched again on every bind.
         */
        int mLevelColorS = 0;
        int mLevelColorU = 0;
        int mLevelColor66 = 0;

        private int mCurrentLevel;

        public DegreeAdapter(Context context,List<DegreeData> datas,int level) {
            super(context, R.layout.item_degree, datas);
            // Converts the 1-based level to a 0-based row index, so level 3 highlights position 2;
            // this relies on the JSON listing levels in order from level 1.
            mCurrentLevel = level-1;
        }

        @Override
        protected void convert(ViewHolder holder, DegreeData item, int position) {

            TextView tvLevel = (TextView)holder.getView(R.id.tv_level_num);
            TextView tvCredit = (TextView)holder.getView(R.id.tv_credit_num);
            TextView tvSales = (TextView)holder.getView(R.id.tv_sales_num);
            TextView tvReader = (TextView)holder.getView(R.id.tv_reader_num);

            View v_under = holder.getView(R.id.v_under_line);

            // Both visibility branches are set because a recycled row keeps whatever its previous
            // binding left; only the final row drops its divider.
            if (position == mDatas.size() -1) {
                v_under.setVisibility(View.GONE);
            }else{
                v_under.setVisibility(View.VISIBLE);
            }


            tvLevel.setText("LV"+item.level);
            tvCredit.setText(item.credit);
            tvSales.setText(item.sales);
            tvReader.setText(item.reader);

            // Colours are likewise set in both branches, so a recycled row that was once
            // highlighted does not keep the highlight colour.
            if (mCurrentLevel == position) {

                if (mLevelColorS == 0) {
                    mLevelColorS = mContext.getResources().getColor(R.color.bg_brown_D3B592);
                }

                tvLevel.setTextColor(mLevelColorS);
                tvCredit.setTextColor(mLevelColorS);
                tvSales.setTextColor(mLevelColorS);
                tvReader.setTextColor(mLevelColorS);
            }else{

                if (mLevelColorU == 0) {
                    mLevelColorU = mContext.getResources().getColor(R.color.black);
                }

                if (mLevelColor66 == 0) {
                    mLevelColor66 = mContext.getResources().getColor(R.color.txt_black_666666);
                }

                tvLevel.setTextColor(mLevelColorU);
                tvCredit.setTextColor(mLevelColor66);
                tvSales.setTextColor(mLevelColor66);
                tvReader.setTextColor(mLevelColor66);
            }
        }
    }

    /**
     * Gson fills these fields by name from each object in stub/level.json. credit, sales and
     * reader are shown exactly as given, without dealCount formatting.
     */
    public static class DegreeData {
        public int level;
        public String credit;
        public String sales;
        public String reader;
    }
}
