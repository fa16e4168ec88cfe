/*
 * Review counterpart of the recording contract: the presenter is set up from an Intent, loads
 * record data for the view's success or failure callback, and exposes a course id.
 */
package com.zalverio.store.ui.study.contract;

import android.content.Intent;

import com.base.basesdk.data.response.study.RecordResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ReviewRecordContract {

    interface Presenter extends BasePresenter {

        void initData(Intent intent);

        void getRecord();

        int getCourseId();

    }

    interface View extends BaseView {

        void getRecordSuccess(RecordResponse response);

        void getRecordFail();

    }

}
