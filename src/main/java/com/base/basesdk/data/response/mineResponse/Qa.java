package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 问卷内容，随 QuestionNaire 返回。
 */
public class Qa implements Serializable {
}
