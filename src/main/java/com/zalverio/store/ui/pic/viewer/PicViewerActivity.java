/*
 * Shows a full-screen, swipeable gallery of images, from either remote URLs in an ImagesBean list
 * or local file paths, and opens it at a given position. initData reads every option from the
 * launching Intent and fills mData. bindEvent then goes full screen, wires the pager through
 * initViews and, when asked, zooms the root view in from a start point. The system back key and
 * the back button share one exit path, which may first zoom the view out again toward that point.
 * When deletion is enabled, leaving returns the remaining local paths to the caller as the result.
 */
package com.zalverio.store.ui.pic.viewer;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.circle.ImagesBean;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimpleAnimationListener;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.FixedViewPager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览界面
 */
public class PicViewerActivity extends UBaseActivity {

    private static final String TAG = "PicViewerActivity";
    // 展示数据源
    private List<ImagesBean> mData = new ArrayList<>();
    /**
     * Local file paths from the Intent. When this is non-null, mData mirrors it index for index,
     * pages load from files, and a deletion removes the same position from both lists.
     */
    private ArrayList<String> mLocalData;
    @BindView(R.id.tv_act_pic_viewer)
    TextView tv_bottom;
    private FixedViewPager fvp;
    private PicViewerAdapter mPicViewerAdapter;
    private int mScreenWidth;
    /**
     * Zero-based index of the page shown first and, after that, of the selected page; the counter
     * shows this value plus one.
     */
    private int mCurrentIndex;
    @BindView(R.id.delete_bt)
    View deleteBt;
    @BindView(R.id.back_bt)
    View backBt;
    @BindView(R.id.delete_layout)
    View delete_layout;
    @BindView(R.id.delete_ok)
    View delete_ok;
    @BindView(R.id.cancle_bt)
    View cancle_bt;
    @BindView(R.id.root_view)
    View rootView;
    /**
     * Set from the Intent. It shows the delete button and makes each exit through myExit hand back
     * the remaining paths as a result.
     */
    private boolean isShowDeleteLayout;
    @BindView(R.id.ll_bar)
    LinearLayout mLlBar;

    @Override
    public int onSetLayoutId() {
        return R.layout.pic_act_viewer;
    }

    @Override
    protected String setMobClickPagerName() {
        return TAG;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void bindEvent() {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        if (isAnimation) {
            // post waits until the root view has been laid out, so the scale-in runs on a measured
            // view.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    scaleIn();
                }
            });
        }
    }


    @Override
    public void initData() {
        // Missing extras fall back to no animation, a visible bar, a pivot of (0,0), no delete
        // option and the first page.
        isAnimation = getIntent().getBooleanExtra("it_should_animation", false);
        isHideBar = getIntent().getBooleanExtra("hide_bar", false);
        posX = getIntent().getIntExtra("it_x", 0);
        posY = getIntent().getIntExtra("it_y", 0);
        mLocalData = getIntent().getStringArrayListExtra("it_bitmap_paths");
        isShowDeleteLayout = getIntent().getBooleanExtra("it_show_delete_layout", false);
        if (isHideBar) {
            mLlBar.setVisibility(View.GONE);
        }
        // Without local paths the serialized ImagesBean list is used. If that is also absent,
        // mData stays empty and the pager has no pages.
        if (mLocalData == null) {
            ArrayList<ImagesBean> mSecondMadeImages = (ArrayList<ImagesBean>) getIntent().getSerializableExtra("it_images");
            mData.clear();
            if (mSecondMadeImages != null) {
                mData.addAll(mSecondMadeImages);
            }
        } else {
            // Each local path is wrapped in an ImagesBean, so both sources are paged the same way
            // through getUrl.
            for (int i = 0; i < mLocalData.size(); i++) {
                String path = mLocalData.get(i);
                ImagesBean mSecondMadePictureInfo = new ImagesBean();
                mSecondMadePictureInfo.setUrl(path);
                mData.add(mSecondMadePictureInfo);
            }
        }
        mCurrentIndex = getIntent().getIntExtra("it_position", 0);
        mScreenWidth = DimenUtils.getScreenWidth();
    }

    private void initViews() {
        deleteBt.setOnClickListener(this);
        backBt.setOnClickListener(this);
        delete_ok.setOnClickListener(this);
        cancle_bt.setOnClickListener(this);
        fvp = (FixedViewPager) findViewById(R.id.fvp_act_pic_viewer);
        mPicViewerAdapter = new PicViewerAdapter();
        // Keeping as many off-screen pages as there are images holds every page once it is built,
        // so swiping back does not reload it.
        fvp.setOffscreenPageLimit(mData.size());
        fvp.setAdapter(mPicViewerAdapter);
        fvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                // Example: selecting the third of five pages gives position 2, so the counter
                // reads 3, then the diagonal string, then 5.
                tv_bottom.setText((mCurrentIndex + 1) + getString(R.string.diagonal) + mData.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        fvp.setCurrentItem(mCurrentIndex, true);
        tv_bottom.setText((mCurrentIndex + 1) + getString(R.string.diagonal) + mData.size());
        // The confirm panel starts hidden and appears only after the delete button is pressed.
        delete_layout.setVisibility(View.INVISIBLE);
        if (isShowDeleteLayout) {
            deleteBt.setVisibility(View.VISIBLE);
        } else {
            deleteBt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // With the entry animation on, the view zooms out toward the pivot first and exits only
        // when that animation ends; otherwise it exits at once.
        if (isAnimation) {
            scaleOut(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    myExit();
                }
            });
        } else {
            myExit();
        }
    }

    /**
     * Returns the remaining paths as a result when deletion was enabled, and otherwise does a
     * plain finish.
     */
    private void myExit() {
        if (isShowDeleteLayout) {
            myFinish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                if (isAnimation) {
                    scaleOut(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            myExit();
                        }
                    });
                } else {
                    myExit();
                }
                break;
            case R.id.delete_bt:
                delete_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_ok:
                // Removes the current page from both lists at the same index, which keeps mData
                // and mLocalData aligned.
                int pos = fvp.getCurrentItem();
                mData.remove(pos);
                mLocalData.remove(pos);
                // Deleting the last image leaves at once and returns an empty path list.
                if (mLocalData.size() == 0) {
                    myFinish();
                    return;
                }
                // A fresh adapter makes the pager rebuild every page from the shortened list and
                // start again at the first page, so mCurrentIndex is reset to match. Example:
                // deleting one of four images leaves the counter at 1 of 3.
                mCurrentIndex = 0;
                mPicViewerAdapter = new PicViewerAdapter();
                fvp.setAdapter(mPicViewerAdapter);
                tv_bottom.setText((mCurrentIndex + 1) + getString(R.string.diagonal) + mData.size());
                delete_layout.setVisibility(View.GONE);
                break;
            case R.id.cancle_bt:
                delete_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current local paths, after any deletions, back under it_delete_img_paths with
     * RESULT_OK.
     */
    private void myFinish() {
        Intent intent = new Intent();
        intent.putExtra("it_delete_img_paths", mLocalData);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Builds one page per mData entry by inflating a PhotoView item. The page view itself is the
     * key object, and isViewFromObject compares it by identity.
     */
    private class PicViewerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(PicViewerActivity.this).inflate(R.layout.item_act_pic_viewer, container, false);
            PhotoView iv = (PhotoView) v.findViewById(R.id.pv_item_act_pic_viewer);
            // Local paths load as files and remote entries load from the URL string. Both show the
            // placeholder drawable while loading and on failure.
            if (mLocalData != null) {
                if (!TextUtils.isEmpty(mData.get(position).getUrl())) {

                }
                Picasso.with(PicViewerActivity.this).
                        load(new File(mData.get(position).getUrl()))
                        .placeholder(R.drawable.shape_place_holder)
                        .error(R.drawable.shape_place_holder)
                        .into(iv);
            } else {
                Picasso.with(PicViewerActivity.this)
                        .load(mData.get(position).getUrl())
                        .placeholder(R.drawable.shape_place_holder)
                        .error(R.drawable.shape_place_holder)
                        .into(iv);
            }
            // 设置图片缩放样式
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 设置图片点击关闭界面事件
            iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on the photo finishes directly, without the zoom-out and without
                    // setting a result.
                    finish();
                }
            });
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object); //删除页卡
        }
    }

    /**
     * These are read from the Intent in initData. posX and posY give the pivot, in pixels, for the
     * zoom in and the zoom out.
     */
    private boolean isAnimation;
    private int posX, posY;
    private boolean isHideBar;

    public void scaleIn() {
        AnimationSet set = new AnimationSet(true);
        // Grows from zero to full size on both axes around the absolute pivot (posX, posY) over
        // 500 ms. With a pivot of (0,0) it grows from the top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.ABSOLUTE, posX, Animation.ABSOLUTE, posY);
        scaleAnimation.setDuration(500);
        set.addAnimation(scaleAnimation);
        rootView.startAnimation(set);
    }

    public void scaleOut(SimpleAnimationListener mSimpleAnimationListener) {
        AnimationSet set = new AnimationSet(true);
        // Works as the reverse of scaleIn, shrinking to zero toward the same pivot. The listener
        // fires when this animation ends, so the caller can exit then.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0f, Animation.ABSOLUTE, posX, Animation.ABSOLUTE, posY);
        scaleAnimation.setAnimationListener(mSimpleAnimationListener);
        scaleAnimation.setDuration(500);
        set.addAnimation(scaleAnimation);
        rootView.startAnimation(set);
    }

}
