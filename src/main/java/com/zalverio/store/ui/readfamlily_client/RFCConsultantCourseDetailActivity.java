/*
 * Shows the detail of one course period: header statistics plus a list of students. initData reads
 * the course type and ids from the launching intent, styles the navigation bar, picks one of two
 * header layouts by course type, attaches the adapter and requests the detail. The presenter
 * answers through onGetCourseError or onGetCourseNext. onGetCourseNext writes the header figures
 * into the text views that were looked up inside the chosen header, then refills the shared
 * student list. The retry callback and the poster button reuse the same three ids.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.data.response.colleage.CourseDetailResponse;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.RFCConsultantCourseDetailAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.RFCConsultantCourseDetailContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFConsultantCourseDetailPresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

public class RFCConsultantCourseDetailActivity extends UBaseActivity<RFCConsultantCourseDetailContract.Presenter> implements RFCConsultantCourseDetailContract.View {


    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.rv)
    RecyclerView rv;

    //顶部 豆老师课程
    @BindView(R.id.layout_college_course_top_exp)
    View layout_college_course_top_exp;
    //顶部 天老师课程
    @BindView(R.id.layout_college_top_of)
    View layout_college_top_of;

    @BindView(R.id.tv_first_title)
    TextView tv_first_title;
    private TextView tv_course_time;
    private TextView tv_day_num;
    private TextView tv_day_time;
    private RFCConsultantCourseDetailAdapter detailAdapter;
    private List<CollegeStudent> mDatas = new ArrayList<>();
    private int course_type;
    private int it_course_id;
    private int it_periodical_id;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_rfc_course_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFCConsultantCourseDetailContract.Presenter onSetPresent() {
        return new RFConsultantCourseDetailPresenterImpl(this);
    }

    @Override
    protected void setStatusBar(int... color) {
        super.setStatusBar(mContext.getResources().getColor(R.color.bg_green_2AC469));
    }

    @Override
    public void initData() {
//  接受传过来的 参数
        Intent intent = getIntent();
//        课程类型 1天老师  2 豆老师
        course_type = intent.getIntExtra("it_content_type", 1);
//        课程ID
        it_course_id = intent.getIntExtra("it_course_id", 0);
//        期数ID
        it_periodical_id = intent.getIntExtra("it_periodical_id", 0);
//   传过来的标题
        String it_title = intent.getStringExtra("it_title");
//        设置顶部 文字
        nbv.setmCenterText(it_title);
//        设置文字的 左右对齐
        TextView tv_center = nbv.getTv_center();
        // The title is fixed at 206dp and cut with an ending ellipsis, so a long course name
        // cannot push into the right-hand poster button.
        tv_center.setTextSize(15);
        ViewGroup.LayoutParams lp = tv_center.getLayoutParams();
        lp.width = DimenUtils.dp2px(206);
        tv_center.setLayoutParams(lp);
        tv_center.setEllipsize(TextUtils.TruncateAt.END);
        tv_center.setGravity(Gravity.CENTER);
//        设置 顶部的其他按钮
        nbv.setmRightText("推广海报");
        nbv.setRightTxtSize(15);
        nbv.setmRightTextShow(true);
        nbv.setRightTxtColor(getResources().getColor(R.color.bg_white));
        // The poster page receives the same type and ids that this page was opened with.
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("it_course_id", it_course_id);
                bundle.putInt("it_content_type", course_type);
                bundle.putInt("it_periodical_id", it_periodical_id);
                //打开海报 页面
                turnToAct(RFPostersActivity.class, bundle);

            }
        });
//   判断是豆老师 还是天老师
        //1 天老师 2,豆老师
        if (course_type == 1) {
//            天老师
            layout_college_course_top_exp.setVisibility(View.GONE);
            layout_college_top_of.setVisibility(View.VISIBLE);
            //顶部控件关联
            tv_course_time = (TextView) layout_college_top_of.findViewById(R.id.tv_course_time);
            tv_day_num = (TextView) layout_college_top_of.findViewById(R.id.tv_day_num);

        } else {
//            豆老师
            layout_college_course_top_exp.setVisibility(View.VISIBLE);
            layout_college_top_of.setVisibility(View.GONE);
            //顶部控件关联
            tv_course_time = (TextView) layout_college_course_top_exp.findViewById(R.id.tv_course_time);
            tv_day_num = (TextView) layout_college_course_top_exp.findViewById(R.id.tv_day_num);
            tv_day_time = (TextView) layout_college_course_top_exp.findViewById(R.id.tv_day_time);
            // The list heading is changed only for the first header; type 1 keeps the layout's own
            // heading.
            tv_first_title.setText("招募学员");
        }
//            下面列表
        detailAdapter = new RFCConsultantCourseDetailAdapter(mContext, mDatas);
        // The course type is passed to the adapter before it is attached to the list.
        detailAdapter.type = course_type;
        //创建布局管理
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        //将创建的布局管理设置给RecyclerView
        rv.setAdapter(detailAdapter);
//        请求数据
        presenter.getCourseDetailById(course_type, it_periodical_id, it_course_id);

    }

    @Override
    public void bindEvent() {
//      重试事件
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                // Retry repeats the same request with the ids read in initData.
                presenter.getCourseDetailById(course_type, it_periodical_id, it_course_id);
            }
        });
    }

    @Override
    public void onGetCourseError() {
        showOverLay("error");
    }

    @Override
    public void onGetCourseNext(CourseDetailResponse response) {
        // A null response is shown the same way as a request failure.
        if (response == null) {
            showOverLay("error");
        } else {
            showOverLay("content");
            // Non-type-1 headers show three figures, with tv_day_num getting the course rate. Type
            // 1 shows two, with tv_day_num getting the clock rate, and never touches the unbound
            // tv_day_time.
            if (course_type != 1) {
                //        顶部信息 内容
//        上课人数
                String student_counts = response.student_counts;
//        出勤率
                String clock_rate = response.clock_rate;
//        完课率
                String course_rate = response.course_rate;
                tv_course_time.setText(student_counts);
                tv_day_time.setText(clock_rate);
                tv_day_num.setText(course_rate);
            } else {
//        顶部信息 内容
//        上课人数
                String student_counts = response.student_counts;
//        出勤率
                String clock_rate = response.clock_rate;
                tv_course_time.setText(student_counts);
                tv_day_num.setText(clock_rate);
            }


//        下面的信息 列表内容
            mDatas.clear();
            mDatas.addAll(response.students);
            detailAdapter.notifyDataSetChanged();
        }
    }
}
