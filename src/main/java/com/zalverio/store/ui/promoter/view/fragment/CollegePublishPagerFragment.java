/*
 * Shows one publisher's logo, description and cooperation history list inside a scroll area. The
 * area starts collapsed to the visible screen height and can be expanded to fit the whole list.
 * initData fills the views and computes the expanded height from the number of history rows. After
 * layout, it applies the collapsed height and decides whether the expand toggle is needed.
 * bindEvent toggles between the two heights and shows a mask depending on whether the scroll view
 * can still scroll. The publisher must be set before initData.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegePublisher;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.promoter.rv.PublishHistoryAdapter;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.ExpandListView;

public class CollegePublishPagerFragment extends BaseFragment {

    private PublishHistoryAdapter publishHistoryAdapter;
    private CollegePublisher collegePublisher;
    private boolean isExpand;//当前的状态
    private int wholeHeight;//展开时的高度
    private int innerHeight;//收起时的高度

    @BindView(R.id.inner_container)
    ViewGroup mInnerContainer;
    @BindView(R.id.inner_container2)
    ViewGroup mInnerContainer2;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.list_view)
    ExpandListView mListView;
    @BindView(R.id.tv_expand)
    TextView mTvExpand;
    @BindView(R.id.ll_expand)
    View mLlExpand;
    @BindView(R.id.iv_expand)
    ImageView mIvExpand;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.v_mask)
    View mMask;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_publisher_single;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    public void setCollegePublisher(CollegePublisher collegePublisher) {
        this.collegePublisher = collegePublisher;
    }

    @Override
    public void initData() {
        super.initData();

        // Without a publisher the views stay empty and no adapter exists, so the expanded height
        // below counts zero rows.
        if (collegePublisher != null) {
            //设置图标
            ImageLoadUtils.loadImage(collegePublisher.logo, mIvTitle);

            //设置文本
            mTvContent.setText(collegePublisher.publish_desc);

            //设置配置信息
            publishHistoryAdapter = new PublishHistoryAdapter(mContext, collegePublisher.cooperation_history);
            mListView.setAdapter(publishHistoryAdapter);
        }

        // The posted runnable runs later on the UI thread, so wholeHeight, computed at the end of
        // this method, is already set when it is compared.
        mInnerContainer.post(new Runnable() {
            @Override
            public void run() {
                //将可见区域的高度减去tab+padding的高度
                innerHeight = DimenUtils.getScreenHeight() - DimenUtils.dp2px(108);
                setLayoutHeight(innerHeight);

                // The toggle appears only if the content is at least as tall as the collapsed
                // area; at equal heights it still shows.
                if (innerHeight <= wholeHeight) {
                    mLlExpand.setVisibility(View.VISIBLE);
                } else {
                    mLlExpand.setVisibility(View.GONE);
                }
            }
        });

        //展开时的总高度：列表内容 + 固定部分
        int whole = 126 * (publishHistoryAdapter != null ? publishHistoryAdapter.getCount() : 0) + 268 + 20;
        // Each history row counts 126 dp and the fixed part 268 + 20 dp; with 2 rows that is 540
        // dp, converted to pixels here.
        wholeHeight = DimenUtils.dp2px(whole);
    }

    @Override
    public void bindEvent() {
        mListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                System.out.println("Layout Change!");
                // Only the sign of the argument matters: positive checks downward scrolling,
                // negative checks upward scrolling.
                boolean canScrollDown = mScrollView.canScrollVertically(10);
                boolean canScrollUp = mScrollView.canScrollVertically(-10);

                // The mask is hidden only while the scroll view can move both ways, that is,
                // mid-content; at the top, at the bottom or with nothing to scroll it is shown.
                if (canScrollDown && canScrollUp) {
                    mMask.setVisibility(View.GONE);
                } else {
                    mMask.setVisibility(View.VISIBLE);
                }
            }
        });

        mLlExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExpand starts false, so the first tap expands to wholeHeight and the next
                // collapses back to innerHeight.
                if (!isExpand) {
                    isExpand = true;
                    mTvExpand.setText("收起");
                    mIvExpand.setImageResource(R.drawable.promoter_put_away);
                    setLayoutHeight(wholeHeight);
                } else {
                    isExpand = false;
                    mTvExpand.setText("展开");
                    mIvExpand.setImageResource(R.drawable.promoter_expand);
                    setLayoutHeight(innerHeight);
                }
            }
        });
    }

    /**
     * Applies one height to the scroll view and both inner containers; setting the layout params
     * again is what makes the new height take effect on the next layout pass.
     */
    private void setLayoutHeight(int height) {
        ViewGroup.LayoutParams layoutParams1 = mScrollView.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = mInnerContainer.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = mInnerContainer2.getLayoutParams();
        layoutParams1.height = height;
        layoutParams.height = height;
        layoutParams2.height = height;
        mInnerContainer.setLayoutParams(layoutParams);
        mInnerContainer2.setLayoutParams(layoutParams2);
        mScrollView.setLayoutParams(layoutParams1);
    }

}
