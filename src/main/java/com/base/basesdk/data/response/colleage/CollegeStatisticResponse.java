package com.base.basesdk.data.response.colleage;

public class CollegeStatisticResponse {

    /*
    「课程经营统计」和「试听课统计」数据
    course_normal
    course_trial
     */
    public StatisticBean course_normal;
    public StatisticBean course_trial;

    /**
     * Same shape for both course_normal and course_trial. Rates and money amounts are Strings and
     * need parsing.
     */
    public static class StatisticBean {

        public int type;// 是否为试听
        public String clock_rate;// 学员打卡率
        public String completed_rate;// 学员完课率
        public String renewal_rate;// 续费率
        public String commission;// 佣金
        public String orders;// 订单量
        public String sales;// 销售额
        public String course_rate;// 学员评分
        public String students;// 学员数量

    }
}
