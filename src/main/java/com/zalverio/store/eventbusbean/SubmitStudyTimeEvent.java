/*
 * Keeps a study time parameter behind a getter and setter, so the payload can be replaced after
 * construction; the setter accepts null unchecked.
 */
package com.zalverio.store.eventbusbean;

import com.base.basesdk.data.param.study.StudyTimeParam;

public class SubmitStudyTimeEvent {
    private StudyTimeParam param;

    public SubmitStudyTimeEvent(StudyTimeParam param) {
        this.param = param;
    }

    public StudyTimeParam getParam() {
        return param;
    }

    public void setParam(StudyTimeParam param) {
        this.param = param;
    }
}
