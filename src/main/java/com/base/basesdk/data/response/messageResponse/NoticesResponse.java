/*
 * Page of NoticeMessage entries, marked Serializable, with no fields added.
 */
package com.base.basesdk.data.response.messageResponse;

import com.base.basesdk.data.response.BasePageResponse;

import java.io.Serializable;

public class NoticesResponse extends BasePageResponse<NoticeMessage> implements Serializable {
}
