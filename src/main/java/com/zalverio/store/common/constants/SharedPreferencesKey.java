/*
 * Names the keys that values are saved under and later read back from, plus two int login-type
 * codes. A saved entry outlives a single run, so changing a value here leaves data already saved
 * under the old string unread. All members are implicitly public static final compile-time
 * constants that are copied into callers.
 */
package com.zalverio.store.common.constants;

/**
 * SharedPreferences常量
 */
public interface SharedPreferencesKey {

    String ADS_RESPONSE = "ads_response";
    String SP_USER_ID = "sp_user_id";
    String SP_BABY_ID = "sp_baby_id";
    String SP_TOKEN = "sp_token";
    /**
     * The value is "base_url", not the lower-cased name, and data saved earlier is found only
     * under "base_url".
     */
    String API_URL = "base_url";


    /**
     * These three values are upper case like their names, unlike the lower-case keys around them.
     */
    String MAIN_ADS_PATH = "MAIN_ADS_PATH";
    String POP_ADS_PATH = "POP_ADS_PATH";
    String LAST_SHOW_TIME = "LAST_SHOW_TIME";

    /**签署返回链接**/
    String COLLEGE_SIGN_URL = "college_sign_url";

    /**
     * 设置,修改后该设置
     **/
    String NOTIFICATION_RECEIVE_MESSAGE = "notification_receive_messages";
    String NOTIFICATION_ORDERS = "notification_orders";
    String NOTIFICATION_PAY_ORDERS = "notification_pay_orders";
    String NOTIFICATION_SHIP_ORDERS = "notification_ship_orders";

    /**
     * 快递通知弹框消息
     */
    String NOTIFICATION_RECEIPT_ORDERS = "notification_receipt_orders";

    /**
     * 默认Baby
     **/
    String IS_CHOOSE_BABY = "is_choose_baby";

    /**
     * 微信支付订单id
     **/
    String SP_WXPAY_ORDERID = "sp_wxpay_orderid";
    String WECHAT_PAY_REFER = "wechat_pay_refer";

    /**
     * H5返回的参数
     ***/
    String STORE_URL = "store_url";
    String GIFT_URL = "gift_url";
    String INTRO_URL = "intro_url";
    String VIDEO_URL = "video_url";
    String PROMOTER_DATA = "promoter_data";
    String TASK_INFO = "task_info";
    String ACCOUNT_ROLE = "account_role";               //微营销账号角色
    String SP_ELECT_MSG_SHOW = "sp_elect_msg_show";     //微营销电子证书消息展示
    /**
     * 是否重新安装,true==重新安装
     **/
    String FLAG_FIRST_OPEN = "flag_first_open";


    /**
     * Like most keys here, this value is its name in lower case. Keys whose value differs from
     * their name, such as COLLEGE_DOING_TODAY ("college_finish_today"), must be traced by value.
     */
    String COLLEGE_MAIN_OPEN = "college_main_open";

    /**
     * 课堂推荐语
     */
    String COLLEGE_SHARE_NAME = "college_share_name";
    String COLLEGE_SHARE_IMAGE = "college_share_image";

    /**
     * hotUpdata
     ***/
    String HOT_UPDATA_VERSION = "hot_updata_version";

    /**
     * 课堂首页新手指引
     */
    String COLLEGE_MAIN_GUIDE = "college_main_guide";

    /**
     * 课堂首页视频播放位置
     */
    String COLLEGE_VIDEO_POSITION = "college_video_position";

    /**
     * 定向封面
     */
    String HAS_DIRECTED_SEAL = "has_directed_seal";

    /**
     * 往日打卡的弹框是否弹出
     */
    String COLLEGE_DOING_TODAY = "college_finish_today";

    /**
     * 班级注册是否选择性别弹框
     */
    String COLLEGE_INFO_SHOW_DIALOG = "college_info_show_dialog";
    /**
     * The COLLEGE_INFO_* keys that follow are separate entries, each read and written on its own.
     */
    String COLLEGE_INFO_COUNTRY_CODE = "college_info_country_code";
    String COLLEGE_INFO_NAME = "college_info_name";
    String COLLEGE_INFO_PHONE = "college_info_phone";
    String COLLEGE_INFO_DIC_INT = "college_info_dic_int";
    String COLLEGE_INFO_PROVINCE_INT = "college_info_province_int";
    String COLLEGE_INFO_CITY_INT = "college_info_city_int";
    String COLLEGE_STORY_HISTORY = "college_story_history";

    String COLLEGE_OPEN_LIBRARY_FIRST = "college_open_library_first";
    String COLLEGE_SHOW_RULE = "college_show_rule";

    String PROMOTION_ABNORMAL_DIALOG_SHOW_COUNT = "promotion_abnormal_dialog_show_count";     //每次启动时推广页面异常提示框弹出次数

    String COLLEGE_USER_STATUS = "college_user_status";

    String COLLEGE_RULES = "college_rules";

    /**
     * These are int codes, not keys. Going by their comments, they are the values kept under
     * ACCOUNT_LOGIN_TYPE, so renumbering them would change the meaning of values already saved.
     */
    int ACCOUNT_LOGIN = 0;             //登录类型(通行证)
    int PHONE_LOGIN = 1;               //登录类型(手机)
    String ACCOUNT_LOGIN_TYPE = "account_login_type";
    String ACCOUNT_PW = "account_pw";

    String CUSTOMER_SERVICE_BEAN_LIST = "customer_service_bean_list";
    String NOTICE_BEAN = "notice_bean";

    /**
     * The final key follows the lower-case pattern. A new key should keep its value unique among
     * all strings here.
     */
    String IS_POSTER_ENTER = "is_poster_enter";         //true代表入口是海报

}
