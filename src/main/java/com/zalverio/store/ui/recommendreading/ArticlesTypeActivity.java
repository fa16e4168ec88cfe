/*
 * Shows a paged, pull-to-refresh list of articles of one type and opens a tapped article in a web
 * page. The type, title and request name come from the launching intent. The request name goes
 * with every list and search request to the presenter, which reports back through the success and
 * fail callbacks. For type 32 a search button opens a search popup. Its refresh and load-more
 * requests also go through the presenter, and the results are routed back to that popup.
 */
package com.zalverio.store.ui.recommendreading;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.UArticleCategory;
import com.base.basesdk.data.response.recommendreading.GetArticleResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.recommendreading.adapter.QaTalkAdapter;
import com.zalverio.store.ui.recommendreading.contract.ArticlesContract;
import com.zalverio.store.ui.recommendreading.presenter.ArticlesPresenterImpl;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.impl.GoodsSearchPopWindow;

/**
 * 按类型展示文章列表，部分类型支持搜索
 */
public class ArticlesTypeActivity extends BasePtrStyleActivity<UArticleCategory.ArticleBean, ArticlesContract.Presenter, GetArticleResponse> implements ArticlesContract.View,
        BasePtrSearchPopViewWindow.SearchWindowListener<UArticleCategory.ArticleBean> {

    @BindView(R.id.nbv)
    NavigationBarView   mNbv;

    /**
     * Read from the intent in initMoreData, defaulting to 8. Only the value 32 changes behaviour
     * here, by enabling search.
     */
    private int             type;
    private String          request_ename;
    // 搜索弹窗
    private GoodsSearchPopWindow mSearchPopWindow;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_article_type;
    }

    @Override
    protected String setMobClickPagerName(){
        return null;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public ArticlesContract.Presenter onSetPresent() {
        return new ArticlesPresenterImpl(this);
    }

    @Override
    public void initMoreData() {
        type = getIntent().getIntExtra("it_article_type", 8);
        String title = getIntent().getStringExtra("it_article_name");
        // May be null when the extra is missing. It is passed on to the presenter as is.
        request_ename = getIntent().getStringExtra("it_article_ename");

        mNbv.setmCenterText(title);
    }

    @Override
    public void bindMoreEvent() {
        mNbv.getTv_center().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerview.smoothScrollToPosition(0);
            }
        });

        if (type == 32) {
            mNbv.setmRightIconResId(R.mipmap.nav_search_old);
            mNbv.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new popup is built on each tap and replaces the previous one, so search
                    // results reach the popup that is showing.
                    createSearchPopWindow();
                    mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                }
            });
        }
    }

    /**
     * 初始化弹窗
     */
    private void createSearchPopWindow() {
        mSearchPopWindow = new GoodsSearchPopWindow(mContext);
        mSearchPopWindow.setSearchWindowListener(this);
    }

    @Override
    public void setUpRecycleView() {
        super.setUpRecycleView();
        mRecyclerview.setBackgroundColor(getResources().getColor(R.color.bg_white));
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);

        // 底部加载
        CustomLoadingFooter mCustomLoadingFooter = new CustomLoadingFooter(mContext);
        mCustomLoadingFooter.setDefaultEndBackGroundColor(getResources().getColor(R.color.bg_white));
        mRecyclerview.setFootView(mCustomLoadingFooter);
    }

    @Override
    public CommonAdapter<UArticleCategory.ArticleBean> setUpDataAdapter() {
        mAdapter = new QaTalkAdapter(mContext, mDataList);
        return mAdapter;
    }

    @Override
    public void userRefresh() {
        // Refresh and load-more send the same request. The page to fetch is whatever
        // mNextPageIndex holds in the base class.
        presenter.getArticlesByType(request_ename, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getArticlesByType(request_ename, mNextPageIndex);
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Looks up the tapped row in mDataList. The web page gets the article title and link under
        // it_title and it_url.
        UArticleCategory.ArticleBean item = mDataList.get(position);
        bundle.putString("it_title", item.title);
        bundle.putString("it_url", item.link);
        turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    public void onGetArticleDataSuccess(GetArticleResponse result) {
        // The content overlay is shown before the list is updated. On failure the error state is
        // handled first and the error overlay is shown last.
        showOverLay("content");
        onGetDataSuccess(result);
    }

    @Override
    public void onGetArticleDataFail() {
        onGetDataError();
        showOverLay("error");
    }

    @Override
    public void onGetArticleDataSearchSuccess(GetArticleResponse result) {
        if (mSearchPopWindow != null) mSearchPopWindow.onGetDataSuccess(result);
    }

    @Override
    public void onGetArticleDataSearchFail() {
        if (mSearchPopWindow != null) mSearchPopWindow.onGetDataError();
    }

    @Override
    public void setOnItemClickListener(View view, int position, UArticleCategory.ArticleBean data) {
        Bundle bundle = new Bundle();
        UArticleCategory.ArticleBean item = data;
        bundle.putString("it_title", item.title);
        bundle.putString("it_url", item.link);
        turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    public void onSearchRefresh(String keyword, int nextIndex) {
        // Search requests carry the same request name as the main list, plus the keyword and the
        // page index the popup tracks.
        presenter.getSearchArticlesByType(request_ename, keyword, nextIndex);
    }

    @Override
    public void onSearchLoadMore(String keyword, int nextIndex) {
        presenter.getSearchArticlesByType(request_ename, keyword, nextIndex);
    }

}
