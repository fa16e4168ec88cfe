/*
 * Builds and drives a bottom share popup for an activity, sending a web link, a video, or a preset
 * bitmap to social platforms through the Umeng share SDK. A caller first calls one of the
 * create...ShareWindow methods, which builds an AllocationShareAppWindow and wires its clicks to
 * showShareAction, then calls showShare to display it. Each platform click posts a ShareEvent on
 * the default EventBus before sharing, while cancel, copy-link and save-picture post
 * ShareCancelEvent. Share results go to the shared listener, which shows a toast and can report
 * the outcome to a JavaScript function in a WebView. createShareScrollView builds an inline
 * variant of the same choices that reuses showShareAction and the same event posts.
 */
package com.zalverio.store.ui.task.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.ShareCancelEvent;
import com.zalverio.store.eventbusbean.ShareEvent;
import com.zalverio.store.utils.AppCheckUtils;
import com.zalverio.store.utils.ScrollBitmap;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

public class AllocationShareHelper {

    /**
     * Popup built by the latest createShareWindow call; showShare and dismissShare do nothing
     * while it is null.
     */
    protected AllocationShareAppWindow mShareAppWindow;
    /**
     * Holds the ShareAction returned by the most recent platform click; releaseRes clears its
     * callback and drops it.
     */
    protected ShareAction mShareAction;
    /**
     * Scroll view whose full contents are rendered to a bitmap when a save-picture option is
     * tapped; while it is null, saving does nothing.
     */
    protected ScrollView mView;
    /**
     * When non-null, every platform share sends only this bitmap as an image, and the link, title,
     * content and thumbnail arguments are ignored.
     */
    protected Bitmap bt;

    public Bitmap getBitmap() {
        return bt;
    }

    public void setBitmap(Bitmap bt) {
        this.bt = bt;
    }

    /**
     * The private constructor means a Builder can only come from builder(activity), and build
     * simply passes the stored activity to the public constructor.
     */
    public static final class Builder {
        Activity activity;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public AllocationShareHelper build() {
            return new AllocationShareHelper(activity);
        }
    }


    /**
     * Shortcut for builder(activity).build(), giving a helper with no window yet; a
     * create...ShareWindow call must follow before showShare has any effect.
     */
    public static AllocationShareHelper create(Activity activity) {
        return builder(activity).build();
    }


    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Used as the context for every ShareAction and UMImage, for the clipboard service, and as the
     * anchor window when the popup is shown.
     */
    protected Activity activity;

    public AllocationShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Page that receives share results through webCallback; it is set only by
     * createWebShareWindow, so other entry points never call into a page.
     */
    protected WebView wv;
    /**
     * Name of the page's JavaScript function that the listener calls with the share result; when
     * it is null or empty, no JavaScript is run.
     */
    private String webCallback;

    /**
     * Stores the WebView and callback name before building the window, so shares started from this
     * popup report their result back to the page.
     */
    public AllocationShareHelper createWebShareWindow(WebView wv, String share_url, String title, String content,
                                                      String img_url, String webCallback) {
        this.wv = wv;
        this.webCallback = webCallback;
        createShareWindow(share_url, title, content, img_url);
        return this;
    }

    /**
     * Builds a link-share window with no page callback; both the copy-link and save-picture
     * options keep the popup's own default visibility.
     */
    public AllocationShareHelper createActivityShareWindow(String share_url, String title, String content,
                                                           String img_url) {
        createShareWindow(share_url, title, content, img_url);
        return this;
    }

    /**
     * Same as the four-argument form, except that platform clicks go through the video-aware
     * showShareAction overload.
     */
    public AllocationShareHelper createActivityShareWindow(String share_url, String title, String content,
                                                           String img_url, String video_url) {
        createShareWindow(share_url, title, content, img_url, video_url);
        return this;
    }


    /**
     * Shared by every ShareAction this helper creates; setListener can replace it, and because it
     * is read each time a share is built, the replacement applies to later shares only.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Success reports 'success' to the page; for example, with webCallback "onShared" the
        // WebView loads "javascript:onShared({'result':'success'});".
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort(R.string.share_success);
            if (!TextUtils.isEmpty(webCallback) && wv != null) {
                wv.loadUrl("javascript:" + webCallback + "({'result':'success'});");
            }
        }

        // A share error and a user cancel both report 'failure' to the page, so the page cannot
        // tell them apart; only the toast text differs.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort(R.string.share_fail);
            if (!TextUtils.isEmpty(webCallback) && wv != null) {
                wv.loadUrl("javascript:" + webCallback + "({'result':'failure'});");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort(R.string.share_cancel);
            if (!TextUtils.isEmpty(webCallback) && wv != null) {
                wv.loadUrl("javascript:" + webCallback + "({'result':'failure'});");
            }
        }
    };


    /**
     * Builds one ShareAction for the chosen platform, starts it, then dismisses the popup. The
     * caller stores the result in mShareAction only after this returns, so the dismissShare call
     * here releases the previous action, not this one.
     */
    protected ShareAction showShareAction(SHARE_MEDIA mSHARE_MEDIA, String share_url, String title, String content, String img_url) {
        ShareAction sa = null;
        if (bt != null) {
            // For Weibo, a fixed text prefix is added to the bitmap share; other platforms get the
            // image with no text.
            if (SHARE_MEDIA.SINA == mSHARE_MEDIA) {
                sa = new ShareAction(activity).setPlatform(mSHARE_MEDIA)
                        .setCallback(listener).withText("孩宝学院:");
            } else {
                sa = new ShareAction(activity).setPlatform(mSHARE_MEDIA)
                        .setCallback(listener);
            }
            sa.withMedia(new UMImage(activity, bt));
            sa.share();
            dismissShare();
        } else {
            // An empty or null content falls back to the link itself, so content "" with link U
            // uses U as both the share text and the web description.
            if (TextUtils.isEmpty(content)) {
                content = share_url;
            }
            sa = new ShareAction(activity).setPlatform(mSHARE_MEDIA)
                    .setCallback(listener).withText(content);
            UMWeb web = new UMWeb(share_url);
            web.setTitle(title);
            web.setDescription(content);
            // The same picture serves as both an attached image and the web card's thumbnail; when
            // no image URL is given, the launcher icon is used for both.
            if (!TextUtils.isEmpty(img_url)) {
                sa.withMedia(new UMImage(activity, img_url));
                web.setThumb(new UMImage(activity, img_url));
            } else {
                sa.withMedia(new UMImage(activity, R.mipmap.ic_launcher));
                web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
            }
            // The web card is attached last, after the image; which attached media a platform
            // actually shows is decided by the SDK.
            sa.withMedia(web);
            sa.share();
            dismissShare();
        }
        return sa;
    }

    /**
     * Video-aware variant: the bitmap branch matches the other overload, but without a bitmap the
     * image URL is used only as a video thumbnail, never as a standalone image.
     */
    protected ShareAction showShareAction(SHARE_MEDIA mSHARE_MEDIA, String share_url, String title, String content, String img_url, String video_url) {
        ShareAction sa = null;
        if (bt != null) {
            if (SHARE_MEDIA.SINA == mSHARE_MEDIA) {
                sa = new ShareAction(activity).setPlatform(mSHARE_MEDIA)
                        .setCallback(listener).withText("孩宝学院:");
            } else {
                sa = new ShareAction(activity).setPlatform(mSHARE_MEDIA)
                        .setCallback(listener);
            }
            sa.withMedia(new UMImage(activity, bt));
            sa.share();
            dismissShare();
        } else {
            if (TextUtils.isEmpty(content)) {
                content = share_url;
            }
            UMWeb web = new UMWeb(share_url);
            web.setTitle(title);
            sa = new ShareAction(activity).setPlatform(mSHARE_MEDIA)
                    .setCallback(listener).withText(content);
            web.setDescription(content);
            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
            // A non-empty video URL attaches a UMVideo carrying the title, description and a
            // thumbnail; otherwise only the launcher icon is attached as an image.
            if (!TextUtils.isEmpty(video_url)) {
                UMVideo video = new UMVideo(video_url);
                video.setTitle(title);
                // An empty image URL gives the video the launcher icon as its thumbnail.
                if (TextUtils.isEmpty(img_url)) {
                    video.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
                    web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
                } else {
                    video.setThumb(new UMImage(activity, img_url));
                }
                video.setDescription(content);
                sa.withMedia(video);
            } else {
                sa.withMedia(new UMImage(activity, R.mipmap.ic_launcher));
            }
            sa.share();
            dismissShare();
        }
        return sa;
    }

    /**
     * Each click handler captures these four arguments, so later shares from this window always
     * reuse the values given here. The content is also passed to the popup through setContent.
     */
    protected void createShareWindow(String share_url, String title, String content, String img_url) {
        AllocationShareAppWindow.OnShareAppWindowClickListener onShareAppWindowClickListener = new AllocationShareAppWindow.OnShareAppWindowClickListener() {
            @Override
            public void onWechatClick() {
                // The ShareEvent is posted before the share starts, so subscribers hear of it even
                // if building the share then fails.
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN, share_url, title, content, img_url);
            }

            @Override
            public void onCircleClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, share_url, title, content, img_url);
            }

            @Override
            public void onQQClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QQ, share_url, title, content, img_url);
            }

            @Override
            public void onQzoneClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QZONE, share_url, title, content, img_url);
            }

            @Override
            public void onWeiboClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.SINA, share_url, title, content, img_url);
            }

            @Override
            public void onCancelClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                dismissShare();
            }


            @Override
            public void onUrlClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                // Copies content and link joined with no separator, with a null content treated as
                // empty; for example, content "Read this: " and link U gives "Read this: U". copy
                // then trims the result.
                copy((content == null ? "" : content) + share_url);
                ToastUtils.showShort("已复制到剪贴板");
                dismissShare();
            }

            @Override
            public void onSavePicClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                if (mView != null) {

                    // The view is captured, compressed and written synchronously here on the click
                    // thread, and the returned file name is shown in a toast.
                    String fname = ScrollBitmap.savePic(ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(mView)));
                    ToastUtils.showShort("保存地址：" + fname);
                }


            }

        };
        // A new popup replaces any earlier one without dismissing it, so call dismissShare first
        // if a window may still be showing.
        mShareAppWindow = new AllocationShareAppWindow(activity);
        mShareAppWindow.setContent(content);
        mShareAppWindow.setListener(onShareAppWindowClickListener);
    }


    /**
     * Same wiring as the four-argument form, except that each platform click also passes video_url
     * so the video-aware showShareAction runs.
     */
    protected void createShareWindow(String share_url, String title, String content, String img_url, String video_url) {
        AllocationShareAppWindow.OnShareAppWindowClickListener onShareAppWindowClickListener = new AllocationShareAppWindow.OnShareAppWindowClickListener() {
            @Override
            public void onWechatClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN, share_url, title, content, img_url, video_url);
            }

            @Override
            public void onCircleClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, share_url, title, content, img_url, video_url);
            }

            @Override
            public void onQQClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QQ, share_url, title, content, img_url, video_url);
            }

            @Override
            public void onQzoneClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QZONE, share_url, title, content, img_url, video_url);
            }

            @Override
            public void onWeiboClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.SINA, share_url, title, content, img_url, video_url);
            }

            @Override
            public void onCancelClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                dismissShare();
            }


            @Override
            public void onUrlClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                copy((content == null ? "" : content) + share_url);
                ToastUtils.showShort("已复制到剪贴板");
                dismissShare();
            }

            @Override
            public void onSavePicClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                if (mView != null) {

                    String fname = ScrollBitmap.savePic(ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(mView)));
                    ToastUtils.showShort("保存地址：" + fname);
                }


            }

        };
        mShareAppWindow = new AllocationShareAppWindow(activity);
        mShareAppWindow.setContent(content);
        mShareAppWindow.setListener(onShareAppWindowClickListener);
    }

    /**
     * Same wiring as the four-argument form, plus control over whether the copy-link and
     * save-picture options are shown.
     */
    protected void createShareWindow(String share_url, String title, String content, String img_url, boolean showLink, boolean showSave) {
        AllocationShareAppWindow.OnShareAppWindowClickListener onShareAppWindowClickListener = new AllocationShareAppWindow.OnShareAppWindowClickListener() {
            @Override
            public void onWechatClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN, share_url, title, content, img_url);
            }

            @Override
            public void onCircleClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, share_url, title, content, img_url);
            }

            @Override
            public void onQQClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QQ, share_url, title, content, img_url);
            }

            @Override
            public void onQzoneClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QZONE, share_url, title, content, img_url);
            }

            @Override
            public void onWeiboClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.SINA, share_url, title, content, img_url);
            }

            @Override
            public void onCancelClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                dismissShare();
            }


            @Override
            public void onUrlClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                copy((content == null ? "" : content) + share_url);
                ToastUtils.showShort("已复制到剪贴板");
                dismissShare();
            }

            @Override
            public void onSavePicClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                if (mView != null) {
                    String fname = ScrollBitmap.savePic(ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(mView)));
                    ToastUtils.showShort("保存地址：" + fname);
                }


            }

        };
        mShareAppWindow = new AllocationShareAppWindow(activity);
        // Visibility is set before the listener and content, on a window that is not showing yet.
        mShareAppWindow.setLinkVisible(showLink);
        mShareAppWindow.setSaveVisible(showSave);
        mShareAppWindow.setContent(content);
        mShareAppWindow.setListener(onShareAppWindowClickListener);
    }

    /**
     * Must be called before a save-picture tap for saving to do anything.
     */
    public void setScrollView(ScrollView v) {
        mView = v;
    }

    public void showShare() {
        // Skips a window that is already showing and an activity that is finishing, so repeated
        // calls cannot stack popups. The popup sits at the bottom of the activity's decor view
        // with no offset.
        if (mShareAppWindow != null && !mShareAppWindow.isShowing() && !activity.isFinishing())
            mShareAppWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Also called by showShareAction after every share, so it runs even when the popup was never
     * shown.
     */
    public void dismissShare() {
        if (mShareAppWindow != null && mShareAppWindow.isShowing() && !activity.isFinishing()) {
            mShareAppWindow.dismiss();
            // ShareCancelEvent is posted only when a visible window was actually closed, so copy
            // and cancel clicks can post it twice.
            EventBus.getDefault().post(new ShareCancelEvent());
        }
        // Runs whether or not a window was closed, so each dismissal clears the stored
        // ShareAction's callback.
        releaseRes();

    }

    /**
     * Inflates an inline share panel instead of a popup, wiring its items to the same
     * showShareAction, copy and dismiss logic. Item visibility depends on which client apps are
     * installed.
     */
    public View createShareScrollView(final Context mContext, boolean isShowCancel, String share_url, String title, String content, String img_url) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.share_third_view, null);

        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_view_popup_share_app_cancel);
        final LinearLayout tv_url = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_url);
        final LinearLayout tv_qzone = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_qzone);
        final LinearLayout tv_weibo = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_weibo);
        final LinearLayout tv_qq = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_qq);
        final LinearLayout tv_wechat = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_wechat);
        final LinearLayout tv_circle = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_circle);
        final LinearLayout tv_savePic = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_save_pic);

        // The copy-link item is always hidden here, so its listener below never receives taps from
        // this panel.
        tv_url.setVisibility(View.GONE);
        // Installed-app checks hide the targets that cannot be reached: WeChat and Moments
        // together, QQ and Qzone together, and Weibo on its own.
        if (!AppCheckUtils.isWeixinAvilible(ZalveRioApplication.getInstance())) {
            tv_wechat.setVisibility(View.GONE);
            tv_circle.setVisibility(View.GONE);
        }
        if (!AppCheckUtils.isQQClientAvailable(ZalveRioApplication.getInstance())) {
            tv_qzone.setVisibility(View.GONE);
            tv_qq.setVisibility(View.GONE);
        }
        if (!AppCheckUtils.isWeiBoClientAvailable(ZalveRioApplication.getInstance())) {
            tv_weibo.setVisibility(View.GONE);
        }

        if (!isShowCancel) {
            tv_cancel.setVisibility(View.GONE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Cancel and save-picture post ShareCancelEvent, while every other item, copy-link
                // included, posts ShareEvent before the switch acts on it.
                if (id == R.id.tv_view_popup_share_app_cancel || id == R.id.ll_view_popup_share_save_pic) {
                    EventBus.getDefault().post(new ShareCancelEvent());
                } else {
                    EventBus.getDefault().post(new ShareEvent());
                }
                switch (v.getId()) {
                    case R.id.ll_view_popup_share_app_wechat:
                        mShareAction = showShareAction(SHARE_MEDIA.WEIXIN, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_circle:
                        mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_qq:
                        mShareAction = showShareAction(SHARE_MEDIA.QQ, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_qzone:
                        mShareAction = showShareAction(SHARE_MEDIA.QZONE, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_weibo:
                        mShareAction = showShareAction(SHARE_MEDIA.SINA, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_url:
                        copy((content == null ? "" : content) + share_url);
                        ToastUtils.showShort("已复制到剪贴板");
                        dismissShare();
                        break;
                    case R.id.ll_view_popup_share_save_pic:
                        if (mView != null) {
                           // The item is disabled for 5000 ms so repeated taps cannot start
                           // overlapping saves; the delayed action turns it back on.
                           tv_savePic.setEnabled(false);
                            tv_savePic.postDelayed(() -> {
                                    if(tv_savePic != null){
                                        tv_savePic.setEnabled(true);
                                    }

                            }, 5000);

                            // The capture runs on the UI thread; compressing and writing the image
                            // run on the application executor. The toast is posted back through
                            // mView, so it runs on the UI thread.
                            ((BaseActivity) mContext).showLoadingDialog("正在保存图片...");
                            // The view is drawn to a bitmap here on the UI thread, because a
                            // background thread may not touch the view. mContext must be a
                            // BaseActivity, or the cast above throws ClassCastException.
                            final Bitmap shot = ScrollBitmap.getBitmapByView(mView);
                            // Only compression and the file write run on the application executor.
                            // Because the bitmap is captured first, later changes to the view do
                            // not affect the saved image.
                            ZalveRioApplication.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ScrollBitmap.savePic(ScrollBitmap.compressImage(shot));
                                    // Posting through mView puts the toast and the loading-dialog
                                    // dismissal back on the UI thread after the write finishes.
                                    mView.post(() -> {
                                        ToastUtils.showShort("已保存到手机相册");
                                        ((BaseActivity) mContext).hideLoadingDialog();
                                    });
                                }
                            });


                        }
                        break;
                    case R.id.tv_view_popup_share_app_cancel:
                        dismissShare();
                        break;
                }
            }
        };
        tv_cancel.setOnClickListener(clickListener);
        tv_circle.setOnClickListener(clickListener);
        tv_qq.setOnClickListener(clickListener);
        tv_qzone.setOnClickListener(clickListener);
        tv_url.setOnClickListener(clickListener);
        tv_wechat.setOnClickListener(clickListener);
        tv_weibo.setOnClickListener(clickListener);
        tv_savePic.setOnClickListener(clickListener);
        return v;
    }

    /**
     * Detaching the callback stops a finished or abandoned ShareAction from reaching the listener,
     * and with it the WebView. Nulling the field lets the next click store a fresh action.
     */
    private void releaseRes() {
        if (mShareAction != null) {
            mShareAction.setCallback(null);
            mShareAction = null;
        }
    }

    /**
     * 实现文本复制功能
     *
     * @param content
     */
    public void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // trim removes leading and trailing whitespace, so a content that ends in a space directly
        // before the link keeps that space, while outer whitespace is dropped.
        cmb.setText(content.trim());
    }

    /**
     * Replaces the default toast-and-JavaScript listener for every share started after this call;
     * shares already started keep the listener they were given.
     */
    public void setListener(UMShareListener listener) {
        this.listener = listener;
    }

    /**
     * Public entry for the version with visibility flags; like the other create methods it returns
     * this, so showShare can be chained.
     */
    public AllocationShareHelper createActivityShareWindow(String share_url, String title, String content, String img_url, boolean showLink, boolean showSave) {
        createShareWindow(share_url, title, content, img_url, showLink, showSave);
        return this;
    }

}
