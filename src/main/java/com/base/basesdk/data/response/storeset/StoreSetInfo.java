/*
 * Carries a store's settings as a serializable bean: identity and presentation fields, a customer
 * contact group, a stock-preparation contact group, push-notification switches, display flags and
 * a location object. Every accessor reads or writes one field directly, with no validation or
 * defaults. String getters therefore return null when a value was never set, and boolean getters
 * return false. Nothing in the class ties a contact-way selector to the contact field it picks, so
 * callers must read the matching field themselves.
 */
package com.base.basesdk.data.response.storeset;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public class StoreSetInfo implements Serializable {

    private String domain;
    private String full_address;
    private String store_id;
    private String store_name;
    private String logo;
    private String store_image;
    private String store_desc;

    /**
     * Stored as a plain string and never checked against contact_qq, contact_person_wechat or
     * contact_wechat, so a mismatch between selector and filled field passes through unchanged.
     */
    private String contact_way; //1-个人微信，2-QQ号 3- 微信号
    private String contact_qq;
    private String contact_person_wechat;
    private String wechat_name;
    private String contact_wechat;
    private String phone;
    private String address;

    /**
     * Primitive booleans default to false, so a store whose data never set these switches reads as
     * having all four push kinds turned off.
     */
    private boolean is_app_push;  //推送状态：1-开启，0-关闭
    private boolean is_app_order_push;// 推送新增订单状态：1-开启，0-关闭
    private boolean is_app_order_paid_push;// 推送待发货列表状态：1-开启，0-关闭
    private boolean is_app_order_shipments_push;// 开启推送发货状态：1-开启，0-关闭

    /**
     * These flags are strings, not booleans; callers compare the text themselves, and an unset
     * flag is null rather than a false value.
     */
    private String  show_reading;    //1是，0否是否显示领读
    private String  show_new_book;    //1是，0否是否显示新书
    private String  show_sys_booklist;    //1是，0否是否显示名人书单
    /**
     * Serializing an instance with a non-null geo needs GeoBean to be Serializable as well, or
     * writeObject throws NotSerializableException.
     */
    private GeoBean geo;


    //备货信息
    private String prepare_connect_way;
    /**
     * The prepare_ fields are stored apart from the contact_ fields of the same kind, so updating
     * one group leaves the other unchanged.
     */
    private String prepare_phone;
    private String prepare_person_wechat;
    private String prepare_wechat_name;
    private String prepare_wechat;
    private String prepare_qq;


    /**
     * Accessors below store and return references as given; a null argument is kept and later
     * returned as null.
     */
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public String getStore_desc() {
        return store_desc;
    }

    public void setStore_desc(String store_desc) {
        this.store_desc = store_desc;
    }

    public String getContact_way() {
        return contact_way;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public String getContact_qq() {
        return contact_qq;
    }

    public void setContact_qq(String contact_qq) {
        this.contact_qq = contact_qq;
    }

    public String getContact_person_wechat() {
        return contact_person_wechat;
    }

    public void setContact_person_wechat(String contact_person_wechat) {
        this.contact_person_wechat = contact_person_wechat;
    }

    public String getContact_wechat() {
        return contact_wechat;
    }

    public void setContact_wechat(String contact_wechat) {
        this.contact_wechat = contact_wechat;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public void setWechat_name(String wechat_name) {
        this.wechat_name = wechat_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrepare_connect_way() {
        return prepare_connect_way;
    }

    public void setPrepare_connect_way(String prepare_connect_way) {
        this.prepare_connect_way = prepare_connect_way;
    }

    public String getPrepare_qq() {
        return prepare_qq;
    }

    public void setPrepare_qq(String prepare_qq) {
        this.prepare_qq = prepare_qq;
    }

    public String getPrepare_person_wechat() {
        return prepare_person_wechat;
    }

    public void setPrepare_person_wechat(String prepare_person_wechat) {
        this.prepare_person_wechat = prepare_person_wechat;
    }

    public String getPrepare_wechat() {
        return prepare_wechat;
    }

    public void setPrepare_wechat(String prepare_wechat) {
        this.prepare_wechat = prepare_wechat;
    }

    public String getPrepare_wechat_name() {
        return prepare_wechat_name;
    }

    public void setPrepare_wechat_name(String prepare_wechat_name) {
        this.prepare_wechat_name = prepare_wechat_name;
    }

    public String getPrepare_phone() {
        return prepare_phone;
    }

    public void setPrepare_phone(String prepare_phone) {
        this.prepare_phone = prepare_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Accessor names follow the JavaBean boolean pattern applied to the raw field name, which
     * gives isIs_app_push and setIs_app_push.
     */
    public boolean isIs_app_push() {
        return is_app_push;
    }

    public void setIs_app_push(boolean is_app_push) {
        this.is_app_push = is_app_push;
    }

    public boolean isIs_app_order_push() {
        return is_app_order_push;
    }

    public void setIs_app_order_push(boolean is_app_order_push) {
        this.is_app_order_push = is_app_order_push;
    }

    public boolean isIs_app_order_paid_push() {
        return is_app_order_paid_push;
    }

    public void setIs_app_order_paid_push(boolean is_app_order_paid_push) {
        this.is_app_order_paid_push = is_app_order_paid_push;
    }

    public boolean isIs_app_order_shipments_push() {
        return is_app_order_shipments_push;
    }

    public void setIs_app_order_shipments_push(boolean is_app_order_shipments_push) {
        this.is_app_order_shipments_push = is_app_order_shipments_push;
    }

    public String getShow_reading() {
        return show_reading;
    }

    public void setShow_reading(String show_reading) {
        this.show_reading = show_reading;
    }

    public String getShow_new_book() {
        return show_new_book;
    }

    public void setShow_new_book(String show_new_book) {
        this.show_new_book = show_new_book;
    }

    public String getShow_sys_booklist() {
        return show_sys_booklist;
    }

    public void setShow_sys_booklist(String show_sys_booklist) {
        this.show_sys_booklist = show_sys_booklist;
    }

    /**
     * Returns the stored object itself, so changes made through the returned reference show up in
     * this bean.
     */
    public GeoBean getGeo() {
        return geo;
    }

    public void setGeo(GeoBean geo) {
        this.geo = geo;
    }
}
