/*
 * Declares the reward, commission, consumption and withdrawal HTTP endpoints as a Retrofit
 * interface, each method returning an RxJava Observable that carries the converted response body.
 * Relative paths such as "rewards/total" are resolved against the base URL of whichever Retrofit
 * instance creates this interface. Two calls are POSTs that send converter-serialized bodies (the
 * SMS code check and the withdrawal request). The rest are GETs, with any filters and paging sent
 * as query parameters.
 */
package com.base.basesdk.data.http.service;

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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RewardService {

    /**
     * 验证短信验证码
     */
    @POST("user/verify_smscode")
    Observable<VertifySmsCodeResponse> verifySmsCode(@Body VertifySmsCodeParams mVertifySmsCodeParams);

    /**
     * 获取佣金
     */
    @GET("commissions/total")
    Observable<TotalCommissions> getCommissionsTotal();

    /**
     * 申请提现
     */
    @POST("withdrawals")
    Observable<ApplyInfo> applyWihtdraw(@Body ApplyWithdrawParams mApplyWithdrawParams);

    /**
     * 获取消费明细
     */
    @GET("consumptions")
    Observable<ConsumpsInfo> getConsumptions(@Query("page") Integer page);

    /**
     * 获取总收益
     */
    @GET("rewards/total")
    Observable<TotalReward> getRewardTotal();

    /**
     * 获取分佣记录
     */
    @GET("commissions")
    Observable<RewardDevide> getRewardDevide(@Query("sort") String sort,
                                             @Query("begin_time") String begin_time,
                                             @Query("end_time") String end_time,
                                             @Query("latest_day") Integer latest_day,
                                             @Query("page") Integer page,
                                             @Query("per_page") Integer per_page,
                                             @Query("q") String q,
                                             @Query("orderby") String orderby);

    /**
     * 获取潮人总收益
     */
    @GET("plus/rewards/total")
    Observable<PlusTotalReward> getPlusRewardTotal();

    /**
     * 获取潮人收益列表
     */
    @GET("plus/rewards/list")
    Observable<MemberReward> getMemberReward(@Query("page") Integer page,
                                             @Query("per_page") Integer per_page);

    /**
     * 获取 提现明细
     */
    @GET("withdrawals")
    Observable<WithDrawInfo> getRewardWithDraw(@Query("begin_time") String begin_time,
                                               @Query("end_time") String end_time,
                                               @Query("status") Integer status,
                                               @Query("page") Integer page,
                                               @Query("per_page") Integer per_page);

    /**
     * 获取 提现总额
     */
    @GET("withdrawals/total")
    Observable<TotalWithDraw> getWithDrawTotal();


    /**
     * 获取 收益详情
     */
    @GET("rewards")
    Observable<RewardInfo> getReward(@Query("sort") String sort,
                                     @Query("begin_time") String begin_time,
                                     @Query("end_time") String end_time,
                                     @Query("latest_day") Integer latest_day,
                                     @Query("page") Integer page,
                                     @Query("per_page") Integer per_page,
                                     @Query("q") String q,
                                     @Query("orderby") String orderby);
}
