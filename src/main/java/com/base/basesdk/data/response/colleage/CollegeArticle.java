/*
 * Model holding an article title and its content as strings.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeArticle {
    public String title;
    public String content;
}
