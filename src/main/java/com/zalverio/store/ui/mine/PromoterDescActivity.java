/*
 * Lets the user edit a promoter description and hands the result back through EventBus rather than
 * through the presenter. The current text arrives as the "data_key" intent extra and prefills the
 * editor. The navigation bar's right button stays disabled until the editor holds text. Pressing
 * it posts an AccountEvent keyed "modify_promoter_desc" and closes the screen.
 */
package com.zalverio.store.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.mine.contract.PromoterDescContract;
import com.zalverio.store.ui.mine.presenter.PromoterDescPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

/**
 * 推客简介
 */

public class PromoterDescActivity extends BaseEditBackActivity<PromoterDescContract.Presenter> implements PromoterDescContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;

    @BindView(R.id.content_tv)
    EditText contentTv;

    private String promoterDesc;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_promoterdesc;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public PromoterDescContract.Presenter onSetPresent() {
        return new PromoterDescPresenterImpl(this);
    }

    @Override
    public void initData() {
        // A missing extra leaves the editor empty; otherwise the cursor is placed after the last
        // character so that typing appends.
        promoterDesc = getIntent().getStringExtra("data_key");
        if (promoterDesc != null) {
            contentTv.setText("" + promoterDesc);
            contentTv.setSelection(promoterDesc.length());
        }
    }

    @Override
    public void bindEvent() {
        // Starts disabled; the text watcher below is the only place that turns it on.
        nbv.setRightEnabled(false);
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before the emptiness check. Whitespace-only input such as two
                // spaces enables the button (length 2), but a click then does nothing because the
                // trimmed text is "".
                String des = contentTv.getText().toString().trim();
                if (des != null && !des.equals("")) {
                    modifyPromoterDesc(des);
                }

            }
        });
        contentTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean isEnable = charSequence.length() != 0;
                if (isEnable) {
                    nbv.setRightEnabled(true);
                } else {
                    nbv.setRightEnabled(false);
                }
                // Marks an edit on every change, including one that empties the field.
                isChange = true;
            }
        });
    }

    private void modifyPromoterDesc(String des) {
        Bundle bundle = new Bundle();
        bundle.putString("modify_promoter_desc", des);

        // Subscribers receive the trimmed text in the Bundle under the same key as the event name;
        // the event is posted before the screen finishes.
        EventBus.getDefault().post(new AccountEvent("modify_promoter_desc", bundle));
        isChange = false;
        finish();
    }
}
