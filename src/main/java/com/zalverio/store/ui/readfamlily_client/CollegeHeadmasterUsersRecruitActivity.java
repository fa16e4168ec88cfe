/*
 * Shows a paged list of enrolled users for one course period and links to a poster screen for that
 * course. initMoreData reads three int extras and keeps the course and period ids in fields. It
 * also adds a right-hand navigation action that forwards all three ids to RFPostersActivity.
 * Refresh and load-more ask CollegeHeadMasterUsersRecruitPresenterImpl for the next page of users
 * of periodical_id. The two presenter callbacks hand the outcome to the base class's error or
 * success handling.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.UsersRecruitBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeHeadMasterUsersRecruitAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeHeadMasterUsersRecruitContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeHeadMasterUsersRecruitPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

/**
 * 机构招生
 */
public class CollegeHeadmasterUsersRecruitActivity extends BasePtrStyleActivity<UsersRecruitBean, CollegeHeadMasterUsersRecruitContract.Presenter, BasePageResponse<UsersRecruitBean>> implements OnRefreshListener, CollegeHeadMasterUsersRecruitContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;


    /**
     * Filled from the intent in initMoreData; until then both hold 0, which a request or a poster
     * tap would send as is.
     */
    private int course_id;
    private int periodical_id;
    private CollegeHeadMasterUsersRecruitAdapter detailAdapter;
    @Override
    public int onSetLayoutId() {
        return R.layout.college_headmaster_users_recruit;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeHeadMasterUsersRecruitContract.Presenter onSetPresent() {

        return new CollegeHeadMasterUsersRecruitPresenterImpl(this);
    }

    @Override
    public void initView() {

        super.initView();


        setOverlayoutEmptyView();

    }


    @Override
    public void initMoreData() {
        //接受参数

        Intent intent = getIntent();
        // Each missing extra defaults to 1; course_type stays local and is captured by the click
        // listener below.
        int course_type = intent.getIntExtra("it_content_type", 1);
        course_id = intent.getIntExtra("it_course_id", 1);
        periodical_id = intent.getIntExtra("it_periodical_id", 1);


        setOnRetryCallback(this);


        //设置右上角
        nbv.setmRightText("推广海报");
        nbv.setRightTxtSize(15);

        nbv.setmRightTextShow(true);
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reuses the bundle keys this screen reads, with the values loaded from this
                // screen's own intent.
                bundle.putInt("it_course_id", course_id);
                bundle.putInt("it_content_type", course_type);
                bundle.putInt("it_periodical_id", periodical_id);
                turnToAct(RFPostersActivity.class, bundle);  //进入到招生海报
            }
        });
    }

    @Override
    public void bindMoreEvent() {

    }

    private void setOverlayoutEmptyView() {

        // Hides go_bt in the "empty" layer, which setEmptyView must have created, so the empty
        // state shows only the image and text.
        setEmptyView(R.mipmap.pic_zalverio3, "暂无数据");
        Button mEmptyBt = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        mEmptyBt.setVisibility(View.GONE);

    }






    @Override
    public CommonAdapter<UsersRecruitBean> setUpDataAdapter() {
        // Kept in detailAdapter as well as returned to the base class.
        detailAdapter = new CollegeHeadMasterUsersRecruitAdapter(mContext, mDataList);
        return detailAdapter;
    }


    @Override
    public void userRefresh() {
        // Only the period id and the page index are sent; course_id is used only by the poster
        // action.
        presenter.GetHeadMasterCoursesUsers(mNextPageIndex, periodical_id);
    }

    @Override
    public void onLoadMore() {
        presenter.GetHeadMasterCoursesUsers(mNextPageIndex, periodical_id);
    }

    @Override
    public void onItemClick(View v, int position) {

    }


    /**
     * Both presenter callbacks route into the base class's shared error and success handling.
     */
    @Override
    public void onGetCourseError() {
        super.onGetDataError();
    }

    @Override
    public void onGetUsersRecruitNext(BasePageResponse<UsersRecruitBean> result) {
        super.onGetDataSuccess(result);
    }

}
