/*
 * Models one recording exercise entry: a reference audio with titles and duration, plus the
 * learner's own recording as a local file, a server URL and scores. The constructor fills only the
 * reference fields, and recording state is set later through setters.
 */
package com.base.basesdk.data.response.study;

import java.io.File;
import java.io.Serializable;

public class RecordItem implements Serializable {
    private String id;
    private String chinese_title;
    private String english_title;
    private String audio_url;
    private String audio_read_url;//我的录音
    private int score;//打分
    /**
     * A local flag kept apart from recordAudio and audio_read_url; setting one does not change the
     * others.
     */
    private boolean isRecorded;//是否录音了 本地
    /**
     * java.io.File is Serializable, so this field travels with the item when it is serialized; it
     * carries a path only, not the audio bytes.
     */
    private File recordAudio;

    private int audio_score_num;//打分
    private int audio_duration;

    /**
     * score, audio_score_num, isRecorded, recordAudio and audio_read_url start at 0, false or null
     * until their setters run.
     */
    public RecordItem(String id, String chinese_title, String english_title, String audio_url,int duration) {
        this.id = id;
        this.chinese_title = chinese_title;
        this.english_title = english_title;
        this.audio_url = audio_url;
        this.audio_duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChinese_title() {
        return chinese_title;
    }

    public void setChinese_title(String chinese_title) {
        this.chinese_title = chinese_title;
    }

    public String getEnglish_title() {
        return english_title;
    }

    public void setEnglish_title(String english_title) {
        this.english_title = english_title;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    public void setRecorded(boolean recorded) {
        isRecorded = recorded;
    }

    public File getRecordAudio() {
        return recordAudio;
    }

    public void setRecordAudio(File recordAudio) {
        this.recordAudio = recordAudio;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(int audio_duration) {
        this.audio_duration = audio_duration;
    }

    /**
     * Maps null to an empty string so callers can test isEmpty() without a null check; the field
     * itself stays null.
     */
    public String getAudio_read_url() {
        return audio_read_url == null ? "" : audio_read_url;
    }

    public void setAudio_read_url(String audio_read_url) {
        this.audio_read_url = audio_read_url;
    }

    public int getAudio_score_num() {
        return audio_score_num;
    }

    public void setAudio_score_num(int audio_score_num) {
        this.audio_score_num = audio_score_num;
    }
}
