/*
 * Collects a user's identity, contact and region data, plus a child's name and a shared image, for
 * a college user task; every field is a String.
 */
package com.base.basesdk.data.param.colleage;

/**
 * 学院用户任务提交的资料。
 */
public class PostUserTasksIdRequestParam {

    public String name;
    public String child_name;
    public String id_card_img;
    public String id_no;
    public String mobile_phone;
    public String country_code;
    public String province;
    public String city;
    public String district;
    public String share_img;
}
