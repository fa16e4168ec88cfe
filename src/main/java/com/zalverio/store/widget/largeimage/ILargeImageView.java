/*
 * Declares the contract for an image view that shows large images. Callers read and set the zoom
 * scale and supply the image as a bitmap, a drawable, a resource id, or a factory of region
 * decoders, optionally paired with a drawable. They can also ask whether loading has finished,
 * read the image size and attach a BlockImageLoader.OnImageLoadListener.
 */
package com.zalverio.store.widget.largeimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.zalverio.store.widget.largeimage.factory.BitmapDecoderFactory;

public interface ILargeImageView {

    /**
     * 当前缩放率
     */
    float getScale();

    /**
     * 设置缩放率
     */
    void setScale(float scale);

    /**
     * 设置Bitmap
     */
    void setImage(Bitmap bitmap);

    /**
     * 设置Drawable
     */
    void setImage(Drawable drawable);

    /**
     * 设置Drawable 资源
     */
    void setImage(@DrawableRes int resId);

    /**
     * 设置image
     */
    void setImage(BitmapDecoderFactory facotry);

    /**
     * 设置Image
     */
    void setImage(BitmapDecoderFactory bitmapDecoderFactory,Drawable drawable);

    /**
     * 是否加载完毕
     */
    boolean hasLoad();

    void setImageDrawable(Drawable drawable);

    /**
     * 获取图片的宽度
     */
    int getImageWidth();

    /**
     * 获取图片的高度
     */
    int getImageHeight();

    /**
     * 设置图片加载监听
     */
    void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener onImageLoadListener);

    /**
     * 获取图片加载监听
     */
    BlockImageLoader.OnImageLoadListener getOnImageLoadListener();

}
