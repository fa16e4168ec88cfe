/*
 * Wraps a titled list of RecordItem entries and a merged-audio URL. The title and URL getters turn
 * null into an empty string, but getDatas returns null when no list was set.
 */
package com.base.basesdk.data.response.study;

import java.io.Serializable;
import java.util.List;

public class RecordResponse implements Serializable {
    private String title ;
    private List<RecordItem> datas;

    private String audio_merge_url;
    public String getTitle() {
        return title==null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RecordItem> getDatas() {
        return datas;
    }

    public void setDatas(List<RecordItem> datas) {
        this.datas = datas;
    }

    public String getAudio_merge_url() {
        return audio_merge_url == null? "":  audio_merge_url;
    }

    public void setAudio_merge_url(String audio_merge_url) {
        this.audio_merge_url = audio_merge_url;
    }
}
