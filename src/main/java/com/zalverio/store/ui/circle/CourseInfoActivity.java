/*
 * Shows one course's details: the id comes from the intent, the presenter loads the course, and
 * getCourseInfoSuccess fills every view and keeps the bean for the share button. Layout-dependent
 * work, such as the 16:9 cover size and counting description lines, runs in posted runnables,
 * after the views are measured. The description collapses to three lines with an arrow that
 * toggles it. The goods section appears only when the course carries a goods name.
 */
package com.zalverio.store.ui.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.circle.CoursesBean;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.ui.circle.contract.CourseInfoContract;
import com.zalverio.store.ui.circle.presenter.CourseInfoPresenterImpl;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.RoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CourseInfoActivity extends UBaseActivity<CourseInfoContract.Presenter> implements CourseInfoContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;
    @BindView(R.id.img_lecturer_avatar)
    ImageView imgLecturerAvatar;
    @BindView(R.id.tv_lecturer_name)
    TextView tvLecturerName;
    @BindView(R.id.tv_lecturer_desc)
    TextView tvLecturerDesc;
    @BindView(R.id.tv_course_desc)
    TextView tvCourseDesc;
    @BindView(R.id.more_img)
    ImageView moreImg;
    @BindView(R.id.boolist_img)
    RoundRectImageView boolistImg;
    @BindView(R.id.boolist_content)
    TextView boolistContent;
    @BindView(R.id.booklist_show_layout)
    View booklistShowLayout;

    /**
     * Stays null until the first successful load, so share taps before then do nothing.
     */
    CoursesBean mCoursesInfoResponse;

    /**
     * -1 means the "data_key" extra was missing; no request is made in that case.
     */
    private int course_id;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_courseinfo;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CourseInfoContract.Presenter onSetPresent() {
        return new CourseInfoPresenterImpl(this);
    }

    @Override
    public void initData() {

        course_id = getIntent().getIntExtra("data_key", -1);
        if (course_id != -1) {
            // The presenter takes the id as a string, e.g. 15 becomes "15".
            presenter.getCourseInfo(course_id + "");
        }

        /// 封面图片固定宽高比例
        coverImg.post(new Runnable() {
            @Override
            public void run() {
                if (coverImg != null) {
                    ViewSizeUtils.setScaleView(coverImg, 0, 16, 9);
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the loaded course and its share data must be present before the share
                // window is built.
                if (mCoursesInfoResponse != null && mCoursesInfoResponse.share != null) {
                    ShareHelper mShareHelper = ShareHelper.create(mContext).
                            createActivityShareWindow(mCoursesInfoResponse.share.getUrl(),
                                    mCoursesInfoResponse.share.getTitle(),
                                    mCoursesInfoResponse.share.getContent(),
                                    mCoursesInfoResponse.share.getImage());
                    mShareHelper.showShare();
                }
            }
        });

    }

    @Override
    public void getCourseInfoSuccess(CoursesBean result) {
        mCoursesInfoResponse = result;

        ImageLoadUtils.loadImage(result.cover, coverImg, OptionsUtil.transparentOption);
        tvTitle.setText(result.title + "");
        tvLiveTime.setText(result.live_time_format + "");
        // The label text is prefixed to the channel name.
        tvChannelName.setText("适合阶段:" + result.channel_name);
        ImageLoadUtils.loadImage(result.lecturer_avatar, imgLecturerAvatar);
        tvLecturerName.setText(result.lecturer_name + "");
        tvLecturerDesc.setText(result.lecturer_desc + "");
        tvCourseDesc.setText(result.course_desc + "");

        // getLineCount is only meaningful after layout, hence the post; e.g. a 5-line description
        // is clamped to 3 lines with an ellipsis and the arrow is shown, while a 2-line one hides
        // the arrow.
        tvCourseDesc.post(new Runnable() {
            @Override
            public void run() {
                /// 获取textView 的行数
                int line = tvCourseDesc.getLineCount();
                if (line > 3) {
                    tvCourseDesc.setMaxLines(3);
                    tvCourseDesc.setEllipsize(TextUtils.TruncateAt.END);
                    moreImg.setVisibility(View.VISIBLE);
                } else {
                    moreImg.setVisibility(View.GONE);
                }
            }
        });

        // The arrow's rotation is the collapsed/expanded state: 0 means collapsed, so a tap shows
        // all lines and turns it to -180, and the next tap restores 3 lines and 0. Each successful
        // load sets this listener again, replacing the previous one.
        moreImg.setOnClickListener(v -> {
            if (moreImg.getRotation() == 0f) {
                tvCourseDesc.setMaxLines(Integer.MAX_VALUE);
                moreImg.setRotation(-180f);
            } else {
                tvCourseDesc.setMaxLines(3);
                tvCourseDesc.setEllipsize(TextUtils.TruncateAt.END);
                moreImg.setRotation(0f);
            }
        });

        // goods_name alone decides visibility; the thumbnail is loaded through ImageLoader with
        // the promotion image options.
        if (result.goods_name != null) {
            booklistShowLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(result.goods_thumb, boolistImg, OptionsUtil.promote_img);
            boolistContent.setText(result.goods_name);
        } else {
            booklistShowLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void getCourseInfoFail() {

    }
}
