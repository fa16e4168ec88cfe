/*
 * Sends profile changes for the consultant settings screen: an avatar image, edited user fields,
 * and a WeChat QR code image. Each upload wraps a single local path in a one-element File list,
 * builds a MultipartBody with MultipartBuilder and posts it. modifyUserInfo sends its params
 * object as given. Every call subscribes at once, stores the Subscription in
 * mCompositeSubscription and reports the outcome through a success or failure method on the view.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.colleage.UploadImageResponse;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeConsultantSettingContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Subscription;

public class CollegeConsultantSettingPresenterImpl extends BaseCommonPresenter<CollegeConsultantSettingContract.View> implements
        CollegeConsultantSettingContract.Presenter {

    public CollegeConsultantSettingPresenterImpl(CollegeConsultantSettingContract.View view) {
        super(view);
    }

    /**
     * The path becomes the only file in the list, so the upload carries one file taken from
     * mImagUtilsPath.
     */
    @Override
    public void uploadUserAvatar(String mImagUtilsPath) {
        List<File> mFileList = new ArrayList<>();
        File file = new File(mImagUtilsPath);
        mFileList.add(file);
        // This overload takes no part name, unlike uploadWechatQrcode, which names its part
        // image_data.
        MultipartBody body = MultipartBuilder.filesToMultipartBody(mFileList);
        Subscription subscription = AccountApiWrapper.getInstance().uploadUserAvatar(body)
                .subscribe(new SimpleCommonCallBack<UploadAvatar>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.uploadUserAvatarFail(e);
                    }

                    @Override
                    public void onCallNext(UploadAvatar result) {
                        view.uploadUserAvatarSuccess(result);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * There is no connectivity check and no file handling here. params goes straight to
     * AccountApiWrapper.modifyUserInfo, and the returned User reaches the view on success.
     */
    @Override
    public void modifyUserInfo(ModifyUserInfoParams params) {

        Subscription subscription = AccountApiWrapper.getInstance().modifyUserInfo(params)
                .subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.modifyUserInfoFail(e);
                    }

                    @Override
                    public void onCallNext(User result) {
                        view.modifyUserInfoSuccess(result);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void uploadWechatQrcode(String url) {
        List<File> mFileList = new ArrayList<>();
        File file = new File(url);
        mFileList.add(file);
        // The part name image_data is passed explicitly here. The body goes to
        // CollegeApiWrapper.PostCourseImageUpload rather than the account avatar endpoint.
        MultipartBody body = MultipartBuilder.filesToMultipartBody("image_data", mFileList);
        Subscription subscription = CollegeApiWrapper.getInstance().PostCourseImageUpload(body)
                .subscribe(new SimpleCommonCallBack<UploadImageResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // Failure is reported through uploadUserAvatarFail, the same view callback
                        // the avatar upload uses. Success has its own callback,
                        // uploadWechatQrSuccess.
                        view.uploadUserAvatarFail(e);
                    }

                    @Override
                    public void onCallNext(UploadImageResponse result) {
                        view.uploadWechatQrSuccess(result);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
