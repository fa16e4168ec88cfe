/*
 * Model of one class with its ID, QR code URL and status, plus a list of Data rows. Each row gives
 * a name, status, baby name, avatar, card day, and learned and total course counts.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegeClassInfoResponse {

    public int class_id;
    public String qrcode_url;
    public int status;
    public ArrayList<Data> datas;
    public static class Data {
        public String name;
        public int status;
        public String baby_name;
        public String avatar;

        public String card_day;
        public int learned_course_count;
        public int total_course_count;

    }
}
