/*
 * Model of a month of lessons. The top level holds default hour, week and week-index values, a
 * DefaultDayBean with one day's detail, and week_list, whose WeekListBean entries each hold
 * DayListBean days. Every field is private and reached only through plain getters and setters,
 * none of which contain logic. Int fields start at 0, objects and lists at null, and DayListBean's
 * two booleans at false until they are set.
 */
package com.base.basesdk.data.response.colleage;

import java.util.List;

public class CollegeMonthDetailRes {

    private int default_is_today;
    /**
     * Starts at 0 until set, and nothing here checks it against week_list's size. A caller that
     * indexes week_list with it must check the bounds itself.
     */
    private int current_week_index;
    /**
     * Like default_week_id, this is a plain int. Nothing here ties it to a DayListBean hour_id or
     * a WeekListBean week_id, so a caller that needs the matching entry must search the lists
     * itself.
     */
    private int default_hour_id;
    private int default_week_id;
    /**
     * Stays null until set, and getDefault_day returns it as is, so callers must check for null.
     */
    private DefaultDayBean default_day;
    /**
     * setWeek_list stores the given reference and getWeek_list hands back that same list. Changes
     * made through either side therefore show in both.
     */
    private List<WeekListBean> week_list;

    public int getDefault_is_today() {
        return default_is_today;
    }

    public void setDefault_is_today(int default_is_today) {
        this.default_is_today = default_is_today;
    }

    public int getCurrent_week_index() {
        return current_week_index;
    }

    public void setCurrent_week_index(int current_week_index) {
        this.current_week_index = current_week_index;
    }

    public int getDefault_hour_id() {
        return default_hour_id;
    }

    public void setDefault_hour_id(int default_hour_id) {
        this.default_hour_id = default_hour_id;
    }

    public int getDefault_week_id() {
        return default_week_id;
    }

    public void setDefault_week_id(int default_week_id) {
        this.default_week_id = default_week_id;
    }

    public DefaultDayBean getDefault_day() {
        return default_day;
    }

    public void setDefault_day(DefaultDayBean default_day) {
        this.default_day = default_day;
    }

    public List<WeekListBean> getWeek_list() {
        return week_list;
    }

    public void setWeek_list(List<WeekListBean> week_list) {
        this.week_list = week_list;
    }

    /**
     * Detail of one day: hour and day numbers, title, date, tips, lock and learn status,
     * after_work text, a LearnDatasBean and a list of PrepareToolsBean.
     */
    public static class DefaultDayBean {
        private int hour_id;
        private int day;
        private String title;
        private String course_date;
        private String tips;
        private int lock_status;
        private int learn_status;
        private String after_work;
        /**
         * Stays null until set, because getLearn_datas never creates one.
         */
        private LearnDatasBean learn_datas;
        /**
         * Handled like week_list: the getter returns the stored list itself, not a copy.
         */
        private List<PrepareToolsBean> prepare_tools;

        public int getHour_id() {
            return hour_id;
        }

        public void setHour_id(int hour_id) {
            this.hour_id = hour_id;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCourse_date() {
            return course_date;
        }

        public void setCourse_date(String course_date) {
            this.course_date = course_date;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getLock_status() {
            return lock_status;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
        }

        public int getLearn_status() {
            return learn_status;
        }

        public void setLearn_status(int learn_status) {
            this.learn_status = learn_status;
        }

        public String getAfter_work() {
            return after_work;
        }

        public void setAfter_work(String after_work) {
            this.after_work = after_work;
        }

        public LearnDatasBean getLearn_datas() {
            return learn_datas;
        }

        public void setLearn_datas(LearnDatasBean learn_datas) {
            this.learn_datas = learn_datas;
        }

        public List<PrepareToolsBean> getPrepare_tools() {
            return prepare_tools;
        }

        public void setPrepare_tools(List<PrepareToolsBean> prepare_tools) {
            this.prepare_tools = prepare_tools;
        }

        /**
         * Learning data for the day: learn_time as a string, and learn_progress and is_record as
         * ints that start at 0.
         */
        public static class LearnDatasBean {
            private String learn_time;
            private int learn_progress;
            private int is_record;

            public String getLearn_time() {
                return learn_time;
            }

            public void setLearn_time(String learn_time) {
                this.learn_time = learn_time;
            }

            public int getLearn_progress() {
                return learn_progress;
            }

            public void setLearn_progress(int learn_progress) {
                this.learn_progress = learn_progress;
            }

            public int getIs_record() {
                return is_record;
            }

            public void setIs_record(int is_record) {
                this.is_record = is_record;
            }
        }

        /**
         * One prepare tool, with a name and an image_url string.
         */
        public static class PrepareToolsBean {

            private String name;
            private String image_url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }
    }

    /**
     * One week, with week_id, week_sn and week_title, and its DayListBean entries in day_list.
     */
    public static class WeekListBean {
        private int week_id;
        private String week_sn;
        private String week_title;
        private List<DayListBean> day_list;

        public int getWeek_id() {
            return week_id;
        }

        public void setWeek_id(int week_id) {
            this.week_id = week_id;
        }

        public String getWeek_sn() {
            return week_sn;
        }

        public void setWeek_sn(String week_sn) {
            this.week_sn = week_sn;
        }

        public String getWeek_title() {
            return week_title;
        }

        public void setWeek_title(String week_title) {
            this.week_title = week_title;
        }

        public List<DayListBean> getDay_list() {
            return day_list;
        }

        public void setDay_list(List<DayListBean> day_list) {
            this.day_list = day_list;
        }

        /**
         * One day cell in a week, with hour_id, day and learn_progress, plus the isChangeWeek and
         * isSelected booleans, which start false.
         */
        public static class DayListBean {
            /**
             * Its accessors are isChangeWeek and setChangeWeek, so the JavaBean property name is
             * changeWeek while the field itself is isChangeWeek.
             */
            private boolean isChangeWeek;
            private int hour_id;
            private int day;
            private int learn_progress;
            /**
             * Follows the same naming as isChangeWeek: the field isSelected is reached through
             * isSelected and setSelected.
             */
            private boolean isSelected;

            public boolean isChangeWeek() {
                return isChangeWeek;
            }

            /**
             * Assigns the changeWeek argument to isChangeWeek and changes nothing else.
             */
            public void setChangeWeek(boolean changeWeek) {
                isChangeWeek = changeWeek;
            }

            public int getLearn_progress() {
                return learn_progress;
            }

            public void setLearn_progress(int learn_progress) {
                this.learn_progress = learn_progress;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public int getHour_id() {
                return hour_id;
            }

            public void setHour_id(int hour_id) {
                this.hour_id = hour_id;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }
        }
    }
}
