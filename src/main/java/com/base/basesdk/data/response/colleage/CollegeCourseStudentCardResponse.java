/*
 * Model that pairs a Total summary with a list of CourseCardResponse.CardDay items. The summary
 * holds a user name, current date, and clock and completion rates, all as strings.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegeCourseStudentCardResponse {
    public Total total;
    public ArrayList<CourseCardResponse.CardDay> items;

    public static class Total {
        public String user_name;
        public String current_date;
        public String clock_rate;
        public String completed_rate;

    }
}
