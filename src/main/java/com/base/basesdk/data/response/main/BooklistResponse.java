/*
 * Wraps a list of book lists. Each Booklist holds an id, name, brief, picture, two int flags,
 * share content and a share QR code value. Id, name, is_show and share have setters, so callers
 * can change them locally; the other fields are read-only here.
 */
package com.base.basesdk.data.response.main;

import com.base.basesdk.data.response.Share;
import java.io.Serializable;
import java.util.List;

/**
 * 书单列表。
 */
public class BooklistResponse implements Serializable {

    private List<Booklist> data;

    public List<Booklist> getData() {
        return data;
    }

    public void setData(List<Booklist> data) {
        this.data = data;
    }

    /**
     * 书单。is_show 为 1 表示在店铺中显示；is_sys 为 1 表示系统书单。
     */
    public static class Booklist implements Serializable {

        private String id;
        private String name;
        private String brief;
        private String pic;
        /**
         * Both flags are primitive ints that read 0 when not set, which means hidden and not a
         * system list.
         */
        private int is_show;
        private int is_sys;
        /**
         * This may be null when no share content is present, so check it before reading its
         * fields.
         */
        private Share share;
        private String share_qrcode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrief() {
            return brief;
        }

        public String getPic() {
            return pic;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getIs_sys() {
            return is_sys;
        }

        public Share getShare() {
            return share;
        }

        public void setShare(Share share) {
            this.share = share;
        }

        public String getShare_qrcode() {
            return share_qrcode;
        }
    }
}
