/*
 * Builds the sharing UI for college content: either a ShareAppWindow popup or an inflated row of
 * platform buttons. Each platform tap opens a confirmation dialog, and that dialog's button starts
 * the share through showShareAction with the matching SHARE_MEDIA value. The SHARE_TYPE constants
 * are what carry the chosen platform from the click handlers into that dialog's switch. Platform
 * rows are hidden when AppCheckUtils reports the client as not installed, and taps post ShareEvent
 * or ShareCancelEvent on the default EventBus. The save-picture paths turn mView into a bitmap,
 * hand compression and saving to the application executor, and post toasts and dialog changes back
 * through mView.
 */
package com.zalverio.store.common.helper;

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
import com.zalverio.store.widget.popup.ShareAppWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/**
 * 学院分享
 *
 */

public class CollegeShareHelper extends ShareHelper {
    /**
     * Share type codes that every click handler passes to createShareConfirmDialog, whose switch
     * maps each one to a SHARE_MEDIA value; for example, 2 selects SHARE_MEDIA.QQ. A value outside
     * 0 to 4 makes the dialog button do nothing.
     */
    public static final int SHARE_TYPE_WEIXIN_CIRCLE = 0;
    public static final int SHARE_TYPE_WEIXIN = 1;
    public static final int SHARE_TYPE_QQ = 2;
    public static final int SHARE_TYPE_SINA = 3;
    public static final int SHARE_TYPE_QZONE = 4;

    /**
     * Passes the activity up to the parent; createShareWindow and createShareConfirmDialog later
     * use it as the host of the popup window and the dialog.
     */
    public CollegeShareHelper(Activity activity) {
        super(activity);
    }

    /**
     * Static factory that does the same as the constructor, so a caller can chain
     * createActivityShareWindow onto it.
     */
    public static CollegeShareHelper create(Activity activity) {
        return new CollegeShareHelper(activity);
    }


    /**
     * 创建点击按钮分享
     *
     * @param share_url
     * @param title
     * @param content
     * @param img_url
     */
    @Override
    public CollegeShareHelper createActivityShareWindow(final String share_url, final String title, final String content, final String img_url) {
        // Builds and wires mShareAppWindow without showing it; returning this lets the caller
        // chain further calls.
        createShareWindow(share_url, title, content, img_url);
        return this;
    }


    /**
     * 创建点击按钮分享
     *
     * @param share_url
     * @param title
     * @param content
     * @param img_url
     */
    public CollegeShareHelper createActivityShareWindow2(final String share_url, final String title, final String content, final String img_url) {
        // Same as createActivityShareWindow, except that the window it builds has its save-picture
        // entry hidden.
        createShareWindow2(share_url, title, content, img_url);
        return this;
    }

    @Override
    protected void createShareWindow(final String share_url, final String title, final String content, final String img_url) {

        // Each platform callback only opens the confirmation dialog; the share itself starts only
        // when that dialog's button is pressed.
        ShareAppWindow.OnShareAppWindowClickListener onShareAppWindowClickListener = new ShareAppWindow.OnShareAppWindowClickListener() {
            @Override
            public void onCircleClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN_CIRCLE, share_url, title, content, img_url);
            }

            @Override
            public void onWechatClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN, share_url, title, content, img_url);
            }

            @Override
            public void onQQClick() {
                createShareConfirmDialog(SHARE_TYPE_QQ, share_url, title, content, img_url);
            }

            @Override
            public void onWeiboClick() {
                createShareConfirmDialog(SHARE_TYPE_SINA, share_url, title, content, img_url);
            }

            @Override
            public void onQzoneClick() {
                createShareConfirmDialog(SHARE_TYPE_QZONE, share_url, title, content, img_url);
            }

            @Override
            public void onUrlClick() {
                // The copied text is content followed directly by share_url with no separator:
                // content abc and share_url u give abcu, and a null content adds the literal text
                // null.
                String copyStr = "";
                copyStr = copyStr + content;
                copyStr = copyStr + share_url;
                copy(copyStr);
                ToastUtils.showShort("已复制到剪贴板");
                dismissShare();
            }

            @Override
            public void onCancelClick() {
                dismissShare();
            }

            @Override
            public void onSavePicClick() {
                // In this window, save picture does nothing beyond closing the share UI.
                dismissShare();
            }
        };

        // Each call replaces mShareAppWindow with a fresh window, so taps are handled by the
        // listener built above, which captures this call's share arguments.
        mShareAppWindow = new ShareAppWindow(activity);
        mShareAppWindow.setListener(onShareAppWindowClickListener);

    }

    @Override
    public View createShareScrollView(final Context mContext, boolean isShowCancel, final String share_url, final String title, final String content, final String img_url) {

        // Inflated without a parent, so the returned view is not attached anywhere yet; all eight
        // buttons come from the same share_third_view layout.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.share_third_view, null);
        TextView tv_cancel = (TextView) v
                .findViewById(R.id.tv_view_popup_share_app_cancel);
        LinearLayout tv_url = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_url);
        LinearLayout tv_qzone = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_qzone);
        LinearLayout tv_weibo = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_weibo);
        LinearLayout tv_qq = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_qq);
        LinearLayout tv_wechat = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_wechat);
        LinearLayout tv_circle = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_circle);

        LinearLayout tv_savePic = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_save_pic);


        // The copy-link row is hidden here whatever apps are installed, although it still receives
        // the click listener below.
        tv_url.setVisibility(View.GONE);

        // A missing WeChat client hides both the chat and moments rows, and a missing QQ client
        // hides both the QQ and Qzone rows, so no visible platform button leads to an uninstalled
        // client.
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

                int viewId = v.getId();
                // Cancel and save picture post ShareCancelEvent, and every other tap posts
                // ShareEvent before the switch runs; a platform tap therefore posts one ShareEvent
                // now and a second one when the confirmation dialog button is pressed.
                if (viewId == R.id.tv_view_popup_share_app_cancel || viewId == R.id.ll_view_popup_share_save_pic) {
                    EventBus.getDefault().post(new ShareCancelEvent());
                } else {
                    EventBus.getDefault().post(new ShareEvent());
                }
                switch (viewId) {
                    case R.id.tv_view_popup_share_app_cancel:
                        dismissShare();
                        break;
                    case R.id.ll_view_popup_share_app_circle:
                        createShareConfirmDialog(SHARE_TYPE_WEIXIN_CIRCLE, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_qq:
                        createShareConfirmDialog(SHARE_TYPE_QQ, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_qzone:
                        createShareConfirmDialog(SHARE_TYPE_QZONE, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_url:
                        String copyStr = "";
                        copyStr = copyStr + content;
                        copyStr = copyStr + share_url;
                        copy(copyStr);
                        ToastUtils.showShort("已复制到剪贴板");
                        dismissShare();
                        break;
                    case R.id.ll_view_popup_share_app_wechat:
                        createShareConfirmDialog(SHARE_TYPE_WEIXIN, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_app_weibo:
                        createShareConfirmDialog(SHARE_TYPE_SINA, share_url, title, content, img_url);
                        break;
                    case R.id.ll_view_popup_share_save_pic:
                        // When mView is null, a save tap does nothing beyond the ShareCancelEvent
                        // already posted.
                        if (mView != null) {
                            // The save row stays disabled for 5000 ms, so repeated taps during
                            // that time fire no click and cannot start overlapping saves.
                            tv_savePic.setEnabled(false);
                            tv_savePic.postDelayed(() -> {
                                if (tv_savePic != null) {
                                    tv_savePic.setEnabled(true);
                                }
                            }, 5000);
                            // The capture runs on the UI thread; compression and saving run on
                            // the executor. The toast is posted to mView so it runs on the UI thread.
                            ((BaseActivity) mContext).showLoadingDialog("正在保存图片...");
                            // The bitmap is taken before the task is queued, so later changes to
                            // mView do not alter the image that gets saved.
                            final Bitmap shot = ScrollBitmap.getBitmapByView(mView);
                            ZalveRioApplication.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ScrollBitmap.savePic(ScrollBitmap.compressImage(shot));
                                    // hideLoadingDialog here closes the dialog opened before the
                                    // capture, and it runs only after savePic has returned.
                                    mView.post(() -> {
                                        ToastUtils.showShort("已保存到手机相册");
                                        ((BaseActivity) mContext).hideLoadingDialog();
                                    });
                                }
                            });
                        }
                        break;
                }
            }
        };

        // A single listener serves all eight rows and picks the action by view id.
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
     * Builds the same listener as createShareWindow, then hides the save-picture entry on the new
     * window; onSavePicClick still only closes the share UI.
     */
    protected void createShareWindow2(final String share_url, final String title, final String content, final String img_url) {

        ShareAppWindow.OnShareAppWindowClickListener onShareAppWindowClickListener = new ShareAppWindow.OnShareAppWindowClickListener() {
            @Override
            public void onCircleClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN_CIRCLE, share_url, title, content, img_url);
            }

            @Override
            public void onWechatClick() {
                createShareConfirmDialog(SHARE_TYPE_WEIXIN, share_url, title, content, img_url);
            }

            @Override
            public void onQQClick() {
                createShareConfirmDialog(SHARE_TYPE_QQ, share_url, title, content, img_url);
            }

            @Override
            public void onWeiboClick() {
                createShareConfirmDialog(SHARE_TYPE_SINA, share_url, title, content, img_url);
            }

            @Override
            public void onQzoneClick() {
                createShareConfirmDialog(SHARE_TYPE_QZONE, share_url, title, content, img_url);
            }

            @Override
            public void onUrlClick() {
                String copyStr = "";
                copyStr = copyStr + content;
                copyStr = copyStr + share_url;
                copy(copyStr);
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

        mShareAppWindow = new ShareAppWindow(activity);
        mShareAppWindow.setSaveVisible(false);

        mShareAppWindow.setListener(onShareAppWindowClickListener);

    }

    /**
     * 显示分享弹框
     *
     * @param type
     * @param share_url
     * @param title
     * @param content
     * @param img_url
     */
    private void createShareConfirmDialog(final int type, final String share_url, final String title
            , final String content, final String img_url) {

        // The dialog shows a fixed title, a fixed hint and a single acknowledge button; the share
        // for the chosen platform starts only from that button's click.
        AndroidAlertDialog dialogNormal = DialogManager.getInstance().createAndroidDialogNormal(activity,
                new String[]{"提示", "分享成功后选择“返回孩宝学院”才能获得孩宝币和积分哦。"}, new String[]{"我知道了"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each case posts ShareEvent and stores the action returned by
                        // showShareAction in mShareAction, replacing any earlier action; a type
                        // outside the five constants leaves both untouched.
                        switch (type) {
                            case SHARE_TYPE_WEIXIN_CIRCLE:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, share_url, title, content, img_url);
                                break;
                            case SHARE_TYPE_WEIXIN:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.WEIXIN, share_url, title, content, img_url);
                                break;
                            case SHARE_TYPE_QQ:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.QQ, share_url, title, content, img_url);
                                break;
                            case SHARE_TYPE_SINA:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.SINA, share_url, title, content, img_url);
                                break;
                            case SHARE_TYPE_QZONE:
                                EventBus.getDefault().post(new ShareEvent());
                                mShareAction = showShareAction(SHARE_MEDIA.QZONE, share_url, title, content, img_url);
                                break;
                        }
                    }
                });
        // Back presses and outside taps cannot dismiss the dialog, so the hint cannot be skipped
        // without pressing the button.
        dialogNormal.setCancelable(false);
        dialogNormal.show();
    }

    /**
     * 获取分享的第三方视图
     *
     * @param mContext
     * @return
     */
    public View createShareScrollViewForShareBitmap(final Context mContext, boolean isShowCancel, final String share_url, final String title, final String content, final String img_url) {

        // Builds the same button row as createShareScrollView, but every tap, cancel included,
        // first makes sure a bitmap of mView is cached in bt on the executor and only then acts on
        // the UI thread; no ShareEvent or ShareCancelEvent is posted here.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.share_third_view, null);
        TextView tv_cancel = (TextView) v
                .findViewById(R.id.tv_view_popup_share_app_cancel);
        LinearLayout tv_url = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_url);
        LinearLayout tv_qzone = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_qzone);
        LinearLayout tv_weibo = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_weibo);
        LinearLayout tv_qq = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_qq);
        LinearLayout tv_wechat = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_wechat);
        LinearLayout tv_circle = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_app_circle);

        LinearLayout tv_savePic = (LinearLayout) v
                .findViewById(R.id.ll_view_popup_share_save_pic);


        tv_url.setVisibility(View.GONE);

        // Row visibility follows the same client checks as in createShareScrollView.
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
            public void onClick(final View v) {

                // When mView is null, every button, cancel included, does nothing.
                if (mView != null) {
                    // Whichever view was tapped, not only save, is disabled for 5000 ms, so repeat
                    // taps on it are ignored while the capture and dispatch run.
                    v.setEnabled(false);
                    v.postDelayed(() -> v.setEnabled(true), 5000);
                    ZalveRioApplication.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {


                            // bt is captured once and reused by later taps; the loading dialog is
                            // posted only when a capture is needed, while the hide in the UI step
                            // runs on every tap.
                            if (bt == null) {
                                mView.post(() -> ((BaseActivity) mContext).showLoadingDialog("正在保存图片..."));
                                bt = ScrollBitmap.getBitmapByView(mView);
                            }

                            // Dispatch waits until the capture has finished, because it is posted
                            // from the executor task after the bitmap step.
                            mView.post(() -> {

                                ((BaseActivity) mContext).hideLoadingDialog();
                                switch (v.getId()) {
                                    case R.id.tv_view_popup_share_app_cancel:
                                        dismissShare();
                                        break;
                                    case R.id.ll_view_popup_share_app_circle:
                                        createShareConfirmDialog(SHARE_TYPE_WEIXIN_CIRCLE, share_url, title, content, img_url);
                                        break;
                                    case R.id.ll_view_popup_share_app_qq:
                                        createShareConfirmDialog(SHARE_TYPE_QQ, share_url, title, content, img_url);
                                        break;
                                    case R.id.ll_view_popup_share_app_qzone:
                                        createShareConfirmDialog(SHARE_TYPE_QZONE, share_url, title, content, img_url);
                                        break;
                                    case R.id.ll_view_popup_share_app_url:
                                        String copyStr = "";
                                        copyStr = copyStr + content;
                                        copyStr = copyStr + share_url;
                                        copy(copyStr);
                                        ToastUtils.showShort("已复制到剪贴板");
                                        dismissShare();
                                        break;
                                    case R.id.ll_view_popup_share_app_wechat:
                                        createShareConfirmDialog(SHARE_TYPE_WEIXIN, share_url, title, content, img_url);
                                        break;
                                    case R.id.ll_view_popup_share_app_weibo:
                                        createShareConfirmDialog(SHARE_TYPE_SINA, share_url, title, content, img_url);
                                        break;
                                    case R.id.ll_view_popup_share_save_pic:
                                        // Save takes a fresh capture of mView rather than reusing
                                        // bt, so it reflects the view's current content; the
                                        // capture stays on the UI thread, compression and saving
                                        // run on the app executor.
                                        final Bitmap shot = ScrollBitmap.getBitmapByView(mView);
                                        // This save shows no loading dialog of its own; the toast
                                        // posted back through mView is the only sign that it
                                        // finished.
                                        ZalveRioApplication.getExecutor().execute(() -> {
                                            ScrollBitmap.savePic(ScrollBitmap.compressImage(shot));
                                            mView.post(() -> ToastUtils.showShort("已保存到手机相册"));
                                        });
                                        break;

                                }
                            });
                        }
                    });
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

}
