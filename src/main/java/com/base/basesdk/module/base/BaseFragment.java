/*
 * Base for fragments that inflate their layout once, keep it in mContentView and run the presenter
 * and init hooks only on that first onCreateView. Lazy loading depends on two flags: isPrepared,
 * set once the view exists, and isVisible, driven by setUserVisibleHint. onVisible calls lazyLoad
 * only when both are true, and either onCreateView or setUserVisibleHint can be the call that
 * completes the pair. Dialogs and navigation go through the host BaseActivity captured in
 * onAttach.
 */
package com.base.basesdk.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.basesdk.R;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有 Fragment 的基类。第一次创建视图时依次：
 * 加载 onSetLayoutId() 到 mContentView → 绑定 ButterKnife 的 View → presenter = onSetPresent()
 * → initView() → initData() → bindEvent()；之后视图重建时复用 mContentView。
 * <p>
 * 懒加载：视图准备好（isPrepared）且对用户可见（isVisible）时调用 onVisible()，默认执行 lazyLoad()。
 * 放在 ViewPager 中时可见性来自 setUserVisibleHint；单独显示的 Fragment 视图准备好即可见。
 * 子类加载成功后把 mHasLoadedOnce 置为 true，可以据此避免重复加载。
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView, View.OnClickListener {

    protected T presenter;
    protected BaseActivity mContext;
    protected View mContentView;

    /**
     * 数据是否已经加载过
     */
    protected boolean mHasLoadedOnce;
    /**
     * 视图是否已经初始化完成
     */
    protected boolean isPrepared;
    /**
     * 是否对用户可见
     */
    protected boolean isVisible;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException on attach.
        mContext = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(onSetLayoutId(), container, false);
            mUnbinder = ButterKnife.bind(this, mContentView);
            presenter = onSetPresent();
            initView();
            initData();
            bindEvent();
            // Set before the visibility check so the onVisible call just below passes its
            // isPrepared test.
            isPrepared = true;
            // The hint stays true unless something such as a ViewPager adapter set it false, so a
            // standalone fragment loads here, while a hidden page waits for
            // setUserVisibleHint(true).
            if (getUserVisibleHint()) {
                isVisible = true;
                onVisible();
            }
        } else {
            // A view can have only one parent, so the kept view is detached from its last
            // container before being returned again; bindings and hooks are not run a second time.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * 布局
     */
    public abstract int onSetLayoutId();

    /**
     * Presenter，没有时返回 null
     */
    public abstract T onSetPresent();

    /**
     * 页面统计用的页面名，返回 null 时不统计
     */
    protected abstract String setMobClickPagerName();

    public void initView() {
    }

    public void initData() {
    }

    public void bindEvent() {
    }

    /**
     * 点击事件，子类按需覆写（页面可直接 setOnClickListener(this)）
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView; isPrepared is then still false, onVisible loads
        // nothing, and loading happens when the view is created.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 视图准备好并且可见时加载数据
     */
    protected void onVisible() {
        if (isPrepared && isVisible) {
            lazyLoad();
        }
    }

    protected void onInvisible() {
    }

    /**
     * 懒加载数据，由 onVisible 调用
     */
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        String pagerName = setMobClickPagerName();
        if (!TextUtils.isEmpty(pagerName)) {
            MobclickAgent.onPageStart(pagerName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        String pagerName = setMobClickPagerName();
        if (!TextUtils.isEmpty(pagerName)) {
            MobclickAgent.onPageEnd(pagerName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unSubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Cleared so visibility changes after destruction no longer reach lazyLoad.
        isPrepared = false;
    }

    public BaseActivity getBaseActivity() {
        return mContext;
    }

    /**
     * 检查网络，没有网络时提示并返回 false
     */
    public boolean checkHttp() {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
            return false;
        }
        return true;
    }

    @Override
    public void showLoadingDialog() {
        // Uses the host's single loading dialog, shared with the activity and its other fragments;
        // before onAttach mContext is null and nothing happens.
        if (mContext != null) {
            mContext.showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mContext != null) {
            mContext.hideLoadingDialog();
        }
    }

    public void turnToAct(Class<?> cls) {
        // Needs the fragment attached, since mContext is set only in onAttach.
        mContext.turnToAct(cls);
    }

    public void turnToAct(Class<?> cls, Bundle bundle) {
        mContext.turnToAct(cls, bundle);
    }

    public void turnToActHasAnim(Class<?> cls, Bundle bundle) {
        mContext.turnToActHasAnim(cls, bundle);
    }

    /**
     * 一次设置多个 View 的可见性
     */
    public void setViewVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
