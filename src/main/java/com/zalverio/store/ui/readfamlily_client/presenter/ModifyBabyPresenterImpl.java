/*
 * Presenter that creates a child profile or edits an existing one on the server and reports the
 * outcome to its view. createBaby and modifyBabyInfo work the same way. They stop with an error
 * callback when checkHttp fails or nothing was supplied, then show the loading dialog. If images
 * were picked, they compress them, upload them as avatars and feed the returned avatar into the
 * save request; otherwise they send the text fields alone. Each subscription goes into the
 * inherited mCompositeSubscription, and every callback hides the dialog before passing a result or
 * error to the view. modifyBabyInfoSelected sends only a selection flag for one child.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import android.text.TextUtils;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.service.BabyApiApiWrapper;
import com.base.basesdk.data.param.AddBabyParams;
import com.base.basesdk.data.param.ModifyBabyInfoParams;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.PostBabiesAvatarsResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.readfamlily_client.contract.ModifyBabyContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 修改小孩信息
 */

public class ModifyBabyPresenterImpl extends BaseCommonPresenter<ModifyBabyContract.View> implements ModifyBabyContract.Presenter {

    public ModifyBabyPresenterImpl(ModifyBabyContract.View view) {
        super(view);
    }

    /**
     * Creates a child. uploads may be null or empty, in which case no avatar is sent, and each
     * string counts as absent when TextUtils.isEmpty is true for it.
     */
    @Override
    public void createBaby(final ArrayList<File> uploads, final String changeBirth,final String changeName,final String changeSex) {
        if(!checkHttp()){
            view.onCreateBabyError();
            return;
        }
        // Rejects a request with nothing to send. For example, empty uploads with birth, name and
        // sex all "" ends here with onCreateBabyError, while null uploads with name "Tom" passes
        // on to the text-only branch.
        if((uploads == null || uploads.size() == 0) && TextUtils.isEmpty(changeBirth) && TextUtils.isEmpty(changeName) && TextUtils.isEmpty(changeSex)) {
            view.onCreateBabyError();
            return;
        }
        view.showLoadingDialog();
        Subscription subscription;
        if(uploads != null && !uploads.isEmpty()){
            // Image path: Luban compresses the picked files (max size 1500, custom gear) and emits
            // the compressed list as one item, which drives the two chained requests.
            Observable<List<File>> listObservable = Luban.compress(ZalveRioApplication.getInstance(), uploads)
                    .setMaxSize(1500)
                    .putGear(Luban.CUSTOM_GEAR)
                    .asListObservable();
            subscription = listObservable.flatMap(new Func1<List<File>, Observable<PostBabiesAvatarsResponse>>() {
                @Override
                public Observable<PostBabiesAvatarsResponse> call(List<File> files) {
                    // All compressed files go into one multipart body, so one avatar upload is
                    // made for the whole list.
                    MultipartBody multipartBody = MultipartBuilder.filesToMultipartBody(files);
                    return BabyApiApiWrapper.getInstance().PostBabiesAvatars(multipartBody);
                }
            }).flatMap(new Func1<PostBabiesAvatarsResponse, Observable<Baby>>() {
                @Override
                public Observable<Baby> call(PostBabiesAvatarsResponse postBabiesAvatarsResponse) {
                    // The avatar string from the upload becomes the new child's avatar. Here all
                    // three text fields are passed as given, even when empty, unlike the text-only
                    // branch below.
                    AddBabyParams params = new AddBabyParams(changeName, changeBirth, changeSex,postBabiesAvatarsResponse.avatar);
                    return BabyApiApiWrapper.getInstance().addBaby(params);
                }
            }).compose(BaseApi.defaultSchedulers())
                    .subscribe(new SimpleCommonCallBack<Baby>(mCompositeSubscription) {
                        // An error at any stage (compression, upload or the add call) lands here,
                        // so the view cannot tell which step failed.
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onCreateBabyError();
                        }

                        @Override
                        public void onCallNext(Baby baby) {
                            view.hideLoadingDialog();
                            view.onCreateBabyNext(baby);
                        }
                    });
        }else{
            // Text-only path: only non-empty fields are set, so a call with just a name leaves
            // birthday and sex at their defaults in the params.
            AddBabyParams params = new AddBabyParams();
            if(!TextUtils.isEmpty(changeName))
                params.name = changeName;
            if(!TextUtils.isEmpty(changeBirth))
                params.birthday = changeBirth;
            if(!TextUtils.isEmpty(changeSex))
                params.sex = changeSex;
            subscription = BabyApiApiWrapper.getInstance().addBaby(params)
                   .subscribe(new SimpleCommonCallBack<Baby>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onCreateBabyError();
                        }

                        @Override
                        public void onCallNext(Baby baby) {
                            view.hideLoadingDialog();
                            view.onCreateBabyNext(baby);
                        }
                    });
        }

        // Tracking the subscription in the composite means unsubscribing the composite cancels
        // whichever request chain is still running.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Edits the child with id baby_id under the same input rules as createBaby. Success and
     * request failures go to onModifyNext and onModifyError, while the network and empty-input
     * checks report onCreateBabyError.
     */
    @Override
    public void modifyBabyInfo(final int baby_id,final ArrayList<File> uploads,final String changeBirth,final String changeName,final String changeSex) {
        if(!checkHttp()){
            view.onCreateBabyError();
            return;
        }
        if((uploads == null || uploads.size() == 0) && TextUtils.isEmpty(changeBirth) && TextUtils.isEmpty(changeName) && TextUtils.isEmpty(changeSex)) {
            view.onCreateBabyError();
            return;
        }
        view.showLoadingDialog();
        Subscription subscription;
        if(uploads != null && !uploads.isEmpty()){
            Observable<List<File>> listObservable = Luban.compress(ZalveRioApplication.getInstance(), uploads)
                    .setMaxSize(1500)
                    .putGear(Luban.CUSTOM_GEAR)
                    .asListObservable();
            subscription = listObservable.flatMap(new Func1<List<File>, Observable<PostBabiesAvatarsResponse>>() {
                @Override
                public Observable<PostBabiesAvatarsResponse> call(List<File> files) {
                    MultipartBody multipartBody = MultipartBuilder.filesToMultipartBody(files);
                    return BabyApiApiWrapper.getInstance().PostBabiesAvatars(multipartBody);
                }
            }).flatMap(new Func1<PostBabiesAvatarsResponse, Observable<Baby>>() {
                @Override
                public Observable<Baby> call(PostBabiesAvatarsResponse postBabiesAvatarsResponse) {
                    // Unlike createBaby's upload path, empty text fields are left unset here, so
                    // only the avatar and the non-empty fields reach the request.
                    ModifyBabyInfoParams params = new ModifyBabyInfoParams();
                    params.avatar = postBabiesAvatarsResponse.avatar;
                    if(!TextUtils.isEmpty(changeName))
                        params.name = changeName;
                    if(!TextUtils.isEmpty(changeBirth))
                        params.birthday = changeBirth;
                    if(!TextUtils.isEmpty(changeSex))
                        params.sex = changeSex;
                    // The int id is sent as its decimal string; for example, 42 becomes "42".
                    return BabyApiApiWrapper.getInstance().modifyBabyInfo(baby_id+"",params);
                }
            }).compose(BaseApi.defaultSchedulers())
                    .subscribe(new SimpleCommonCallBack<Baby>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onModifyError();
                        }

                        @Override
                        public void onCallNext(Baby baby) {
                            view.hideLoadingDialog();
                            view.onModifyNext(baby);
                        }
                    });
        }else{
            // No avatar is set without images, and the guard above ensures at least one text field
            // is non-empty here.
            ModifyBabyInfoParams params = new ModifyBabyInfoParams();
            if(!TextUtils.isEmpty(changeName))
                params.name = changeName;
            if(!TextUtils.isEmpty(changeBirth))
                params.birthday = changeBirth;
            if(!TextUtils.isEmpty(changeSex))
                params.sex = changeSex;
            subscription = BabyApiApiWrapper.getInstance().modifyBabyInfo(baby_id+"",params)
                    .subscribe(new SimpleCommonCallBack<Baby>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onModifyError();
                        }

                        @Override
                        public void onCallNext(Baby baby) {
                            view.hideLoadingDialog();
                            view.onModifyNext(baby);
                        }
                    });
        }

        mCompositeSubscription.add(subscription);
    }

    /**
     * Marks the child with baby_id as selected. There is no empty-input guard because the only
     * field sent is fixed.
     */
    @Override
    public void modifyBabyInfoSelected(int baby_id) {
        if (!checkHttp()) {
            view.onModifyDefaultError();
            return;
        }
        view.showLoadingDialog();
        ModifyBabyInfoParams params = new ModifyBabyInfoParams();
        // Only is_selected is set on a fresh params object, so name, birthday, sex and avatar stay
        // unset in this request.
        params.is_selected = "1";
        // The request runs on the io scheduler and its result is observed on the Android main
        // thread, where the callbacks below update the view.
        Subscription subscription = BabyApiApiWrapper.getInstance().modifyBabyInfo(baby_id + "", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleCommonCallBack<Baby>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onModifyDefaultError();
                    }

                    @Override
                    public void onCallNext(Baby model) {
                        view.hideLoadingDialog();
                        view.onModifyDefaultNext(model);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
