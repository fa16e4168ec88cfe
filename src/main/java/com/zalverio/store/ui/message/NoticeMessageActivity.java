package com.zalverio.store.ui.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.basesdk.data.response.messageResponse.MessageGoods;
import com.base.basesdk.data.response.messageResponse.NoticeMessage;
import com.base.basesdk.data.response.messageResponse.NoticesResponse;
import com.base.basesdk.data.response.messageResponse.ReadAllResponse;
import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.eventbusbean.UpdateNoticeEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.listener.SimpleOnItemClickListener;
import com.zalverio.store.ui.message.adapter.MessageGoodsAdapter;
import com.zalverio.store.ui.message.adapter.MessageNoticeAdapter;
import com.zalverio.store.ui.message.common.MessageCommon;
import com.zalverio.store.ui.message.contract.MessageGoodsContract;
import com.zalverio.store.ui.message.contract.NoticeMessageContract;
import com.zalverio.store.ui.message.presenter.MessageGoodsPresenterImpl;
import com.zalverio.store.ui.message.presenter.NoticeMessagePresenterImpl;
import com.zalverio.store.ui.splash.WelcomeActivity;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：未读 / 已读两个列表（notices?state=0|1，分页 10 条），右上角“全部已读”。
 * 点一条未读消息即标为已读；“新品上架”（MSG_TYPE.GOODS_NEW）消息再展开当天的新品列表
 * （goods/{date}），点商品打开其页面。已读状态一变就发 UpdateNoticeEvent，让首页和“我的”
 * 重新取未读数。推送打开时（fromWhere = "JpushMyReceiver"）若本页是任务里唯一的页面，
 * 返回时回到启动页。
 */
public class NoticeMessageActivity extends BasePtrStyleActivity<NoticeMessage, NoticeMessageContract.Presenter, NoticesResponse>
        implements NoticeMessageContract.View, MessageGoodsContract.View {

    private static final String FROM_PUSH = "JpushMyReceiver";

    private NavigationBarView mNbv;
    private RadioGroup mRgState;
    private View mLlGoods;
    private TextView mTvGoodsTitle;
    private RecyclerView mRvGoods;

    /** 当前列表对应的 state：MessageCommon.READ_STATE.UNREAD 或 READ */
    private int mState = MessageCommon.READ_STATE.UNREAD;
    private String mFromWhere;

    private MessageGoodsContract.Presenter mGoodsPresenter;
    private MessageGoodsAdapter mGoodsAdapter;
    private List<Goods> mGoodsList = new ArrayList<>();
    private String mGoodsDate;          //正在展示的新品日期
    private int mGoodsNextPage;         //新品列表下一页，0 为没有更多
    private boolean isGoodsLoading;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_notice_message;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public NoticeMessageContract.Presenter onSetPresent() {
        return new NoticeMessagePresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        mNbv = (NavigationBarView) findViewById(R.id.nbv);
        mRgState = (RadioGroup) findViewById(R.id.rg_notice_state);
        mLlGoods = findViewById(R.id.ll_message_goods);
        mTvGoodsTitle = (TextView) findViewById(R.id.tv_message_goods_title);
        mRvGoods = (RecyclerView) findViewById(R.id.rv_message_goods);
    }

    @Override
    public void initMoreData() {
        mFromWhere = getIntent().getStringExtra("fromWhere");
        mGoodsPresenter = new MessageGoodsPresenterImpl(this);
        mGoodsAdapter = new MessageGoodsAdapter(mContext, mGoodsList);
        final LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(mContext);
        mRvGoods.setLayoutManager(goodsLayoutManager);
        mRvGoods.setAdapter(mGoodsAdapter);
        // 滑到最后一条时取下一页新品
        mRvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isGoodsLoading && mGoodsNextPage > 0
                        && goodsLayoutManager.findLastVisibleItemPosition() >= mGoodsList.size() - 1) {
                    loadGoods(mGoodsNextPage);
                }
            }
        });
    }

    @Override
    public CommonAdapter<NoticeMessage> setUpDataAdapter() {
        mAdapter = new MessageNoticeAdapter(mContext, mDataList, R.layout.item_notice_message);
        return mAdapter;
    }

    @Override
    public void bindMoreEvent() {
        mNbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.putReadAllNotice();
            }
        });
        mRgState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int state = checkedId == R.id.rb_notice_read ? MessageCommon.READ_STATE.READ : MessageCommon.READ_STATE.UNREAD;
                if (state != mState) {
                    switchState(state);
                }
            }
        });
        mGoodsAdapter.setOnItemClickListener(new SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Goods goods = mGoodsList.get(position);
                if (!TextUtils.isEmpty(goods.getGoods_url())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("it_title", goods.getGoods_name());
                    bundle.putString("it_url", goods.getGoods_url());
                    turnToAct(WebViewActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 切换未读 / 已读：清空列表后按新的 state 重新拉第一页。还在路上的旧请求，回来时因
     * noticeType 与 mState 不同被丢弃。
     */
    private void switchState(int state) {
        mState = state;
        resetRequestParameters();
        isRefresh = false;
        isLoadMore = false;
        mRecyclerview.forceToRefresh();
    }

    @Override
    public void userRefresh() {
        presenter.getNoticeType(mNextPageIndex, mState);
    }

    @Override
    public void onLoadMore() {
        presenter.getNoticeType(mNextPageIndex, mState);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        NoticeMessage notice = mDataList.get(position);
        if (notice.getState() == MessageCommon.READ_STATE.UNREAD) {
            presenter.putReadNotice(notice.getId());
        }
        if (MessageCommon.MSG_TYPE.GOODS_NEW.equals(notice.getType())) {
            showGoods(notice);
        }
    }

    /*************************************** 新品列表  **********************************/

    /**
     * 新品消息的日期取 add_time 的日期部分（yyyy-MM-dd）。
     */
    private void showGoods(NoticeMessage notice) {
        String time = notice.getAdd_time();
        if (TextUtils.isEmpty(time)) {
            return;
        }
        mGoodsDate = time.length() > 10 ? time.substring(0, 10) : time;
        mTvGoodsTitle.setText(TextUtils.isEmpty(notice.getTitle()) ? mGoodsDate : notice.getTitle());
        mGoodsList.clear();
        mGoodsAdapter.notifyDataSetChanged();
        mLlGoods.setVisibility(View.VISIBLE);
        loadGoods(1);
    }

    private void loadGoods(int page) {
        if (checkHttp()) {
            isGoodsLoading = true;
            mGoodsPresenter.GetMessageGoods(mGoodsDate, page);
        }
    }

    private void hideGoods() {
        mLlGoods.setVisibility(View.GONE);
        mGoodsDate = null;
        mGoodsNextPage = 0;
    }

    @Override
    public void onGetMessageGoodsSuccess(MessageGoods messageGoods) {
        isGoodsLoading = false;
        if (messageGoods == null || mGoodsDate == null) {
            return;
        }
        if (messageGoods.getPage() <= 1) {
            mGoodsList.clear();
        }
        if (messageGoods.getItems() != null) {
            mGoodsList.addAll(messageGoods.getItems());
        }
        mGoodsNextPage = messageGoods.getNext_page();
        mGoodsAdapter.notifyDataSetChanged();
        if (mGoodsList.isEmpty()) {
            ToastUtils.showShort("暂无新品");
        }
    }

    @Override
    public void onGetMessageGoodsError() {
        isGoodsLoading = false;
    }

    /*************************************** 通知回调  **********************************/

    @Override
    public void onGetNoticeSuccess(NoticesResponse response, int noticeType) {
        if (noticeType != mState) {
            return;
        }
        onGetDataSuccess(response);
    }

    @Override
    public void onGetNoticeError(int noticeType) {
        if (noticeType != mState) {
            return;
        }
        onGetDataError();
    }

    @Override
    public void onPutReadSuccess(NoticeMessage response) {
        String id = response == null ? null : response.getId();
        for (int i = 0; i < mDataList.size(); i++) {
            NoticeMessage item = mDataList.get(i);
            if (id != null && id.equals(item.getId())) {
                item.setState(MessageCommon.READ_STATE.READ);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
        EventBus.getDefault().post(new UpdateNoticeEvent());
    }

    @Override
    public void onPutReadError() {
    }

    @Override
    public void onPutAllReadSuccess(ReadAllResponse response) {
        for (NoticeMessage item : mDataList) {
            item.setState(MessageCommon.READ_STATE.READ);
        }
        mAdapter.notifyDataSetChanged();
        ToastUtils.showShort("已全部标为已读");
        EventBus.getDefault().post(new UpdateNoticeEvent());
        // 未读列表此时应为空，重新拉取
        if (mState == MessageCommon.READ_STATE.UNREAD) {
            switchState(MessageCommon.READ_STATE.UNREAD);
        }
    }

    @Override
    public void onPutAllReadError() {
        ToastUtils.showShort("操作失败，请稍后重试");
    }

    @Override
    public void onBackPressed() {
        if (mLlGoods != null && mLlGoods.getVisibility() == View.VISIBLE) {
            hideGoods();
            return;
        }
        if (FROM_PUSH.equals(mFromWhere) && isTaskRoot()) {
            turnToAct(WelcomeActivity.class);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mGoodsPresenter != null) {
            mGoodsPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
