/*
 * One signing task's id, title, string template id and int status.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeSignTaskGroup {

    public int task_id;
    public String task_title;
    public String template_id;
    public int task_status;
}
