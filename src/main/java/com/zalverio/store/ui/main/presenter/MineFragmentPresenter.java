/*
 * Binds the mine screen's view to the base presenter, adding no requests or state of its own
 * beyond construction.
 */
package com.zalverio.store.ui.main.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.main.contract.MineFragmentContract;

public class MineFragmentPresenter extends BaseCommonPresenter<MineFragmentContract.View> implements MineFragmentContract.Presenter {

    public MineFragmentPresenter(MineFragmentContract.View view) {
        super(view);
    }
}
