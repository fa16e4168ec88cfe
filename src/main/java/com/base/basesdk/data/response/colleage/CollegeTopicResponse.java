/*
 * Topic page data: one Good with title, video fields, theme count, goods name and share texts,
 * plus a list of Item entries with title, cover, lesson count, intro, learn and buy status and a
 * buy link.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegeTopicResponse {

    public Good good;
    public ArrayList<Item> items;

    public static class Good {
        public String title;
        public String video_cover;
        public String video_intro;
        public String video_url;
        public String theme_num;
        public String good_name;
        public Share share;

        /**
         * A nested type with its own four string fields, separate from the
         * com.base.basesdk.data.response.Share class used by other classes here.
         */
        public static class Share {
            public String title;
            public String content;
            public String image;
            public String url;
        }
    }

    public static class Item {
        public String id;
        public String title;
        public String course_number;
        public String theme_cover;
        public int learn_status;
        public String intro;
        public int buy_status;
        public String buy_url;

    }
}
