/*
 * Shows a store's settings (logo, name, domain, store image, introduction, main and backup
 * contact, address) and sends each tap to a field editor, an image picker, a preview, the QR code
 * screen or a share window. Store info reaches the screen through the launching intent, the
 * presenter's fetch, EventBus events from the editors and the address result. All of these go
 * through getStoreSetInfoSuccess, which redraws every field and stores the info in mStoreSetInfo
 * and in ConstantCache. A launch with a task of type 3 runs a short flow: rendering opens the logo
 * picker, a successful logo upload reports the task through the presenter, and the task's success
 * closes the screen.
 */
package com.zalverio.store.ui.storeset.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.eventbusbean.ModifyIntroductionAndNameEvent;
import com.zalverio.store.eventbusbean.ModifyMainPrepareEvent;
import com.zalverio.store.eventbusbean.ModifyQQPhoneEvent;
import com.zalverio.store.eventbusbean.ModifyWxEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.storeset.contract.StoreSetContract;
import com.zalverio.store.ui.storeset.presenter.StoreSetPresenter;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.CircleImageView;
import com.zalverio.store.widget.dialog.PhotoFrgDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreSetActivity extends UBaseActivity<StoreSetContract.Presenter> implements StoreSetContract.View {

    @BindView(R.id.use_img)
    CircleImageView mUseImg;
    @BindView(R.id.logo_layout)
    LinearLayout mLogoLayout;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.name_layout)
    LinearLayout mNameLayout;
    @BindView(R.id.domain_tv)
    TextView mDomainTv;
    @BindView(R.id.secondary_domain_name_layout)
    LinearLayout mSecondaryDomainNameLayout;
    @BindView(R.id.icon_img)
    ImageView mIconImg;
    @BindView(R.id.icon_layout)
    LinearLayout mIconLayout;
    @BindView(R.id.introduction_tv)
    TextView mIntroductionTv;
    @BindView(R.id.introduction_layout)
    LinearLayout mIntroductionLayout;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.mobile_phone_tv)
    TextView mMobilePhoneTv;
    @BindView(R.id.service_layout)
    LinearLayout mServiceLayout;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.address_layout)
    LinearLayout mAddressLayout;
    @BindView(R.id.preview_bt)
    View mPreviewBt;
    @BindView(R.id.qr_bt)
    View mQrBt;
    @BindView(R.id.share_bt)
    View mShareBt;
    @BindView(R.id.wx_img2)
    ImageView mWxImg2;
    @BindView(R.id.wx_img)
    ImageView mWxImg;
    @BindView(R.id.num_describe1)
    TextView numDescribe1;
    @BindView(R.id.num_describe2)
    TextView numDescribe2;
    /**
     * Logo picker, built on the first logo tap and reused. Reusing it lets the isShowing check
     * stop a second copy when a render triggers the tap again.
     */
    private PhotoFrgDialog mPhotoFrgDialog;
    /**
     * Info from the last render. Every click branch that builds a bundle reads its values from
     * here.
     */
    private StoreSetInfo mStoreSetInfo;
    /**
     * Built on the first share tap from the info at that moment, then reused for every later tap.
     */
    private ShareHelper mShareHelper;

    /**
     * Only task_type 3 changes behaviour on this screen. It opens the logo picker on its own and
     * reports the task after a logo upload.
     */
    private AllocationTask mTask;//用于标识任务是否签到
    private boolean isTaskFinish;//标识当前任务是否已经完成(如果外层以及收到完成，就不用再次发请求)
    /**
     * Set before the task request goes out. The render that follows a logo upload then skips the
     * automatic logo tap.
     */
    private boolean isPostRequest;//标识是否发送了签到的请求

    /**
     * info may be null; initData then shows a loading dialog until the fetch replies. task is null
     * for an ordinary visit.
     */
    public static void start(Context context, StoreSetInfo info, AllocationTask task) {
        Intent starter = new Intent(context, StoreSetActivity.class);
        starter.putExtra("storeset_info", info);
        starter.putExtra("it_allocation_task", task);
        context.startActivity(starter);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.storeset_act_main;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public StoreSetContract.Presenter onSetPresent() {
        return new StoreSetPresenter(this);
    }

    /**
     * Any info passed in is drawn at once so the screen is not blank. The presenter fetch still
     * always runs, and its reply calls getStoreSetInfoSuccess or getStoreSetInfoFail.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        mStoreSetInfo = (StoreSetInfo) intent.getSerializableExtra("storeset_info");
        mTask = intent.getParcelableExtra("it_allocation_task");
        if (mStoreSetInfo == null) {
            showLoadingDialog();
        } else {
            getStoreSetInfoSuccess(mStoreSetInfo);
        }
        presenter.getStoreSetInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindEvent() {
        // Retry on the error overlay repeats the same fetch that initData starts.
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.getStoreSetInfo();
            }
        });
    }

    /**
     * Each editor event carries the updated info. A null payload is ignored and the current
     * display is kept; the three handlers below do the same for their own event types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ModifyIntroductionAndNameEvent event) {
        if (event.mStoreSetInfo != null)
            getStoreSetInfoSuccess(event.mStoreSetInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ModifyWxEvent event) {
        if (event.mStoreSetInfo != null)
            getStoreSetInfoSuccess(event.mStoreSetInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ModifyQQPhoneEvent event) {
        if (event.mStoreSetInfo != null)
            getStoreSetInfoSuccess(event.mStoreSetInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ModifyMainPrepareEvent event) {
        if (event.mStoreSetInfo != null)
            getStoreSetInfoSuccess(event.mStoreSetInfo);
    }

    @Override
    public void getStoreSetInfoFail() {
        showOverLay("error");
        hideLoadingDialog();
    }

    @Override
    public void getStoreSetInfoSuccess(StoreSetInfo info) {
        showOverLay("content");
        hideLoadingDialog();
        if (info == null) return;
        ConstantCache.mCurrentStoreSetInfo = info;
        mStoreSetInfo = info;
        // Visibility is reset before the branches because this method runs many times, and an
        // earlier call may have shown a WeChat image or hidden a text view. The branches then only
        // switch on what their code needs.
        this.setViewVisible(View.GONE, mWxImg, mWxImg2);
        this.setViewVisible(View.VISIBLE, mPhoneTv, mMobilePhoneTv, numDescribe1, numDescribe2);
        ImageLoadUtils.loadImage(info.getLogo(), mUseImg, OptionsUtil.ic_unloaded_white);
        ImageLoadUtils.loadImage(info.getStore_image(), mIconImg, OptionsUtil.logo_head);
        mNameTv.setText(info.getStore_name());
        mDomainTv.setText(info.getDomain());
        mIntroductionTv.setText(info.getStore_desc());

        // Both contact values are codes: "0" none, "1" phone, "2" WeChat official account, "3"
        // personal WeChat, "4" QQ, going by the labels set below. For example, "3" shows mWxImg,
        // hides mPhoneTv and labels it personal WeChat. A code outside these leaves the
        // placeholder hint and whatever text the view already held.
        String main = info.getContact_way();
        String prepare = info.getPrepare_connect_way();
        // The "not filled" hint is set first and cleared only in branches that write a value, so
        // code "0" shows the placeholder.
        mPhoneTv.setHint("未填写");
        if (main.equals("0")) {
            mPhoneTv.setText("");
            this.setViewVisible(View.GONE, numDescribe1);
        } else if (main.equals("1")) {
            mPhoneTv.setText(info.getPhone());
            mPhoneTv.setHint("");
            numDescribe1.setText("(电话)");
        } else if (main.equals("2")) {
            this.setViewVisible(View.VISIBLE, mWxImg);
            this.setViewVisible(View.GONE, mPhoneTv);
            numDescribe1.setText("(微信公众号)");
        } else if (main.equals("3")) {
            this.setViewVisible(View.VISIBLE, mWxImg);
            this.setViewVisible(View.GONE, mPhoneTv);
            numDescribe1.setText("(个人微信)");
        } else if (main.equals("4")) {
            mPhoneTv.setText(info.getContact_qq());
            mPhoneTv.setHint("");
            numDescribe1.setText("(QQ)");
        }


        // Same scheme for the backup contact, using mWxImg2, numDescribe2 and the prepare_*
        // values. The phone number here is trimmed.
        mMobilePhoneTv.setHint("未填写");
        if (prepare.equals("0")) {
            mMobilePhoneTv.setText("");
            this.setViewVisible(View.GONE, numDescribe2);
        } else if (prepare.equals("1")) {
            mMobilePhoneTv.setText(info.getPrepare_phone().trim());
            mMobilePhoneTv.setHint("");
            numDescribe2.setText("(电话)");
        } else if (prepare.equals("2")) {
            this.setViewVisible(View.VISIBLE, mWxImg2);
            this.setViewVisible(View.GONE, mMobilePhoneTv);
            numDescribe2.setText("(微信公众号)");
        } else if (prepare.equals("3")) {
            this.setViewVisible(View.VISIBLE, mWxImg2);
            this.setViewVisible(View.GONE, mMobilePhoneTv);
            numDescribe2.setText("(个人微信)");
        } else if (prepare.equals("4")) {
            mMobilePhoneTv.setText(info.getPrepare_qq());
            mMobilePhoneTv.setHint("");
            numDescribe2.setText("(QQ)");
        }

        mAddressTv.setText(info.getAddress());

        // For a type 3 task this taps the logo row in code to open the picker. initData can render
        // twice (intent info, then the fetch), and the dialog's isShowing check keeps it to one
        // copy. Once isPostRequest is set, later renders no longer open it.
        if (mTask != null && mTask.task_type == 3) {
            if (!isPostRequest) {
                mLogoLayout.performClick();
            }
        }
    }

    @Override
    public void modifyImageSuccess(StoreSetInfo info, int requestCode) {
        hideLoadingDialog();
        if (mTask != null) {
            if (requestCode == 100 && mTask.task_type == 3 && !isTaskFinish) {
                isPostRequest = true;
                presenter.doTaskById(mTask.allocation_id, mTask.task_id);
            }
        }
        getStoreSetInfoSuccess(info);
    }

    @Override
    public void modifyImageFail() {
        hideLoadingDialog();
        ToastUtils.showShort("图片修改失败");
    }

    @Override
    public void onPostTaskSuccess() {
        isTaskFinish = true;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            StoreSetInfo info = (StoreSetInfo) data.getSerializableExtra("detailed_address");
            if (info != null) {
                getStoreSetInfoSuccess(info);
            }
        }
    }

    @OnClick({R.id.logo_layout, R.id.name_layout, R.id.secondary_domain_name_layout, R.id.icon_layout, R.id.introduction_layout, R.id.service_layout, R.id.address_layout, R.id.preview_bt, R.id.qr_bt, R.id.share_bt})
    public void onLayoutClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.address_layout:
                // The address editor gets an empty bundle when no address is set yet.
                bundle = new Bundle();
                //已有地址时，带入当前地址
                if (!TextUtils.isEmpty(mStoreSetInfo.getAddress())) {
                    bundle.putString("it_storeset_address", mStoreSetInfo.getAddress());
                    bundle.putString("it_storeset_full_address", mStoreSetInfo.getFull_address());
                    bundle.putSerializable("it_storeset_geo", mStoreSetInfo.getGeo());
                }
                turnToActForResult(AddressActivity.class, bundle, 1000);
                break;
            case R.id.icon_layout:
                // The store image picker is created fresh on each tap and crops at 234:100. It
                // uploads with code 200, which never reports the task.
                PhotoFrgDialog photoFrgDialog = new PhotoFrgDialog();
                photoFrgDialog.setAspectX_Y(234, 100);
                photoFrgDialog.setGetPicOk(new PhotoFrgDialog.GetPicPath() {
                    @Override
                    public void onGetPicOk(String paht) {
                        showLoadingDialog();
                        presenter.modifyImage(200, paht);
                    }
                });
                photoFrgDialog.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
                break;
            case R.id.introduction_layout:
                bundle = new Bundle();
                bundle.putString("introduction", mStoreSetInfo.getStore_desc());
                // data_key tells IntroductionAndNameActivity which field to edit ("introduction",
                // "name" or "domain"). The current value goes under the key of the same name.
                bundle.putString("data_key", "introduction");
                turnToAct(IntroductionAndNameActivity.class, bundle);
                break;
            case R.id.logo_layout:
                // Uploads with code 100, which modifyImageSuccess reads as a logo change and links
                // to the task.
                if (mPhotoFrgDialog == null) {
                    mPhotoFrgDialog = new PhotoFrgDialog();
                    mPhotoFrgDialog.setGetPicOk(new PhotoFrgDialog.GetPicPath() {
                        @Override
                        public void onGetPicOk(String paht) {
                            showLoadingDialog();
                            presenter.modifyImage(100, paht);
                        }
                    });
                }
                if (!mPhotoFrgDialog.isShowing())
                    mPhotoFrgDialog.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
                break;
            case R.id.name_layout:
                bundle = new Bundle();
                bundle.putString("data_key", "name");
                bundle.putString("name", mStoreSetInfo.getStore_name());
                turnToAct(IntroductionAndNameActivity.class, bundle);
                break;
            case R.id.preview_bt:
                //预览
                bundle = new Bundle();
                bundle.putString("it_title", mStoreSetInfo.getStore_name());
                // Opens the store URL from the library base info in the web view, titled with the
                // store name.
                bundle.putString("it_url", ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_url());
                turnToAct(WebViewActivity.class, bundle);
                break;
            case R.id.qr_bt:
                turnToAct(StoreSetQRcodeShareActivity.class);
                break;
            case R.id.secondary_domain_name_layout:
                bundle = new Bundle();
                bundle.putString("data_key", "domain");
                bundle.putString("domain", mStoreSetInfo.getDomain());
                turnToAct(IntroductionAndNameActivity.class, bundle);
                break;
            case R.id.service_layout:
                bundle = new Bundle();
                // The service editor gets the whole info object under data_key, not a single
                // string.
                bundle.putSerializable("data_key", mStoreSetInfo);
                turnToAct(CustomerServiceActivity.class, bundle);
                break;
            case R.id.share_bt:
                // Store name, description and logo are read only when the helper is first built.
                // Later taps show the same window again.
                if (mShareHelper == null) {
                    mShareHelper = ShareHelper.create(this)
                            .createActivityShareWindow(
                                    ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_url(),
                                    mStoreSetInfo.getStore_name(),
                                    mStoreSetInfo.getStore_desc(),
                                    mStoreSetInfo.getLogo());
                }
                mShareHelper.showShare();
                break;
            default:
                break;
        }
    }
}
