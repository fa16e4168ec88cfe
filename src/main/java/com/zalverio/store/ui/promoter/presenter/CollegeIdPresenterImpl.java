package com.zalverio.store.ui.promoter.presenter;

import android.text.TextUtils;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.oss.OssUtils;
import com.zalverio.store.ui.promoter.contract.CollegeIdContract;

import java.io.File;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CollegeIdPresenterImpl extends BaseCommonPresenter<CollegeIdContract.View> implements CollegeIdContract.Presenter {
    private String localFileLoadPrefix = "file://";
    private String ossDir;

    public CollegeIdPresenterImpl(CollegeIdContract.View view) {
        super(view);
        getOssDir();
    }

    private void getOssDir() {
        // Set once when the constructor runs; uploadIdImage passes it to OssUtils as the target
        // directory.
        ossDir =  "college/";
    }

    @Override
    public void uploadIdImage(String localImage) {
        if (checkHttp()) {
            // Offline, an empty path, and a missing file all return before the loading dialog is
            // shown, so none of them needs to hide it.
            if (TextUtils.isEmpty(localImage)) {
                return;
            }
            if (localImage.startsWith(localFileLoadPrefix)) {
                localImage = localImage.replace(localFileLoadPrefix, "");
            }
            final File file = new File(localImage);
            if (!file.exists()) {
                ToastUtils.showShort("本地图片不存在,请重新选择");
                return;
            }
            view.showLoadingDialog();
            Subscription subscribe = OssUtils.uploadAsObservable(localImage, ossDir)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onUploadError();
                            ToastUtils.showShort("上传图片失败!");
                        }

                        @Override
                        public void onCallNext(String s) {
                            view.hideLoadingDialog();
                            view.onUploadNext(s);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }
}
