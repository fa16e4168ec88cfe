/*
 * Fills a share page with a book, a group-buy offer or a book list, then captures the whole scroll
 * view as a bitmap and hands it to the share helper. Which of the three is shown depends on which
 * serializable extra arrived in the intent. Each image load (gallery pictures, list cover and the
 * QR code) reports to setBitmap whether it completes or fails, and all of them advance the shared
 * count currentTotal. When the count equals the expected total, the capture runs and the progress
 * overlay is hidden. A long press on the QR image decodes its bitmap off the UI thread and opens
 * the decoded text in a web view.
 */
package com.zalverio.store.ui.share;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.Result;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.listener.SimpleTarget;
import com.zalverio.store.ui.scan.ScanUtils;
import com.zalverio.store.ui.share.contract.QRcodeContract;
import com.zalverio.store.ui.share.presenter.QRcodePresenterImpl;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ScrollBitmap;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.ObservableScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The presenter comes from onSetPresent, and its view contract is this activity.
 */
public class QRcodeActivity extends UBaseActivity<QRcodeContract.Presenter> implements QRcodeContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.sv_qr)
    ObservableScrollView mSvQr;
    @BindView(R.id.riv_photo)
    SimpleDraweeView mRivPhoto;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R.id.tv_list_book_name)
    TextView mTvListBookName;
    @BindView(R.id.iv_pic_book_list)
    ImageView mIvPicBookList;
    @BindView(R.id.tv_book_text)
    TextView mTvBookText;
    @BindView(R.id.tv_author_name)
    TextView mTvAuthorName;
    @BindView(R.id.tv_suit_age)
    TextView mTvSuitAge;
    @BindView(R.id.iv_group_time_pic)
    ImageView mIvGroupTimePic;
    @BindView(R.id.tv_group_state)
    TextView mTvGroupState;
    @BindView(R.id.tv_group_time)
    TextView mTvGroupTime;
    @BindView(R.id.rl_group_by)
    RelativeLayout mRlGroupBy;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_price_old)
    TextView mTvPriceOld;
    @BindView(R.id.iv_pic_a)
    ImageView mIvPicA;
    @BindView(R.id.iv_pic_b)
    ImageView mIvPicB;
    @BindView(R.id.tv_book_content)
    TextView mTvBookContent;
    @BindView(R.id.iv_weixin_pic)
    ImageView mIvWeixinPic;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_book_list)
    LinearLayout mLlBookList;
    @BindView(R.id.ll_books_group)
    LinearLayout ll_books_group;


    /**
     * Holds the share component view built by mShareHelper in initView.
     */
    @BindView(R.id.share_content)
    RelativeLayout shareContentView; // 分享组件内容

    /**
     * Overlay that swallows touches in bindEvent until setBitmap hides it after the last expected
     * image has reported.
     */
    @BindView(R.id.progressbar_layout)
    View progressbarLayout;

    /**
     * Created in initView. It receives the captured page bitmap in setBitmap, and that bitmap is
     * read back in onDestroy.
     */
    private ShareHelper mShareHelper;
    /**
     * At most one of these three is expected per intent. If several are present, each matching
     * block in initData runs in order, and the later one decides the visibility and the title.
     */
    private GroupGoods mStoreBean;
    private GroupGoods mGroupBy;
    private BooklistResponse.Booklist mBooklist;
    /**
     * Set only when the QR target in setQrImage receives a bitmap. The long-press handler decodes
     * this bitmap.
     */
    private Bitmap qr_bitmap;

    /**
     * Counts finished image loads, successful or failed, across every call to setBitmap. It is
     * never reset, so all loads started for this page share it.
     */
    private int currentTotal = 0;


    @Override
    public int onSetLayoutId() {
        return R.layout.share_act_qrcode;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public QRcodeContract.Presenter onSetPresent() {
        return new QRcodePresenterImpl(this);
    }

    /**
     * Releases the captured share bitmap after the base teardown. The QR bitmap reference is only
     * dropped here, not recycled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qr_bitmap != null && !qr_bitmap.isRecycled()) {
            qr_bitmap = null;
        }
        Bitmap mBitmap = mShareHelper.getBitmap();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Posting defers the resize until after layout, when getHeight is measured. The width is
        // then set to the height, making the image square.
        mIvPicA.post(() -> {
            LinearLayout.LayoutParams mLpObs = (LinearLayout.LayoutParams) mIvPicA.getLayoutParams();
            mLpObs.width = mIvPicA.getHeight();
            mIvPicA.setLayoutParams(mLpObs);
        });
        mIvPicB.post(() -> {
            LinearLayout.LayoutParams mLpObs = (LinearLayout.LayoutParams) mIvPicB.getLayoutParams();
            mLpObs.width = mIvPicB.getHeight();
            mIvPicB.setLayoutParams(mLpObs);
        });
        // Must run before any load reaches setBitmap, which checks mShareHelper before handing
        // over the capture.
        mShareHelper = ShareHelper.create(this);

        /*** 为分享辅助类添加分享组件 **/
        View view = mShareHelper.createShareScrollView(this, false, null, null, null, null);

        shareContentView.addView(view);

        // Tells the helper which scroll view the page content lives in.
        mShareHelper.setScrollView(mSvQr);
    }

    @Override
    public void initData() {
        // Any exception while filling the views, such as from a null field or an unparsable time,
        // is logged here. Setup then ends, and the remaining views stay as laid out.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mStoreBean = (GroupGoods) extras.getSerializable("share_from_books");
                mGroupBy = (GroupGoods) extras.getSerializable("share_from_group_by");
                mBooklist = (BooklistResponse.Booklist) extras.getSerializable("share_from_book_list");

                // The empty-string prefix turns a null logo or name into the text "null" rather
                // than passing null on.
                mRivPhoto.setImageURI("" + ZalveRioApplication.getLibraryBaseInfo().getStore_info().getLogo());
                mTvStoreName.setText("" + ZalveRioApplication.getLibraryBaseInfo().getStore_info().getName());

                if (mStoreBean != null) {
                    ll_books_group.setVisibility(View.VISIBLE);
                    mRlGroupBy.setVisibility(View.GONE);
                    mLlBookList.setVisibility(View.GONE);
                    mNbv.setmCenterText("分享童书二维码");
                    initStoreView();
                }

                if (mGroupBy != null) {
                    ll_books_group.setVisibility(View.VISIBLE);
                    mRlGroupBy.setVisibility(View.VISIBLE);
                    mLlBookList.setVisibility(View.GONE);
                    mNbv.setmCenterText("分享团购二维码");
                    initGroupByView();
                }

                if (mBooklist != null) {
                    ll_books_group.setVisibility(View.GONE);
                    mRlGroupBy.setVisibility(View.GONE);
                    mLlBookList.setVisibility(View.VISIBLE);
                    mNbv.setmCenterText("分享书单二维码");
                    initBooklistView();
                }

            }
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    /**
     * Fills the book layout. Authorship reads "by A & D" when both names are set, "by A" or "by D"
     * when only one is set, and is hidden when neither is set. For example, author "X" with an
     * empty drawer gives "by X".
     */
    private void initStoreView() {
        mTvBookText.setText("" + mStoreBean.getGoods_name());
        String autor_name_string = "";
        String autor_name = mStoreBean.getAuthor_name();
        String drawer_name = mStoreBean.getDrawer_name();
        if (autor_name != null && !autor_name.equals("")) {
            autor_name_string = "by " + autor_name;
            if (drawer_name != null && !drawer_name.equals("")) {
                autor_name_string += " & " + drawer_name;
            }
        } else if (drawer_name != null && !drawer_name.equals("")) {
            autor_name_string = "by " + drawer_name;
        } else {
            mTvAuthorName.setVisibility(View.GONE);
        }
        mTvAuthorName.setText(autor_name_string);

        if (mStoreBean.getRecommend_age() != null && !mStoreBean.getRecommend_age().equals("")) {
            mTvSuitAge.setText("适合" + mStoreBean.getRecommend_age() + "阅读");
        } else {
            mTvSuitAge.setVisibility(View.GONE);
        }

        // Shows the shop price as current and the market price as the struck-through old price.
        mTvPrice.setText("" + mStoreBean.getShop_price());
        mTvPriceOld.setText("" + mStoreBean.getMarket_price());
        mTvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // The expected image count is the number of gallery images shown (at most two) plus one
        // for the QR code. Two gallery images give 3. None gives 1, so only the QR load triggers the capture.
        List<String> get_share_imgs = mStoreBean.getGallery();
        int totalpic = Math.min(get_share_imgs.size(), 2) + 1;
        // Two or more gallery images fill both slots with the first two. One image fills slot A
        // and hides B. None leaves A visible but unloaded and hides B.
        if (get_share_imgs.size() > 0 && get_share_imgs.size() >= 2) {
            setViewImage(get_share_imgs.get(0), mIvPicA, totalpic);
            setViewImage(get_share_imgs.get(1), mIvPicB, totalpic);
        } else if (get_share_imgs.size() > 0 && get_share_imgs.size() == 1) {
            setViewImage(get_share_imgs.get(0), mIvPicA, totalpic);
            mIvPicB.setVisibility(View.GONE);
        } else {
            mIvPicA.setVisibility(View.VISIBLE);
            mIvPicB.setVisibility(View.GONE);
        }

        /** 图书分享文案 */
        mTvBookContent.setText("" + mStoreBean.getShare().getContent());

        /** 二维码*/
        setQrImage(mStoreBean.getShare_qrcode(), totalpic);
    }

    /**
     * Same layout as the book view, but the price shown is the group price, the brief is the share
     * text, and a status line is added.
     */
    private void initGroupByView() {

        mTvBookText.setText("" + mGroupBy.getGoods_name());
        String autor_name_string = "";
        String autor_name = mGroupBy.getAuthor_name();
        String drawer_name = mGroupBy.getDrawer_name();
        if (autor_name != null && !autor_name.equals("")) {
            autor_name_string = "by " + autor_name;
            if (drawer_name != null && !drawer_name.equals("")) {
                autor_name_string += " & " + drawer_name;
            }
        } else if (drawer_name != null && !drawer_name.equals("")) {
            autor_name_string = "by " + drawer_name;
        } else {
            mTvAuthorName.setVisibility(View.GONE);
        }
        mTvAuthorName.setText(autor_name_string);

        if (mGroupBy.getRecommend_age() != null && !mGroupBy.getRecommend_age().equals("")) {
            mTvSuitAge.setText("适合" + mGroupBy.getRecommend_age() + "阅读");
        } else {
            mTvSuitAge.setVisibility(View.GONE);
        }

        mTvPrice.setText("" + mGroupBy.getGroup_price());
        mTvPriceOld.setText("" + mGroupBy.getMarket_price());
        mTvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Status "4" shows the end time and hides the clock icon. Status "5" shows the start time
        // with the icon. Any other status leaves the status views as laid out. The times are whole
        // seconds, so 1 becomes 1000 ms before formatting.
        if (mGroupBy.getStatus().equals("4")) {
            mIvGroupTimePic.setVisibility(View.GONE);
            mTvGroupState.setText("正在团购中...");
            long end_tiemstamp = Long.parseLong(mGroupBy.getEnd_time()) * 1000;
            String end_time = TimeUtil.getTime(end_tiemstamp, new SimpleDateFormat("MM月dd日 HH:mm"));
            mTvGroupTime.setText("(" + end_time + "结束)");

        } else if (mGroupBy.getStatus().equals("5")) {
            mIvGroupTimePic.setVisibility(View.VISIBLE);
            mTvGroupState.setText("团购即将开始");
            long end_tiemstamp = Long.parseLong(mGroupBy.getStart_time()) * 1000;
            String start_time = TimeUtil.getTime(end_tiemstamp, new SimpleDateFormat("MM月dd日 HH:mm"));
            mTvGroupTime.setText("(" + start_time + "开团)");

        }

        List<String> get_share_imgs = mGroupBy.getGallery();
        int totalpic = Math.min(get_share_imgs.size(), 2) + 1;
        if (get_share_imgs.size() > 0 && get_share_imgs.size() >= 2) {
            setViewImage(get_share_imgs.get(0), mIvPicA, totalpic);
            setViewImage(get_share_imgs.get(1), mIvPicB, totalpic);
        } else if (get_share_imgs.size() > 0 && get_share_imgs.size() == 1) {
            setViewImage(get_share_imgs.get(0), mIvPicA, totalpic);
            mIvPicB.setVisibility(View.GONE);
        } else {
            mIvPicA.setVisibility(View.VISIBLE);
            mIvPicB.setVisibility(View.GONE);
        }

        /** 图书分享文案 */
        mTvBookContent.setText("" + mGroupBy.getGoods_brief());

        /** 二维码*/
        setQrImage(mGroupBy.getShare_qrcode(), totalpic);

    }

    /**
     * A book list has one cover plus the QR code, so two loads are expected.
     */
    private void initBooklistView() {
        ll_books_group.setVisibility(View.GONE);
        mTvListBookName.setText(mBooklist.getName());
        int totalpic = 2;
        mIvPicBookList.setVisibility(View.VISIBLE);
        setViewImage(mBooklist.getPic(), mIvPicBookList, totalpic);
        mIvPicA.setVisibility(View.GONE);
        mIvPicB.setVisibility(View.GONE);
        /** 图书分享文案 */
        mTvBookContent.setText("" + mBooklist.getBrief());

        /** 二维码*/
        setQrImage(mBooklist.getShare_qrcode(), totalpic);
    }

    /**
     * The count advances when a load completes or fails, so a failed image does not keep the
     * capture waiting.
     */
    private void setViewImage(String imgUrl, final ImageView img,
                              final int totalpic) {
        // Both callbacks report to setBitmap, so each call adds exactly one to the count unless
        // the load never finishes.
        ImageLoader.getInstance().displayImage(imgUrl, img,
                OptionsUtil.share_img, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        img.setImageBitmap(loadedImage);
                        setBitmap(totalpic);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        setBitmap(totalpic);
                    }

                });
    }

    /**
     * First shows the QR image through ImageLoadUtils. After 500 ms it loads the same URL again
     * into a target, so the bitmap itself can be kept in qr_bitmap. Only this second load advances
     * the count.
     */
    private void setQrImage(String url, final int totalpic) {

        ImageLoadUtils.loadImageTarget(mContext, url, mIvWeixinPic);

        mIvWeixinPic.postDelayed(new Runnable() {
            @Override
            public void run() {
                Target target = new SimpleTarget() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap,
                                               Picasso.LoadedFrom from) {
                        // Skips the update, including its count, once the view reference has been
                        // cleared.
                        if (mIvWeixinPic != null) {
                            qr_bitmap = bitmap;
                            mIvWeixinPic.setImageBitmap(bitmap);
                            setBitmap(totalpic);
                        }

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        setBitmap(totalpic);
                    }
                };
                ImageLoadUtils.loadImageTarget(mContext, url, target);
            }
        }, 500);
    }

    /**
     * 设置分享图
     */
    private void setBitmap(int total) {
        // Uses equality, so the capture and the hiding of the overlay happen once, when the count
        // first reaches the total. If a load never reports, the overlay stays up.
        currentTotal++;
        if (currentTotal == total && mSvQr != null) {
            // Queues the capture on the scroll view rather than running it inside the load
            // callback. The overlay below is hidden right away, before the queued capture runs.
            mSvQr.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mSvQr != null && mShareHelper != null) {
                            mShareHelper
                                    .setBitmap(ScrollBitmap.getBitmapByView(mSvQr));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            progressbarLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindEvent() {

        // Returning false leaves the long press unconsumed. With no QR bitmap yet, only a short
        // error toast is shown.
        mIvWeixinPic.setOnLongClickListener(view1 -> {
            if (null == qr_bitmap) {
                ToastUtils.showShort("二维码错误");
            } else {
                checkhasQr(qr_bitmap);
            }
            return false;
        });
        // Returning true consumes every touch, so the page underneath cannot be used while
        // loading.
        progressbarLayout.setOnTouchListener((v, e) -> true);
    }

    /**
     * 解析二维码
     */
    private void checkhasQr(final Bitmap bt) {

        // Decoding runs on a new thread so the UI is not blocked. The result is then handled back
        // on the UI thread.
        new Thread(() -> {
            Result result = ScanUtils.parseQRcodeBitmap(bt, false);
            runOnUiThread(() -> {
                if (null != result) {
                    String strResult = result.toString();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("it_url", strResult);
                    // The title is added only when the cached store info exists. Otherwise the web
                    // view gets just the URL.
                    if (null != ConstantCache.mCurrentStoreSetInfo) {
                        mBundle.putString("it_title", ConstantCache.mCurrentStoreSetInfo.getStore_name());
                    }
                    turnToAct(WebViewActivity.class, mBundle);
                } else {
                    ToastUtils.showShort("二维码错误");
                }
            });
        }).start();

    }

    @Override
    public void onClick(View v) {

    }
}
