package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's pronunciation scoring result (com.iflytek.cloud): the result document
 * (XML) as text.
 */
public class EvaluatorResult {
    private final String mResultString;

    public EvaluatorResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
