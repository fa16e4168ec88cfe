/*
 * Holds an int type together with a title, a desc text and an icon string.
 */
package com.base.basesdk.data.response.recommendreading;

public class GetLectureResponse {
    public int type;
    public String title;
    public String desc;
    public String icon;
}
