/*
 * Shows a header with the current user's name and avatar above a pull-to-refresh list, which two
 * presenter requests fill one after the other. A refresh calls getCourseExp(0). Whether that
 * request succeeds or fails, its callback updates adapter type 1 and then calls getCourseOf(0).
 * The callback of that second request updates type 2 and ends the refresh animation. Header clicks
 * open the settings and message screens, and an AccountEvent from EventBus reloads the header
 * after the user's info changes.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.ui.message.NoticeMessageActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeConsultantSettingActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeSettingActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeConsultantAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.RFConsultantFragmentContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFConsultantFragmentPresenterImpl;
import com.zalverio.store.widget.CustomLoadingFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：亲子阅读
 */
public class RFConsultantFragment extends OverLayoutFragment<RFConsultantFragmentContract.Presenter> implements RFConsultantFragmentContract.View {


    private SimpleDraweeView mRiv_act_store;
    private TextView tv_name;
    private View rl_msg;
    private View rl_set;
    private View notification;
    /**
     * Holds the list rows in two groups keyed by type; type 1 gets the getCourseExp results and
     * type 2 the getCourseOf results.
     */
    private CollegeConsultantAdapter mAdapter;
    private LRecyclerView mRecyclerview;

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_college_consulant;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFConsultantFragmentContract.Presenter onSetPresent() {
        return new RFConsultantFragmentPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        // This must stay paired with the unregister in onDestroy, or the bus keeps a reference to
        // this fragment after it is destroyed and can still deliver AccountEvent to it.
        EventBus.getDefault().register(this);
        mRiv_act_store = (SimpleDraweeView) mContentView.findViewById(R.id.riv_act_store);
        tv_name = (TextView) mContentView.findViewById(R.id.tv_name);
        rl_msg = mContentView.findViewById(R.id.rl_msg);
        rl_set = mContentView.findViewById(R.id.rl_set);
        rl_msg = mContentView.findViewById(R.id.rl_msg);
        rl_set = mContentView.findViewById(R.id.rl_set);
        notification = mContentView.findViewById(R.id.iv_indicator);
        mRecyclerview = (LRecyclerView) mContentView.findViewById(R.id.recyclerview_frag_category);
    }

    @Override
    public void initData() {
        // getUser() must return a non-null user here, because its fields are read without a check.
        User user = ZalveRioApplication.getUser();
        tv_name.setText(user.user_name);
        mRiv_act_store.setImageURI(user.avatar);

        mAdapter = CollegeConsultantAdapter.create(mContext);
        // LRecyclerView is given this wrapper, so the later notifyDataSetChanged calls through
        // getAdapter() reach the wrapper, not mAdapter itself.
        LRecyclerViewAdapter mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerview.setAdapter(mRecyclerViewAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);
        mRecyclerview.setFootView(new CustomLoadingFooter(mContext));
        mRecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the first request of the chain starts here, with page 0; the Exp callbacks
                // issue the second request, getCourseOf.
                presenter.getCourseExp(0);
            }
        });
        // Puts the list into the refreshing state when it is first shown, so the spinner is
        // visible while the chained requests load.
        mRecyclerview.setRefreshing(true);
    }

    @Override
    public void bindEvent() {
        mRiv_act_store.setOnClickListener(v -> turnToAct(CollegeConsultantSettingActivity.class));
        rl_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(NoticeMessageActivity.class);
            }
        });
        rl_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(CollegeSettingActivity.class);
            }
        });
    }

    /**
     * 显示及更新 消息提示点
     *
     * @param visibility
     */
    public void updateNotice(int visibility) {
        // notification is assigned only in initView, so a call made before the view exists is
        // ignored instead of throwing.
        if (notification != null) {
            notification.setVisibility(visibility);
        }
    }

    @Override
    public void onGetOFError() {
        // On failure the type 2 group is emptied instead of left stale; this is also an end of the
        // chain, so it must stop the refresh indicator.
        mAdapter.clearType(2);
        mRecyclerview.getAdapter().notifyDataSetChanged();
        mRecyclerview.refreshComplete();


    }

    @Override
    public void onGetOFNext(BasePageResponse<CollegeStatistic> response) {
        // Last step of a successful refresh: the page is added under type 2, and then the refresh
        // started in initData or by a pull is ended.
        mAdapter.addType(2, response);
        mRecyclerview.getAdapter().notifyDataSetChanged();
        mRecyclerview.refreshComplete();
    }

    @Override
    public void onGetExpError() {
        // A failed first request still moves on to getCourseOf(0), so the second group loads and
        // refreshComplete is reached through its callback; without this call the spinner would
        // never stop.
        mAdapter.clearType(1);
        mRecyclerview.getAdapter().notifyDataSetChanged();
        presenter.getCourseOf(0);
    }

    @Override
    public void onGetExpNext(BasePageResponse<CollegeStatistic> response) {
        // Stores the type 1 rows and hands over to the second request; refreshComplete is left to
        // the Of callbacks, so it runs once per refresh.
        mAdapter.addType(1, response);
        mRecyclerview.getAdapter().notifyDataSetChanged();
        presenter.getCourseOf(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        // Only the modify_user_info message is acted on, and other AccountEvent messages are
        // ignored; delivery on the main thread lets the views be updated directly.
        if (event != null) {
            String msg = event.getMsg();
            if ("modify_user_info".equals(msg)) {
                User user = ZalveRioApplication.getUser();
                tv_name.setText(user.user_name);
                mRiv_act_store.setImageURI(user.avatar);
            }
        }
    }

}
