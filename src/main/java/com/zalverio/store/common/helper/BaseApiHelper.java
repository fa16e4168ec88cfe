/*
 * Sets up the base URLs that the app's HTTP services use, stored in static CommonUrl fields, from
 * two sources in turn. First it applies a cached or bundled configuration at once, then it
 * requests fresh configurations and applies each one as its response arrives.
 * setDefaultApiBaseApiUrlDate and setDefaultHBApiBaseApiUrlDate pick the starting bean.
 * setApiBaseApiUrlDate and setHBApiBaseUrlDate turn a bean into URLs, cache it in shared
 * preferences and call BaseApi.clearData. initBaseApi calls the defaults first, then starts three
 * asynchronous requests whose callbacks reuse the same setters. It also stores a WeChat pay refer
 * value.
 */
package com.zalverio.store.common.helper;

import android.text.TextUtils;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.Http;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.http.service.HBOpenApiApiWrapper;
import com.base.basesdk.data.http.service.OpenApiApiWrapper;
import com.base.basesdk.data.response.ApiBaseUrlBean;
import com.base.basesdk.data.response.EndPointBean;
import com.base.basesdk.data.response.GetBasicAppsZalverioInitiationResponse;
import com.base.basesdk.data.response.HBApiBaseUrlBean;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.VersionUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.utils.AssetsUtils;
import com.zalverio.store.utils.ExceptionUtil;
import com.socks.library.KLog;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseApiHelper {

    /**
     * 初始BaseApi
     */
    public static void initBaseApi() {
        String from = CommonUrl.FROM_ANDROID;
        String version = VersionUtil.getVersion(ZalveRioApplication.getInstance());
        // Each callback is given this composite, and all three subscriptions are added to it.
        CompositeSubscription mCompositeSubscription = new CompositeSubscription();
        //设置默认值
        setDefaultApiBaseApiUrlDate();
        setDefaultHBApiBaseApiUrlDate();

        // The stage01 flag picks the last argument of getApiInfo. Both flags come from Http, not
        // from the preference keys read in setDefaultApiBaseApiUrlDate.
        boolean isDev = Http.getIsToRequestDev();
        boolean isStage01 = Http.getIsToRequestStage01();
        //获取BaseApi
        Subscription mSubscription1;

        // The two branches are the same except for the final getApiInfo argument, which is 0
        // normally and 1 for stage01.
        if (!isStage01) {
            mSubscription1 = OpenApiApiWrapper.getInstance().getApiInfo(from, version, isDev, 0).subscribe(new SimpleCommonCallBack<ApiBaseUrlBean>
                    (mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // Errors are only logged, so the default URLs set above stay in use.
                    KLog.e(e);
                }

                @Override
                public void onCallNext(ApiBaseUrlBean result) {
                    setApiBaseApiUrlDate(result);
                }
            });
        } else {
            mSubscription1 = OpenApiApiWrapper.getInstance().getApiInfo(from, version, isDev, 1).subscribe(new SimpleCommonCallBack<ApiBaseUrlBean>
                    (mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    KLog.e(e);
                }

                @Override
                public void onCallNext(ApiBaseUrlBean result) {
                    setApiBaseApiUrlDate(result);
                }
            });
        }

        //获取孩报的BaseApi
        Subscription mSubscription2 = HBOpenApiApiWrapper.getInstance().getHBApiInfo(from, version, isDev).subscribe(new
                SimpleCommonCallBack<HBApiBaseUrlBean>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        KLog.e(e);
                    }

                    @Override
                    public void onCallNext(HBApiBaseUrlBean result) {
                        // The children's-report configuration is fetched on its own and applied
                        // separately from the main API bean.
                        setHBApiBaseUrlDate(result);
                    }
                });

        mCompositeSubscription.add(mSubscription1);
        mCompositeSubscription.add(mSubscription2);

        //获取初始化信息，保存微信支付refer
        mCompositeSubscription.add(HBOpenApiApiWrapper.getInstance().GetBasicAppsZalverioInitiation().
                subscribe(new SimpleCommonCallBack<GetBasicAppsZalverioInitiationResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        KLog.e(e);
                    }

                    @Override
                    public void onCallNext(GetBasicAppsZalverioInitiationResponse getBasicAppsZalverioInitiationResponse) {
                        // Only a non-empty refer is written to "wechat_pay_refer". A null
                        // response, null urls or an empty value leaves the stored value as it was.
                        if (getBasicAppsZalverioInitiationResponse != null) {
                            GetBasicAppsZalverioInitiationResponse.UrlsBean urlsBean = getBasicAppsZalverioInitiationResponse.urls;
                            if (urlsBean != null) {
                                if (!TextUtils.isEmpty(urlsBean.weChatPayRefer)) {
                                    SharedPreferencesUtils.setString("wechat_pay_refer", urlsBean.weChatPayRefer);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * 设置HB API
     */
    public static void setHBApiBaseUrlDate(HBApiBaseUrlBean mBaseUrlBean) {
        // A null bean does nothing, so URLs and the cache keep their previous values.
        if (mBaseUrlBean != null) {
            try {

                // The bean is cached before the URL is built. If user is null, the cache has
                // already been written, but the URL is not changed and clearData is skipped.
                SharedPreferencesUtils.setObject("HBApiBaseUrlBean", mBaseUrlBean);

                // Every base URL is built as endpoint + "/" + version + "/". For example, endpoint
                // "E" and version "v1" give "E/v1/".
                CommonUrl.BabyApiService_BaseUrl = mBaseUrlBean.user.endpoint + "/" +
                        mBaseUrlBean.user.version + "/";

                // Called only after the URL has been assigned successfully.
                BaseApi.clearData();

            } catch (Exception e) {
                ExceptionUtil.handleException(e);
            }
        }

    }

    /**
     * 设置API
     */
    public static void setApiBaseApiUrlDate(ApiBaseUrlBean mApiBaseUrlBean) {
        if (mApiBaseUrlBean != null) {
            try {
                //鉴权
                CommonUrl.AccountService_BaseUrl = mApiBaseUrlBean.account.endpoint + "/" +
                        mApiBaseUrlBean.account.version + "/";

                // Mime uses the account section, like the account service. Group buy, library,
                // order, reward and store settings all share section u.
                CommonUrl.MimeService_BaseUrl = mApiBaseUrlBean.account.endpoint + "/" +
                        mApiBaseUrlBean.account.version + "/";

                //内容
                CommonUrl.ArticleService_BaseUrl = mApiBaseUrlBean.article.endpoint + "/" +
                        mApiBaseUrlBean.article.version + "/";

                //活动
                CommonUrl.ActivityService_BaseUrl = mApiBaseUrlBean.activity.endpoint + "/" +
                        mApiBaseUrlBean.activity.version + "/";

                //团购
                CommonUrl.GroupBuyService_BaseUrl = mApiBaseUrlBean.u.endpoint + "/" +
                        mApiBaseUrlBean.u.version + "/";

                //书库
                CommonUrl.LibrayService_BaseUrl = mApiBaseUrlBean.u.endpoint + "/" +
                        mApiBaseUrlBean.u.version + "/";

                //普通订单
                CommonUrl.OrderService_BaseUrl = mApiBaseUrlBean.u.endpoint + "/" +
                        mApiBaseUrlBean.u.version + "/";

                //积分
                CommonUrl.RewardService_BaseUrl = mApiBaseUrlBean.u.endpoint + "/" +
                        mApiBaseUrlBean.u.version + "/";

                //店铺设置
                CommonUrl.StoreSetService_BaseUrl = mApiBaseUrlBean.u.endpoint + "/" +
                        mApiBaseUrlBean.u.version + "/";

                //手机短信
                CommonUrl.SmsService_BaseUrl = mApiBaseUrlBean.sms.endpoint + "/" +
                        mApiBaseUrlBean.sms.version + "/";

                //获取大学的数据
                CommonUrl.CollegeService_BaseUrl = mApiBaseUrlBean.college.endpoint + "/" +
                        mApiBaseUrlBean.college.version + "/";

                // A null section throws inside the try. Fields assigned before it keep their new
                // values, while the fields after it, the cache write and clearData are skipped.
                CommonUrl.UmpService_BaseUrl = mApiBaseUrlBean.ump.endpoint + "/" +
                        mApiBaseUrlBean.ump.version + "/";

                //获取用户的公共信息
                CommonUrl.Common_UserApiService_BaseUrl = mApiBaseUrlBean.user.endpoint + "/" +
                        mApiBaseUrlBean.user.version + "/";

                //任务服务使用订单的地址
                CommonUrl.TaskService_BaseUrl = mApiBaseUrlBean.order.endpoint + "/" +
                        mApiBaseUrlBean.order.version + "/";

                // The bean is cached only after every URL has been built, so a bean that fails
                // above is never saved under "ApiBaseUrlBean".
                SharedPreferencesUtils.setObject("ApiBaseUrlBean", mApiBaseUrlBean);

                // Runs after both the URLs and the cache are updated.
                BaseApi.clearData();

            } catch (Exception e) {
                ExceptionUtil.handleException(e);
            }
        }
    }

    /**
     * 设置默认值
     */
    public static void setDefaultApiBaseApiUrlDate() {
        // A cached bean from an earlier successful setApiBaseApiUrlDate takes priority over any
        // bundled asset file.
        ApiBaseUrlBean mApiBaseUrlBean = SharedPreferencesUtils.getObject(
                "ApiBaseUrlBean", ApiBaseUrlBean.class);
        if (mApiBaseUrlBean == null) {
            // These come from preference keys, not from Http's getters used in initBaseApi.
            boolean isPre = SharedPreferencesUtils.getBooleanValue(Http.TO_REQUEST_PRE, false);
            boolean isStage01 = SharedPreferencesUtils.getBooleanValue(Http.TO_REQUEST_STAGE_01, false);

            ApiBaseUrlBean api;
            // Stage01 wins over pre, and pre wins over com_or_net. For example, both flags false
            // with com_or_net "net" loads test/api_dev.json; any other com_or_net value loads
            // api.json.
            if (isStage01) {
                api = (ApiBaseUrlBean) AssetsUtils.getBean("test/api_stage01.json", ApiBaseUrlBean.class);
            } else if (isPre) {
                api = (ApiBaseUrlBean) AssetsUtils.getBean("test/api_pre.json", ApiBaseUrlBean.class);
            } else {
                if (CommonUrl.com_or_net.equals("net")) {
                    api = (ApiBaseUrlBean) AssetsUtils.getBean("test/api_dev.json", ApiBaseUrlBean.class);
                } else {
                    api = (ApiBaseUrlBean) AssetsUtils.getBean("api.json", ApiBaseUrlBean.class);
                }
            }
            setApiBaseApiUrlDate(api);
        } else {
            //缓存中缺少college时补上默认值
            if (mApiBaseUrlBean.college == null) {
                // A cached bean saved without a college section gets a "v1" default, so
                // CollegeService_BaseUrl is never built from a null section.
                mApiBaseUrlBean.college = new EndPointBean("v1", "https://api.store.example/college");
            }

            // setApiBaseApiUrlDate caches the bean again, so the added college default is stored
            // too.
            setApiBaseApiUrlDate(mApiBaseUrlBean);
        }
    }

    /**
     * 设置默认的HB API
     */
    public static void setDefaultHBApiBaseApiUrlDate() {
        // As with the main API, a cached HB bean is preferred over bundled assets.
        HBApiBaseUrlBean mHBApiBaseUrlBean = SharedPreferencesUtils.getObject(
                "HBApiBaseUrlBean", HBApiBaseUrlBean.class);
        if (mHBApiBaseUrlBean == null) {
            HBApiBaseUrlBean apiBaseUrlBean;
            // Only com_or_net chooses the asset here; the stage01 and pre flags are not checked.
            if (CommonUrl.com_or_net.equals("net")) {
                apiBaseUrlBean = (HBApiBaseUrlBean) AssetsUtils.getBean("hb_api_dev.json", HBApiBaseUrlBean.class);
            } else {
                apiBaseUrlBean = (HBApiBaseUrlBean) AssetsUtils.getBean("hb_api.json", HBApiBaseUrlBean.class);
            }

            // If the asset cannot be read and this is null, setHBApiBaseUrlDate does nothing.
            setHBApiBaseUrlDate(apiBaseUrlBean);
        } else {
            setHBApiBaseUrlDate(mHBApiBaseUrlBean);
        }
    }

}
