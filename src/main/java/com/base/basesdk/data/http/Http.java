/*
 * Reads the environment switches that decide which set of addresses the open API is asked for;
 * both switches count as off when the preference is absent.
 */
package com.base.basesdk.data.http;

import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.utils.SharedPreferencesUtils;

/**
 * 接口环境开关。TO_REQUEST_PRE、TO_REQUEST_STAGE_01 是保存开关的 SharedPreferences 键，
 * 打开后向开放接口请求预发布（pre）或 stage01 环境的地址。
 */
public class Http {

    /**
     * 请求预发布环境
     */
    public static final String TO_REQUEST_PRE = "to_request_pre";
    /**
     * 请求 stage01 环境
     */
    public static final String TO_REQUEST_STAGE_01 = "to_request_stage_01";

    /**
     * 是否向开放接口要测试环境的地址：测试域名（net）或打开了预发布开关
     */
    public static boolean getIsToRequestDev() {
        // Either the net domain or the pre switch turns on dev; the preference is only read when
        // com_or_net is not "net".
        return "net".equals(CommonUrl.com_or_net)
                || SharedPreferencesUtils.getBooleanValue(TO_REQUEST_PRE, false);
    }

    /**
     * 是否向开放接口要 stage01 环境的地址
     */
    public static boolean getIsToRequestStage01() {
        return SharedPreferencesUtils.getBooleanValue(TO_REQUEST_STAGE_01, false);
    }
}
