/*
 * Manages a user's baby profiles for a picker screen: it loads the list, creates a new baby,
 * uploads avatar images and saves which baby is selected. Each method shows the loading dialog
 * before its request and hides it in the result callbacks, and each subscription is added to the
 * shared mCompositeSubscription. getBabys is the only method that skips the checkHttp() test; the
 * others do nothing at all when it fails. A null or empty list from getBabys sends the view to
 * createNewBaby instead of onGetBabyNext.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import android.util.SparseArray;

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
import com.zalverio.store.ui.readfamlily_client.contract.ChooseBabyContract;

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

public class ChooseBabyPresenterImpl extends BaseCommonPresenter<ChooseBabyContract.View> implements ChooseBabyContract.Presenter {

    public ChooseBabyPresenterImpl(ChooseBabyContract.View view) {
        super(view);
    }

    @Override
    public void getBabys() {
        // The dialog is shown without a network check, and both callbacks below hide it before
        // reporting to the view.
        view.showLoadingDialog();
        Subscription Subscription = BabyApiApiWrapper.getInstance().GetBabies()
                .subscribe(new SimpleCommonCallBack<List<Baby>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetBabyError();
                    }

                    @Override
                    public void onCallNext(List<Baby> list) {
                        view.hideLoadingDialog();
                        // A null or empty list counts as having no babies yet, so the view is told
                        // to create one rather than being handed an empty list.
                        if (list == null || list.isEmpty())
                            view.createNewBaby();
                        else
                            view.onGetBabyNext(list);
                    }
                });
        mCompositeSubscription.add(Subscription);
    }

    @Override
    public void uploadBabyCover(int baby_id, ArrayList<File> mOriginFiles) {
        if (checkHttp()) {
            view.showLoadingDialog();
            // The picked originals are compressed with Luban first, using a max size of 1500 and
            // gear 4, giving an Observable that emits one list of compressed files.
            Observable<List<File>> listObservable = Luban.compress(ZalveRioApplication.getInstance(), mOriginFiles)
                    .setMaxSize(1500)
                    .putGear(4)
                    .asListObservable();
            // flatMap chains the upload onto compression: once the compressed list arrives, it is
            // packed into one multipart body and posted, so the upload never starts before
            // compression has finished.
            Subscription Subscription = listObservable.flatMap(new Func1<List<File>, Observable<PostBabiesAvatarsResponse>>() {
                @Override
                public Observable<PostBabiesAvatarsResponse> call(List<File> objects) {
                    MultipartBody mMultipartBody = MultipartBuilder.filesToMultipartBody(objects);
                    return BabyApiApiWrapper.getInstance().PostBabiesAvatars(mMultipartBody);
                }
            }).compose(BaseApi.<PostBabiesAvatarsResponse>defaultSchedulers())
                    .subscribe(new SimpleCommonCallBack<PostBabiesAvatarsResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onPostAvatarsError();
                        }

                        @Override
                        public void onCallNext(PostBabiesAvatarsResponse postBabiesAvatarsResponse) {
                            view.hideLoadingDialog();
                            // Only the avatar field of the response is passed on to the view.
                            view.onPostAvatarsNext(postBabiesAvatarsResponse.avatar);
                        }
                    });
            mCompositeSubscription.add(Subscription);
        }
    }

    @Override
    public void modifyBabys(final ArrayList<Baby> mBabies, SparseArray<Baby> mChangeBaby) {
        if (checkHttp()) {
            view.showLoadingDialog();
            // The first baby with has_course == 1 becomes selected, and if none has it, index 0
            // does. For example, has_course values [0, 1, 1] give selectIndex = 1. mBabies must not be
            // empty, because the fallback reads index 0.
            int selectIndex = -1;
            for (int i = 0, size = mBabies.size(); i < size; i++) {
                if (mBabies.get(i).getHas_course() == 1) {
                    selectIndex = i;
                    break;
                }
            }
            if (selectIndex == -1)
                selectIndex = 0;
            // The copy in mChangeBaby at that position is preferred, so an edited copy, if any, is
            // the one sent and reported; otherwise the Baby from mBabies is used and its
            // is_selected is set in place.
            Baby baby = mChangeBaby.get(selectIndex);
            if (baby == null)
                baby = mBabies.get(selectIndex);
            baby.setIs_selected(1);
            mChangeBaby.put(selectIndex, baby);
            final Baby modifyNextBaby = baby;
            // Builds a list parallel to mBabies in which positions absent from mChangeBaby hold
            // null. For example, size 3, mChangeBaby keys {2} and selectIndex 1 give [null,
            // selected baby, baby 2 with is_selected 0], so two requests are made.
            final ArrayList<Baby> modifyBabies = new ArrayList<>(mBabies.size());
            for (int i = 0; i < mBabies.size(); i++) {
                Baby temBaby = mChangeBaby.get(i);
                if (temBaby != null) {
                    if (selectIndex == i)
                        temBaby.setIs_selected(1);
                    else
                        temBaby.setIs_selected(0);
                }
                modifyBabies.add(temBaby);
            }
            // Nulls are filtered out so only changed or selected babies are sent; each remaining
            // one becomes its own modifyBabyInfo request, and flatMap subscribes to those requests
            // together rather than one after another.
            Subscription Subscription = Observable.from(modifyBabies).observeOn(Schedulers.io())
                    .filter(new Func1<Baby, Boolean>() {
                        @Override
                        public Boolean call(Baby baby) {
                            return baby != null;
                        }
                    })
                    .flatMap(new Func1<Baby, Observable<Baby>>() {
                        @Override
                        public Observable<Baby> call(Baby baby) {
                            ModifyBabyInfoParams modifyBabyInfoParams = new ModifyBabyInfoParams();
                            // is_selected and the baby id are converted to strings for the params
                            // and the modifyBabyInfo call.
                            modifyBabyInfoParams.is_selected = baby.getIs_selected() + "";
                            modifyBabyInfoParams.avatar = baby.getAvatar();
                            modifyBabyInfoParams.name = baby.getName();
                            modifyBabyInfoParams.birthday = baby.getBirthday();
                            modifyBabyInfoParams.sex = baby.getSex();
                            return BabyApiApiWrapper.getInstance().modifyBabyInfo(baby.getBaby_id() + "", modifyBabyInfoParams);
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleCommonCallBack<Baby>(mCompositeSubscription) {

                        // On failure only the dialog is hidden and onModifyNext is not called; the
                        // error ends the merged stream.
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                        }

                        @Override
                        public void onCallNext(Baby baby) {

                        }

                        // The view is told once, after all requests have completed, and gets the
                        // selected baby computed above; the individual responses in onCallNext are
                        // ignored.
                        @Override
                        public void onCallCompleted() {
                            super.onCallCompleted();
                            view.hideLoadingDialog();
                            view.onModifyNext(modifyNextBaby);
                        }
                    });
            mCompositeSubscription.add(Subscription);
        }
    }

    @Override
    public void createBaby(Baby mUserBaby) {
        if (checkHttp()) {
            view.showLoadingDialog();
            // Only name, birthday, sex and avatar are taken from mUserBaby, and the Baby returned
            // by the request, not mUserBaby, goes to onModifyNext.
            AddBabyParams addBabyParams = new AddBabyParams(mUserBaby.getName(), mUserBaby.getBirthday(), mUserBaby.getSex(), mUserBaby.getAvatar());
            Subscription Subscription = BabyApiApiWrapper.getInstance().addBaby(addBabyParams)
                    .subscribe(new SimpleCommonCallBack<Baby>(mCompositeSubscription) {

                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                        }

                        @Override
                        public void onCallNext(Baby baby) {
                            view.hideLoadingDialog();
                            view.onModifyNext(baby);
                        }
                    });
            mCompositeSubscription.add(Subscription);
        }
    }

}
