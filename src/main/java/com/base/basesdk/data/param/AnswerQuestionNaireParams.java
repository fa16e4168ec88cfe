package com.base.basesdk.data.param;

/**
 * 提交宝贝问卷答案的参数。
 */
public class AnswerQuestionNaireParams {
}
