/*
 * Shows a paged, pull-to-refresh list of book items in a three-column grid, built on
 * BasePtrStyleActivity and fed by BooksPresenterImpl. Refresh and load-more both ask the presenter
 * for the page in mNextPageIndex. The reply comes back through onGetDataNext, which hands it to
 * the base class's onGetDataSuccess. An empty-state layer offers a button that posts a
 * SwitchTabEvent for the course tab and closes this screen. Tapping an item opens
 * PlayVideoActivity with that item's video URL and cover.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.base.basesdk.data.response.colleage.CollegeBooksResponse;
import com.base.basesdk.data.response.colleage.ResourceItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.recyclerview.HeaderSpanSizeLookup;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.eventbusbean.SwitchTabEvent;
import com.zalverio.store.ui.readfamlily_client.adapter.BooksCommonAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.BooksContract;
import com.zalverio.store.ui.readfamlily_client.presenter.BooksPresenterImpl;
import com.zalverio.store.ui.video.PlayVideoActivity;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

/**
 * 书籍列表
 */

public class CollegeBooksActivity extends BasePtrStyleActivity<ResourceItem.Item,
        BooksContract.Presenter,
        CollegeBooksResponse> implements BooksContract.View {


    private NavigationBarView mNbv;

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_games;
    }

    @Override
    public BooksContract.Presenter onSetPresent() {
        return new BooksPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        mNbv = (NavigationBarView) findViewById(R.id.nbv);
        // The title is set in code because this screen reuses the act_college_games layout.
        mNbv.setmCenterText("读绘本");
        setOverlayoutEmptyView();
    }


    private void setOverlayoutEmptyView() {
        // Inflated with no parent, then registered with addLayerView under "empty", the key the
        // other list screens read back with getKeyView.
        View viewEmpty = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_review_list, null);
        View btn_confirm = viewEmpty.findViewById(R.id.btn_confirm);

        addLayerView("empty", viewEmpty);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries RFCMainActivity.INDEX_COURSE for whoever switches tabs, and
                // finish() then closes this screen.
                EventBus.getDefault().post(new SwitchTabEvent(RFCMainActivity.INDEX_COURSE));
                finish();
            }
        });
    }

    @Override
    public void setUpRecycleView() {
        super.setUpRecycleView();

        // Cleared because the grid manager below, not a linear one, lays out this list.
        mLinearLayoutManager = null;

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);

        // The span lookup lets header and footer rows of the wrapping LRecyclerViewAdapter take
        // all 3 spans instead of a single cell. The cast needs super.setUpRecycleView to have
        // already set that adapter on mRecyclerview.
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((LRecyclerViewAdapter) mRecyclerview.getAdapter(), layoutManager.getSpanCount()));

        mRecyclerview.setLayoutManager(layoutManager);
    }

    @Override
    public void initMoreData() {

    }

    @Override
    public void bindMoreEvent() {
        // Hands this activity to setOnRetryCallback, so the base screen can call back into it for
        // a retry.
        setOnRetryCallback(this);
    }

    @Override
    public CommonAdapter<ResourceItem.Item> setUpDataAdapter() {
        return new BooksCommonAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // Same request as onLoadMore; which page is fetched depends only on mNextPageIndex as the
        // base class keeps it.
        presenter.getBooks(mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getBooks(mNextPageIndex);
    }

    @Override
    public void onGetDataNext(CollegeBooksResponse collegeGamesResponse) {
        onGetDataSuccess(collegeGamesResponse);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mDataList directly, so it must be a data position, not an adapter
        // position that counts header rows.
        ResourceItem.Item item = mDataList.get(position);

        String video_url = item.video_url;

        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        // These extra keys must match the ones PlayVideoActivity reads.
        intent.putExtra("it_video_play_url", video_url);
        intent.putExtra("it_video_cover", item.cover);
        mContext.startActivity(intent);
    }

}
