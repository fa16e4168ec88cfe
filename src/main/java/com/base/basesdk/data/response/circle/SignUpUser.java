/*
 * Serializable model of one user entry with ID, name, avatar, baby age text, and apply and content
 * descriptions.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

public class SignUpUser implements Serializable {

    public Integer user_id;
    public String user_name;
    public String baby_age_desc;
    public String avatar;
    public String apply_desc;
    public String content_desc;
}
