/*
 * Guide text, image, store link, example and a Share payload for one task, with its allocation id
 * and task id.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.response.Share;

public class GetTaskGuideResponse {

    public String title;
    public String content;
    public String image_url;
    public String store_url;
    public String example;
    public Share share;
    public int allocation_id;
    public int task_id;
}
