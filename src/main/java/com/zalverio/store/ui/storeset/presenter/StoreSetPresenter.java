/*
 * Loads and edits the main store settings and runs allocation tasks for the store settings view.
 * getStoreSetInfo checks connectivity before fetching. modifyImage uploads a local picture, then
 * passes the returned address to modifyInfo. modifyInfo writes that address as the logo or the
 * store image, depending on a numeric code. doTaskById hands task execution to
 * AllocationTaskHelper and maps its start, success and error callbacks onto the loading dialog and
 * the view. All requests share mCompositeSubscription.
 */
package com.zalverio.store.ui.storeset.presenter;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.StoreSetApiWrapper;
import com.base.basesdk.data.param.storeset.StoreSetParams;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.eventbusbean.LogoImgChangleEvent;
import com.zalverio.store.ui.storeset.contract.StoreSetContract;
import com.zalverio.store.ui.task.helper.AllocationTaskHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class StoreSetPresenter extends BaseCommonPresenter<StoreSetContract.View> implements StoreSetContract.Presenter {


    public StoreSetPresenter(StoreSetContract.View view) {
        super(view);
    }

    @Override
    public void getStoreSetInfo() {
        // When the connectivity check fails, a toast is shown and the view is told at once that
        // loading failed, without making a request.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
            view.getStoreSetInfoFail();
        } else {
            Subscription subscription = StoreSetApiWrapper.getInstance().getStoreSetInfo().subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.getStoreSetInfoFail();
                }

                @Override
                public void onCallNext(StoreSetInfo storeSetInfo) {
                    view.getStoreSetInfoSuccess(storeSetInfo);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void modifyImage(final int type, String path) {
        List<File> mFileList = new ArrayList<File>();
        File file = new File(path);
        mFileList.add(file);
        MultipartBody body = MultipartBuilder.storesetMultipartBody(mFileList);
        Subscription subscription = AccountApiWrapper.getInstance().uploadImage(body).subscribe(new SimpleCommonCallBack<UploadAvatar>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.modifyImageFail();
            }

            @Override
            public void onCallNext(UploadAvatar result) {
                // The type code is carried through the upload unchanged, so modifyInfo writes the
                // address into the field that was asked for.
                modifyInfo(type, result.getAvatar());

            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 100 selects the logo and 200 the store image. Any other code leaves every field unset but
     * still sends the request.
     */
    public void modifyInfo(final int type, String str) {
        StoreSetParams params = new StoreSetParams();
        if (type == 100) {
            params.logo = str;

        } else if (type == 200) {
            params.store_image = str;

        }
        Subscription subscription = StoreSetApiWrapper.getInstance().modifyStoreSetInfo(params).subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.modifyImageFail();
            }

            @Override
            public void onCallNext(StoreSetInfo storeSetInfo) {
                if (type == 100) {
                    // The event is posted only for a logo change, so EventBus subscribers hear
                    // about new logos but not about new store images.
                    EventBus.getDefault().post(new LogoImgChangleEvent());
                }
                // type is echoed back so the view can tell which image was replaced.
                view.modifyImageSuccess(storeSetInfo, type);

            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void doTaskById(int allocation_id, int task_id) {
        // Passing mCompositeSubscription lets the helper's request share this presenter's
        // subscription set.
        AllocationTaskHelper.getInstance()
                .doTaskById(allocation_id, task_id, mCompositeSubscription, new AllocationTaskHelper.TaskCallBack() {
                    @Override
                    public void onStart() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onNext() {
                        view.hideLoadingDialog();
                        view.onPostTaskSuccess();
                    }

                    @Override
                    public void onError() {
                        view.hideLoadingDialog();
                    }
                });
    }

}
