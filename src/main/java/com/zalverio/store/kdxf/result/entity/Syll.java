/*
 * Plain record of one syllable's position, timing, text, symbol and dp_message; all fields are
 * public and unchecked.
 */
package com.zalverio.store.kdxf.result.entity;

/**
 * 评测结果中的音节节点
 */
public class Syll {

    public int beg_pos;
    public int end_pos;
    public int time_len;
    public String content;
    public String symbol;
    public int dp_message;
}
