package com.base.basesdk.data.response.study;

import java.io.Serializable;

/**
 * 提交学习时长的返回，调用方只关心请求是否成功。
 */
public class SubmitStudyTimeResponse implements Serializable {
}
