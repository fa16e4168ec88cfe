/*
 * Renders the parent's profile page and keeps it current from three sources: user and baby data
 * cached in the application object, presenter results arriving through the MineContract.View
 * methods, and EventBus events. initView registers for events and looks up the views that initData
 * and bindEvent then use, so it must run before them. initData shows cached data and asks the
 * presenter for fresh user, baby, unread-message and commission data. Tapping a baby either opens
 * its editor or asks the presenter to switch, and a successful switch posts an event that this
 * fragment receives and answers by reloading the baby list.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.colleage.CommissionProfileResponse;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.eventbusbean.ModifyCurrentBabyEvent;
import com.zalverio.store.eventbusbean.RefreshBabyEvent;
import com.zalverio.store.eventbusbean.RefreshRewardEvent;
import com.zalverio.store.eventbusbean.UserRefreshEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.message.NoticeMessageActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeOrderMainActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeSettingActivity;
import com.zalverio.store.ui.readfamlily_client.ModifyBabyActivity;
import com.zalverio.store.ui.readfamlily_client.RFCCommissionActivity;
import com.zalverio.store.ui.readfamlily_client.RFCPersonalInfoActivity;
import com.zalverio.store.ui.readfamlily_client.RFCReadReportActivity;
import com.zalverio.store.ui.readfamlily_client.ShareCourseListActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.BabyHorizontalRecyclerAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.MineContract;
import com.zalverio.store.ui.readfamlily_client.presenter.MinePresenter;
import com.zalverio.store.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家长端"我的"：头像与个人信息、我的宝宝（切换 / 编辑 / 添加）、推广佣金、亲子阅读报告、分享课程、
 * 我的订单、童书馆、消息与设置。
 */
public class RFCMineFragment extends BaseFragment<MineContract.Presenter> implements MineContract.View {

    /**
     * 家长在分成接口里的角色（存储的 account_role 0 对应 3，同 RFCCommissionActivity）
     */
    private static final int COMMISSION_ROLE_PARENT = 3;

    /**
     * 标题栏是否隐藏：页面在顶部时只显示橙色头部，滚过头部后才显示白色标题栏。
     * RFCMainActivity 切到本页时据此设置状态栏颜色。
     */
    public boolean mIsTitleBarHide = true;

    private ObservableScrollView sv_mine;
    private View rl_title;
    private View rl_user_info;
    private SimpleDraweeView riv_avatar;
    private TextView tv_name;
    private TextView tv_mobile;
    private View rl_msg;
    private View iv_indicator;
    private View rl_set;
    private RecyclerView rv_baby;
    private View rl_commission;
    private TextView tv_commission;
    private View rl_read_report;
    private View rl_share_course;
    private View rl_order;
    private View rl_store;

    private BabyHorizontalRecyclerAdapter mBabyAdapter;
    /**
     * Passed to the adapter's constructor and read by the click handler to map a position to a
     * baby.
     */
    private List<Baby> mBabyList = new ArrayList<>();

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_rfc_mine;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public MineContract.Presenter onSetPresent() {
        return new MinePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // 与 onDestroy 中的注销成对
        EventBus.getDefault().register(this);
        sv_mine = (ObservableScrollView) mContentView.findViewById(R.id.sv_mine);
        rl_title = mContentView.findViewById(R.id.rl_title);
        rl_user_info = mContentView.findViewById(R.id.rl_user_info);
        riv_avatar = (SimpleDraweeView) mContentView.findViewById(R.id.riv_avatar);
        tv_name = (TextView) mContentView.findViewById(R.id.tv_name);
        tv_mobile = (TextView) mContentView.findViewById(R.id.tv_mobile);
        rl_msg = mContentView.findViewById(R.id.rl_msg);
        iv_indicator = mContentView.findViewById(R.id.iv_indicator);
        rl_set = mContentView.findViewById(R.id.rl_set);
        rv_baby = (RecyclerView) mContentView.findViewById(R.id.rv_baby);
        rl_commission = mContentView.findViewById(R.id.rl_commission);
        tv_commission = (TextView) mContentView.findViewById(R.id.tv_commission);
        rl_read_report = mContentView.findViewById(R.id.rl_read_report);
        rl_share_course = mContentView.findViewById(R.id.rl_share_course);
        rl_order = mContentView.findViewById(R.id.rl_order);
        rl_store = mContentView.findViewById(R.id.rl_store);
    }

    @Override
    public void initData() {
        // Shows the cached user at once; getUserInfoSuccess replaces it when refreshUserInfo below
        // answers.
        showUser(ZalveRioApplication.getUser());
        // mIsTitleBarHide starts true, so the title bar starts hidden, matching a page scrolled to
        // the top.
        rl_title.setVisibility(mIsTitleBarHide ? View.GONE : View.VISIBLE);

        rv_baby.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_baby.setNestedScrollingEnabled(false);
        mBabyAdapter = new BabyHorizontalRecyclerAdapter(mContext, new BabyHorizontalRecyclerAdapter.OnBabyItemClickListener() {
            @Override
            public void onBabyItemClick(View v, int position) {
                // A position that mBabyList does not hold is ignored rather than indexed.
                if (position < 0 || position >= mBabyList.size()) {
                    return;
                }
                Baby baby = mBabyList.get(position);
                // A tap on the baby whose id matches the application's current baby id opens the
                // editor; any other baby is switched to.
                if (baby.getBaby_id() == ZalveRioApplication.getCurrentBabyId()) {
                    // 点当前宝宝：编辑其信息
                    Bundle bundle = new Bundle();
                    // true with a baby attached means edit; the add path sends false and no baby.
                    bundle.putBoolean("it_modify_baby", true);
                    bundle.putSerializable("it_baby", baby);
                    turnToAct(ModifyBabyActivity.class, bundle);
                } else {
                    // 点其他宝宝：切换为当前宝宝
                    presenter.modifyBabyInfo(baby.getBaby_id());
                }
            }

            @Override
            public void onAddItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("it_modify_baby", false);
                turnToAct(ModifyBabyActivity.class, bundle);
            }
        }, mBabyList);
        rv_baby.setAdapter(mBabyAdapter);
        // 先显示缓存的宝宝列表，再向服务器取最新的
        mBabyAdapter.notifyDataSetChanged(ZalveRioApplication.getCurrentBabyList());

        // The four requests are independent, and each answer arrives through its own callback
        // below: user, babies, unread count, commission.
        presenter.refreshUserInfo();
        presenter.GetBabies();
        presenter.GetMessagesUnreadNumber();
        presenter.getCommissionInfo(COMMISSION_ROLE_PARENT);
    }

    @Override
    public void bindEvent() {
        sv_mine.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // 头部完全滚出屏幕后显示标题栏
                boolean hide = y < rl_user_info.getHeight();
                // Acting only on a change keeps the status bar from being recoloured on every
                // scroll step. With a 400-pixel header, y 399 keeps the bar hidden and y 400 shows
                // it.
                if (hide != mIsTitleBarHide) {
                    mIsTitleBarHide = hide;
                    rl_title.setVisibility(hide ? View.GONE : View.VISIBLE);
                    updateStatusBar();
                }
            }
        });
        // Each of these taps opens a screen with no extras.
        rl_user_info.setOnClickListener(v -> turnToAct(RFCPersonalInfoActivity.class));
        rl_msg.setOnClickListener(v -> turnToAct(NoticeMessageActivity.class));
        rl_set.setOnClickListener(v -> turnToAct(CollegeSettingActivity.class));
        rl_commission.setOnClickListener(v -> turnToAct(RFCCommissionActivity.class));
        rl_read_report.setOnClickListener(v -> turnToAct(RFCReadReportActivity.class));
        rl_share_course.setOnClickListener(v -> turnToAct(ShareCourseListActivity.class));
        rl_order.setOnClickListener(v -> turnToAct(CollegeOrderMainActivity.class));
        rl_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cached store URL opens at once; otherwise a loading dialog stays up until the
                // presenter answers through onGetRealStoreUrlNext.
                StoreUrlResponse storeUrl = ZalveRioApplication.getStoreUrl();
                if (storeUrl != null && !TextUtils.isEmpty(storeUrl.store_url)) {
                    onGetRealStoreUrlNext(storeUrl);
                } else {
                    showLoadingDialog();
                    presenter.getRealStoreUrl();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers the refresh; hiding does nothing, and a null presenter
        // skips it.
        if (!hidden && presenter != null) {
            // 每次切回本页刷新消息提示点与佣金
            presenter.GetMessagesUnreadNumber();
            presenter.getCommissionInfo(COMMISSION_ROLE_PARENT);
        }
    }

    private void updateStatusBar() {
        // The status bar colour follows mIsTitleBarHide: the header colour while the header shows,
        // white once the title bar shows.
        if (mIsTitleBarHide) {
            StatusBarUtilWrapper.setColor(mContext, getResources().getColor(R.color.bg_light_origin), 0, true);
        } else {
            StatusBarUtilWrapper.setColor(mContext, getResources().getColor(R.color.bg_white), 0, true);
        }
    }

    private void showUser(User user) {
        // A null user leaves what is on screen unchanged.
        if (user == null) {
            return;
        }
        riv_avatar.setImageURI(user.getAvatar());
        tv_name.setText(user.getUser_name());
        // 未绑定手机时显示"未绑定"
        tv_mobile.setText(TextUtils.isEmpty(user.getMobile_phone()) ? "未绑定" : user.getMobile_phone());
    }

    @Override
    public void getBabyDataSuccessful(List<Baby> data, int selectIndex) {
        // selectIndex is not used; the adapter only receives the new list.
        mBabyAdapter.notifyDataSetChanged(data);
    }

    @Override
    public void getBabyDataFail() {
        ToastUtils.showShort("获取宝宝信息失败");
    }

    @Override
    public void getUserInfoSuccess(User mUser) {
        showUser(mUser);
    }

    /**
     * On failure the user shown from the cache stays on screen.
     */
    @Override
    public void getUserInfoFail() {
    }

    @Override
    public void modifyBabyInfoSuccess(Baby baby) {
        // 课程页与班级页随当前宝宝刷新；本页在收到该事件时重新获取宝宝列表
        EventBus.getDefault().post(new ModifyCurrentBabyEvent());
    }

    @Override
    public void modifyBabyInfoFail(Exception e) {
        ToastUtils.showShort("切换宝宝失败，请稍后重试");
    }

    @Override
    public void GetNoticeUnreadNext(NoticeMessageUnread data) {
        // The dot shows only for a positive unread count; null data hides it.
        iv_indicator.setVisibility(data != null && data.getUnread_count() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void GetNoticeUnreadError() {
        // An error hides the dot.
        iv_indicator.setVisibility(View.GONE);
    }

    @Override
    public void onGetRealStoreError() {
    }

    @Override
    public void onGetRealStoreUrlNext(StoreUrlResponse data) {
        // Also reached from the cached-URL path, where no loading dialog was opened.
        hideLoadingDialog();
        // A response without a store URL ends in a toast instead of opening the web view.
        if (data == null || TextUtils.isEmpty(data.store_url)) {
            ToastUtils.showShort("暂未绑定童书馆");
            return;
        }
        Bundle bundle = new Bundle();
        // Opens the URL in WebViewActivity with both boolean extras set to false.
        bundle.putString("it_url", data.store_url);
        bundle.putBoolean("it_trigger_refresh", false);
        bundle.putBoolean("it_web_share", false);
        turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    public void onGetCommissionError() {
        // An error shows 0.00.
        tv_commission.setText("0.00");
    }

    @Override
    public void onGetCommissionNext(CommissionProfileResponse data) {
        // Null data or an empty total also shows 0.00; any other total is displayed as received,
        // without reformatting.
        tv_commission.setText(data == null || TextUtils.isEmpty(data.commission_total) ? "0.00" : data.commission_total);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * All handlers share the name onUserEvent; EventBus dispatches by parameter type, so each
     * overload receives only its own event class, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserRefreshEvent event) {
        showUser(ZalveRioApplication.getUser());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AccountEvent event) {
        // Only the modify_user_info message redraws the user; other account events are ignored.
        if (event != null && "modify_user_info".equals(event.getMsg())) {
            showUser(ZalveRioApplication.getUser());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshBabyEvent event) {
        presenter.GetBabies();
    }

    /**
     * Reached after this fragment's own successful switch as well as from any other poster, so the
     * baby list is reloaded either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ModifyCurrentBabyEvent event) {
        presenter.GetBabies();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshRewardEvent event) {
        // A reward change reloads the commission total.
        presenter.getCommissionInfo(COMMISSION_ROLE_PARENT);
    }
}
