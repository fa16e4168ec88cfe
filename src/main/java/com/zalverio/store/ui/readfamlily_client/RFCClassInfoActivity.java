/*
 * Shows one class's cover, QR image, name, introduction and WeChat ID, loaded by the presenter for
 * the class id passed in the launching intent. initData reads the id once and requests the class,
 * and the overlay's retry reuses the stored id. The presenter reports back through onGetClassError
 * or onGetClassNext.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeClassResponse;
import com.base.basesdk.view.OverLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeClassInfoContract;
import com.zalverio.store.ui.readfamlily_client.presenter.ClassInfoPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

public class RFCClassInfoActivity extends UBaseActivity<CollegeClassInfoContract.Presenter> implements CollegeClassInfoContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.iv_cover)
    SimpleDraweeView iv_cover;
    @BindView(R.id.iv_qrcode)
    SimpleDraweeView iv_qrcode;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_intro)
    TextView tv_intro;

    private int mClassId;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_rfc_class_info;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeClassInfoContract.Presenter onSetPresent() {
        return new ClassInfoPresenterImpl(this);
    }

    @Override
    public void initData() {
        nbv.setmCenterText("班级介绍");

        // Defaults to 0 when the intent has no it_class_id extra, and the request still goes out
        // with 0.
        mClassId = getIntent().getIntExtra("it_class_id", 0);
        presenter.GetClassByClassId(mClassId);

    }

    @Override
    public void bindEvent() {
        // Retry reuses the mClassId stored by initData.
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.GetClassByClassId(mClassId);
            }
        });
    }

    @Override
    public void onGetClassError() {
        showOverLay("error");
    }

    @Override
    public void onGetClassNext(CollegeClassResponse classResponse) {
        // The content overlay is shown before the views are filled from the response.
        showOverLay("content");
        String avatar = classResponse.avatar;
        String name = classResponse.name;
        String personal_introduction = classResponse.personal_introduction;
        String wechat = classResponse.wechat;
        String wechat_qr_code = classResponse.wechat_qr_code;

        // Both image views take the response strings as URIs of the images to load.
        iv_cover.setImageURI(avatar);
        iv_qrcode.setImageURI(wechat_qr_code);
        tv_name.setText(name);
        tv_intro.setText(personal_introduction);
        tv_wechat.setText("微信号：" + wechat);
    }
}
