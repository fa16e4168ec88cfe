/*
 * Model of learning statistics, split into a Total block and separate Video, Audio and Read
 * blocks. Every count and time is kept as a string, so callers must parse it before any
 * arithmetic. Read and Audio share the same three fields, while Video holds a book count and a
 * game count.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeCoursePaternityInfo {

    public Total total;
    public Video video;
    public Audio audio;
    public Read read;

    public static class Read {
        public String paint_book_num;
        public String dialog_num;
        public String song_num;
    }

    public static class Video {
        public String paint_book_num;
        public String paternity_game_num;
    }

    public static class Audio {
        public String paint_book_num;
        public String dialog_num;
        public String song_num;
    }

    public static class Total {
        public String day_learn;
        public String learned_course_time;
        public String all_course_time;
        public String time_avg;

    }
}
