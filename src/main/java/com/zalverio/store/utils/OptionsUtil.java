/*
 * Builds the shared universal-image-loader display options, with one static instance for each
 * image use. Most come from withHolder over a common base that caches in memory and on disk, so
 * they differ only in the drawable shown while loading, for an empty URI and on failure. The
 * avatar and logo options set those three states explicitly, and the music background also fades
 * in over 300 ms. The share option skips the base entirely to keep full resolution and full
 * colour.
 */
package com.zalverio.store.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalverio.store.R;

/**
 * universal-image-loader 的显示配置：按图片用途区分占位图，统一内存+磁盘缓存
 */
public class OptionsUtil {

    /**
     * Returns a new builder on each call, so options built from it share no builder state.
     */
    private static DisplayImageOptions.Builder base() {
        // RGB_565 stores two bytes per pixel instead of four and drops alpha; IN_SAMPLE_POWER_OF_2
        // decodes at a power-of-two reduction such as 1/2 or 1/4 toward the view size;
        // considerExifParams applies the photo's EXIF rotation.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Uses one resource for all three placeholder states, so a load in progress, an empty URI and
     * a failed load look the same.
     */
    private static DisplayImageOptions withHolder(int resId) {
        return base()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .build();
    }

    /**
     * 默认：灰色占位
     */
    public static final DisplayImageOptions defaultOption = withHolder(R.drawable.shape_place_holder);

    /**
     * 推广图、封面
     */
    public static final DisplayImageOptions promote_img = withHolder(R.drawable.shape_place_holder);

    /**
     * 透明占位，加载完成前不显示任何内容
     */
    public static final DisplayImageOptions transparentOption = withHolder(R.mipmap.transparent);

    /**
     * 用户头像
     */
    public static final DisplayImageOptions ic_user_info_icon = base()
            .showImageOnLoading(R.mipmap.ic_default_avatar_boy)
            .showImageForEmptyUri(R.mipmap.ic_default_avatar_boy)
            .showImageOnFail(R.mipmap.ic_default_avatar_boy)
            .build();

    /**
     * 灰色占位
     */
    public static final DisplayImageOptions gray_place_holder = withHolder(R.drawable.shape_place_holder);

    /**
     * 白底，加载中/失败显示占位
     */
    public static final DisplayImageOptions ic_unloaded_white = withHolder(R.drawable.shape_place_holder);

    /**
     * 书店 logo / 头图
     */
    public static final DisplayImageOptions logo_head = base()
            .showImageOnLoading(R.mipmap.logo)
            .showImageForEmptyUri(R.mipmap.logo)
            .showImageOnFail(R.mipmap.logo)
            .build();

    /**
     * 书单封面
     */
    public static final DisplayImageOptions booklist_wait = withHolder(R.drawable.shape_place_holder);

    /**
     * 音乐封面背景，淡入
     */
    public static final DisplayImageOptions music_bg_holder = base()
            .showImageOnLoading(R.drawable.shape_place_holder)
            .showImageForEmptyUri(R.drawable.shape_place_holder)
            .showImageOnFail(R.drawable.shape_place_holder)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();

    /**
     * 首页广告
     */
    public static final DisplayImageOptions main_advertising = withHolder(R.drawable.shape_place_holder);

    /**
     * 分享图：不做缩放，保证截图清晰
     */
    public static final DisplayImageOptions share_img = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
}
