/*
 * Builds a promotion page: a banner pager above a non-scrolling article list, both inside one
 * NestedScrollView with pull-to-refresh around it. initView creates both adapters with no data.
 * bindEvent then asks the presenter for cached data and starts an automatic refresh 500 ms later.
 * Each refresh fires two presenter requests, whose results come back through the
 * AccompanyContract.View callbacks. getPromoteInfoSuccess rebuilds the banner, onGetAllDataNext
 * replaces the list contents, and the failure callbacks stop the spinner and show the footer or
 * error overlay.
 */
package com.zalverio.store.ui.recommendreading;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.data.response.UArticleCategory;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.recommendreading.adapter.CompanyAdapterAdapter;
import com.zalverio.store.ui.recommendreading.adapter.IndicatorHelper;
import com.zalverio.store.ui.recommendreading.adapter.UltraPagerAdapter;
import com.zalverio.store.ui.recommendreading.contract.AccompanyContract;
import com.zalverio.store.ui.recommendreading.presenter.AccompanyPresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.FadePageTransformer;
import com.zalverio.store.widget.MyUltraViewPager;
import com.tmall.ultraviewpager.UltraViewPager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.haibao.SimpPtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广教程
 *
 */
public class PromoteFragment extends OverLayoutFragment<AccompanyContract.Presenter> implements AccompanyContract.View {

    /**
     * Pull-to-refresh container; its handler is installed in bindEvent and it is completed by both
     * the success and failure callbacks.
     */
    @BindView(R.id.ptr_view)
    PtrFrameLayout mPtrFrame;

    @BindView(R.id.accompany_recycleview)
    RecyclerView accompanyRecycleview;

    /**
     * Banner pager; its touch listener in bindEvent switches isScrollPtrFrame off while a finger
     * is on it.
     */
    @BindView(R.id.ultra_viewpager)
    MyUltraViewPager ultraViewpager;
    @BindView(R.id.layout_no_more)
    View layoutNoMore;

    /**
     * False while the banner is touched, so checkCanDoRefresh refuses a pull and a horizontal
     * banner swipe does not start a refresh.
     */
    boolean isScrollPtrFrame = true;

    private CompanyAdapterAdapter mAccompanyAdapter;
    private UltraPagerAdapter adapter;
    /**
     * The list handed to mAccompanyAdapter; onGetAllDataNext refills this same object and then
     * notifies that adapter.
     */
    ArrayList<CompanyAdapterAdapter.AdapterBean> adapterBeans = new ArrayList<>();
    @BindView(R.id.sv_whole)
    NestedScrollView sv_whole;

    private User mUserData;

    private LinearLayout mIndicator;
    /**
     * Once set, later load failures leave the loaded content on screen instead of showing the
     * error overlay.
     */
    private boolean isLoadFirstSuccess = false; //是否首次加载成功

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_accompany2;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();

        // Must be looked up before setUltraViewpager, which reads and changes this view's layout
        // params.
        mIndicator = (LinearLayout) mContentView.findViewById(R.id.indicator);

        setRecycleview();
        // Starts with no banners, so there is no looping and the indicator count is 0 until
        // getPromoteInfoSuccess rebuilds the pager.
        setUltraViewpager(null);
    }


    private void setRecycleview() {
        mAccompanyAdapter = new CompanyAdapterAdapter(mContext, adapterBeans);

        // The inner list never scrolls by itself, so the whole page scrolls through sv_whole.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        accompanyRecycleview.setLayoutManager(mLinearLayoutManager);
        accompanyRecycleview.setAdapter(mAccompanyAdapter);
    }

    private void setUltraViewpager(List<AdPicBean> banners) {
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);


        // Each call creates a fresh adapter that replaces the previous one.
        adapter = new UltraPagerAdapter(getActivity(), true, banners);
        ultraViewpager.setAdapter(adapter);


        ultraViewpager.setMultiScreen(1f);
        ultraViewpager.setItemRatio(1.0D);
        ultraViewpager.setRatio(1);

        int width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(16);
        // Height follows a 2.7:1 banner plus 5dp; for example, a width of 1032 px gives 1032 / 2.7
        // = 382 px before the padding is added.
        int height = (int) (width / 2.7f) + DimenUtils.dp2px(5);
        if (ultraViewpager.getHeight() != height) {
            ultraViewpager.setMaxHeight(height);
        }
        ultraViewpager.setAutoMeasureHeight(true);
        ultraViewpager.setPageTransformer(false, new FadePageTransformer());
        // With fewer than two banners the pager neither loops nor auto-scrolls; with two or more
        // it loops and advances every 5000 ms.
        if (null == banners || banners.size() < 2) {
            ultraViewpager.setInfiniteLoop(false);
        } else {
            ultraViewpager.setInfiniteLoop(true);
            ultraViewpager.setAutoScroll(5000);
        }
        int count = 0;
        if (banners != null) {
            count = banners.size();
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
        // Places the dot indicator 22dp above the bottom of the computed banner height.
        layoutParams.topMargin = height - DimenUtils.dp2px(22);
        mIndicator.setLayoutParams(layoutParams);
        new IndicatorHelper().initIndicator(getActivity(), mIndicator, ultraViewpager, count);
    }

    @Override
    public AccompanyContract.Presenter onSetPresent() {
        return new AccompanyPresenterImpl(this);
    }


    @Override
    public void initData() {
        layoutNoMore.setVisibility(View.GONE);
    }


    @Override
    public void bindEvent() {
        // Shows cached data before the first network refresh arrives.
        presenter.setCacheData();
        mPtrFrame.setLoadingMinTime(1000);
        // The null check covers the field being cleared before the delayed task runs.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null)
                    mPtrFrame.autoRefresh(true);
            }
        }, 500);
        mPtrFrame.setPtrHandler(new SimpPtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both requests start on every refresh.
                presenter.getKnowLedgeInfo();//推广知识
                presenter.getAccmpanyInfo();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isScrollPtrFrame ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }
        });

        ultraViewpager.setListenter(new MyUltraViewPager.MyTouchListenter() {
            @Override
            public void onTouchEvent(boolean onTouch) {
                isScrollPtrFrame = !onTouch;
            }
        });

        // A retry from the overlay repeats only getAccmpanyInfo.
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.getAccmpanyInfo();
            }
        });
        sv_whole.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A scroll step of more than 10 px down hides the button and more than 10 px up
                // shows it; smaller steps change nothing. The host context must be a MainActivity
                // or the cast fails.
                if (scrollY - oldScrollY > 10) {
                    ((MainActivity) mContext).animateFab(false);
                } else if (oldScrollY - scrollY > 10) {
                    ((MainActivity) mContext).animateFab(true);
                }
            }
        });
    }


    @Override
    @OnClick({R.id.layout_activity_information, R.id.layout_reading_parenting, R.id.layout_recommend_book_list, R.id.layout_goods_recommend})
    public void onClick(View view) {
        // An unmatched id would keep id 29 with empty names; the four bound ids each set all three
        // values.
        int cat_id = 29;
        String cat_name = "";
        String cat_ename = "";
        switch (view.getId()) {

            case R.id.layout_activity_information:
                cat_id = 29;
                cat_ename = "activity_msg";
                cat_name = "活动资讯";
                break;

            case R.id.layout_reading_parenting:
                cat_id = 30;
                cat_ename = "parent_child_reading";
                cat_name = "亲子伴读";
                break;
            case R.id.layout_recommend_book_list:
                cat_id = 31;
                cat_ename = "booklist_recommend";
                cat_name = "书单推荐";
                break;
            case R.id.layout_goods_recommend:
                cat_id = 32;
                cat_ename = "goods_recommend";
                cat_name = "商品推荐";
                break;
            default:
                break;
        }
        // Uses the same extra keys and types as the category title click in CompanyAdapter.
        Intent intent = new Intent(mContext, ArticlesTypeActivity.class);
        intent.putExtra("it_article_ename", cat_ename);
        intent.putExtra("it_article_name", cat_name);
        intent.putExtra("it_article_type", cat_id);
        mContext.startActivity(intent);
    }


    @Override
    public void getAccmpanyInfoFail() {
        // Stops the spinner first; the error overlay appears only if nothing has loaded
        // successfully yet.
        mPtrFrame.refreshComplete();
        if (!isLoadFirstSuccess)
            showOverLay("error");
    }

    @Override
    public void getPromoteInfoSuccess(List<AdPicBean> mTempAd, List<UArticleCategory> mTempArticles) {
        isLoadFirstSuccess = true;
        mPtrFrame.refreshComplete();
        // Rebuilds the whole banner pager with the new pictures.
        setUltraViewpager(mTempAd);

    }

    @Override
    public void onGetAllDataNext(ArrayList<CompanyAdapterAdapter.AdapterBean> o) {
        // Clear then addAll replaces the contents rather than appending; the "no more" footer is
        // shown once data arrives.
        adapterBeans.clear();
        adapterBeans.addAll(o);
        mAccompanyAdapter.notifyDataSetChanged();
        layoutNoMore.setVisibility(View.VISIBLE);

    }

    @Override
    public void onGetAllDataError() {
        // The footer is shown on error too, so the page still ends visibly.
        layoutNoMore.setVisibility(View.VISIBLE);

    }
}
