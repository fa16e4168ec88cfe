/*
 * Routes image requests to three libraries by call shape. The overloads that take only a view,
 * DisplayImageOptions or a listener use universal-image-loader's singleton. Overloads with
 * placeholder/error resource ids, the full-size viewer and the Target calls use Picasso on the
 * application context, and SimpleDraweeView goes to Fresco. All methods are static and keep no
 * state except the set of pending Picasso targets, which holds each wrapper target until its load
 * ends. Each library's singleton is expected to be initialised before these calls.
 */
package com.zalverio.store.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.OptionsUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 图片加载入口：
 * 带 DisplayImageOptions / 监听的走 universal-image-loader，
 * 带占位资源 id 的、Target 与大图查看走 Picasso，SimpleDraweeView 走 Fresco。
 */
public class ImageLoadUtils {

    // ------------------------------ universal-image-loader ------------------------------

    public static void loadImage(String url, ImageView imageView) {
        // Uses the shared default options from OptionsUtil; callers that need other caching or
        // scaling pass their own options to the next overload.
        ImageLoader.getInstance().displayImage(url, imageView, OptionsUtil.defaultOption);
    }

    public static void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void loadImage(String url, ImageView imageView, SimpleImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, OptionsUtil.defaultOption, listener);
    }

    /**
     * 大图(长图)：不进内存缓存、按原尺寸解码，避免被压缩模糊
     */
    public static void loadBigImage(String url, ImageView imageView, SimpleImageLoadingListener listener) {
        // RGB_565 takes 2 bytes per pixel instead of 4, so a 1080x6000 long image decodes to about
        // 13 MB rather than 26 MB. Skipping the memory cache keeps such bitmaps out of it, while
        // the disk cache still avoids downloading the image again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    // ------------------------------ Picasso ------------------------------

    private static RequestCreator load(String url) {
        // Picasso.with returns a shared instance, so calling it per request is cheap. The String
        // cast below is needed because a bare null would be ambiguous between load(String),
        // load(Uri) and load(File).
        Picasso picasso = Picasso.with(ZalveRioApplication.getInstance());
        // Picasso 不接受空串，空地址直接显示占位/失败图
        return TextUtils.isEmpty(url) ? picasso.load((String) null) : picasso.load(url);
    }

    public static void loadImage(String url, int placeholderResId, int errorResId, ImageView imageView) {
        load(url).placeholder(placeholderResId).error(errorResId).into(imageView);
    }

    /**
     * 缩略图：按 widthDp 宽度(dp)等比缩小后显示
     */
    public static void loadImage(String url, int placeholderResId, int errorResId, int widthDp, ImageView imageView) {
        // A height of 0 in resize keeps the aspect ratio from the target width. onlyScaleDown
        // leaves images already narrower than that width at their own size instead of enlarging
        // them.
        load(url).placeholder(placeholderResId).error(errorResId)
                .resize(DimenUtils.dp2px(widthDp), 0)
                .onlyScaleDown()
                .into(imageView);
    }

    /**
     * 按控件大小居中裁剪
     */
    public static void loadImageWithScaleTypeCenterCrop(String url, int placeholderResId, int errorResId, ImageView imageView) {
        // fit() defers the request until the ImageView has been measured, then resizes to its
        // bounds before centerCrop fills them.
        load(url).placeholder(placeholderResId).error(errorResId).fit().centerCrop().into(imageView);
    }

    /**
     * 图片查看页：原图显示，不做缩放
     */
    public static void loadImageByPicasso(String url, ImageView imageView) {
        // No resize or transformation is applied, so the bitmap is decoded at full size.
        load(url).into(imageView);
    }

    public static void loadImageTarget(Context context, String url, ImageView imageView) {
        // Makes the same full-size request as loadImageByPicasso, through the application-context
        // Picasso.
        load(url).into(imageView);
    }

    /**
     * Picasso 只弱引用 target：加载结束前由这里持有，调用方的局部 target 不会被回收而丢掉回调
     */
    private static final Set<Target> sLoadingTargets = new HashSet<>();

    /**
     * 取得位图后交给 target 处理
     */
    public static void loadImageTarget(Context context, String url, final Target target) {
        // Picasso sees the wrapper, not the caller's target. An anonymous class keeps Object
        // identity equality, so each call adds its own entry even for the same target, and that
        // entry leaves the set when the load succeeds or fails.
        Target holder = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                sLoadingTargets.remove(this);
                target.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                sLoadingTargets.remove(this);
                target.onBitmapFailed(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // The holder is not removed here: prepare comes before the result, so it must stay
                // referenced until one of the two final callbacks runs.
                target.onPrepareLoad(placeHolderDrawable);
            }
        };
        // The holder is added before into(), so it is already held if Picasso answers
        // synchronously from its memory cache and removes it inside into().
        sLoadingTargets.add(holder);
        load(url).into(holder);
    }

    // ------------------------------ Fresco ------------------------------

    public static void loadFrescoImage(String url, SimpleDraweeView draweeView) {
        // A null url returns without touching the view, so whatever it showed before stays. An
        // empty string is still passed to Fresco.
        if (url == null) {
            return;
        }
        draweeView.setImageURI(url);
    }
}
