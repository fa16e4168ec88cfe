/*
 * A one-field holder for explanation text, with no logic.
 */
package com.base.basesdk.data.response.colleage;

public class GetLevelExplanationResponse {
    // content: 等级说明的内容
    public String content;
}
