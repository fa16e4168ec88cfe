/*
 * Holds startup configuration, modelled here as a single nested URL block whose one field is the
 * Referer used for WeChat Pay.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * APP 初始化配置。
 */
public class GetBasicAppsZalverioInitiationResponse implements Serializable {

    public UrlsBean urls;

    /**
     * Static, so it can be created and serialized without an outer instance.
     */
    public static class UrlsBean implements Serializable {

        // 微信支付使用的 Referer
        public String weChatPayRefer;
    }
}
