/*
 * Presenter for an activity list screen: it loads pages of activities, deletes or publishes a
 * single activity, and formats an activity's date range. Each network action first tests
 * checkHttp(); offline it only shows the check_http_failure toast. Online it subscribes to a
 * CircleApiWrapper call and adds the Subscription to mCompositeSubscription. Results go back
 * through the view's callbacks. Delete and publish also edit the passed adapter's list in place
 * and refresh it. getActivityTimeDes is static and needs no presenter instance.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.EditActivitiesRequestParam;
import com.base.basesdk.data.response.active.ActivityBean;
import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.data.response.circle.GetActivitiesResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.adapter.ActivitiesAdapter;
import com.zalverio.store.ui.circle.contract.ActivitiesFragmentContract;
import com.zalverio.store.utils.NumberFormatterUtils;

import rx.Subscription;

/** 
 * 获取活动列表Presenter
 *
 */
public class AcitivitiesFragmentPresenterImpl extends BaseCommonPresenter<ActivitiesFragmentContract.View> implements ActivitiesFragmentContract.Presenter {

    public AcitivitiesFragmentPresenterImpl(ActivitiesFragmentContract.View view) {
        super(view);
    }

    /**
     * activites_type must not be null. Only the exact string "mine_activties" loads this club's
     * activities; any other value loads the ZalveRio list.
     */
    @Override
    public void getClubActive(String activites_type, int pager) {
        // The comparison is case-sensitive. Both branches request pages of 10 and report through
        // the same onGerClubActiveSuccess and onGerClubActiveFail callbacks, so the view cannot
        // tell which list answered except by what it asked for.
        if (activites_type.equals("mine_activties")) {
            getMyActive(pager);
        } else {
            getZalveRioActive(pager);
        }
    }

    @Override
    public void deleteActive(final ActivitiesAdapter adapter, String activity_id, final int postion) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // The loading dialog is shown only on the online path, and either callback closes it
            // when the request finishes.
            view.showLoadingDialog();
            Subscription subscription = CircleApiWrapper.getInstance().deleteActivities(activity_id).subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                }

                @Override
                public void onCallNext(Void response) {
                    view.hideLoadingDialog();
                    // postion is one past the list index, so postion 1 removes element 0. The list
                    // changes only after the server confirms the delete. On error the row stays
                    // and the view gets no fail callback; only the dialog is hidden.
                    adapter.getDatas().remove(postion - 1);
                    adapter.notifyDataSetChanged();
                }
            });
            mCompositeSubscription.add(subscription);
        }

    }

    private void getZalveRioActive(int pager) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // The page size is fixed at 10, and pager is passed through unchanged.
            Subscription subscription = CircleApiWrapper.getInstance().GetZalverioActivities(pager, 10).subscribe(new SimpleCommonCallBack<GetActivitiesResponse>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    view.onGerClubActiveFail();
                }

                @Override
                public void onCallNext(GetActivitiesResponse response) {
                    view.onGerClubActiveSuccess(response);
                }
            });
            mCompositeSubscription.add(subscription);
        }

    }


    private void getMyActive(int pager) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // The club id is read from ZalveRioApplication when the request is made and joined
            // with "" to form a String, so a change of the current club applies to the next page
            // request.
            Subscription subscription = CircleApiWrapper.getInstance().GetClubsClubIdActivities(ZalveRioApplication.getClub_id() + "", pager, 10).subscribe(new SimpleCommonCallBack<GetActivitiesResponse>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    view.onGerClubActiveFail();
                }

                @Override
                public void onCallNext(GetActivitiesResponse response) {
                    view.onGerClubActiveSuccess(response);
                }
            });
            mCompositeSubscription.add(subscription);
        }

    }

    @Override
    public void releaseActive(final ActivitiesAdapter adapter, String activity_id, final int postion) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            view.showLoadingDialog();
            EditActivitiesRequestParam requestParam = new EditActivitiesRequestParam();
            // is_open is the only field set on the edit parameter, so publishing sends just
            // is_open = 1.
            requestParam.is_open = 1;
            Subscription subscription = CircleApiWrapper.getInstance().editActivites(activity_id, requestParam).subscribe(new SimpleCommonCallBack<ActivitiesResponse>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                }

                @Override
                public void onCallNext(ActivitiesResponse response) {
                    view.hideLoadingDialog();
                    // Uses the same offset as deleteActive (postion - 1). It updates the local
                    // item instead of reloading, so the row shows as open without another request.
                    adapter.getDatas().get(postion - 1).is_open = 1;
                    adapter.notifyDataSetChanged();
                }
            });
            mCompositeSubscription.add(subscription);
        }

    }

    public static String getActivityTipDesc(final long nowTimeMills, final ActivityBean item) {
        return "";
    }

    /**
     * 变更为时间描述
     */
    public static String getActivityTimeDes(final long nowTimeMills, final ActivityBean item) {
        // nowTimeMills and the parsed start_time and end_time are all multiplied by 1000 before
        // formatting, so callers pass seconds despite the parameter's name.
        String nowYear = TimeUtil.getTime(nowTimeMills * 1000, TimeUtil.DEFAULT_DATE_FORMAT5);
        long startTime = NumberFormatterUtils.parseLong(item.start_time);
        String startTimeStr = TimeUtil.getTime(startTime * 1000, TimeUtil.DEFAULT_DATE_FORMAT5);
        // For the start date, MONTH_DAY2 is used when now and the start give the same
        // DEFAULT_DATE_FORMAT5 string, otherwise YEAR_MONTH_DAY2.
        String start = nowYear.equals(startTimeStr) ? TimeUtil.getTime(startTime * 1000, TimeUtil.MONTH_DAY2)
                : TimeUtil.getTime(startTime * 1000, TimeUtil.YEAR_MONTH_DAY2);

        String nowTime = TimeUtil.getTime(nowTimeMills * 1000, TimeUtil.DEFAULT_DATE_FORMAT3);
        long endTime = NumberFormatterUtils.parseLong(item.end_time);
        String endTimeStr = TimeUtil.getTime(endTime * 1000, TimeUtil.DEFAULT_DATE_FORMAT3);
        String nowTimeYear = TimeUtil.getTime(nowTimeMills * 1000, TimeUtil.DEFAULT_DATE_FORMAT5);
        String endTimeYear = TimeUtil.getTime(endTime * 1000, TimeUtil.DEFAULT_DATE_FORMAT5);
        // The end date checks three cases in order. The same DEFAULT_DATE_FORMAT3 string as now
        // gives DAY_AND_MM. Otherwise a different DEFAULT_DATE_FORMAT5 string gives
        // YEAR_MONTH_DAY2. Otherwise MONTH_DAY2 is used. The result joins start and end with " -
        // ".
        String end = nowTime.equals(endTimeStr) ? TimeUtil.getTime(endTime * 1000, TimeUtil.DAY_AND_MM)
                : !(nowTimeYear.equals(endTimeYear)) ? TimeUtil.getTime(endTime * 1000, TimeUtil.YEAR_MONTH_DAY2)
                : TimeUtil.getTime(endTime * 1000, TimeUtil.MONTH_DAY2);
        return start + " - " + end;
    }

}
