/*
 * Fetches a page of partners through the shared LibrayApiWrapper singleton and forwards the
 * outcome to the view, with one subscription per request. Each subscription is added to
 * mCompositeSubscription inherited from BaseCommonPresenter.
 */
package com.zalverio.store.ui.partners.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.Partners;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.partners.contract.PartnerContract;

import rx.Subscription;

public class PartnerPresenterImpl extends BaseCommonPresenter<PartnerContract.View> implements PartnerContract.Presenter {

    public PartnerPresenterImpl(PartnerContract.View view) {
        super(view);
    }


    @Override
    public void getParters(String q,  Integer page,  Integer per_page) {
        // SimpleCommonCallBack is also given mCompositeSubscription. Errors go to getPartersFail,
        // and each emitted Partners goes to getPartersSuccess.
        Subscription subscription = LibrayApiWrapper.getInstance().getParters(q, page, per_page).subscribe(new SimpleCommonCallBack<Partners>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.getPartersFail(e);
            }

            @Override
            public void onCallNext(Partners partners) {
                view.getPartersSuccess(partners);
            }
        });
        // Tracks the request with the presenter's other subscriptions. Repeated calls add one
        // entry each.
        mCompositeSubscription.add(subscription);
    }
}
