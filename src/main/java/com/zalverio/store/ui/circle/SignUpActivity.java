/*
 * Shows a paged, pull-to-refresh list of the users signed up for one activity, with a search popup
 * that uses the same presenter call. initMoreData reads the page type and activity id from the
 * intent. List refresh, list load-more and both search callbacks then all call
 * presenter.getSignUpData with those values and a page index. The mIsSearchRequest flag is set by
 * whichever side asked last. That flag, together with whether the popup is still open, decides in
 * getSignUpDataSuccess whether a reply goes to the popup or to the list.
 */
package com.zalverio.store.ui.circle;

import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.SignUpUser;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow2;
import com.zalverio.store.common.base.BasePtrStyleActivity2;
import com.zalverio.store.ui.circle.adapter.SignUpUserAdapter;
import com.zalverio.store.ui.circle.contract.SignUpContract;
import com.zalverio.store.ui.circle.presenter.SignUpPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.SignUpSearchPopWindow;

public class SignUpActivity extends BasePtrStyleActivity2<SignUpUser, SignUpContract.Presenter, BasePageResponse<SignUpUser>> implements SignUpContract.View, BasePtrSearchPopViewWindow2.SearchWindowListener {
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    private SignUpSearchPopWindow mSearchPopWindow;
    /**
     * True when the latest request came from the search popup; every request entry point sets it
     * before calling the presenter.
     */
    private boolean mIsSearchRequest;

    private String pager_type;
    private int activity_id;
    @Override
    public int onSetLayoutId() {
        return R.layout.act_signup;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public SignUpContract.Presenter onSetPresent() {
        return new SignUpPresenterImpl(this);
    }

    @Override
    public void initMoreData() {
        pager_type = getIntent().getStringExtra("it_pager_type");
        // Falls back to -1 when the extra is absent; the id is sent to the presenter as a decimal
        // string, so a missing extra is requested as "-1".
        activity_id = getIntent().getIntExtra("data_key", -1);

        // Any other pager_type, or none, leaves the title and empty view as the layout and base
        // class set them.
        if (pager_type != null && pager_type.equals("it_today")) {
            nbv.setmCenterText("今日报名");
            // The today page hides the right icon, which is the only trigger for the search popup
            // wired in bindMoreEvent.
            nbv.getIv_right().setVisibility(View.GONE);
            setEmptyView(R.mipmap.empty_circle_sign_in, "暂无报名" +
                           "\n" + "可以在圈子内增加活动互动哦");
        }

        if (pager_type != null && pager_type.equals("it_all")) {
            nbv.setmCenterText("全部报名");

            setEmptyView(R.mipmap.empty_circle_sign_in, "暂无报名" +
                           "\n" + "可以在圈子内增加活动互动哦");
        }

    }

    @Override
    public void bindMoreEvent() {
        nbv.setRightListener(v -> {
            createSearchPopWindow();
        });

    }

    @Override
    public MultiItemTypeAdapter<SignUpUser> setUpDataAdapter() {
        return new SignUpUserAdapter(this, mDataList);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    private void createSearchPopWindow() {
        // A new window is built on every tap. While it is open, getSignUpDataSuccess sends search
        // results to it instead of to the list.
        mSearchPopWindow = new SignUpSearchPopWindow(mContext);
        mSearchPopWindow.setSearchWindowListener(this);
        mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // Clearing the field on dismiss is what lets getSignUpDataSuccess route later replies back
        // to the list.
        mSearchPopWindow.setOnDismissListener(() -> mSearchPopWindow = null);
    }

    @Override
    public void userRefresh() {
        mIsSearchRequest = false;
        // Uses the base class's mNextPageIndex, so the page asked for follows the list's own
        // paging, not the popup's.
        presenter.getSignUpData(pager_type, activity_id + "", mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        mIsSearchRequest = false;
        presenter.getSignUpData(pager_type, activity_id + "", mNextPageIndex);
    }


    /**
     * 搜索窗口打开时交给搜索窗口处理，否则由列表处理
     *
     * @param baseResponse
     */
    @Override
    public void getSignUpDataSuccess(BasePageResponse<SignUpUser> baseResponse) {
        // Both checks are needed: a reply to a search that arrives after the popup closed goes to
        // the list, and a list reply while the popup is open also goes to the list.
        if (mSearchPopWindow != null && mIsSearchRequest) {
            mSearchPopWindow.onGetDataSuccess(baseResponse);
        } else {
            onGetDataSuccess(baseResponse);
        }
    }

    @Override
    public void getSignUpDataFail() {

    }

    @Override
    public void setOnItemClickListener(View view, int position, Object o) {

    }

    /**
     * 搜索的刷新加载更多
     *
     * @param keyWord
     * @param searchNextIndex
     */
    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        mIsSearchRequest = true;
        // The popup supplies its own page index, kept apart from the list's mNextPageIndex.
        presenter.getSignUpData(pager_type, activity_id + "", searchNextIndex);
    }

    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        mIsSearchRequest = true;
        presenter.getSignUpData(pager_type, activity_id + "", searchNextIndex);
    }

}
