/*
 * Presents activity lists and list actions for a view. It picks one of two paged endpoints by
 * type, sends delete and publish requests, and formats the time and place text for an activity.
 * Each request first calls checkHttp(). Every subscription is added to mCompositeSubscription,
 * which is also passed to each callback. Results return through the view's success or fail
 * callbacks, or through edits to the adapter it is handed. The two static helpers take a current
 * time and an item, both in seconds, and need no presenter instance.
 */
package com.zalverio.store.ui.activities.presenter;

import com.base.basesdk.data.http.service.ActivityApiWrapper;
import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.EditActivitiesRequestParam;
import com.base.basesdk.data.response.active.ActivityResponse;
import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.activities.adapter.ActivitiesTypeAdapter;
import com.zalverio.store.ui.activities.contract.ActivitiesTypeFragmentContract;

import rx.Subscription;

public class ActivitiesTypeFragmentPresenterImpl extends BaseCommonPresenter<ActivitiesTypeFragmentContract.View>
        implements ActivitiesTypeFragmentContract.Presenter {
    public ActivitiesTypeFragmentPresenterImpl(ActivitiesTypeFragmentContract.View view) {
        super(view);
    }

    @Override
    public void getActivities(String activites_type, int pager) {
        // Only the exact type "hot_activities" selects getZalveRioActive. Every other value loads
        // the user's own list, and a null type throws NullPointerException.
        if (!activites_type.equals("hot_activities")) {
            getMyActive(pager);
        } else {
            getZalveRioActive(pager);
        }
    }

    @Override
    public void deleteActive(ActivitiesTypeAdapter adapter, String activity_id, int postion) {
        // With no connection a toast is shown, and neither the dialog nor the request starts.
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // Both callbacks hide the loading dialog, so it closes on success and on error.
            view.showLoadingDialog();
            Subscription subscribe = CircleApiWrapper.getInstance().deleteActivities(activity_id)
                    .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                        }

                        @Override
                        public void onCallNext(Void result) {
                            view.hideLoadingDialog();
                            // The list index is postion - 1, so a postion of 3 removes the item at
                            // index 2. The whole list is then redrawn.
                            adapter.getDatas().remove(postion - 1);
                            adapter.notifyDataSetChanged();
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * Requests page pager of the general list at 10 items per page. When checkHttp() is false,
     * nothing is sent and the view gets neither callback.
     */
    private void getZalveRioActive(int pager) {
        if (checkHttp()) {
            mCompositeSubscription.add(ActivityApiWrapper.getInstance().getActivities(pager, 10)
                    .subscribe(new SimpleCommonCallBack<ActivityResponse>(
                            mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGerActiveFail();
                        }

                        @Override
                        public void onCallNext(ActivityResponse result) {
                            view.onGerActiveSuccess(result);
                        }
                    }));
        }
    }

    /**
     * Same flow as getZalveRioActive, but it calls getUserActivities with the same page size of 10
     * and the same view callbacks.
     */
    private void getMyActive(int pager) {
        if (checkHttp()) {
            mCompositeSubscription.add(ActivityApiWrapper.getInstance().getUserActivities(pager, 10)
                    .subscribe(new SimpleCommonCallBack<ActivityResponse>(
                            mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGerActiveFail();
                        }

                        @Override
                        public void onCallNext(ActivityResponse result) {
                            view.onGerActiveSuccess(result);
                        }
                    }));
        }
    }

    @Override
    public void releaseActive(ActivitiesTypeAdapter adapter, String activity_id, int postion) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            view.showLoadingDialog();
            // Only is_open is set, to 1, before the edit request for activity_id goes out.
            EditActivitiesRequestParam param = new EditActivitiesRequestParam();
            param.is_open=1;
            Subscription subscribe = CircleApiWrapper.getInstance().editActivites(activity_id, param)
                    .subscribe(new SimpleCommonCallBack<ActivitiesResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                        }

                        @Override
                        public void onCallNext(ActivitiesResponse result) {
                            view.hideLoadingDialog();
                            // On success the adapter is redrawn with its current items; nothing in
                            // its data list is changed here.
                            adapter.notifyDataSetChanged();
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * Builds the hint shown under an activity. When is_online is 0, the hint is the location's
     * province, district and address_detail joined with no separator, or empty if location is
     * null. Otherwise the hint comes from comparing latest_time with currentTime, both scaled from
     * seconds by 1000L.
     */
    public static String getActivityTipDesc(long currentTime, ActivitiesResponse item) {
        String tipString = "";
        if (item.is_online == 0) {//0线下活动
            if (item.location == null)//线下活动时活动地址信息为空时不显示时间和地址
            {
                tipString = "";
            } else {
                tipString = item.location.province + item.location.district + item.location.address_detail;
            }
        } else {
            String nowTime = TimeUtil.getTime(currentTime * 1000L, TimeUtil.DATE_FORMAT_DATE);
            // Both dates are formatted with DATE_FORMAT_DATE and split on "-", and parts 0, 1 and
            // 2 are parsed as year, month and day. This needs that format to yield three
            // dash-separated numbers.
            int nowYear = Integer.parseInt(nowTime.split("-")[0]);
            int nowMonth = Integer.parseInt(nowTime.split("-")[1]);
            int nowDady = Integer.parseInt(nowTime.split("-")[2]);
            // A latest_time of 0 gives an empty hint.
            if (item.latest_time == 0)
            {
                tipString = "";
            } else {
                String getTime = TimeUtil.getTime(item.latest_time * 1000L, TimeUtil.DATE_FORMAT_DATE);
                int getYear = Integer.parseInt(getTime.split("-")[0]);
                int getMonth = Integer.parseInt(getTime.split("-")[1]);
                int getDady = Integer.parseInt(getTime.split("-")[2]);
                // Days are compared only within the same year and month. With now on day 14, a
                // deadline on day 14 gives the today text, day 15 gives the tomorrow text, day 20
                // gives a MONTH_DAY2 date, and day 10 leaves the hint empty.
                if (nowYear == getYear && nowMonth == getMonth) {//活动最晚参与时间等于当前年月
                    if (nowDady == getDady) {//活动最晚参与时间日期等于今天
                        tipString = "活动最晚参与时间在今天" +
                                TimeUtil.getTime(item.latest_time * 1000L, TimeUtil.DAY_AND_MM) +
                                "之前哦";
                    } else if (nowDady + 1 == getDady) {//活动最晚参与时间日期等于明天
                        tipString = "活动最晚参与时间在明天" +
                                TimeUtil.getTime(item.latest_time * 1000L, TimeUtil.DAY_AND_MM) +
                                "之前哦";
                    } else if ((nowDady + 1 < getDady)) {//活动最晚参与时间日期大于明天
                        tipString = "活动最晚参与时间在" +
                                TimeUtil.getTime(item.latest_time * 1000L, TimeUtil.MONTH_DAY2) +
                                "之前哦";
                    }
                } else if (nowYear < getYear) {
                    tipString = TimeUtil.getTime(item.latest_time * 1000L, TimeUtil.YEAR_MONTH_DAY2);
                }
            }
        }
        return tipString;
    }

    /**
     * Returns "start - end". The start uses MONTH_DAY2 when its DEFAULT_DATE_FORMAT5 string
     * matches now's, and YEAR_MONTH_DAY2 otherwise.
     */
    public static String getActivityTimeDes(long currentTime, ActivitiesResponse item) {
        String startTime;
        String endTime;
        String nowTimeYear = TimeUtil.getTime(currentTime * 1000L, TimeUtil.DEFAULT_DATE_FORMAT5);//年份
        String getTimeYear = TimeUtil.getTime(item.start_time * 1000L, TimeUtil.DEFAULT_DATE_FORMAT5);//年份
        if (nowTimeYear.equals(getTimeYear)) {
            startTime = TimeUtil.getTime(item.start_time * 1000L, TimeUtil.MONTH_DAY2);
        } else {
            startTime = TimeUtil.getTime(item.start_time * 1000L, TimeUtil.YEAR_MONTH_DAY2);
        }
        String nowTime = TimeUtil.getTime(currentTime * 1000L, TimeUtil.DEFAULT_DATE_FORMAT3);
        String endTimeStr = TimeUtil.getTime(item.end_time * 1000L, TimeUtil.DEFAULT_DATE_FORMAT3);

        String nowYear = TimeUtil.getTime(currentTime * 1000L, TimeUtil.DEFAULT_DATE_FORMAT5);//年份
        String endTimeYear = TimeUtil.getTime(item.end_time * 1000L, TimeUtil.DEFAULT_DATE_FORMAT5);//年份
        // The end uses DAY_AND_MM when it formats the same as now under DEFAULT_DATE_FORMAT3. It
        // uses MONTH_DAY2 when only the DEFAULT_DATE_FORMAT5 strings match, and YEAR_MONTH_DAY2
        // otherwise.
        if (nowTime.equals(endTimeStr)) {
            endTime = TimeUtil.getTime(item.end_time * 1000L, TimeUtil.DAY_AND_MM);
        } else if (nowYear.equals(endTimeYear)) {
            endTime = TimeUtil.getTime(item.end_time * 1000L, TimeUtil.MONTH_DAY2);
        } else {
            endTime = TimeUtil.getTime(item.end_time * 1000L, TimeUtil.YEAR_MONTH_DAY2);
        }
        return startTime + " - " + endTime;
    }
}
