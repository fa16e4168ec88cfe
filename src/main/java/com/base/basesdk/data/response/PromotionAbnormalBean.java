package com.base.basesdk.data.response;

import java.io.Serializable;

/**推广不正常状态返回类
 */
public class PromotionAbnormalBean implements Serializable {
    //推广异类文案内容
    public String content;
}
