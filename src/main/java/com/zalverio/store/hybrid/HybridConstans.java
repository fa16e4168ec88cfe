/*
 * Task-name keys that HybridHandlerManager compares with equals to pick which handler to build and
 * cache. Matching is exact and case-sensitive, so the upper-case value of NATIVE_GO_QQ must be
 * passed exactly as written.
 */
package com.zalverio.store.hybrid;

public class HybridConstans {

    /**
     * url跳转对应逻辑单元
     */
    public static final String URL_TASK = "url_task";
    /**
     * 分享
     */
    public static final String SHARE_TASK = "share_task";
    /**
     * 是否显示分享按钮
     */
    public static final String SHARE_BUTTON_SHOW_TASK = "share_button_show_task";
    /**
     * 生成分享二维码
     */
    public static final String SHARE_GOODS_QRCODE_HANDLER_TASK = "share_goods_qrcode_handler_task";
    /**
     * 登出
     */
    public static final String NATIVE_LOGOUT = "native_logout";
    /**
     * 外部跳转
     */
    public static final String NATIVE_GO_PAGE = "native_go_page";
    /**
     * 打开qq
     */
    public static final String NATIVE_GO_QQ = "NATIVE_GO_QQ";
    /**
     * 直接跳转拨号页面
     */
    public static final String NATIVE_GO_TEL = "native_go_tel";

}
