package com.base.basesdk.data.response;

import java.io.Serializable;

public class NoticeBean implements Serializable {
    //卡片内容
    public String title;
    //链接地址
    public String url;

    /**
     * Two beans are equal only when they are the same class with equal title and url; null equals
     * only null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        //getClass() == obj.getClass()判断两个类是否相等，要求是同类
        if (obj == null || getClass() != obj.getClass()) return false;
        NoticeBean that = (NoticeBean) obj;
        return (title != null ? title.equals(that.title) : that.title == null)
                && (url != null ? url.equals(that.url) : that.url == null);
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
