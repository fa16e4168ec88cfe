/*
 * Shows the current store's logo, name and QR code inside a scroll view, and lets the user share a
 * snapshot of that view. initData picks a plain ShareHelper, or a CollegeShareHelper when the
 * intent carries an allocation task; in the task case a successful share reports the task through
 * AllocationTaskHelper and closes the screen. initStoreInfo then requests store info, fills the
 * views from ConstantCache.mCurrentStoreSetInfo and loads the QR image, and once that arrives the
 * scroll view is captured as a bitmap and handed to the share helper. Long-pressing the QR image
 * decodes it off the main thread and opens the decoded text in WebViewActivity.
 */
package com.zalverio.store.ui.storeset.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.Result;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.common.helper.CollegeShareHelper;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.scan.ScanUtils;
import com.zalverio.store.ui.storeset.contract.StoreSetQRcodeShareContract;
import com.zalverio.store.ui.storeset.presenter.StoreSetQRcodeSharePresenterImpl;
import com.zalverio.store.ui.task.helper.AllocationTaskHelper;
import com.zalverio.store.utils.ScrollBitmap;
import com.zalverio.store.widget.NavigationBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class StoreSetQRcodeShareActivity extends UBaseActivity<StoreSetQRcodeShareContract.Presenter> implements StoreSetQRcodeShareContract.View {
    @BindView(R.id.share_content)
    LinearLayout shareContentView;
    @BindView(R.id.save_layout)
    ScrollView saveLayout;
    @BindView(R.id.progressbar_layout)
    View progressbarLayout;
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.riv_photo)
    SimpleDraweeView rivPhoto;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.qr_img)
    ImageView qrImg;
    /**
     * Last QR image delivered by the image loader; it stays null until the load completes, and the
     * long-press decoder reads it from here.
     */
    Bitmap qr_bitmap;
    /**
     * Non-null only when the launching intent carried an "it_allocation_task" extra; its
     * allocation_id and task_id are reported after a successful share.
     */
    private AllocationTask mAllocationTask;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_storesetqrcodeshare;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    /**
     * Assigned in initData, so it is null before then; onDestroy reads its bitmap, so initData
     * must have run first.
     */
    private ShareHelper mShareHelper;

    @Override
    public StoreSetQRcodeShareContract.Presenter onSetPresent() {
        return new StoreSetQRcodeSharePresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the reference to the loader's QR bitmap; the share snapshot below is the
        // bitmap that gets recycled.
        if (qr_bitmap != null && !qr_bitmap.isRecycled()) {
            qr_bitmap = null;
        }
        // The helper holds the scroll-view snapshot built in initStoreInfo, and recycling it frees
        // its pixel memory once the screen is gone.
        Bitmap mBitmap = mShareHelper.getBitmap();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        // The extra decides the share mode: absent means a plain share, present means a
        // task-linked share with its own listener.
        mAllocationTask = getIntent().getParcelableExtra("it_allocation_task");
        if (mAllocationTask == null) {
            mShareHelper = ShareHelper.create(this);
            View view = mShareHelper.createShareScrollView(this, false, null, null, null, null);
            shareContentView.addView(view);
            mShareHelper.setScrollView(saveLayout);
        } else {
            mShareHelper = CollegeShareHelper.create(this);
            // A successful share triggers the task report; errors and cancels only show a toast
            // and leave the screen open.
            mShareHelper.setListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // The report runs under the presenter's subscription set; the screen finishes
                    // only when it succeeds, while an error just hides the loading dialog and
                    // keeps the screen open.
                    AllocationTaskHelper.getInstance().doTaskById(mAllocationTask.allocation_id, mAllocationTask.task_id, presenter.getCompositeSubscription(),
                            new AllocationTaskHelper.TaskCallBack() {
                                @Override
                                public void onStart() {
                                    showLoadingDialog();
                                }

                                @Override
                                public void onNext() {
                                    hideLoadingDialog();
                                    finish();
                                }

                                @Override
                                public void onError() {
                                    hideLoadingDialog();
                                }
                            });
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtils.showShort(R.string.share_fail);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastUtils.showShort(R.string.share_cancel);
                }
            });
            // Both branches build the same share view and pass saveLayout to the helper; only the
            // helper class and the listener differ.
            View view = mShareHelper.createShareScrollView(this, false, null, null, null, null);
            shareContentView.addView(view);
            mShareHelper.setScrollView(saveLayout);
        }
        // Runs after the helper exists because the QR load later hands the helper its snapshot.
        initStoreInfo();
    }

    private void initStoreInfo() {
        AllocationTaskHelper.getInstance().getStoreInfo(presenter.getCompositeSubscription(),
                new AllocationTaskHelper.TaskCallBack() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext() {
                        hideLoadingDialog();
                        // The content overlay is shown even when mCurrentStoreSetInfo is null, in
                        // which case the logo, name and QR image stay unfilled.
                        showOverLay("content");
                        if (ConstantCache.mCurrentStoreSetInfo != null) {
                            rivPhoto.setImageURI(ConstantCache.mCurrentStoreSetInfo.getLogo());
                            tvStoreName.setText(ConstantCache.mCurrentStoreSetInfo.getStore_name());
                            // The QR image URL comes from the application's base info rather than
                            // from the store record.
                            ImageLoader.getInstance().displayImage(ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_qrcode(),
                                    qrImg, null, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            qr_bitmap = loadedImage;
                                            if (qrImg != null) {
                                                qrImg.setImageBitmap(loadedImage);
                                                // Posting queues the capture behind the pending view
                                                // updates, so the snapshot of saveLayout includes
                                                // the newly set QR image, logo and name.
                                                rivPhoto.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // Views may already be unbound when the runnable
                                                            // runs, hence the null checks; a failed capture is
                                                            // only logged and leaves the helper without a new
                                                            // snapshot.
                                                            if (saveLayout != null && mShareHelper != null) {
                                                                mShareHelper.setBitmap(ScrollBitmap.getBitmapByView(saveLayout));
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                                // The progress view is hidden only after a
                                                // successful load; a failed QR load leaves it
                                                // showing, because only onLoadingComplete is
                                                // overridden.
                                                if (progressbarLayout != null) {
                                                    progressbarLayout.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError() {
                        hideLoadingDialog();
                        // Retrying from this overlay reruns initStoreInfo through the callback set
                        // in bindEvent.
                        showOverLay("error");
                    }
                });
    }

    @Override
    public void bindEvent() {
        // Returning false leaves the long press unconsumed.
        qrImg.setOnLongClickListener(v -> {
            checkhasQr(qr_bitmap);
            return false;
        });
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                initStoreInfo();
            }
        });
    }

    /**
     * 检查是否包含二维码
     */
    private void checkhasQr(Bitmap bt) {
        // Decoding runs on a new thread to keep the main thread free, and the outcome is posted
        // back with runOnUiThread because navigation and toasts touch the UI.
        new Thread(() -> {
            Result result = ScanUtils.parseQRcodeBitmap(bt, true);
            runOnUiThread(() -> {
                // Navigates only when decoding found a code and store info is cached, since the
                // store name becomes the page title; otherwise the error toast is shown.
                if (result != null && ConstantCache.mCurrentStoreSetInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("it_url", result.toString());
                    bundle.putString("it_title", ConstantCache.mCurrentStoreSetInfo.getStore_name());
                    turnToAct(WebViewActivity.class, bundle);
                } else {
                    ToastUtils.showShort("二维码错误");
                }
            });
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API so its share flow can complete and report
        // back to the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
