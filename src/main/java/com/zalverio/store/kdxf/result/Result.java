package com.zalverio.store.kdxf.result;

import com.zalverio.store.kdxf.result.entity.Sentence;

import java.util.ArrayList;

/**
 * 评测结果
 */
public class Result {

    //评测语种：en / cn
    public String language;
    //评测题型：read_syllable / read_word / read_sentence / read_chapter
    public String category;
    //开始位置(帧)
    public int beg_pos;
    //结束位置(帧)
    public int end_pos;
    //评测的文本
    public String content;
    //总分
    public float total_score;
    //时长(帧)
    public int time_len;
    //异常信息
    public String except_info;
    //是否乱读
    public boolean is_rejected;
    //句子结果
    public ArrayList<Sentence> sentences;

    @Override
    public String toString() {
        return "语种：" + language + "，题型：" + category + "，总分：" + total_score
                + (is_rejected ? "，检测到乱读" : "");
    }
}
