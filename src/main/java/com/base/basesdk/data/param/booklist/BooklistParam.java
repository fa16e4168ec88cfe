package com.base.basesdk.data.param.booklist;

/**
 * 修改书单参数；只发送设置过的字段。is_show 为 "1" 在店铺中显示，is_sys 为 "1" 表示系统书单。
 */
public class BooklistParam {

    public String is_show;
    public String is_sys;
}
