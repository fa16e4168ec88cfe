/*
 * Holds the text of one feedback entry, the user's contact details, the uploaded image addresses
 * and a description of the device and network.
 */
package com.base.basesdk.data.param;

import java.util.ArrayList;

/**
 * 意见反馈参数：反馈内容、联系方式、图片地址，以及设备型号、系统版本、屏幕尺寸、APP 版本和网络类型。
 */
public class FeedBackParams {

    public String content;
    public String contact;
    public ArrayList<String> images;
    public String device_model;
    public String os_version;
    public String screen_size;
    public String app_version;
    public String network;

    public FeedBackParams(String content, String contact, ArrayList<String> images, String device_model,
                          String os_version, String screen_size, String app_version, String network) {
        this.content = content;
        this.contact = contact;
        // The list reference is stored as given, so changing it later also changes what these
        // params carry.
        this.images = images;
        this.device_model = device_model;
        this.os_version = os_version;
        this.screen_size = screen_size;
        this.app_version = app_version;
        this.network = network;
    }
}
