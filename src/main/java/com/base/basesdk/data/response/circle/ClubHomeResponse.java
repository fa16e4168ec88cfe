/*
 * Serializable model of a club's home data. It holds the club's name, cover, description and
 * avatar, a user's ID, name, avatar and signature, the join state and member count, and the
 * location, member list and share data.
 */
package com.base.basesdk.data.response.circle;

import com.base.basesdk.data.response.Share;

import java.io.Serializable;
import java.util.List;

public class ClubHomeResponse implements Serializable {

    public Integer club_id;
    public String club_name;
    public String club_cover;
    public String club_desc;
    public String club_avatar;
    public String user_id;
    public String user_name;
    public String user_avatar;
    public String signature;
    public String created_at;
    public Integer is_joined;
    public Integer members_count;
    public LocationBean location;
    public List<MembersBean> members;
    public Share share;
}
