package com.zalverio.store.common.constants;

/**
 * Intent跳转请求码常量
 */

public interface IntentRequestConstants {

    /**
     * Value 1 is also used by IntentKey.IT_GET_DATE_CODE.
     */
    int GET_COUNTRY_TEL = 1;//获取国家号码

    int WX_IMG_CODE = 1001; //微信图片
    int GET_ADDRESS = 1000;//选择收货地址
    int GET_IMG = 1002; //选择多张图片
    int GET_BOOKLIST = 1003;//选择书评列表
    int GET_GROUP_MEMBERS = 1004;//选择组成员
}
