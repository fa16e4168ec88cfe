/*
 * Shows a paged list of scholarship or credit records under a header whose title fades into the
 * navigation bar as the list scrolls. start packs the record text and the type into the intent,
 * and initMoreData reads them back and builds the header. From then on the type drives the colors,
 * the titles, the status bar and every page request. Refresh and load-more both ask the presenter
 * for that type at the current offset. The footer is kept only when more than four records are
 * loaded.
 */
package com.zalverio.store.ui.task;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.UserCreditScholarshipRecord;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.BasePtrStyleOffsetLoadActivity;
import com.zalverio.store.ui.task.adapter.UserRecordAdapter;
import com.zalverio.store.ui.task.contract.UserRecordContract;
import com.zalverio.store.ui.task.presenter.UserRecordPresenterImpl;
import com.zalverio.store.widget.CustomLoadingFooter2;
import com.zalverio.store.widget.NavigationBarView;

public class UserRecordActivity extends BasePtrStyleOffsetLoadActivity<UserCreditScholarshipRecord, UserRecordContract.Presenter, BaseOffsetResponse<UserCreditScholarshipRecord>> implements UserRecordContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.ll_whole)
    ViewGroup ll_whole;

    /**
     * 0 selects the scholarship screen; any other value is treated as credits.
     */
    private int mType;// 奖学金0  学分1
    /**
     * Text shown before the unit in the header; for example, a record of 120 on the credit screen
     * displays as "120学分".
     */
    private String mRecord;

    // 头部标题的偏移，用于标题渐显
    private int mTotalOffset;
    private String mTitle;
    private int mStartOffset;

    public static void start(Context context, String record, int type) {
        Intent starter = new Intent(context, UserRecordActivity.class);
        // These keys must match the ones read in initMoreData; a missing type falls back to 0, the
        // scholarship screen.
        starter.putExtra("it_user_record_type", type);
        starter.putExtra("it_user_record_record", record);
        context.startActivity(starter);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_user_record;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public UserRecordContract.Presenter onSetPresent() {
        return new UserRecordPresenterImpl(this);
    }

    @Override
    public void initMoreData() {
        super.initMoreData();
        Intent intent = getIntent();
        mType = intent.getIntExtra("it_user_record_type", 0);
        mRecord = intent.getStringExtra("it_user_record_record");
        // Runs after the intent is read, because the header's texts and colors depend on mType and
        // mRecord.
        setHeaderView();
        setShowEmpty(true);
    }

    private void setHeaderView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.act_user_record_header, (ViewGroup) this.getWindow().getDecorView(), false);
        final TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
        TextView tv_num = (TextView) headView.findViewById(R.id.tv_num);
        // The header title's height becomes the fade distance, and its top margin becomes the
        // scroll point where fading starts. The cast assumes the title sits inside a LinearLayout.
        mTotalOffset = tv_title.getLayoutParams().height;
        mStartOffset = ((LinearLayout.LayoutParams) tv_title.getLayoutParams()).topMargin;

        // Only the credit branch writes tv_title, so the scholarship header keeps whatever title
        // the layout supplies.
        if (mType == 0) {
            // 奖学金
            mTitle = "奖学金";
            tv_num.setText(mRecord + "奖学金");
            ll_whole.setBackground(getResources().getDrawable(R.drawable.bg_act_credit));
            mNbv.setCenterTxtColor(getResources().getColor(R.color.bg_white));
        } else {
            // 学分
            mTitle = "分享学分";
            tv_title.setText(mTitle);
            tv_num.setText(mRecord + "学分");
            tv_num.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.task_reward_credit), null, null, null);
            ll_whole.setBackground(getResources().getDrawable(R.drawable.bg_act_ss));
            mNbv.setCenterTxtColor(getResources().getColor(R.color.bg_white));
        }
        mNbv.setmCenterText(mTitle);
        // The header is added to the wrapping adapter, so data rows come after it in adapter
        // positions. Passing the header count to UserRecordAdapter below lets it shift its
        // positions past those header rows.
        mRecyclerViewAdapter.addHeaderView(headView);
        mRecyclerview.setRefreshProgressStyle(23, getResources().getColor(R.color.bg_white));
        mRecyclerview.setArrowImageView(R.drawable.transparent_icon_bg);
        mRecyclerview.setArrowTextVisible(false);
        removeFooter();
        ((UserRecordAdapter) mAdapter).setHeadOffset(mRecyclerViewAdapter.getHeaderViewsCount());
    }

    @Override
    public void bindMoreEvent() {
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running total of vertical scroll since the listener was added, used as the list's
            // scroll position for the title fade.
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getScaleY();
                totalDy = dy + totalDy;
                // Inside the range the title fades in, e.g. margin 20, height 100, totalDy 60: y =
                // 40, alpha 0.4; at totalDy 120 alpha is 1.0.
                if (totalDy >= mStartOffset && totalDy <= mStartOffset + mTotalOffset) {
                    mNbv.setmCenterTextShow(true);
                    int y = (totalDy - mStartOffset);

                    float alpha = (y * 1.0f / mTotalOffset) * 1.0f;
                    mNbv.setCenterTextAlpha(alpha);
                } else if (totalDy > mStartOffset + mTotalOffset) {
                    // Past the range the title is shown at full alpha.
                    mNbv.setmCenterTextShow(true);
                    mNbv.setCenterTextAlpha(1.0f);
                } else {
                    // Before the start offset the bar title stays hidden, leaving the header's own
                    // title in view.
                    mNbv.setmCenterTextShow(false);

                }
            }
        });
    }

    @Override
    public MultiItemTypeAdapter<UserCreditScholarshipRecord> setUpDataAdapter() {
        return new UserRecordAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // Refresh and load-more send the same request, so which page comes back depends only on
        // mNextOffset at call time.
        presenter.getRecordByType(mType, mNextOffset);
    }

    @Override
    public void onLoadMore() {
        presenter.getRecordByType(mType, mNextOffset);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected void setStatusBar(@ColorInt int... color) {
        // The status bar color follows mType rather than the colors passed in.
        if (mType == 0) {
            // 奖学金
            StatusBarUtilWrapper.setColor(this, this.getResources().getColor(R.color.txt_gray_333333), 0, false);
        } else {
            StatusBarUtilWrapper.setColor(this, this.getResources().getColor(R.color.bg_green_7FBDBD), 0, false);
        }
    }

    @Override
    public void showEmpty() {
        // An empty result drops the footer, so only the header and the empty state remain.
        removeFooter();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeDataSetChanged() {
        // The footer appears only past four records; shorter lists end without one, which matches
        // showFooterEnd.
        if (mDataList.size() > 4) {
            setFooter();
        }
    }

    @Override
    public void showFooterEnd() {
        if (mDataList.size() > 4) {
            super.showFooterEnd();
        } else {
            removeFooter();
        }
    }

    private void setFooter() {
        // Guarded on the footer count so that repeated data changes do not stack several footers.
        if (mRecyclerViewAdapter.getFooterViewsCount() == 0) {
            CustomLoadingFooter2 mCustomLoadingFooter = new CustomLoadingFooter2(mContext);
            mCustomLoadingFooter.setBackgroundColor(getResources().getColor(R.color.bg_white));
            mCustomLoadingFooter.setNoDataContent("嗨，下拉没有了！～");
            mCustomLoadingFooter.setDefaultEndBackGroundColor(getResources().getColor(R.color.bg_white));
            mRecyclerview.setFootView(mCustomLoadingFooter);
        }
    }

    private void removeFooter() {
        mRecyclerViewAdapter.removeFooterView(mRecyclerViewAdapter.getFooterView());
    }
}
