/*
 * Shows the first image path from the it_bitmap_paths extra in a crop view. On confirm it crops
 * the image, writes the result as a JPEG into the image cache directory, and returns that path to
 * the caller in the same extra with RESULT_OK. initData reads the path, and bindEvent uses it to
 * load the preview at reduced size. The left button finishes without setting a result.
 */
package com.zalverio.store.ui.pic.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PicCropperActivity extends BaseActivity {

  private static final String TAG = "PicCropperActivity";

  @BindView(R.id.nbv_act_pic_cropper) NavigationBarView nbv;
  @BindView(R.id.civ_act_pic_cropper) CropImageView civ;
  private boolean mIsFromAddModifyBaby;
  private String mCurrentPath;

  @Override public int onSetLayoutId() {
    return R.layout.pic_act_cropper;
  }

  @Override protected String setMobClickPagerName() {
    return null;
  }

  @Override public BasePresenter onSetPresent() {
    return null;
  }

  @Override public void initView() {
    mIsFromAddModifyBaby =
        getIntent().getBooleanExtra("from_add_modify_baby", false);
  }

  @Override public void initData() {
    List<String> mCropHead = getIntent().getStringArrayListExtra("it_bitmap_paths");
    // Only the first path is used. If the list is missing or empty, mCurrentPath stays null, and
    // cropImageAndFinish then returns without doing anything.
    if (mCropHead != null && !mCropHead.isEmpty()) mCurrentPath = mCropHead.get(0);
  }

  @Override public void bindEvent() {
    nbv.setLeftListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    nbv.setRightListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        cropImageAndFinish();
      }
    });
    // Custom crop mode with a fixed 180 by 180 PNG output. The cropped bitmap is later re-encoded
    // as JPEG by saveImageFile.
    civ.setCompressFormat(Bitmap.CompressFormat.PNG);
    civ.setCropMode(CropImageView.CropMode.CUSTOM);
    civ.setOutputHeight(180);
    civ.setOutputWidth(180);
    // load bitmap
    ImageSize mImageSize =
        new ImageSize(DimenUtils.getScreenWidth() / 3, DimenUtils.getScreenWidth() / 3);
    ImageLoader.getInstance()
        .loadImage("file://" + mCurrentPath, mImageSize, new SimpleImageLoadingListener() {
          @Override
          public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            civ.setImageBitmap(loadedImage);
          }
        });
  }

  @Override public void onClick(View view) {

  }

  /**
   * 保存裁剪图片并返回其路径
   */
  private void cropImageAndFinish() {
    if (mCurrentPath == null) return;
    // The plain path is parsed as the source Uri. The save callbacks are empty because
    // saveImageFile writes the file, and a crop error leaves the screen open.
    civ.startCrop(Uri.parse(mCurrentPath), new CropCallback() {
      @Override public void onSuccess(Bitmap cropped) {
        if (cropped != null) {
          String resultPath = saveImageFile(cropped);
          // If saving returned null, the activity stays open with no result set.
          if (resultPath == null) return;
          Intent intent = new Intent();
          ArrayList<String> mResultPath = new ArrayList<String>();
          mResultPath.add(resultPath);
          // The result goes back as a one-element list under the same key the input arrived with.
          intent.putExtra("it_bitmap_paths", mResultPath);
          setResult(RESULT_OK, intent);
          finish();
        }
      }

      @Override public void onError() {

      }
    }, new SaveCallback() {
      @Override public void onSuccess(Uri outputUri) {
      }

      @Override public void onError() {

      }
    });
  }

  /**
   * save file, returns its path or null when external storage is not mounted
   */
  private String saveImageFile(Bitmap bitmap) {
    String stringUrl = null;
    // 首先保存图片
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      File appDir = new File(Common.DIR_CACHE_IMAGE);
      if (!appDir.exists()) {
        // The mkdirs result is not checked. A directory that could not be created surfaces as an
        // exception when the stream opens below.
        appDir.mkdirs();
      }
      // The file is named after the current time in milliseconds, with a .jpg extension.
      String fileName = System.currentTimeMillis() + ".jpg";
      stringUrl = Common.DIR_CACHE_IMAGE + "/" + fileName;
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(stringUrl);
        // Quality 100 is the highest JPEG quality setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
      } catch (Exception e) {
        e.printStackTrace();
        // Any write failure, and below any close failure, resets stringUrl to null so the caller
        // treats the save as failed.
        stringUrl = null;
      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (Exception e) {
            e.printStackTrace();
            stringUrl = null;
          }
        }
      }
    } else {
      ToastUtils.showShort(R.string.check_sdcard_failure);
    }
    return stringUrl;
  }
}
