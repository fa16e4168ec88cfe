/*
 * Root node of a final evaluation result, holding the return code and overall score.
 */
package com.zalverio.store.kdxf.result;

/**
 * 最终评测结果的根节点
 */
public class FinalResult extends Result {

    //返回值
    public int ret;
    //整体评分
    public float total_score;

    @Override
    public String toString(){
        return "返回值：" + ret + "，总分：" + total_score;
    }
}
