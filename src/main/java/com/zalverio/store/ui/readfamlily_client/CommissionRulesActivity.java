/*
 * Displays commission rules as HTML taken from the "it_url" intent extra, inside a self-scrolling
 * TextView. No presenter is used: onSetPresent returns null, and nothing is loaded over the
 * network by this activity.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.widget.dialogimage.URLImageGetter;
import com.zalverio.store.widget.dialogimage.URLTagHandler;

/**
 * description：佣金规则
 */

public class CommissionRulesActivity extends UBaseActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_comission_rules;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {
        // The extra holds markup, not an address, because it goes straight to Html.fromHtml.
        String content = getIntent().getStringExtra("it_url");
        // Lets the TextView scroll its own text when it is longer than the view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A null or empty extra leaves the layout's text as it is.
        if (!TextUtils.isEmpty(content)) {
            // The image getter and tag handler are passed to Html.fromHtml, which calls them for
            // img tags and for tags it does not know.
            tv_content.setText(Html.fromHtml(content, new URLImageGetter(tv_content, mContext), new URLTagHandler(mContext)));
        }
    }


    @Override
    public void bindEvent() {

    }
}
