/*
 * Groups a titled list of items, each holding a title, a cover and a video URL.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class ResourceItem {
    public String title;
    public ArrayList<Item> items;

    public static class Item {
        public String title;
        public String cover;
        public String video_url;
    }
}
