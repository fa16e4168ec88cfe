/*
 * Holds a partial edit of a class; the boxed Integer fields let channel, book list and visibility
 * stay null when unchanged.
 */
package com.base.basesdk.data.param.circle;

/**
 * 编辑班级参数；只发送设置过的字段。is_open 为 1 公开、0 不公开。
 */
public class EditClassParam {

    public String name;
    public String class_desc;
    public String cover;
    public Integer channel_id;
    public String channel_name;
    public Integer booklist_id;
    public Integer is_open;
}
