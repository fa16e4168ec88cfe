/*
 * Base for pages whose onCreate runs a fixed setup: join the page stack, set the layout, bind
 * views, build the presenter, then call initView, initData and bindEvent, so each hook can rely on
 * what was set up before it. onDestroy undoes this: it unregisters EventBus, unsubscribes the
 * presenter, dismisses the loading dialog, unbinds views and leaves the page stack. onResume and
 * onPause report page start and end to MobclickAgent. The turnToAct methods build intents with
 * optional extras, a request code and a slide animation.
 */
package com.base.basesdk.module.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.base.basesdk.R;
import com.base.basesdk.module.dialog.DialogLoading;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页面的基类，onCreate 中依次：
 * setContentView(onSetLayoutId()) → 绑定 ButterKnife 的 View → presenter = onSetPresent()
 * → initView() → initData() → bindEvent()。
 * 声明了 @Subscribe 方法的页面自动注册 EventBus；页面销毁时注销并取消 presenter 的订阅。
 * setMobClickPagerName 返回的名字用于页面统计。
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView, View.OnClickListener {

    protected T presenter;
    protected BaseActivity mContext;
    private Unbinder mUnbinder;
    private DialogLoading mDialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Added before the layout is set, so a page without a layout is tracked too; onDestroy
        // removes it again.
        ActivityPageManager.getInstance().addActivity(this);
        // a page that only forwards to another (e.g. CollegeMainActivity) has no layout (0)
        if (onSetLayoutId() != 0) {
            setContentView(onSetLayoutId());
        }
        // Binding has to follow setContentView, because ButterKnife finds the annotated views in
        // the content set there.
        mUnbinder = ButterKnife.bind(this);
        // Created before initView so the hooks can use presenter; it may be null, which onDestroy
        // checks for.
        presenter = onSetPresent();
        // EventBus throws when registering an object with no @Subscribe methods or one that is
        // already registered, so both conditions are checked first.
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        bindEvent();
    }

    /**
     * 页面布局
     */
    public abstract int onSetLayoutId();

    /**
     * 页面的 Presenter，没有时返回 null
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

    public T getPresenter() {
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String pagerName = setMobClickPagerName();
        if (!TextUtils.isEmpty(pagerName)) {
            MobclickAgent.onPageStart(pagerName);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The name is read again here, so setMobClickPagerName must return the same value as in
        // onResume for start and end to pair up.
        String pagerName = setMobClickPagerName();
        if (!TextUtils.isEmpty(pagerName)) {
            MobclickAgent.onPageEnd(pagerName);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unSubscribe();
        }
        // Dismissed during destruction so the dialog does not outlive the window it belongs to.
        hideLoadingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        ActivityPageManager.getInstance().removeActivity(this);
    }

    /**
     * 页面（或它的父类）声明了 @Subscribe 方法时，页面创建后自动注册 EventBus，销毁时注销
     */
    private boolean hasSubscriberMethods() {
        // Walks from the runtime class up to, but not including, BaseActivity; getDeclaredMethods
        // sees only what each class declares itself, so subscribers in intermediate parents are
        // found by this walk.
        for (Class<?> clazz = getClass(); clazz != null && clazz != BaseActivity.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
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
        showLoadingDialog(getString(R.string.basesdk_loading));
    }

    /**
     * 显示不可取消的加载框
     */
    public void showLoadingDialog(String label) {
        // A finishing page gets no dialog. One DialogLoading is reused; only its label changes,
        // and show is skipped when it is already visible.
        if (isFinishing()) {
            return;
        }
        if (mDialogLoading == null) {
            mDialogLoading = new DialogLoading(this);
        }
        mDialogLoading.setDialogLabel(label);
        if (!mDialogLoading.isShowing()) {
            mDialogLoading.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mDialogLoading != null && mDialogLoading.isShowing()) {
            mDialogLoading.dismiss();
        }
    }

    public void turnToAct(Class<?> cls) {
        turnToAct(cls, null);
    }

    public void turnToAct(Class<?> cls, Bundle bundle) {
        startActivity(createIntent(cls, bundle));
    }

    public void turnToActForResult(Class<?> cls, int requestCode) {
        turnToActForResult(cls, null, requestCode);
    }

    public void turnToActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(createIntent(cls, bundle), requestCode);
    }

    /**
     * 带右侧滑入动画打开页面
     */
    public void turnToActHasAnim(Class<?> cls) {
        turnToActHasAnim(cls, null);
    }

    public void turnToActHasAnim(Class<?> cls, Bundle bundle) {
        turnToAct(cls, bundle);
        // overridePendingTransition applies to the transition just started, so it must follow
        // startActivity directly.
        overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
    }

    public void turnToActHasAnim(Class<?> cls, Bundle bundle, int requestCode) {
        turnToActForResult(cls, bundle, requestCode);
        overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
    }

    private Intent createIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
