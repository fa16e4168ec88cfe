/*
 * Article category with an id, a name and an ename, holding its articles as a list of ArticleBean
 * entries. Each article repeats cat_id and keeps its view and like counts as strings.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文章分类bean
 */
public class UArticleCategory implements Serializable {
    public String cat_id;
    public String cat_name;
    public String cat_ename;
    public ArrayList<ArticleBean> items;

    public static class ArticleBean implements Serializable {
        public String cat_id;
        public String article_id;
        public String title;
        public String link;
        public String thumb;
        public String view_amount;
        public String zan_amount;
    }

}
