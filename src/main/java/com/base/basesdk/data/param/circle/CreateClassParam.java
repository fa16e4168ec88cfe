/*
 * Describes a new class; the channel, master and book-list references are boxed Integers so any
 * left unset stay null.
 */
package com.base.basesdk.data.param.circle;

/**
 * 创建班级参数。
 */
public class CreateClassParam {

    public String name;
    public String class_desc;
    public String cover;
    public Integer channel_id;
    public String channel_name;
    public Integer master_id;
    public Integer booklist_id;
}
