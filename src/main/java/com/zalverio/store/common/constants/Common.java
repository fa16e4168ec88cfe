/*
 * Gathers fixed values: login, social, binding, account and SMS type strings, origin and request
 * codes, page names, contact labels and keys, cache file names and keys, a cache lifetime of
 * 60*60*24*30 = 2,592,000 (30 days when read as seconds), and storage directory paths. The int and
 * literal String members are compile-time constants that Java copies into each class that uses
 * them, so changing one requires recompiling those classes. The directory paths are not
 * compile-time constants: they are computed from Environment when this class is first initialized.
 */
package com.zalverio.store.common.constants;

import android.os.Environment;

public class Common {

    /**
     * Login type strings share the u-android prefix and add a suffix for each third-party channel;
     * they are compared as exact text.
     */
    public static final String LOGIN_TYPE_ANDROID = "u-android";
    public static final String LOGIN_TYPE_QQ = "u-android-qq";
    public static final String LOGIN_TYPE_WECHAT = "u-android-wechat";
    public static final String LOGIN_TYPE_WEIBO = "u-android-weibo";

    /**
     * Short social platform names, distinct from the login type strings above even for the same
     * channel.
     */
    public static final String SNS_TYPE_WECHAT= "wechat";
    public static final String SNS_TYPE_QQ = "qq";
    public static final String SNS_TYPE_WEIBO= "weibo";

    public static final String BIND_TYPE_CREATE_AND_BIND = "create_and_bind";
    public static final String BIND_TYPE_BIND_ONLY = "bindonly";

    public static final String ACCOUNT_TYPE_MOBILE_PHONE = "mobile_phone";
    public static final String ACCOUNT_TYPE_USER_NAME = "user_name";
    public static final String ACCOUNT_TYPE_EMAIL = "email";

    /**
     * SMS purpose values are lowercase snake_case literals, and the literal text is what gets
     * compared, not the constant name.
     */
    public static final String SMS_TYPE_REGISTER = "register";
    public static final String SMS_TYPE_FIND_PASSWORD = "find_password";
    public static final String SMS_TYPE_ACTIVATE_ACCOUNT = "activate_account";
    public static final String SMS_TYPE_BIND_MOBILE = "bind_mobile";

    /**
     * Origin codes sit in the 2000 range, apart from the 1000-range request codes below, and are
     * not contiguous.
     */
    public static final int FROM_ACTIVE_ACCOUNT = 2000;
    public static final int FROM_BIND_PHONE_NUMBER = 2002;
    public static final int FROM_FORGET_PASSWORD = 2005;//忘记密码
    public static final int FROM_PERFECT_USER_INFO = 2007;//完善信息
    public static final int FROM_REGISTER = 2008;//注册
    
    /**
     * Request codes for screen results and permission prompts all lie between 1005 and 1044.
     */
    public static final int REQ_CODE_BIND_MOBILE = 1005;
    public static final int REQ_CODE_BIND_USER = 1006;
    public static final int REQ_CODE_COUNTRY = 1008;//国家区号
    public static final int REQ_CODE_MODIFY_CITY = 1015;//城市
    public static final int REQ_CODE_MODIFY_PROVINCE = 1016;//省份
    public static final int REQ_CODE_MODIFY_SIGNATURE = 1017;//签名
    
    public static final int REQ_CODE_PERFECT_USER_INFO = 1021;
    public static final int REQ_CODE_PIC_CORPPER = 1022;
    public static final int REQ_CODE_PIC_SELECTOR = 1023;
    public static final int REQ_CODE_SYSTEM_CAMERA = 1029;
    public static final int REQ_CODE_THIRD_LOGIN = 1031;
    public static final int REQ_CODE_USER_ARTICLE = 1032;
    public static final int REQ_CODE_USER_INFO = 1033;

    public static final int REQ_CODE_WRITE_DIARY = 1034;
    public static final int REQ_CODE_SECTION_AUDIO = 1035;
    public static final int REQ_CODE_SECTION_VIDEO = 1036;
    public static final int REQ_CODE_SELECT_VIDEO_COVER = 1037;


    public static final int REQ_CODE_WRITE_DIARY_DELETE = 1038;
    public static final int REQ_CODE_FEEDBACK_DELETE = 1038;
    public static final int REQ_CODE_RELEVANT_BOOKS = 1039;
    public static final int REQ_CODE_OPEN_VIDEO = 1040;
    public static final int REQ_CODE_OPEN_AUDIO = 1041;
    public static final int REQ_CODE_CAMERA_PERMISSIONS = 1042;
    public static final int REQ_CODE_RECORD_AUDIO_PERMISSIONS = 1043;
    public static final int REQ_CODE_RECORD_SELECT_PIC = 1044;

    /**
     * Bare subdirectory names for video and audio caches, with no path or slash.
     */
    public static final String CACHE_DIR_NAME_VIDEO = "video-cache";
    public static final String CACHE_DIR_NAME_AUDIO = "audio-cache";
    /**
     * Page identifiers use a dotted module.page form.
     */
    public static final String PAGE_NAME_ACCOUNT_CHANGE_PASSWORD = "account.changePassword";//修改密码
    public static final String PAGE_NAME_ACCOUNT_BIND_ZALVERIO = "account.bindZalverio";//绑定解绑
    public static final String PAGE_NAME_USER_PROFILE = "user.profile";//个人资料

    public static final String PROMOTE_ARTICLE_ENAME = "promoter_rule";

    /**
     * Chinese display labels, listed in the same order as the matching keys below.
     */
    public static final String SERVICE_WX = "个人微信";
    public static final String SERVICE_P_WX = "微信公众号" ;
    public static final String SERVICE_PHONE_TEXT= "电话";
    
    public static final String PERSONAL_WX = "personal_wx";
    public static final String PUBLIC_WX = "public_wx";
    public static final String PHONE = "phone";
    
    public static final int PROMOTE_ARTICLE = 2000; //推广文章
    
    public static final int INVALID_INT_VALUE = -100;  //条目对应ID的默认值
    public static final int ACTIVE_STATE_Y = 1;//状态激活
    public static final int ACTIVE_STATE_N = 0;//状态未激活

    public static final int VIEW_TYPE_IMG = 1; //分享图片

    /** -----------------------------------------------Cache用到的文件名------------------------------------------**/
    public static final String mMainCacheFileName = "main_cache";
    /**
     * DefaultCacheManagerImpl opens its ACache under this name, so renaming it leaves data saved
     * under the old name unread.
     */
    public static final String CacheFileName = "com.zalverio.u";
    /**
     * Cache keys are matched as exact, case-sensitive strings, so each needs distinct text.
     */
    public static final String USERINFO = "user";
    public static final String INTRODUCTION = "introduction";
    public static final String CASH_APPLY = "cash_apply";
    public static final String UPDATE_PAYMENT_ACCOUNT = "update_payment_account";
    public static final String DOMAIN = "domain";
    public static final String CURRENT_BABY = "current_baby";
    public static final String CURRENT_BABY_LIST = "current_baby_list";

    public static final String IT_TODAY = "it_today";
    public static final String IT_ALL = "it_all";
    public static final String IT_CREATE = "it_create";
    /**
     * The value is it_Edit, in mixed case unlike the other keys, so use the constant rather than
     * retyping the text.
     */
    public static final String IT_EDIT = "it_Edit";
    public static final String IT_FROM_HOME = "it_from_home";
    public static final String SP_USERNAME = "sp_username";
    public static final String NAME = "name";

    /** -----------------------------------------------Cache用到的超时时间------------------------------------------**/
    public static final int SAVE_TIME = 60 * 60 * 24 * 30;// 存储默认时间(30天)
    public static final String BASELIBRARYINFO = "base_library_info";
    public static final String QQ = "QQ";

    /**
     * Keys for cached response data and lists, matched as plain text like the keys above.
     */
    public static final String CATS_RESPONSE = "cats_response";//大分类缓存
    public static final String BOOKLIST_RESPONSE = "booklist_response";//书单缓存
    public static final String ALL_STORE_RESPONSE = "all_store_response";//全部店铺缓存
    public static final String NEW_STORE_RESPONSE = "new_store_response";//新店铺缓存
    public static final String BOOKLIST_CACHE = "booklist_cache";
    public static final String STORE_CACHE = "store_cache";
    public static final String STORE_FRG_CACHE = "store_frg_cache";
    
    
    /** -----------------------------------------------文件目录------------------------------------------**/
    public static final String DIR_ERROR_LOG = Environment.getExternalStorageDirectory().getAbsolutePath() + "/store/errorlog";
    /**
     * Each directory path is built by concatenation when the class initializes, so it is fixed for
     * the rest of the process. The error log path above uses getAbsolutePath; the rest use
     * getPath.
     */
    public static final String DIR_CACHE_IMAGE = Environment.getExternalStorageDirectory().getPath() + "/store/zalverio_images";
    /**
     * This path and the three below end in a slash, so a file name can be appended directly; the
     * other paths need a slash added first.
     */
    public static final String DIR_APK = Environment.getExternalStorageDirectory().getPath() + "/store/apk/";
    public static final String DIR_APK_PATH = Environment.getExternalStorageDirectory().getPath() + "/store/apkpath/";
    public static final String DIR_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/store/cache/";
    public static final String DIR_ADS_PATH = Environment.getExternalStorageDirectory().getPath() + "/store/ads/";
    /**
     * Root of the app's store tree; the other paths here, except the camera one, extend this
     * /store folder.
     */
    public static final String DIR_CACHE_ROOT = Environment.getExternalStorageDirectory().getPath() + "/store";
    public static final String DIR_VIDEO_ROOT = Environment.getExternalStorageDirectory().getPath() + "/store/video";
    public static final String DIR_POSTER_ROOT = Environment.getExternalStorageDirectory().getPath() + "/store/poster";
    /**
     * Unlike the rest, this points to the shared DCIM/Camera folder, not into the app's store
     * tree.
     */
    public static final String DIR_SYSTEM_PIC_ROOT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
    public static final String DIR_RECORD_TEMP = Environment.getExternalStorageDirectory().getPath() + "/store/record";


}
