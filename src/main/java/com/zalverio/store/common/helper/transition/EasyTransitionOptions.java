/*
 * Captures where each shared view sits on screen in the starting Activity so a transition can
 * begin from there. A caller builds an instance with makeTransitionOptions, and update() must run
 * before the target screen is launched, because attrs stays empty until then. Each ViewAttrs is
 * Parcelable so the list can be carried in an Intent, and its parcel read order mirrors its write
 * order.
 */
package com.zalverio.store.common.helper.transition;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * 共享元素过渡的起点：记录起始页面上各共享视图(按 id 对应)在屏幕上的位置和大小
 */
public class EasyTransitionOptions {

    private final Activity activity;
    private final View[] views;
    /**
     * Filled only by update() and returned as-is by getAttrs(), so a caller holding the list sees
     * later updates in it.
     */
    private final ArrayList<ViewAttrs> attrs = new ArrayList<>();

    private EasyTransitionOptions(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }

    /**
     * @param context 起始页面(Activity)
     * @param views   共享视图，目标页面里要有相同 id 的视图
     */
    public static EasyTransitionOptions makeTransitionOptions(Context context, View... views) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        return new EasyTransitionOptions((Activity) context, views);
    }

    /**
     * 在启动目标页面前读取共享视图的当前位置
     */
    void update() {
        // Clearing first means that calling update() twice, for example after the layout moves,
        // gives one entry per view rather than duplicates.
        attrs.clear();
        if (views == null) {
            return;
        }
        for (View v : views) {
            int[] location = new int[2];
            // Gives the view's top-left corner in screen pixels; before the view is laid out,
            // getWidth and getHeight also read 0.
            v.getLocationOnScreen(location);
            attrs.add(new ViewAttrs(v.getId(), location[0], location[1], v.getWidth(), v.getHeight()));
        }
    }

    Activity getActivity() {
        return activity;
    }

    ArrayList<ViewAttrs> getAttrs() {
        return attrs;
    }

    /**
     * 共享视图的 id、屏幕坐标与大小
     */
    public static class ViewAttrs implements Parcelable {
        public final int id;
        public final float startX;
        public final float startY;
        public final int width;
        public final int height;

        public ViewAttrs(int id, float startX, float startY, int width, int height) {
            this.id = id;
            this.startX = startX;
            this.startY = startY;
            this.width = width;
            this.height = height;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them (id, startX, startY, width,
         * height), so changing one side alone shifts every later value.
         */
        protected ViewAttrs(Parcel in) {
            id = in.readInt();
            startX = in.readFloat();
            startY = in.readFloat();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeFloat(startX);
            dest.writeFloat(startY);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ViewAttrs> CREATOR = new Creator<ViewAttrs>() {
            @Override
            public ViewAttrs createFromParcel(Parcel in) {
                return new ViewAttrs(in);
            }

            @Override
            public ViewAttrs[] newArray(int size) {
                return new ViewAttrs[size];
            }
        };
    }
}
