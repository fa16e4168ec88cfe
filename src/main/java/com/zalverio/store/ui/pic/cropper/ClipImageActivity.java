/*
 * Shows one image in a crop view at a chosen aspect ratio and returns the cropped area as a JPEG
 * file. A caller fills a Builder, whose createIntent packs the settings as extras; initData reads
 * them back with the same defaults, loads the bitmap upright and hands it to the crop view. The
 * right navigation button clips, saves and finishes with RESULT_OK, while the left button or a
 * load failure finishes with RESULT_CANCELED.
 */
package com.zalverio.store.ui.pic.cropper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 按指定宽高比裁剪一张图片，裁剪后的图片路径放在 "it_bitmap_paths" 中返回。
 * 用 {@link #prepare()} 设置参数后 startForResult 打开：
 * <pre>
 * ClipImageActivity.prepare().aspectX(3).aspectY(2).inputPath(path).startForResult(activity, requestCode);
 * </pre>
 */
public class ClipImageActivity extends UBaseActivity {
    /**
     * These keys are written by createIntent and read by initData; renaming one on only one side
     * makes initData fall back to its defaults.
     */
    private static final String EXTRA_ASPECT_X = "aspectX";
    private static final String EXTRA_ASPECT_Y = "aspectY";
    private static final String EXTRA_INPUT_PATH = "inputPath";
    private static final String EXTRA_SAMPLE = "isSample";

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.civ_clip)
    ClipImageView mClipImageView;

    private String mInputPath;

    public static Builder prepare() {
        return new Builder();
    }

    /**
     * Unset options give a 1:1 crop of a downsampled image; inputPath stays null unless set, which
     * makes loading fail and cancels the screen.
     */
    public static class Builder {
        private int aspectX = 1;
        private int aspectY = 1;
        private String inputPath;
        private boolean isSample = true;

        public Builder aspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder aspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder inputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        /**
         * 是否按屏幕大小缩小加载原图（默认是）；否时按原图大小裁剪
         */
        public Builder setSample(boolean isSample) {
            this.isSample = isSample;
            return this;
        }

        public void startForResult(Activity activity, int requestCode) {
            activity.startActivityForResult(createIntent(activity), requestCode);
        }

        /**
         * The context comes from fragment.getActivity(), so the fragment must be attached when
         * this is called, and the result is delivered to the fragment.
         */
        public void startForResult2(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(createIntent(fragment.getActivity()), requestCode);
        }

        private Intent createIntent(Context context) {
            Intent intent = new Intent(context, ClipImageActivity.class);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            intent.putExtra(EXTRA_INPUT_PATH, inputPath);
            intent.putExtra(EXTRA_SAMPLE, isSample);
            return intent;
        }
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_clip_image;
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
        Intent intent = getIntent();
        mInputPath = intent.getStringExtra(EXTRA_INPUT_PATH);
        // Defaults of 1 match the Builder's, so an intent built by other means still gets a square
        // crop.
        mClipImageView.setAspect(intent.getIntExtra(EXTRA_ASPECT_X, 1), intent.getIntExtra(EXTRA_ASPECT_Y, 1));
        Bitmap bitmap = loadBitmap(mInputPath, intent.getBooleanExtra(EXTRA_SAMPLE, true));
        // Without a bitmap there is nothing to crop, so the screen closes as cancelled; the return
        // keeps a null from reaching the crop view.
        if (bitmap == null) {
            ToastUtils.showShort("图片加载失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mClipImageView.setClipBitmap(bitmap);
    }

    @Override
    public void bindEvent() {
        mNbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mNbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clipAndFinish();
            }
        });
    }

    /**
     * 裁剪、保存并返回结果路径
     */
    private void clipAndFinish() {
        Bitmap clipped = mClipImageView.clip();
        // A failed clip keeps the screen open so the user can try again.
        if (clipped == null) {
            ToastUtils.showShort("裁剪失败");
            return;
        }
        String path = saveBitmap(clipped);
        // saveBitmap has already shown its own message, so this just stays on the screen.
        if (path == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        Intent intent = new Intent();
        // The single path goes in a list under this key, so callers read it as a string list.
        intent.putExtra("it_bitmap_paths", paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    private String saveBitmap(Bitmap bitmap) {
        String path = Common.DIR_CACHE_IMAGE + "/clip_" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 90 out of 100; the path is returned unless opening or flushing the
            // stream throws an IOException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.check_sdcard_failure);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载原图并按拍照方向转正；isSample 时缩小到不超过屏幕大小的 2 倍
     */
    private Bitmap loadBitmap(String path, boolean isSample) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size into outWidth and outHeight without allocating
        // pixels; a non-positive size means the file could not be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (isSample) {
            int maxWidth = DimenUtils.getScreenWidth() * 2;
            int maxHeight = DimenUtils.getScreenHeight() * 2;
            // Doubles the divisor until both sides fit within twice the screen. With a 1080 by
            // 1920 screen the limits are 2160 by 3840; a 4000 by 3000 image fails at 1 (4000 >
            // 2160) and fits at 2 (2000 and 1500), so it decodes at 2000 by 1500.
            while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Rotation comes after the downsampled decode, so the matrix works on the smaller bitmap;
        // a 90 or 270 turn swaps its width and height.
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private int readDegree(String path) {
        try {
            // Only the three pure rotations map to degrees; any other orientation tag, a missing
            // tag or a read error gives 0 and leaves the bitmap as decoded.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
