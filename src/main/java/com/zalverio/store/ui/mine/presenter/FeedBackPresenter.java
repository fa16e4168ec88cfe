/*
 * Sends user feedback and its attached images for the feedback screen. uploadImage packs local
 * files into a multipart body, posts it through AccountApiWrapper and gets back a list of strings.
 * feedback posts a FeedBackParams through MimeApiWrapper. The two calls are independent here, so
 * any order between them is left to the view.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.param.FeedBackParams;
import com.base.basesdk.data.response.mineResponse.Feedback;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.mine.contract.FeekBackContract;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Subscription;

public class FeedBackPresenter extends BaseCommonPresenter<FeekBackContract.View> implements FeekBackContract.Presenter {

    public FeedBackPresenter(FeekBackContract.View view) {
        super(view);
    }

    @Override
    public void feedback(FeedBackParams params) {
        // Success and failure go straight to the view, and the exception itself is forwarded, so
        // the view decides how to report it.
        Subscription subscription = MimeApiWrapper.getInstance().feedback(params)
                .subscribe(new SimpleCommonCallBack<Feedback>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.feedbackFail(e);
                    }

                    @Override
                    public void onCallNext(Feedback mBaby) {
                        view.feedbackSuccess(mBaby);
                    }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void uploadImage(List<File> mFileList) {
        // The multipart body is built on the calling thread, before the upload observable is
        // created.
        MultipartBody body = MultipartBuilder.filesToMultipartBody(mFileList);
        Subscription subscription = AccountApiWrapper.getInstance().uploadFeedBackImage(body)
                .subscribe(new SimpleCommonCallBack<List<String>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.uploadImageFail(e);
                    }

                    @Override
                    public void onCallNext(List<String> result) {
                        // result is the list of strings the server returns for the upload,
                        // forwarded unchanged.
                        view.uploadImageSuccess(result);
                    }
                });

        mCompositeSubscription.add(subscription);

    }
}
