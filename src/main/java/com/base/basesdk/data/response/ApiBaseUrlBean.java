/*
 * Maps each service module to an EndPointBean holding its version and endpoint, so each module's
 * base address and version is read from its own field; modules left unset stay null.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * api地址和版本号
 */
public class ApiBaseUrlBean implements Serializable {
    //用户体系系统模块,包括自定义参数,E
    public EndPointBean user;
    //微信公众平台,A
    public EndPointBean account;
    //订单系统基础模块,I
    public EndPointBean order;
    //营销系统核心服务模块,P
    public EndPointBean ump;
    //运营平台
    public EndPointBean ayb;
    //大学模块
    public EndPointBean u;
    //发送短信
    public EndPointBean sms;
    //文章模块
    public EndPointBean article;
    //学习成长系统模块
    public EndPointBean college;
    public EndPointBean activity;
}
