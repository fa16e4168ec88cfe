/*
 * Holds update details. The version is read through its getter, while the force flag, package link
 * and description are public fields that callers read directly.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * APP 版本信息。is_force 为 "1" 表示强制升级，url 为安装包下载地址。
 */
public class UpdateInfo implements Serializable {

    private String version;
    public String is_force;
    public String url;
    public String version_desc;

    public String getVersion() {
        return version;
    }
}
