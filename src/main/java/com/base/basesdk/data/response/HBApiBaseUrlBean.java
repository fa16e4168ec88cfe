/*
 * A second table of module endpoints, shaped like ApiBaseUrlBean: each field is an EndPointBean
 * with a version and an endpoint, and unset modules remain null.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 新api地址和版本号
 */
public class HBApiBaseUrlBean implements Serializable {
    //用户体系系统模块,包括自定义参数,E
    public EndPointBean user;
    //文章模块
    public EndPointBean article;
    //订单系统基础模块
    public EndPointBean company;
    //营销系统核心服务模块,P
    public EndPointBean content;
    //聊天接口
    public EndPointBean chat;
    public EndPointBean qatalk;
    public EndPointBean bookshelf;
    public EndPointBean search;
    //直播客
    public EndPointBean activity;
    //系统课
    public EndPointBean course;

}
