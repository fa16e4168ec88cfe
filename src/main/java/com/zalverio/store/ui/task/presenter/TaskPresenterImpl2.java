/*
 * Supplies the main task screen with index banners, the everyday task list and today's award
 * record. The banners are also kept in a CacheUtils store so a previous list can be shown without
 * a request. setCacheData reads the current user's cached banners. getIndexBanners overwrites that
 * entry with each fresh result before showing it. The network methods return early when
 * checkHttp() is false and add their subscription to mCompositeSubscription.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.task.contract.TaskMainContract;
import com.zalverio.store.utils.CacheUtils;

import java.util.ArrayList;

import rx.Subscription;

public class TaskPresenterImpl2 extends BaseCommonPresenter<TaskMainContract.View> implements TaskMainContract.Presenter {

    /**
     * Built once in the constructor from a fixed prefix and the user id, so each user id has its
     * own banner entry in the cache.
     */
    private String ukey;
    private CacheUtils mACache;

    public TaskPresenterImpl2(TaskMainContract.View view) {
        super(view);
        ukey ="task_banners"+ZalveRioApplication.getUserId();
        // Banners are kept in the cache named "com.zalverio.u" and survive between screens.
        mACache =CacheUtils.get(ZalveRioApplication.getInstance(),"com.zalverio.u");
    }

    @Override
    public void setCacheData() {
        try {
            // The read and the unchecked cast are inside the try block. Any exception, such as a
            // ClassCastException when the entry holds another type, is swallowed, and the view
            // just gets no cached banners.
            ArrayList<AdPicBean> adPicBeen = (ArrayList<AdPicBean>)mACache.getAsObject(ukey);
            // A null or empty cache entry causes no view call, so the screen is not handed an
            // empty banner list from the cache.
            if(adPicBeen!=null&&!adPicBeen.isEmpty()){
                view.onGetBannerNext(adPicBeen);
            }
        }catch (Exception e){

        }
    }


    @Override
    public void getIndexBanners() {
        if (!checkHttp()) return;
        Subscription subscribe3 = CollegeApiWrapper.getInstance().GetIndexBanner()
                .subscribe(new SimpleCommonCallBack<ArrayList<AdPicBean>>(mCompositeSubscription) {

                    @Override
                    public void onCallError(Exception e) {
                        // onGetDataError is also used by getEveryDayTask, so the view cannot tell
                        // from the callback which of the two requests failed.
                        view.onGetDataError();
                    }

                    @Override
                    public void onCallNext(ArrayList<AdPicBean> res) {
                        // The result is cached before it is shown, so a later setCacheData call
                        // shows this same list.
                        mACache.put(ukey,res);
                        view.onGetBannerNext(res);
                    }
                });
        mCompositeSubscription.add(subscribe3);
    }

    @Override
    public void getEveryDayTask() {
        if (!checkHttp()) return;
        Subscription subscribe3 = CollegeApiWrapper.getInstance().GetLevelEveryday()
                .subscribe(new SimpleCommonCallBack<ArrayList<AllocationShareTask>>(mCompositeSubscription) {

                    @Override
                    public void onCallError(Exception e) {
                        view.onGetDataError();
                    }

                    @Override
                    public void onCallNext(ArrayList<AllocationShareTask> allocationShareTasks) {
                        view.onGetTaskNext(allocationShareTasks);
                    }
                });
        mCompositeSubscription.add(subscribe3);
    }

    @Override
    public void getEveryDayRecord() {
        if (!checkHttp()) return;
        Subscription subscribe3 = CollegeApiWrapper.getInstance().GetAwardToday()
                .subscribe(new SimpleCommonCallBack<GetRewardResponse>(mCompositeSubscription) {
                    // Errors are ignored; the view gets onGetAwardToday only when the request
                    // succeeds.
                    @Override
                    public void onCallError(Exception e) {

                    }

                    @Override
                    public void onCallNext(GetRewardResponse getRewardResponse) {
                        view.onGetAwardToday(getRewardResponse);
                    }
                });
        mCompositeSubscription.add(subscribe3);
    }
}
