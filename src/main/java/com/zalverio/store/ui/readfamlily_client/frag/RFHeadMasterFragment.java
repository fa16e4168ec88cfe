/*
 * Shows a head-teacher version of the same profile header above a paged class list, whose loading
 * and paging come from BasePtrStyleLazyLoadFragment. Refresh and load-more both ask the presenter
 * for classes at mNextPageIndex, and results return through onGetDataNext into the base's
 * onGetDataSuccess. Tapping a class builds a display title from its age group and period number,
 * then opens the course detail screen with the class id. EventBus delivers account changes that
 * update the header and refresh events that reload the list; registration starts in initView and
 * ends in onDestroy.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CourseClass;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.eventbusbean.RefreshRFHeadMasterFragmentEvent;
import com.zalverio.store.ui.message.NoticeMessageActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeConsultantSettingActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeHeadMasterCourseListActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeSettingActivity;
import com.zalverio.store.ui.readfamlily_client.RFCCommissionActivity;
import com.zalverio.store.ui.readfamlily_client.RFCHeadmasterCourseDetailActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.HeadmasterClassAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.RFCHeadMasterFragmentContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFCHeadMasterFragmentPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 亲子阅读
 */
public class RFHeadMasterFragment extends BasePtrStyleLazyLoadFragment<CourseClass, RFCHeadMasterFragmentContract.Presenter, BasePageResponse<CourseClass>> implements RFCHeadMasterFragmentContract.View {
    private SimpleDraweeView mRiv_act_store;
    private TextView tv_name;
    private TextView tv_age;
    private View notification;
    private View tv_indicator;
    private View rl_msg;
    private View rl_set;
    private View rl_commission;
    private View iv_commission_it;
    private View iv_course_it;
    private View ll_commission_course;

    /**
     * Arguments are set to an empty Bundle, and this class reads no values back from them.
     */
    public static RFHeadMasterFragment newInstance() {
        Bundle args = new Bundle();
        RFHeadMasterFragment fragment = new RFHeadMasterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        // This is the same layout as the consultant screen, so initMoreData hides some parts and
        // shows others to suit this role.
        return R.layout.frag_college_consulant;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFCHeadMasterFragmentContract.Presenter onSetPresent() {
        return new RFCHeadMasterFragmentPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        // This must stay paired with the unregister in onDestroy, so neither subscriber method
        // runs on a destroyed fragment.
        EventBus.getDefault().register(this);
        mRiv_act_store = (SimpleDraweeView) mContentView.findViewById(R.id.riv_act_store);
        tv_name = (TextView) mContentView.findViewById(R.id.tv_name);
        tv_age = (TextView) mContentView.findViewById(R.id.tv_age);
        notification = mContentView.findViewById(R.id.iv_indicator);
        tv_indicator = mContentView.findViewById(R.id.tv_indicator);
        rl_msg = mContentView.findViewById(R.id.rl_msg);
        rl_set = mContentView.findViewById(R.id.rl_set);
        rl_commission = mContentView.findViewById(R.id.rl_commission);
        iv_commission_it = mContentView.findViewById(R.id.iv_commission_it);
        iv_course_it = mContentView.findViewById(R.id.iv_course_it);
        ll_commission_course = mContentView.findViewById(R.id.ll_commission_course);
    }


    @Override
    public void initMoreData() {
        super.initMoreData();
        // Expects a non-null user, because its name and avatar are read without a check.
        User user = ZalveRioApplication.getUser();
        tv_name.setText(user.user_name);
        mRiv_act_store.setImageURI(user.avatar);
        // A fixed role label is written into the age field of the shared layout.
        tv_age.setText("班主任");
        // The indicator text is hidden and the commission and course row is shown; the consultant
        // screen leaves both as the layout defines them.
        tv_indicator.setVisibility(View.GONE);
        ll_commission_course.setVisibility(View.VISIBLE);
        // Passes the image and text to the base class's setEmptyView for the case where no classes
        // are listed.
        setEmptyView(R.mipmap.pic_zalverio3, "暂无班级");
    }

    @Override
    public void bindMoreEvent() {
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
        iv_commission_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(RFCCommissionActivity.class);
            }
        });
        iv_course_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(CollegeHeadMasterCourseListActivity.class);
            }
        });
    }

    @Override
    public CommonAdapter<CourseClass> setUpDataAdapter() {
        // The adapter is built over the base class's mDataList, so it displays whatever the base
        // puts in that list.
        return new HeadmasterClassAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // Refresh and load-more send the same call, so the page fetched depends only on how the
        // base class sets mNextPageIndex before each one.
        presenter.getClasses(mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getClasses(mNextPageIndex);
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The local name shadows the field: this.mDataList is the list, and the local holds only
        // the tapped class.
        CourseClass mDataList = this.mDataList.get(position);
        String class_id = mDataList.class_id;
        bundle.putString("it_class_id", class_id);
        // Course type 1 is sent as a fixed value for every class opened from this list.
        bundle.putInt("it_course_type", 1);
        // periodical is parsed to an int, and numberArab2CN turns it into Chinese numerals for the
        // title.
        String NUM = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(mDataList.periodical));
        String age;
        // Parsed age groups 1 to 6 map to one-year ranges, so group 3 becomes 2-3岁; any other
        // parsed value, for example 7, falls to default, and the raw age_group string is used
        // unchanged.
        switch (NumberFormatterUtils.parseInt(mDataList.age_group)) {
            case 1:
                age = "0-1岁";
                break;
            case 2:
                age = "1-2岁";
                break;
            case 3:
                age = "2-3岁";
                break;
            case 4:
                age = "3-4岁";
                break;
            case 5:
                age = "4-5岁";
                break;
            case 6:
                age = "5-6岁";
                break;
            default:
                age = mDataList.age_group;
                break;
        }


        // The title joins the age text, the fixed course wording and the period numeral; for group
        // 3 it starts with 2-3岁 and ends with the numeral built from periodical.
        String title = age + "正式课" + "第" + NUM + "期";
        bundle.putString("it_title", title);
        turnToAct(RFCHeadmasterCourseDetailActivity.class, bundle);
    }

    /**
     * 显示及更新 消息提示点
     *
     * @param visibility
     */
    public void updateNotice(int visibility) {
        // notification is set only in initView, so calls made before then are ignored instead of
        // throwing.
        if (notification != null) {
            notification.setVisibility(visibility);
        }
    }

    @Override
    public void onGetDataNext(BasePageResponse<CourseClass> response) {
        // Hands the page to the base class's onGetDataSuccess and leaves all list handling to it.
        super.onGetDataSuccess(response);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        if (event != null) {
            String msg = event.getMsg();
            // Only modify_user_info updates the header name and avatar; other messages are
            // ignored.
            if ("modify_user_info".equals(msg)) {
                User user = ZalveRioApplication.getUser();
                tv_name.setText(user.user_name);
                mRiv_act_store.setImageURI(user.avatar);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshRFHeadMasterFragmentEvent event) {
        // Any post of this event, from anywhere in the app, calls the base class's onRefresh on
        // the main thread and reloads the class list.
        onRefresh();
    }

}
