/*
 * Shows a class's members in a five-column grid, with a second grid for keyword search results.
 * The member count arrives as an intent extra and appears in the title. A count of zero sends the
 * user straight to SelectClassMembersActivity to add members. Member changes saved there come back
 * as an AddAndDeleteClassMemberEvent, which reloads the list and shifts the title count by the
 * number of users changed. Member pages are fetched through the presenter, and getMembersSuccess
 * routes each page to the main or search list according to the base class's isSearching flag.
 */
package com.zalverio.store.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.UserBean;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.github.jdsjlzx.recyclerview.HeaderSpanSizeLookup;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleSelectSearchActivity;
import com.zalverio.store.eventbusbean.AddAndDeleteClassMemberEvent;
import com.zalverio.store.ui.circle.adapter.MoreMemberAdapter;
import com.zalverio.store.ui.circle.contract.MoreMemberActivityContract;
import com.zalverio.store.ui.circle.presenter.MoreMemberActivityPresenterImpl;
import com.zalverio.store.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreMemberActivityActivity extends BasePtrStyleSelectSearchActivity<UserBean, MoreMemberActivityContract.Presenter, BasePageResponse<UserBean>>
        implements MoreMemberActivityContract.View {
    private ClassBean mClassBean;
    private int mMemberCount;
    /**
     * Read back from the "is_has_pull" extra with a default of true. start never puts that extra,
     * so launches through start keep true, and only false turns off pull loading in bindEvent.
     */
    protected Boolean isHasPull = true;

    /**
     * Packs the class and its count under the same keys that initView reads back.
     */
    public static void start(Context context, ClassBean mClassBean, int mMemberCount) {
        Intent intent = new Intent();
        intent.putExtra("ClassBean", mClassBean);
        intent.putExtra("it_member_count", mMemberCount);
        intent.setClass(context, MoreMemberActivityActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected String setMobClickPagerName() {

        return null;
    }


    @Override
    public MoreMemberActivityContract.Presenter onSetPresent() {
        return new MoreMemberActivityPresenterImpl(this);
    }

    public void initView() {
        super.initView();
        isHasPull = getIntent().getBooleanExtra("is_has_pull", true);
        mClassBean = (ClassBean) getIntent().getSerializableExtra("ClassBean");
        // A missing extra also yields 0, so such a launch opens the member picker the same way an
        // empty class does.
        mMemberCount = getIntent().getIntExtra("it_member_count", 0);
        if (mMemberCount == 0) {
            // isSelect true with isDelete false opens the picker in add mode. is_need_request true
            // makes the picker save the choice to the server itself and post an
            // AddAndDeleteClassMemberEvent instead of returning the list.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSelect", true);
            bundle.putBoolean("isDelete", false);
            bundle.putSerializable("ClassBean", mClassBean);
            bundle.putBoolean("is_need_request", true);
            turnToActForResult(SelectClassMembersActivity.class, bundle, 1004);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        if (isHasPull == false) {
            setNoPullLoad();
        }
    }


    /**
     * Runs on the main thread because it touches the title view. Example: a count of 10 plus an
     * add event of 3 gives "班级成员(13)". A delete event of 2 from 10 gives "班级成员(8)". onRefresh is
     * called first, so the list reloads whichever way the count moves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AddAndDeleteClassMemberEvent event) {
        onRefresh();
        if (event.isDeleteType) {
            mMemberCount -= event.countNum;
        } else {
            mMemberCount += event.countNum;
        }
        String title = String.format(Locale.getDefault(), "%s(%d)", "班级成员", mMemberCount);
        nbv.setmCenterText(title);
    }

    @Override
    protected void setUpRecycleView() {
        // The base class builds the list and its adapter first, and setMyLayoutManager relies on
        // that adapter being present.
        super.setUpRecycleView();
        setMyLayoutManager(mRecyclerview);
    }

    private void setMyLayoutManager(LRecyclerView recyclerview) {
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);//通过布局管理器设置列数为五列
        // The cast needs the view's adapter to be an LRecyclerViewAdapter already. The lookup
        // receives the span count, 5, so a header can span the whole row.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((LRecyclerViewAdapter) recyclerview.getAdapter()
                , manager.getSpanCount()));//必需加上此方法，设置header占满一行

        recyclerview.setLayoutManager(manager);
        // The cast assumes the list sits inside a RelativeLayout. The margins set here are 20dp at
        // the top and 23dp on each side.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerview.getLayoutParams();
        layoutParams.topMargin = DimenUtils.dp2px(20);
        layoutParams.rightMargin = DimenUtils.dp2px(23);
        layoutParams.leftMargin = DimenUtils.dp2px(23);
        recyclerview.setLayoutParams(layoutParams);
        // Each list runs this through its setup method, so both grids get the same margins and the
        // root view is painted white once per call.
        findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(R.color.bg_white));
    }

    @Override
    protected void setUpRecycleView2() {
        super.setUpRecycleView2();
        setMyLayoutManager(mRecyclerview2);
    }

    @Override
    public void initMoreData() {
        // The same title format as onUserEvent, seeded here from the launch count. The right-hand
        // action is hidden and its listener cleared, because this page has no confirm step.
        String title = String.format(Locale.getDefault(), "%s(%d)", "班级成员", mMemberCount);
        nbv.setmCenterText(title);

        nbv.setmLeftIconShow(true);
        nbv.setmLeftTextShow(false);
        nbv.getTv_right().setVisibility(View.GONE);
        nbv.setRightListener(null);
    }

    @Override
    public void clickMultiItem(ArrayList<UserBean> dataList, MultiItemTypeAdapter<UserBean> adapter, int mPosition) {

    }

    @Override
    public MultiItemTypeAdapter setUpDataAdapter() {
        // Both adapters share selectList, so a selection made in one list is visible to the other.
        return new MoreMemberAdapter(this, mDataList, selectList, mClassBean);
    }

    @Override
    public MultiItemTypeAdapter<UserBean> setUpDataAdapter2() {
        MoreMemberAdapter mMoreMemberAdapter = new MoreMemberAdapter(this, mDataList2, selectList, mClassBean);
        // The search results grid is read-only.
        mMoreMemberAdapter.setCanEdit(false);
        return mMoreMemberAdapter;
    }

    @Override
    public void userRefresh() {
        // A null keyword fetches the unfiltered member list. The page index comes from the base
        // class's paging state.
        presenter.getMembers(mClassBean, null, mNextPageIndex);
    }

    @Override
    public void userRefresh2() {
        // The search list pages with its own index, mNextPageIndex2, and with the current keyword.
        presenter.getMembers(mClassBean, mKeyWord, mNextPageIndex2);
    }

    @Override
    public void onLoadMore() {
        presenter.getMembers(mClassBean, null, mNextPageIndex);
    }

    @Override
    public void onLoadMore2() {
        presenter.getMembers(mClassBean, mKeyWord, mNextPageIndex2);
    }


    @Override
    public void getMembersSuccess(BasePageResponse<UserBean> result) {
        // The flag is checked when the response arrives, not when the request was sent.
        if (isSearching) {
            onGetDataSuccess2(result);
        } else {
            onGetDataSuccess(result);
        }
    }

    @Override
    public void getMembersFail() {

    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void notifyItems(List<UserBean> dataList) {
        // Passes true only when the first page is loaded.
        completeLoad(mCurrentPage == 1);
        if (dataList == null || dataList.isEmpty()) {
            showEmpty();
        } else {
            // The page is cached and appended to mDataList. The adapter then gets its own copy
            // through updataAndClear and setAllDatas, so it never holds the incoming list itself.
            putCache(dataList);
            mDataList.addAll(dataList);
            ArrayList<UserBean> userBeen = new ArrayList<>();
            userBeen.addAll(dataList);
            ((MoreMemberAdapter) this.mAdapter).updataAndClear(userBeen);
            ((MoreMemberAdapter) this.mAdapter).setAllDatas(userBeen);
        }
    }
}
