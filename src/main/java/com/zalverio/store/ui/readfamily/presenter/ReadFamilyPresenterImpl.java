/*
 * Loads one page of bound users and forwards the response, or a bare failure, to the view. The
 * request always goes to getBingingUsers with null date bounds, and the subscription is added to
 * mCompositeSubscription.
 */
package com.zalverio.store.ui.readfamily.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamily.contract.ReadFamilyContract;

import rx.Subscription;

public class ReadFamilyPresenterImpl extends BaseCommonPresenter<ReadFamilyContract.View> implements ReadFamilyContract.Presenter {

	public ReadFamilyPresenterImpl(ReadFamilyContract.View view) {
		super(view);
	}


	@Override
	public void getReadFamilyList(String pager_type, String q, int pager, String sort, String orderby) {
		String start_date = null;
		String end_date = null;

		// pager_type plays no part in the request; the endpoint is fixed whatever value is passed.
		Subscription subscription = LibrayApiWrapper.getInstance().
				getBingingUsers(q, start_date, end_date, pager, sort, orderby)
				.subscribe(new SimpleCommonCallBack<ReadFaimlyResponse>(mCompositeSubscription) {

					@Override
					public void onCallError(Exception e) {
						view.onGetReadFamilyListFail();
					}

					@Override
					public void onCallNext(ReadFaimlyResponse mReadFaimlyResponse) {
						view.onGetReadFamilyListSuccess(mReadFaimlyResponse);
					}
				});
		mCompositeSubscription.add(subscription);
	}
}
