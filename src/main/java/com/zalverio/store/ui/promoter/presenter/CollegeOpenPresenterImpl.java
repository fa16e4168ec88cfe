/*
 * Handles three actions for a screen and reports each outcome only through
 * CollegeOpenContract.View callbacks. shareImage turns a view into a shareable bitmap.
 * postTaskById posts a task and then refreshes user info. logout logs the user out. Each action
 * starts an RxJava chain whose subscription is added to the inherited mCompositeSubscription, and
 * every action that shows the loading dialog hides it again on both its success and error paths.
 */
package com.zalverio.store.ui.promoter.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ScrollView;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.param.colleage.PostCollegeTasksIdRequestParam;
import com.base.basesdk.data.response.colleage.PostUserTasksIdResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.contract.CollegeOpenContract;
import com.zalverio.store.ui.promoter.helper.LoginHelper;
import com.zalverio.store.utils.ScrollBitmap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CollegeOpenPresenterImpl extends BaseCommonPresenter<CollegeOpenContract.View> implements CollegeOpenContract.Presenter {

    public CollegeOpenPresenterImpl(CollegeOpenContract.View mView) {
        super(mView);
    }

    @Override
    public void shareImage(View bitmapView) {
        // Inside map, the view passes through ScrollBitmap.getBitmapByView, compressImage and
        // savePic, so this work runs on the schedulers that BaseApi.defaultSchedulers() sets; an
        // exception from any step ends in onCallError rather than reaching the caller.
        Subscription subscribe =
                Observable.just(bitmapView).map(new Func1<View, Bitmap>() {
                    @Override
                    public Bitmap call(View v) {
                        Bitmap bitmap;
                        // The cast makes Java pick the ScrollView overload of getBitmapByView at
                        // compile time; the else branch uses the plain View overload.
                        if (v instanceof ScrollView) {
                            bitmap = ScrollBitmap.getBitmapByView((ScrollView) v);
                            bitmap = ScrollBitmap.compressImage(bitmap);
                        } else {
                            bitmap = ScrollBitmap.getBitmapByView(v);
                            bitmap = ScrollBitmap.compressImage(bitmap);
                        }
                        // The bitmap that is saved is also the one emitted, so the view receives
                        // exactly what was written.
                        ScrollBitmap.savePic(bitmap);
                        return bitmap;
                    }
                }).compose(BaseApi.<Bitmap>defaultSchedulers()).subscribe(new SimpleCommonCallBack<Bitmap>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(Bitmap bitmap) {
                        view.GetShareImageNext(bitmap);
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.GetShareImageError();
                        e.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void postTaskById(int id) {
        // The dialog is not hidden in onCallNext; it stays up until the nested user-info refresh
        // finishes or fails.
        view.showLoadingDialog();
        PostCollegeTasksIdRequestParam param = new PostCollegeTasksIdRequestParam();
        Subscription subscribe = CollegeApiWrapper.getInstance()
                .PostCollegeTasksId("" + id, param)
                .subscribe(new SimpleCommonCallBack<PostUserTasksIdResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(PostUserTasksIdResponse postUserTasksIdResponse) {

                        // The flag is stored before the refresh starts, so it is kept even if the
                        // refresh later fails.
                        SharedPreferencesUtils.setBoolean("college_info_show_dialog", true);

                        // The refresh result goes through LoginHelper.subscribeNext with the
                        // view's context, and observeOn puts both callbacks, which hide the
                        // dialog, on the Android main thread.
                        LoginHelper.refreshUserInfo().map((mResult) -> LoginHelper.subscribeNext(mResult, null, view.getContext()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
                                    @Override
                                    public void onCallError(Exception e) {
                                        view.hideLoadingDialog();
                                    }

                                    @Override
                                    public void onCallNext(Object o) {
                                        view.hideLoadingDialog();
                                    }
                                });

                        // This runs as soon as the refresh is started, not after it completes, so
                        // the view may move on while the dialog is still showing.
                        view.openLibraryNext();
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.openLibraryError();
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void logout() {
        view.showLoadingDialog();
        // When CheckUtil.checkHttp() is false, no request is made; the dialog shown just above is
        // hidden and a short toast with check_http_failure appears.
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = MimeApiWrapper.getInstance()
                    .logout()
                    .subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(String mBaby) {
                            view.hideLoadingDialog();
                            // The string emitted by MimeApiWrapper.logout() is handed to the view
                            // unchanged.
                            view.logoutSuccess(mBaby);
                        }

                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.logoutFail(e);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        } else {
            view.hideLoadingDialog();
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
