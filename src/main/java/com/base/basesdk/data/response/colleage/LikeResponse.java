/*
 * An article entry: ids, title, link, thumbnail, view_amount and zan_amount, all as strings.
 */
package com.base.basesdk.data.response.colleage;

public class LikeResponse {

    public String article_id;
    public String cat_id;
    public String title;
    public String link;
    public String thumb;
    public String view_amount;
    public String zan_amount;
}
