/*
 * Lets the user edit an order's recipient: name, phone with country calling code, region and
 * street address, then submits them through the presenter. initData fills the fields from intent
 * extras and calls getPCD, which parses the region tree from a bundled JSON asset and builds
 * code-to-label maps for all three levels on a background thread. Back on the main thread it
 * resolves the stored codes to labels, builds the district picker and only then enables the region
 * row. Text watchers, the country picker result and picker selections enable the navigation bar's
 * right button, which validates and sends the region codes, not labels.
 */
package com.zalverio.store.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.CountryActivity;
import com.zalverio.store.ui.order.bean.Province;
import com.zalverio.store.ui.order.contract.EditReceiverContract;
import com.zalverio.store.ui.order.presenter.EditReceiverPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.tloopview.dialog.DistrictPickerDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 订单详情 --> 修改收件信息界面
 */
public class EditReceiverActivity extends BaseEditActivity<EditReceiverContract.Presenter>
        implements EditReceiverContract.View, DistrictPickerDialog.OnTimeSelectedListener {
    @BindView(R.id.nbv_order_act_edit_recieve)
    NavigationBarView mNbv;

    @BindView(R.id.et_name_order_act_edit_receive)
    EditText mEtNameOrderActEditReceive;

    @BindView(R.id.et_tel_order_act_edit_receive)
    EditText mEtTelOrderActEditReceive;

    @BindView(R.id.tv_address_order_act_edit_receive)
    TextView mTvAddressOrderActEditReceive;

    @BindView(R.id.tel_area_code_order_act_edit_receive)
    TextView mTvTelAreaOrderActEditReceive;

    @BindView(R.id.name_layout)
    LinearLayout mNameLayout;

    @BindView(R.id.et_address_detail_order_act_edit_receive)
    EditText mEtAddressDetailOrderActEditReceive;

    /**
     * Labels of the selected city and district, matched against picker labels in
     * getProvincePosition and onTimeSelected.
     */
    private String mCity, mDistrict;
    /**
     * Value codes of the selected region, kept as strings; they are the map keys and the values
     * sent to the presenter on save.
     */
    private String mProvinceInt, mCityInt, mDistrictInt;
    /**
     * Each flag is true while its field is non-empty (or, for the phone flag, after a changed
     * country code); the right button is enabled while any of them is true.
     */
    private boolean isTelEnable;
    private boolean isNameEnable;
    private boolean isAddressEnable;
    /**
     * Built only in getPCD's callback and null until then, which is why the region row stays
     * disabled meanwhile.
     */
    private DistrictPickerDialog mDistrictPickerDialog;
    /**
     * Full region tree parsed from area2.json; stays null if the asset can't be read.
     */
    private ArrayList<Province> mProvinces;
    private String mProvince;


    @Override
    public int onSetLayoutId() {
        return R.layout.order_act__edit_receive_msg;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public EditReceiverContract.Presenter onSetPresent() {
        return new EditReceiverPresenterImpl(this);
    }

    @Override
    public void initData() {
        super.initData();
        mType = 1;
        String consignee_name = mIntent.getStringExtra("it_edit_consignee_name");
        String consignee_mobile = mIntent.getStringExtra("it_edit_consignee_mobile");
        String country_code = mIntent.getStringExtra("it_edit_country_code");
        String user_address = mIntent.getStringExtra("it_edit_user_address");

        // Region codes arrive as strings and are resolved to labels asynchronously in getPCD.
        mProvinceInt = mIntent.getStringExtra("it_edit_province");
        mCityInt = mIntent.getStringExtra("it_edit_city");
        mDistrictInt = mIntent.getStringExtra("it_edit_district");
        KLog.d("province===" + mProvinceInt);
        KLog.d("city===" + mCityInt);
        KLog.d("district===" + mDistrictInt);

        // Runs before the other fields are filled; only the region text waits for the asynchronous
        // result.
        getPCD();
        // The extra holds the bare code, e.g. 86, shown as +86; the save handler strips the plus
        // again.
        country_code = "+" + country_code;

        mEtNameOrderActEditReceive.setText(consignee_name);
        mEtTelOrderActEditReceive.setText(consignee_mobile);
        mTvTelAreaOrderActEditReceive.setText(country_code);
        mEtAddressDetailOrderActEditReceive.setText(user_address);
        mEtNameOrderActEditReceive.requestFocus();

        // Save stays off until a watcher or a selection enables it. The region row is disabled
        // until getPCD has built the picker, since its click calls into the picker.
        mNbv.setRightEnabled(false);
        mNameLayout.setEnabled(false);
        SimpleSystemServiceUtils.showSoftInput(mEtNameOrderActEditReceive);
    }

    /**
     * Lookup maps from value code to label for each level; on a duplicate code the label put last
     * wins.
     */
    private HashMap<String, String> mProvinceMap;
    private HashMap<String, String> mCityMap;
    private HashMap<String, String> mDistrictMap;

    // Builds value -> label maps for provinces, cities and districts, then shows the current region
    private void getPCD() {
        getProvinces();
        mProvinceMap = new HashMap<>();
        mCityMap = new HashMap<>();
        mDistrictMap = new HashMap<>();

        // Flattens provinces into cities and cities into counties, filling the maps as each node
        // passes and emitting true once per county.
        Observable<Boolean> map = Observable.from(mProvinces)
                .flatMap(new Func1<Province, Observable<Province.City>>() {
                    @Override
                    public Observable<Province.City> call(Province province) {
                        String label = province.getLabel();
                        String value = province.getValue();
                        mProvinceMap.put(value, label);
                        return Observable.from(province.getChildren());
                    }
                })
                .flatMap(new Func1<Province.City, Observable<Province.City.County>>() {
                    @Override
                    public Observable<Province.City.County> call(Province.City city) {
                        String label = city.getLabel();
                        String value = city.getValue();
                        mCityMap.put(value, label);
                        return Observable.from(city.getChildren());
                    }
                })
                .map(county -> {
                    String label = county.getLabel();
                    String value = county.getValue();
                    mDistrictMap.put(value, label);
                    return true;
                });

        // last() waits for the final county, so the callback runs once after all three maps are
        // full; if no county is emitted at all, last() signals an error instead and the callback
        // never runs.
        Subscription subscribe = map.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .last().subscribe(aBoolean -> {
                    // A code missing from its map yields null here, which string concatenation
                    // then shows as "null".
                    mProvince = mProvinceMap.get(mProvinceInt);
                    mCity = mCityMap.get(mCityInt);
                    mDistrict = mDistrictMap.get(mDistrictInt);
                    mTvAddressOrderActEditReceive.setText(mProvince + " " + mCity + " " + mDistrict);
                    mDistrictPickerDialog = new DistrictPickerDialog.Builder(mContext)
                            .setProvinces(mProvinces)
                            .setOnTimeSelectedListener(this)
                            .create();
                    mNameLayout.setEnabled(true);
                });

        // Registered with the presenter's composite subscription so it is tracked along with the
        // presenter's other work.
        presenter.getCompositeSubscription().add(subscribe);
    }


    /**
     * Parses the bundled asset into mProvinces with Gson; the TypeToken keeps the List<Province>
     * element type that erasure would otherwise lose. On IOException it only prints the stack
     * trace, leaving mProvinces as it was.
     */
    private void getProvinces() {
        try {
            InputStream open = mContext.getAssets().open("area2.json");
            Type type = new TypeToken<List<Province>>() {
            }.getType();

            Reader inputStreamReader = new InputStreamReader(open);
            Gson gson = new Gson();
            mProvinces = gson.fromJson(inputStreamReader, type);
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindEvent() {
        // Clicking the phone field also forces the keyboard open.
        mEtTelOrderActEditReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.showSoftInput(mEtTelOrderActEditReceive);
            }
        });

        // Any edit marks the form changed. Save is enabled if at least one of the three text
        // fields is non-empty, e.g. clearing the name while the phone still has text keeps it
        // enabled.
        mEtNameOrderActEditReceive.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
                isNameEnable = s.length() != 0;
                mNbv.setRightEnabled(isNameEnable || isTelEnable || isAddressEnable);
            }
        });

        mEtTelOrderActEditReceive.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
                isTelEnable = s.length() != 0;
                mNbv.setRightEnabled(isNameEnable || isTelEnable || isAddressEnable);
            }
        });

        mEtAddressDetailOrderActEditReceive.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChange = true;
                isAddressEnable = s.length() != 0;
                mNbv.setRightEnabled(isNameEnable || isTelEnable || isAddressEnable);
            }
        });

        // Every value is trimmed and all five must be non-empty; otherwise a toast is shown and
        // nothing is sent.
        mNbv.setRightListener(v -> {
            String user_name = mEtNameOrderActEditReceive.getText().toString().trim();
            String user_mobile = mEtTelOrderActEditReceive.getText().toString().trim();
            String country_code = mTvTelAreaOrderActEditReceive.getText().toString().trim();
            String region = mTvAddressOrderActEditReceive.getText().toString().trim();
            String address = mEtAddressDetailOrderActEditReceive.getText().toString().trim();
            if (TextUtils.isEmpty(user_name) || TextUtils.isEmpty(user_mobile)
                    || TextUtils.isEmpty(country_code)
                    || TextUtils.isEmpty(region) || TextUtils.isEmpty(address)) {
                ToastUtils.showShort("输入项不可为空,请检查输入项!");
                return;
            }
            // "+86" becomes "86" so only the digits go to the presenter.
            country_code = country_code.replace("+", "");
            region.replace(" ", "").concat(address);
            // Submits the region as the three value codes, not the displayed labels.
            presenter.putOrderInfoById(mOrder_id, user_name, user_mobile, mProvinceInt, mCityInt, mDistrictInt, address, country_code);
        });

        // Request code 0x01 is the one matched in onActivityResult.
        mTvTelAreaOrderActEditReceive.setOnClickListener(v -> turnToActForResult(CountryActivity.class, 0x01));

        // Disabled on click so a quick second tap can't open the picker twice;
        // showCitesPopUpWindow re-enables it.
        mNameLayout.setOnClickListener(v -> {
            mNameLayout.setEnabled(false);
            showCitesPopUpWindow();
        });
    }


    /**
     * Hides the keyboard first, shows the picker 500 ms later and re-enables the region row after
     * 1000 ms, so taps in between are ignored.
     */
    private void showCitesPopUpWindow() {
        SimpleSystemServiceUtils.hideSoftInput(getCurrentFocus());
        isChange = true;
        mNameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDateDialog();
            }
        }, 500);

        mNameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNameLayout.setEnabled(true);
            }
        }, 1000);
    }


    /**
     * Opens the picker on the current province; only the province index from getProvincePosition
     * is passed on.
     */
    private void showDateDialog() {
        int[] position = getProvincePosition();
        mDistrictPickerDialog.setInitProvince(position[0]);
        mDistrictPickerDialog.show();
    }

    /**
     * Returns indices {province, city, county} of the current labels within the tree, leaving 0 at
     * any level not matched. Example: province found at index 4 but city not found gives {4, 0,
     * 0}. The labeled break ends all loops at the first matched province.
     */
    private int[] getProvincePosition() {
        int[] position = new int[3];
        search:
        for (int x = 0; x < mProvinces.size(); x++) {
            Province province = mProvinces.get(x);
            if (TextUtils.equals(mProvince, province.getLabel())) {
                position[0] = x;
                List<Province.City> children = province.getChildren();
                KLog.d(children.size());
                for (int y = 0; y < children.size(); y++) {
                    Province.City city = children.get(y);
                    if (TextUtils.equals(mCity, city.getLabel())) {
                        position[1] = y;
                        List<Province.City.County> children1 = city.getChildren();
                        for (int z = 0; z < children1.size(); z++) {
                            Province.City.County county = children1.get(z);
                            if (TextUtils.equals(mDistrict, county.getLabel())) {
                                position[2] = z;
                                break search;
                            }
                        }
                        break search;
                    }
                }
                break search;
            }
        }
        return position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the country picker's successful result.
        if (resultCode == RESULT_OK && requestCode == 0x01) {
            CountryCode mCountryCode = (CountryCode) data.getSerializableExtra("it_country_code_item");
            String codeBeforeChange = mTvTelAreaOrderActEditReceive.getText().toString();
            String codeAfterChange = "+" + mCountryCode.getCode();
            // Drops the leading plus: "+86" gives "86" and then 86, compared with the picked code;
            // picking the same code clears isChange and isTelEnable.
            String valueOfBeforeChange = codeBeforeChange.substring(1);
            int valueOfBC = NumberFormatterUtils.parseInt(valueOfBeforeChange);
            isChange = valueOfBC != mCountryCode.getCode();
            isTelEnable = isChange ? true : false;
            mNbv.setRightEnabled(isNameEnable || isTelEnable || isAddressEnable);
            mTvTelAreaOrderActEditReceive.setText(codeAfterChange);
        }
    }

    /**
     * Called by the picker. Each level whose label differs updates both its label and its code and
     * enables save; the text is refreshed even when nothing changed.
     */
    @Override
    public void onTimeSelected(Province province, Province.City city, Province.City.County county) {
        if (!TextUtils.equals(mProvince, province.getLabel())) {
            mNbv.setRightEnabled(true);
            mProvince = province.getLabel();
            mProvinceInt = province.getValue();
        }
        if (!TextUtils.equals(mCity, city.getLabel())) {
            mNbv.setRightEnabled(true);
            mCity = city.getLabel();
            mCityInt = city.getValue();
        }
        if (!TextUtils.equals(mDistrict, county.getLabel())) {
            mNbv.setRightEnabled(true);
            mDistrict = county.getLabel();
            mDistrictInt = county.getValue();
        }
        mTvAddressOrderActEditReceive.setText(mProvince + " " + mCity + " " + mDistrict);
    }
}
