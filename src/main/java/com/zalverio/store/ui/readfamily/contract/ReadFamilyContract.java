/*
 * MVP contract for a single family list: the presenter loads a page, and the view gets either the
 * response or a failure callback with no details.
 */
package com.zalverio.store.ui.readfamily.contract;

import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ReadFamilyContract {


	interface Presenter extends BasePresenter {

		void getReadFamilyList(String pager_type, String q, int pager, String sort, String orderby);

	}

	interface View extends BaseView {

		void onGetReadFamilyListFail();

		void onGetReadFamilyListSuccess(ReadFaimlyResponse mReadFaimlyResponse);
	}
}
