/*
 * Intro video link, user profile, a list of showcase cases with name, age, logo and video, and the
 * user's list of CollegeCourseV3 courses.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegeUserCoursesResponse {

    public String introduce_video_url;
    public UserInfo user_info;
    public ArrayList<Case> cases;
    public ArrayList<CollegeCourseV3> courses;

    public static class UserInfo {
        public String name;
        public String age;
        public String avatar;
    }

    public static class Case {
        public String name;
        public String age;
        public String logo;
        public String video_url;
        public String video_cover;
    }
}
