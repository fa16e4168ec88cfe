/*
 * Serializable model of one course, with live-stream, video, lecturer, goods, chat, channel and
 * class fields plus a selection flag. Identity rests on course_id alone, because equals and
 * hashCode both read only that field. Two beans with the same course_id therefore collapse into
 * one entry in a set or map, even when every other field differs. The nested ClassessMark follows
 * the same rule, keyed on class_id.
 */
package com.base.basesdk.data.response.circle;

import com.base.basesdk.data.response.Share;

import java.io.Serializable;
import java.util.List;

public class CoursesBean implements Serializable {

    /** 课程标题 */
    public String title;

    public Integer live_time = 0;
    public String live_time_format;
    public String video_url;
    public String video_cover;
    public String video_duration_format;
    public Integer chat_chatroom_id;
    public String chat_roomid;
    public String lecturer_name;
    public String lecturer_avatar;
    public String lecturer_desc;
    public Integer lecturer_id;
    public Share share;
    public String course_desc;
    public String cover;
    public Integer live_end_time = 0;
    public Integer live_status;
    public Integer goods_id;
    public String goods_brief;
    public String goods_shop_url;
    public String goods_name;
    public String goods_thumb;
    public Integer is_joined;
    public Integer is_subscribed;
    public Integer is_learned;
    public Integer learned_count;
    public String learned_desc;
    public String courseware_timestamp;
    public String is_zalverio;
    public String courseware_format;

    public Integer channel_id;
    public String channel_name;
    /**
     * Defaults to -1, so a bean whose ID is never set still has a non-null ID. Any two such beans
     * compare equal.
     */
    public Integer course_id = -1;
    public String token;
    public String account;
    public Integer live_type;
    public String live_push_url;
    public String live_pull_rtmp_url;
    public String live_pull_hls_url;
    public List<ClassessMark> classes;
    public String chatroomAddresses;

    /** 是否被选中 */
    public boolean isSelect = false;

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * CoursesBean. A null course_id matches only another null course_id.
     */
    @Override
    public boolean equals ( Object o ) {
        if ( this == o )
            return true;
        if ( o == null || getClass () != o.getClass () )
            return false;

        CoursesBean that = (CoursesBean) o;

        return course_id != null ? course_id.equals ( that.course_id ) : that.course_id == null;
    }

    /**
     * Matches equals by hashing course_id alone, or 0 when it is null. For example, the default -1
     * hashes to -1.
     */
    @Override
    public int hashCode () {
        return course_id != null ? course_id.hashCode () : 0;
    }

    /**
     * Serializable class entry with an ID and a name. Its equality and hash depend only on
     * class_id, in the same way CoursesBean uses course_id.
     */
    public static class ClassessMark implements Serializable {

        public Integer class_id;
        public String name;

        @Override
        public boolean equals ( Object o ) {
            if ( this == o )
                return true;
            if ( o == null || getClass () != o.getClass () )
                return false;

            ClassessMark that = (ClassessMark) o;

            // Compares class_id only; a null class_id equals only another null class_id.
            return class_id != null ? class_id.equals ( that.class_id ) : that.class_id == null;
        }

        /**
         * Hashes class_id, or 0 when it is null, so equal marks always share a hash.
         */
        @Override
        public int hashCode () {
            return class_id != null ? class_id.hashCode () : 0;
        }
    }
}
