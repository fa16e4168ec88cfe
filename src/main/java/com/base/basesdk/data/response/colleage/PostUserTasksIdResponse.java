/*
 * Scholarship and credit as nullable Integers, plus next_scholarship and day_num as ints.
 */
package com.base.basesdk.data.response.colleage;

public class PostUserTasksIdResponse {
    public Integer scholarship;
    public Integer credit;
    public int next_scholarship;
    public int day_num;
}
