/*
 * MVP contract for a tabbed family list, where pager_type picks the list and the view gets that
 * type back so each result reaches the right tab.
 */
package com.zalverio.store.ui.readfamily.contract;

import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ReadFamilyMainContract {


	interface Presenter extends BasePresenter {

		/**
		 * pager_type is an int here, and the implementation uses it to choose between two
		 * endpoints.
		 */
		void getReadFamilyList(int pager_type, String q, int pager, String sort, String orderby);

	}

	interface View extends BaseView {

		void onGetReadFamilyListFail(int type);

		void onGetReadFamilyListSuccess(ReadFaimlyResponse mResponse, int type);
	}
}
