/*
 * Model of a club's ID, name, cover, avatar and description.
 */
package com.base.basesdk.data.response.circle;

public class PostClubsResponse {

    public Integer club_id;
    public String club_name;
    public String club_cover;
    public String club_avatar;
    public String club_desc;
}
