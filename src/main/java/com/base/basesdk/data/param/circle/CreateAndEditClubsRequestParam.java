/*
 * Uses one body shape for both creating and editing a reading club; fields left unset stay null.
 */
package com.base.basesdk.data.param.circle;

/**
 * 创建 / 编辑读书会参数：名称、简介、封面和头像地址。
 */
public class CreateAndEditClubsRequestParam {

    public String club_name;
    public String club_desc;
    public String club_cover;
    public String club_avatar;
}
