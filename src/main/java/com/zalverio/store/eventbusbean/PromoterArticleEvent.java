/*
 * Carries one final article index, fixed once the constructor runs.
 */
package com.zalverio.store.eventbusbean;

public class PromoterArticleEvent {
    public final int articleIndex;//文章Postion

    public PromoterArticleEvent(int articleIndex) {
        this.articleIndex = articleIndex;
    }
}
