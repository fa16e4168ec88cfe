/*
 * Has the same fields as CreateClassResponse: a class's name, cover, description and club, master,
 * booklist, class and channel IDs.
 */
package com.base.basesdk.data.response.circle;

public class EditClassResponse {

    public Integer club_id;
    public String name;
    public String cover;
    public String class_desc;
    public Integer master_id;
    public Integer booklist_id;
    public Integer class_id;
    public Integer channel_id;
}
