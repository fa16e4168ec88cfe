/*
 * Collects a signer's personal, ID and address data for a college signing task, with every scalar
 * field a String. owner_info nests the details that depend on owner_type.
 */
package com.base.basesdk.data.param.colleage;

/**
 * 学院签约任务提交的资料。owner_type 为签约人身份类型，owner_info 为该身份的补充资料。
 */
public class PostCollegeTasksIdRequestParam {

    public String name;
    public String id_card_img;
    public String id_no;
    public String mobile_phone;
    public String country_code;
    public String province;
    public String city;
    public String district;
    public String detail_address;
    public String career;
    public String owner_type;
    public OwnInfoParams owner_info;
}
