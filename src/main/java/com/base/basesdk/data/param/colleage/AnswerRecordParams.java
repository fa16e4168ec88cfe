/*
 * Pairs one question id with the answer given to it, so a list of these can record a whole answer
 * sheet.
 */
package com.base.basesdk.data.param.colleage;

/**
 * 一道题的作答记录。
 */
public class AnswerRecordParams {

    public int question_id;
    public String answer;

    public AnswerRecordParams(int question_id, String answer) {
        this.question_id = question_id;
        this.answer = answer;
    }
}
