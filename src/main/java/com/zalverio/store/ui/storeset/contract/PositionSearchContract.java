/*
 * Declares presenter and view roles that add no methods to their base interfaces.
 */
package com.zalverio.store.ui.storeset.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

/**
 * @description 搜索定位 & 输入详细地址
 */

public interface PositionSearchContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {

    }

}
