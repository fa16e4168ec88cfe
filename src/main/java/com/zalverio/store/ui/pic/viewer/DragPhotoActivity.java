/*
 * Shows a full-screen, swipeable set of images that grow out of a thumbnail rectangle on entry and
 * shrink back toward it on exit. bindEvent reads the image list and the source geometry from the
 * launching intent, builds one DragPhotoView per image and hands them to a ViewPager. After the
 * first layout pass, a global-layout listener computes the scale and translations that map the
 * full view onto the thumbnail, then runs performEnterAnimation. Tap, back press and the close
 * icon go to finishWithAnimation, while the drag-exit callback goes to performExitAnimation; both
 * finish the activity when their animation ends. mScaleX, mScaleY, the translation arrays and
 * position are state shared by the layout callback and these animations.
 */
package com.zalverio.store.ui.pic.viewer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.basesdk.data.response.circle.ImagesBean;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.utils.BitmapUtils;
import com.zalverio.store.widget.dialog.ActionSheetDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dragphotoview.DragPhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * bindEvent uses mViewPager and imageView, so it depends on initData having looked them up first.
 */
public class DragPhotoActivity extends UBaseActivity {
    private ViewPager mViewPager;
    /**
     * One DragPhotoView per image, indexed like mData; the pager adapter attaches and detaches
     * these same instances instead of creating pages.
     */
    private DragPhotoView[] mPhotoViews;
    private FrameLayout[] mOuterViews;
    /**
     * Unified image list: local paths are wrapped into ImagesBean items so both sources go through
     * one loop.
     */
    private ArrayList<ImagesBean> mData = new ArrayList<>();
    private ImageView imageView;

    /**
     * Set from the intent extra "it_show_close_icon"; setCloseIconHidden uses it whenever the icon
     * is not forced hidden.
     */
    private boolean mShowCLoseIcon;

    /**
     * Screen rectangle of the source thumbnail taken from intent extras, plus its center; the
     * entry animation starts there and exit animations head back to it.
     */
    int mOriginLeft, mOriginTop, mOriginHeight, mOriginWidth, mOriginCenterX, mOriginCenterY;
    /**
     * Ratio of thumbnail size to full view size, e.g. a 270 px wide thumbnail over a 1080 px wide
     * view gives 0.25.
     */
    private float mScaleX;
    private float mScaleY;
    /**
     * Offset from the full view to each page's own thumbnail slot, filled in the layout callback;
     * it stays null until then, which finishWithAnimation checks.
     */
    private float[] mTranslationYs;
    private float[] mTranslationXs;
    /**
     * Center-to-center offset from the full view to the thumbnail for the page that was opened
     * first.
     */
    private float mTranslationX;
    private float mTranslationY;
    /**
     * Measured size of the starting photo view at the first layout pass.
     */
    private float mTargetHeight;
    private float mTargetWidth;
    private ArrayList<String> mLocalData;//本地图片的地址集合
    /**
     * Starts from "it_position" and then follows onPageSelected, so the close animation targets
     * the page on screen.
     */
    private int position;//当前展示图片的坐标
    /**
     * Kept so that a tap while the save sheet is showing does not close the viewer.
     */
    private ActionSheetDialog actionSheetDialog;

    @Override
    public int onSetLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_drag_photo;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        imageView = (ImageView) findViewById(R.id.img_close);
    }

    @Override
    public void bindEvent() {
        // Read before setCloseIconHidden(false) so the icon's initial visibility follows this
        // extra.
        mShowCLoseIcon = getIntent().getBooleanExtra("it_show_close_icon", false);
        setCloseIconHidden(false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
        // When "it_bitmap_paths" is present, local paths win and "it_images" is never read.
        mLocalData = getIntent().getStringArrayListExtra("it_bitmap_paths");
        position = getIntent().getIntExtra("it_position", 0);
        // Selects ImageLoadUtils.loadImage over the thumbnail-then-Picasso path for remote images;
        // it has no effect on local files.
        boolean loadAsImageLoader = getIntent().getBooleanExtra("it_img_loader", false);
        boolean isLocalFile = false;
        if (mLocalData == null) {
            // A missing extra leaves mData empty; with zero pages no entry geometry is computed
            // and closing falls back to a plain finish.
            ArrayList<ImagesBean> list = (ArrayList<ImagesBean>) getIntent().getSerializableExtra("it_images");
            mData.clear();
            if (list != null) {
                mData.addAll(list);
            }
        } else {
            isLocalFile = true;
            // Each path becomes the url of a fresh ImagesBean, with no thumbnail set.
            for (int i = 0; i < mLocalData.size(); i++) {
                String path = mLocalData.get(i);
                ImagesBean item = new ImagesBean();
                item.setUrl(path);
                mData.add(item);
            }
        }
        // Both arrays are sized once here, and the adapter's getCount reads mData.size(), so the
        // two agree only while mData is left unchanged.
        mPhotoViews = new DragPhotoView[mData.size()];
        mOuterViews = new FrameLayout[mData.size()];
        for (int i = 0; i < mPhotoViews.length; i++) {
            // Every page view is inflated up front from item_viewpager, and its root is cast to
            // TouchDragView.
            final TouchDragView mPhotoView = (TouchDragView) View.inflate(this, R.layout.item_viewpager, null);
            mPhotoView.setDragActivity(this);
            mPhotoView.setDragFlag(false);
            mPhotoViews[i] = mPhotoView;

            ImagesBean imagesBean = mData.get(i);
            if (isLocalFile) {
                ImageLoader.getInstance().displayImage("file://" + imagesBean.getUrl(), mPhotoView);
            } else if (loadAsImageLoader) {
                ImageLoadUtils.loadImage(imagesBean.getUrl(), mPhotoView);
            } else {
                // Default remote path: a thumbnail, if present, is requested first, then the full
                // url is requested into the same view; thumbnails starting with "/storage" are
                // loaded as local files.
                String thumb_url = imagesBean.getThumb_url();
                if (!TextUtils.isEmpty(thumb_url)) {
                    if (thumb_url.startsWith("/storage")) {
                        ImageLoader.getInstance().displayImage("file://" + thumb_url, mPhotoView);
                    } else {
                        ImageLoadUtils.loadImageByPicasso(thumb_url, mPhotoView);
                    }
                }
                ImageLoadUtils.loadImageByPicasso(imagesBean.getUrl(), mPhotoView);
            }
            mPhotoView.setOnTapListener(new DragPhotoView.OnTapListener() {
                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onTap(DragPhotoView view) {
                    // Taps are ignored while the save sheet is on screen.
                    if (actionSheetDialog == null || !actionSheetDialog.isShowing()) {
                        finishWithAnimation();
                    }
                }
            });
            mPhotoView.setOnExitListener(new DragPhotoView.OnExitListener() {
                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onExit(DragPhotoView view, float x, float y, float w, float h) {
                    // The drag view reports its position when it signals exit;
                    // performExitAnimation moves it from there back to the thumbnail center.
                    performExitAnimation(view, x, y, w, h);
                }
            });
            mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean isSave = false;
                    // Saving is offered only when the view reports scale 1; otherwise the long
                    // press returns false and is left unconsumed.
                    if (mPhotoView.getmScale() == 1) {
                        // The sheet has a single item, so the clicked index is not checked.
                        actionSheetDialog = DialogManager.getInstance().createSheetDialog(DragPhotoActivity.this, new String[]{"保存图片"}, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The loading dialog is shown on the main thread. The io
                                // observeOn moves the drawable-to-bitmap conversion and the save
                                // onto an io thread, and the result returns to the main thread.
                                Observable.just(mPhotoView).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(new Action1<DragPhotoView>() {
                                            @Override
                                            public void call(DragPhotoView dragPhotoView) {
                                                showLoadingDialog("正在保存图片...");
                                            }
                                        })
                                        .observeOn(Schedulers.io())
                                        .doOnNext(new Action1<DragPhotoView>() {
                                            @Override
                                            public void call(DragPhotoView dragPhotoView) {
                                                // Converts the drawable currently shown by this
                                                // page's view into a bitmap and writes it under
                                                // Common.DIR_CACHE_IMAGE.
                                                Bitmap bitmap = BitmapUtils.drawableToBitmap(mPhotoView.getDrawable());
                                                BitmapUtils.savePic(DragPhotoActivity.this, Common.DIR_CACHE_IMAGE, bitmap);
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<DragPhotoView>() {
                                            @Override
                                            public void call(DragPhotoView dragPhotoView) {
                                                // Runs on the main thread only after the save step
                                                // completed without throwing.
                                                ToastUtils.showShort("已保存到手机相册");
                                                hideLoadingDialog();
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // On any error in the chain, the loading dialog is
                                                // closed and no message is shown.
                                                hideLoadingDialog();
                                            }
                                        });
                            }
                        });
                        actionSheetDialog.show();
                        isSave = true;
                    }
                    return isSave;
                }
            });
        }
        // The adapter only adds and removes the prebuilt views; instantiateItem returns the view
        // itself because isViewFromObject compares by identity.
        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPhotoViews[position]);
                return mPhotoViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is detached but stays in mPhotoViews, so it can be attached again with
                // its image intact.
                container.removeView(mPhotoViews[position]);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps position in step with the pager so finishWithAnimation shrinks the visible
                // page.
                DragPhotoActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The geometry needs measured sizes and screen locations, which are only available after
        // the first layout pass.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The icon stays hidden during the entry; the end or cancel listener in
                // performEnterAnimation shows it again.
                setCloseIconHidden(true);
                // Removing the listener makes the setup run once; later layout passes would
                // otherwise reset the view and replay the entry.
                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mOriginLeft = getIntent().getIntExtra("it_left", 0);
                mOriginTop = getIntent().getIntExtra("it_top", 0);
                mOriginHeight = getIntent().getIntExtra("it_img_height", 0);
                mOriginWidth = getIntent().getIntExtra("it_img_width", 0);
                // Integer division, e.g. left 100 and width 301 give center 250.
                mOriginCenterX = mOriginLeft + mOriginWidth / 2;
                mOriginCenterY = mOriginTop + mOriginHeight / 2;

                // With an empty list or an out-of-range start index there is no entry animation,
                // and mTranslationXs stays null.
                if (mPhotoViews.length > position) {
                    int[] location = new int[2];
                    final DragPhotoView photoView = mPhotoViews[position];
                    photoView.getLocationOnScreen(location);
                    mTargetHeight = photoView.getHeight();
                    mTargetWidth = photoView.getWidth();
                    // mTargetWidth is a float, so this is float division: 270 / 1080 gives 0.25
                    // rather than 0.
                    mScaleX = mOriginWidth / mTargetWidth;
                    mScaleY = mOriginHeight / mTargetHeight;
                    float targetCenterX = location[0] + mTargetWidth / 2;
                    float targetCenterY = location[1] + mTargetHeight / 2;

                    mTranslationXs = new float[mPhotoViews.length];
                    mTranslationYs = new float[mPhotoViews.length];

                    // Negative values point left or up, e.g. a thumbnail center (200, 400) and a
                    // view center (540, 960) give (-340, -560).
                    mTranslationX = mOriginCenterX - targetCenterX;
                    mTranslationY = mOriginCenterY - targetCenterY;
                    // Offsets for other pages treat neighbouring thumbnails as laid out in rows of
                    // three of the origin's size with no gaps: x moves one width per index step,
                    // while y moves one height per row difference.
                    for (int i = 0; i < mPhotoViews.length; i++) {
                        if (i > position) {
                            mTranslationXs[i] = mTranslationX + (mOriginWidth * (i - position));//水平方向上的偏移
                            // Example: position 1, i 4 gives an x offset of mTranslationX + 3 *
                            // width and m = 4/3 - 1/3 = 1 - 0 = 1, so one thumbnail height lower.
                            int m = i / 3 - position / 3;
                            mTranslationYs[i] = mTranslationY + (mOriginHeight * m);//垂直方向上的偏移
                        } else if (i < position) {
                            mTranslationXs[i] = mTranslationX - (mOriginWidth * (position - i));
                            int m = position / 3 - i / 3;
                            mTranslationYs[i] = mTranslationY - (mOriginHeight * m);
                        } else {
                            // The starting page uses the plain center-to-center offset.
                            mTranslationXs[position] = mTranslationX;
                            mTranslationYs[position] = mTranslationY;
                        }
                    }


                    // The view is first placed exactly over the thumbnail so the entry animation
                    // grows it from there.
                    photoView.setTranslationX(mTranslationX);
                    photoView.setTranslationY(mTranslationY);
                    photoView.setScaleX(mScaleX);
                    photoView.setScaleY(mScaleY);
                    performEnterAnimation();
                    for (int i = 0; i < mPhotoViews.length; i++) {
                        // Every page gets the starting page's horizontal ratio as its minimum
                        // scale.
                        mPhotoViews[i].setMinScale(mScaleX);
                    }
                }
            }
        });
        // With an out-of-range start index the pager stays on its first page.
        if (mViewPager.getAdapter().getCount() > position) {
            mViewPager.setCurrentItem(position);
        }
    }


    public void setCloseIconHidden(boolean forceInVisible) {
        // true always hides the icon; false restores the visibility requested by the intent.
        boolean show = forceInVisible ? false : mShowCLoseIcon;
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void performExitAnimation(final DragPhotoView view, float x, float y, float w, float h) {
        // Scaling pivots on the view center, so the scaled left edge is x + w/2 - w*s/2 using the
        // measured target size; e.g. x 0, width 1080 and scale 0.25 give 405, and y is handled the
        // same way on the next line.
        view.finishAnimationCallBack();
        //缩放以视图中心为轴，计算出视图改变后的坐标
        float viewX = x + mTargetWidth / 2 - mTargetWidth * mScaleX / 2;
        float viewY = y + mTargetHeight / 2 - mTargetHeight * mScaleY / 2;
        //设置视图的位置坐标
        view.setX(viewX);
        view.setY(viewY);
        // The thumbnail size is used as the view's on-screen size here, so the center is the new
        // edge plus half the thumbnail.
        float centerX = view.getX() + mOriginWidth / 2;//视图的水平中心点坐标
        float centerY = view.getY() + mOriginHeight / 2;//视图的垂直中心点坐标
        float translateX = mOriginCenterX - centerX;//水平方向上的偏移量
        float translateY = mOriginCenterY - centerY;//垂直方向上偏移量
        //水平方向上的偏移
        ValueAnimator animatorX = ValueAnimator.ofFloat(view.getX(), view.getX() + translateX);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setX((Float) valueAnimator.getAnimatedValue());
            }
        });
        animatorX.setDuration(300);
        animatorX.start();
        //垂直方向上的偏移
        ValueAnimator animatorY = ValueAnimator.ofFloat(view.getY(), view.getY() + translateY);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setY((Float) valueAnimator.getAnimatedValue());
            }
        });
        // Only the Y animator carries the finishing listener; X runs for the same 300 ms, so both
        // end together.
        animatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                setCloseIconHidden(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animator.removeAllListeners();
                // overridePendingTransition(0, 0) suppresses the window transition so no default
                // animation plays after this one.
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled exit brings the icon back and leaves the activity open.
                setCloseIconHidden(false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorY.setDuration(300);
        animatorY.start();
    }

    /**
     * Shrinks the current page toward its own thumbnail slot using mTranslationXs and
     * mTranslationYs, so after a swipe it heads to a neighbouring thumbnail. Four 300 ms animators
     * run in parallel, and only the scale-X one finishes the activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void finishWithAnimation() {
        // 没有图片或尚未完成布局时直接关闭
        if (mTranslationXs == null || position >= mPhotoViews.length) {
            finish();
            return;
        }
        final DragPhotoView photoView = mPhotoViews[position];
        float targetTranslateX = mTranslationXs[position];
        float targetTranslateY = mTranslationYs[position];
        boolean mCurrentTranslateXAnimatorRunning = true;
        final boolean mCurrentTranslateYAnimatorRunning = true;
        float startX = photoView.getX();
        // The end point adds the precomputed offset to the view's current x.
        float endX = photoView.getX() + targetTranslateX;
        if (mCurrentTranslateXAnimatorRunning) {
            ValueAnimator animatorX = ValueAnimator.ofFloat(startX, endX);
            animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    photoView.setX((Float) valueAnimator.getAnimatedValue());
                }
            });
            animatorX.setDuration(300);
            animatorX.start();
        }
        float startY = photoView.getY();
        float endY = photoView.getY() + targetTranslateY;
        if (mCurrentTranslateYAnimatorRunning) {
            ValueAnimator animatorY = ValueAnimator.ofFloat(startY, endY);
            animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    photoView.setY((Float) valueAnimator.getAnimatedValue());
                }
            });

            animatorY.setDuration(300);
            animatorY.start();
        }
        // Scale animations start from 1, whatever scale the view currently shows.
        ValueAnimator animatorSY = ValueAnimator.ofFloat(1, mScaleY);
        animatorSY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                photoView.setScaleY((Float) valueAnimator.getAnimatedValue());
            }
        });
        animatorSY.setDuration(300);
        animatorSY.start();

        ValueAnimator animatorSX = ValueAnimator.ofFloat(1, mScaleX);
        animatorSX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float scale = (Float) valueAnimator.getAnimatedValue();
                photoView.setScaleX(scale);
            }
        });
        // Finishing is attached to the scale-X animator; the other three have the same duration
        // and end with it.
        animatorSX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                setCloseIconHidden(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animator.removeAllListeners();
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled close shows the icon again and keeps the viewer open.
                setCloseIconHidden(false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSX.setDuration(300);
        animatorSX.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void performEnterAnimation() {
        // Reverses the placement made in the layout callback: x and y go to 0 and scale goes from
        // the thumbnail ratio back to 1, all over 300 ms.
        final DragPhotoView photoView = mPhotoViews[position];
        ValueAnimator animatorX = ValueAnimator.ofFloat(photoView.getX(), 0);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                photoView.setX((Float) valueAnimator.getAnimatedValue());
            }
        });
        animatorX.setDuration(300);
        animatorX.start();
        ValueAnimator animatorY = ValueAnimator.ofFloat(photoView.getY(), 0);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                photoView.setY((Float) valueAnimator.getAnimatedValue());
            }
        });
        animatorY.setDuration(300);
        animatorY.start();
        ValueAnimator animatorSY = ValueAnimator.ofFloat(mScaleY, 1);
        animatorSY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                photoView.setScaleY((Float) valueAnimator.getAnimatedValue());
            }
        });
        animatorSY.setDuration(300);
        animatorSY.start();

        ValueAnimator animatorSX = ValueAnimator.ofFloat(mScaleX, 1);
        animatorSX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                photoView.setScaleX((Float) valueAnimator.getAnimatedValue());
            }
        });
        animatorSX.setDuration(300);
        animatorSX.start();
        // End and cancel both restore the icon to the visibility requested by the intent.
        animatorSX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setCloseIconHidden(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                setCloseIconHidden(false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBackPressed() {
        // Back goes through the same shrink animation instead of finishing at once.
        finishWithAnimation();
    }
}
