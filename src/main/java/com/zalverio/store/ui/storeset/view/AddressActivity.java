/*
 * Lets the user edit a shop's address in two parts: a map position picked on
 * AddressPositionActivity and a free-text detail line. initData fills both from intent extras and
 * rebuilds a PoiItem from stored coordinates. A picked position comes back through
 * onActivityResult under request code 1000. Saving either goes through the presenter, whose
 * outcome is handled by saveInfoSuccess or saveInfoFail, or, when the caller passed
 * is_save_adderss as false, hands poi and both strings straight back as the activity result. The
 * save button starts disabled and is enabled by editing the detail text or by picking a position.
 */
package com.zalverio.store.ui.storeset.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.base.basesdk.data.response.storeset.GeoBean;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.SetAddressEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.storeset.contract.AddressContract;
import com.zalverio.store.ui.storeset.presenter.AddressPresenter;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dialog.PermissionsDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商铺地址编辑
 */

public class AddressActivity extends BaseEditBackActivity<AddressContract.Presenter> implements AddressContract.View {

    @BindView(R.id.nbv) NavigationBarView mNbv;
    @BindView(R.id.position_address) TextView mPositionAddress;
    @BindView(R.id.detailed_address) EditText mDetailedAddress;
    @BindView(R.id.position_layout) LinearLayout mPositionLayout;
    String address;  //位置地址
    String detailedAddress;//详细地址
    /**
     * Coordinates sent with a save or returned to the caller; set from the stored geo bean in
     * initData or from the picker result, and left null when neither supplies one.
     */
    PoiItem poi;
    /**
     * Becomes true once a position is picked; from then on the text watcher no longer toggles the
     * save button, so it stays enabled even if the detail text is cleared.
     */
    boolean isGetPosition = false;
    private GeoBean mGeoBean;
    private AlertDialog dialog;
    private String full_address;
    private String storeset_address;
    /**
     * Chooses the save path: true, which is also the default when the extra is absent, saves
     * through the presenter; false only returns the values to the calling screen.
     */
    private boolean is_save_adderss = true;

    @Override
    public int onSetLayoutId() {
        return R.layout.storeset_address_act;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public AddressContract.Presenter onSetPresent() {
        return new AddressPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Keeps the keyboard down when the screen opens; tapping the detail field shows it again
        // through the listener in bindEvent.
        SimpleSystemServiceUtils.hideSoftInput(mDetailedAddress);
    }

    @Override
    public void initData() {
        is_save_adderss = getIntent().getBooleanExtra("is_save_adderss", true);
        mGeoBean = (GeoBean) getIntent().getSerializableExtra("it_storeset_geo");
        storeset_address = getIntent().getStringExtra("it_storeset_address");
        full_address = getIntent().getStringExtra("it_storeset_full_address");
        // The detail text is only filled when a position text exists, so an intent with a full
        // address but no position address leaves both fields empty.
        if (!TextUtils.isEmpty(storeset_address)) {
            mPositionAddress.setText(storeset_address);
            mDetailedAddress.setText(full_address);
        }
        //如果商店当前有地址，则使用该地址
        if (mGeoBean != null && !TextUtils.isEmpty(mGeoBean.getLat()) && !TextUtils.isEmpty(mGeoBean.getLng())) {
            LatLonPoint mLatLonPoint = new LatLonPoint(NumberFormatterUtils.parseDouble(mGeoBean.getLat()),
                                                       NumberFormatterUtils.parseDouble(mGeoBean.getLng()));
            poi = new PoiItem(storeset_address, mLatLonPoint, "", "");
        }
        mNbv.setRightEnabled(false);

    }


    /**
     * Shows the event's PoiItem as the position text; unlike onActivityResult it leaves the poi
     * field, isGetPosition and the save button unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SetAddressEvent event) {
        setAddress(event.mPoiItem);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void bindEvent() {
        mDetailedAddress.setOnClickListener(v -> SimpleSystemServiceUtils.showSoftInput(mDetailedAddress));
        // 详细地址editText监听
        mDetailedAddress.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable editable) {
                isChange = true;
                // Before a position is picked, typing one character enables save and deleting back
                // to zero characters disables it again.
                if (!isGetPosition) {
                    mNbv.setRightEnabled(editable.length() <= 0 ? false : true);
                }
            }
        });
        //保存
        mNbv.setRightListener(view -> {
            address = mPositionAddress.getText().toString();
            detailedAddress = mDetailedAddress.getText().toString();
            // The network check comes before the loading dialog, so a failed check leaves no
            // dialog open.
            if (!CheckUtil.checkHttp()) {
                ToastUtils.showShort("请链接网络");
                return;
            }
            showLoadingDialog();
            if (is_save_adderss) {
                presenter.saveInfo(address, detailedAddress, poi);
            } else {
                // Clears isChange, as saveInfoSuccess does, before closing with the result.
                isChange = false;
                hideLoadingDialog();
                Intent intent = new Intent();
                // The caller must read these exact keys: position_address holds the PoiItem, which
                // may be null, while location_addrss and detailed_address hold strings.
                intent.putExtra("position_address", poi);
                intent.putExtra("location_addrss", address);
                intent.putExtra("detailed_address", detailedAddress);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });
    }

    @OnClick({R.id.position_layout, }) public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.position_layout:
                // Without fine location permission a permissions dialog is shown and the picker is
                // not opened.
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    DialogManager.getInstance().showPermissionsDialog(this, PermissionsDialog.AccessFineLocationPermissions);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("it_storeset_geo", mGeoBean);
                // Request code 1000 is the one onActivityResult checks, and the geo bean key
                // matches the one AddressPositionActivity reads in onCreate.
                turnToActForResult(AddressPositionActivity.class, bundle, 1000);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or null data leaves poi and both fields untouched.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            poi = data.getParcelableExtra("position_address");
            setAddress(poi);
            isChange = true;
            isGetPosition = true;
            mNbv.setRightEnabled(true);
        }
    }

    private void setAddress(PoiItem poi) {
        if (poi != null) {
            // The parts are joined with no separator, e.g. "P" + "C" + "D" + "S" + "T" gives
            // "PCDST". Only the displayed text changes here; the poi field is not reassigned.
            String positionAddress = poi.getProvinceName() + poi.getCityName() + poi.getAdName() + poi.getSnippet() + poi.getTitle();
            mPositionAddress.setText(positionAddress);
        }
    }

    @Override
    public void saveInfoSuccess(StoreSetInfo storeSetInfo) {
        ToastUtils.showShort("修改地址成功！");
        isChange = false;
        hideLoadingDialog();
        Intent intent = new Intent();
        // On this path detailed_address holds the returned StoreSetInfo, not a string as in the
        // non-saving path, so the caller must read it according to the mode it chose.
        intent.putExtra("detailed_address", storeSetInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void saveInfoFail() {
        // On failure the screen stays open with the user's input intact, so the save can be
        // retried.
        hideLoadingDialog();
        ToastUtils.showShort("修改地址失败！");
    }
}
