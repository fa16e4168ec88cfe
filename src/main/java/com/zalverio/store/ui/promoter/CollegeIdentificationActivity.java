/*
 * Lets the user enter an ID number and attach an ID photo, then returns both to the calling
 * screen. The photo either arrives as an OSS key or URL in the "it_college_image" extra, or is
 * picked locally through PicSelectorActivity2. Next returns an existing key at once. A local file
 * is first uploaded through the presenter, and onUploadNext then finishes with the new key. Next
 * is enabled only while both a photo and a non-empty ID number are present, tracked by two flags
 * that setBtnEnable combines.
 */
package com.zalverio.store.ui.promoter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.oss.OssUtils;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.ui.promoter.contract.CollegeIdContract;
import com.zalverio.store.ui.promoter.presenter.CollegeIdPresenterImpl;
import com.zalverio.store.utils.SimpleSystemServiceUtils;

import java.util.ArrayList;

public class CollegeIdentificationActivity extends UBaseActivity<CollegeIdContract.Presenter> implements CollegeIdContract.View {
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.fl_photo)
    ViewGroup fl_photo;
    @BindView(R.id.et_id)
    EditText mEtId;

    public static final int GET_ID = 2000;

    /**
     * OSS object key of an already uploaded photo; cleared when a new local photo is picked.
     */
    private String cardImg;
    private String imagePath;

    /**
     * Both flags must be true for setBtnEnable to turn Next on.
     */
    private boolean isPhotoEnable;
    private boolean isIdNoEnable;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_identify1;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeIdContract.Presenter onSetPresent() {
        return new CollegeIdPresenterImpl(this);
    }


    @Override
    public void bindEvent() {
        fl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWritePhoto();
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With neither a key nor a local path there is nothing to return.
                if (TextUtils.isEmpty(cardImg) && TextUtils.isEmpty(imagePath))return;
                // An already uploaded image is returned directly; a local one is uploaded first
                if (!TextUtils.isEmpty(cardImg)) {
                    setResultFinish(cardImg);
                } else {
                    // Disabled during the upload so repeated taps cannot start a second one;
                    // onUploadError enables it again.
                    mBtnNext.setEnabled(false);
                    presenter.uploadIdImage(imagePath);
                }
            }
        });

        mEtId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as an ID number; its content is not checked further.
                isIdNoEnable = s.length() > 0;
                mTempId = s.toString();
                setBtnEnable();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        intent.getIntExtra("it_college_finish", 0);
        intent.getIntExtra("it_college_approval", -1);
        cardImg = intent.getStringExtra("it_college_image");
        // Prefills from an earlier result, which setResultFinish writes under these same extra
        // keys.
        String id_no = intent.getStringExtra("it_college_id_no");
        if (!TextUtils.isEmpty(id_no)) {
            mTempId = id_no;
            mEtId.setText(id_no);
            if (id_no.length() > 0) {
                isIdNoEnable = true;
            }
        }
        render();
    }

    private void render() {
        if (!TextUtils.isEmpty(cardImg)) {
            isPhotoEnable = true;
            String url;
            // A full URL is shown as it is but reduced to its OSS key, so cardImg always holds a
            // key after render. A bare key is instead turned into a URL for loading.
            if (cardImg.startsWith("http")) {
                url = cardImg;
                cardImg = OssUtils.getOssKeyFromUrl(cardImg);
            } else {
                url = OssUtils.getRealOssUrl(cardImg);
            }
            ImageLoadUtils.loadImage(url, iv_photo);
            tv_tips.setText("修改照片");
            // Next still stays off unless an ID number is also present.
            setBtnEnable();
        } else {
            tv_tips.setText("添加照片");
            mBtnNext.setEnabled(false);
        }
    }

    private void goWritePhoto() {
        Intent intent = new Intent(mContext, PicSelectorActivity2.class);
        // The photo frame's current pixel size is passed as aspectX and aspectY, so the picker
        // gets the frame's proportions.
        intent.putExtra("aspectX", iv_photo.getWidth());
        intent.putExtra("aspectY", iv_photo.getHeight());
        // 1022 is the request code matched in onActivityResult.
        startActivityForResult(intent, 1022);
        mContext.overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1022 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("it_bitmap_paths");
            // Only the first returned path is used, and only when checkHttp() returns true.
            if (result != null && !result.isEmpty() && checkHttp()) {
                String imageUrl = result.get(0);
                imagePath = "file://" + imageUrl;
                // Clearing the old key makes Next upload this new photo instead of returning the
                // previous one.
                cardImg = null;
                setImagePhoto();
            }
        }
    }

    private void setImagePhoto() {
        ImageLoadUtils.loadImage(imagePath, iv_photo);
        isPhotoEnable = true;
        tv_tips.setText("修改照片");
        setBtnEnable();
    }

    private void setBtnEnable() {
        if (isPhotoEnable && isIdNoEnable) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    /**
     * Latest ID text, set by the watcher or the prefill and returned under "it_college_id_no".
     */
    private CharSequence mTempId;

    @Override
    public void onUploadNext(String objectKey) {
        setResultFinish(objectKey);
    }

    /**
     * Returns the ID number and the photo's OSS key under the same extra names initData reads,
     * then closes the screen.
     */
    private void setResultFinish(String objectKey) {
        Intent intent = new Intent();
        intent.putExtra("it_college_id_no", mTempId);
        intent.putExtra("it_college_image", objectKey);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onUploadError() {
        mBtnNext.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard from the ID field when the screen loses focus.
        SimpleSystemServiceUtils.justHideImm(mEtId);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
