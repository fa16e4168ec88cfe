/*
 * Image and content strings for an article share, plus the two annotated name and title fields.
 */
package com.base.basesdk.data.response.colleage;

public class GetShareArticleResponse {
    public String share_img;
    public String content;
    public String child_name; // 孩子昵称
    public String content_title; // 头条标题
}
