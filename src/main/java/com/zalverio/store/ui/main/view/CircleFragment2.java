/*
 * A fragment that only supplies the frag_circle2 layout; it binds no events, has no presenter and
 * gives no page name.
 */
package com.zalverio.store.ui.main.view;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.zalverio.store.R;

public class CircleFragment2 extends OverLayoutFragment {

    @Override
    public void bindEvent() {

    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_circle2;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public BasePresenter onSetPresent() {
        return null;
    }
}
