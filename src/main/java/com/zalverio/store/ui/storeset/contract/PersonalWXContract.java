/*
 * Pairs a presenter that generates a QR image from text and saves a WeChat QR image with its name,
 * with a view that is told of the generated QR, the saved store info or a failure.
 */
package com.zalverio.store.ui.storeset.contract;

import com.base.basesdk.data.response.storeset.QrBean;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface PersonalWXContract {

    interface Presenter extends BasePresenter {
        void generateQrImg(String content);

        void saveQrImage(boolean isPersionwx, String img, String original_image, String wechat_name, int type);
    }

    interface View extends BaseView {
        void saveQrImageSuccess(StoreSetInfo mStoreSetInfo);

        void onGenerateQrImgSuccess(QrBean qrBean);

        void saveQrImageFail();
    }
}
