/*
 * Models one check-in post: its author, the author's child, the topic, the text and media fields,
 * and the like and comment counts. Which media fields hold data depends on content_type. The
 * nested author, child and video types are Serializable, so the whole post serializes as one
 * object.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打卡内容。content_type 为内容类型（5 为纯文字）；like_status 为 1 表示已点赞。
 * 音频内容有 audio_url 和 duration_format（时长文字），图文内容有 images，视频内容有 video，content 为详情页地址。
 */
public class ClickInBean implements Serializable {

    public AuthorBean user;
    public BabyBean baby;
    public TopicBean topic;
    public String summary;
    public String content;
    public int content_type;
    public String audio_url;
    public String duration_format;
    public VideoBean video;
    public ArrayList<ImagesBean> images;
    public String create_at_format;
    /**
     * The like and comment counts are strings, so parse them before doing any arithmetic on them.
     */
    public String like_count;
    public String comments_count;
    /**
     * This is a primitive int, so a missing value reads as 0, meaning not liked.
     */
    public int like_status;

    /**
     * 发布人。is_promoter 为 "1" 表示推广人。
     */
    public static class AuthorBean implements Serializable {

        public String user_id;
        public String user_name;
        public String avatar;
        public String is_promoter;
    }

    /**
     * 发布人的宝贝。sex 为 "1" 表示男孩。
     */
    public static class BabyBean implements Serializable {

        public String sex;
        public String age_desc;
    }

    public static class VideoBean implements Serializable {

        public String url;
        public String cover;
        public int width;
        public int height;
    }
}
