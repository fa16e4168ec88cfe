/*
 * Builds a social share panel for an Activity, either as a ShareAppWindow popup or as an inflated
 * view, and sends the chosen platform's share through Umeng's ShareAction. A caller first builds
 * the panel with one of the create methods, whose click listeners capture the share URL, title,
 * text and image URL, and then calls showShare to show the popup at the bottom of the window. Each
 * platform click posts a ShareEvent on the default EventBus and calls showShareAction, which
 * shares either the stored bitmap or a web link and then closes the panel. Share results come back
 * through the listener field, which shows a toast and, when a WebView and callback name were
 * given, calls that JavaScript function in the page.
 */
package com.zalverio.store.common.helper;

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
import com.zalverio.store.widget.popup.ShareAppWindow;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

/**
 * @project ZalveRio.
 * @package com.zalverio.store.common.helper.
 * @documentation 分享帮助类
 */
public class ShareHelper {

    /**
     * When this is non-null, every share sends this bitmap as an image instead of a web link, and
     * the passed title, text, URL and image URL are not used.
     */
    protected Bitmap bt;
    /**
     * Name of a JavaScript function that the default listener calls in wv after a share result;
     * only the two createWebShareWindow methods set it.
     */
    private String webCallback;
    protected Activity activity;
    /**
     * Holds the action from the last platform click; releaseRes clears its callback and sets it to
     * null.
     */
    protected ShareAction mShareAction;
    /**
     * Each createShareWindow call creates a new window that replaces the previous one; showShare
     * and dismissShare do nothing while this is null.
     */
    protected ShareAppWindow mShareAppWindow;
    protected WebView wv;
    /**
     * The save-picture entries capture this view's full content as a long screenshot, and they do
     * nothing while it is null.
     */
    protected ScrollView mView;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Same as new ShareHelper(activity); the Builder adds no other settings.
     */
    public static ShareHelper create(Activity activity) {
        return builder(activity).build();
    }

    public static ShareHelper.Builder builder(Activity activity) {
        return new ShareHelper.Builder(activity);
    }

    public Bitmap getBitmap() {
        return bt;
    }

    public void setBitmap(Bitmap bt) {
        this.bt = bt;
    }

    /**
     * Keeps the WebView and callback name so the listener can report the share result to the page,
     * then builds the popup with the window's default link and save-picture visibility.
     */
    public ShareHelper createWebShareWindow(WebView wv, final String share_url, final String title, final String content, final String img_url, final String webCallback) {
        this.wv = wv;
        this.webCallback = webCallback;
        createShareWindow(share_url, title, content, img_url);
        return this;
    }

    /**
     * Works like createWebShareWindow, but sets the copy-link entry's visibility from showLink and
     * always hides the save-picture entry.
     */
    public ShareHelper createWebShareWindowShowLink(WebView wv, final String share_url, final String title, final String content, final String img_url, final String webCallback, boolean showLink) {
        this.wv = wv;
        this.webCallback = webCallback;
        createShareWindow(share_url, title, content, img_url, showLink, false);
        return this;
    }

    public ShareHelper createActivityShareWindow(final String share_url, final String title, final String content, final String img_url) {
        createShareWindow(share_url, title, content, img_url);
        return this;
    }

    /**
     * The local mShareAction hides the field of the same name; callers store the returned action
     * in the field. With a bitmap set, the action carries only that image; otherwise it carries
     * the text, an image and a UMWeb link card. Both paths call dismissShare once share returns,
     * so the panel is closed straight after each platform click.
     */
    protected ShareAction showShareAction(SHARE_MEDIA mSHARE_MEDIA, final String share_url, final String title, final String content, final String img_url) {
        ShareAction mShareAction;
        if (bt != null) {
            // Only the SINA platform gets a fixed leading text along with the image.
            if (SHARE_MEDIA.SINA == mSHARE_MEDIA) {
                mShareAction = new ShareAction(activity)
                        .setPlatform(mSHARE_MEDIA)
                        .setCallback(listener)
                        .withText("孩宝学院:");
            } else {
                mShareAction = new ShareAction(activity)
                        .setPlatform(mSHARE_MEDIA)
                        .setCallback(listener);
            }

            mShareAction.withMedia(new UMImage(activity, bt));
            mShareAction.share();

            dismissShare();
        } else {
            // Empty or null content falls back to the URL, so content "" makes both the message
            // text and the card description equal to share_url.
            String text = content;
            if (TextUtils.isEmpty(content)) {
                text = share_url;
            }
            mShareAction = new ShareAction(activity)
                    .setPlatform(mSHARE_MEDIA)
                    .setCallback(listener)
                    .withText(text);

            UMWeb mediaUrl = new UMWeb(share_url);
            mediaUrl.setTitle(title);
            mediaUrl.setDescription(text);

            // When the image URL is missing, the app launcher icon is used for both the attached
            // image and the link card thumbnail.
            if (!TextUtils.isEmpty(img_url)) {
                mShareAction.withMedia(new UMImage(activity, img_url));
                mediaUrl.setThumb(new UMImage(activity, img_url));
            } else {
                mShareAction.withMedia(new UMImage(activity, R.mipmap.ic_launcher));
                mediaUrl.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
            }
            // The link card is added after the image, so the action carries both media.
            mShareAction.withMedia(mediaUrl);
            mShareAction.share();

            dismissShare();
        }
        return mShareAction;
    }

    /**
     * Builds a new popup whose listener captures the four share values, so later clicks always
     * share these values. bt, mView and the result listener are still read when the click happens.
     */
    protected void createShareWindow(final String share_url, final String title, final String content, final String img_url) {
        ShareAppWindow.OnShareAppWindowClickListener mOnBottomShareDialogClickListener = new ShareAppWindow.OnShareAppWindowClickListener() {
            @Override
            public void onCircleClick() {
                // The ShareEvent is posted before the share starts, on every platform click.
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, share_url, title, content, img_url);
            }

            @Override
            public void onWechatClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN, share_url, title, content, img_url);
            }

            @Override
            public void onQQClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QQ, share_url, title, content, img_url);
            }

            @Override
            public void onWeiboClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.SINA, share_url, title, content, img_url);
            }

            @Override
            public void onQzoneClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QZONE, share_url, title, content, img_url);
            }

            @Override
            public void onUrlClick() {
                // For EventBus subscribers, copying the link counts as a cancelled share.
                EventBus.getDefault().post(new ShareCancelEvent());
                // Null content is copied as empty text. The URL is appended with no separator.
                String text = content == null ? "" : content;
                copy(text + share_url);
                ToastUtils.showShort("已复制到剪贴板");
                dismissShare();
            }

            @Override
            public void onCancelClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                dismissShare();
            }

            // The screenshot is captured, compressed and written on the calling thread, and the
            // popup stays open afterwards.
            @Override
            public void onSavePicClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                if (mView != null) {
                    String path = ScrollBitmap.savePic(ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(mView)));
                    ToastUtils.showShort("保存地址：" + path);
                }
            }
        };
        mShareAppWindow = new ShareAppWindow(activity);
        // Link and save-picture visibility stay at whatever ShareAppWindow uses by default.
        mShareAppWindow.setListener(mOnBottomShareDialogClickListener);
    }

    /**
     * Uses the same listener as the four-argument overload, but shows or hides the link and
     * save-picture entries from the two flags before the listener is set.
     */
    protected void createShareWindow(final String share_url, final String title, final String content, final String img_url, boolean showLink, boolean showSave) {
        ShareAppWindow.OnShareAppWindowClickListener mOnBottomShareDialogClickListener = new ShareAppWindow.OnShareAppWindowClickListener() {
            @Override
            public void onCircleClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, share_url, title, content, img_url);
            }

            @Override
            public void onWechatClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN, share_url, title, content, img_url);
            }

            @Override
            public void onQQClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QQ, share_url, title, content, img_url);
            }

            @Override
            public void onWeiboClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.SINA, share_url, title, content, img_url);
            }

            @Override
            public void onQzoneClick() {
                EventBus.getDefault().post(new ShareEvent());
                mShareAction = showShareAction(SHARE_MEDIA.QZONE, share_url, title, content, img_url);
            }

            @Override
            public void onUrlClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                String text = content == null ? "" : content;
                copy(text + share_url);
                ToastUtils.showShort("已复制到剪贴板");
                dismissShare();
            }

            @Override
            public void onCancelClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                dismissShare();
            }

            @Override
            public void onSavePicClick() {
                EventBus.getDefault().post(new ShareCancelEvent());
                if (mView != null) {
                    String path = ScrollBitmap.savePic(ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(mView)));
                    ToastUtils.showShort("保存地址：" + path);
                }
            }
        };
        mShareAppWindow = new ShareAppWindow(activity);
        mShareAppWindow.setLinkVisible(showLink);
        mShareAppWindow.setSaveVisible(showSave);
        mShareAppWindow.setListener(mOnBottomShareDialogClickListener);
    }

    public void setScrollView(ScrollView v) {
        this.mView = v;
    }

    /**
     * Shows the popup anchored to the bottom of the activity's decor view. It needs a create
     * method to have run first, and it does nothing if the popup is already showing or the
     * activity is finishing.
     */
    public void showShare() {
        if (mShareAppWindow != null && !mShareAppWindow.isShowing() && !activity.isFinishing()) {
            mShareAppWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * ShareCancelEvent is posted only when a showing popup is actually closed, but releaseRes runs
     * on every call. When showShareAction calls this, releaseRes sets the field to null before the
     * click handler assigns the returned action to it, so the field still holds that action
     * afterwards.
     */
    public void dismissShare() {
        if (mShareAppWindow != null && mShareAppWindow.isShowing() && !activity.isFinishing()) {
            mShareAppWindow.dismiss();
            EventBus.getDefault().post(new ShareCancelEvent());
        }
        releaseRes();
    }

    /**
     * 创建分享面板View，保存图片时生成ScrollView的长截图
     */
    public View createShareScrollView(final Context mContext, boolean isShowCancel, final String share_url, final String title, final String content, final String img_url) {
        // The view is inflated with no parent, so the caller must add the returned view to a
        // layout.
        View v = LayoutInflater.from(mContext).inflate(R.layout.share_third_view, null);
        TextView tv_cancel = v.findViewById(R.id.tv_view_popup_share_app_cancel);
        LinearLayout tv_url = v.findViewById(R.id.ll_view_popup_share_app_url);
        LinearLayout tv_qzone = v.findViewById(R.id.ll_view_popup_share_app_qzone);
        LinearLayout tv_weibo = v.findViewById(R.id.ll_view_popup_share_app_weibo);
        LinearLayout tv_qq = v.findViewById(R.id.ll_view_popup_share_app_qq);
        LinearLayout tv_wechat = v.findViewById(R.id.ll_view_popup_share_app_wechat);
        LinearLayout tv_circle = v.findViewById(R.id.ll_view_popup_share_app_circle);
        LinearLayout tv_savePic = v.findViewById(R.id.ll_view_popup_share_save_pic);

        // This panel always hides the copy-link row.
        tv_url.setVisibility(View.GONE);

        // Each platform row is hidden when its client check fails; the WEIXIN check hides both the
        // WEIXIN and WEIXIN_CIRCLE rows, and the QQ check hides both the QQ and QZONE rows.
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

        View.OnClickListener mOnShareViewScrollClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                // Cancel and save-picture post ShareCancelEvent; any other row, including
                // copy-link, posts ShareEvent before its action runs.
                if (i == R.id.tv_view_popup_share_app_cancel || i == R.id.ll_view_popup_share_save_pic) {
                    EventBus.getDefault().post(new ShareCancelEvent());
                } else {
                    EventBus.getDefault().post(new ShareEvent());
                }
                switch (v.getId()) {
                    case R.id.tv_view_popup_share_app_cancel:
                        dismissShare();
                        break;
                    case R.id.ll_view_popup_share_app_circle:
                        mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_wechat:
                        mShareAction = showShareAction(SHARE_MEDIA.WEIXIN, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_url:
                        String text = content == null ? "" : content;
                        copy(text + share_url);
                        ToastUtils.showShort("已复制到剪贴板");
                        dismissShare();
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
                    case R.id.ll_view_popup_share_save_pic:
                        if (mView != null) {
                            // The row is disabled for 5 seconds (5 * 1000 ms) so that repeated
                            // taps cannot start overlapping saves; the delayed task enables it
                            // again.
                            tv_savePic.setEnabled(false);
                            tv_savePic.postDelayed(() -> {
                                if (tv_savePic != null) {
                                    tv_savePic.setEnabled(true);
                                }
                            }, 5 * 1000);
                            // The capture runs on the UI thread and the file write on the app
                            // executor. The toast is posted back through mView, and mContext must
                            // be a BaseActivity for the dialog casts.
                            ((BaseActivity) mContext).showLoadingDialog("正在保存图片...");
                            // The bitmap is taken before the task is queued, so the background
                            // task works only on this fixed image.
                            final Bitmap shot = ScrollBitmap.getBitmapByView(mView);
                            ZalveRioApplication.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ScrollBitmap.savePic(ScrollBitmap.compressImage(shot));
                                    mView.post(() -> {
                                        ToastUtils.showShort("已保存到手机相册");
                                        ((BaseActivity) mContext).hideLoadingDialog();
                                    });
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // One listener serves every row and branches on the clicked view's id.
        tv_cancel.setOnClickListener(mOnShareViewScrollClickListener);
        tv_circle.setOnClickListener(mOnShareViewScrollClickListener);
        tv_qq.setOnClickListener(mOnShareViewScrollClickListener);
        tv_qzone.setOnClickListener(mOnShareViewScrollClickListener);
        tv_url.setOnClickListener(mOnShareViewScrollClickListener);
        tv_wechat.setOnClickListener(mOnShareViewScrollClickListener);
        tv_weibo.setOnClickListener(mOnShareViewScrollClickListener);
        tv_savePic.setOnClickListener(mOnShareViewScrollClickListener);

        return v;
    }

    /**
     * Removes the result listener from the last action and drops the reference, so that action no
     * longer holds this helper through the anonymous listener.
     */
    private void releaseRes() {
        if (mShareAction != null) {
            mShareAction.setCallback(null);
            mShareAction = null;
        }
    }

    /**
     * Leading and trailing whitespace is trimmed before the text goes to the clipboard, so content
     * " Hi" with share_url "u" gives " Hiu", which is copied as "Hiu".
     */
    protected void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * The default result listener is created together with the object and applies to every share
     * unless setListener replaces it; onStart does nothing.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort(R.string.share_success);
            // With webCallback "onShared", the page runs onShared({'result':'success'}). Nothing
            // is sent to the page when either the callback name or wv is missing.
            if (!TextUtils.isEmpty(webCallback) && wv != null) {
                wv.loadUrl("javascript:" + webCallback + "({'result':'success'});");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort(R.string.share_fail);
            if (!TextUtils.isEmpty(webCallback) && wv != null) {
                wv.loadUrl("javascript:" + webCallback + "({'result':'failure'});");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // A cancelled share reports 'failure' to the page, the same as an error.
            ToastUtils.showShort(R.string.share_cancel);
            if (!TextUtils.isEmpty(webCallback) && wv != null) {
                wv.loadUrl("javascript:" + webCallback + "({'result':'failure'});");
            }
        }
    };

    /**
     * showShareAction reads this field each time it builds an action, so a replacement takes
     * effect for shares started afterwards. The replacement also takes over the toasts and page
     * callback that the default listener provided.
     */
    public void setListener(UMShareListener listener) {
        this.listener = listener;
    }

    /**
     * wv and webCallback are not cleared here, so a page callback set by an earlier web create
     * call still fires for shares from this window.
     */
    public ShareHelper createActivityShareWindow(String share_url, String title, String content, String img_url, boolean showLink, boolean showSave) {
        createShareWindow(share_url, title, content, img_url, showLink, showSave);
        return this;
    }

    /**
     * Holds only the activity; each build call returns a new helper.
     */
    public static final class Builder {
        Activity activity;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public ShareHelper build() {
            return new ShareHelper(activity);
        }
    }

}
