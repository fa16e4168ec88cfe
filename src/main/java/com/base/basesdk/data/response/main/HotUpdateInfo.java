/*
 * Describes a patch by id, version and download link; only url can be changed through a setter.
 */
package com.base.basesdk.data.response.main;

import java.io.Serializable;

/**
 * 热更新补丁信息。version_id 为 "0" 表示没有补丁；url 为补丁下载地址。
 */
public class HotUpdateInfo implements Serializable {

    /**
     * This is a string, so compare it as "0".equals(version_id) to avoid throwing when it is null.
     */
    private String version_id;
    private String version;
    private String url;

    public String getVersion_id() {
        return version_id;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
