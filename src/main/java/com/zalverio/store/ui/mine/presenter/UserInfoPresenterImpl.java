/*
 * Sends the profile screen's two requests, an avatar upload and a profile change, through
 * AccountApiWrapper, and reports each result or error to the view through its matching success or
 * fail method. Each request's Subscription is added to the presenter's shared
 * mCompositeSubscription, so the requests are tracked together with the presenter's other work.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.mine.contract.UserInfoContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Subscription;

public class UserInfoPresenterImpl extends BaseCommonPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {


    public UserInfoPresenterImpl(UserInfoContract.View view) {
        super(view);
    }


    /**
     * 上传用户头像
     *
     * @param avatarFilePath
     */
    @Override
    public void uploadUserAvatar(String avatarFilePath) {
        // The multipart builder takes a list, so the single avatar file is wrapped in a
        // one-element list; the path is not checked for existence here.
        List<File> mFileList = new ArrayList<>();
        File file = new File(avatarFilePath);
        mFileList.add(file);
        MultipartBody body = MultipartBuilder.filesToMultipartBody(mFileList);
        // Subscribing starts the upload; onCallError and onCallNext pass the failure or the
        // returned UploadAvatar to the view.
        Subscription subscription = AccountApiWrapper.getInstance().uploadUserAvatar(body)
                .subscribe(new SimpleCommonCallBack<UploadAvatar>(mCompositeSubscription) {


                    @Override
                    public void onCallError(Exception e) {
                        view.uploadUserAvatarFail(e);
                    }

                    @Override
                    public void onCallNext(UploadAvatar uploadAvatar) {
                        view.uploadUserAvatarSuccess(uploadAvatar);
                    }
                });
        // Adding the subscription to the composite means unsubscribing the composite also cancels
        // this request if it is still running.
        mCompositeSubscription.add(subscription);
    }

    /**
     * 修改用户资料
     *
     * @param params
     */
    @Override
    public void modifyUserInfo(ModifyUserInfoParams params) {
        // The params are sent unchanged, and the User from the server is passed to the view on
        // success.
        Subscription subscription = AccountApiWrapper.getInstance().modifyUserInfo(params)
                .subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.modifyUserInfoFail(e);
                    }

                    @Override
                    public void onCallNext(User user) {
                        view.modifyUserInfoSuccess(user);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
