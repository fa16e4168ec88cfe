/*
 * Holds six link strings for a user's library: plus, QR code, store, web, active and register.
 * Each is private and reached only through its own getter and setter. Nothing is validated or
 * built here, so a getter returns the text last set, or null.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * b端用户图书馆信息
 */
public class UrlsBean implements Serializable {

    private String plus_url;
    private String store_qrcode;
    private String store_url;
    private String web_url;
    private String active_url;
    private String register_url;

    /**
     * The accessors appear in the reverse order of the field declarations; this has no effect on
     * behavior.
     */
    public String getRegister_url() {
        return register_url;
    }

    public void setRegister_url(String register_url) {
        this.register_url = register_url;
    }

    public String getActive_url() {
        return active_url;
    }

    public void setActive_url(String active_url) {
        this.active_url = active_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getStore_url() {
        return store_url;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    public String getStore_qrcode() {
        return store_qrcode;
    }

    public void setStore_qrcode(String store_qrcode) {
        this.store_qrcode = store_qrcode;
    }

    public String getPlus_url() {
        return plus_url;
    }

    public void setPlus_url(String plus_url) {
        this.plus_url = plus_url;
    }
}
