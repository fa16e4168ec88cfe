/*
 * Holds one customer-service contact as public string fields, each also exposed through a getter
 * and setter that read and write the same field without any checks.
 */
package com.zalverio.store.daobean;

/**
 * 客服信息。type 为主备角色（"1" 主要、"2" 备用、"3" 都不是，新加的联系方式为 "3"），service_type 为客服类型，
 * numbler 为号码，img 为二维码图片。
 */
public class CustomerServiceBean {

    /**
     * Defaults to "3", so a bean created locally counts as neither primary nor backup until
     * setType changes it.
     */
    public String type = "3";
    public String service_type;
    public String name;
    public String numbler;
    public String img;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumbler() {
        return numbler;
    }

    public void setNumbler(String numbler) {
        this.numbler = numbler;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
