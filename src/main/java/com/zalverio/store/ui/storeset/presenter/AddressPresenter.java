/*
 * Turns an address edit into a StoreSetParams update. Null or empty text becomes an empty string,
 * an optional map point supplies coordinates, and the request goes through
 * StoreSetApiWrapper.modifyStoreSetInfo. Success passes the returned StoreSetInfo to
 * view.saveInfoSuccess, and any error calls saveInfoFail.
 */
package com.zalverio.store.ui.storeset.presenter;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.base.basesdk.data.http.service.StoreSetApiWrapper;
import com.base.basesdk.data.param.storeset.StoreSetParams;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.storeset.contract.AddressContract;

import rx.Subscription;

public class AddressPresenter extends BaseCommonPresenter<AddressContract.View>
        implements AddressContract.Presenter {

    public AddressPresenter(AddressContract.View view) {
        super(view);
    }

    @Override
    public void saveInfo(String area, String location_addr, PoiItem mPoiItem) {
        StoreSetParams params = new StoreSetParams();
        // Null or empty input is normalised to "", so address and full_address are always set to a
        // non-null string.
        if(TextUtils.isEmpty(area)){
            params.address = "";
        }else {
            params.address = area;
        }
        if(TextUtils.isEmpty(location_addr)){
            params.full_address = "";
        }else {
            params.full_address = location_addr;
        }
        // Coordinates are set only when a point was chosen. String concatenation formats each
        // double, so a longitude of 116.397 becomes "116.397". G gets the same value as lng, and J
        // the same as lat.
        if (mPoiItem != null) {
            params.G = mPoiItem.getLatLonPoint().getLongitude() + "";
            params.J = mPoiItem.getLatLonPoint().getLatitude() + "";
            params.lat = mPoiItem.getLatLonPoint().getLatitude() + "";
            params.lng = mPoiItem.getLatLonPoint().getLongitude() + "";
        }
        Subscription subscription = StoreSetApiWrapper.getInstance().modifyStoreSetInfo(params)
                .subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {

                    @Override
                    public void onCallError(Exception e) {
                        view.saveInfoFail();
                    }

                    @Override
                    public void onCallNext(StoreSetInfo response) {
                        view.saveInfoSuccess(response);
                    }
                });
        // The subscription is added to mCompositeSubscription, the same object handed to the
        // callback's constructor.
        mCompositeSubscription.add(subscription);
    }
}
