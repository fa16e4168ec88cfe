package com.base.basesdk.data.param.order;

//编辑收货地址参数
public class EditAddressParam {
    //选中地址
    public String address_id;
}
