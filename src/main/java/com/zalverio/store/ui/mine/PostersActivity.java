/*
 * Shows a horizontal strip of poster thumbnails with the selected poster enlarged above it, plus
 * the user's name, avatar and a store QR code. The presenter supplies the poster URLs, a blurred
 * background, a share bitmap and a saved-file path through the View callbacks. Selecting a
 * thumbnail slides a highlight view across the strip and loads the chosen poster. The activity and
 * ImageAdapter share the current and last selected indexes; the activity writes them before
 * animating, and the animation listener reads them. A long press on the poster opens a choice
 * window that passes the current poster URL to the presenter. When an allocation task arrives in
 * the intent, a successful share completes that task and closes the screen.
 */
package com.zalverio.store.ui.mine;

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

import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.ScreenUtils;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.ui.mine.contract.PostersContract;
import com.zalverio.store.ui.mine.pop.CollegeChoiceWindow;
import com.zalverio.store.ui.mine.pop.CollegePosterGuideWindow;
import com.zalverio.store.ui.mine.presenter.PostersPresenterImpl;
import com.zalverio.store.ui.task.helper.AllocationTaskHelper;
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

public class PostersActivity extends UBaseActivity<PostersContract.Presenter> implements PostersContract.View {

    @BindView(R.id.qr_code)
    ImageView qr_code;
    @BindView(R.id.nbv)
    NavigationBarView mNbv;

    @BindView(R.id.iv_poster)
    ImageView iv_poster;
    @BindView(R.id.view_need_offset)
    ViewGroup view_need_offset;
    @BindView(R.id.rv_bottom)
    RecyclerView rv_bottom;
    @BindView(R.id.rl_whole)
    FrameLayout rl_whole;
    /**
     * Highlight view that doRectAnimate places in the strip's overlay and slides to the selected
     * item.
     */
    @BindView(R.id.iv_move)
    View iv_move;
    @BindView(R.id.iv_progress)
    View iv_progress;
    @BindView(R.id.ll_center)
    ViewGroup ll_center;
    @BindView(R.id.fl_container)
    ViewGroup fl_container;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_icon)
    SimpleDraweeView iv_icon;
    /**
     * Guards setStatusBar so the status bar styling is applied again only on the first blurred
     * background.
     */
    private boolean isSetStatusBar;
    /**
     * Starts true and becomes false after the first poster image finishes loading.
     */
    private Boolean isFirstLoadBlur = true;
    private ArrayList<String> mPosterList;
    private ImageAdapter mPosterAdapter;
    private LinearLayoutManager layoutManager;
    private OrientationHelper mHorizontalHelper;
    /**
     * Kept so a slide still running can be cancelled before the next one starts.
     */
    private ObjectAnimator mChangeImageAnim;
    /**
     * Thumbnail sizes: unselected items use 45x60 dp, the selected item uses 41x56 dp.
     */
    private int m60dp = DimenUtils.dp2px(60.0F);
    private int m45dp = DimenUtils.dp2px(45.0F);
    private int m56dp = DimenUtils.dp2px(56.0F);
    private int m41dp = DimenUtils.dp2px(41.0F);
    /**
     * Read from the intent; null when the extra is absent, in which case sharing completes no
     * task.
     */
    private AllocationTask mAllocationTask;
    private CollegeChoiceWindow choicePopWindow;
    private Bitmap qr_bitmap;
    /**
     * Share text and link from the application's store info; null disables link copying.
     */
    private Share mShare;
    private ShareHelper mShareHelper;

    @Override
    public int onSetLayoutId() {
        return R.layout.mine_act_posters;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public PostersContract.Presenter onSetPresent() {
        return new PostersPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Applies the white background and translucent status bar before any data loads.
        setInnerStatus();
    }

    @Override
    public void initData() {
        mAllocationTask = getIntent().getParcelableExtra("it_allocation_task");

        mNbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostersActivity.this.myAnimFinish();
            }
        });

        setUserInfo();

        // Posters are requested only when checkHttp passes; otherwise the strip stays empty.
        if (checkHttp()) {
            presenter.getPosters();
        }

        // Creates mPosterList and mPosterAdapter, which onPosterNext and the listeners in
        // bindEvent rely on.
        configRv();

    }

    /**
     * Sets up the bottom strip as a horizontal list backed by mPosterList, which starts empty and
     * is filled by onPosterNext.
     */
    private void configRv() {
        // 设置半透明黑底
        view_need_offset.setBackground(new ColorDrawable(getResources().getColor(R.color.bg_black_80)));
        rv_bottom.setBackgroundColor(Color.WHITE);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_bottom.setLayoutManager(layoutManager);

        mPosterList = new ArrayList<>();

        mPosterAdapter = new ImageAdapter(mContext, mPosterList);

        rv_bottom.setAdapter(mPosterAdapter);
        // Reads the decorated left edges of strip items, which doRectAnimate uses as start and end
        // points.
        mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        iv_progress.setVisibility(View.GONE);// 隐藏进度条
    }

    private void setUserInfo() {
        // The avatar is set directly; the QR image loads asynchronously and is applied only if the
        // view field is still set when loading finishes.
        mShare = ZalveRioApplication.getLibraryBaseInfo().getStore_info().getShare();
        User user = ZalveRioApplication.getUser();
        tv_name.setText(user.getUser_name());
        iv_icon.setImageURI(user.getAvatar());
        ImageLoader.getInstance().displayImage(ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_qrcode(), qr_code, null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                qr_bitmap = loadedImage;
                if (qr_code != null) {
                    qr_code.setImageBitmap(loadedImage);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void doRectAnimate(int lastIndex, int curIndex) {
        ViewGroupOverlay overlay = rv_bottom.getOverlay();
        overlay.add(iv_move);

        View lastView = layoutManager.findViewByPosition(lastIndex);
        View curView = layoutManager.findViewByPosition(curIndex);
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        View lastVisibleItemView = layoutManager.findViewByPosition(lastVisibleItemPosition);
        // If the old item has scrolled out of view, the slide starts at -20 px when moving right
        // or at the last visible item when moving left; a visible old item uses its own left edge.
        boolean right = lastIndex < curIndex;
        int lastStart = right ? -20 : mHorizontalHelper.getDecoratedStart(lastVisibleItemView);
        if (lastView != null) {
            lastStart = mHorizontalHelper.getDecoratedStart(lastView);
        }
        int curStart = 0;
        if (curView != null) {
            curStart = mHorizontalHelper.getDecoratedStart(curView);
        }
        iv_move.setTranslationX(lastStart);
        // Duration grows with distance at 200 ms per 150 px; for example, moving from 0 to 300 px
        // gives 300/150*200 = 400 ms.
        int duration = Math.abs((int) ((curStart - lastStart) / 150f * 200));
        Log.d("ZZX", "duration=" + duration);

        // Cancelling fires onAnimationCancel, which clears the overlay, so iv_move must be added
        // again.
        if (mChangeImageAnim != null && mChangeImageAnim.isRunning()) {
            mChangeImageAnim.cancel();
            overlay.add(iv_move);
        }

        int target = curStart;
        if (right) {
            // When moving right, the end point sits 5 px left of the item's edge.
            target -= 5;
        }
        mChangeImageAnim = ObjectAnimator.ofFloat(iv_move, "translationX", target).setDuration(duration);
        mChangeImageAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Restores the old item to its unselected size (payload -1) and starts loading the
                // newly selected poster as the slide begins.
                int lastPosition = mPosterAdapter.getLastPosition();
                mPosterAdapter.notifyItemChanged(lastPosition, -1);
                int currentPosition = mPosterAdapter.getCurrentPosition();
                String targetImage = mPosterList.get(currentPosition);
                loadTargetImage(targetImage);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes iv_move from the overlay and shrinks the new item to its selected size
                // (payload 1).
                overlay.clear();
                int currentPosition = mPosterAdapter.getCurrentPosition();
                mPosterAdapter.notifyItemChanged(currentPosition, 1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                overlay.clear();
            }
        });
        mChangeImageAnim.start();
    }

    @Override
    public void bindEvent() {
        mNbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the share content followed by the URL to the clipboard; the click does
                // nothing when no share info exists.
                if (mShare != null) {
                    String url = mShare.getUrl();
                    String content = mShare.getContent();
                    String target = content + url;
                    SimpleSystemServiceUtils.copyContent(mContext, target);
                    ToastUtils.showShort("链接已复制");
                }
            }
        });

        mPosterAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap on the item already selected is ignored; otherwise both indexes are stored
                // first, because the animation listener reads them.
                int currentPosition = mPosterAdapter.getCurrentPosition();
                if (currentPosition != position) {
                    mPosterAdapter.setLastPosition(currentPosition);
                    mPosterAdapter.setCurrentPosition(position);
                    doRectAnimate(currentPosition, position);
                }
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
                // The size check keeps the index valid; with an empty list, size 0 is not greater
                // than 0, so the long press is not consumed.
                if (mPosterList.size() > currentPosition) {
                    final String s = mPosterList.get(currentPosition);
                    if (null == choicePopWindow) {
                        // The window is created once and reused, but its callback is replaced on
                        // every long press so it uses the poster shown now.
                        choicePopWindow = new CollegeChoiceWindow(mContext);
                    }
                    choicePopWindow.setChooseSizeCallBack(ChooseState -> presenter.getImage(s, ll_center, ChooseState));
                    // Opened at the top, offset by the status bar height.
                    choicePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, ScreenUtils.getStatusBarHeight(mContext));
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onPosterError() {

    }

    @Override
    public void onPosterNext(ArrayList<String> images) {
        // Replaces the whole list; an empty reply leaves the strip empty and loads no poster.
        mPosterList.clear();
        mPosterList.addAll(images);
        mPosterAdapter.notifyDataSetChanged();
        if (mPosterList.isEmpty()) {
            return;
        }

        final String target = mPosterList.get(0);
        // Posted to the navigation bar so the first poster loads after pending UI work; the
        // adapter's selected index starts at 0, matching this item.
        mNbv.post(new Runnable() {
            @Override
            public void run() {
                loadTargetImage(target);
            }
        });
        // 第一次进入显示引导
        if (CollegePosterGuideWindow.isFirstEnter()) {
            CollegePosterGuideWindow collegePosterGuideWindow = new CollegePosterGuideWindow(mContext);
            collegePosterGuideWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, ScreenUtils.getStatusBarHeight(mContext));
        }
    }

    @Override
    public void onShareImageNext(Bitmap bitmap) {
        // 没有分享信息时使用默认的展示
        mShare = null;
        // Share info is read again; any failure in the lookup chain leaves mShare null, and the
        // share window is then built with null fields.
        try {
            mShare = ZalveRioApplication.getLibraryBaseInfo().getStore_info().getShare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mShare != null) {
            mShareHelper = ShareHelper.create(mContext).createActivityShareWindow(mShare.getUrl(), mShare.getTitle(), mShare.getContent(), mShare.getImage(), false, false);
        } else {
            mShareHelper = ShareHelper.create(mContext).createActivityShareWindow(null, null, null, null, false, false);
        }

        // Only attached when an allocation task exists, so a successful share has a task to
        // complete.
        if (mAllocationTask != null) {
            setShareListener();
        }
        // The bitmap is given to the helper before the share window is shown.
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
                // Completes the allocation task using its ids and the presenter's subscription
                // set; on success the loading dialog closes and the activity finishes.
                AllocationTaskHelper.getInstance().doTaskById(mAllocationTask.allocation_id, mAllocationTask.task_id, presenter.getCompositeSubscription(), new AllocationTaskHelper.TaskCallBack() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext() {
                        hideLoadingDialog();
                        PostersActivity.this.finish();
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
    }

    @Override
    public void onSaveImageNext(String savePic) {
        //通知媒体库扫描保存的图片
        String[] path = {savePic};
        // Scans the saved file so it shows up in the gallery; the toast is posted to the main
        // thread through runOnUiThread.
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
        // Status bar styling runs only on the first call; any exception here is printed and the
        // background may stay unset.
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

    /**
     * Fades the poster down to half opacity over 300 ms while loading, then swaps in the bitmap
     * and fades back up over 500 ms.
     */
    private void loadTargetImage(String target) {
        iv_poster.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadUtils.loadImage(target, iv_poster, new SimpleImageLoadingListener() {
            int showAnimateDuration = 500;
            int hideAnimateDuration = 300;

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
                alphaAnimation.setDuration(hideAnimateDuration);
                iv_poster.startAnimation(alphaAnimation);

            }

            @Override
            public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
                // Skipped if the view field has been cleared before loading finishes.
                if (iv_poster != null) {
                    if (isFirstLoadBlur) {
                        isFirstLoadBlur = false;
                        // Asks the presenter for a blurred version of the loaded image; the result
                        // arrives through onGetBlurImage.
                        presenter.getBlurImage(imageUri,loadedImage);
                    }
                    presenter.getBlurImage(imageUri,loadedImage);

                    // Stops the fade-out so it cannot override the fade-in that follows.
                    Animation animation = iv_poster.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                    }
                    iv_poster.clearAnimation();

                    // Posted so the bitmap swap and fade-in run after the cleared animation has
                    // been dropped.
                    iv_poster.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_poster.setImageBitmap(loadedImage);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
                            alphaAnimation.setDuration(showAnimateDuration);
                            iv_poster.startAnimation(alphaAnimation);

                        }
                    });
                }
            }
        });

    }

    private void setStatusBar() {
        // 只在第一次设置状态栏
        if (!isSetStatusBar) {
            isSetStatusBar = true;
            setInnerStatus();
        }
    }

    /**
     * White background, content drawn under the status bar, dark status icons off, and a
     * translucent status bar with alpha 51 of 255.
     */
    private void setInnerStatus() {
        rl_whole.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        rl_whole.setFitsSystemWindows(false);
        StatusBarUtilWrapper.setStatusLight(this, false);
        StatusBarUtil.setTranslucent(this, 51);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the finish animation and returns false instead of passing the key to the
        // default handling; other keys use the default handling.
        boolean r = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myAnimFinish();
            r = false;
        } else {
            r = super.onKeyDown(keyCode, event);
        }
        return r;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so it can finish a share and report to the
        // registered UMShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter for the poster strip; it also stores the selected and previously selected indexes
     * that the activity reads and writes.
     */
    public class ImageAdapter extends CommonAdapter<String> {
        /**
         * Starts at 0, so the first poster is shown selected after the list loads.
         */
        private int currentPosition = 0;
        private int lastPosition;

        public ImageAdapter(Context context, List<String> datas) {
            super(context, R.layout.item_college_poster, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            // A full bind sizes the item by whether it is the selected position, then loads its
            // thumbnail.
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

        @Override
        protected void convert(ViewHolder holder, String item, int position, List<Object> payloads) {
            // A partial bind only resizes the item: payload -1 uses the unselected size, any other
            // integer the selected size, and only the first payload is read. An empty payload list
            // changes nothing.
            if (payloads != null) {
                if (!payloads.isEmpty()) {
                    Integer status = (Integer) payloads.get(0);
                    if (status == -1) {
                        showBorderRect(holder, false);
                    } else {
                        showBorderRect(holder, true);
                    }
                }
            }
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
    }
}
