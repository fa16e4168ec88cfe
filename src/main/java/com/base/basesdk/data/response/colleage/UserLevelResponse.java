/*
 * Holds level and score fields; credits and reader_score are strings while the other scores are
 * ints, so those two need parsing.
 */
package com.base.basesdk.data.response.colleage;

public class UserLevelResponse {
    public int level;
    public String credits;
    public int scholarships;
    public String expire_time_format;
    public String expire_time;
    public int pay_points;
    public int sales_score;
    public int task_score;
    public String reader_score;
}
