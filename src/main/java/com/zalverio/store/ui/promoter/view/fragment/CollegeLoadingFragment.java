/*
 * Shows a loading placeholder whose image and text pulse in opacity while the fragment is visible.
 * The animation starts in onResume and is cleared in onPause, and binding and data setup do
 * nothing. The presenter comes from the host activity, which must provide a
 * CollegeArticleContract.Presenter.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;

public class CollegeLoadingFragment extends BaseFragment {

    @BindView(R.id.iv_content)
    View iv_content;

    @BindView(R.id.tv_content)
    View tv_content;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_loading;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new instance is built on each resume and shared by both views, so they fade together
        // between 20% and 80% opacity.
        AlphaAnimation anim = new AlphaAnimation( 0.2f, 0.8f );
        anim.setDuration( 2000 );// 设置动画显示时间
        anim.setRepeatCount(Animation.INFINITE );
        // REVERSE with INFINITE repeats makes each 2-second pass fade back the way it came,
        // without jumping.
        anim.setRepeatMode(Animation.REVERSE );
        iv_content.startAnimation(anim);
        tv_content.startAnimation(anim);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing on pause stops the endless animation while the fragment is not visible;
        // onResume starts a new one.
        iv_content.clearAnimation();
        tv_content.clearAnimation();
    }
}
