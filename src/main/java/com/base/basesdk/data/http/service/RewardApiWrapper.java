/*
 * Wraps RewardService for reward, commission, withdrawal and consumption data. A single static
 * wrapper is registered with BaseApi when first created. A static proxy is built lazily from
 * CommonUrl.RewardService_BaseUrl, and clearService discards it so it is rebuilt on next use. Each
 * public method gets the proxy through getRewardService, forwards its arguments and composes
 * BaseApi's default schedulers, returning an Observable that makes the request on subscription.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.reward.ApplyWithdrawParams;
import com.base.basesdk.data.param.reward.VertifySmsCodeParams;
import com.base.basesdk.data.response.RewardResponse.ApplyInfo;
import com.base.basesdk.data.response.RewardResponse.ConsumpsInfo;
import com.base.basesdk.data.response.RewardResponse.MemberReward;
import com.base.basesdk.data.response.RewardResponse.PlusTotalReward;
import com.base.basesdk.data.response.RewardResponse.RewardDevide;
import com.base.basesdk.data.response.RewardResponse.RewardInfo;
import com.base.basesdk.data.response.RewardResponse.TotalCommissions;
import com.base.basesdk.data.response.RewardResponse.TotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalWithDraw;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.data.response.RewardResponse.WithDrawInfo;

import rx.Observable;

public final class RewardApiWrapper implements ClearWrapper {

    private static RewardApiWrapper INSTANCE;
    private static RewardService RewardService;

    // 获得ApiWrapper的单例
    public static RewardApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RewardApiWrapper();
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    // 清空ApiService，下次使用时重新创建
    @Override
    public void clearService() {
        RewardService = null;
    }

    /**
     * The base URL check runs only when a new proxy is built, not on every call; once built, every
     * method reuses the proxy until clearService nulls it.
     */
    public RewardService getRewardService() {
        if (RewardService == null) {
            // 检查baseUrl是否有效
            BaseApi.checkBaseUrlNotNull(CommonUrl.RewardService_BaseUrl);
            RewardService = BaseApi.getRetrofit(CommonUrl.RewardService_BaseUrl)
                    .create(RewardService.class);
        }
        return RewardService;
    }

    /**
     * The arguments pass straight through to RewardService.getReward in the same order, sort first
     * and orderby last; the numeric filters are boxed Integers, so callers may pass null for them.
     */
    public Observable<RewardInfo> getReward(String sort, String begin_time, String end_time,
                                            Integer latest_day, Integer page,
                                            Integer per_page, String q,
                                            String orderby) {
        return getRewardService()
                .getReward(sort, begin_time, end_time, latest_day, page, per_page,
                        q,
                        orderby)
                .compose(BaseApi.<RewardInfo>defaultSchedulers());
    }

    /**
     * Takes the same eight arguments as getReward in the same order, but calls getRewardDevide and
     * yields a RewardDevide.
     */
    public Observable<RewardDevide> getRewardDevide(String sort, String begin_time, String end_time,
                                                    Integer latest_day, Integer page,
                                                    Integer per_page, String q,
                                                    String orderby) {
        return getRewardService()
                .getRewardDevide(sort, begin_time, end_time, latest_day, page, per_page,
                        q,
                        orderby)
                .compose(BaseApi.<RewardDevide>defaultSchedulers());
    }

    /**
     * status, page and per_page are Integers and may be null; all five values reach RewardService
     * unchanged.
     */
    public Observable<WithDrawInfo> getRewardWithDraw(String begin_time, String end_time,
                                                      Integer status, Integer page,
                                                      Integer per_page) {
        return getRewardService()
                .getRewardWithDraw(begin_time, end_time, status, page, per_page)
                .compose(BaseApi.<WithDrawInfo>defaultSchedulers());
    }

    /**
     * The four total methods take no arguments, and each maps to its own RewardService call and
     * result type, so each can be subscribed to on its own.
     */
    public Observable<TotalCommissions> getCommissionsTotal() {
        return getRewardService()
                .getCommissionsTotal()
                .compose(BaseApi.<TotalCommissions>defaultSchedulers());
    }

    public Observable<TotalReward> getRewardTotal() {
        return getRewardService()
                .getRewardTotal()
                .compose(BaseApi.<TotalReward>defaultSchedulers());
    }

    public Observable<PlusTotalReward> getPlusRewardTotal() {
        return getRewardService()
                .getPlusRewardTotal()
                .compose(BaseApi.<PlusTotalReward>defaultSchedulers());
    }

    public Observable<TotalWithDraw> getWithDrawTotal() {
        return getRewardService()
                .getWithDrawTotal()
                .compose(BaseApi.<TotalWithDraw>defaultSchedulers());
    }

    /**
     * Only the page is forwarded here, whereas getMemberReward also supplies a page size.
     */
    public Observable<ConsumpsInfo> getConsumptions(Integer page) {
        return getRewardService()
                .getConsumptions(page)
                .compose(BaseApi.<ConsumpsInfo>defaultSchedulers());
    }

    /**
     * The page size is not a parameter: CommonUrl.DEFAULT_PARAM.PER_PAGE is passed with every
     * request, along with the caller's page.
     */
    public Observable<MemberReward> getMemberReward(Integer page) {
        return getRewardService()
                .getMemberReward(page, CommonUrl.DEFAULT_PARAM.PER_PAGE)
                .compose(BaseApi.<MemberReward>defaultSchedulers());
    }

    /**
     * Withdrawal application and SMS code verification each send their params object unchanged and
     * return the server's reply as ApplyInfo or VertifySmsCodeResponse.
     */
    public Observable<ApplyInfo> applyWihtdraw(ApplyWithdrawParams params) {
        return getRewardService()
                .applyWihtdraw(params)
                .compose(BaseApi.<ApplyInfo>defaultSchedulers());
    }

    public Observable<VertifySmsCodeResponse> verifySmsCode(VertifySmsCodeParams params) {
        return getRewardService()
                .verifySmsCode(params)
                .compose(BaseApi.<VertifySmsCodeResponse>defaultSchedulers());
    }
}
