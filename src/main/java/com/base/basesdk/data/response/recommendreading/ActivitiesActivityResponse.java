/*
 * Serializable holder for an activity's id, banner, link, name and preformatted start and end
 * times, all stored as strings.
 */
package com.base.basesdk.data.response.recommendreading;

import java.io.Serializable;

public class ActivitiesActivityResponse implements Serializable {
    public String id;
    public String banner;
    public String link;
    public String end_time_format;
    public String start_time_format;
    public String activity_name;
}
