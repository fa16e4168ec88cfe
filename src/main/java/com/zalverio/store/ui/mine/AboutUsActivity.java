package com.zalverio.store.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.http.common.CommonUrl;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.mine.contract.AboutUsContract;
import com.zalverio.store.ui.mine.presenter.AboutUsPresenterImpl;
import com.zalverio.store.utils.AppCheckUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.Calendar;
import java.util.Locale;

public class AboutUsActivity extends UBaseActivity<AboutUsContract.Presenter> implements AboutUsContract.View {
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ll_public_num)
    LinearLayout mLlPublicNum;
    @BindView(R.id.tv_website)
    TextView mTvWebsite;
    @BindView(R.id.ll_to_website)
    LinearLayout mLlToWebsite;
    @BindView(R.id.tv_public_num)
    TextView mTvPublicNum;
    @BindView(R.id.tv_copy_right)
    TextView mTvCopyRight;

    @Override
    public int onSetLayoutId() {
        return R.layout.mine_act_aboutus;
    }

    @Override
    protected String setMobClickPagerName() {
        // Returns null, so no page name is supplied for this screen.
        return null;
    }

    @Override
    public AboutUsContract.Presenter onSetPresent() {
        return new AboutUsPresenterImpl(this);
    }

    @Override
    public void initData() {
        // The version text comes from AppCheckUtils at run time and is prefixed with the store
        // name.
        String version = "示例商城 " + AppCheckUtils.getVersion(this);
        mTvVersion.setText(version);
    }

    @Override
    public void bindEvent() {
        mLlPublicNum.setOnClickListener(this);
        mLlToWebsite.setOnClickListener(this);
        mTvCopyRight.setText("Copyright ©2009-" + Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR) + " All Rights Reserved");
    }

    @Override
    public void onClick(View view) {
        // Only the two rows registered in bindEvent reach this method; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.ll_public_num:
                String content = "EXAMPLE_PUBLIC_ACCOUNT";
                copy(content);
                // The dialog is shown after the copy so that it confirms text is already on the
                // clipboard; its message text is used for both the body and the setMsg override,
                // in sizes 17 and 13.
                DialogManager.getInstance().createInfoDialog(this, getString(R.string.copy_WeChat_num_text), getString(R.string.kown), null)
                        .setTitle(getString(R.string.copy_WeChat_num), 17)
                        .setMsg(getString(R.string.copy_WeChat_num_text), 13)
                        .show();
                break;
            case R.id.ll_to_website:
                // An empty title is passed, so the web view screen gets no title from here.
                onWebsiteClick(CommonUrl.URL_OFFICIAL_WEBSITE, "");
                break;
        }
    }

    /**
     * 复制公众号
     */
    private void copy(String content) {
        // Uses the text-only setText of ClipboardManager; the content is trimmed first so stray
        // spaces are not copied.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    private void onWebsiteClick(String url, String title) {
        Bundle bundle = new Bundle();
        // WebViewActivity reads its url and title from these two bundle keys, so the keys must
        // match what that screen expects.
        bundle.putString("it_url", url);
        bundle.putString("it_title", title);
        turnToAct(WebViewActivity.class, bundle);
    }
}
