/*
 * Fetches the province list with one parameterless request through MimeApiWrapper. The list goes
 * to getProvincesSuccess and the exception goes to getProvincesFail. Nothing is cached here, so
 * each call sends a fresh request.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.response.mineResponse.Province;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.mine.contract.ModifyProvinceContract;

import java.util.List;

import rx.Subscription;

public class ModifyProvincePresenter extends BaseCommonPresenter<ModifyProvinceContract.View> implements ModifyProvinceContract.Presenter {

    public ModifyProvincePresenter(ModifyProvinceContract.View view) {
        super(view);
    }

    @Override
    public void getProvinces() {
        // Nothing is filtered or sorted; the view receives the list in the order the server sent
        // it.
        Subscription subscription = MimeApiWrapper.getInstance().getProvinces()
                .subscribe(new SimpleCommonCallBack<List<Province>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.getProvincesFail(e);
                    }

                    @Override
                    public void onCallNext(List<Province> result) {
                        view.getProvincesSuccess(result);
                    }
        });
        mCompositeSubscription.add(subscription);
    }
}
