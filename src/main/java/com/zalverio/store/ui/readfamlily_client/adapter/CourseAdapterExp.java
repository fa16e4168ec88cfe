/*
 * Builds a RecyclerView adapter for a course page from a CollegeUserCoursesResponse. create splits
 * the response into up to three ModuleType rows: the intro video, the course list and the case
 * list. The constructor registers one delegate for each of these row kinds, and each delegate
 * claims its rows through isForViewType. The course and case rows each host a nested,
 * non-scrolling RecyclerView with its own CommonAdapter, whose click handlers launch a WeChat mini
 * program, open a purchase web page or start video playback. The intro player is kept in the
 * static emvv field, so it can be started or paused and is released whenever create builds a new
 * adapter.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeCourseV3;
import com.base.basesdk.data.response.colleage.CollegeUserCoursesResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ToastUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.readfamlily_client.view.ListVideoView;
import com.zalverio.store.ui.readfamlily_client.view.RFCExMainVideoController;
import com.zalverio.store.ui.video.PlayVideoActivity;
import com.zalverio.store.ui.video.SuperVideoController;
import com.zalverio.store.utils.AppCheckUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 拆分数据
 */
public class CourseAdapterExp extends MultiItemTypeAdapter<CourseAdapterExp.ModuleType> {

    /**
     * Holds the intro player bound most recently by VideoItem.convert; being static, it is shared
     * across adapter instances, and create releases and clears it before building a replacement
     * adapter.
     */
    public static ListVideoView emvv;
    public static boolean isFirstTime = true;

    /**
     * Delegates map to ModuleType.type values as follows: 0 video, 1 courses, 2 cases.
     */
    public CourseAdapterExp(Context context, List<ModuleType> datas) {
        super(context, datas);

        addItemViewDelegate(new VideoItem());
        addItemViewDelegate(new CourseItem());
        addItemViewDelegate(new CaseItem());
    }

    /**
     * 分割数据
     */
    public static CourseAdapterExp create(Context context, CollegeUserCoursesResponse v3) {

        // Rows are added in a fixed order: video, then courses, then cases; for example, a
        // response with no intro URL and two cases yields rows of type 1 then type 2.
        List<ModuleType> datas = new ArrayList<>();

        /*********************数据分割start***********************/
        // 课程简介
        String introduce_video_url = v3.introduce_video_url;

        // 课程列表 精品课，启蒙课
        ArrayList<CollegeCourseV3> courses = v3.courses;

        // 封面案列
        ArrayList<CollegeUserCoursesResponse.Case> cases = v3.cases;

        /********************数据分割end**********************/
        if (!TextUtils.isEmpty(introduce_video_url)) {
            // The video row is only added when the intro URL is non-empty.
            ModuleType video = new ModuleType();
            video.type = 0;
            video.introduce_video_url = introduce_video_url;
            datas.add(video);
        }

        // The course row is always added, even with a null or empty list, so CourseItem can show
        // its empty view.
        ModuleType course = new ModuleType();
        course.type = 1;
        course.courses = courses;
        datas.add(course);

        // A null or empty case list produces no case row.
        if (cases != null && cases.size() > 0) {
            ModuleType _cases = new ModuleType();
            _cases.type = 2;
            _cases.cases = cases;
            datas.add(_cases);
        }
        // Releases the player left from the previous adapter's video row, so the static field does
        // not keep pointing at the old list's view.
        if (emvv != null) {
            emvv.release();
            emvv = null;
        }
        return new CourseAdapterExp(context, datas);
    }

    ////////////////////////课程视频item start//////////////////////////

    /**
     * 课程视频item
     */
    public class VideoItem implements ItemViewDelegate<ModuleType>, SuperVideoController.OnControllerEventCallback, OnPreparedListener, OnCompletionListener {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_course_intro_video;
        }

        @Override
        public boolean isForViewType(ModuleType item, int position) {
            return item.type == 0;
        }

        @Override
        public void convert(ViewHolder holder, ModuleType t, int position) {

            // Runs on every bind of the video row: reassigns the static emvv to this holder's
            // player, wires listeners and controls, and sets a source only when the URL is
            // non-empty.
            String playUrl = t.introduce_video_url;
            emvv = holder.getView(R.id.emvv_act_channel_theory);
            // The player does not release itself when the row scrolls off screen; release is done
            // explicitly in create instead.
            emvv.setReleaseOnDetachFromWindow(false);
            RFCExMainVideoController supervc = new RFCExMainVideoController(mContext);
            supervc.setCurrentDefinition(3);
            supervc.setFullScreen(false);

            emvv.setOnPreparedListener(this);
            emvv.setOnCompletionListener(this);

            // Errors are only logged, and returning true reports them as handled.
            emvv.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(Exception e) {
                    KLog.d("onError");
                    e.printStackTrace();
                    return true;
                }
            });

            emvv.setControls(supervc);
            // A flat light gray drawable is shown as the preview before playback.
            emvv.setPreviewImage(new ColorDrawable(Color.parseColor("#EEEEEE")));
            if (!TextUtils.isEmpty(playUrl)) {
                // Playback goes through the application's shared AndroidVideoCache proxy, so the
                // player loads the proxy URL for playUrl rather than playUrl itself.
                HttpProxyCacheServer proxy = ZalveRioApplication.getProxy("video-cache");
                String proxyUrl = proxy.getProxyUrl(playUrl);
                emvv.setVideoPath(proxyUrl);
            }
        }

        @Override
        public void updateWithPayloads(ViewHolder holder, ModuleType item, int position, List<Object> payloads) {
            // Partial updates carry a Boolean as the first payload, and any other type makes the
            // cast throw; true starts playback only if a source was set, while false pauses.
            if (payloads != null && payloads.size() > 0) {
                boolean play = (boolean) payloads.get(0);

                // This local player comes from the holder and shadows the static emvv field inside
                // this method.
                ListVideoView emvv = holder.getView(R.id.emvv_act_channel_theory);

                // Nothing is done while the player reports a pause caused by detaching.
                if (emvv != null && !emvv.isDetachedPaused()) {
                    if (play && emvv.getVideoUri() != null) {
                        emvv.start();
                    } else if (!play) {
                        emvv.pause();
                    }
                }
            }
        }

        /**
         * The controller callbacks below either do nothing or only log, so controller events have
         * no effect on the list.
         */
        @Override
        public void shouldBuyDialogShow() {

        }

        @Override
        public void onBackClick() {
            KLog.d("onBackClick");
        }

        @Override
        public void onToFullScreen() {

        }

        @Override
        public void onPaused() {
            KLog.d("onPaused");
        }

        @Override
        public void onDefinitionItemClick(int position) {

        }

        @Override
        public void onListItemClick(int position) {

        }

        @Override
        public void onPrepared() {
            KLog.d("onPrepared");
        }

        @Override
        public void onCompletion() {
            KLog.d("onCompletion");
        }
    }
    ////////////////////////课程视频item end//////////////////////////


    ////////////////////////课程item start//////////////////////////
    public class CourseItem implements ItemViewDelegate<ModuleType> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_course_coures;
        }

        @Override
        public boolean isForViewType(ModuleType item, int position) {
            return item.type == 1;
        }

        @Override
        public void convert(ViewHolder holder, ModuleType t, int position) {
            // With a null or empty course list, tv_empty is shown and the list hidden, and the
            // method returns before any adapter is set.
            RecyclerView rv = holder.getView(R.id.rv);
            View tv_empty = holder.getView(R.id.tv_empty);

            if (t.courses == null || t.courses.isEmpty()) {
                tv_empty.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                return;
            } else {
                tv_empty.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
            }

            // The inner list does not take focus in touch mode, and its layout manager refuses
            // vertical scrolling, so drags scroll the outer list.
            rv.setFocusableInTouchMode(false);

            rv.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // A fresh CourseV3Adapter is created on each bind of this row.
            rv.setAdapter(new CourseV3Adapter(mContext, t.courses));
        }

        /**
         * Payload updates are ignored for the course row.
         */
        @Override
        public void updateWithPayloads(ViewHolder holder, ModuleType item, int position, List<Object> payloads) {

        }
    }


    /**
     * Inner course list adapter: each row shows a cover, a type label, a validity line, a start
     * time and a button whose text and style follow buy_status and is_official.
     */
    public class CourseV3Adapter extends CommonAdapter<CollegeCourseV3> {

        /**
         * Colors and drawables are resolved once per adapter from the outer adapter's context and
         * reused for every row.
         */
        private final int white = mContext.getResources().getColor(R.color.bg_white);
        private final int gray = mContext.getResources().getColor(R.color.color_gray_aaaaaa);
        private final int orgin = mContext.getResources().getColor(R.color.bg_origin);

        private final Drawable orginDrawable = mContext.getResources().getDrawable(R.drawable.shape_btn_origin_r12);
        private final Drawable orginOutlineDrawable = mContext.getResources().getDrawable(R.drawable.shape_btn_origin_outline_r12);
        private final Drawable grayDrawable = mContext.getResources().getDrawable(R.drawable.shape_btn_gray_r12);

        public CourseV3Adapter(Context context, List<CollegeCourseV3> datas) {
            super(context, R.layout.item_college_course_course_inner, datas);

            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    CollegeCourseV3 item = mDatas.get(position);

                    int buy_status = item.buy_status;

                    // is_official equal to 1 marks an official course; any other value is treated
                    // as non-official.
                    boolean isOff = item.is_official == 1;

                    // 0 未开售
                    // 1 立即购买
                    // 2 立即学习
                    if (!isOff) {
                        // For non-official courses, buy_status 1 or 2 opens a WeChat mini program
                        // at this course's lesson page, while status 0 and unknown values do
                        // nothing.
                        switch (buy_status) {
                            case 1:
                            case 2:
                                if (!isOff) {

                                    // If the WeChat client is missing, a toast is shown and the
                                    // method returns before any SDK call.
                                    boolean isInstalledWeixin = AppCheckUtils.isWeixinAvilible(ZalveRioApplication.getInstance());
                                    if (!isInstalledWeixin) {
                                        ToastUtils.showShort("跳转失败，请确认设备已安装微信客户端");
                                        return;
                                    }

                                    String mAppId = "YOUR_WX_APP_ID";
                                    IWXAPI api = WXAPIFactory.createWXAPI(context, mAppId);
                                    // The request path carries the current user id and the course
                                    // id; for example, user 7 and course 42 give
                                    // /pages/lesson/main?userId=7&courseId=42.
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = "YOUR_MINI_PROGRAM_ID"; //原始ID
                                    // 具体某个课程的ID
                                    req.path = "/pages/lesson/main?userId=" + ZalveRioApplication.getUserId() + "&courseId=" + item.id;

                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                    api.sendReq(req);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // For official courses only buy_status 1 reacts: order_buy_url opens in
                        // WebViewActivity with sharing off and the refresh flag set. Statuses 0
                        // and 2 do nothing on click.
                        switch (buy_status) {
                            case 1:
                                String order_buy_url = item.order_buy_url;

                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("it_url", order_buy_url);
                                intent.putExtra("it_web_share", false);
                                intent.putExtra("it_trigger_refresh", true);
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        @Override
        protected void convert(ViewHolder holder, CollegeCourseV3 item, int position) {

            String course_cover = item.course_cover;
            boolean isOff = item.is_official == 1;
            String course_title = item.course_title;
            String valid_time = item.valid_time;
            String start_time_info = item.start_time_info;

            SimpleDraweeView class_cover = holder.getView(R.id.class_cover);

            TextView tv_indicator = holder.getView(R.id.tv_indicator);
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_v_time = holder.getView(R.id.tv_v_time);
            TextView tv_start_time = holder.getView(R.id.tv_start_time);

            TextView btn_confirm = holder.getView(R.id.btn_confirm);

            class_cover.setImageURI(course_cover);
            // Only is_official equal to 1 gets the 精品课 label; every other value shows 启蒙课.
            tv_indicator.setText(isOff ? "精品课" : "启蒙课");
            tv_title.setText(course_title);

            // 0 未开售
            // 1 立即购买
            // 2 立即学习

            String content = "";
            int buy_status = item.buy_status; // 0 不能操作 1立即购买 2立即学习
            // buy_status drives the button style: 0 is gray, 1 is white on orange, and 2 depends
            // on is_official. Every known status sets the validity line and shows the start time.
            // For any other status the button text becomes empty, and the remaining views keep
            // whatever the recycled row last held.
            switch (buy_status) {
                case 0:
                    content = "未开售";
                    btn_confirm.setTextColor(gray);
                    btn_confirm.setBackground(grayDrawable);

                    tv_v_time.setText("有效期：" + valid_time);

                    tv_start_time.setVisibility(View.VISIBLE); // 显示开始时间
                    tv_start_time.setText(start_time_info);
                    break;
                case 1:
                    content = "立即购买";
                    btn_confirm.setTextColor(white);
                    btn_confirm.setBackground(orginDrawable);

                    tv_v_time.setText("有效期：" + valid_time);

                    tv_start_time.setVisibility(View.VISIBLE); // 显示开始时间
                    tv_start_time.setText(start_time_info);
                    break;
                case 2:
                    // Official courses already bought are styled like the disabled state, matching
                    // the click handler, which ignores status 2 for official courses.
                    if (item.is_official == 1) {
                        content = "已购买";
                        btn_confirm.setTextColor(gray);
                        btn_confirm.setBackground(grayDrawable);

                        tv_v_time.setText("有效期：" + valid_time);

                        tv_start_time.setVisibility(View.VISIBLE); // 显示开始时间
                        tv_start_time.setText(start_time_info);
                    } else {
                        content = "立即学习";
                        btn_confirm.setTextColor(orgin);
                        btn_confirm.setBackground(orginOutlineDrawable);

                        tv_v_time.setText("有效期：" + valid_time);

                        tv_start_time.setVisibility(View.VISIBLE); // 显示开始时间
                        tv_start_time.setText(start_time_info);
                    }
                    break;
                default:
                    break;
            }
            // The text is set after the switch, so unknown statuses clear the button label.
            btn_confirm.setText(content);
        }
    }
    ////////////////////////课程item end//////////////////////////


    ////////////////////////案列item start//////////////////////////
    public class CaseItem implements ItemViewDelegate<ModuleType> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_course_cases;
        }

        @Override
        public boolean isForViewType(ModuleType item, int position) {
            return item.type == 2;
        }

        @Override
        public void convert(ViewHolder holder, ModuleType t, int position) {

            // When rows come from create, this list is non-empty, because create only adds a type
            // 2 row for a non-empty case list.
            ArrayList<CollegeUserCoursesResponse.Case> cases = t.cases;

            RecyclerView rv = holder.getView(R.id.rv);
            rv.setFocusableInTouchMode(false);

            // The grid has two columns, and scrolling is disabled in both directions, leaving
            // drags to the outer list.
            rv.setLayoutManager(new GridLayoutManager(mContext, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // A fresh CaseAdapter is created on each bind of this row.
            CaseAdapter caseAdapter = new CaseAdapter(mContext, cases);
            rv.setAdapter(caseAdapter);
        }

        /**
         * Payload updates are ignored for the case row.
         */
        @Override
        public void updateWithPayloads(ViewHolder holder, ModuleType item, int position, List<Object> payloads) {

        }
    }

    /**
     * Each case cell shows a cover, a logo, a name and an age. Tapping a cell opens
     * PlayVideoActivity with that case's cover and video URL, and with the entry animation turned
     * off.
     */
    public class CaseAdapter extends CommonAdapter<CollegeUserCoursesResponse.Case> {

        public CaseAdapter(Context context, List<CollegeUserCoursesResponse.Case> datas) {
            super(context, R.layout.item_course_case_inner, datas);

            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // The clicked position indexes the list passed to this adapter's constructor.
                    CollegeUserCoursesResponse.Case item = mDatas.get(position);

                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("it_should_animation", false);
                    intent.putExtra("it_video_cover", item.video_cover);
                    intent.putExtra("it_video_play_url", item.video_url);
                    mContext.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        @Override
        protected void convert(ViewHolder holder, CollegeUserCoursesResponse.Case item, int position) {
            SimpleDraweeView cover_img = holder.getView(R.id.cover_img);
            SimpleDraweeView iv_icon = holder.getView(R.id.iv_icon);

            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_age = holder.getView(R.id.tv_age);

            cover_img.setImageURI(item.video_cover);
            iv_icon.setImageURI(item.logo);

            tv_name.setText(item.name);
            tv_age.setText(item.age);
        }
    }
    ////////////////////////案列item end//////////////////////////


    /**
     * data
     */
    public static class ModuleType {
        // 0 课程视频
        // 1 课程列表
        // 2 封面案列
        public int type;

        // 课程简介
        public String introduce_video_url;

        // 课程列表 精品课，启蒙课
        public ArrayList<CollegeCourseV3> courses;

        // 封面案列
        public ArrayList<CollegeUserCoursesResponse.Case> cases;
    }
}
