/*
 * Declares presenter and view roles for QR code sharing that add no methods to their base
 * interfaces.
 */
package com.zalverio.store.ui.storeset.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface StoreSetQRcodeShareContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {

    }
}
