/*
 * Loads one page of a family list for a tab and reports the result to the view along with the
 * tab's type. pager_type 0 queries getReadFamilyList and any other value queries getBingingUsers,
 * both through the same callback. The subscription goes into mCompositeSubscription, which is also
 * handed to the callback.
 */
package com.zalverio.store.ui.readfamily.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamily.contract.ReadFamilyMainContract;

import rx.Subscription;

public class ReadFamilyMainPresenterImpl extends BaseCommonPresenter<ReadFamilyMainContract.View> implements ReadFamilyMainContract.Presenter {

	public ReadFamilyMainPresenterImpl(ReadFamilyMainContract.View view) {
		super(view);
	}


	@Override
	public void getReadFamilyList(final int pager_type, String q, int pager, String sort, String orderby) {
		// Both date bounds are always passed as null; only the search text, page and sort
		// arguments come from the caller.
		String start_date = null;
		String end_date = null;
		// The callback captures pager_type, so the view can route a response or failure to the tab
		// that asked for it.
		SimpleCommonCallBack<ReadFaimlyResponse> simpleCommonCallBack = new SimpleCommonCallBack<ReadFaimlyResponse>(mCompositeSubscription) {
			@Override
			public void onCallError(Exception e) {
				view.onGetReadFamilyListFail(pager_type);

			}

			@Override
			public void onCallNext(ReadFaimlyResponse mResponse) {
				// The loading dialog is hidden only on success; the error path calls just the
				// failure callback.
				view.hideLoadingDialog();
				view.onGetReadFamilyListSuccess(mResponse, pager_type);
			}
		};

		Subscription subscription;
		// Only 0 means the read-family list; every other value, including negatives, falls to the
		// bound-users request.
		if (pager_type == 0) {
			subscription = LibrayApiWrapper.getInstance().getReadFamilyList(q, start_date, end_date, pager, sort, orderby).subscribe(simpleCommonCallBack);
		} else {
			subscription = LibrayApiWrapper.getInstance().getBingingUsers(q, start_date, end_date, pager, sort, orderby).subscribe(simpleCommonCallBack);
		}
		mCompositeSubscription.add(subscription);
	}
}
