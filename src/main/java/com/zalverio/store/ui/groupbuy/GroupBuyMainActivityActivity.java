/*
 * Hosts the group-buy screen: a sliding tab bar over a three-page ViewPager of
 * GroupCategoryFragment instances, plus a search pop-up opened from the navigation bar's right
 * button. The presenter calls back into the View methods here. Each result goes to a fragment by
 * fixed index, or to the pop-up when the request came from search. Item actions in the pop-up
 * (end, delete, countdown refresh) pass through the static listener, which sets isFromSearch so
 * the next matching reply goes to the pop-up instead of the first fragment. The pop-up and the
 * listener are torn down in onDestroy before the base class.
 */
package com.zalverio.store.ui.groupbuy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.GroupBuyResponse.GroupFinishedResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupForApplicationResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.adapter.SimpleTitleFragmentAdapter;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshAppliedEvent;
import com.zalverio.store.eventbusbean.RefreshForApplicationEvent;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterAppied;
import com.zalverio.store.ui.groupbuy.contract.GroupBuyMainActivityContract;
import com.zalverio.store.ui.groupbuy.listener.GroupBuyAdapterListener;
import com.zalverio.store.ui.groupbuy.presenter.GroupBuyMainActivityPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.impl.GroupBuyPtrSearchPopWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBuyMainActivityActivity extends UBaseActivity<GroupBuyMainActivityContract.Presenter> implements GroupBuyMainActivityContract.View, BasePtrSearchPopViewWindow.SearchWindowListener<GroupGoods> {

    @BindView(R.id.nvb_group_act_main) NavigationBarView mNvbGroupActMain;
    @BindView(R.id.tab_layout_sliding_group_act_main) SlidingTabLayout mTabLayoutSlidingGroupActMain;
    @BindView(R.id.viewpager_group_act_main) ViewPager mViewpagerGroupActMain;

    /**
     * Indexed by tab position; the callbacks below use get(0), get(1) and get(2), so this must
     * hold the three pages built in initData.
     */
    private ArrayList<GroupCategoryFragment> mFragments;
    /**
     * Replaced by a new window on every tap of the search button and null until the first tap, so
     * the search-result callbacks that use it assume a search has been opened.
     */
    private GroupBuySearchBar mSearchPopWindow;
    /**
     * Created once and reused by every search window; set to null in onDestroy after its release.
     */
    private GroupBuyActivityListenerImpl mListener;
    /**
     * Set when the pending request was started from the search window
     */
    private boolean isFromSearch;

    @Override
    public int onSetLayoutId() {
        return R.layout.groupbuy_act_main;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public GroupBuyMainActivityContract.Presenter onSetPresent() {
        return new GroupBuyMainActivityPresenterImpl(this);
    }

    @Override
    public void initData() {
        mFragments = new ArrayList<>();
        GroupCategoryFragment fragment = GroupCategoryFragment.newInstance(0);
        mFragments.add(fragment);
        mFragments.add(GroupCategoryFragment.newInstance(1));
        mFragments.add(GroupCategoryFragment.newInstance(2));

        String[] titles = getResources().getStringArray(R.array.group_buy_type);
        SimpleTitleFragmentAdapter<GroupCategoryFragment> fragmentAdapter = new SimpleTitleFragmentAdapter<>(getSupportFragmentManager(), mFragments, titles);
        // With three pages, a limit of two keeps every page retained while any page is shown, so a
        // callback sent to a fragment by index reaches a page that still has its views.
        mViewpagerGroupActMain.setOffscreenPageLimit(2);
        mViewpagerGroupActMain.setAdapter(fragmentAdapter);
        mTabLayoutSlidingGroupActMain.setViewPager(mViewpagerGroupActMain);
    }

    @Override
    public void bindEvent() {
        // Each tap builds a fresh window before showing it at the top of the decor view.
        mNvbGroupActMain.setRightListener(v -> {
            createSearchPopWindow();
            mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        });
    }

    private void createSearchPopWindow() {
        // The listener is kept across windows, so older windows and the current one report to the
        // same instance.
        if (mListener == null){
            mListener = new GroupBuyActivityListenerImpl(this);
        }
        mSearchPopWindow = new GroupBuySearchBar(mContext);
        mSearchPopWindow.setListener(mListener);
        mSearchPopWindow.setSearchWindowListener(this);
    }

    @Override
    public void onGetError(int frag_type) {
        // frag_type is used directly as the list index, so it must be 0, 1 or 2.
        mFragments.get(frag_type).onGetDataError();
    }

    @Override
    public void onGetGroupGoodsSuccess(ArrayList<GroupGoods> resultBeens) {
        // The overload chosen by the result type decides the page: a plain list goes to tab 0, a
        // finished response to tab 1 and a for-application response to tab 2.
        mFragments.get(0).onGetGroupGoodsSuccess(resultBeens);
    }

    @Override
    public void onGetGroupGoodsSuccess(GroupFinishedResponse groupFinishedResponse) {
        mFragments.get(1).onGetGroupGoodsSuccess(groupFinishedResponse);
    }

    @Override
    public void onGetGroupGoodsSuccess(GroupForApplicationResponse groupForApplicationResponse) {
        mFragments.get(2).onGetGroupGoodsSuccess(groupForApplicationResponse);
    }

    @Override
    public void onDeleteError() {
        // The first fragment is told of the error whether or not the request started from search,
        // while the pop-up hears of it only in the search case.
        if (isFromSearch) {
            isFromSearch = false;
            if (mSearchPopWindow != null) {
                mSearchPopWindow.onDeleteError();
            }
        }
        mFragments.get(0).onDeleteError();
    }

    @Override
    public void onDeleteSuccess(int position) {
        // Success goes to exactly one place: the pop-up when the flag was set, otherwise the first
        // fragment. The flag is cleared so that a later action from the fragment is routed back to
        // the fragment.
        if (isFromSearch) {
            isFromSearch = false;
            if (mSearchPopWindow != null) {
                mSearchPopWindow.onDeleteSuccess(position);
            }
        } else {
            mFragments.get(0).onDeleteSuccess(position);
        }

    }

    @Override
    public void onPutEndGroupError() {
        // Same routing as onDeleteError: the pop-up only for search requests, the first fragment
        // in every case.
        if (isFromSearch) {
            isFromSearch = false;
            if (mSearchPopWindow != null) {
                mSearchPopWindow.onPutEndGroupError();
            }
        }
        mFragments.get(0).onPutEndGroupError();
    }

    @Override
    public void onPutEndGroupSuccess(int position) {
        if (isFromSearch) {
            isFromSearch = false;
            if (mSearchPopWindow != null) {
                mSearchPopWindow.onPutEndGroupSuccess(position);
            }
        } else {
            mFragments.get(0).onPutEndGroupSuccess(position);
        }
    }

    @Override
    public void updateGroupGoodsInfoSuccess(GroupGoods groupGoods, int position) {
        // Replies to the countdown refresh started from the pop-up arrive here; outside search,
        // the position refers to tab 0's list.
        if (isFromSearch) {
            isFromSearch = false;
            if (mSearchPopWindow != null) {
                mSearchPopWindow.updateGroupGoodsInfoSuccess(groupGoods, position);
            }
        } else {
            mFragments.get(0).updateGroupGoodsInfoSuccess(groupGoods, position);
        }
    }

    @Override
    public void updateGroupGoodsInfoError() {
        if (isFromSearch) {
            isFromSearch = false;
            if (mSearchPopWindow != null) {
                mSearchPopWindow.updateGroupGoodsInfoError();
            }
        }
        mFragments.get(0).updateGroupGoodsInfoError();
    }

    @Override
    protected void onDestroy() {
        if (mSearchPopWindow != null) {
            // Stops the search list's countdowns, which report to the listener released below.
            if (mSearchPopWindow.mAdapter instanceof GroupGoodsAdapterAppied) {
                ((GroupGoodsAdapterAppied) mSearchPopWindow.mAdapter).onDestroy();
            }
            mSearchPopWindow.dismiss();
        }
        // Released after the window is dismissed; from then on, onCountFinish on this listener
        // returns at its null check.
        if (mListener != null) {
            mListener.onRelease();
            mListener = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshAppliedEvent event) {
        mFragments.get(0).refreshByEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshForApplicationEvent event) {
        mFragments.get(2).refreshByEvent();
    }

    @Override
    public void setOnItemClickListener(View view, int position, GroupGoods groupGoods) {
    }

    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        // The current tab picks the query: tab 0 searches without a page index, while tabs 1 and 2
        // pass searchNextIndex for paged results. Any other index sends nothing.
        switch (mViewpagerGroupActMain.getCurrentItem()) {
            case 0:
                presenter.getSearchGroupAppliedList(keyWord);
                break;
            case 1:
                presenter.getSearchGroupFinishedList(keyWord, searchNextIndex);
                break;
            case 2:
                presenter.getSearchGroupForApplicationList(keyWord, searchNextIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        // Only tabs 1 and 2 are paged, so load-more on tab 0 sends no request.
        switch (mViewpagerGroupActMain.getCurrentItem()) {
            case 1:
                presenter.getSearchGroupFinishedList(keyWord, searchNextIndex);
                break;
            case 2:
                presenter.getSearchGroupForApplicationList(keyWord, searchNextIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetSearchGroupAppliedListError() {
        mSearchPopWindow.onGetDataError();
    }

    @Override
    public void onGetSearchGroupAppliedListSuccess(ArrayList<GroupGoods> resultBeens) {
        // The tab 0 search returns one unpaged list, so both indexes are reset to 1 before the
        // items are handed to the window.
        mSearchPopWindow.setSearchCurrentIndex(1);
        mSearchPopWindow.setSearchNextIndex(1);
        mSearchPopWindow.notifyItems(resultBeens);
    }

    @Override
    public void onGetSearchGroupFinishedListError() {
        mSearchPopWindow.onGetDataError();
    }

    @Override
    public void onGetSearchGroupFinishedListSuccess(GroupFinishedResponse groupFinishedResponse) {
        mSearchPopWindow.onGetDataSuccess(groupFinishedResponse);
    }

    @Override
    public void onGetSearchApplicationListError() {
        mSearchPopWindow.onGetDataError();
    }

    @Override
    public void onGetSearchApplicationListSuccess(GroupForApplicationResponse groupForApplicationResponse) {
        mSearchPopWindow.onGetDataSuccess(groupForApplicationResponse);
    }

    /**
     * Bridges adapter actions in the search window to this activity. It is static and holds the
     * activity in a field that onRelease clears, so calls arriving after release can check for
     * null.
     */
    public static class GroupBuyActivityListenerImpl extends GroupBuyAdapterListener {
        private GroupBuyMainActivityActivity mActivity;

        public GroupBuyActivityListenerImpl(GroupBuyMainActivityActivity context) {
            super(context.mContext);
            mActivity = context;
        }

        @Override
        protected int getCurrentType() {
            // The current tab tells the shared adapter listener which list type it is acting on.
            return mActivity.mViewpagerGroupActMain.getCurrentItem();
        }

        @Override
        protected void putGroupToEnd(String group_id, int position) {
            // Marks the request as coming from search before starting it, so the presenter's reply
            // is routed to the pop-up.
            mActivity.isFromSearch = true;
            mActivity.presenter.putGroupToEnd(group_id, position);
        }

        @Override
        protected void deleteGroup(String group_id, int position) {
            mActivity.isFromSearch = true;
            mActivity.presenter.deleteGroup(group_id, position);
        }

        @Override
        protected void showLoadingDialog() {
            mActivity.showLoadingDialog();
        }

        @Override
        public void onCountFinish(int position) {
            // An earlier search window may still count down after the screen is gone.
            if (mActivity == null) {
                return;
            }
            // Set so the update reply started by updateCertainItem goes to the pop-up; the row is
            // first redrawn with payload 1 and then refetched.
            mActivity.isFromSearch = true;
            mActivity.mSearchPopWindow.mLRecyclerViewAdapter.notifyItemChanged(position, 1);
            mActivity.mSearchPopWindow.updateCertainItem(position);
        }

        @Override
        public void onRelease() {
            // Releases the base listener first, then drops the activity so that onCountFinish
            // returns early.
            super.onRelease();
            mActivity = null;
        }
    }

    /**
     * Search pop-up tied to this activity: it reads the current tab as its type and applies the
     * loading-dialog and list updates that the presenter callbacks forward to it.
     */
    private final class GroupBuySearchBar extends GroupBuyPtrSearchPopWindow {

        GroupBuySearchBar(Context context) {
            super(context);
        }

        @Override
        public int getType() {
            return mViewpagerGroupActMain.getCurrentItem();
        }

        void onPutEndGroupError() {
            GroupBuyMainActivityActivity.this.hideLoadingDialog();
        }

        /**
         * Hides the dialog, shows a short toast and removes the item at position from the list.
         */
        void onPutEndGroupSuccess(int position) {
            GroupBuyMainActivityActivity.this.hideLoadingDialog();
            ToastUtils.showShort("团购已结束");
            onDeleteDataSuccess(position);
        }

        public void onDeleteSuccess(int position) {
            GroupBuyMainActivityActivity.this.hideLoadingDialog();
            ToastUtils.showShort("团购已取消");
            onDeleteDataSuccess(position);
        }

        public void onDeleteError() {
            GroupBuyMainActivityActivity.this.hideLoadingDialog();
        }

        public void updateCertainItem(int position) {
            // Converts the item position through the wrapping adapter. A result of -1, or a
            // position past the end of the list, means there is no item to refresh, so no request
            // is sent.
            int viewPosition = mLRecyclerViewAdapter.getAdapterPosition(true, position);
            if (viewPosition != -1 && mTList.size() > viewPosition) {
                String group_id = mTList.get(viewPosition).getGroup_id();
                // The item position, not the view position, is passed on, so the reply converts it
                // again.
                GroupBuyMainActivityActivity.this.presenter.updateGroupGoodsInfo(group_id, position);
            }
        }

        public void updateGroupGoodsInfoError() {
        }

        public void updateGroupGoodsInfoSuccess(GroupGoods groupGoods, int position) {
            String status = groupGoods.getStatus();
            int statusInInt = NumberFormatterUtils.parseInt(status);
            // An item is dropped when its status parses to 1 or its end time has passed. For
            // example, end_time 1000 with a current time of 2000 gives 1000 <= 2000, so the item
            // is removed, and the empty view is shown if the list is now empty.
            if (statusInInt == 1 || NumberFormatterUtils.parseLong(groupGoods.getEnd_time()) <= TimeUtil.getCurrentUnixTimeInLong()){
                onDeleteDataSuccess(position);
                if (mTList.isEmpty()) {
                    showEmpty();
                }
            }else {
                // Otherwise the fresh item replaces the old one at the same view position, and
                // only that row is redrawn.
                int viewPosition = mLRecyclerViewAdapter.getAdapterPosition(true, position);
                mTList.remove(viewPosition);
                mTList.add(viewPosition, groupGoods);
                mAdapter.notifyItemChanged(viewPosition);
            }
        }
    }

}
