/*
 * Lists either games or picture books in one pull-to-refresh screen, choosing the kind from the
 * boolean intent extra "isGame". initMoreData reads that flag and sets the navigation title to
 * match. Every refresh or load-more passes the flag, with the inherited next-page index, to
 * PlayGamesPresenterImpl. Results come back through onGetDataNext and go to the base class's
 * success handling. An "empty" overlay carries a button that posts a SwitchTabEvent carrying
 * RFCMainActivity.INDEX_COURSE and then closes this page.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.view.LayoutInflater;
import android.view.View;

import com.base.basesdk.data.response.colleage.CollegeGamesResponse;
import com.base.basesdk.data.response.colleage.ResourceItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.eventbusbean.SwitchTabEvent;
import com.zalverio.store.ui.readfamlily_client.adapter.GamesCommonAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.PlayGamesContract;
import com.zalverio.store.ui.readfamlily_client.presenter.PlayGamesPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

public class CollegeGamesActivity extends BasePtrStyleActivity<ResourceItem, PlayGamesContract.Presenter, CollegeGamesResponse> implements PlayGamesContract.View {


    private NavigationBarView mNbv;
    /**
     * Stays false until initMoreData reads the extra, so a fetch issued before that would ask for
     * the non-game list.
     */
    boolean isGame = false;


    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_games;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public PlayGamesContract.Presenter onSetPresent() {
        return new PlayGamesPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();

        // Must be assigned before initMoreData sets the title on it.
        mNbv = (NavigationBarView) findViewById(R.id.nbv);

        setOverlayoutEmptyView();
    }

    private void setOverlayoutEmptyView() {
        // Inflated with a null parent, so layout parameters on the layout's root are not applied;
        // the view is then registered as the "empty" layer.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_review_list, null);
        View read_bt = view.findViewById(R.id.btn_confirm);
        addLayerView("empty", view);

        read_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换到首个标签页并关闭当前页面
                EventBus.getDefault().post(new SwitchTabEvent(RFCMainActivity.INDEX_COURSE));
                finish();
            }
        });


    }

    @Override
    public void initMoreData() {

        isGame = getIntent().getBooleanExtra("isGame", false);

        if (isGame) {
            mNbv.setmCenterText("玩游戏");
        } else {
            mNbv.setmCenterText("读绘本");
        }
    }

    @Override
    public void bindMoreEvent() {
        setOnRetryCallback(this);
    }


    @Override
    public CommonAdapter<ResourceItem> setUpDataAdapter() {
        return new GamesCommonAdapter(mContext, mDataList);
    }


    @Override
    public void userRefresh() {
        // Refresh and load-more send the same request, so the page fetched depends only on
        // mNextPageIndex as kept by the base class.
        presenter.getGames(mNextPageIndex, isGame);
    }

    @Override
    public void onLoadMore() {
        presenter.getGames(mNextPageIndex, isGame);
    }

    @Override
    public void onItemClick(View v, int position) {

    }


    @Override
    public void onGetDataNext(CollegeGamesResponse result) {
        onGetDataSuccess(result);
    }


}
