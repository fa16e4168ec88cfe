/*
 * Groups record entries under a title: the outer object holds the title and a list of ItemsBean,
 * each with an id, a title, a subtitle and a record flag. The outer setters let a caller rebuild a
 * whole group, while ItemsBean allows changing only id and title.
 */
package com.base.basesdk.data.response.study;

import java.io.Serializable;
import java.util.List;

/**
 * 录音记录分组：标题和其下的课程条目。
 */
public class PlayRecordItem implements Serializable {

    private String title;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * 可录音的课程条目；is_record 为 1 表示已有录音。
     */
    public static class ItemsBean implements Serializable {

        private int id;
        private String title;
        private String sub_title;
        /**
         * is_record has no setter and reads 0 when unset.
         */
        private int is_record;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public int getIs_record() {
            return is_record;
        }
    }
}
