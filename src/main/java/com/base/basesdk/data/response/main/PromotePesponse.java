/*
 * Reuses the generic paged response with PromoteBean as its item type. Each item holds a title, a
 * content type, a thumbnail, a detail link and share content; only title and share have setters.
 */
package com.base.basesdk.data.response.main;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.Share;
import java.io.Serializable;

/**
 * 商品推广素材分页列表。
 */
public class PromotePesponse extends BasePageResponse<PromotePesponse.PromoteBean> implements Serializable {


    /**
     * 推广素材，content_url 为详情页地址。content_type："2" 视频，"3" 音频，其它为图文。
     */
    public static class PromoteBean implements Serializable {

        private String title;
        /**
         * This is kept as a string, so type checks must use string equality such as
         * "2".equals(...) rather than numeric comparison.
         */
        private String content_type;
        private String cover_thumb;
        private String content_url;
        private Share share;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getCover_thumb() {
            return cover_thumb;
        }

        public String getContent_url() {
            return content_url;
        }

        public Share getShare() {
            return share;
        }

        public void setShare(Share share) {
            this.share = share;
        }
    }
}
