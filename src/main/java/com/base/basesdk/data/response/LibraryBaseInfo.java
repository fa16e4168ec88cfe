/*
 * Aggregates the library's base data from six nested beans: rules, store info, user info, date,
 * URLs and contact. Each is a private field exposed only through a plain getter and setter pair,
 * with no copying or validation. A getter therefore returns the same instance that was set, or
 * null before any set. Because the class is Serializable, every nested bean it holds must also be
 * Serializable for Java serialization to succeed; RulesBean, DateBean and UrlsBean are.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 图书馆基础信息
 */
public class LibraryBaseInfo implements Serializable {
    //规则
    private RulesBean rules;
    private StoreInfoBean store_info;
    private UserInfoBean user_info;
    private DateBean date;
    private UrlsBean urls;
    private ContactBean contact;

    public RulesBean getRules() {
        return rules;
    }

    public void setRules(RulesBean rules) {
        this.rules = rules;
    }

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }


    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public UrlsBean getUrls() {
        return urls;
    }

    public void setUrls(UrlsBean urls) {
        this.urls = urls;
    }

    public ContactBean getContact() {
        return contact;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }
}
