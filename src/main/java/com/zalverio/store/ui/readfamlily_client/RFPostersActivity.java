/*
 * Shows promotion posters for one course and lets the user pick, share or save one. initData reads
 * the course ids from the intent, maps the stored account role, fills the user name and avatar,
 * builds the horizontal thumbnail list and asks the presenter for posters. The presenter answers
 * through the View callbacks: onPosterNext fills the shared poster list and loads the first poster
 * and the QR code, and onGetBlurImage sets a blurred background. Tapping a thumbnail updates the
 * adapter's current and last positions, then slides an indicator over the list while the large
 * poster reloads. Long-pressing the poster opens a choice window that asks the presenter to render
 * ll_center, and share or save results return through onShareImageNext and onSaveImageNext.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegePosterResponse;
import com.base.basesdk.data.response.colleage.CollegeQrcodeResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ScreenUtils;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.ui.mine.pop.CollegeChoiceWindow;
import com.zalverio.store.ui.mine.pop.CollegePosterGuideWindow;
import com.zalverio.store.ui.readfamlily_client.contract.RFPostersContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFPostersPresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class RFPostersActivity extends UBaseActivity<RFPostersContract.Presenter> implements RFPostersContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.rl_whole)
    FrameLayout rl_whole;
    @BindView(R.id.fl_container)
    ViewGroup fl_container;
    @BindView(R.id.ll_center)
    ViewGroup ll_center;
    @BindView(R.id.iv_poster)
    ImageView iv_poster;
    @BindView(R.id.iv_icon)
    SimpleDraweeView iv_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.qr_code)
    ImageView mQr_code;
    @BindView(R.id.rv_bottom)
    RecyclerView rv_bottom;
    @BindView(R.id.view_need_offset)
    ViewGroup view_need_offset;
    @BindView(R.id.iv_progress)
    View iv_progress;
    @BindView(R.id.iv_move)
    View iv_move;
    private ShareHelper mShareHelper;
    private CollegeChoiceWindow choicePopWindow;
    private boolean isSetStatusBar;
    private Boolean isFirstLoadBlur = true;
    private String wechat_qr_code;
    private String mBuy_url;
    /**
     * Holds the last QR bitmap delivered by either QR load callback.
     */
    private Bitmap qr_bitmap;
    /**
     * Replaced in configRv before the adapter is built, so the adapter and this field share one
     * list instance and onPosterNext's clear/addAll reach the adapter.
     */
    private ArrayList<String> mPosterList = new ArrayList<>();
    private ImageAdapter mPosterAdapter;
    private LinearLayoutManager layoutManager;
    private OrientationHelper mHorizontalHelper;
    /**
     * At most one slide runs at a time, because doRectAnimate cancels a running one before
     * starting the next.
     */
    private ObjectAnimator mChangeImageAnim;
    /**
     * Thumbnail sizes: an unselected item is drawn 45x60dp and the selected item 41x56dp, in
     * ImageAdapter.showBorderRect.
     */
    private int m60dp = DimenUtils.dp2px(60);
    private int m45dp = DimenUtils.dp2px(45);
    private int m56dp = DimenUtils.dp2px(56);
    private int m41dp = DimenUtils.dp2px(41);
    private int course_id;
    private int periodical_id;
    private CollegePosterGuideWindow collegePosterGuideWindow;
    /**
     * Set in onPosterNext when the guide window is created, and cleared on the first focus gain
     * that shows it.
     */
    private boolean needShowWindow;
    private int mRole;

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_rfc_posters;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFPostersContract.Presenter onSetPresent() {
        return new RFPostersPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        setInnerStatus();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Missing extras default to 1; a course_type of 1 picks the first title and any other
        // value picks the second.
        int course_type = intent.getIntExtra("it_content_type", 1);
        course_id = intent.getIntExtra("it_course_id", 1);
        periodical_id = intent.getIntExtra("it_periodical_id", 1);
        // Stored roles map as 0 to 3, 3 to 2 and 2 to 4, and 1 stays 1; any other value is sent to
        // the presenter unchanged.
        mRole = SharedPreferencesUtils.getIntValue("account_role", 0);
        // map the stored account role to the role expected by the poster request
        if (mRole == 0) mRole = 3;
        else if (mRole == 1) mRole = 1;
        else if (mRole == 3) mRole = 2;
        else if (mRole == 2) mRole = 4;
        // Reads the application's current user directly, so a user must already be set there.
        setUserInfo();
        if (course_type == 1) {
            mNbv.setmCenterText("精品课推广海报");
        } else {
            mNbv.setmCenterText("启蒙课推广海报");
        }
        // Creates the layout manager, adapter and orientation helper that bindEvent, onPosterNext
        // and doRectAnimate all use.
        configRv();
        // When checkHttp fails no request is made, so the list stays empty and no poster or QR
        // code is loaded.
        if (checkHttp()) presenter.getPosters(periodical_id, course_id, mRole);
    }


    private void setUserInfo() {
        User user = ZalveRioApplication.getUser();
        tv_name.setText(user.getUser_name());
        iv_icon.setImageURI(user.getAvatar());

    }

    private void configRv() {
        view_need_offset.setBackground(new ColorDrawable(getResources().getColor(R.color.bg_black_80)));
        rv_bottom.setBackgroundColor(Color.WHITE);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_bottom.setLayoutManager(layoutManager);
        mPosterList = new ArrayList<>();
        mPosterAdapter = new ImageAdapter(mContext, mPosterList);
        rv_bottom.setAdapter(mPosterAdapter);
        // Measures each item's decorated start X, which places the sliding indicator over a
        // thumbnail.
        mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        iv_progress.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void doRectAnimate(int lastIndex, int curIndex) {
        // Cancelling fires onAnimationCancel, which clears the overlay before iv_move is added
        // again.
        if (mChangeImageAnim != null && mChangeImageAnim.isRunning()) mChangeImageAnim.cancel();
        ViewGroupOverlay overlay = rv_bottom.getOverlay();
        // Drawing iv_move in the list's overlay lets it move over the items by translation,
        // outside the list's own layout.
        overlay.add(iv_move);
        View lastView = layoutManager.findViewByPosition(lastIndex);
        View curView = layoutManager.findViewByPosition(curIndex);
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        View lastVisibleItemView = layoutManager.findViewByPosition(lastVisibleItemPosition);
        boolean right = lastIndex < curIndex;
        // findViewByPosition returns null for items that are not laid out, so an off-screen start
        // falls back to -20 when moving right, or to the last visible item's start when moving
        // left.
        int lastStart = right ? -20 : mHorizontalHelper.getDecoratedStart(lastVisibleItemView);
        if (lastView != null) {
            lastStart = mHorizontalHelper.getDecoratedStart(lastView);
        }
        // An off-screen target ends the slide at X 0.
        int curStart = 0;
        if (curView != null) {
            curStart = mHorizontalHelper.getDecoratedStart(curView);
        }
        iv_move.setTranslationX(lastStart * 1.0f);
        // Uses 200 ms per 150 px of distance, so a 300 px move lasts 400 ms; abs keeps leftward
        // moves positive.
        int duration = Math.abs((int) (((curStart - lastStart) / 150f) * 200));
        Log.d("ZZX", "duration=" + duration);
        // Moving right stops 5 px short of the target's start; moving left stops exactly on it.
        int target = curStart - (right ? 5 : 0);
        mChangeImageAnim = ObjectAnimator.ofFloat(iv_move, "translationX", target).setDuration(duration);
        mChangeImageAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // At the start, the old thumbnail goes back to unselected size via payload -1, and
                // the new poster starts loading while the indicator moves.
                int lastPosition = mPosterAdapter.getLastPosition();
                mPosterAdapter.notifyItemChanged(lastPosition, -1);
                int currentPosition = mPosterAdapter.getCurrentPosition();
                String targetImage = mPosterList.get(currentPosition);
                loadTargetImage(targetImage);
            }

            @Override
            @RequiresApi(api = 18)
            public void onAnimationEnd(Animator animator) {
                // At the end, the indicator leaves the overlay and the new thumbnail takes the
                // selected size via payload 1.
                overlay.clear();
                int currentPosition = mPosterAdapter.getCurrentPosition();
                mPosterAdapter.notifyItemChanged(currentPosition, 1);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled slide only clears the overlay; the next doRectAnimate call resizes
                // the items.
                overlay.clear();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mChangeImageAnim.start();
    }

    @Override
    public void bindEvent() {
        mNbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only after onPosterNext has delivered a non-empty buy URL.
                if (!TextUtils.isEmpty(mBuy_url)) {
                    SimpleSystemServiceUtils.copyContent(mContext, mBuy_url);
                    ToastUtils.showShort("链接已复制");
                }
            }
        });
        mPosterAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                int currentPosition = mPosterAdapter.getCurrentPosition();
                // Taps on the thumbnail that is already selected are ignored; any other tap
                // records the old position as last and the tapped one as current before animating.
                if (currentPosition == position) return;
                mPosterAdapter.setLastPosition(currentPosition);
                mPosterAdapter.setCurrentPosition(position);
                doRectAnimate(currentPosition, position);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        iv_poster.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int currentPosition = mPosterAdapter.getCurrentPosition();
                boolean isLoad = false;
                // Before any poster has loaded this check fails, so false is returned and the long
                // press is not consumed.
                if (mPosterList.size() > currentPosition) {
                    final String s = mPosterList.get(currentPosition);
                    // The choice window is built once and reused; its callback is replaced on each
                    // long press so that it captures the poster URL selected at that moment.
                    if (choicePopWindow == null) {
                        choicePopWindow = new CollegeChoiceWindow(mContext);
                    }
                    choicePopWindow.setChooseSizeCallBack(ChooseState -> {
                        presenter.getImage(s, ll_center, ChooseState);
                    });
                    // Anchored at the top of the decor view, just below the status bar.
                    choicePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, ScreenUtils.getStatusBarHeight(mContext));
                    isLoad = true;
                }
                return isLoad;
            }
        });
    }

    @Override
    public void onPosterError() {

    }

    @Override
    public void onPosterNext(CollegePosterResponse response) {
        // The adapter holds this same list, so clear and addAll followed by notifyDataSetChanged
        // refresh the thumbnails.
        mPosterList.clear();
        mPosterList.addAll(response.images);
        wechat_qr_code = response.buy_qr_code;
        mBuy_url = response.buy_url;
        mPosterAdapter.notifyDataSetChanged();
        // Null when the response has no images, in which case only the QR code is loaded.
        final String target = mPosterList.isEmpty() ? null : mPosterList.get(0);
        // Posting defers the large-image and QR loads to a later turn of the UI message queue.
        mNbv.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) loadTargetImage(target);
                ImageLoader.getInstance().displayImage(wechat_qr_code, mQr_code, null, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        qr_bitmap = loadedImage;
                        if (mQr_code != null) mQr_code.setImageBitmap(loadedImage);  //设置二维码图片
                    }
                });
            }
        });
        // The guide window is only created here; it is shown in onWindowFocusChanged once the
        // window has focus.
        if (CollegePosterGuideWindow.isFirstEnter()) {
            collegePosterGuideWindow = new CollegePosterGuideWindow(mContext);
            needShowWindow = true;
        }
    }

    @Override
    public void onShareImageNext(Bitmap bitmap) {
        // Builds a new share helper on every call, setting the listener before the bitmap and
        // before the share window is shown.
        mShareHelper = ShareHelper.create(mContext)
                .createActivityShareWindow(null, null, null,
                        null, false, false);
        setShareListener();
        mShareHelper.setBitmap(bitmap);
        mShareHelper.showShare();
    }

    private void setShareListener() {
        mShareHelper.setListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showShort(R.string.share_success);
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
    }

    @Override
    public void onSaveImageNext(String savePic) {
        final String[] path = {savePic};
        // Scanning the saved file adds it to the media store; the scan callback may arrive off the
        // UI thread, so the toast is posted back to it.
        MediaScannerConnection.scanFile(this, path, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("图片已保存，在相册中查看");
                    }
                });
            }
        });
    }

    @Override
    public void onGetBlurImage(BitmapDrawable blurBg) {
        // The first blur result calls setInnerStatus, which sets a white background; the blurred
        // drawable then replaces it, and any exception is printed and ignored.
        try {
            setStatusBar();
            rl_whole.setBackground(blurBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseActivity getContext() {
        return mContext;
    }

    @Override
    public void onGetQrcodeError() {

    }

    @Override
    public void onGetQrcodeNext(CollegeQrcodeResponse collegeQrcodeResponse) {
        // Replaces the QR URL from onPosterNext and loads that image instead.
        wechat_qr_code = collegeQrcodeResponse.wechat_qr_code;
        ImageLoader.getInstance().displayImage(wechat_qr_code, mQr_code, null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                qr_bitmap = loadedImage;
                if (mQr_code != null) mQr_code.setImageBitmap(loadedImage);  //设置二维码图片
            }
        });
    }

    /**
     * Fades the poster to half opacity over 300 ms while loading, then shows the new bitmap fading
     * back to full over 500 ms, and requests a blurred copy for the background.
     */
    private void loadTargetImage(String target) {
        iv_poster.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadUtils.loadImage(target, iv_poster, new SimpleImageLoadingListener() {
            int showAnimateDuration = 500;
            int hideAnimateDuration = 300;

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
                alphaAnimation.setDuration(hideAnimateDuration);
                iv_poster.startAnimation(alphaAnimation);
            }

            @Override
            public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
                // The loading callback can fire after the views are unbound, when iv_poster is
                // null.
                if (iv_poster != null) {
                    if (isFirstLoadBlur) {
                        isFirstLoadBlur = false;
                        presenter.getBlurImage(imageUri, loadedImage);
                    }
                    presenter.getBlurImage(imageUri, loadedImage);
                    // Stops the fade-out so it cannot override the fade-in started below.
                    Animation animation = iv_poster.getAnimation();
                    if (animation != null) animation.cancel();
                    iv_poster.clearAnimation();
                    iv_poster.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_poster.setImageBitmap(loadedImage);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
                            alphaAnimation.setDuration(showAnimateDuration);
                            iv_poster.startAnimation(alphaAnimation);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs setInnerStatus at most once, on the first blur result.
     */
    private void setStatusBar() {
        if (!isSetStatusBar) {
            isSetStatusBar = true;
            setInnerStatus();
        }
    }

    private void setInnerStatus() {
        rl_whole.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        rl_whole.setFitsSystemWindows(false);
        StatusBarUtilWrapper.setStatusLight(this, false);
        StatusBarUtil.setTranslucent(this, 51);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back calls myAnimFinish and returns false; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.myAnimFinish();
            b = false;
        } else b = super.onKeyDown(keyCode, event);
        return b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so it receives the outcome of the app it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KLog.d("hasFocus");
        // Shows the guide only once, on the first focus gain after onPosterNext asked for it.
        if (hasFocus && needShowWindow) {
            needShowWindow = false;
            collegePosterGuideWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, ScreenUtils.getStatusBarHeight(mContext));
        }
    }

    /**
     * currentPosition starts at 0, so the first thumbnail is drawn selected; lastPosition also
     * starts at 0 until a tap sets it.
     */
    public class ImageAdapter extends CommonAdapter<String> {
        private int currentPosition = 0;
        private int lastPosition;

        public ImageAdapter(Context context, List<String> datas) {
            super(context, R.layout.item_college_poster, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            // A full bind sizes the item by selection and loads its thumbnail.
            ImageView imageView = showBorderRect(holder, currentPosition == position);
            ImageLoadUtils.loadImage(s, imageView);
        }

        @NonNull
        private ImageView showBorderRect(ViewHolder holder, boolean isShow) {
            ImageView imageView = holder.getImageView(R.id.item_iv);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (isShow) {
                layoutParams.height = m56dp;
                layoutParams.width = m41dp;
            } else {
                layoutParams.height = m60dp;
                layoutParams.width = m45dp;
            }
            imageView.setLayoutParams(layoutParams);
            return imageView;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public void setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
        }

        /**
         * A payload bind only resizes: payload -1 gives the unselected size, any other value the
         * selected size, and the thumbnail is not reloaded.
         */
        @Override
        protected void convert(ViewHolder holder, String s, int position, List<Object> payloads) {
            if (payloads != null && !payloads.isEmpty()) {
                Integer status = (Integer) payloads.get(0);
                if (status == -1) {
                    showBorderRect(holder, false);
                } else {
                    showBorderRect(holder, true);
                }
            }
        }
    }


}
