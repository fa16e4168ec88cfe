/*
 * Loads the accompany screen's data. Banners come from the network and are cached per user, so
 * setCacheData can show them at once on a later open. The activity list and the guess-like list
 * are fetched together and combined into adapter entries. Results reach the view only through
 * AccompanyContract.View callbacks, and every subscription joins the base presenter's
 * mCompositeSubscription. getAccmpanyInfo holds banners in mTempAd until the stream completes;
 * showSavedLists then pushes them to the view and clears the buffers.
 */
package com.zalverio.store.ui.recommendreading.presenter;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.service.ActivityApiWrapper;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.data.response.UArticleCategory;
import com.base.basesdk.data.response.active.ActivityResponse;
import com.base.basesdk.data.response.colleage.LikeResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.recommendreading.adapter.CompanyAdapterAdapter;
import com.zalverio.store.ui.recommendreading.contract.AccompanyContract;
import com.zalverio.store.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func2;

public class AccompanyPresenterImpl extends BaseCommonPresenter<AccompanyContract.View>
        implements AccompanyContract.Presenter {

    /**
     * Each cache key ends with the user id read when the presenter is created, which keeps
     * different users' cached data apart.
     */
    private String key = "CompanyInfoResponse" + ZalveRioApplication.getUserId();
    private String ukey = "ubanners" + ZalveRioApplication.getUserId();
    private String akey = "uArticle" + ZalveRioApplication.getUserId();

    private CacheUtils mACache;

    /**
     * Buffers filled in onCallNext and read by showSavedLists once the request completes.
     */
    private List<AdPicBean> mTempAd;
    private List<UArticleCategory> mTempArticles;

    public AccompanyPresenterImpl(AccompanyContract.View view) {
        super(view);
        // All three keys are stored in this one named cache.
        this.mACache = CacheUtils.get(ZalveRioApplication.getInstance(), "com.zalverio.u");

    }

    @Override
    public void setCacheData() {
        try {
            // The cast is unchecked. A wrong stored type or any read error is caught below and
            // leaves the view untouched, and an empty or missing list also shows nothing.
            ArrayList<AdPicBean> adPicBeen = (ArrayList<AdPicBean>) mACache.getAsObject(ukey);
            if (adPicBeen != null && !adPicBeen.isEmpty())
                view.getPromoteInfoSuccess(adPicBeen, null);
        } catch (Exception e) {
        }
    }

    @Override
    public void getKnowLedgeInfo() {
        // With no network this returns without telling the view, unlike getAccmpanyInfo, which
        // reports a failure.
        if (!checkHttp()) return;
        Observable<ActivityResponse> activityResponseObservable = ActivityApiWrapper.getInstance().getActivities(1, 2);
        Observable<List<LikeResponse>> listObservable = CollegeApiWrapper.getInstance().GetGuessLikes();
        // zipWith waits for one item from each request and pairs them into one list. If either
        // request fails, the combined stream fails and onCallError runs.
        Subscription subscribe = activityResponseObservable.zipWith(listObservable, new Func2<ActivityResponse, List<LikeResponse>, ArrayList<CompanyAdapterAdapter.AdapterBean>>() {
            @Override
            public ArrayList<CompanyAdapterAdapter.AdapterBean> call(ActivityResponse activityResponse, List<LikeResponse> likeResponses) {
                ArrayList<CompanyAdapterAdapter.AdapterBean> adapterBeans = new ArrayList<CompanyAdapterAdapter.AdapterBean>();
                // The order and type tags are fixed: the activity entry comes first with type 0,
                // then the guess-like entry with type 1.
                adapterBeans.add(new CompanyAdapterAdapter.AdapterBean(0, activityResponse));
                adapterBeans.add(new CompanyAdapterAdapter.AdapterBean(1, likeResponses));
                return adapterBeans;
            }
        }).compose(BaseApi.<ArrayList<CompanyAdapterAdapter.AdapterBean>>defaultSchedulers()).subscribe(new SimpleCommonCallBack<ArrayList<CompanyAdapterAdapter.AdapterBean>>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.onGetAllDataError();
            }

            @Override
            public void onCallNext(ArrayList<CompanyAdapterAdapter.AdapterBean> adapterBeans) {
                view.onGetAllDataNext(adapterBeans);
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void getAccmpanyInfo() {
        // Without network the view gets the same failure callback as a request error.
        if (!checkHttp()) {
            view.getAccmpanyInfoFail();
            return;
        }

        mCompositeSubscription.add(LibrayApiWrapper.getInstance()
                .getUBanners()
                .subscribe(new SimpleCommonCallBack<List<AdPicBean>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.getAccmpanyInfoFail();
                    }

                    @Override
                    public void onCallNext(List<AdPicBean> adPicBeen) {
                        // Saved under ukey, the same key setCacheData reads on the next open.
                        mACache.put(ukey, (ArrayList<AdPicBean>) adPicBeen);
                        // Held back here instead of shown, and delivered only on completion.
                        mTempAd = adPicBeen;
                    }

                    @Override
                    public void onCallCompleted() {
                        // Banners reach the view only on completion. The error path sends
                        // getAccmpanyInfoFail instead and never gets here.
                        showSavedLists();

                    }
                }));

    }

    /**
     * Sends the buffered banners once, then clears both buffers so a later call does not resend
     * old data. If no banners arrived, mTempAd is null and nothing is sent.
     */
    private void showSavedLists() {
        if (mTempAd != null) {
            view.getPromoteInfoSuccess(mTempAd, null);
            mTempArticles = null;
            mTempAd = null;
            return;
        }

    }
}
