/*
 * Declares empty View and Presenter interfaces, adding nothing beyond the base view and presenter
 * types.
 */
package com.zalverio.store.ui.share.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface QRcodeContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
