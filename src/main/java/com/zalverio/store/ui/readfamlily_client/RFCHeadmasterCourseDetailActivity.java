/*
 * Shows one course class for a headmaster: three rate figures in text views and a pull-to-refresh
 * list of students, filled from the presenter's getCourseDetailById result. initData reads the
 * class id and title from the Intent, sets up the list and makes the first request; the retry
 * overlay and pull-to-refresh repeat that same request. Results come back through onGetCourseNext
 * or onGetCourseError, which end the refresh animation and switch the overlay. A tapped student
 * opens RFStudentCardDetailActivity with that student's baby_id and the periodical_id kept from
 * the last successful response.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.data.response.colleage.CourseClassDetail;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.view.OverLayout;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshRFHeadMasterFragmentEvent;
import com.zalverio.store.ui.readfamlily_client.adapter.RFCHeadmasterCourseDetailAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.RFHeadMasterDetailContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFHeadMasterCourseDetailPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 校长端 -课程班级详情
 */
public class RFCHeadmasterCourseDetailActivity extends UBaseActivity<RFHeadMasterDetailContract.Presenter>
        implements OnRefreshListener, RFHeadMasterDetailContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;

    /**
     * RecyclerView 布局
     */
    @BindView(R.id.recyclerview_frag_category)
    LRecyclerView mRecyclerview;

    @BindView(R.id.tv_course_time)
    TextView tv_course_time;
    @BindView(R.id.tv_day_time)
    TextView tv_day_time;
    @BindView(R.id.tv_day_num)
    TextView tv_day_num;

    /**
     * Class whose details are requested; read from the "it_class_id" extra in initData and reused
     * unchanged by retry and refresh.
     */
    private String class_id;
    /**
     * Set only from a successful response and passed on when a student is tapped; null until the
     * first response arrives.
     */
    private String periodical_id;

    private RFCHeadmasterCourseDetailAdapter detailAdapter;
    /**
     * The same list instance is handed to the adapter, so updates must change it in place with
     * clear and addAll and then notify, rather than assign a new list.
     */
    private List<CollegeStudent> mDatas = new ArrayList<>();

    @Override
    public int onSetLayoutId() {
        return R.layout.act_headmaster_course_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFHeadMasterDetailContract.Presenter onSetPresent() {
        return new RFHeadMasterCourseDetailPresenterImpl(this);
    }

    @Override
    protected void setStatusBar(int... color) {
        // Ignores the colors passed in and always uses the green status bar for this screen.
        super.setStatusBar(mContext.getResources().getColor(R.color.bg_green_2AC469));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        class_id = intent.getStringExtra("it_class_id");
        String title = intent.getStringExtra("it_title");
        nbv.setmCenterText(title);
        nbv.setLeftListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Posts the refresh event before finishing, so subscribers can reload when the
                // user leaves through the bar's back button.
                EventBus.getDefault().post(new RefreshRFHeadMasterFragmentEvent());
                finish();
            }
        });
        detailAdapter = new RFCHeadmasterCourseDetailAdapter(mContext, mDatas);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        LRecyclerViewAdapter mRecyclerViewAdapter = new LRecyclerViewAdapter(detailAdapter);
        mRecyclerview.setAdapter(mRecyclerViewAdapter);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);

        detailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Subtracts one from the reported position to index mDatas, so position 1 reads
                // the first student.
                CollegeStudent collegeStudent = mDatas.get(position - 1);
                String baby_id = collegeStudent.baby_id;
                bundle.putString("it_baby_id", baby_id);
                bundle.putString("it_periodical_id", periodical_id);
                turnToAct(RFStudentCardDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Runs after the adapter is attached, so the response has a list to fill.
        presenter.getCourseDetailById(class_id);
    }

    @Override
    public void bindEvent() {
        // Retry from the error overlay and pull-to-refresh both repeat the initial request for the
        // same class id.
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.getCourseDetailById(class_id);
            }
        });
        mRecyclerview.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        presenter.getCourseDetailById(class_id);
    }

    @Override
    public void onGetCourseError() {
        // Ends the pull-to-refresh animation before showing the error overlay, whether the load
        // was the first one or a refresh.
        mRecyclerview.refreshComplete();
        showOverLay("error");
    }

    @Override
    public void onGetCourseNext(CourseClassDetail response) {
        mRecyclerview.refreshComplete();
        // A null response is treated the same as a failed request.
        if (response == null) {
            showOverLay("error");
        } else {
            showOverLay("content");
            String clock_rate = response.clock_rate;
            String course_rate = response.course_rate;
            String completed_rate = response.completed_rate;
            // The fields cross over: completed_rate goes to tv_course_time, clock_rate to
            // tv_day_time and course_rate to tv_day_num.
            tv_course_time.setText(completed_rate);
            tv_day_time.setText(clock_rate);
            tv_day_num.setText(course_rate);
            periodical_id = response.periodical_id;
            mDatas.clear();
            mDatas.addAll(response.students);
            detailAdapter.notifyDataSetChanged();
        }
    }
}
