/*
 * Central table of server domains, versioned path prefixes, endpoint paths, header names and
 * service base URLs for the network layer. Everything is static and computed when the class
 * initializes, in textual order: com_or_net is set first, so the static block and every URL built
 * by concatenation capture its value at that moment, and later edits to com_or_net change none of
 * them. The two open-API base URLs consult persisted preferences during class initialization, so
 * first touching CommonUrl reads and writes SharedPreferencesUtils. Many *_BaseUrl fields start
 * null and need a value before a service is built from them.
 */
package com.base.basesdk.data.http.common;

import android.text.TextUtils;

import com.base.basesdk.utils.SharedPreferencesUtils;

public class CommonUrl {
    /**
     * Domain treats anything other than "net" as com, while getHBOpenApiBaseUrl treats anything
     * other than "com" as net, so only these two values keep the two in agreement.
     */
    public static String com_or_net = "com";
    public static String Domain;

    static {
        // Runs after com_or_net's initializer because it sits below it; with "com" this gives
        // Domain ".kidread-com.example".
        if ("net".equals(com_or_net)) {
            Domain = ".kidread-net.example";
        } else {
            Domain = ".kidread-com.example";
        }
    }

    /**
     * Fixed per-family domains that ignore com_or_net, unlike Domain.
     */
    public static String DomainNet1 = ".kidread-net.example";
    public static String DomainNet2 = ".storyhub-net.example";
    public static String DomainCom1 = ".kidread-com.example";
    public static String DomainCom2 = ".storyhub-com.example";

    public static String UmpService_BaseUrl;
    public static String BabyApiService_BaseUrl;
    public static String RewardService_BaseUrl;
    public static final String API_BASE_URL_BEAN = "ApiBaseUrlBean";
    public static final String HB_API_BASE_URL_BEAN = "HBApiBaseUrlBean";
    public static String URL_OFFICIAL_WEBSITE = "http://www.storyhub-" + com_or_net + ".example/";
    public static String URL_APPLY_PROMOTE_WEBSITE = "https://www.storyhub-" + com_or_net + ".example/applications/promoter";
    public static String URL_USER_PROTOCOL = "https://www.storyhub-" + com_or_net + ".example/agreement/college";
    public static String URL_REGISTER_WEBSITE = "https://account.storyhub-" + com_or_net + ".example/login";
    public static String URL_BRIDGE = "http://zl.storyhub-" + com_or_net + ".example/app/bridge";
    public static String URL_BRIDGE2 = "https://zl.storyhub-" + com_or_net + ".example/app/bridge";
    //微信h5支付
    public static String H5_WX_PAY_REFER = "https://trade.storyhub-" + com_or_net + ".example";
    /**
     * Fixed com and net variants of the refer URL above, independent of com_or_net.
     */
    public static String H5_WX_PAY_REFER_COM = "https://trade.storyhub-com.example";
    public static String H5_WX_PAY_REFER_NET = "https://trade.storyhub-net.example";
    /**
     * Always the net host, whatever com_or_net holds.
     */
    public static String URL_OSS_PREFIX = "https://oss.storyhub-net.example";

    public static String HEADER_X_HB_Client_Type = "X-HB-Client-Type";
    public static String HEADER_USER_AGENT = "User-Agent";
    public static String HEADER_AUTHORIZATION = "Authorization";
    /**
     * Ends with a space, so concatenating a value directly yields "HBAPI " followed by that value.
     */
    public static String HEADER_HB_API = "HBAPI ";


    public static String FROM_ANDROID = "u-android";

    public interface DEFAULT_PARAM {
        int PER_PAGE = 10;//每页条数
    }

    //接口版本列表
    public static String ACT_VERSION = "v1";
    public static String SMS_VERSION = "v1";
    public static String STORE_SET_VERSION = "v1";
    public static String READER_CLUB_VERSION = "v1";
    public static String USER_VERSION = "v1";
    public static String COURSE_VERSION = "v1";

    //拼接Model
    public static String ACT_BASE = "account/" + CommonUrl.ACT_VERSION + "/";
    public static String SMS_BASE = "sms/" + CommonUrl.SMS_VERSION + "/";
    public static String STORE_SET = "u/" + CommonUrl.STORE_SET_VERSION + "/";
    public static String READER_CLUB = "readerclub/" + CommonUrl.READER_CLUB_VERSION + "/";
    public static String USER_BASE = "user/" + CommonUrl.USER_VERSION + "/";
    public static String COURSE_BASE = "course/" + CommonUrl.COURSE_VERSION + "/";

    public static String AccountService_BaseUrl;//账号模块

    //账号模块
    public static String PATH_IS_SNS_ACCOUNT = "is_sns_account";
    public static String PATH_LOGIN = "login";
    public static String PATH_PHONE_LOGIN = "login_by_mobile";
    public static String PATH_OAUTH_ACCOUNT = "oauth_account";
    public static String PATH_USER_INFO = "userinfo";
    public static String PATH_ACCOUNT_EXIST = "account_exist";
    public static String PATH_REGISTER = "register";
    public static String PATH_RESET_PASSWORD = "reset_password";
    public static String PATH_SHARE_URL = "sharing/app";
    public static String PATH_USERS_AVATARS = "users/avatars";
    public static String PATH_USERS_IMAGEUPLOAD = "users/imageupload";

    //验证码 或 验证手机码
    public static String PATH_SENDCODE = "codes";
    public static String PATH_VERIFY_CODE = "verify_code";
    public static String PATH_VERIFY_MOBILE = "verify_mobile";

    public static String OrderService_BaseUrl;
    public static String LibrayService_BaseUrl;//图书模块

    public static String StoreSetService_BaseUrl;
    public static String CollegeService_BaseUrl;//学堂模块
    public static String MimeService_BaseUrl;//mine-activity
    public static String TaskService_BaseUrl;//任务
    public static String ArticleService_BaseUrl;
    public static String SmsService_BaseUrl;//短信接口
    public static String URL_MORE_PRODUCT = "http://url.cn/42LDPye";
    public static String ActivityService_BaseUrl;//活动
    public static String GroupBuyService_BaseUrl;//拼团接口
    /**
     * Evaluated during class initialization, so the preferences lookup happens on first access to
     * CommonUrl. The field is not refreshed if the stored preference changes later.
     */
    public static String OpenApiService_BaseUrl=getOpenApiBaseUrl();
    public static String HBOpenApiService_BaseUrl = getHBOpenApiBaseUrl();
    public static String Common_UserApiService_BaseUrl;
    /**
     * Holds the relative path "readerclub/v1/", not a full URL, because it copies READER_CLUB.
     */
    public static String CircleService_BaseUrl=READER_CLUB;

    //BaseUrl
    public static String getOpenApiBaseUrl() {
        String base_url = SharedPreferencesUtils.getStringValue("OpenApiBaseUrl");
        if (TextUtils.isEmpty(base_url)) {
            base_url = "https://api.storyhub-" + com_or_net + ".example/open/";
        }
        // Writes the result back even when it came from storage, so the first default becomes the
        // stored value and later calls return it even if com_or_net differs.
        SharedPreferencesUtils.setString("OpenApiBaseUrl", base_url);
        return base_url;
    }

    public static String getHBOpenApiBaseUrl() {
        // Uses its own preference key and the kidread hosts, unlike getOpenApiBaseUrl, which uses
        // the storyhub hosts.
        String base_url = SharedPreferencesUtils.getStringValue("HBOpenApiBase");
        if (TextUtils.isEmpty(base_url)) {
            if (com_or_net.equals("com")) {
                base_url = "https://api.kidread-com.example/open/";
            } else {
                base_url = "https://api.kidread-net.example/open/";
            }
        }
        SharedPreferencesUtils.setString("HBOpenApiBase", base_url);
        return base_url;
    }
}
