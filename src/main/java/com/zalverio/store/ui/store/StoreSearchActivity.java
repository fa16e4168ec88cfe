/*
 * Provides the product search screen: two search-mode StoreFragments, All and New, sit in a
 * ViewPager that stays hidden until a non-empty query is submitted. Submitting from the keyboard
 * stores the trimmed text in the shared StoreHelper.q and posts a StoreSearchBean, and each
 * fragment answers that event by reloading page 1 with the query. Tapping the dismiss view or the
 * cancel text closes the screen with a custom transition, and onDestroy clears the shared search
 * data.
 */
package com.zalverio.store.ui.store;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.StoreSearchBean;
import com.zalverio.store.ui.store.adapter.StoreFrgAdapter;
import com.zalverio.store.ui.store.helper.StoreHelper;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreSearchActivity extends UBaseActivity {

    protected LinearLayout mLinearLayout;
    protected ClearEditText2 mEt_search;
    protected TextView mTv_cancel_search;
    private ViewPager mViewPager;
    private ArrayList<StoreFragment> mFragments;
    private View dismissView;

    @Override
    public int onSetLayoutId() {
        return R.layout.layout_store_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StoreHelper.clearSearchData();
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        // No presenter is used, because this screen only hosts fragments and relays the query.
        return null;
    }

    @Override
    public void initView() {
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_search);
        mEt_search = (ClearEditText2) findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) findViewById(R.id.tv_cancel_search);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        dismissView = findViewById(R.id.dismiss_view);
    }

    @Override
    public void initData() {
        setFragments();
    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        // The true flag puts both fragments in search mode, so they skip the cache and wait for a
        // query.
        mFragments.add(StoreFragment.newInstance(StoreFragment.ALL, true));
        mFragments.add(StoreFragment.newInstance(StoreFragment.NEW, true));

        // Titles come from the string array in array order and are matched by position to the
        // fragment list, ALL first and NEW second.
        String[] statusArray = mContext.getResources().getStringArray(R.array.store_status);
        List<String> mAdapterTitles = Arrays
                .asList(statusArray);
        StoreFrgAdapter mAdapter = new StoreFrgAdapter(getSupportFragmentManager(), mFragments,
                mAdapterTitles);
        mViewPager.setAdapter(mAdapter);

        // Hidden so that empty result pages do not show before the first search.
        mViewPager.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        // The keyboard opens as soon as events are bound; tapping the field opens it again and
        // shows the dismiss view.
        SimpleSystemServiceUtils.showSoftInput(mEt_search);
        mEt_search.setOnClickListener(v -> {
            SimpleSystemServiceUtils.showSoftInput(mEt_search);
            dismissView.setVisibility(View.VISIBLE);
        });

        mEt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                //点击搜索的时候隐藏软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SimpleSystemServiceUtils.hideSoftInput(mEt_search);
                    dismissView.setVisibility(View.GONE);
                    // The query is stored before the event is posted because the fragments read
                    // StoreHelper.q when the event arrives; an empty query hides the pager, and
                    // the fragments send no request.
                    StoreHelper.q = mEt_search.getText().toString().trim();
                    if (TextUtils.isEmpty(StoreHelper.q)) {
                        mViewPager.setVisibility(View.GONE);
                    } else {
                        mViewPager.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new StoreSearchBean());
                    flag = true;
                }
                // Returns true only for the search action, so other editor actions keep their
                // default handling.
                return flag;
            }
        });

        dismissView.setOnClickListener(v -> finish());

        mTv_cancel_search.setOnClickListener(v -> finish());

    }

    /**
     * Sets the window back to full opacity and makes the status and navigation bars translucent.
     */
    public void backgroundAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setAttributes(lp);
    }

    @Override
    public void finish() {
        super.finish();
        // Both click listeners close the screen through finish, so they share this transition.
        overridePendingTransition(R.anim.act_in_left, R.anim.act_no_anim_out_right);
    }
}
