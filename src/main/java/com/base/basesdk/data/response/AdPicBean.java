package com.base.basesdk.data.response;

import java.io.Serializable;

//广告图片数据
public class AdPicBean implements Serializable {
    //图片id
    public String img_path;
    //图片有效开始时间
    public long start_time;
    //图片有效结束时间
    public long end_time;
    //点击广告跳转链接
    public String link;
    //启动页只需要存一张图的本地地址
    public String local_path;
}
