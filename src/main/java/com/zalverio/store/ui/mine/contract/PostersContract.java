/*
 * Declares presenter requests to load posters, to fetch an image into a view group at a given int
 * size, and to build a blurred image from a URL and an overlay bitmap. The view exposes a
 * BaseActivity as its context and receives lists of image URLs, bitmaps, a saved path or a blurred
 * drawable.
 */
package com.zalverio.store.ui.mine.contract;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface PostersContract {
    interface Presenter extends BasePresenter {
        void getPosters();

        void getImage(String imageUrl, ViewGroup viewGroup, int size);

        void getBlurImage(String imageUrl, Bitmap overlay);
    }

    interface View extends BaseView {

        BaseActivity getContext();

        void onPosterNext(ArrayList<String> images);

        void onPosterError();

        void onShareImageNext(Bitmap bitmap);

        void onSaveImageNext(String path);

        void onGetBlurImage(BitmapDrawable bitmap);
    }
}
