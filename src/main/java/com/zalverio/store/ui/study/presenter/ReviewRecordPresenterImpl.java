/*
 * Supplies recorded-reading data to a review screen. It prefers a RecordResponse passed in the
 * launching Intent and falls back to fetching it by course id. initData must run before getRecord,
 * and a fetched response is kept so that later calls reuse it without another request.
 */
package com.zalverio.store.ui.study.presenter;

import android.content.Intent;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.study.RecordResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.study.contract.ReviewRecordContract;

import java.io.Serializable;

import rx.Subscription;

public class ReviewRecordPresenterImpl extends BaseCommonPresenter<ReviewRecordContract.View> implements ReviewRecordContract.Presenter {


    RecordResponse mRecordResponse;
    int mCourseId;

    public ReviewRecordPresenterImpl(ReviewRecordContract.View view) {
        super(view);
    }

    @Override
    public void initData(Intent intent) {

        // A missing extra leaves mRecordResponse null, which makes getRecord load from the server;
        // courseId defaults to 0 when absent.
        Serializable response = intent.getSerializableExtra("response");
        mRecordResponse = (RecordResponse) response;
        mCourseId = intent.getIntExtra("courseId",0);
    }

    @Override
    public void getRecord() {

        // Answers synchronously from the held response, so the view's success callback runs before
        // getRecord returns.
        if (mRecordResponse != null) {
            view.getRecordSuccess(mRecordResponse);
            return;
        }


        Subscription subscription = CollegeApiWrapper.getInstance().GetRecord(mCourseId)
                .subscribe(new SimpleCommonCallBack<RecordResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.getRecordFail();
                    }

                    @Override
                    public void onCallNext(RecordResponse recordResponse) {
                        mRecordResponse = recordResponse;
                        view.getRecordSuccess(recordResponse);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public int getCourseId() {
        return mCourseId;
    }
}
