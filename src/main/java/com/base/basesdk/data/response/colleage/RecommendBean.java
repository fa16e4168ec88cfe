/*
 * Public-field holder for one recommendation's title, link URL and image URL.
 */
package com.base.basesdk.data.response.colleage;

public class RecommendBean {
    public String title;
    public String url;
    public String image_url;
}
