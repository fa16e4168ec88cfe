/*
 * Groups a list of tasks and lets each task move between Android components as a Parcelable as
 * well as through Java serialization. A Task writes its seven scalar fields and then its nested
 * Videos into a Parcel, and the matching constructor reads them back in the same order. Videos
 * carries one string and follows the same pattern, so a Task parcel holds the Videos parcel
 * inline.
 */
package com.base.basesdk.data.response.colleage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一天（一组）的学院任务。Task 要以 Parcelable 列表在页面间传递。
 */
public class CollegeTasksGroupResponse implements Serializable {

    public ArrayList<Task> tasks;

    /**
     * 一个任务。task_status：2 为可做，3 为已解锁（完成）；template_id 为 "13" 的是重测任务。
     * task_article 为图文地址，task_videos 为视频地址，task_video_cover / task_video_duration / task_cover_intro
     * 为列表里展示的封面、时长和简介。
     */
    public static class Task implements Serializable, Parcelable {

        public String task_id;
        public String template_id;
        public int task_status;
        public String task_article;
        public String task_video_cover;
        public String task_video_duration;
        public String task_cover_intro;
        /**
         * Videos also implements Serializable, which Java serialization of a Task needs whenever
         * this field is non-null.
         */
        public Videos task_videos;

        public Task() {
        }

        /**
         * The reads must follow the exact order and types used in writeToParcel. Swapping two
         * readString calls would silently swap two fields, and a type mismatch misreads every
         * value after it.
         */
        protected Task(Parcel in) {
            task_id = in.readString();
            template_id = in.readString();
            task_status = in.readInt();
            task_article = in.readString();
            task_video_cover = in.readString();
            task_video_duration = in.readString();
            task_cover_intro = in.readString();
            // Uses the Videos class loader so the nested object can be recreated; a null written
            // by writeParcelable comes back as null here.
            task_videos = in.readParcelable(Videos.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(task_id);
            dest.writeString(template_id);
            dest.writeInt(task_status);
            dest.writeString(task_article);
            dest.writeString(task_video_cover);
            dest.writeString(task_video_duration);
            dest.writeString(task_cover_intro);
            // Writes the nested object after all the scalar fields, matching the read order. A
            // null task_videos is written as null rather than throwing.
            dest.writeParcelable(task_videos, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up a public static field named CREATOR to rebuild Task objects and arrays
         * from a Parcel.
         */
        public static final Creator<Task> CREATOR = new Creator<Task>() {
            @Override
            public Task createFromParcel(Parcel in) {
                return new Task(in);
            }

            @Override
            public Task[] newArray(int size) {
                return new Task[size];
            }
        };
    }

    /**
     * 任务视频的地址，f0 为播放用的地址。
     */
    public static class Videos implements Serializable, Parcelable {

        public String f0;

        public Videos() {
        }

        protected Videos(Parcel in) {
            f0 = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(f0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This has the same role as Task's CREATOR: it rebuilds a single Videos, or an array of
         * them, from a Parcel.
         */
        public static final Creator<Videos> CREATOR = new Creator<Videos>() {
            @Override
            public Videos createFromParcel(Parcel in) {
                return new Videos(in);
            }

            @Override
            public Videos[] newArray(int size) {
                return new Videos[size];
            }
        };
    }
}
