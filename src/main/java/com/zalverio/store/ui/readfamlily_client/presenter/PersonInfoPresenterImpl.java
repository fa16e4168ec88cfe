/*
 * Presenter that saves the user's profile fields: nickname, the two WeChat fields and relation.
 * When a new cover image is given, it first compresses and uploads it as the avatar. Both methods
 * check the network, show the loading dialog and send one ModifyUserInfoParams. On either outcome
 * they hide the dialog before calling onModifyNext or onModifyError, and their subscriptions are
 * kept in the inherited composite.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.readfamlily_client.contract.PersonInfoContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 个人信息
 */
public class PersonInfoPresenterImpl extends BaseCommonPresenter<PersonInfoContract.View> implements PersonInfoContract.Presenter {

    public PersonInfoPresenterImpl(PersonInfoContract.View view) {
        super(view);
    }

    /**
     * Saves the text fields only; no avatar is set on the params.
     */
    @Override
    public void modifyUserParams(String nickname, String wechat_code,String wechat, int relation) {
        if(!checkHttp()){
            view.onModifyError();
            return;
        }
        view.showLoadingDialog();
        ModifyUserInfoParams params = new ModifyUserInfoParams();
        // Every field is assigned as given, with no empty check. Note the mapping: wechat_code
        // goes into params.wechat and wechat goes into params.we_nick_name.
        params.user_name = nickname;
        params.wechat = wechat_code;
        params.we_nick_name = wechat;
        params.relation = relation;

        Subscription subscription = AccountApiWrapper.getInstance().modifyUserInfo(params)
                .subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onModifyError();
                    }

                    @Override
                    public void onCallNext(User model) {
                        view.hideLoadingDialog();
                        view.onModifyNext(model);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void modifyUserParamsWithCover(final String cover,final String nickname,final String wechat_code,final String wechat, final int relation) {
        if(!checkHttp()){
            view.onModifyError();
            return;
        }
        view.showLoadingDialog();

        final File file = new File(cover);
        ArrayList<File> uploadFiles = new ArrayList<>(1);
        uploadFiles.add(file);

        // Compression (max size 1500, custom gear) emits the compressed file list, which is then
        // uploaded as one multipart body.
        Observable<List<File>> listObservable = Luban.compress(ZalveRioApplication.getInstance(), uploadFiles)
                .setMaxSize(1500)
                .putGear(Luban.CUSTOM_GEAR)
                .asListObservable();

        Subscription subscription = listObservable.flatMap(new Func1<List<File>, Observable<UploadAvatar>>() {
            @Override
            public Observable<UploadAvatar> call(List<File> files) {
                MultipartBody multipartBody = MultipartBuilder.filesToMultipartBody(files);
                return AccountApiWrapper.getInstance().uploadUserAvatar(multipartBody);
            }
        }).flatMap(new Func1<UploadAvatar, Observable<User>>() {
            @Override
            public Observable<User> call(UploadAvatar uploadAvatar) {
                ModifyUserInfoParams params = new ModifyUserInfoParams();
                params.user_name = nickname;
                params.wechat = wechat_code;
                params.we_nick_name = wechat;
                params.relation = relation;
                // The same fields as in modifyUserParams are set, plus the avatar returned by the
                // upload, so the profile is saved only after the upload succeeds.
                params.avatar = uploadAvatar.getAvatar();
                return AccountApiWrapper.getInstance().modifyUserInfo(params);
            }
        }).compose(BaseApi.defaultSchedulers()).subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
            // A failure in compression, upload or the profile save all arrive here as one
            // onModifyError.
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.onModifyError();
            }

            @Override
            public void onCallNext(User model) {
                view.hideLoadingDialog();
                view.onModifyNext(model);
            }
        });

        mCompositeSubscription.add(subscription);

    }
}
