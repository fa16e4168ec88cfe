/*
 * Loads the cities of one province for the city picker. getCities sends the province id through
 * MimeApiWrapper and passes either the returned list or the exception to the view. The
 * subscription is added to mCompositeSubscription, as in the other presenters here.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.response.mineResponse.City;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.mine.contract.ModifyCityContract;

import java.util.List;

import rx.Subscription;

public class ModifyCityPresenter extends BaseCommonPresenter<ModifyCityContract.View> implements ModifyCityContract.Presenter {

    public ModifyCityPresenter(ModifyCityContract.View view) {
        super(view);
    }

    @Override
    public void getCities(int province_id) {
        // province_id is sent as given, with no zero or range check here, so any validation is
        // left to the caller or the server.
        Subscription subscription = MimeApiWrapper.getInstance().getCities(province_id)
                .subscribe(new SimpleCommonCallBack<List<City>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.getCitiesFail(e);
                    }

                    @Override
                    public void onCallNext(List<City> result) {
                        view.getCitiesSuccess(result);
                    }
        });
        mCompositeSubscription.add(subscription);
    }
}
