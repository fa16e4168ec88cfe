/*
 * Declares the view and presenter for consultant posters. The presenter loads a QR code and a page
 * of posters, renders an image with a ViewGroup, and blurs a background image. The view receives
 * Bitmap, BitmapDrawable and saved-file-path results, and only the QR code and poster requests
 * have error callbacks.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.base.basesdk.data.response.colleage.CollegePosterResponse;
import com.base.basesdk.data.response.colleage.CollegeQrcodeResponse;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFPostersContract {

    interface View extends BaseView {

        void onGetQrcodeNext(CollegeQrcodeResponse data);

        void onGetQrcodeError();

        void onShareImageNext(Bitmap bitmap);

        void onPosterNext(CollegePosterResponse response);

        void onPosterError();

        void onGetBlurImage(BitmapDrawable drawable);

        void onSaveImageNext(String absolutePath);

        /**
         * Through this method the presenter gets the hosting BaseActivity from the view instead of
         * holding one itself.
         */
        BaseActivity getContext();
    }

    interface Presenter extends BasePresenter {

        void getConsultantQrcode(int consultantId);

        void getPosters(int type, int sellerId, int pageNo);

        /**
         * Android view objects reach the presenter through this call, because it takes a ViewGroup
         * along with the image URL and an int type.
         */
        void getImage(String imageUrl, ViewGroup viewGroup, int type);

        void getBlurImage(String downloadBlurImagePath, Bitmap mImageBg);
    }
}
