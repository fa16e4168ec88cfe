/*
 * Defines the shared key strings, plus one int code, that a writer and a reader of the same value
 * must both use. The keys are grouped by feature. Interface fields are implicitly public, static
 * and final, and each is a compile-time constant that javac copies into every class using it, so a
 * changed value only reaches a caller once that caller is recompiled. Every string value in the
 * interface is distinct, so no two keys overwrite each other in one bundle, and any new key has to
 * keep that true.
 */
package com.zalverio.store.common.constants;

/**
 * Intent常量
 */
public interface IntentKey {

    /**
     * This is the only int member here, and it equals GET_COUNTRY_TEL in IntentRequestConstants
     * (both 1), so a result handler that receives both cannot tell them apart by code alone.
     */
    int IT_GET_DATE_CODE = 1;//其他页面返回的时间选择

    /**
     * Most values follow one pattern: the constant name in lower case. Keys are matched as exact
     * strings, so every deviation below matters to anyone who types a value by hand.
     */
    String IT_LEFT = "it_left";
    String IT_TOP = "it_top";
    String IT_X = "it_x";
    String IT_Y = "it_y";
    /**
     * The value is the upper-case name, unlike its lower-case neighbours, and "it_with_anim" would
     * be a different key.
     */
    String IT_WITH_ANIM = "IT_WITH_ANIM";//是否有动画
    String IT_WEB_SHARE = "it_web_share";//跳转分享的视频
    String IT_WEB_SHARE_CONTENT = "it_web_share_content";//视频的简介
    String IT_FROM_WHERE = "it_from_where";
    String IT_FROM_U = "it_from_u";
    String IT_CONTENT_TYPE = "it_content_type";//书籍的类型

    /**
     * IT_COLLEGE_GOODS_ID and IT_COLLEGE_GOODS_NAME further down are different strings and do not
     * alias these two.
     */
    String IT_GOODS_ID = "it_goods_id";
    String IT_GOODS_NAME = "it_goods_name";

    String IT_USER_ITEM = "it_user_item";//用户详情
    String IT_USER_ID = "it_user_id";
    String IT_LEVEL = "it_level";//城市等级

    String IT_ORDER_TYPE = "it_order_type";
    String IT_ORDER_TODAY = "it_order_today";

    String IT_IMG_WIDTH = "it_img_width";
    String IT_IMG_HEIGHT = "it_img_height";

    /**
     * These three values break the usual pattern: IT_ORDER_ITEM and IT_ORDER_ID drop the "it_"
     * prefix, and IT_ORDER_GOODS_NUM ends in "count" rather than "num". When tracing data, go
     * through the constant and not a guessed string.
     */
    String IT_ORDER_ITEM = "order_item";
    String IT_ORDER_ID = "order_id";
    String IT_ORDER_GOODS_NUM = "it_order_goods_count";

    String LOGIN_SHOW_BACK = "login_show_back";

    String IT_MSG_DETAIL = "it_msg_detail";

    String IT_URL = "it_url";
    String DATA_KEY = "data_key";

    String IT_TITLE = "it_title";

    String IT_BABY = "it_baby";
    String IT_SHOW_CLOSE_ICON = "it_show_close_icon";
    String IT_IMAGES = "it_images";
    String IT_START_DATE = "it_start_date";
    String IT_END_DATE = "it_end_date";
    String IT_MODIFY_BABY = "it_modify_baby";

    String FROM_ADDMODIFYBABY = "from_add_modify_baby";

    String IS_SAVE_ADDERSS = "is_save_adderss";

    //入账账号相关
    String IT_USERNAME = "it_username";
    /**
     * IT_COUNTRY_CODE_ITEM and IT_COUNTRY_CODE are separate keys, so a bundle can carry both
     * without one replacing the other.
     */
    String IT_PHONE_NUM = "it_phone_num";
    String IT_COUNTRY_CODE_ITEM = "it_country_code_item";
    String IT_COUNTRY_CODE = "it_country_code";
    String IT_HAS_PARTNER = "it_has_partner";
    String IT_MAX_COUNT = "it_max_count";
    String IT_BIND_MOBILE_ITEM = "it_bind_mobile_item";
    String IT_CAN_SELECT_MULTI = "it_can_select_multi";
    String IT_CAN_SELECT_NONE = "it_can_select_none";

    String IT_STORESET_FULL_ADDRESS = "it_storeset_full_address";
    String IT_STORESET_GEO = "it_storeset_geo";
    String IT_STORESET_ADDRESS = "it_storeset_address";

    /**
     * This IT_EDIT_* group holds eleven keys, each valued as its name in lower case.
     * IT_EDIT_COUNTRY_CODE is distinct from IT_COUNTRY_CODE above.
     */
    String IT_EDIT_USER_NAME = "it_edit_user_name";
    String IT_EDIT_USER_MOBILE = "it_edit_user_mobile";
    String IT_EDIT_USER_ADDRESS = "it_edit_user_address";
    String IT_EDIT_PROVINCE = "it_edit_province";
    String IT_EDIT_CITY = "it_edit_city";
    String IT_EDIT_DISTRICT = "it_edit_district";
    String IT_EDIT_COUNTRY_CODE = "it_edit_country_code";
    String IT_EDIT_ADDRESS_DETAIL = "it_edit_address_detail";
    String IT_EDIT_CONSIGNEE_NAME = "it_edit_consignee_name";
    String IT_EDIT_CONSIGNEE_MOBILE = "it_edit_consignee_mobile";
    String IT_EDIT_TYPE = "it_edit_type";

    /**
     * STORESET_INFO has no "it_" prefix and is a different key from the three IT_STORESET_* keys
     * just above.
     */
    String STORESET_INFO = "storeset_info";

    /**
     * IT_BITMAP_PATHS is a different key from IT_DELETE_IMG_PATHS further down, so each path list
     * travels under its own name.
     */
    String IT_BITMAP_PATHS = "it_bitmap_paths";

    String IT_GROUP_ID = "it_group_id";
    String IT_GROUP_MAX_ALLOW_NUM = "it_group_max_allow_num";

    String IT_GROUP_BUY_REASON = "it_group_buy_reason";

    String IT_GROUP_START_TIME = "it_group_start_time";
    String IT_GROUP_REVIEW_TIME = "it_group_review_time";
    String IT_GROUP_MIN_TIME = "it_group_min_time";
    String IT_GROUP_MAX_TIME = "it_group_max_time";
    String IT_GROUP_APPLY_NUM = "it_group_apply_num";
    String IT_GROUP_APPLY_DAYS = "it_group_apply_days";
    String IT_GROUP_APPLY_NEW = "it_group_apply_new";
    String IT_GROUP_APPLY_TYPE = "it_group_apply_type";
    /**
     * This value and IT_GROUP_MODIFY_RESPONSE's both start with "it_grout_" rather than
     * "it_group_", so a search for the "it_group_" prefix misses them.
     */
    String IT_GROUP_APPLY_RESPONSE = "it_grout_apply_response";
    String IT_APPLY_STATUS = "it_apply_status";

    String IT_GROUP_GOODS = "it_group_goods";
    String IT_GROUP_GOODS_NUM = "it_group_goods_num";
    String IT_GROUP_GOODS_DAY = "it_group_goods_day";

    String IT_GROUP_MODIFY_NUM = "it_group_modify_num";
    String IT_GROUP_MODIFY_DAY = "it_group_modify_day";
    String IT_GROUP_MODIFY_PARAM = "it_group_modify_param";
    String IT_GROUP_MODIFY_RESPONSE = "it_grout_modify_response";
    String IT_GROUP_RESULT_FROM = "it_group_result_from";

    String IT_GROUP_GOODS_INFO = "it_group_goods_info";
    String IT_GROUP_MODIFY_INFO_RESPONSE = "it_group_modify_info_response";

    /**
     * The spacing around "=" here is cosmetic only, and the value follows the usual lower-case
     * pattern.
     */
    String IT_TASK_INDEX="it_task_index";
    String IT_TASK_CAN_DO = "it_task_can_do";
    String IT_HIS_TASKS_DAY = "it_his_tasks_day";
    String IT_HIS_TASKS = "it_his_tasks";

    String IT_CURRENT_CREDIT = "it_current_credit";
    String IT_CURRENT_READER = "it_current_reader";
    String IT_CURRENT_LEVEL = "it_current_level";
    String IT_CURRENT_SS = "it_current_ss";
    String IT_CURRENT_SALES = "it_current_sales";
    String IT_SNS_TYPE = "it_sns_type";
    /**
     * The value "it_account_role" differs from ACCOUNT_ROLE in SharedPreferencesKey
     * ("account_role"), so neither can replace the other.
     */
    String IT_ACCOUNT_ROLE = "it_account_role";//一起学首页、课堂首页切换标示
    String IT_ALLOCATION_ID = "it_allocation_id";//课堂id
    String IT_COURSE_ID = "it_course_id";
    String IT_COURSE_TYPE = "it_course_type";
    String IT_SINGLE_SS = "it_single_ss";
    String IT_MEMBER_COUNT = "it_member_count";
    String IT_ALLOCATION_TASK = "it_allocation_task";
    String IT_ALLOCATION_URL = "it_allocation_url";
    String IT_ALLOCATION_TASK_TYPE = "it_allocation_task_type";
    String IT_ACTIVITY_URL = "it_activity_url";
    String IT_ACTIVITY_LV = "it_activity_lv";
    String IT_ACTIVITY_STATUS = "it_activity_status";
    String IT_PERIODICAL_ID = "it_periodical_id";
    String IT_HAS_ONE_ROLE = "it_has_one_role";
    String IT_CLASS_TYPE = "it_class_type";

    /**
     * CLASS_ID ("class_id") and IT_CLASS_ID further down ("it_class_id") are two keys, and a
     * reader must use the same one its writer used.
     */
    String CLASS_ID = "class_id";
    /**
     * These two values are mixed case ("ClassBean", "CoursesBean"), and the case is part of the
     * key.
     */
    String CLASS_BEAN = "ClassBean";
    String COURSES_BEAN = "CoursesBean";

    String IT_BOOK_NAME = "it_book_name";
    String STATISTICAL_TYPE = "statistical_type";

    String IT_COLLEGE_QUESTION_LIST = "it_college_question_list";
    String IT_COLLEGE_WRONG_INDEX_LIST = "it_college_wrong_index_list";
    String IT_COLLEGE_ARTICLE_LIST = "it_college_article_list";
    String IT_COLLEGE_ARTICLE_INDEX = "it_college_article_index";
    String IT_COLLEGE_ARTICLE_TYPE = "it_college_article_type";
    String IT_COLLEGE_ARTICLE_ID = "it_college_article_id";
    String IT_COLLEGE_QUESTION_INDEX = "it_college_question_index";
    String IT_COLLEGE_TASK_DAY_JUMP_POSITION = "it_college_task_day_jump_position";
    /**
     * Unlike every other IT_COLLEGE_* key, this value starts with "it_promoter_", not
     * "it_college_".
     */
    String IT_COLLEGE_TASK_TITLE = "it_promoter_task_title";
    String IT_COLLEGE_QUESTION = "it_college_question";
    String IT_COLLEGE_OWNER_TYPE = "it_college_owner_type";
    /**
     * The "_1" suffix is part of the key, so IT_COLLEGE_VALUE and IT_COLLEGE_VALUE_1 carry two
     * independent values.
     */
    String IT_COLLEGE_VALUE = "it_college_value";
    String IT_COLLEGE_VALUE_1 = "it_college_value_1";
    String IT_COLLEGE_ANSWER_COUNT = "it_college_answer_count";
    String IT_COLLEGE_ANSWER = "it_college_answer";
    String IT_COLLEGE_APPROVAL = "it_college_approval";
    String IT_COLLEGE_USER_NAME = "it_college_user_name";
    String IT_COLLEGE_ID_NO = "it_college_id_no";
    String IT_COLLEGE_QUESTION_FIRST = "it_college_question_first";
    String IT_COLLEGE_QUESTION_LAST = "it_college_question_last";
    String IT_COLLEGE_MEDIA_IMAGE = "it_college_media_image";
    String IT_COLLEGE_OWNER_ORG = "it_college_owner_org";
    String IT_COLLEGE_OWNER_EDU = "it_college_owner_edu";
    String IT_COLLEGE_OWNER_WECHAT = "it_college_owner_wechat";
    String IT_COLLEGE_OWNER_COM = "it_college_owner_com";
    String IT_COLLEGE_OWNER_QQ = "it_college_owner_qq";
    String IT_COLLEGE_OWNER_NAME = "it_college_owner_name";
    String IT_COLLEGE_OWNER_MEDIA = "it_college_owner_media";
    String IT_COLLEGE_LAST_DAY = "it_college_last_day";
    String IT_COLLEGE_CAREER = "it_college_career";
    String IT_COLLEGE_STAGE = "it_college_stage";
    String IT_COLLEGE_IMAGE = "it_college_image";
    String IT_COLLEGE_GOODS_ID = "it_college_goods_id";
    String IT_COLLEGE_GOODS_NAME = "it_college_goods_name";
    String IT_COLLEGE_ORDER_ID = "it_college_order_id";
    String IT_COLLEGE_TASK_STATUS = "it_college_task_status";
    String IT_COLLEGE_TASK_STAGE = "it_college_task_stage";
    String IT_COLLEGE_OWNER_GAL_ADDRESS = "it_college_owner_gal_address";
    String IT_COLLEGE_OWNER_GAL_NAME = "it_college_owner_gal_name";
    String IT_COLLEGE_OWNER_GAL_SIZE = "it_college_owner_gal_size";
    String IT_COLLEGE_TASK_LIST = "it_college_task_list";
    String IT_COLLEGE_TEMPLATE_ID = "it_college_template_id";
    String IT_COLLEGE_TASK_FORM_TYPE = "it_college_task_form_type";
    String IT_COLLEGE_TASK_ID = "it_college_task_id";
    String IT_COLLEGE_KNOWLEDGE_CLASS = "it_college_knowledge_class";
    String IT_COLLEGE_DAY_POSITION = "it_college_day_position";
    String IT_COLLEGE_KNOWLEDGE_CLASS_NAME = "it_college_knowledge_class_name";
    /**
     * IT_JUMP_TRIGGER, IT_SIGNATURE, INTRODUCTION and IT_TRIGGER_REFRESH sit inside the college
     * block but lack the "it_college_" value prefix. INTRODUCTION has no "it_" at all.
     */
    String IT_JUMP_TRIGGER = "it_jump_trigger";
    String IT_COLLEGE_KNOWLEDGE_BOOKS = "it_college_knowledge_books";
    String IT_COLLEGE_SINGLE = "it_college_single";
    String IT_COLLEGE_FINISH = "it_college_finish";
    String IT_COLLEGE_GIFT = "it_college_gift";
    String IT_COLLEGE_CHANGE_GIFT = "it_college_change_gift";
    String IT_SIGNATURE = "it_signature";
    String INTRODUCTION = "introduction";
    String IT_COLLEGE_FORM_TYPE = "it_college_form_type";
    String IT_TRIGGER_REFRESH = "it_trigger_refresh";
    String IT_EXTRO_INFO_TYPE = "it_extro_info_type";
    String IT_MODULE_RULE = "it_module_rule";

    /**
     * WX_IMG is a string key, while WX_IMG_CODE in IntentRequestConstants is an int code. They are
     * not interchangeable.
     */
    String WX_IMG = "wx_img";

    String IMG_PATH = "img_path";
    /**
     * Name and value differ here: IMG_HTTP_COVER is stored as "img_res_cover".
     */
    String IMG_HTTP_COVER = "img_res_cover";

    //提现
    String IT_REWARD_LIST="it_reward_list";
    String IT_REWARD_NOTICE="it_reward_notice";
    String IT_REWARD_WITH_DRAW_RESULT = "it_reward_with_draw_result";

    /**
     * The REWARD_* values are shortened: REWARD_ACCOUNT_BALANCE is "reward_balance",
     * REWARD_ACCOUNT_MIN_WITHDRAW is "reward_withdraw_min" and REWARD_BIND_ALIPAY_PHONE is
     * "reward_phone".
     */
    String REWARD_ACCOUNT_BALANCE = "reward_balance";
    String REWARD_ACCOUNT_MIN_WITHDRAW = "reward_withdraw_min";
    String REWARD_BIND_ALIPAY_PHONE = "reward_phone";
    String REWARD_BIND_CODE = "reward_vertify_code";
    String IT_EXCHANGE_ID = "it_exchange_id";
    /**
     * The nine IT_INV_* keys, through IT_INV_SHOW_ELECTRONIC, all follow the lower-case pattern.
     */
    String IT_INV_GROUP_TYPE = "it_inv_group_type";
    String IT_INV_TYPE = "it_inv_type";
    String IT_INV_WECHAT = "it_inv_wechat";
    String IT_INV_IDENTITY_NUMBER = "it_inv_identity_number";
    String IT_INV_PAYEE = "it_inv_payee";
    String IT_INV_EMAIL = "it_inv_email";
    String IT_INV_CONTENT = "it_inv_content";
    String IT_INV_SHOW_PAPER_INVOICE = "it_inv_show_paper_invoice";
    String IT_INV_SHOW_ELECTRONIC = "it_inv_show_electronic";

    String IT_BABY_ID = "it_baby_id";

    String IT_USER_RECORD_TYPE = "it_user_record_type";
    String IT_USER_RECORD_RECORD = "it_user_record_record";

    String IT_ORDER_LIST = "it_order_list";//传入订单的值
    String IT_SHIP_INFO = "it_ship_info";//用户物流信息

    /**
     * These five keys use a "deliver_" value prefix. IT_GOODS_COUNT belongs to this group by value
     * ("deliver_goods_count") even though its name carries no shipping word.
     */
    String IT_SHIPPING_STATUS = "deliver_status";//物流状态
    String IT_SHIPPING_ID = "deliver_id";//物流单号
    String IT_SHIPPING_NAME = "deliver_name";//物流公司
    String IT_GOODS_COUNT = "deliver_goods_count";//商品总数
    String IT_GOODS_THUMB_FOR_DELIVER = "deliver_goods_thumb";//商品缩略图

    String IT_IS_CROP = "it_is_crop";
    /**
     * ASPECT_X and ASPECT_Y have camelCase values ("aspectX", "aspectY"), and IT_HIDE_BAR and
     * PICK_ACTION drop the "it_" prefix.
     */
    String ASPECT_X = "aspectX";
    String ASPECT_Y = "aspectY";
    String IT_IS_SAMPLE = "it_is_sample";
    String IT_HIDE_BAR = "hide_bar";
    String PICK_ACTION = "pick_action";


    String IT_PAGER_TYPE = "it_pager_type";   // 销售榜 ，浏览榜
    String IT_SELECT_MODE = "it_select_mode";   //按 平台，按 缺省
    String IT_VIDEO_COVER = "it_video_cover"; //视频cover
    String IT_VIDEO_PLAY_URL = "it_video_play_url"; //视频播放地址
    String IT_MAIN_INDEX = "it_main_index"; // 初始选中第一项
    /**
     * The three IT_ORDER_LIST_FROM* values share a prefix but are three distinct strings, so none
     * matches another.
     */
    String IT_ORDER_LIST_FROM = "it_order_list_from";
    String IT_ORDER_LIST_FROM_STORE = "it_order_list_from_store"; // 订单列表页 from 书店
    String IT_ORDER_LIST_FROM_USER = "it_order_list_from_user"; // 订单列表页 from 学习中心

    String IT_SHOW_DELETE_LAYOUT = "it_show_delete_layout"; // 是否显示删除底部的导航条
    String IT_NEED_CHECK = "it_need_check"; // 是否显示checkbox
    String IT_IMG_LOADER = "it_img_loader";
    /**
     * IS_SELECT and IS_DELETE use camelCase values, while IS_SIGN_SELECT and IS_SELECTED_LIST use
     * snake case. Copy each exactly.
     */
    String IS_SELECT = "isSelect";//是否选中
    String IS_SIGN_SELECT = "is_sign_select";
    String IS_DELETE = "isDelete";//是否删除

    String IS_SELECTED_LIST = "is_selected_list";

    String DOMAIN = "domain";

    /**
     * These four keys have no "it_" prefix. POSITION ("position") is a different key from
     * IT_POSITION ("it_position") below.
     */
    String LOCATION_ADDRSS = "location_addrss";
    String POSITION_ADDRESS = "position_address";
    String DETAILED_ADDRESS = "detailed_address";
    String POSITION = "position";

    //班级注册相关
    String NAME = "name";
    /**
     * NAME and PHONE are plain generic values, "name" and "phone", distinct from IT_USERNAME and
     * IT_PHONE_NUM above.
     */
    String PHONE = "phone";
    String QQ = "QQ";
    String IT_CLASS_ID = "it_class_id";

    String ACTIVITIES_RESPONSE = "activities_response";
    /**
     * The value "ClubHomeResponse" is mixed case, unlike the snake-case ACTIVITIES_RESPONSE just
     * above.
     */
    String CLUBHOME_RESPONSE = "ClubHomeResponse";
    String IT_ARTICLE_TYPE = "it_article_type";
    String IT_ARTICLE_ENAME = "it_article_ename";
    String IT_ARTICLE_NAME = "it_article_name";

    String SHARE_FROM_BOOK_LIST = "share_from_book_list";//分享自书评列表
    String SHARE_FROM_BOOKS = "share_from_books";//从书籍详情分享
    String SHARE_FROM_GROUP_BY = "share_from_group_by";//从拼团分享
    String IT_SPREAD_REMARK = "it_spread_remark";//从拼团入口,分享的备注

    /**
     * The value "it_from_feed_back" adds "it_" and splits the last word, so it is not simply the
     * name in lower case.
     */
    String FROM_FEEDBACK = "it_from_feed_back";//反馈

    String IT_FROM_ALLOCATION_TASK = "it_from_allocation_task";
    String PARTNERS_COUNT = "partners_count";
    String IT_POSITION = "it_position";

    String IS_NEED_REQUEST = "is_need_request";
    String IS_HAS_PULL = "is_has_pull";//标记是否拉取出学生信息
    String IT_PROVINCE_NAME = "it_province_name";
    String IT_CITY_NAME = "it_city_name";
    String IT_PROVINCE_ID = "it_province_id";
    String IT_CITY_ID = "it_city_id";
    String IT_CURRENT_TASK_SHARE = "it_current_task_share";//从每日任务的分享

    String IT_ADDRESS_ID = "it_address_id";//收礼地址id


    String IT_SHOULD_ANIMATION = "it_should_animation";//是否需要启动页动画
    String IT_DELETE_IMG_PATHS = "it_delete_img_paths";

    /**
     * When adding a key after this one, pick a value not already used above, since one bundle
     * holds one value per key.
     */
    String IT_SERVICE_ADD = "it_service_add";       //课堂地址
}
