/*
 * Wraps one StudyResponse.DatasBean so the multi-type adapter can route it to GoRecordDelegate by
 * its class.
 */
package com.zalverio.store.ui.study.adapter.item.go_record;

import com.base.basesdk.data.response.study.StudyResponse;

public class GoRecordItem {
    public GoRecordItem(StudyResponse.DatasBean content) {
        this.content = content;
    }

    StudyResponse.DatasBean content;

    public StudyResponse.DatasBean getContent() {
        return content;
    }

    public void setContent(StudyResponse.DatasBean content) {
        this.content = content;
    }
}
