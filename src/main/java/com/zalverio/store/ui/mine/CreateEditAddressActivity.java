/*
 * A screen for creating or editing a shipping address: it fills its fields from intent extras,
 * lets the user pick a region and a phone country code, and sends the result through the
 * presenter. initData reads the extras and starts getPCD, which loads a province, city and
 * district tree from a JSON asset and builds code-to-label maps on a background thread. When that
 * finishes, it turns the stored region codes into labels on the main thread. bindEvent wires the
 * text watchers, the save button, the country-code picker and the region picker; all of them share
 * the mProvinceInt, mCityInt and mDistrictInt codes and the inherited isChange flag. A successful
 * create or update posts an AddressListEvent on EventBus and closes the screen.
 */
package com.zalverio.store.ui.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.address.UserAddressesRequestParam;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.base.basesdk.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.AddressListEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.CountryActivity;
import com.zalverio.store.ui.mine.contract.CreateEditAddressContract;
import com.zalverio.store.ui.mine.presenter.CreateEditAddressPresenter;
import com.zalverio.store.ui.order.BaseEditActivity;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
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

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * type : 1.修改;-1.新增;
 */
public class CreateEditAddressActivity extends BaseEditActivity<CreateEditAddressContract.Presenter> implements CreateEditAddressContract.View {
    /**
     * Values for mType: initData defaults to TYEP_CREATE when the extra is missing, and save only
     * acts when mType equals one of these two constants.
     */
    public static final int TYEP_MODIGY = 1;
    public static final int TYEP_CREATE = -1;
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_consignee_name)
    EditText etConsigneeName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_mobile_code)
    TextView tvMobileCode;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_consignee)
    TextView tvConsignee;
    @BindView(R.id.rl_address_layout)
    ViewGroup rlAddressLayout;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_dec)
    TextView addressDec;
    /**
     * Region labels shown to the user, plus the matching region codes kept as strings; the codes
     * are only turned into ints when the address is saved.
     */
    private String mProvince, mCity, mDistrict, mProvinceInt, mCityInt, mDistrictInt;

    private int MIN_COUNT = 1;
    /**
     * Largest number of characters the consignee name watcher keeps.
     */
    private int MAX_COUNT = 30;
    /**
     * Region tree read from the asset; it is used both to build the lookup maps and as the data
     * for the picker window.
     */
    private ArrayList<Province> mProvinces;
    /**
     * One map per region level, each keyed by the region code with the display label as its value.
     */
    private HashMap<String, String> mProvinceMap, mCityMap, mDistrictMap;
    private CheckAddressWindow checkAddressPopWindow;
    private int mType;
    private String mAddress_id;
    /**
     * One flag per text field, true while that field holds any text; together they decide whether
     * the save button is enabled.
     */
    private boolean isNameEnable;
    private boolean isTelEnable;
    private boolean isAddressEnable;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_create_edit_address;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CreateEditAddressContract.Presenter onSetPresent() {
        return new CreateEditAddressPresenter(this);
    }


    @Override
    public void initData() {
        super.initData();
        mType = mIntent.getIntExtra("it_edit_type", TYEP_CREATE);
        mAddress_id = getIntent().getStringExtra("it_address_id");
        String consignee_name = mIntent.getStringExtra("it_edit_consignee_name");
        String consignee_mobile = mIntent.getStringExtra("it_edit_consignee_mobile");
        String country_code = mIntent.getStringExtra("it_edit_country_code");
        String user_address = mIntent.getStringExtra("it_edit_user_address");
        mProvinceInt = mIntent.getStringExtra("it_edit_province");
        mCityInt = mIntent.getStringExtra("it_edit_city");
        mDistrictInt = mIntent.getStringExtra("it_edit_district");

        // Empty or missing codes become "" so the later equals checks and map lookups never see
        // null.
        if(TextUtils.isEmpty(mProvinceInt))mProvinceInt = "";
        if(TextUtils.isEmpty(mCityInt))mCityInt = "";
        if(TextUtils.isEmpty(mDistrictInt))mDistrictInt = "";
        // Starts the map building before the fields are filled; its result arrives later on the
        // main thread and updates addressDec.
        getPCD();
        // A positive type means edit mode, so the fields are prefilled. A missing country code
        // falls back to 86, and a code such as "44" is shown as "+44".
        if (mType > 0) {
            if (TextUtils.isEmpty(country_code))
                country_code = "86";
            @SuppressWarnings("StringBufferReplaceableByString")
            StringBuilder builder = new StringBuilder("+");
            country_code = builder.append(country_code).toString();
            etConsigneeName.setText(consignee_name);
            etMobile.setText(consignee_mobile);
            tvMobileCode.setText(country_code);
            etAddressDetail.setText(user_address);
            tv_title.setText("编辑收货地址");
        } else {
            tv_title.setText("填写收货地址");
        }

        etConsigneeName.requestFocus();
        // Saving starts disabled, and the region row stays disabled until getPCD has finished its
        // maps and enabled it again.
        mNbv.setRightEnabled(false);
        rlAddressLayout.setEnabled(false);


    }


    /**
     * Walks the region tree province, then city, then county, and fills one map per level on a new
     * thread, so the main thread is not blocked while the asset is processed.
     */
    private void getPCD() {
        getProvinces();
        mProvinceMap = new HashMap<String, String>();
        mCityMap = new HashMap<String, String>();
        mDistrictMap = new HashMap<String, String>();

        // Each flatMap records a level's code and label and then emits that node's children, so
        // every node at every level is visited once.
        Subscription subscribe = Observable
                .from(mProvinces)
                .flatMap(new Func1<Province, Observable<Province.City>>() {
                    @Override
                    public Observable<Province.City> call(Province province) {
                        String key = province.getLabel();
                        String value = province.getValue();
                        mProvinceMap.put(value, key);

                        return Observable.from(province.getChildren());
                    }
                })
                .flatMap(new Func1<Province.City, Observable<Province.City.County>>() {
                    @Override
                    public Observable<Province.City.County> call(Province.City city) {
                        String key = city.getLabel();
                        String value = city.getValue();
                        mCityMap.put(value, key);

                        return Observable.from(city.getChildren());
                    }
                })
                .map(new Func1<Province.City.County, Boolean>() {
                    @Override
                    public Boolean call(Province.City.County county) {
                        String key = county.getLabel();
                        String value = county.getValue();
                        mDistrictMap.put(value, key);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .last()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // A code with no entry in its map gives null, which is turned into ""
                        // below.
                        mProvince = mProvinceMap.get(mProvinceInt);
                        mCity = mCityMap.get(mCityInt);
                        mDistrict = mDistrictMap.get(mDistrictInt);
                        if(TextUtils.isEmpty(mProvince))mProvince = "";
                        if(TextUtils.isEmpty(mCity))mCity = "";
                        if(TextUtils.isEmpty(mDistrict))mDistrict = "";
                        // The region text is only replaced when at least one label was found; with
                        // all three empty, addressDec keeps what it showed before.
                        if (!TextUtils.isEmpty(mProvince) || !TextUtils.isEmpty(mCity) || !TextUtils.isEmpty(mDistrict)) {
                            addressDec.setText(mProvince +" "+ mCity +" "+ mDistrict);
                        }
                        rlAddressLayout.setEnabled(true);
                    }
                });
        // The subscription is kept in the presenter's composite subscription together with the
        // presenter's other work.
        presenter.getCompositeSubscription().add(subscribe);
    }

    /**
     * Parses the bundled area2.json asset with Gson into mProvinces. On an IOException the stack
     * trace is printed and mProvinces is left unchanged.
     */
    private void getProvinces() {
        InputStream is;
        try {
            is = mContext.getAssets().open("area2.json");
            TypeToken<List<Province>> typeToken = new TypeToken<List<Province>>() {
            };
            // This local mType is the Gson target type, not the screen's create or edit type.
            Type mType = typeToken.getType();
            InputStreamReader reader = new InputStreamReader(is);
            try {
                mProvinces = new Gson().fromJson(reader, mType);
            } finally {
                // Closed in finally so the reader is released even when parsing throws.
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindEvent() {
//        输入框添加字数限制
        etConsigneeName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Marks the form as edited; isChange is a field inherited from BaseEditActivity.
                isChange = true;
                isNameEnable = text.length() != 0;
                // Save is enabled as soon as any one field has text; the full check that every
                // field is filled only happens on click.
                mNbv.setRightEnabled(isNameEnable || isTelEnable || isAddressEnable);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cuts pasted or typed text down to MAX_COUNT. For example, 35 characters become
                // the first 30, with the cursor placed at the end.
                if (editable.length() > MAX_COUNT) {
                    editable.delete(MAX_COUNT, editable.length());
                    etConsigneeName.setText(editable.subSequence(0, MAX_COUNT));
                    etConsigneeName.setSelection(MAX_COUNT);
                }
            }
        });


        etMobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                isChange = true;
                isTelEnable = text.length() != 0;
                mNbv.setRightEnabled(isNameEnable || isTelEnable || isAddressEnable);
            }
        });

        etAddressDetail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                isChange = true;
                isAddressEnable = text.length() != 0;
                mNbv.setRightEnabled(isNameEnable || isTelEnable || isAddressEnable);
            }
        });


        mNbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every value is trimmed, so input made only of spaces counts as empty in the
                // check below.
                String user_name = etConsigneeName.getText().toString().trim();
                String user_mobile = etMobile.getText().toString().trim();
                String country_code = tvMobileCode.getText().toString().trim();
                String region = addressDec.getText().toString().trim();
                String address = etAddressDetail.getText().toString().trim();
                // All five values, including the region text and the country code, must be
                // non-empty before a request is built; otherwise a toast is shown.
                if (!TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(user_mobile) && !TextUtils.isEmpty(country_code) && !TextUtils.isEmpty(region) && !TextUtils.isEmpty(address)) {
                    // The shown code carries a "+" prefix, so "+86" is sent as "86".
                    country_code=country_code.replace("+","");
                    UserAddressesRequestParam userAddressesRequestParam = new UserAddressesRequestParam();
                    userAddressesRequestParam.consignee = user_name;
                    // The stored region codes are sent as ints, for example "110000" becomes
                    // 110000.
                    userAddressesRequestParam.province = Integer.parseInt(mProvinceInt);
                    userAddressesRequestParam.city = Integer.parseInt(mCityInt);
                    userAddressesRequestParam.district = Integer.parseInt(mDistrictInt);
                    userAddressesRequestParam.address_detail = address;
                    userAddressesRequestParam.mobile = user_mobile;
                    userAddressesRequestParam.mobile_country_code = country_code;
                    // Create posts a new address; modify updates the address whose id came from
                    // the intent.
                    if (mType == TYEP_CREATE) {
                        presenter.PostUserAddresses(userAddressesRequestParam);
                    } else if (mType == TYEP_MODIGY) {
                        presenter.PutUserAddressesId(mAddress_id, userAddressesRequestParam);
                    }
                } else {
                    ToastUtils.showShort("输入项不可为空,请检查输入项!");

                }


            }
        });


//        区号电话的点击监听
        tvMobileCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the value onActivityResult checks for when the country comes
                // back.
                mContext.turnToActForResult(CountryActivity.class, 1);
            }
        });


        rlAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is disabled so repeated taps cannot open several windows;
                // showCitesPopUpWindow enables it again after 1000 ms.
                rlAddressLayout.setEnabled(false);
                showCitesPopUpWindow();
            }
        });
    }

    private void showCitesPopUpWindow() {
        // The keyboard is hidden first so it does not cover the window shown at the bottom.
        SimpleSystemServiceUtils.hideSoftInput(mContext);
        // The current codes are passed in so the picker can open on the region already chosen.
        checkAddressPopWindow = new CheckAddressWindow(mContext, mProvinces,mProvinceInt, mCityInt, mDistrictInt);
        checkAddressPopWindow.setOnAddressSelectedListener(mOnAddressSelectedListener);
        checkAddressPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        this.rlAddressLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlAddressLayout.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the country picker is handled; a cancel leaves the code as
        // it was.
        if (resultCode == RESULT_OK && requestCode == 1) {
            CountryCode country_info = (CountryCode) data.getSerializableExtra("it_country_code_item");
            String oldNumber = tvMobileCode.getText().toString();
            String newNumber = "+" + country_info.getCode();

            // substring(1) drops the leading "+" so the codes compare as numbers, for example
            // "+86" gives 86. Picking the same code again leaves isChange and isTelEnable as they
            // were.
            int conuterCnode = NumberFormatterUtils.parseInt(oldNumber.substring(1));
            boolean codeChanged = conuterCnode != country_info.getCode();
            isChange = isChange || codeChanged;
            // A changed code enables save even when all three text fields are empty.
            mNbv.setRightEnabled(codeChanged||isNameEnable||isTelEnable||isAddressEnable);
            tvMobileCode.setText(newNumber);
        }
    }


    /**
     * Compares each chosen level's code with the stored one. A level that differs updates its
     * label and code, marks the form changed and enables save; a level that matches keeps its
     * current label.
     */
    OnAddressSelectedListener mOnAddressSelectedListener = new OnAddressSelectedListener() {
        @Override
        public void onAddressSelected(Province province, Province.City city, Province.City.County county) {
            if(mProvinceInt == null || !mProvinceInt.equals(province.getValue())){
                isChange = true;
                mNbv.setRightEnabled(true);
                mProvince = province.getLabel();
                mProvinceInt = province.getValue();
            }
            if(mCityInt == null || !mCityInt.equals(city.getValue())){
                isChange = true;
                mNbv.setRightEnabled(true);
                mCity = city.getLabel();
                mCityInt = city.getValue();
            }
            if(mDistrictInt == null || !mDistrictInt.equals(county.getValue())){
                isChange = true;
                mNbv.setRightEnabled(true);
                mDistrict = county.getLabel();
                mDistrictInt = county.getValue();
            }
            // The labels are joined with spaces, for example "A B C"; with all three empty the
            // text is left alone.
            if(!TextUtils.isEmpty(mProvince) || !TextUtils.isEmpty(mCity)||!TextUtils.isEmpty(mDistrict)){
                addressDec.setText(mProvince +" "+ mCity +" "+ mDistrict);
            }
        }
    };



    @Override
    public void PostUserAddresses_Success(GetUserAddressesResponse getUserAddressesResponse) {
        // Other screens receive the saved address through EventBus, carrying both its id as a
        // string and the full response.
        AddressListEvent event=new AddressListEvent();
        event.address_id=getUserAddressesResponse.address_id.toString();
        event.addressBean=getUserAddressesResponse;
        EventBus.getDefault().post(event);
        // isChange is cleared before finish so the screen closes as saved.
        isChange=false;
        ToastUtils.showShort("保存成功");
        finish();
    }

    @Override
    public void PostUserAddresses_Fail() {

    }

    @Override
    public void PutUserAddressesId_Success(GetUserAddressesResponse getUserAddressesResponse) {
        // Same flow as after a create, with a different confirmation message.
        AddressListEvent event=new AddressListEvent();
        event.address_id=getUserAddressesResponse.address_id.toString();
        event.addressBean=getUserAddressesResponse;
        EventBus.getDefault().post(event);
        isChange=false;
        ToastUtils.showShort("修改成功");
        finish();
    }

    @Override
    public void PutUserAddressesId_Fail() {

    }
}
