/*
 * Model that combines a user's join state, ID and name with a club ID, a store's ID, name, logo
 * and two URLs, and an is_shown_welcome value.
 */
package com.base.basesdk.data.response.circle;

public class PromoterResponse {

    public Integer is_joined;

    public Integer user_id;
    public String user_name;
    public Integer club_id;
    public Integer store_id;
    public String store_name;
    public String store_logo;
    public String store_url;
    public String manage_store_url;
    public Integer is_shown_welcome;

}
