/*
 * Model of one banner: image path, position, start and end time strings, a link, and a local image
 * path.
 */
package com.base.basesdk.data.response.colleage;

public class BannerResponse {

    public String img_path;
    public int position;
    public String start_time;
    public String end_time;
    public String link;

    public String local_image_path;

}
