/*
 * Public-field data node for one word in an evaluation result; a Sentence holds a list of these,
 * and each holds its Syll results.
 */
package com.zalverio.store.kdxf.result.entity;

import java.util.ArrayList;

/**
 * 评测结果中的单词节点
 */
public class Word {

    //当前词在句子中的序号
    public int index;
    //当前词的全局序号
    public int global_index;
    //当前词的起始位置
    public int beg_pos;
    //当前词的结束位置
    public int end_pos;
    public int time_len;
    //当前词的评分
    public float total_score;
    //当前词的符号
    public String symbol;
    public int dp_message;
    //音节结果
    public ArrayList<Syll> sylls;
    public String content;
}
