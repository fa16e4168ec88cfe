/*
 * Holds four profile strings: display name, profile image link, description and location text.
 * Each has a getter and a setter and no checks. The location here is free text, not a structured
 * address like LocationBean.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 新浪微博授权返回的用户资料。
 */
public class SinaOauth implements Serializable {

    private String screen_name;
    private String profile_image_url;
    private String description;
    private String location;

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
