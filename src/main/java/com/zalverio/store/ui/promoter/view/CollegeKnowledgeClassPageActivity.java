/*
 * Shows the tasks of one knowledge category, either as a three-column bookshelf grid or as a
 * single-column article list, under a banner image header. parseIntent reads the category id, its
 * name and the book flag before initData picks the adapter and layout manager. A delayed refresh
 * calls presenter.getKnowledgeClassByClass with the category id. getClassNext loads the banner,
 * pads grid rows and replaces the list. isRefresh and completeLoad keep refreshes from
 * overlapping, as on the category list screen.
 */
package com.zalverio.store.ui.promoter.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.GetKnowledgeClassificationsTasksResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.HeaderSpanSizeLookup;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeKnowledgePageContract;
import com.zalverio.store.ui.promoter.presenter.CollegeCollegePagePresenterImpl;
import com.zalverio.store.ui.promoter.rv.PromoterKnowledgeArticleAdapter;
import com.zalverio.store.ui.promoter.rv.PromoterKnowledgeBooksShelfAdapter;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人学院 --知识点分类内容页
 */
public class CollegeKnowledgeClassPageActivity extends UBaseActivity<CollegeKnowledgePageContract.Presenter> implements CollegeKnowledgePageContract.View {
    @BindView(R.id.list_view)
    LRecyclerView mRecyclerview;
    @BindView(R.id.nvb_order_act_main)
    NavigationBarView navigationBarView;
    private LRecyclerViewAdapter mRecyclerViewAdapter;
    private CommonAdapter classAdapter;
    private RecyclerView.LayoutManager mLinearLayoutManager;
    private CustomLoadingFooter mCustomLoadingFooter;
    /**
     * Set on each accepted pull and cleared only by completeLoad.
     */
    private boolean isRefresh;
    private List<CollegeTask> datalist = new ArrayList<>();
    private ImageView headImageView;
    /**
     * Category id from the intent. It is passed unchanged to the presenter on every refresh.
     */
    private String classType;
    /**
     * Decides the grid-or-list adapter in initData and the row padding in getClassNext. It
     * defaults to false when the extra is absent.
     */
    private boolean isBookClass;
    private String className;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_knowledge_page;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeKnowledgePageContract.Presenter onSetPresent() {
        return new CollegeCollegePagePresenterImpl(this);
    }

    @Override
    protected void setStatusBar(int... resId) {
        super.setStatusBar(mContext.getResources().getColor(R.color.bg_white_f9f9f9));
    }

    @Override
    public void initData() {
        parseIntent();
        navigationBarView.setmCenterText(className);
        // Both branches wrap the chosen adapter in LRecyclerViewAdapter, since the header view and
        // footer are added through that wrapper.
        if (isBookClass) {
            classAdapter = new PromoterKnowledgeBooksShelfAdapter(mContext, datalist);
            mRecyclerViewAdapter = new LRecyclerViewAdapter(classAdapter);
            mRecyclerview.setAdapter(mRecyclerViewAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            // HeaderSpanSizeLookup is given the wrapper and the span count of 3. This lets header
            // and footer rows span the full grid width while each task takes one cell.
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((LRecyclerViewAdapter) mRecyclerview.getAdapter(), gridLayoutManager.getSpanCount()));
            mLinearLayoutManager = gridLayoutManager;
        } else {
            classAdapter = new PromoterKnowledgeArticleAdapter(mContext, datalist);
            mRecyclerViewAdapter = new LRecyclerViewAdapter(classAdapter);
            mRecyclerview.setAdapter(mRecyclerViewAdapter);
            mLinearLayoutManager = new LinearLayoutManager(mContext);
        }

        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);

        //添加底部的Foot装饰
        mCustomLoadingFooter = new CustomLoadingFooter(mContext);
        mCustomLoadingFooter.setNoDataContent("");
        mRecyclerview.setFootView(mCustomLoadingFooter);

        // The banner header is an 81 dp image that is full width and center-cropped. The image is
        // set later, in getClassNext.
        RecyclerView.LayoutParams headParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(81));
        headImageView = new ImageView(mContext);
        headImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headImageView.setLayoutParams(headParams);
        mRecyclerViewAdapter.addHeaderView(headImageView);
        mRecyclerview.setEnableReboundDown(false);

        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);

    }

    /**
     * The intent must carry the string extras; a missing one leaves classType or className null.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        classType = intent.getStringExtra("it_college_knowledge_class");
        isBookClass = intent.getBooleanExtra("it_college_knowledge_books", false);
        className = intent.getStringExtra("it_college_knowledge_class_name");
    }

    @Override
    public void bindEvent() {
        mRecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Overlapping pulls are dropped. Without a network, the refresh is closed at once.
                if (!isRefresh) {
                    isRefresh = true;
                    if (checkHttp())
                        presenter.getKnowledgeClassByClass(classType);
                    else
                        completeLoad();
                }
            }
        });

        mRecyclerview.setOnLoadMoreListener(null);

    }

    protected void completeLoad() {
        mRecyclerview.refreshComplete();
        isRefresh = false;
    }

    //课程类目内容
    @Override
    public void getClassNext(GetKnowledgeClassificationsTasksResponse data) {
        // The banner is loaded even when there are no tasks. With no tasks, the old rows stay on
        // screen. In grid mode the list is padded with blank CollegeTask items up to a multiple of
        // 3. For example, 7 tasks give 7 % 3 = 1, so i = 3 − 1 = 2 and 2 blanks are added for 9
        // cells. For 6 tasks, i is 3, which fails i < 3, so nothing is added.
        List<CollegeTask> task_list = data.task_list;
        String img = data.img;
        ImageLoadUtils.loadImage(img, headImageView);
        if (task_list != null && !task_list.isEmpty()) {
            if (isBookClass) {//隔3个加空格
                int i = 3 - (task_list.size() % 3);
                if (i < 3) {
                    for (int j = 0; j < i; j++) {
                        // Padding is added to the response's own task_list before it is copied
                        // into datalist.
                        task_list.add(new CollegeTask());
                    }
                }
            }
            datalist.clear();
            datalist.addAll(task_list);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
        completeLoad();
    }

    /**
     * On error, the current rows and banner stay as they were; only the refresh state is reset.
     */
    @Override
    public void getClassError(Exception e) {
        completeLoad();
    }

}
