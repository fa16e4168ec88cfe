/*
 * Connects a settings screen's view to four requests: avatar upload, profile edit, logout and
 * library info. Each method gets an RxJava call from a singleton API wrapper. It subscribes with a
 * SimpleCommonCallBack that passes the error or the result to the matching view method. It then
 * adds the returned Subscription to the inherited mCompositeSubscription. Only getLibraryBaseInfo
 * checks checkHttp() first and shows the loading dialog; the other three send their requests
 * without either step.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeSettingContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Subscription;

public class CollegeSettingPresenterImpl extends BaseCommonPresenter<CollegeSettingContract.View> implements CollegeSettingContract.Presenter {
    public CollegeSettingPresenterImpl(CollegeSettingContract.View view) {
        super(view);
    }

    /**
     * The single path becomes a one-element File list because
     * MultipartBuilder.filesToMultipartBody takes a list, so "/x/a.jpg" is sent as one file part.
     * The view receives either the UploadAvatar result or the raw exception.
     */
    @Override
    public void uploadUserAvatar(String path) {
        List<File> mFileList = new ArrayList<>();
        File file = new File(path);
        mFileList.add(file);

        MultipartBody body = MultipartBuilder.filesToMultipartBody(mFileList);
        Subscription subscription = AccountApiWrapper.getInstance().uploadUserAvatar(body).subscribe(new SimpleCommonCallBack<UploadAvatar>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.uploadUserAvatarFail(e);
            }

            @Override
            public void onCallNext(UploadAvatar result) {
                view.uploadUserAvatarSuccess(result);
            }
        });
        // The same mCompositeSubscription handed to the callback constructor also receives the
        // returned Subscription, so both the callback and the presenter hold the same shared set.
        mCompositeSubscription.add(subscription);
    }

    /**
     * The params object is passed to the wrapper as given. On success the returned User goes to
     * modifyUserInfoSuccess; on failure the exception goes to modifyUserInfoFail.
     */
    @Override
    public void modifyUserInfo(ModifyUserInfoParams params) {
        Subscription subscription = AccountApiWrapper.getInstance().modifyUserInfo(params).subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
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
    public void logout() {
        Subscription subscription = MimeApiWrapper.getInstance().logout().subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {
            // The empty override means an HttpExceptionBean delivered through this hook reaches no
            // view method in this presenter; only onCallError reports logoutFail.
            @Override
            public void onCallHttpException(HttpExceptionBean e) {
            }

            @Override
            public void onCallError(Exception e) {
                view.logoutFail(e);
            }

            // The String result of the logout call is handed to the view unchanged.
            @Override
            public void onCallNext(String mBaby) {
                view.logoutSuccess(mBaby);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getLibraryBaseInfo() {
        // When checkHttp() is false the view gets getLibraryBaseInfoFail without a loading dialog
        // having been shown, so that branch has no hide call to match.
        if(checkHttp()){
            view.showLoadingDialog();
            Subscription subscription = LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // Both callbacks hide the dialog before reporting, pairing with the
                    // showLoadingDialog call above so the dialog closes on either outcome.
                    view.hideLoadingDialog();
                    view.getLibraryBaseInfoFail();
                }

                @Override
                public void onCallNext(LibraryBaseInfo result) {
                    view.hideLoadingDialog();
                    view.getLibraryBaseInfoSuccess(result);
                }
            });
            mCompositeSubscription.add(subscription);
        }else {
            view.getLibraryBaseInfoFail();
        }
    }
}
