/*
 * Pairs an audio detail presenter and view for the background: the presenter takes an image URL
 * and bitmap and hands the view a blurred drawable.
 */
package com.zalverio.store.ui.study.contract;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface AudioDetailContract {

    interface Presenter extends BasePresenter {

        void handleBlurBg(String url, Bitmap resource);

    }

    interface View extends BaseView {

        void getBlurBgSuccess(BitmapDrawable drawable);

    }

}
