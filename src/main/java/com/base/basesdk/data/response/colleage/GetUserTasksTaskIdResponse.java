/*
 * A user's submitted details for a task: name, phone with country code, ID card fields, child
 * name, address parts, approval status and message, finish status, owner info, career, owner type
 * and share image. finish_status is a boxed Integer and can be null, unlike the int
 * approval_status.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.param.colleage.OwnInfoParams;

public class GetUserTasksTaskIdResponse {

    public String name;
    public String mobile_phone;
    public String country_code;
    public String id_card_img;
    public String id_no; // 身份证号
    public String child_name;
    public String province;
    public String city;
    public String district;
    public String detail_address;

    public int approval_status;
    public String approval_msg;
    public Integer finish_status;
    public OwnInfoParams owner_info;
    public String career;

    public String owner_type;

    public String share_img;
}
