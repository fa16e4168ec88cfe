/*
 * Integer codes shared by the recommended-reading screens: article type codes 1 to 9 at the top
 * level, and live-broadcast state codes 0 to 4 in the nested LIVE_STATE interface.
 */
package com.zalverio.store.ui.recommendreading.com;

public interface Common {

    int ARTICLE_TYPE_LECTURES = 1; //1
    int ARTICLE_TYPE_ACTIVITIES = 2; //2
    int ARTICLE_TYPE_ARTICLES = 3; //3
    int ARTICLE_TYPE_QATALK = 4;
    int ARTICLE_TYPE_MASTER_RES = 5;
    int ARTICLE_TYPE_MASTER_BOOK = 6;
    int ARTICLE_TYPE_MASTER_OVERSEA = 7;
    int ARTICLE_TYPE_MASTER_OPINION = 8;
    int ARTICLE_TYPE_MASTER_WEB = 9;

    interface LIVE_STATE {

        int DEFAULT = 0; //默认
        int LIVING = 1;//直播中
        int AFTER_LIVE_NO_VIDEO = 2;//直播结束无视频
        int BEFORE_LIVE = 3;//直播开始
        int AFTER_LIVE_VIDEO = 4;//直播结束有视频
    }

}
