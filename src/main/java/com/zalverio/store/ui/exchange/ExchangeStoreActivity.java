/*
 * Shows the exchangeable goods in a two-column grid that pages by offset through the presenter.
 * Above the grid sits a header with the user's scholarship balance and a link to the exchange
 * records. A scroll listener adds up vertical scroll to show a sticky copy of that header and fade
 * in a title. The balance comes in through onGetPromoterUserInfoNext and is kept in fields.
 * ExchangeStoreAdapter's button calls exchangeItem, which checks that balance against the item's
 * price and either opens the order screen or shows a toast.
 */
package com.zalverio.store.ui.exchange;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.ExchangeGood;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.utils.ToastUtils;
import com.github.jdsjlzx.recyclerview.HeaderSpanSizeLookup;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleOffsetLoadActivity;
import com.zalverio.store.eventbusbean.RefreshExchangeStore;
import com.zalverio.store.ui.exchange.adapter.ExchangeStoreAdapter;
import com.zalverio.store.ui.exchange.contract.ExchangeStoreContract;
import com.zalverio.store.ui.exchange.presenter.ExchangeStorePresenterImpl;
import com.zalverio.store.ui.task.UserRecordActivity;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeStoreActivity extends BasePtrStyleOffsetLoadActivity<ExchangeGood, ExchangeStoreContract.Presenter, BaseOffsetResponse<ExchangeGood>> implements ExchangeStoreContract.View {
    /**
     * Sticky bar that repeats the header's balance and record link; the scroll listener shows it
     * only while the running scroll sum exceeds dp63px.
     */
    @BindView(R.id.rl_sticky)
    View rl_sticky;
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.ll_empty_whole)
    ViewGroup ll_empty_whole;
    @BindView(R.id.tv_title_move)
    View tv_title_move;
    @BindView(R.id.tv_ssp_sticky)
    TextView tv_ssp_sticky;
    @BindView(R.id.tv_ex_record_sticky)
    TextView tv_ex_record_sticky;
    /**
     * Balance text inside the inflated list header; it stays null until setHeaderView runs, so
     * refreshSp skips the header texts before then.
     */
    private TextView mTvSp;
    /**
     * Toast text for an unaffordable item; it is built on the first failed exchange and reused
     * after that.
     */
    private SpannableStringBuilder spannableString;
    private String totalScholarships;
    /**
     * Numeric balance compared against need_scholarships in exchangeItem and passed as a string to
     * UserRecordActivity.
     */
    private int totalScholarshipsCount;

    private View mEmptyView;
    //保证不被刷屏点击
    AtomicBoolean isExChange = new AtomicBoolean(false);

    @Override
    public int onSetLayoutId() {
        return R.layout.exchange_store;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public ExchangeStoreContract.Presenter onSetPresent() {
        return new ExchangeStorePresenterImpl(this);
    }


    @Override
    public void initMoreData() {
        super.initMoreData();
        presenter.addPromoterObserver();
        // The placeholder text is set once here, and the empty layout starts hidden until
        // showEmpty reveals it.
        setShowEmpty(true);


        TextView viewById = (TextView) ll_empty_whole.findViewById(R.id.tv_content);
        viewById.setText("敬请期待...");

        ll_empty_whole.setVisibility(View.GONE);

    }


    @Override
    public void bindMoreEvent() {


        final int dp63px = DimenUtils.dp2px(56);
        DimenUtils.dp2px(55);
        final int dp45px = DimenUtils.dp2px(15);
        final int dp34px = DimenUtils.dp2px(34);

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of every dy reported to this listener, so it measures the list's scroll
            // from where the listener started.
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                recyclerView.getScaleY();

                totalDy += dy;

                Log.d("ZZX", "totalDy=" + totalDy + ", dp63px=" + dp63px);

                if (totalDy > dp63px) {
                    rl_sticky.setVisibility(View.VISIBLE);
                } else {
                    rl_sticky.setVisibility(View.GONE);
                }


                // Between dp45px and dp45px + dp34px the title fades in linearly; with dp45px = 45
                // and dp34px = 102, totalDy = 96 gives alpha (96 - 45) / 102 = 0.5.
                if (totalDy >= dp45px && totalDy <= (dp45px + dp34px)) {
                    tv_title_move.setVisibility(View.VISIBLE);
                    float radio = (totalDy - dp45px) * 1.0f / dp34px * 1.0f;
                    tv_title_move.setAlpha(radio);
                } else if (totalDy <= (dp45px + dp34px)) {
                    tv_title_move.setVisibility(View.GONE);
                } else {
                    tv_title_move.setVisibility(View.VISIBLE);
                    tv_title_move.setAlpha(1f);
                }

            }
        });


        //记录
        tv_ex_record_sticky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(ExchangeRecordActivity.class);
            }
        });

    }

    @Override
    public MultiItemTypeAdapter<ExchangeGood> setUpDataAdapter() {
        return new ExchangeStoreAdapter(mContext, mDataList);
    }

    @Override
    public void setUpRecycleView() {
        super.setUpRecycleView();
        // Two columns, and the lookup gives the wrapped adapter's header and footer rows the full
        // span count; the cast assumes super.setUpRecycleView already installed an
        // LRecyclerViewAdapter.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((LRecyclerViewAdapter) mRecyclerview.getAdapter(), manager.getSpanCount()));
        mRecyclerview.setLayoutManager(manager);

        mRecyclerViewAdapter.removeFooterView(mRecyclerViewAdapter.getFooterView());

        setHeaderView();

    }

    private void setHeaderView() {

        // The decor view is passed only so the header gets layout params from a parent;
        // attachToRoot false leaves attaching to addHeaderView.
        View viewHeader = LayoutInflater.from(mContext).inflate(R.layout.exchange_store_head, (ViewGroup) getWindow().getDecorView(), false);

        mTvSp = (TextView) viewHeader.findViewById(R.id.tv_ssp);

        View tv_ex_record = viewHeader.findViewById(R.id.tv_ex_record);
        tv_ex_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(ExchangeRecordActivity.class);

            }
        });
        mRecyclerViewAdapter.addHeaderView(viewHeader);
    }


    @Override
    public void userRefresh() {

        ll_empty_whole.setVisibility(View.GONE);
        // Refresh and load-more share one call and differ only in the mNextOffset value the base
        // class holds.
        presenter.getExchangeGoods(mNextOffset);
    }

    @Override
    public void onLoadMore() {
        presenter.getExchangeGoods(mNextOffset);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Writes the same label to the header and the sticky bar and makes both open the user record
     * screen with the current numeric balance.
     */
    public void refreshSp(String sp) {
        if (mTvSp != null) {
            mTvSp.setText("奖学金 " + sp);
            tv_ssp_sticky.setText("奖学金 " + sp);
            mTvSp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserRecordActivity.start(mContext, "" + totalScholarshipsCount, 0);
                }
            });
            tv_ssp_sticky.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserRecordActivity.start(mContext, "" + totalScholarshipsCount, 0);
                }
            });
        }

        int headerViewsCount = mRecyclerViewAdapter.getHeaderViewsCount();
        // Header rows occupy positions 0 to headerViewsCount - 1 of the wrapping adapter, so only
        // they are redrawn.
        mRecyclerViewAdapter.notifyItemRangeChanged(0, headerViewsCount);
    }

    @Override
    public void onGetExChangeGoodsError() {
        onGetDataError();
    }


    @Override
    public void onGetPromoterUserInfoNext(UserLevelResponse getUserResponse) {
        // The int is kept for price comparisons and the string for display.
        int scholarships = getUserResponse.scholarships;
        totalScholarships = scholarships + "";
        totalScholarshipsCount = scholarships;
        refreshSp(totalScholarships);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base teardown runs.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * 点击了兑换
     */
    public void exchangeItem(int exchange_id, String goods_name, int need_scholarships) {

        // If the flag is already set the call returns at once; otherwise it is set here and
        // cleared at the end of the method on both branches.
        if (!isExChange.get()) {
            isExChange.set(true);
        } else {
            return;
        }
        //够积分去创建订单
        if (totalScholarshipsCount >= need_scholarships) {
            Bundle mBundle = new Bundle();
            // The order screen gets the price, the name, the current balance and the exchange id
            // under these keys.
            mBundle.putInt("it_single_ss", need_scholarships);
            mBundle.putString("it_goods_name", goods_name);
            mBundle.putInt("it_current_ss", totalScholarshipsCount);
            mBundle.putInt("it_exchange_id", exchange_id);

            turnToActHasAnim(ExchangeOrderActivity.class, mBundle);

        } else {

            //不够积分提示
            if (spannableString == null) {
                spannableString = new SpannableStringBuilder();
                spannableString.append("           \n\n");
                spannableString.append("您的奖学金不够\n快去完成任务吧");
                ImageSpan imageSpan = new ImageSpan(this, R.mipmap.my_shop_fail);
                // Characters 5 to 7 fall inside the leading run of spaces, so the image replaces
                // them on a blank first line above the two-line message.
                spannableString.setSpan(imageSpan, 5, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            ToastUtils.showShort(spannableString);
        }

        isExChange.set(false);

    }


    /**
     * EventBus subscriber delivered on the main thread; each RefreshExchangeStore event reloads
     * the list through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshExchangeStore event) {
        onRefresh();
    }


    @Override
    public void showEmpty() {

        ll_empty_whole.setVisibility(View.VISIBLE);
        // Pull-to-refresh is disabled while the empty layout is showing.
        mRecyclerview.setPullRefreshEnabled(false);

    }

}
