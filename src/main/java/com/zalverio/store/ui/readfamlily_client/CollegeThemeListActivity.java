/*
 * Shows a topic's entries as a horizontal, snapping list and routes each tap to a video player, a
 * purchase prompt or a detail screen. The presenter's getTopics() is the only load path: it runs
 * from initData, from the overlay retry callback and on every MainRefreshEvent. Each result
 * arrives in onGetDataNext or onGetDataError, which switch the overlay to content or error.
 * onGetDataNext rebuilds the header, layout manager, snap helper, adapter and click listener on
 * every call, so repeated refreshes replace the whole list rather than merging into it.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeTopicResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.eventbusbean.MainRefreshEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.ThemeAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.ThemeListContract;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeConfirmDialog;
import com.zalverio.store.ui.readfamlily_client.presenter.ThemePresenterImpl;
import com.zalverio.store.ui.video.PlayVideoActivity;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.recyclerview.snap.GravitySnapHelper;
import com.zalverio.store.widget.recyclerview.snap.MySnapHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：主题列表
 */

public class CollegeThemeListActivity extends UBaseActivity<ThemeListContract.Presenter>
        implements ThemeListContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nbv)
    NavigationBarView mNbv;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_theme;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ThemeListContract.Presenter onSetPresent() {
        return new ThemePresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        mNbv = (NavigationBarView) findViewById(R.id.nbv);
        // Placeholder title; onGetDataNext replaces it with the share title when the response
        // carries a good.
        mNbv.setmCenterText("主题列表");
    }

    @Override
    public void initData() {
        presenter.getTopics();
    }

    @Override
    public void bindEvent() {
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.getTopics();
            }
        });
    }

    @Override
    public void onGetDataError() {
        showOverLay("error");
    }


    @Override
    public void onGetDataNext(CollegeTopicResponse collegeTopicResponse) {
        showOverLay("content");
        CollegeTopicResponse.Good good = collegeTopicResponse.good;
        // title and content are not final, so they are copied into final locals below before the
        // share listener captures them.
        String title = null;
        final String share_url;
        final String share_img;
        String content = null;
        // With no good, the title, share icon and share listener are left untouched by this call.
        if (good != null) {
            title = good.share.title;
            content = good.share.content;
            share_url = good.share.url;
            share_img = good.share.image;

            mNbv.setmCenterText(title);
            mNbv.setmRightIconResId(R.mipmap.ic_share);
            final String finalTitle1 = title;
            final String finalContent = content;
            mNbv.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareHelper mShareHelper = ShareHelper.create(CollegeThemeListActivity.this)
                            .createActivityShareWindow(share_url, finalTitle1, finalContent, share_img);
                    mShareHelper.showShare();
                }
            });
        }

        final ThemeAdapter themeAdapter = ThemeAdapter.create(mContext, collegeTopicResponse);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Attaching a SnapHelper throws IllegalStateException if the RecyclerView already has an
        // OnFlingListener. A second response, from a retry or refresh, would otherwise crash when
        // the new helper attaches.
        rv.setOnFlingListener(null);
        // A new snap helper is created per response, configured with Gravity.START.
        MySnapHelper snapHelperTop = new GravitySnapHelper(Gravity.START);
        snapHelperTop.attachToRecyclerView(rv);
        rv.setAdapter(themeAdapter);
        themeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //根据当前position获取数据元素
                ThemeAdapter.InnerType itemEntity = themeAdapter.getDatas().get(position);
                // Only types 0 and 1 are handled; any other value makes the tap do nothing.
                int type = itemEntity.type;
                // 0：视频，1：主题条目
                if (type == 0) {
                    String video_url = itemEntity.good.video_url;
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("it_video_play_url", video_url);
                    // Extras are read by PlayVideoActivity under these exact keys, so renaming one
                    // here breaks the hand-off.
                    intent.putExtra("it_should_animation", false);
                    mContext.startActivity(intent);
                } else if (type == 1) {
                    CollegeTopicResponse.Item item = itemEntity.item;
                    final String id = item.id;
                    int buy_status = item.buy_status;
                    // Only buy_status 0 shows the "course not purchased" dialog; every other
                    // value, including unexpected ones, opens the detail screen.
                    if (buy_status == 0) {
                        final String buy_url = item.buy_url;
                        CollegeConfirmDialog dialog = new CollegeConfirmDialog(mContext);
                        dialog.bindData("课程未购买！", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("it_url", buy_url);
                                bundle.putBoolean("it_trigger_refresh", true);
                                bundle.putBoolean("it_web_share", false);
                                // The web screen receives the purchase URL with refresh enabled
                                // and sharing disabled.
                                mContext.turnToAct(WebViewActivity.class, bundle);
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(CollegeThemeListActivity.this, CollegeThemeDetailActivity.class);
                        // The id must be a decimal integer string: for example "42" passes 42,
                        // while null or "abc" makes parseInt throw NumberFormatException.
                        intent.putExtra("id", Integer.parseInt(id));
                        intent.putExtra("title", item.title);
                        startActivity(intent);
                    }

                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * Delivered on the main thread because it triggers a reload that rebuilds views; the null
     * check skips the reload if no presenter is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MainRefreshEvent event) {
        if (presenter != null) {
            presenter.getTopics();
        }
    }
}
