/*
 * Shows a share image whose height follows its aspect ratio, an optional QR code, and, once the
 * image has loaded, a share layout pinned to the bottom of the image. The host sets the image URL,
 * QR content and task status through setters before initData runs. Status 3 skips creating the
 * share helper, so no share layout is ever added. The image size comes from the URL's w and h
 * query parameters, and the share layout is added from the image loader's completion callback. The
 * helper's bitmap is recycled when the fragment is destroyed.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseFragment;
import com.google.zxing.WriterException;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.helper.CollegeShareHelper;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;
import com.zalverio.store.ui.scan.ScanUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.UMShareListener;

/**
 * 分享页
 */
public class CollegeShareFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {

    /**
     * Frame that holds the image; the share layout is added into it with bottom gravity once the
     * image has loaded.
     */
    @BindView(R.id.rl_content)
    FrameLayout llContent;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.rl_share)
    View rl_share;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    private String shareImageUrl;
    private String qrCodePath;
    private int task_id;
    private int taskStatus;
    private CollegeShareHelper mShareHelper;
    private View shareLayout;


    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        // Reuses the host activity's presenter instead of creating one, so the host must expose a
        // CollegeArticleContract.Presenter.
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_share;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public void bindEvent() {
    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        // Status 3 leaves mShareHelper and shareLayout null; addShareLayout and onDestroy both
        // check for null before using them.
        if (taskStatus != 3) {
            mShareHelper = CollegeShareHelper.create(mContext);
            shareLayout = mShareHelper.createShareScrollViewForShareBitmap(mContext, false, null, null, null, null);
            shareLayout.setBackground(new ColorDrawable(Color.parseColor("#f7f7f7")));
            mShareHelper.setScrollView(scrollView);
            // On this path the host must be a CollegeArticleWebActivity, or the cast throws
            // ClassCastException.
            UMShareListener listener = ((CollegeArticleWebActivity) mContext).getListener();
            mShareHelper.setListener(listener);
        }
        if (!TextUtils.isEmpty(qrCodePath)) {
            try {
                // The QR bitmap is 120 dp square, and rl_share keeps its layout-defined visibility
                // unless encoding succeeds.
                Bitmap bitmap = ScanUtils.create(qrCodePath, DimenUtils.dp2px(120));
                iv_qrcode.setImageBitmap(bitmap);
                rl_share.setVisibility(View.VISIBLE);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        getWidthAndHeightFromUrl(shareImageUrl);

    }

    /**
     * 获取参数
     *
     * @param shareImageUrl
     */
    private void getWidthAndHeightFromUrl(final String shareImageUrl) {
        Uri uri = Uri.parse(shareImageUrl);

        String w = uri.getQueryParameter("w");
        String h = uri.getQueryParameter("h");

        final int wInt = NumberFormatterUtils.parseInt(w);
        final int hInt = NumberFormatterUtils.parseInt(h);
        // If either dimension parses to 0, no ratio is known, so the image loads at the view's own
        // layout size.
        if (wInt == 0 || hInt == 0) {
            ImageLoadUtils.loadImage(shareImageUrl, ivContent, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    addShareLayout();
                }
            });
        } else {
            // Posted so that it runs after layout, when getMeasuredWidth returns the real width.
            ivContent.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
                    int measuredWidth = ivContent.getMeasuredWidth();
                    // The height keeps the w:h ratio at the measured width. For example, a width
                    // of 1080 px with w=750 and h=1334 gives 1080*1334/750 = 1920.96, which is
                    // cast to 1920.
                    float calculateHeight = ((float) measuredWidth * 1.0f * (float) hInt / (float) wInt * 1.0f);
                    // A zero result ends here without loading the image, so the share layout is
                    // not added either.
                    if (calculateHeight == 0) return;
                    layoutParams.height = (int) calculateHeight;


                    ivContent.setLayoutParams(layoutParams);
                    ImageLoadUtils.loadImage(shareImageUrl, ivContent, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            addShareLayout();
                        }
                    });
                }
            });
        }
    }

    /**
     * 图片加载后，在底部添加分享布局
     */
    private void addShareLayout() {
        if (shareLayout != null && llContent != null) {
            // Wrap-content size and bottom gravity place the share layout over the lower edge of
            // the image frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            llContent.addView(shareLayout, params);
        }
    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }


    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }


    @Override
    public void onDestroy() {
        // Recycles the helper's generated bitmap before the base teardown; the isRecycled check
        // keeps it from being recycled twice.
        if (mShareHelper != null) {
            Bitmap mBitmap = mShareHelper.getBitmap();
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        }
        super.onDestroy();
    }

    @Override
    public void setNextButtonEnable() {

    }

}
