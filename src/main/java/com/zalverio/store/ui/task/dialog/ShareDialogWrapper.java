/*
 * Builds the share UI for a screen and sends each platform choice through a confirmation dialog
 * before a share starts. The createActivityShareWindow methods build an AllocationShareAppWindow
 * whose callbacks lead to createShareConfirmDialog, while the createShareScrollView methods
 * inflate a standalone share panel, hide entries whose client apps are missing, and dispatch
 * clicks by view id. The confirm dialog maps a SHARE_TYPE_* code to a SHARE_MEDIA value, posts a
 * ShareEvent and stores the result of showShareAction in the inherited mShareAction. Shared state
 * lives in fields inherited from AllocationShareHelper (activity, mShareAppWindow, mShareAction,
 * mView and bt), which these methods read and overwrite. Copy-link and save-picture actions skip
 * the dialog, and save-picture captures mView on the main thread and writes the file on the app
 * executor.
 */
package com.zalverio.store.ui.task.dialog;

import android.graphics.Bitmap;
import android.app.Activity;
import android.content.Context;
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
import com.zalverio.store.widget.dialog.AndroidAlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.moor.imkf.eventbus.EventBus;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享包装类
 * 外部只需要调用这个类的方法就可以调用分享功能
 */
public class ShareDialogWrapper extends AllocationShareHelper {
    /**
     * Type codes passed to createShareConfirmDialog, which maps each one to a SHARE_MEDIA target.
     * The switch there has no default, so any other value starts no share and posts no event.
     */
    public static final int SHARE_TYPE_WEIXIN_CIRCLE = 0;
    public static final int SHARE_TYPE_WEIXIN        = 1;
    public static final int SHARE_TYPE_QQ            = 2;
    public static final int SHARE_TYPE_SINA          = 3;
    public static final int SHARE_TYPE_QZONE         = 4;
    /**
     * Static shortcut for the constructor, so a caller can chain a create call straight into one
     * of the createActivityShareWindow methods.
     */
    public static ShareDialogWrapper create(Activity activity){
        return new ShareDialogWrapper(activity);
    }

    /**
     * Hands the activity to the superclass. Its inherited activity field is the context for the
     * share window and every confirm dialog built here.
     */
    public ShareDialogWrapper(Activity activity){
        super(activity);
    }
    /**
     * 分享图片
     * @param share_url
     * @param title
     * @param content
     * @param img_url
     */
    public ShareDialogWrapper createActivityShareWindow(final String share_url, final String title, final String content,
                                                        final String img_url) {
        // Only builds and stores mShareAppWindow; nothing in this method shows it. Returning this
        // lets the caller chain the next call on the same wrapper.
        createShareWindow(share_url,title,content,img_url);
        return this;
    }
    /**
     * 分享图片-隐藏保存图片选项
     * @param share_url
     * @param title
     * @param content
     * @param img_url
     */
    public ShareDialogWrapper createActivityShareWindow2(final String share_url, final String title, final String content,
                                                        final String img_url) {
        // Same as the four-argument createActivityShareWindow, except the window is built by
        // createShareWindow2, which hides the save-picture entry.
        createShareWindow2(share_url,title,content,img_url);
        return this;
    }

    /**
     * 分享视频
     * @param share_url
     * @param title
     * @param content
     * @param img_url
     * @param video_url
     */
    public ShareDialogWrapper createActivityShareWindow(final String share_url, final String title, final String content,
                                                        final String img_url,final String video_url) {
        // Video overload: the extra video_url is carried through to the six-argument
        // createShareConfirmDialog and from there to showShareAction.
        createShareWindow(share_url,title,content,img_url,video_url);
        return this;
    }

    /**
     * Wires each platform callback to a confirm dialog for its type, so no share begins until the
     * user taps that dialog's button. The four arguments are captured by the anonymous listener
     * and used whenever a callback fires.
     */
    protected void createShareWindow(final String share_url, final String title, final String content, final String img_url) {
        AllocationShareAppWindow.OnShareAppWindowClickListener shareWindowListener = new AllocationShareAppWindow.OnShareAppWindowClickListener() {

            @Override
            public void onCircleClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN_CIRCLE,share_url,title,content,img_url);
            }

            @Override
            public void onWechatClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN,share_url,title,content,img_url);
            }

            @Override
            public void onQQClick() {
                createShareConfirmDialog(SHARE_TYPE_QQ,share_url,title,content,img_url);
            }

            @Override
            public void onWeiboClick() {
                createShareConfirmDialog(SHARE_TYPE_SINA,share_url,title,content,img_url);
            }

            @Override
            public void onQzoneClick() {
                createShareConfirmDialog(SHARE_TYPE_QZONE,share_url,title,content,img_url);
            }

            @Override
            public void onUrlClick() {
                // A null content is turned into "" so the copied text is never prefixed with the
                // word null. With content "abc" and share_url "xyz", the clipboard gets "abcxyz",
                // with no separator between them.
                String temp = content == null ? "" : content;

                copy(temp + share_url);
                ToastUtils.showShort("已复制到剪贴板");
                dismissShare();
            }

            @Override
            public void onCancelClick() {
                dismissShare();
            }
            // In this window, save-picture only closes the share UI; no image is captured or saved
            // on this path.
            @Override
            public void onSavePicClick() {
                dismissShare();
            }
        };
        // Each call replaces any earlier mShareAppWindow. Content and listener are set on the new
        // window before any caller can show it.
        mShareAppWindow = new AllocationShareAppWindow(activity);
        mShareAppWindow.setContent(content);
        mShareAppWindow.setListener(shareWindowListener);
    }

    /**
     * Same as the four-argument createShareWindow, except every platform callback passes video_url
     * on to the six-argument createShareConfirmDialog.
     */
    protected void createShareWindow(final String share_url, final String title, final String content, final String img_url,final String video_url) {
        AllocationShareAppWindow.OnShareAppWindowClickListener shareWindowListener = new AllocationShareAppWindow.OnShareAppWindowClickListener() {

            @Override
            public void onCircleClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN_CIRCLE,share_url,title,content,img_url,video_url);
            }

            @Override
            public void onWechatClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN,share_url,title,content,img_url,video_url);
            }

            @Override
            public void onQQClick() {
                createShareConfirmDialog(SHARE_TYPE_QQ,share_url,title,content,img_url,video_url);
            }

            @Override
            public void onWeiboClick() {
                createShareConfirmDialog(SHARE_TYPE_SINA,share_url,title,content,img_url,video_url);
            }

            @Override
            public void onQzoneClick() {
                createShareConfirmDialog(SHARE_TYPE_QZONE,share_url,title,content,img_url,video_url);
            }

            @Override
            public void onUrlClick() {
                // Same null guard as the picture window: content null gives just share_url on the
                // clipboard.
                String temp = content == null ? "" : content;

                copy(temp + share_url);
                ToastUtils.showShort("已复制到剪贴板");
                dismissShare();
            }

            @Override
            public void onCancelClick() {
                dismissShare();
            }
            @Override
            public void onSavePicClick() {
                dismissShare();
            }
        };
        mShareAppWindow = new AllocationShareAppWindow(activity);
        mShareAppWindow.setContent(content);
        mShareAppWindow.setListener(shareWindowListener);
    }

    /**
     * Inflates a self-contained share panel for the caller to embed and returns it without showing
     * it. One listener serves all eight entries and tells them apart by view id. Platform choices
     * go through createShareConfirmDialog, and save-picture writes a capture of mView to storage.
     */
    public View createShareScrollView(final Context mContext, boolean isShowCancel, final String share_url, final String title, final String content, final String img_url) {
        // Inflating with a null root means the layout's root LayoutParams are dropped; the
        // caller's container decides the panel's size.
        View v = LayoutInflater.from(mContext).inflate(R.layout.share_third_view, null);
        final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_view_popup_share_app_cancel);
        final LinearLayout tv_url = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_url);
        final LinearLayout tv_qzone = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_qzone);
        final LinearLayout tv_weibo = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_weibo);
        final LinearLayout tv_qq = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_qq);
        final LinearLayout tv_wechat = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_wechat);
        final LinearLayout tv_circle = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_circle);
        final LinearLayout tv_savePic = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_save_pic);
        //去除复制URL功能
        tv_url.setVisibility(View.GONE);

        // One installed-client check controls two entries: a missing WeChat client hides both the
        // WeChat and Moments items, and a missing QQ client hides both QQ and Qzone.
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

        // When isShowCancel is false, the cancel entry is hidden and so can't reach dismissShare
        // through this panel.
        if(!isShowCancel){
            tv_cancel.setVisibility(View.GONE);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();
                // The event is posted before the switch runs. Cancel and save-picture post
                // ShareCancelEvent, and every other id posts ShareEvent. A platform click
                // therefore posts one ShareEvent here and, if the user confirms, another from
                // createShareConfirmDialog.
                if(id ==R.id.tv_view_popup_share_app_cancel || id==R.id.ll_view_popup_share_save_pic ){
                    EventBus.getDefault().post(new ShareCancelEvent());
                }else{
                    EventBus.getDefault().post(new ShareEvent());
                }
                switch (v.getId()) {
                    case R.id.ll_view_popup_share_app_circle:
                        createShareConfirmDialog(SHARE_TYPE_WEIXIN_CIRCLE,share_url,title,content,img_url);
                        break;
                    case R.id.ll_view_popup_share_app_qq:
                        createShareConfirmDialog(SHARE_TYPE_QQ,share_url,title,content,img_url);
                        break;
                    case R.id.ll_view_popup_share_app_qzone:
                        createShareConfirmDialog(SHARE_TYPE_QZONE,share_url,title,content,img_url);
                        break;
                    case R.id.ll_view_popup_share_app_url:
                        String temp = content == null ? "" : content;

                        copy(temp + share_url);
                        ToastUtils.showShort("已复制到剪贴板");
                        dismissShare();
                        break;
                    case R.id.ll_view_popup_share_app_wechat:
                        createShareConfirmDialog(SHARE_TYPE_WEIXIN,share_url,title,content,img_url);
                        break;
                    case R.id.ll_view_popup_share_app_weibo:
                        createShareConfirmDialog(SHARE_TYPE_SINA,share_url,title,content,img_url);
                        break;
                    case R.id.ll_view_popup_share_save_pic:
                        // With mView null the save is skipped entirely, although ShareCancelEvent
                        // has already been posted above.
                        if (mView != null) {
                            // Blocks repeat taps for 5000 ms (5 seconds), long enough to keep a
                            // second capture and save from starting on top of the first. The
                            // posted runnable then re-enables the entry.
                            tv_savePic.setEnabled(false);
                            tv_savePic.postDelayed(()->{
                                if (tv_savePic != null){
                                    tv_savePic.setEnabled(true);
                                }
                            },5000);
                            // The capture runs on the main thread; compression and file save run
                            // on the app executor. The toast is posted to mView so it runs on the
                            // main thread. mContext must be a BaseActivity, or the casts throw
                            // ClassCastException.
                            ((BaseActivity)mContext).showLoadingDialog("正在保存图片...");
                            final Bitmap shot = ScrollBitmap.getBitmapByView(mView);
                            ZalveRioApplication.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Compression runs before the save, so the stored file is the
                                    // compressed copy of the captured bitmap.
                                    ScrollBitmap.savePic(ScrollBitmap.compressImage(shot));
                                    mView.post(()->{
                                        ToastUtils.showShort("已保存到手机相册");
                                        ((BaseActivity)mContext).hideLoadingDialog();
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
        // All entries share one listener, including hidden ones; a GONE view receives no taps, so
        // hidden platforms can't trigger a share.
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
    //分享-不能保存图片
    protected void createShareWindow2(final String share_url, final String title, final String content, final String img_url) {
        // Same listener as the four-argument createShareWindow; this variant differs only in
        // hiding the save-picture entry before the listener is attached.
        AllocationShareAppWindow.OnShareAppWindowClickListener shareWindowListener = new AllocationShareAppWindow.OnShareAppWindowClickListener() {

            @Override
            public void onCircleClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN_CIRCLE,share_url,title,content,img_url);
            }

            @Override
            public void onWechatClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN,share_url,title,content,img_url);
            }

            @Override
            public void onQQClick() {
                createShareConfirmDialog(SHARE_TYPE_QQ,share_url,title,content,img_url);
            }

            @Override
            public void onWeiboClick() {
                createShareConfirmDialog(SHARE_TYPE_SINA,share_url,title,content,img_url);
            }

            @Override
            public void onQzoneClick() {
                createShareConfirmDialog(SHARE_TYPE_QZONE,share_url,title,content,img_url);
            }

            @Override
            public void onUrlClick() {
                String temp = content == null ? "" : content;

                copy(temp + share_url);
                ToastUtils.showShort("已复制到剪贴板");
                dismissShare();
            }

            @Override
            public void onCancelClick() {
                dismissShare();
            }
            @Override
            public void onSavePicClick() {
                dismissShare();
            }
        };
        mShareAppWindow = new AllocationShareAppWindow(activity);
        // The save entry is hidden before content and listener are set, so onSavePicClick is not
        // reachable from a visible entry in this window.
        mShareAppWindow.setSaveVisible(false);
        mShareAppWindow.setContent(content);
        mShareAppWindow.setListener(shareWindowListener);
    }
    /**
     * Shows a one-button notice about returning to the app after sharing to earn rewards. The
     * share itself starts only from that button's click handler, keyed by type.
     */
    private void createShareConfirmDialog(final int type, final String share_url, final String title, final String content, final String img_url){
        AndroidAlertDialog dialogNormal = DialogManager.getInstance().createAndroidDialogNormal(activity,
                new String[]{"提示", "分享成功后选择“返回孩宝学院”才能获得孩宝币和积分哦。"},
                new String[]{"我知道了"},
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every case posts ShareEvent and then calls showShareAction. Its result
                        // replaces any previous mShareAction, so only the most recent share action
                        // is kept.
                        switch (type){
                            case SHARE_TYPE_WEIXIN_CIRCLE:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE,share_url,title,content,img_url);
                                break;
                            case SHARE_TYPE_WEIXIN:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN,share_url,title,content,img_url);
                                break;
                            case SHARE_TYPE_QQ:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.QQ,share_url,title,content,img_url);
                                break;
                            case SHARE_TYPE_SINA:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.SINA,share_url,title,content,img_url);
                                break;
                            case SHARE_TYPE_QZONE:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.QZONE,share_url,title,content,img_url);
                                break;
                        }
                    }
                });
        // The dialog is marked non-cancelable before it is shown; the confirm button is the only
        // path to the share handler.
        dialogNormal.setCancelable(false);
        dialogNormal.show();
    }
    /**
     * Video variant of the confirm dialog; identical except that video_url is passed to
     * showShareAction.
     */
    private void createShareConfirmDialog(final int type, final String share_url, final String title, final String content, final String img_url,final String video_url){
        AndroidAlertDialog dialogNormal = DialogManager.getInstance().createAndroidDialogNormal(activity,
                new String[]{"提示", "分享成功后选择“返回孩宝学院”才能获得孩宝币和积分哦。"},
                new String[]{"我知道了"},
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (type){
                            case SHARE_TYPE_WEIXIN_CIRCLE:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE,share_url,title,content,img_url,video_url);
                                break;
                            case SHARE_TYPE_WEIXIN:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN,share_url,title,content,img_url,video_url);
                                break;
                            case SHARE_TYPE_QQ:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.QQ,share_url,title,content,img_url,video_url);
                                break;
                            case SHARE_TYPE_SINA:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.SINA,share_url,title,content,img_url,video_url);
                                break;
                            case SHARE_TYPE_QZONE:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.QZONE,share_url,title,content,img_url,video_url);
                                break;
                        }
                    }
                });
        // Same order as the picture dialog: non-cancelable first, then shown.
        dialogNormal.setCancelable(false);
        dialogNormal.show();
    }

    //分享bitmap
    public View createShareScrollViewForShareBitmap(final Context mContext, boolean isShowCancel, final String share_url, final String title, final String content, final String img_url) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.share_third_view, null);
        final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_view_popup_share_app_cancel);
        final LinearLayout tv_url = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_url);
        final LinearLayout tv_qzone = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_qzone);
        final LinearLayout tv_weibo = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_weibo);
        final LinearLayout tv_qq = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_qq);
        final LinearLayout tv_wechat = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_wechat);
        final LinearLayout tv_circle = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_circle);
        final LinearLayout tv_savePic = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_save_pic);
        //去除复制URL功能
        tv_url.setVisibility(View.GONE);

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

        if(!isShowCancel){
            tv_cancel.setVisibility(View.GONE);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With mView null, any click on this panel is ignored, cancel included.
                if (mView != null) {
                    // The tapped entry stays disabled for 5000 ms. Each entry has its own timer,
                    // so tapping a different entry during that time still works.
                    v.setEnabled(false);
                    v.postDelayed(()->v.setEnabled(true),5000);
                    ZalveRioApplication.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // bt is assigned only while it is null, so only the first click that
                            // finds it null captures mView and shows the loading dialog. Later
                            // clicks reuse it and go straight to the dispatch.
                            if (bt == null) {
                                mView.post(()->((BaseActivity)mContext).showLoadingDialog("正在保存图片..."));
                                bt = ScrollBitmap.getBitmapByView(mView);
                            }
                            // Posted to mView so the UI work runs on the main thread after any
                            // capture. hideLoadingDialog is called on every click, including
                            // clicks where no loading dialog was shown.
                            mView.post(()->{
                                ((BaseActivity)mContext).hideLoadingDialog();
                                switch (v.getId()) {
                                    case R.id.ll_view_popup_share_app_circle:
                                        createShareConfirmDialog(SHARE_TYPE_WEIXIN_CIRCLE,share_url,title,content,img_url);
                                        break;
                                    case R.id.ll_view_popup_share_app_qq:
                                        createShareConfirmDialog(SHARE_TYPE_QQ,share_url,title,content,img_url);
                                        break;
                                    case R.id.ll_view_popup_share_app_qzone:
                                        createShareConfirmDialog(SHARE_TYPE_QZONE,share_url,title,content,img_url);
                                        break;
                                    case R.id.ll_view_popup_share_app_url:
                                        // Same null guard and concatenation as the other copy
                                        // paths: content null copies share_url alone.
                                        String temp = content == null ? "" : content;
                                        copy(temp + share_url);
                                        ToastUtils.showShort("已复制到剪贴板");
                                        dismissShare();
                                        break;
                                    case R.id.ll_view_popup_share_app_wechat:
                                        createShareConfirmDialog(SHARE_TYPE_WEIXIN,share_url,title,content,img_url);
                                        break;
                                    case R.id.ll_view_popup_share_app_weibo:
                                        createShareConfirmDialog(SHARE_TYPE_SINA,share_url,title,content,img_url);
                                        break;
                                    case R.id.ll_view_popup_share_save_pic:
                                        // Save-picture captures mView again instead of using bt,
                                        // on the UI thread, and compresses and saves on the app
                                        // executor.
                                        final Bitmap shot = ScrollBitmap.getBitmapByView(mView);
                                        // No loading dialog is shown for this save; only the
                                        // finishing toast is posted back to mView after the
                                        // compressed image is written.
                                        ZalveRioApplication.getExecutor().execute(()->{
                                            ScrollBitmap.savePic(ScrollBitmap.compressImage(shot));
                                            mView.post(()->ToastUtils.showShort("已保存到手机相册"));
                                        });
                                        break;
                                    case R.id.tv_view_popup_share_app_cancel:
                                        // Even cancel reaches dismissShare only after the executor
                                        // round trip above, not directly on the tap.
                                        dismissShare();
                                        break;
                                }
                            });
                        }
                    });
                }
            }
        };
        // The same eight entries share this listener; the id switch inside the posted runnable
        // decides the action.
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
}
