/*
 * Shows one category of a paged student list, using the host activity's presenter. Pull-to-refresh
 * asks for page 1 and load-more asks for the base class's next page index. Both use the base
 * class's mType. The presenter's success and error callbacks go to the base paging handlers. The
 * empty state is a custom EmptyStatusView layer instead of a recycler empty view.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeStudentCategoryAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeStudentMainContract;
import com.zalverio.store.widget.EmptyStatusView;

//学员列表的Fragment
public class CollegeStudentCategoryFragment extends
        BasePtrStyleLazyLoadFragment<CollegeStudent, CollegeStudentMainContract.Presenter, BasePageResponse<CollegeStudent>> {

    public static CollegeStudentCategoryFragment newInstance(int categoryType) {
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", categoryType);
        CollegeStudentCategoryFragment fragment = new CollegeStudentCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.order_frag_category;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeStudentMainContract.Presenter onSetPresent() {
        // Cast from the host activity's presenter, which must implement
        // CollegeStudentMainContract.Presenter.
        return (CollegeStudentMainContract.Presenter) getBaseActivity().getPresenter();
    }


    @Override
    public CommonAdapter<CollegeStudent> setUpDataAdapter() {
        return new CollegeStudentCategoryAdapter(mContext, mDataList);
    }

    @Override
    protected View setRecycleEmptyView() {
        // Returning null leaves the recycler without its own empty view; the "empty" layer added
        // in initMoreData covers that case.
        return null;
    }

    @Override
    public void initMoreData() {
        // Builds the empty layer by hand with the no-students image and text, and registers it
        // under "empty" so the base class can show it.
        EmptyStatusView emptyStatusView = new EmptyStatusView(mContext);
        emptyStatusView.setIv_empty(R.mipmap.pic_zalverio3);
        emptyStatusView.setTv_empty_tips("暂无学员");
        addLayerView("empty", emptyStatusView);

        mRecyclerview.setFocusableInTouchMode(false);
    }

    @Override
    public void bindMoreEvent() {
    }

    @Override
    public void userRefresh() {
        // A refresh restarts from page 1; onLoadMore passes mNextPageIndex so the base class can
        // append the next page.
        presenter.getStudentByType(mType, 1);
    }

    @Override
    public void onLoadMore() {
        presenter.getStudentByType(mType, mNextPageIndex);
    }

    /**
     * Called by the presenter; both callbacks hand off to the base class so paging state and
     * overlays stay in one place.
     */
    public void onGetStudentSuccess(BasePageResponse<CollegeStudent> response) {
        super.onGetDataSuccess(response);
    }

    public void onGetStudentError() {
        super.onGetDataError();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected void setEmptyView(int imgID, String content) {
        super.setEmptyView(imgID, content);
    }
}
