/*
 * Model of a share task with its type, status, label, credit, share URL, level, scholarship and
 * recommend text. Its content payloads (poster, article, video, audio and long image) are held as
 * nested models, and the audio payload reuses the Article shape. Only the nested VideoUrl
 * implements Parcelable. A VideoUrl can therefore be written to a Parcel on its own, while the
 * outer task and the other nested models cannot.
 */
package com.base.basesdk.data.response.colleage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AllocationShareTask {

    public String task_type;
    public int status;
    public String label;
    public String credit;
    public String dotask_time;
    public String title;
    public String is_qrcode;
    public Poster m_poster;
    public ArrayList<String> covers;
    public Article m_article;
    public Video m_video;
    public Article m_audio;
    public LongImage m_long_image;

    public String task_id;
    public String share_url;
    public String level;
    public String scholarship;
    public String recommend_reason;
    public String allocation_id;

    /**
     * Poster payload: a list of poster strings with a title and a note.
     */
    public static class Poster{
        public ArrayList<String> posters;
        public String title;
        public String note;
    }

    public static class Article{
        public String title;
        public String note;
        public String cover;
        public String url;
    }

    public static class LongImage{
        public String title;
        public String note;
        public String long_image;
    }

    /**
     * Video payload: a note and a list of VideoUrl entries.
     */
    public static class Video{
        public String note;
        public ArrayList<VideoUrl> url;
    }

    public static class VideoUrl implements Parcelable {
        public String video_cover;

        public String title;

        public String f10;
        public String f20;
        public String f30;

        /**
         * Reads the five strings in exactly the order writeToParcel writes them. Changing one
         * order without the other shifts every later field, so title would land in video_cover and
         * so on.
         */
        protected VideoUrl(Parcel in) {
            video_cover = in.readString();
            title = in.readString();
            f10 = in.readString();
            f20 = in.readString();
            f30 = in.readString();
        }

        /**
         * Writes video_cover, title, f10, f20, f30 in that order; the Parcel constructor depends
         * on this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(video_cover);
            dest.writeString(title);
            dest.writeString(f10);
            dest.writeString(f20);
            dest.writeString(f30);
        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel factory that Android looks up through the CREATOR field to rebuild single
         * VideoUrl objects and arrays of them.
         */
        public static final Creator<VideoUrl> CREATOR = new Creator<VideoUrl>() {
            @Override
            public VideoUrl createFromParcel(Parcel in) {
                return new VideoUrl(in);
            }

            @Override
            public VideoUrl[] newArray(int size) {
                return new VideoUrl[size];
            }
        };
    }
}
