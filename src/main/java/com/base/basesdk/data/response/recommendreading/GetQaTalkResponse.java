/*
 * Has the same type, title, desc and icon fields as GetLectureResponse, plus a Share object.
 */
package com.base.basesdk.data.response.recommendreading;

import com.base.basesdk.data.response.Share;

public class GetQaTalkResponse {
    public int type;
    public Share share;
    public String title;
    public String desc;
    public String icon;
}
