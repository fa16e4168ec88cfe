/*
 * Loads sales and traffic statistics for a date range by sending two independent requests and
 * merging them only after both succeed. getStatisitcalData clears the success flags and advances
 * the query counter, then starts getFlow and getSales; each callback drops results from an older
 * query, stores its response and calls setData. setData refills shared list fields, pads every
 * numeric series at both ends, rewrites the axis labels for the stored grouping type and passes
 * everything to the view. A failure of either request is reported to the view, and getDataType
 * picks the grouping type from the length of a date range.
 */
package com.zalverio.store.ui.statistical.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.main.FlowResponse;
import com.base.basesdk.data.response.main.SalesResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.ui.statistical.bean.StatisticalData;
import com.zalverio.store.ui.statistical.contract.StatisticalContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class StatisticalPresenterImpl extends BaseCommonPresenter<StatisticalContract.View> implements StatisticalContract.Presenter {

    /**
     * Latest responses for the current query; setData reads them only once both flags are true.
     */
    SalesResponse mSalesResponse;
    FlowResponse mFlowResponse;
    /**
     * Each flag becomes true when its response for the current query arrives; setData needs both.
     */
    private boolean isSaleSucces = false;
    private boolean isFlowSucces = false;
    // Incremented for each combined query so that responses to an earlier one are ignored.
    private int mQueryId = 0;
    /**
     * Reused across queries: the view receives these same instances, and the next successful merge
     * clears and refills them.
     */
    private ArrayList<Double> incomeList = new ArrayList<>();
    private ArrayList<Double> salesList = new ArrayList<>();
    private ArrayList<Double> commissionList = new ArrayList<>();
    private ArrayList<Double> ordersList = new ArrayList<>();
    private ArrayList<Double> visitorsList = new ArrayList<>();
    private ArrayList<Double> membersList = new ArrayList<>();
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<StatisticalData> statisticalList = new ArrayList<>();
    /**
     * Grouping type of the current query, set by getSales and read by setNameList: 1 by day, 2 by
     * week, 3 by month.
     */
    int type;

    public StatisticalPresenterImpl(StatisticalContract.View view) {
        super(view);
    }

    @Override
    public void getStatisitcalData(String begin_time, String end_time, int type) {
        // Flags are cleared before the new query starts so a merge needs two fresh responses from
        // this call.
        isSaleSucces = false;
        isFlowSucces = false;
        mQueryId++;
        // Responses may arrive in either order; whichever arrives second triggers the merge.
        getFlow(begin_time,end_time,type);
        getSales(begin_time,end_time,type);
    }

    public void getSales(String begin_time, String end_time, int type) {
        this.type = type;
        // Captured so the callbacks can tell whether a newer query has started since this request
        // was sent.
        final int queryId = mQueryId;
        Subscription subscription = LibrayApiWrapper.getInstance().getSales(begin_time, end_time, type).subscribe(new SimpleCommonCallBack<SalesResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                if (queryId != mQueryId) {
                    return;
                }
                // The flag stays false, so this query never merges even if the flow response
                // arrives.
                isSaleSucces = false;
                view.onGetStatisitcalDataSalesFail();
            }

            @Override
            public void onCallNext(SalesResponse result) {
                if (queryId != mQueryId) {
                    return;
                }
                isSaleSucces = true;
                mSalesResponse =result;
                setData();
            }
        });
        mCompositeSubscription.add(subscription);
    }
    public void getFlow(String begin_time, String end_time, int type) {
        // Captured for the same stale-response check as in getSales.
        final int queryId = mQueryId;
        Subscription subscription = LibrayApiWrapper.getInstance().getFlow(begin_time, end_time, type).subscribe(new SimpleCommonCallBack<FlowResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                if (queryId != mQueryId) {
                    return;
                }
                isFlowSucces = false;
                // Both failure paths report through this one view method, so the view cannot tell
                // which request failed.
                view.onGetStatisitcalDataSalesFail();
            }

            @Override
            public void onCallNext(FlowResponse result) {
                if (queryId != mQueryId) {
                    return;
                }
                isFlowSucces = true;
                mFlowResponse =result;
                setData();
            }

        });
        mCompositeSubscription.add(subscription);
    }

    private void setData() {
        // The first response to arrive returns here without doing anything; only the second one
        // builds the results.
        if(isSaleSucces && isFlowSucces){
            incomeList.clear();
            salesList.clear();
            commissionList.clear();
            ordersList.clear();
            visitorsList.clear();
            membersList.clear();
            nameList.clear();
            statisticalList.clear();
            // Summary items go in a fixed order: sales, income, orders, commission when partners
            // exist, visitors, members; each value is turned into text by string concatenation.
            statisticalList.add(new StatisticalData(""+mSalesResponse.getSales(),StatisticalData.SALES,StatisticalData.SALES_COLOR));
            statisticalList.add(new StatisticalData(""+mSalesResponse.getIncomes(),StatisticalData.INCOME,StatisticalData.INCOME_COLOR));
            statisticalList.add(new StatisticalData(""+mFlowResponse.getOrders(),StatisticalData.ORDER,StatisticalData.ORDER_COLOR));
            if(view.getPartnersCount()>0) {
                statisticalList.add(new StatisticalData("" + mSalesResponse.getCommissions(), StatisticalData.PROMOTE, StatisticalData.PROMOTE_COLOR));
            }
            statisticalList.add(new StatisticalData(""+mFlowResponse.getVisitors(),StatisticalData.VISITORS,StatisticalData.VISITORS_COLOR));
            statisticalList.add(new StatisticalData(""+mFlowResponse.getMembers(),StatisticalData.READ_FAMILY,StatisticalData.READ_FAMILY_COLOR));
            // Names come only from the sales items, so the flow series are labelled by position
            // against them.
            for (SalesResponse.SalesBean mSalesBean : mSalesResponse.getItems()) {
                incomeList.add(Double.valueOf(mSalesBean.getIncomes()));
                salesList.add(Double.valueOf(mSalesBean.getSales()));
                commissionList.add(Double.valueOf(mSalesBean.getCommissions()));
                nameList.add(mSalesBean.getName());
            }
            for (FlowResponse.FlowBean mFlowBean : mFlowResponse.getItems()) {
                ordersList.add(Double.valueOf(mFlowBean.getOrders()));
                visitorsList.add(Double.valueOf(mFlowBean.getVisitors()));
                membersList.add(Double.valueOf(mFlowBean.getMembers()));
            }
            // Each numeric series grows by two entries, matching the two blank labels added to
            // nameList below.
            addFirstLast(incomeList);
            addFirstLast(salesList);
            addFirstLast(commissionList);
            addFirstLast(ordersList);
            addFirstLast(visitorsList);
            addFirstLast(membersList);
            // Names are rewritten before the blank end labels are added, because setNameList
            // parses every entry as a date.
            setNameList();
            nameList.add(0, "");
            nameList.add("");
            view.onGetStatisitcalDataSuccess(incomeList, salesList, commissionList, ordersList, visitorsList, membersList, nameList,statisticalList);
        }
    }

    /**
     * A single value gets zeros on both sides. Otherwise the middle value is copied to both ends:
     * for [1, 2, 3] the front gets get(1) = 2, giving [2, 1, 2, 3], then the back gets get(2) = 2,
     * giving [2, 1, 2, 3, 2].
     */
    private void addFirstLast(ArrayList<Double> list) {
        if (list.size() == 1) {
            list.add(0, 0.0);
            list.add(0.0);
        } else {
            list.add(0, list.get(list.size() / 2));
            list.add(list.get(list.size() / 2));
        }

    }

    /**
     * Rewrites each raw name as an axis label according to type, building a temporary list that
     * then replaces nameList's contents; any other type leaves nameList empty.
     */
    private void setNameList() {
        String tempString ="";
        ArrayList<String> temp = new ArrayList<>();
        if(type == 1){
            //按天
            for(String name : nameList){
                // A yyyy-MM-dd name becomes MM.dd, with the year appended in parentheses when a
                // January entry follows a December one.
                name = name.replace("-",".");
                String changeName = name.substring(5,name.length());
                String year = name.substring(0,4);
                String month = name.substring(5,7);
                // tempString holds the previous entry's month, so the first label never carries a
                // year.
                if(month.equals("01") && tempString.equals("12")){
                    temp.add(changeName+"("+year+")");
                }else {
                    temp.add(changeName);
                }
                tempString = month;
            }
        }else if(type ==2 ){
            //按周
            for(String name : nameList){
                // Week names are two yyyy-MM-dd dates joined by ~; each becomes MM.dd, the range
                // is split over two lines, and the start year is added when the start month
                // crosses from December to January.
                String[] ArrayString = name.split("~");
                String dateStart = ArrayString[0];
                dateStart = dateStart.replace("-",".");
                String changeStart = dateStart.substring(5,dateStart.length());
                String startYear = dateStart.substring(0,4);
                String startMonth = dateStart.substring(5,7);
                String dateEnd = ArrayString[1];
                dateEnd = dateEnd.replace("-",".");
                String changeEnd = dateEnd.substring(5,dateEnd.length());
                String endYear = dateEnd.substring(0,4);
                if(startMonth.equals("01") && tempString.equals("12")){
                    temp.add(changeStart+"\n~"+changeEnd+"("+startYear+")");
                }else {
                    temp.add(changeStart+"\n~"+changeEnd);
                }
                tempString = startMonth;
            }
        }else if(type == 3){
            //按月
            for(String name : nameList){
                // The month is taken between the first and last dash; every January label carries
                // its year, unlike the day and week cases, which need a December entry before it.
                String year = name.substring(0,name.indexOf("-"));
                String month = name.substring(name.indexOf("-")+1,name.lastIndexOf("-"));
                if(month.equals("01")){
                    temp.add(month+"\n月"+"("+year+")");
                }else {
                    temp.add(month+"\n月");
                }
            }
        }
        nameList.clear();
        nameList.addAll(temp);
    }

    /**
     * Linear scan from the first element; an empty list returns 0.0.
     */
    @Override
    public double arrayListMax(ArrayList<Double> sampleList) {
        double maxDevation;
        int totalCount;
        maxDevation = 0.0;
        totalCount = sampleList.size();
        if (totalCount >= 1) {
            double max = sampleList.get(0);
            double temp = 0.0;
            for (int i = 0; i < totalCount; i++) {
                temp = sampleList.get(i);
                if (temp > max) {
                    max = temp;
                }
            }
            maxDevation = max;
        }
        return maxDevation;
    }

    /**
     * Mirror of arrayListMax; an empty list also returns 0.0.
     */
    @Override
    public double arrayListMin(ArrayList<Double> sampleList) {
        double mixDevation;
        int totalCount;
        mixDevation = 0.0;
        totalCount = sampleList.size();
        if (totalCount >= 1) {
            double min = sampleList.get(0);
            double temp = 0.0;
            for (int i = 0; i < totalCount; i++) {
                temp = sampleList.get(i);
                if (min > temp) {
                    min = temp;
                }
            }
            mixDevation = min;
        }
        return mixDevation;
    }

    @Override
    public int getDataType(Date mDateStart, Date mDateEnd) {
        int type  = 1;
        if (mDateStart != null && mDateEnd != null) {
            List dates = TimeUtil.getDatesBetweenTwoDate(mDateStart, mDateEnd);
            if(dates!=null){
                if(dates.size() <= 30){
                    //查询30天内按天统计
                    type = 1;
                }else if(dates.size()>30 && dates.size() <=180){
                    //超过30天、不超过180天按周统计
                    type = 2;
                }else if(dates.size()>180){
                    //超过180天按月统计
                    type = 3;
                }
            }
        }
        return type;
    }
}
