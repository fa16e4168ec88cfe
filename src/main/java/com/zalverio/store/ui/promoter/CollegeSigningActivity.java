/*
 * Drives a two-stage promoter signing screen. The first stage is an information form whose Next
 * button is enabled only when seven per-field flags are all true. The second is an agreement stage
 * with a contract web page, a consent checkbox and an animated sign button. The presenter picks
 * the stage through onShowInfoTask, onGoToSign or onGoToOpen, and it fills the form from server
 * data through onGetTaskInfo. Text watchers, the address pop-up and replies from the ID,
 * country-code and extra-info screens each set one flag and then call setNextEnable. Both stages
 * post through presenter.postTaskById with the stored task_id, and a successful signing hands off
 * to the open-library screen after timed animations.
 */
package com.zalverio.store.ui.promoter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.base.basesdk.data.param.colleage.OwnInfoParams;
import com.base.basesdk.data.param.colleage.PostCollegeTasksIdRequestParam;
import com.base.basesdk.data.response.colleage.GetUserTasksTaskIdResponse;
import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.listener.SimpleAnimationListener;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.CountryActivity;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.promoter.contract.CollegeSigningContract;
import com.zalverio.store.ui.promoter.dialog.IdentifyStateDialog2;
import com.zalverio.store.ui.promoter.presenter.CollegeSignPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ObservableScrollView;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.selectaddress.CheckAddressWindowSign;
import com.zalverio.store.widget.selectaddress.OnAddressSelectedListener;
import com.zalverio.store.widget.selectaddress.bean.Province;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the view side of the signing contract. State such as task_id, isSign, ownerType and
 * ownInfoParams lives in fields, so getPostParam can rebuild the request at submit time from
 * whatever the widgets and earlier screen results left behind.
 */
public class CollegeSigningActivity extends UBaseActivity<CollegeSigningContract.Presenter> implements CollegeSigningContract.View {
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_location_detail)
    EditText mEtAddressdetail;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_owner_type)
    TextView mTvOwnerType;
    @BindView(R.id.tv_career)
    TextView mTvCareer;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.focus_view)
    View focus_view;
    @BindView(R.id.rl_header)
    ViewGroup rl_header;
    @BindView(R.id.ll_bottom)
    ViewGroup ll_bottom;
    @BindView(R.id.iv_logout)
    View iv_logout;
    @BindView(R.id.btn_sign)
    TextView btn_sign;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;


    /**
     * Holds one readiness flag per required form field. setNextEnable combines all seven with AND,
     * so any path that fills a field must set its flag and then call setNextEnable for the button
     * to reflect it.
     */
    private boolean isTelEnable;
    private boolean isIdNoEnable;
    private boolean isNameEnable;
    private boolean isAddressEnable;
    private boolean isAddressDetailEnable;
    private boolean isCareerEnable;
    private boolean isOwnerEnable;

    /**
     * Holds the value codes of the chosen province, city and district from the area data. They are
     * handed back to the pop-up so it reopens on the current choice; the label fields below are
     * what is shown and submitted.
     */
    private String mProvinceInt;//省
    private String mCityInt;//市
    private String mDistrictInt;//区
    private String mProvince;
    private String mCity;
    private String mDistrict;
    /**
     * Code-to-label lookups that getPCD fills from the bundled area list, one map per level.
     */
    private HashMap<String, String> mProvinceMap;
    private HashMap<String, String> mCityMap;
    private HashMap<String, String> mDistrictMap;

    /**
     * Holds the area tree parsed from the asset file by getProvinces; it stays null if reading
     * failed.
     */
    private ArrayList<Province> mProvinces;
    private CheckAddressWindowSign checkAddressPopWindow;


    @BindView(R.id.ll_agree_check)
    ViewGroup ll_agree_check;
    @BindView(R.id.ll_whole_info)
    View ll_whole_info;
    @BindView(R.id.ll_whole_sign)
    View ll_whole_sign;
    @BindView(R.id.iv_protocol)
    ImageView iv_protocol;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.wb_content)
    WebView wb_content;
    @BindView(R.id.rl_btn_sign)
    ViewGroup rl_btn_sign;

    /**
     * Holds the ID number and uploaded ID image, either from the identification screen or from
     * server data. Both are sent back to that screen whenever it is reopened.
     */
    private String id;
    private String upIdImage;
    private String career;


    /**
     * Set by the first back press and cleared by mHandler two seconds later; a second press inside
     * that window exits the app.
     */
    private boolean isExit = false;
    /**
     * True while a sign request is in flight. It blocks repeat taps on the sign button and the
     * consent row, and onSignTaskError or onSignTaskNext clears it.
     */
    private boolean isRequest;
    private int MIN_COUNT = 1;
    private int MAX_COUNT = 30;
    /**
     * Task identifier supplied by the presenter through onShowInfoTask or onGoToSign and passed to
     * every postTaskById call.
     */
    private int task_id;
    /**
     * Selects the phone rules: true requires exactly 11 digits, false at least 6. It is updated in
     * onActivityResult when a code is picked on the country screen.
     */
    private boolean countryCodeIs86 = true;


    /**
     * Receives the pop-up's selection. A level's label and code are replaced only when its code
     * differs from the stored one, so picking the same place again keeps the existing strings. The
     * location text joins the three labels with single spaces, e.g. labels A, B and C show as "A B
     * C".
     */
    OnAddressSelectedListener mOnAddressSelectedListener = new OnAddressSelectedListener() {
        @Override
        public void onAddressSelected(Province province, Province.City city, Province.City.County county) {
            //首次选择或者确认选择
            if (mProvinceInt == null || !mProvinceInt.equals(province.getValue())) {
                mProvince = province.getLabel();
                mProvinceInt = province.getValue();
            }
            if (mCityInt == null || !mCityInt.equals(city.getValue())) {
                mCity = city.getLabel();
                mCityInt = city.getValue();
            }
            if (mDistrictInt == null || !mDistrictInt.equals(county.getValue())) {
                mDistrict = county.getLabel();
                mDistrictInt = county.getValue();
            }

            // One non-empty label is enough to mark the address as filled.
            if (!TextUtils.isEmpty(mProvince) || !TextUtils.isEmpty(mCity) || !TextUtils.isEmpty(mDistrict)) {
                isAddressEnable = true;
                mTvLocation.setText(mProvince + " " + mCity + " " + mDistrict);
                mTvLocation.setTextColor(getResources().getColor(R.color.txt_gray_333333));
                setNextEnable();
            }

        }
    };
    /**
     * Its only job is to clear isExit when the delayed message sent by exit() arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };


    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_activity_sign;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeSigningContract.Presenter onSetPresent() {
        // The presenter receives this view and reports back through the contract methods further
        // down.
        return new CollegeSignPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Wires the listeners of both stages. The handlers read shared fields, so what a tap does
     * depends on what the presenter callbacks and screen results have set by then.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindEvent() {
        // Touching the scroll area moves focus to an invisible holder view and hides the keyboard.
        // Returning false lets the scroll view still handle the touch itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!focus_view.hasFocus()) {
                    focus_view.requestFocus();
                    SimpleSystemServiceUtils.hideSoftInput(mContext);
                }
                return false;
            }
        });
        // A tap focuses the field and opens the keyboard directly, since focus may be parked on
        // focus_view; the name and phone fields repeat the same pattern.
        mEtAddressdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtAddressdetail.requestFocus();
                SimpleSystemServiceUtils.showSoftInput(mEtAddressdetail);
            }
        });
        mEtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtName.requestFocus();
                SimpleSystemServiceUtils.showSoftInput(mEtName);
            }
        });
        mEtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtPhone.requestFocus();
                SimpleSystemServiceUtils.showSoftInput(mEtPhone);
            }
        });
        TextPaint paint = mEtAddressdetail.getPaint();
        // An Enter key event ends editing the same way a scroll touch does. A null event falls
        // through and returns false, so the editor's default action still runs.
        mEtAddressdetail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    focus_view.requestFocus();
                    SimpleSystemServiceUtils.hideSoftInput(mContext);
                    return true;
                }
                return false;
            }
        });
        mEtAddressdetail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only non-empty detail text is required for this flag.
                isAddressDetailEnable = charSequence.length() != 0;
                setNextEnable();
            }

            private float getMeasureTextWidth(CharSequence charSequence, int mCount) {
                return paint.measureText(charSequence.toString());
            }
        });
        mEtName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                isNameEnable = charSequence.length() != 0;
                setNextEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The flag checks length only. With +86 any single character counts; otherwise the
                // input must be longer than five, so 6 characters pass and 5 do not. The digit
                // checks happen in afterTextChanged.
                isTelEnable = charSequence.length() > (countryCodeIs86 ? 0 : 5);
                setNextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so a non-digit entry disables Next even if
                // setNextEnable has just enabled it. isTelEnable keeps its value, so a later
                // setNextEnable call recomputes the button from the flags alone.
                if (s.length() > 0) {
                    boolean matches = s.toString().matches("\\d+");
                    if (!matches) {
                        ToastUtils.showShort("手机号码格式不正确");
                        mBtnNext.setEnabled(false);
                    }
                }
                // With +86, once the input reaches 11 characters it must be exactly 11 digits, so a
                // 12-digit entry disables Next. Other codes take 6 or more digits.
                if (countryCodeIs86 && s.length() >= 11) {
                    // String.matches anchors the pattern, so the whole input must be exactly 11
                    // digits.
                    boolean matches = s.toString().matches("\\d{11}");
                    if (!matches) {
                        ToastUtils.showShort("手机号码格式不正确");
                        mBtnNext.setEnabled(false);
                    }
                }
            }
        });
        // Opens the identification screen with the current number and image so it can prefill. The
        // reply comes back in onActivityResult under GET_ID.
        mTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focus_view.requestFocus();
                Intent intent = new Intent(mContext, CollegeIdentificationActivity.class);
                intent.putExtra("it_college_id_no", id);
                intent.putExtra("it_college_image", upIdImage);
                startActivityForResult(intent, CollegeIdentificationActivity.GET_ID);
            }
        });
        // Submits the form. The button is disabled first so a second tap cannot post again, and
        // the request carries the full parameter object built by getPostParam.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                focus_view.requestFocus();
                SimpleSystemServiceUtils.hideSoftInput(mContext);
                view.setEnabled(false);
                PostCollegeTasksIdRequestParam param = getPostParam();
                // isSign is false in the information stage unless onGoToSign has already run.
                presenter.postTaskById(task_id, param, isSign);
            }
        });
        mTvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focus_view.requestFocus();
                // Request code 1 is the code that onActivityResult treats as a country-code reply.
                mContext.turnToActForResult(CountryActivity.class, 1);
            }
        });
        mTvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is re-enabled one second later by showCitesPopUpWindow, and getPCD
                // also enables it once the area maps are built.
                mTvLocation.setEnabled(false);
                showCitesPopUpWindow();
            }
        });
        mTvOwnerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollegeExtraInfoActivity.class);
                intent.putExtra("it_college_owner_type", ownerType);

                // Sends the current type's stored details for prefill. Type 0, meaning nothing
                // chosen yet, matches no case, so only the type is sent.
                switch (ownerType) {
                    case 1:
                        intent.putExtra("it_college_owner_qq", ownInfoParams.qq);
                        intent.putExtra("it_college_owner_wechat", ownInfoParams.wechat);
                        break;
                    case 2:
                        intent.putExtra("it_college_owner_media", ownInfoParams.name);
                        intent.putExtra("it_college_media_image", ownInfoParams.screenshut);
                        break;
                    case 3:
                        intent.putExtra("it_college_owner_edu", ownInfoParams.name);
                        break;
                    case 4:
                        intent.putExtra("it_college_owner_gal_name", ownInfoParams.name);
                        intent.putExtra("it_college_owner_gal_address", ownInfoParams.address);
                        intent.putExtra("it_college_owner_gal_size", ownInfoParams.size);
                        break;
                    case 5:
                        intent.putExtra("it_college_owner_com", ownInfoParams.name);
                        break;
                    case 6:
                        intent.putExtra("it_college_owner_org", ownInfoParams.name);
                        break;
                }

                // The same extra-info screen serves both owner type and career. This extra selects
                // the mode, and the request code tells the replies apart.
                intent.putExtra("it_extro_info_type", CollegeExtraInfoActivity.OWNER_TYPE);
                startActivityForResult(intent, CollegeExtraInfoActivity.GET_OWNER_TYPE);
            }
        });
        mTvCareer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTvCareer.getText().toString();
                Intent intent = new Intent(mContext, CollegeExtraInfoActivity.class);
                // The career text is sent for prefill only when it is not empty.
                if (!TextUtils.isEmpty(text)) {
                    intent.putExtra("it_college_career", text);
                }
                intent.putExtra("it_extro_info_type", CollegeExtraInfoActivity.CAREER);
                startActivityForResult(intent, CollegeExtraInfoActivity.GET_CAREER);
            }
        });
        // Toggles consent and the sign button together. The tap is ignored while a request is
        // running or while the two-second minimum animation is still playing, so consent cannot be
        // withdrawn mid-signing.
        ll_agree_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRequest) {
                    return;
                }
                if (!canCloseAnimate) {
                    return;
                }
                if (checkbox.isSelected()) {
                    checkbox.setSelected(false);
                    btn_sign.setEnabled(false);
                    rl_btn_sign.setEnabled(false);
                } else {
                    checkbox.setSelected(true);
                    btn_sign.setEnabled(true);
                    rl_btn_sign.setEnabled(true);
                }
            }
        });
        // Starts signing. The handler clears the label, plays the loading animation and posts with
        // null parameters and isSign. canCloseAnimate stays false for two seconds so the animation
        // plays at least that long, and a result that arrives earlier is only recorded.
        rl_btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRequest) {
                    return;
                }
                isRequest = true;

                btn_sign.setText("");
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
                presenter.postTaskById(task_id, null, isSign);
                canCloseAnimate = false;
                // Two seconds later the closing gate opens. If no response has come yet, isRequest
                // is still true and the result callback will close the animation when it arrives.
                // Otherwise the button is reset here, and if isSuccess was recorded the success
                // animation runs, followed two seconds after its end by the open-library screen.
                animationView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (btn_sign == null) {
                            return;
                        }
                        canCloseAnimate = true;
                        if (!isRequest) {
                            stopAnimate(animationView != null);
                            if (isSuccess) {
                                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_scale_in);
                                btn_sign.startAnimation(animation);
                                animation.setAnimationListener(new SimpleAnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        btn_sign.setText("签约成功");
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        btn_sign.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (btn_sign == null) {
                                                    return;
                                                }
                                                Bundle bundle = new Bundle();
                                                // On this path the task id and user name are taken
                                                // from the presenter, because they are not passed in
                                                // as they are to onSignTaskNext.
                                                bundle.putInt("it_college_task_id", presenter.getOpenTaskId());
                                                bundle.putString("it_college_user_name", presenter.getUserName());
                                                turnToAct(CollegeOpenLibraryActivity.class, bundle);
                                                finish();
                                            }
                                        }, 2000);

                                    }
                                });
                            }
                        }

                    }
                }, 2000);
            }
        });
        // Logout asks for confirmation first. The presenter then reports through logoutSuccess or
        // logoutFail, and both clear the session the same way.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{
                                getString(R.string.logout)}
                        , new String[]{getString(R.string.btn_logout), "取消"}
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.logout();
                            }
                        }).show();
            }
        });

    }

    /**
     * Resets the sign button to its idle look. The flag lets callers skip the reset while the
     * minimum animation time is still running or the animation view is gone.
     */
    private void stopAnimate(boolean content) {
        if (content) {
            animationView.cancelAnimation();
            animationView.setVisibility(View.INVISIBLE);
            btn_sign.setText("确定签约");
        }
    }

    /**
     * Builds the submit payload from widgets and fields. The ID number is read from the displayed
     * text, and the country code loses its plus sign, so "+86" becomes "86". The ownInfoParams
     * object itself, not a copy, is attached.
     */
    @NonNull
    private PostCollegeTasksIdRequestParam getPostParam() {
        String name = mEtName.getText().toString().trim();
        String id = mTvId.getText().toString().trim();
        String uploadIdCard = upIdImage;
        String cde = mTvNumber.getText().toString().trim().replace("+", "");
        String mobilePhone = mEtPhone.getText().toString().trim();
        // Address labels, not codes, are submitted; they can be null if no address was loaded or
        // chosen.
        String province = mProvince;
        String city = mCity;
        String district = mDistrict;
        String detail = mEtAddressdetail.getText().toString().trim();
        String career = mTvCareer.getText().toString().trim();
        int ownerType = this.ownerType;

        PostCollegeTasksIdRequestParam param = new PostCollegeTasksIdRequestParam();
        param.name = name;
        param.id_card_img = uploadIdCard;
        param.id_no = id;
        param.mobile_phone = mobilePhone;
        param.country_code = cde;
        param.province = province;
        param.city = city;
        param.district = district;
        param.detail_address = detail;
        param.career = career;
        // The numeric type is sent as text, e.g. 4 becomes "4", and 0 is sent when no type was
        // chosen.
        param.owner_type = ownerType + "";
        param.owner_info = ownInfoParams;
        return param;
    }

    /**
     * Prefills the form from the server's saved task data and sets the flag of each field that is
     * present. setText on an edit field also fires its watcher, which recomputes that flag and
     * calls setNextEnable. The ID flag needs both number and image, although the number alone is
     * still displayed.
     */
    private void setPostParam(GetUserTasksTaskIdResponse param) {

        if (!TextUtils.isEmpty(param.name)) {//姓名
            isNameEnable = true;
            mEtName.setText(param.name);
        }
        if (!TextUtils.isEmpty(param.id_no)) {//身份证
            mTvId.setText(param.id_no);
            id = param.id_no;
        }
        if (!TextUtils.isEmpty(param.id_no) && !TextUtils.isEmpty(param.id_card_img)) {//身份证
            isIdNoEnable = true;
            upIdImage = param.id_card_img;
        }

        // A missing code, or the literal text "null", falls back to +86. countryCodeIs86 is left
        // as it is here.
        if (!TextUtils.isEmpty(param.country_code) && !"null".equals(param.country_code)) {//区号
            mTvNumber.setText("+" + param.country_code);
        } else {
            mTvNumber.setText("+86");
        }
        if (!TextUtils.isEmpty(param.mobile_phone)) {//手机
            isTelEnable = true;
            mEtPhone.setText(param.mobile_phone);
        }
        // Takes the labels as they come, even null; if all three are empty, the location text and
        // flag are left unchanged.
        mProvince = param.province;//地址
        mCity = param.city;//地址
        mDistrict = param.district;//地址
        if (!TextUtils.isEmpty(mProvince) || !TextUtils.isEmpty(mCity) || !TextUtils.isEmpty(mDistrict)) {
            isAddressEnable = true;
            mTvLocation.setText(mProvince + " " + mCity + " " + mDistrict);
            mTvLocation.setTextColor(getResources().getColor(R.color.txt_gray_333333));//地址
            setNextEnable();
        }
        if (!TextUtils.isEmpty(param.detail_address)) {//详细地址
            isAddressDetailEnable = true;
            mEtAddressdetail.setText(param.detail_address);
        }
        if (!TextUtils.isEmpty(param.career)) {//职业
            isCareerEnable = true;
            mTvCareer.setText(param.career);
        }
        // Cases 1 to 6 map the parsed type to a display label; any other value leaves the label
        // empty.
        ownerType = NumberFormatterUtils.parseInt(param.owner_type);
        // Without owner details, the shared object is reset in place and the owner flag stays as
        // it was. With details, the server object replaces it and the flag is set.
        if (param.owner_info == null) {
            ownInfoParams.reset();
        } else {
            isOwnerEnable = true;
            ownInfoParams = param.owner_info;
            String ownType = "";
            switch (ownerType) {
                case 1:
                    ownType = "个人";
                    break;
                case 2:
                    ownType = "自媒体";
                    break;
                case 3:
                    ownType = "教育机构/学校";
                    break;
                case 4:
                    ownType = "线下绘本馆";
                    break;
                case 5:
                    ownType = "一般企业";
                    break;
                case 6:
                    ownType = "其他组织";
                    break;
            }

            mTvOwnerType.setText(ownType);
        }
    }

    /**
     * Owner type code from 1 to 6, with 0 meaning none chosen. ownInfoParams holds the details for
     * that type and is reset whenever a new type comes back.
     */
    private int ownerType = 0;
    private OwnInfoParams ownInfoParams = new OwnInfoParams();


    /**
     * Handles replies by request code, and only for RESULT_OK, so a cancelled picker leaves every
     * field and flag untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 更换手机号码位数限制
                CountryCode countryCode = (CountryCode) data.getSerializableExtra("it_country_code_item");
                String number = mTvNumber.getText().toString();
                // The picked code gets a plus prefix, e.g. code 44 gives "+44", which sets
                // countryCodeIs86 to false.
                number = "+" + countryCode.getCode();
                countryCodeIs86 = number.equals("+86");
                mTvNumber.setText(number);

            } else if (requestCode == CollegeIdentificationActivity.GET_ID) {
                id = data.getStringExtra("it_college_id_no");
                upIdImage = data.getStringExtra("it_college_image");
                mTvId.setText(id);
                // The ID flag is set only when both number and image came back. An incomplete
                // reply still shows the number but leaves the flag unchanged.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(upIdImage)) {
                    isIdNoEnable = true;
                    setNextEnable();
                }
            } else if (requestCode == CollegeExtraInfoActivity.GET_CAREER) {
                career = data.getStringExtra("it_college_career");
                mTvCareer.setText(career);
                // An empty career is displayed but does not change the flag.
                if (!TextUtils.isEmpty(career)) {
                    isCareerEnable = true;
                    setNextEnable();
                }
            } else if (requestCode == CollegeExtraInfoActivity.GET_OWNER_TYPE) {
                // Resets the details first so fields from a previously chosen type do not leak
                // into the new type's payload.
                ownInfoParams.reset();
                ownerType = data.getIntExtra("it_college_owner_type", 0);
                String ownerName = data.getStringExtra("it_college_owner_name");
                mTvOwnerType.setText(ownerName);
                // Each type copies its own extras and stores empty strings in place of missing
                // ones.
                switch (ownerType) {
                    case 1:

                        String qq = data.getStringExtra("it_college_owner_qq");
                        String wechat = data.getStringExtra("it_college_owner_wechat");
                        ownInfoParams.qq = TextUtils.isEmpty(qq) ? "" : qq;
                        ownInfoParams.wechat = TextUtils.isEmpty(wechat) ? "" : wechat;
                        break;
                    case 2:
                        String name = data.getStringExtra("it_college_owner_media");
                        String screenShut = data.getStringExtra("it_college_media_image");
                        ownInfoParams.name = TextUtils.isEmpty(name) ? "" : name;
                        ownInfoParams.screenshut = TextUtils.isEmpty(screenShut) ? "" : screenShut;
                        break;
                    case 3:
                        String edu = data.getStringExtra("it_college_owner_edu");
                        ownInfoParams.name = TextUtils.isEmpty(edu) ? "" : edu;
                        break;
                    case 4:
                        String gal_name = data.getStringExtra("it_college_owner_gal_name");
                        String gal_address = data.getStringExtra("it_college_owner_gal_address");
                        String gal_size = data.getStringExtra("it_college_owner_gal_size");
                        ownInfoParams.name = TextUtils.isEmpty(gal_name) ? "" : gal_name;
                        ownInfoParams.address = TextUtils.isEmpty(gal_address) ? "" : gal_address;
                        ownInfoParams.size = TextUtils.isEmpty(gal_size) ? "" : gal_size;
                        break;
                    case 5:
                        String com = data.getStringExtra("it_college_owner_com");
                        ownInfoParams.name = TextUtils.isEmpty(com) ? "" : com;
                        break;
                    case 6:
                        String org = data.getStringExtra("it_college_owner_org");
                        ownInfoParams.name = TextUtils.isEmpty(org) ? "" : org;
                        break;
                }
                // The owner flag is set for any returned type, including one that matched no case.
                isOwnerEnable = true;
                setNextEnable();
            }
        }
    }


    @Override
    protected void setStatusBar(int... color) {
        StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.bg_green_2D898B), 0);
    }

    /**
     * Failure and success are handled identically. The local session is cleared, the entry screen
     * is opened and every tracked activity is finished.
     */
    @Override
    public void logoutFail(Exception exception) {
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void logoutSuccess(String mBaby) {
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    /**
     * getPCD reads the area asset synchronously on this thread, then starts the map-building
     * stream before the presenter begins loading. The overlay's retry callback forwards to
     * presenter.onRetry.
     */
    @Override
    public void initData() {
        getPCD();
        // The key ends with the user id, so each account keeps its own status value.
        SharedPreferencesUtils.setInt("college_user_status" + ZalveRioApplication.getUserId(), 1);
        presenter.initApp();
        presenter.getUserInfo();
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                if (presenter != null) {
                    presenter.onRetry();
                }
            }
        });
    }


    /**
     * Parses the bundled area tree with Gson into mProvinces. On an I/O error the stack trace is
     * printed and mProvinces keeps its previous value. Closing the reader also closes the asset
     * stream.
     */
    private void getProvinces() {
        InputStreamReader reader = null;
        try {
            InputStream open = mContext.getAssets().open("area2.json");
            reader = new InputStreamReader(open);
            Type type = new TypeToken<List<Province>>() {
            }.getType();
            mProvinces = new Gson().fromJson(reader, type);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Flattens the area tree into the three code-to-label maps on a new thread. Once the last
     * district is mapped, it re-enables the location field on the main thread. The subscription
     * joins the presenter's composite so it can be released along with the presenter.
     */
    private void getPCD() {
        getProvinces();
        mProvinceMap = new HashMap<>();
        mCityMap = new HashMap<>();
        mDistrictMap = new HashMap<>();
        // The flatMaps go from province to cities to counties. Each stage records its node's code
        // and label before emitting the children, so a code seen twice keeps the label of its last
        // occurrence.
        Observable<Boolean> observable = Observable.from(mProvinces).flatMap(new Func1<Province, Observable<Province.City>>() {
            @Override
            public Observable<Province.City> call(Province province) {
                String label = province.getLabel();
                String value = province.getValue();
                mProvinceMap.put(value, label);
                return Observable.from(province.getChildren());
            }
        }).flatMap(new Func1<Province.City, Observable<Province.City.County>>() {
            @Override
            public Observable<Province.City.County> call(Province.City city) {
                String label = city.getLabel();
                String value = city.getValue();
                mCityMap.put(value, label);
                return Observable.from(city.getChildren());
            }
        }).map(new Func1<Province.City.County, Boolean>() {
            @Override
            public Boolean call(Province.City.County county) {
                String label = county.getLabel();
                String value = county.getValue();
                mDistrictMap.put(value, label);
                return true;
            }
        });
        Subscription subscribe = observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .last()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mTvLocation.setEnabled(true);
                    }
                });
        presenter.getCompositeSubscription().add(subscribe);
    }

    /**
     * Enables Next only when all seven flags are true, e.g. a form complete except for career
     * stays disabled. Does nothing when the button is not bound.
     */
    private void setNextEnable() {
        if (mBtnNext != null) {
            mBtnNext.setEnabled(
                    isNameEnable && isIdNoEnable
                            && isTelEnable && isAddressEnable
                            && isAddressDetailEnable && isCareerEnable
                            && isOwnerEnable);
        }
    }

    /**
     * Enables Next without consulting any flag, for callers that need to restore it directly.
     */
    public void setNextButtonEnable() {
        if (mBtnNext != null) {
            mBtnNext.setEnabled(true);
        }
    }



    /**
     * Accepts a trimmed length of 15 or 18 characters. Any other length shows a format toast and
     * disables Next; the characters themselves are not checked.
     */
    private boolean checkIdNo(String id_no) {
        String trim = id_no.trim();
        int length = trim.length();
        boolean match = length == 15 ? true : length == 18;
        if (!match) {
            ToastUtils.showShort("身份证格式不正确");
            mBtnNext.setEnabled(false);
        }
        return match;
    }

    /**
     * With +86 the number must be exactly 11 digits. Otherwise it needs five digits followed by at
     * least one more, so six or more in total. A failure shows a toast and disables Next.
     */
    private boolean checkPhoneNum(String user_mobile) {
        boolean match = countryCodeIs86 ? user_mobile.matches("\\d{11}") : user_mobile.matches("\\d{5}\\d+");
        if (!match) {
            ToastUtils.showShort("手机号码格式不正确");
            mBtnNext.setEnabled(false);
        }
        return match;
    }

    private boolean checkUserName(String name) {
        return true;
    }

    /**
     * Hides the keyboard, then builds a new pop-up each time from mProvinces with the stored codes
     * as the preselection, anchored at the bottom of the window.
     */
    private void showCitesPopUpWindow() {
        focus_view.requestFocus();
        SimpleSystemServiceUtils.hideSoftInput(mContext);
        checkAddressPopWindow = new CheckAddressWindowSign(mContext, mProvinces, mProvinceInt, mCityInt, mDistrictInt);
        checkAddressPopWindow.setOnAddressSelectedListener(mOnAddressSelectedListener);
        checkAddressPopWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mTvLocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvLocation.setEnabled(true);
            }
        }, 1000);
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Always shows the status dialog. Status 0 also locks the form so nothing can be edited or
     * submitted.
     */
    @Override
    public void showApprovalDialog(int approval_status, String approval_msg) {

        showIdentityDialog(approval_status, approval_msg);

        if (approval_status == 0) {
            setNotEnableEdit();
        }

    }

    /**
     * Locks the form by removing each tap handler and disabling Next; nothing in this class sets
     * those handlers again.
     */
    private void setNotEnableEdit() {
        setEditTextNotEditable(mEtAddressdetail);
        setEditTextNotEditable(mEtName);
        setEditTextNotEditable(mEtPhone);
        mTvId.setOnClickListener(null);
        mTvNumber.setOnClickListener(null);
        mBtnNext.setEnabled(false);
        mBtnNext.setOnClickListener(null);
        mTvLocation.setOnClickListener(null);
        mTvOwnerType.setOnClickListener(null);
        mTvCareer.setOnClickListener(null);
    }

    /**
     * With the key listener cleared, typing stays blocked even if focus returns, and the focus and
     * enabled flags stop the field from being selected.
     */
    private void setEditTextNotEditable(EditText editText) {
        editText.setOnClickListener(null);
        editText.setOnClickListener(null);
        editText.setFocusableInTouchMode(false);
        editText.setKeyListener(null);
        editText.setClickable(false);
        editText.setFocusable(false);
        editText.setEnabled(false);
    }


    /**
     * dialog 创建审核状态dialog
     *
     * @param approval_msg
     */
    private void showIdentityDialog(int approval_status, String approval_msg) {
        // The dialog cannot be cancelled, so it stays until its button is used; that button asks
        // the presenter to go to the sign task.
        IdentifyStateDialog2 dialog = new IdentifyStateDialog2(mContext, R.style.BaseDialogTheme);
        dialog.setStatus(approval_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gotoSignTask();
            }
        });
        dialog.setMsg(approval_msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onGetTaskInfo(GetUserTasksTaskIdResponse data) {
        // Switches the overlay to the content state before filling the form.
        showOverLay("content");
        setPostParam(data);
    }

    /**
     * Shows the information stage and greys out the protocol marker; isSign is left unchanged.
     */
    @Override
    public void onShowInfoTask(int task_id) {
        this.task_id = task_id;
        ll_whole_info.setVisibility(View.VISIBLE);
        ll_whole_sign.setVisibility(View.GONE);
        iv_protocol.setImageResource(R.mipmap.singing_select_disable);
        tv_protocol.setTextColor(getResources().getColor(R.color.txt_gray_8e8e93));
    }

    /**
     * Skips both stages, opens the library screen directly and finishes this one.
     */
    @Override
    public void onGoToOpen(int task_id, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("it_college_task_id", task_id);
        bundle.putString("it_college_user_name", name);
        turnToAct(CollegeOpenLibraryActivity.class, bundle);
        finish();
    }

    /**
     * Shows the signing stage with consent pre-checked and loads the contract URL saved in
     * preferences into the web view. It also loads the loading animation asynchronously; the
     * animation view stays invisible until a sign tap shows it.
     */
    @Override
    public void onGoToSign(int task_id) {
        this.task_id = task_id;
        isSign = true;
        ll_whole_info.setVisibility(View.GONE);
        ll_whole_sign.setVisibility(View.VISIBLE);
        iv_protocol.setImageResource(R.mipmap.singing_select);
        tv_protocol.setTextColor(getResources().getColor(R.color.black));
        checkbox.setSelected(true);

        String signing_data_url = SharedPreferencesUtils.getStringValue("college_sign_url");

        configWebView(signing_data_url);

        LottieComposition.Factory.fromAssetFileName(mContext, "sign_loading.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                // A null composition is ignored, so the view keeps whatever composition it had.
                if (composition != null) {
                    animationView.setComposition(composition);
                }
            }
        });
        animationView.setVisibility(View.INVISIBLE);


    }

    /**
     * canCloseAnimate is false for the first two seconds after a sign tap. isSign marks the
     * signing stage for postTaskById, and isSuccess carries an early result into the delayed
     * runnable.
     */
    boolean canCloseAnimate = true;
    private boolean isSign = false;
    private boolean isSuccess;

    /**
     * Clears the in-flight flag and stores the outcome. The button is reset now only if the
     * minimum animation time has passed; otherwise the delayed runnable in the sign handler resets
     * it and, if isSuccess is true, plays the success sequence.
     */
    @Override
    public void onSignTaskError(boolean isSuccess) {
        this.isSuccess = isSuccess;
        isRequest = false;
        stopAnimate(canCloseAnimate && animationView != null);
    }

    /**
     * Once the minimum time has passed, plays the success animation now and opens the library
     * screen two seconds after it ends, using the given task id and name. Before that, it only
     * sets isSuccess, and the pending runnable takes the same path with the presenter's values.
     */
    @Override
    public void onSignTaskNext(int task_id, String name) {
        isRequest = false;

        if (canCloseAnimate) {
            animationView.cancelAnimation();
            animationView.setVisibility(View.INVISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_scale_in);
            btn_sign.startAnimation(animation);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    btn_sign.setText("签约成功");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    btn_sign.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (btn_sign == null) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("it_college_task_id", task_id);
                            bundle.putString("it_college_user_name", name);
                            turnToAct(CollegeOpenLibraryActivity.class, bundle);
                            finish();
                        }
                    }, 2000);

                }
            });
        } else {
            isSuccess = true;
        }

    }

    /**
     * A task-load failure shows the error overlay, whose retry calls presenter.onRetry through the
     * callback set in initData.
     */
    @Override
    public void onGetTasksError() {
        showOverLay("error");
    }

    @Override
    public void onGetUserInfoError() {

    }

    @Override
    public void onGetUserTaskInfoError() {
        // A user-task load failure shows the same error overlay and retry path.
        showOverLay("error");
    }


    public void configWebView(String content) {
        // An empty URL leaves the web view untouched. Otherwise the view is set to non-fullscreen
        // and given the normal client before the page loads.
        if (!TextUtils.isEmpty(content)) {
            HybridHelper.setWebFullScreen(wb_content, false);
            // set web client
            HybridHelper.setWebViewClientNormal(wb_content, mContext);
            // set data
            HybridHelper.loadWebView(this, wb_content, content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes this screen directly; it goes through the double-press check in
        // exit() and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        // Pending messages are removed before the handler is dropped, so a delayed message cannot
        // arrive after destruction. Web cleanup errors are only logged, so super.onDestroy always
        // runs.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        try {
            HybridHelper.clearWeb(wb_content, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The first press shows a hint and arms isExit for two seconds through mHandler. A second
     * press within that time exits the whole application.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ZalveRioApplication.exit();
        }
    }
}
