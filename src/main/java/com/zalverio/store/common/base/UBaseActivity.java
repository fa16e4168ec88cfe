package com.zalverio.store.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.OverLayoutActivity;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;

/**
 * 应用内页面的基类。在 BaseActivity 的生命周期(onSetLayoutId → setContentView → onSetPresent →
 * initView → initData → bindEvent)与 OverLayoutActivity 的遮罩层(加载中/空/错误)之上增加：
 * <ul>
 * <li>布局设置后立即找到遮罩层，子类覆写 initView 时不必调用 super 也能使用 showOverLay 等方法</li>
 * <li>onCreate 结束时设置状态栏颜色(子类覆写 setStatusBar 定制)</li>
 * <li>添加 Fragment、带返回动画关闭页面、批量设置控件可见性、延后绑定 presenter</li>
 * </ul>
 */
public abstract class UBaseActivity<T extends BasePresenter> extends OverLayoutActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面数据(如 intent 参数)在 initData 中才读取，状态栏放到最后设置
        setStatusBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initOverLay();
    }

    /**
     * 设置状态栏：不传颜色时用主题绿色，传入时用第一个颜色；浅色背景时状态栏图标用深色
     */
    protected void setStatusBar(int... color) {
        int statusBarColor = color != null && color.length > 0
                ? color[0] : getResources().getColor(R.color.bg_green);
        boolean light = ColorUtils.calculateLuminance(statusBarColor) > 0.5;
        StatusBarUtilWrapper.setColor(this, statusBarColor, 0, light);
    }

    /**
     * 在 onSetPresent 返回 null 的页面中稍后设置 presenter
     */
    protected void bindPresenter(T presenter) {
        this.presenter = presenter;
    }

    /**
     * 把 Fragment 添加到 containerId 对应的容器中
     */
    protected void addFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 关闭页面，并播放返回(右侧滑出)动画
     */
    protected void myAnimFinish() {
        finish();
        overridePendingTransition(R.anim.act_anim_end_in, R.anim.act_anim_end_out);
    }

    /**
     * 把一组控件设为同一可见性
     *
     * @param visibility View.VISIBLE / View.INVISIBLE / View.GONE
     */
    protected void setViewVisible(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
