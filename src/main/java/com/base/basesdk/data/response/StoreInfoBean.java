/*
 * Carries a store's identity, display details, status flags and share content. Only name, status
 * and share can be changed through setters; the other fields are read-only here and keep whatever
 * value they were filled with.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 店铺信息。status 为 "0" 表示店铺不可用；has_agreement、has_information 为 "1" 表示已签协议、已完善资料。
 */
public class StoreInfoBean implements Serializable {

    private String store_id;
    private String name;
    private String logo;
    private String notice;
    /**
     * The flag strings compare by content, so test them as "0".equals(status), which gives false
     * rather than a NullPointerException when the value is null.
     */
    private String status;
    private String has_agreement;
    private String has_information;
    /**
     * This is a primitive boolean, so it reads false when no value was ever set.
     */
    private boolean has_group;
    private Share share;

    public String getStore_id() {
        return store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getNotice() {
        return notice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHas_agreement() {
        return has_agreement;
    }

    public String getHas_information() {
        return has_information;
    }

    public boolean isHas_group() {
        return has_group;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }
}
