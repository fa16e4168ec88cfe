/*
 * Describes a course to share: name, description, image, label, category code, promoter family
 * count and a Share payload.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.response.Share;

public class CollegeShareCourse {

    public String course_name;
    public String course_desc;
    public String course_image;
    public String course_label;
    public int course_category;
    public int promoter_family_num;
    public Share share;
}
