/*
 * Shows the full-screen success screen after a reader club is created. Its one action, the next_bt
 * button, closes the screen through myAnimFinish.
 */
package com.zalverio.store.ui.circle;

import android.view.View;
import android.view.WindowManager;

import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.circle.contract.CreateReaderClubSuccessContract;
import com.zalverio.store.ui.circle.presenter.CreateReaderClubSuccessPresenterImpl;

public class CreateReaderClubSuccessActivity extends UBaseActivity<CreateReaderClubSuccessContract
        .Presenter> implements CreateReaderClubSuccessContract.View {
    @Override
    public int onSetLayoutId() {
        return R.layout.act_createreaderclubsuccess;
    }

    @Override
    protected String setMobClickPagerName() {
        // No page name is supplied to the base class.
        return null;
    }

    @Override
    public CreateReaderClubSuccessContract.Presenter onSetPresent() {
        return new CreateReaderClubSuccessPresenterImpl(this);
    }

    @Override
    public void initData() {

        // The full-screen flag hides the status bar while this screen is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void bindEvent() {
        // next_bt is looked up directly rather than through a bound field; any click on it simply
        // closes the screen.
        findViewById(R.id.next_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAnimFinish();
            }
        });
    }
}
