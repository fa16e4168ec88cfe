/*
 * Recommended goods: content form code, description, goods id as a nullable Integer, and name.
 */
package com.base.basesdk.data.response.colleage;

public class GetRecommandGoodsGoodsIdResponse {
    public int content_form;
    public String goods_desc;
    public Integer goods_id;
    public String goods_name;
}
