/*
 * Collects a name, ID number, phone number with country code and a province/city/district for a
 * promoter task. The Next button is enabled only when five flags are all true; text watchers,
 * focus listeners and the address picker set these flags. Editing the name or ID clears the
 * certification flag. It is set again when either field loses focus while the name is non-empty
 * and the ID has 15 or 18 characters. On Next, the fields are rechecked, some are stored in shared
 * preferences, and the request goes to the shared presenter. initData builds code-to-label maps
 * from an assets JSON tree in the background, and setParams refills the form and can lock it.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.colleage.PostUserTasksIdRequestParam;
import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.CountryActivity;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.selectaddress.CheckAddressWindow;
import com.zalverio.store.widget.selectaddress.OnAddressSelectedListener;
import com.zalverio.store.widget.selectaddress.bean.Province;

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
 * 上传身份证等信息 Fragment
 * 1、手机号限制国内与国外（中国+86、国内11位，国外至少6位）
 * 2、实名认证等信息校验成功后才能点下一步，否则不能点
 */
public class CollegeUploadInfoFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_id)
    EditText mEtId;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    //最小汉字数量和最大汉字数量
    private int MIN_COUNT = 1;
    private int MAX_COUNT = 30;

    /**
     * 是否是86区
     */
    private boolean countryCodeIs86 = true;
    @BindView(R.id.focus_view)
    View focus_view;
    @BindView(R.id.ll_whole)
    View ll_whole;

    /**
     * Code-to-label maps for the three address levels, filled by getPCD on a new thread and read
     * only in its main-thread callback.
     */
    private HashMap<String, String> mProvinceMap;
    private HashMap<String, String> mCityMap;
    private HashMap<String, String> mDistrictMap;
    /**
     * Labels of the chosen address; these go into the request and into the location text.
     */
    private String mProvince, mCity, mDistrict;
    /**
     * Codes of the chosen address; they seed the picker's starting selection, are looked up in the
     * maps by getPCD and are stored in preferences on submit.
     */
    private String mProvinceInt, mCityInt, mDistrictInt;
    /**
     * Gate flags ANDed by setNextEnable; Next is enabled only when all five are true.
     */
    private boolean isNameEnable;
    private boolean isTelEnable;
    private boolean isAddressEnable;
    /**
     * A local check only: set on focus loss when the name is non-empty and the ID passes
     * checkIdNo, cleared by any edit to the name or ID.
     */
    private boolean isCertificateSuccess;
    private boolean isIdNoEnable;

    private CheckAddressWindow checkAddressPopWindow;

    /**
     * Task id sent with the request; setTaskId must set it before Next is pressed.
     */
    private int task_id;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_upload_info;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        // Shares the host activity's presenter, so mContext must return a
        // CollegeArticleContract.Presenter or the cast throws.
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void bindEvent() {
        //软键盘的显示和隐藏
        ll_whole.setOnClickListener(new View.OnClickListener() {
            // Tapping the background hides the keyboard for whichever of the ID or name field has
            // focus; the phone field is not handled here.
            @Override
            public void onClick(View v) {
                //学院的软键盘要特殊处理
                if (mEtId.hasFocus()) {
                    SimpleSystemServiceUtils.hideSoftInput(mEtId);
                } else if (mEtName.hasFocus()) {
                    SimpleSystemServiceUtils.hideSoftInput(mEtName);
                }
            }
        });
        // Tapping the ID or name field shows the keyboard explicitly.
        mEtId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.showSoftInput(mEtId);
            }
        });
        mEtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.showSoftInput(mEtName);
            }
        });

        // Any edit to the name voids certification, so the user must leave the name or ID field
        // again before Next can turn on.
        mEtName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //名字变了要取消实名认证
                isCertificateSuccess = false;
                isNameEnable = charSequence.length() != 0;
                setNextEnable();
            }
        });
        // Shows a toast and disables Next for a non-digit entry, or for an 86 number that reaches
        // 11 characters but is not exactly 11 digits, e.g. typing a twelfth digit.
        // afterTextChanged runs after onTextChanged has called setNextEnable, so this disable wins
        // for that edit.
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    boolean matches = s.toString().matches("\\d+");
                    if (!matches) {
                        ToastUtils.showShort("手机号码格式不正确");
                        mBtnNext.setEnabled(false);
                    }
                }
                if (countryCodeIs86 && s.length() >= 11) {
                    boolean b = s.toString().matches("\\d{11}");
                    if (!b) {
                        ToastUtils.showShort("手机号码格式不正确");
                        mBtnNext.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For 86, any non-empty entry counts; otherwise more than 5 characters are needed.
                // E.g. 5 digits with a foreign code leaves the flag false and 6 sets it. The full
                // digit rules are applied later by checkPhoneNum.
                isTelEnable = charSequence.length() > (countryCodeIs86 ? 0 : 5);
                setNextEnable();
            }
        });
        // Mirrors the name watcher: an ID edit voids certification and recomputes the button.
        mEtId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //身份证号变了要取消实名认证
                isCertificateSuccess = false;
                isIdNoEnable = charSequence.length() != 0;
                setNextEnable();
            }
        });

        // The button stays disabled after a valid submit until the host calls setNextButtonEnable,
        // so a second tap cannot send the request again meanwhile.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostUserTasksIdRequestParam param = getPostUserTasksIdRequestParam();
                if (param != null) {
                    v.setEnabled(false);
                    presenter.postTaskById(task_id, param);
                }
            }
        });
        //手机号码地区
        mTvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one matched in onActivityResult.
                mContext.turnToActForResult(CountryActivity.class, 1);
            }
        });
        //地区选择
        mTvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location view is re-enabled one second after the picker opens, so repeated
                // taps in that interval cannot create more pickers.
                mTvLocation.setEnabled(false);
                showCitesPopUpWindow();
            }
        });

        // Does nothing while the field gains focus or once certified. Otherwise it certifies when
        // the ID passes checkIdNo and the name is non-empty. A non-empty ID of the wrong length
        // toasts on each focus loss.
        mEtId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                KLog.d("hasFocus Change");
                if (hasFocus || isCertificateSuccess) {
                    return;
                }

                String id = mEtId.getText().toString();
                String name = mEtName.getText().toString();
                if (TextUtils.isEmpty(id) || !checkIdNo(id)) {
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                isCertificateSuccess = true;
                setNextEnable();
            }
        });
        // Same check as the ID field's focus listener, so leaving either field can certify the
        // pair.
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                KLog.d("onFocusChange hasFocus");
                if (hasFocus || isCertificateSuccess) {
                    return;
                }
                String id = mEtId.getText().toString();
                String name = mEtName.getText().toString();
                if (TextUtils.isEmpty(id) || !checkIdNo(id)) {
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                isCertificateSuccess = true;
                setNextEnable();
            }
        });
    }

    /*
     *  填写好的数据进行校验，获取到每一个条目
	 */
    @Nullable
    private PostUserTasksIdRequestParam getPostUserTasksIdRequestParam() {
        PostUserTasksIdRequestParam user_tasks;
        String name = mEtName.getText().toString().trim();
        String user_mobile = mEtPhone.getText().toString().trim();
        String country_code = mTvNumber.getText().toString().trim();
        String id_no = mEtId.getText().toString().trim();
        // The checks short-circuit left to right, so a bad phone hides the ID toast; each failing
        // check disables Next itself.
        if (checkUserName(name) && checkPhoneNum(user_mobile) && checkIdNo(id_no)
        ) {
            user_tasks = new PostUserTasksIdRequestParam();
            user_tasks.name = name;
            user_tasks.id_no = id_no;
            user_tasks.mobile_phone = user_mobile;
            // Strips the plus, e.g. "+86" becomes "86"; setParams adds it back when restoring.
            country_code = country_code.replace("+", "");
            user_tasks.country_code = country_code;
            user_tasks.province = mProvince;
            user_tasks.city = mCity;
            user_tasks.district = mDistrict;

            // Stores name, country code, phone and the three address codes, but not the ID number,
            // under college_info_* keys before the request is sent, whatever its outcome.
            SharedPreferencesUtils.setString("college_info_name", name);
            SharedPreferencesUtils.setString("college_info_country_code", country_code);
            SharedPreferencesUtils.setString("college_info_phone", user_mobile);
            SharedPreferencesUtils.setString("college_info_province_int", mProvinceInt);
            SharedPreferencesUtils.setString("college_info_city_int", mCityInt);
            SharedPreferencesUtils.setString("college_info_dic_int", mDistrictInt);

        } else {
            user_tasks = null;
        }
        return user_tasks;
    }

    /**
     * Accepts any 15- or 18-character string after trimming; the characters themselves are not
     * checked. On failure it toasts and disables Next as a side effect.
     */
    private boolean checkIdNo(String id_no) {
        boolean matches;
        id_no = id_no.trim();
        int length = id_no.length();
        if (length == 15) {
            matches = true;
        } else if (length == 18) {
            matches = true;
        } else {
            matches = false;
        }
        if (!matches) {
            ToastUtils.showShort("身份证格式不正确");
            mBtnNext.setEnabled(false);
        }
        return matches;
    }

    private boolean checkPhoneNum(String user_mobile) {
        boolean matches;
        // With 86 the number must be exactly 11 digits; otherwise 6 or more digits, e.g. "12345"
        // fails and "123456" passes.
        if (countryCodeIs86) {
            matches = user_mobile.matches("\\d{11}");
        } else {
            matches = user_mobile.matches("\\d{5}\\d+");
        }
        if (!matches) {
            ToastUtils.showShort("手机号码格式不正确");
            mBtnNext.setEnabled(false);
        }
        return matches;
    }

    private boolean checkUserName(String name) {
        return true;
    }

    private void showCitesPopUpWindow() {
        // Opens a new picker at the bottom of the window, seeded with the stored codes; mProvinces
        // must already be loaded by getProvinces.
        SimpleSystemServiceUtils.hideSoftInput(mContext);
        checkAddressPopWindow = new CheckAddressWindow(mContext, mProvinces, mProvinceInt, mCityInt, mDistrictInt);
        checkAddressPopWindow.setOnAddressSelectedListener(mOnAddressSelectedListener);
        checkAddressPopWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mTvLocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvLocation.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Province and city label and code are replaced only when the picked code differs from the
     * stored one. The location text and isAddressEnable are updated when any of the three labels
     * is non-empty.
     */
    OnAddressSelectedListener mOnAddressSelectedListener = new OnAddressSelectedListener() {
        @Override
        public void onAddressSelected(Province province, Province.City city, Province.City.County county) {
            if (mProvinceInt == null || !mProvinceInt.equals(province.getValue())) {
                mProvince = province.getLabel();
                mProvinceInt = province.getValue();
            }
            if (mCityInt == null || !mCityInt.equals(city.getValue())) {
                mCity = city.getLabel();
                mCityInt = city.getValue();
            }

            if (mDistrictInt == null || !mDistrictInt.equals(county.getLabel())) {
                mDistrict = county.getLabel();
                mDistrictInt = county.getValue();
            }
            //地址有内容时更新显示
            if (!TextUtils.isEmpty(mProvince) || !TextUtils.isEmpty(mCity) || !TextUtils.isEmpty(mDistrict)) {
                isAddressEnable = true;
                mTvLocation.setText(mProvince + " " + mCity + " " + mDistrict);
                mTvLocation.setTextColor(getResources().getColor(R.color.txt_gray_333333));
                setNextEnable();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择国家之后的结果
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                CountryCode countrycode = (CountryCode) data.getSerializableExtra("it_country_code_item");
                String number = mTvNumber.getText().toString();
                number = "+" + countrycode.getCode();
                countryCodeIs86 = number.equals("+86");
                mTvNumber.setText(number);
            }
        }
    }

    @Override
    public void initData() {
        getPCD();
    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    /**
     * Parsed area tree; stays null if the asset cannot be read.
     */
    private ArrayList<Province> mProvinces;

    /**
     * Flattens the province > city > county tree into value-to-label maps on a new thread. When
     * the last county is mapped, the stored codes are turned into labels on the main thread. A
     * code with no entry keeps the label already held (such as one setParams restored), else "".
     */
    private void getPCD() {
        // getProvinces runs synchronously on the calling thread before the maps are created.
        getProvinces();
        mProvinceMap = new HashMap<>();
        mCityMap = new HashMap<>();
        mDistrictMap = new HashMap<>();
        // Flattens provinces into cities and cities into counties, filling each map as items pass;
        // every county emits true.
        Observable<Boolean> tObservable = Observable.from(mProvinces).flatMap(new Func1<Province, Observable<Province.City>>() {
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
        // last() waits for the final county, so the callback runs once on the main thread after
        // all three maps are complete.
        Subscription subscribe = tObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .last().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mProvince = mProvinceMap.containsKey(mProvinceInt) ? mProvinceMap.get(mProvinceInt) : mProvince;
                        mCity = mCityMap.containsKey(mCityInt) ? mCityMap.get(mCityInt) : mCity;
                        mDistrict = mDistrictMap.containsKey(mDistrictInt) ? mDistrictMap.get(mDistrictInt) : mDistrict;
                        // Labels left null or missing become "", so the location text and request
                        // carry empty strings rather than null.
                        if (TextUtils.isEmpty(mProvince)) {
                            mProvince = "";
                        }
                        if (TextUtils.isEmpty(mCity)) {
                            mCity = "";
                        }
                        if (TextUtils.isEmpty(mDistrict)) {
                            mDistrict = "";
                        }
                        if (TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mDistrict)) {
                        }
                        // Enables the location picker once the maps are built.
                        mTvLocation.setEnabled(true);
                    }
                });

        // Registers the subscription with the presenter's composite subscription.
        presenter.getCompositeSubscription().add(subscribe);
    }

    private void getProvinces() {
        try {
            // Reads area2.json from assets and parses it with Gson as a List of Province.
            InputStream open = mContext.getAssets().open("area2.json");
            Type type = new TypeToken<List<Province>>() {
            }.getType();
            mProvinces = new Gson().fromJson(new InputStreamReader(open), type);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onCertificateFail() {

    }

    /**
     * 回显之前已经填写好的学院信息
     */
    public void setParams(Integer finish_status, String name, String id_no, String mobile_phone, String country_code, String province, String city, String district) {
        // finish_status 1 makes the form read-only: Next is hidden, the pickers are unhooked, the
        // location drawable is removed and the text fields cannot take focus. The value is
        // unboxed, so it must not be null.
        if (finish_status == 1) {
            mBtnNext.setVisibility(View.GONE);
            mTvLocation.setOnClickListener(null);
            mTvLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvNumber.setOnClickListener(null);
            mEtName.setFocusable(false);
            mEtName.setFocusableInTouchMode(false);
            mEtId.setFocusable(false);
            mEtId.setFocusableInTouchMode(false);
            mEtPhone.setFocusable(false);
            mEtPhone.setFocusableInTouchMode(false);
        }
        // Setting text fires the watchers, so a restored name or ID clears certification and
        // recomputes the flags.
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
        }
        if (!TextUtils.isEmpty(id_no)) {
            mEtId.setText(id_no);
        }
        if (!TextUtils.isEmpty(mobile_phone)) {
            mEtPhone.setText(mobile_phone);
        }
        if (!TextUtils.isEmpty(country_code)) {
            mTvNumber.setText("+" + country_code);
        }
        // The address is restored only when all three labels are present. countryCodeIs86 is
        // updated only in this branch, so with an incomplete address it keeps its previous value.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
            mProvince = province;
            mCity = city;
            mDistrict = district;
            isAddressEnable = true;
            mTvLocation.setText(mProvince + " " + mCity + " " + mDistrict);
            mTvLocation.setTextColor(getResources().getColor(R.color.txt_gray_333333));
            countryCodeIs86 = "86".equals(country_code);
        }
    }

    private void setNextEnable() {
        if (mBtnNext != null) {
            // Enables Next only when all five flags hold; does nothing while mBtnNext is null.
            mBtnNext.setEnabled(isNameEnable && isTelEnable && isIdNoEnable && isAddressEnable && isCertificateSuccess);
        }
    }

    @Override
    public void setNextButtonEnable() {
        if (mBtnNext != null) {
            mBtnNext.setEnabled(true);
        }
    }
}
