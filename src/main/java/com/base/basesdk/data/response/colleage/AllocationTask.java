/*
 * Parcelable model of one allocated task, with IDs, type, title, store URL, status, a day string
 * and start and end times. The Parcel constructor and writeToParcel must move fields in the same
 * sequence. In both, day comes last, after the two longs, rather than in its declared position.
 * AllocationTaskType holds named int codes 1 to 11 for store setup, share and check tasks.
 */
package com.base.basesdk.data.response.colleage;

import android.os.Parcel;
import android.os.Parcelable;

public class AllocationTask implements Parcelable {

    public int allocation_id;
    public int task_id;
    public int task_type;
    public String title;
    public String store_url;
    public int guide_id;
    public int status;
    public String day;
    public long start_at;
    public long end_at;

    /**
     * Reads three ints, two strings, two ints, two longs and then day. Any change here must be
     * mirrored in writeToParcel, or later fields get read from the wrong slots.
     */
    protected AllocationTask(Parcel in) {
        allocation_id = in.readInt();
        task_id = in.readInt();
        task_type = in.readInt();
        title = in.readString();
        store_url = in.readString();
        guide_id = in.readInt();
        status = in.readInt();
        start_at = in.readLong();
        end_at = in.readLong();
        day=in.readString();
    }

    /**
     * No-argument constructor for building an instance directly, since the Parcel constructor is
     * protected.
     */
    public AllocationTask(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allocation_id);
        dest.writeInt(task_id);
        dest.writeInt(task_type);
        dest.writeString(title);
        dest.writeString(store_url);
        dest.writeInt(guide_id);
        dest.writeInt(status);
        dest.writeLong(start_at);
        dest.writeLong(end_at);
        dest.writeString(day);
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel factory that Android looks up through the CREATOR field to rebuild tasks and task
     * arrays.
     */
    public static final Creator<AllocationTask> CREATOR = new Creator<AllocationTask>() {
        @Override
        public AllocationTask createFromParcel(Parcel in) {
            return new AllocationTask(in);
        }

        @Override
        public AllocationTask[] newArray(int size) {
            return new AllocationTask[size];
        }
    };

    public interface AllocationTaskType{
        int ADD_STORE_NAME = 1;
        int ADD_STORE_URL = 2;
        int ADD_STORE_LOGO = 3;
        int ADD_STORE_CONTENT = 4;
        int ADD_STORE_SERVICE = 5;
        int SHARE_STORE = 6;
        int SHARE_BOOK = 7;
        int SHARE_ARTICLE = 8;
        int SHARE_GOODS = 9;
        int CHECK_GOOD = 10;
        int CHECK_ARTICLE = 11;
    }
}
