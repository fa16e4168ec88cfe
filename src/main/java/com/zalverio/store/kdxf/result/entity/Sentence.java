/*
 * Public-field data node for one evaluated sentence, holding its position fields, content, score
 * and the list of per-word results.
 */
package com.zalverio.store.kdxf.result.entity;

import java.util.ArrayList;

/**
 * 返回的句子节点
 */
public class Sentence {
    //句子序号
    public int index;
    public int beg_pos;
    public int end_pos;
    public int time_len;
    public String content;
    //本句单词数
    public int word_count;
    //本句整体得分
    public float total_score;
    //每个词的结果
    public ArrayList<Word> words;

}
