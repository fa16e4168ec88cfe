/*
 * Contract between a recording screen's presenter and its view. The presenter takes its setup from
 * an Intent, loads and submits recordings, and stops playback. The view gets load results, item
 * and submit-state refreshes, a submit score or error message, and a scroll toggle.
 */
package com.zalverio.store.ui.study.contract;

import android.content.Intent;

import com.base.basesdk.data.response.study.RecordResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RecordContract {

    interface Presenter extends BasePresenter {

        void initData(Intent intent);

        void getRecord();

        void submitRecord();

        void stopPlay();

    }

    interface View extends BaseView {

        void getRecordSuccess(RecordResponse response);

        void getRecordFail();

        void updateItemProgress();

        void updateAllItems();

        void updateSubmitState();

        void submitRecordSuccess(int score);

        void submitRecordFail(String msg);

        void setScrollEnable(boolean enable);

    }
}
