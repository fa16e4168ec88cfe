/*
 * Lets the user add or replace an identity photo for a task and submit it for upload. The host
 * calls setParams with the existing image and status, along with setTaskId and setOssDir. Tapping
 * the photo frame opens a picture selector sized to the frame. The first returned path becomes the
 * image that is shown and enables the next button. Next sends the task id, upload directory and
 * image path to the presenter. When the task counts as finished, no click listeners are attached,
 * and render disables next and hides the tip.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.oss.OssUtils;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;

import java.util.ArrayList;

public class CollegeIdentificationFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {


    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.fl_photo)
    ViewGroup fl_photo;
    /**
     * Read by bindEvent when it runs, so a later setParams does not add or remove click listeners.
     */
    private boolean isFinish;
    private boolean isPhotoEnable;
    private String ossDir;
    private String imagePath;
    private int task_id;
    /**
     * An https URL to the existing image, or empty when none exists.
     */
    private String cardImg;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_identify;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void bindEvent() {
        // When finished, neither the frame nor the button gets a listener, so both stay inert.
        if (!isFinish) {
            fl_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goWritePhoto();
                }
            });
            mBtnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.uploadIndentityImage(task_id, ossDir, imagePath);
                }
            });
        }
    }

    @Override
    public void initData() {
        render();
    }

    private void render() {
        if (!TextUtils.isEmpty(cardImg)) {
            ImageLoadUtils.loadImage(cardImg, iv_photo);
            tv_tips.setText("修改照片");
        } else {
            tv_tips.setText("添加照片");
        }
        if (isFinish) {
            mBtnNext.setEnabled(false);
            tv_tips.setVisibility(View.GONE);
        }
    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    private void goWritePhoto() {
        Intent intent = new Intent(mContext, PicSelectorActivity2.class);
        // The frame's current pixel size is passed as the aspect ratio; both are 0 if the view has
        // not been laid out.
        intent.putExtra("aspectX", iv_photo.getWidth());
        intent.putExtra("aspectY", iv_photo.getHeight());
        // 1022 is the request code matched in onActivityResult.
        startActivityForResult(intent, 1022);
        mContext.overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without data and other request codes are ignored.
        if (requestCode == 1022 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> bitmaps = data.getStringArrayListExtra("it_bitmap_paths");
            if (bitmaps != null && !bitmaps.isEmpty()) {
                // If checkHttp fails, the picked image is discarded and the previous one stays.
                boolean isCanNext = checkHttp();
                if (isCanNext) {
                    String s = bitmaps.get(0);
                    // Only the first selection is used, and it is prefixed so it loads as a local
                    // file.
                    imagePath = "file://" + s;
                    setImagePhoto();
                }
            }
        }
    }

    private void setImagePhoto() {
        ImageLoadUtils.loadImage(imagePath, iv_photo);
        isPhotoEnable = true;
        // Enables next at once, even when setParams had left it disabled.
        mBtnNext.setEnabled(isPhotoEnable);
        tv_tips.setText("修改照片");

    }

    public void setOssDir(String ossDir) {
        this.ossDir = ossDir;
    }

    public void setParams(Integer finish_status, String id_card_img, int approval_status) {
        if (!TextUtils.isEmpty(id_card_img)) {
            this.cardImg = id_card_img;
            imagePath = id_card_img;
            if (!this.cardImg.startsWith("https://")) {
                this.cardImg = OssUtils.getRealOssUrl(cardImg);
                imagePath = cardImg;
            }
        }
        // This is false when there is no image, or when finish_status is not 1 and approval_status
        // is 2; otherwise it is true. For example, an image with finish 0 and approval 1 gives
        // true. finish_status is unboxed only when an image is present, so it must not be null
        // then.
        this.isFinish = TextUtils.isEmpty(id_card_img) || finish_status != 1 && approval_status == 2 ? false : true;
        render();
    }

    @Override
    public void setNextButtonEnable() {
        if (mBtnNext != null) {
            mBtnNext.setEnabled(true);
        }
    }
}
