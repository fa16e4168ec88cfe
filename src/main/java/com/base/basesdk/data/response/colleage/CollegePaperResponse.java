/*
 * Groups one task's id, title and template id with its question list.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegePaperResponse {

    public int task_id;
    public String task_title;
    public int template_id;

    public ArrayList<CollegeQuestion> question_list;
}
