/*
 * Sets the WeChat QR image for a store. The "data_key" extra picks the personal or the public
 * mode, and only public mode shows a field for typing an account ID. The image can come from
 * PicSelectorActivity, where it is decoded on a background thread with ScanUtils to confirm it
 * holds a QR code, or from the presenter's generateQrImg for the typed ID. Either path enables the
 * save button, which sends isAdd, type, the generated URL, the accepted local path and position to
 * saveQrImage. Success posts a ModifyWxEvent and closes the screen.
 */
package com.zalverio.store.ui.storeset.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.storeset.QrBean;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.utils.ToastUtils;
import com.google.zxing.Result;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.ModifyWxEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity;
import com.zalverio.store.ui.scan.ScanUtils;
import com.zalverio.store.ui.storeset.contract.PersonalWXContract;
import com.zalverio.store.ui.storeset.presenter.PersonalWXPresenterImpl;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

public class PersonalWXActivity extends UBaseActivity<PersonalWXContract.Presenter> implements PersonalWXContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.qr_img)
    ImageView mQrImg;
    @BindView(R.id.qr_layout)
    LinearLayout mQrLayout;
    @BindView(R.id.youxin)
    ImageView mYouxin;
    @BindView(R.id.public_wx_et)
    EditText mPublicWxEt;
    @BindView(R.id.qr_bt)
    Button mQrBt;
    @BindView(R.id.public_wx_layout)
    LinearLayout mPublicWxLayout;

    String type;
    String wx_img;
    /**
     * Starts true and becomes false when an existing image URL arrives in the intent; it is
     * forwarded to saveQrImage.
     */
    boolean isAdd = true;
    /**
     * generateImgUrl is set after generation, photo_path only after a picked image scans as a QR
     * code, and picked_path holds the raw selection before that check.
     */
    String generateImgUrl = null;
    String photo_path = null;
    String picked_path = null;
    @BindView(R.id.camera_layout)
    LinearLayout mCameraLayout;
    /**
     * Read from the intent, -1 when absent, and only forwarded to saveQrImage.
     */
    int position = -1;
    /**
     * When true, the posted ModifyWxEvent gets type 1.
     */
    private boolean mServiceAdd;

    private static final String personalWx_title = "打开微信进入“我-个人信息-我的二维码”，选择保存图片到相册，在上传。";
    private static final String publiclWx_title = "可上传公众号的二维码图片或输入公众号的微信号后生成二维码图片";

    @Override
    public int onSetLayoutId() {
        return R.layout.act_personalwx;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public PersonalWXContract.Presenter onSetPresent() {
        return new PersonalWXPresenterImpl(this);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("data_key");
        wx_img = getIntent().getStringExtra("wx_img");
        position = getIntent().getIntExtra("position", -1);
        mServiceAdd = getIntent().getBooleanExtra("it_service_add", false);
        if (type != null && type.equals("personal_wx")) {
            mNbv.setmCenterText("微信");
            mTitle.setText(personalWx_title);
            mPublicWxLayout.setVisibility(View.GONE);
        } else if (type != null && type.equals("public_wx")) {
            mNbv.setmCenterText("微信公众号");
            mTitle.setText(publiclWx_title);
            mPublicWxLayout.setVisibility(View.VISIBLE);
        }
        // With no existing image the camera prompt shows; otherwise the stored image is loaded and
        // the prompt hidden.
        if (TextUtils.isEmpty(wx_img)) {
            mQrLayout.setVisibility(View.GONE);
            mCameraLayout.setVisibility(View.VISIBLE);
        } else {
            isAdd = false;
            ImageLoadUtils.loadImage(wx_img, mQrImg);
            mQrLayout.setVisibility(View.VISIBLE);
            mCameraLayout.setVisibility(View.GONE);
        }
        // Save is dimmed and disabled until an image is generated or a picked one passes the scan;
        // the generate button waits for text.
        mNbv.setRightAlph(0.5f);
        mNbv.setRightEnabled(false);
        mQrBt.setEnabled(false);
        SimpleSystemServiceUtils.hideSoftInput(mPublicWxEt);
    }

    @Override
    public void bindEvent() {
        mPublicWxEt.setOnClickListener(v -> {
            SimpleSystemServiceUtils.showSoftInput(mPublicWxEt);
        });
        mPublicWxEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Generation needs some text other than spaces.
                if (s.toString().trim().length() > 0) {
                    mQrBt.setEnabled(true);
                } else {
                    mQrBt.setEnabled(false);
                }
            }
        });
        // Both generateImgUrl and photo_path are passed as they stand, so either may be null
        // depending on which path filled the image.
        mNbv.setRightListener(view -> presenter.saveQrImage(isAdd, type, generateImgUrl, photo_path, position));
    }


    @OnClick({R.id.qr_layout, R.id.qr_bt, R.id.camera_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.camera_layout:
            // Tapping the prompt or the image shown both open the picker, so an existing image can
            // be replaced.
            case R.id.qr_layout:
                goSelectPhoto();
                break;
            case R.id.qr_bt:
                String contentString = mPublicWxEt.getText().toString().trim();
                presenter.generateQrImg(contentString);
                break;
        }
    }

    private void goSelectPhoto() {
        Intent intent = new Intent(this, PicSelectorActivity.class);
        intent.putExtra("it_from_where", "PersonalWXActivity");
        // Request code 1001 is matched in onActivityResult.
        startActivityForResult(intent, 1001);
    }


    @Override
    public void saveQrImageSuccess(StoreSetInfo storeSetInfo) {
        ModifyWxEvent event = new ModifyWxEvent(storeSetInfo);
        if (mServiceAdd) {
            event.type = 1;
        }
        EventBus.getDefault().post(event);
        hideLoadingDialog();
        finish();
    }

    @Override
    public void saveQrImageFail() {
        hideLoadingDialog();
        ToastUtils.showShort("保存失败");
    }

    @Override
    public void onGenerateQrImgSuccess(QrBean mQrBean) {
        mNbv.setRightAlph(1.0f);
        mNbv.setRightEnabled(true);
        mQrLayout.setVisibility(View.VISIBLE);
        mCameraLayout.setVisibility(View.GONE);
        // The generated URL replaces the image shown, but any photo_path from an earlier pick
        // stays set.
        generateImgUrl = mQrBean.getQrcode();
        ImageLoadUtils.loadImage(generateImgUrl, mQrImg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled or failed pick goes straight to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    picked_path = data.getStringExtra("it_bitmap_paths");

                    // A missing or empty path shows a toast and returns before
                    // super.onActivityResult is reached.
                    if (null == picked_path || picked_path.equals("")) {
                        ToastUtils.showShort("获取图片失败");
                        return;
                    }
                   checkhasQr();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置二维码信息
     */
    private void setQrImg() {
        mNbv.setRightAlph(1.0f);
        mNbv.setRightEnabled(true);
        mQrLayout.setVisibility(View.VISIBLE);
        mCameraLayout.setVisibility(View.GONE);
        ImageLoadUtils.loadImage("file://" + photo_path, mQrImg);
    }

    /**
     * 检测是否有二维码
     */
    private void checkhasQr() {
        showLoadingDialog("正在扫描...");
        // Copied into a final local so the worker reads a fixed path even if a later pick changes
        // picked_path.
        final String path = picked_path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding runs off the UI thread; a null result means no QR code was
                        // found, and the image is refused.
                        Result result = ScanUtils.parseQRcodeBitmap(path);
                        PersonalWXActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                if (null == result) {
                                    ToastUtils.showShort("请上传正确的二维码图片");
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // photo_path is set only after a successful scan, so
                                            // an image that is refused never reaches saveQrImage.
                                            photo_path = path;
                                            setQrImg();
                                        }
                                    });
                                }

                            }
                        });
                    }
                }).start();
            }
        }).start();

    }
}
