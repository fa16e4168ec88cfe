/*
 * Shows a child's course screen as a pull-to-refresh list that holds either paid "official"
 * lessons or a free experience course. A refresh first reloads the baby list through the
 * presenter, then picks a mode from the current baby's has_course flag and asks the presenter for
 * the matching data. Presenter callbacks fill the header views, swap in a new list adapter and
 * switch the overlay between "load", "content" and "error". The fragment registers with EventBus
 * in initView and unregisters in onDestroy, and it shares a static video player,
 * CourseAdapterExp.emvv, with the experience adapter, pausing, resuming and releasing it.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeLearnProgressResponse;
import com.base.basesdk.data.response.colleage.CollegeMonthDetailRes;
import com.base.basesdk.data.response.colleage.CollegeOfficialRes;
import com.base.basesdk.data.response.colleage.CollegeUserCoursesResponse;
import com.base.basesdk.data.response.colleage.CourseV3Detail;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.base.basesdk.view.OverLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.MainRefreshEvent;
import com.zalverio.store.eventbusbean.ModifyCurrentBabyEvent;
import com.zalverio.store.eventbusbean.RefreshBabyEvent;
import com.zalverio.store.eventbusbean.RefreshScheduleEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.readfamlily_client.RFCCardActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CourseAdapterExp;
import com.zalverio.store.ui.readfamlily_client.adapter.CourseAdapterOfficial;
import com.zalverio.store.ui.readfamlily_client.adapter.CourseAdapterOfficialNew;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;
import com.zalverio.store.ui.readfamlily_client.adapter.item.CourseGridItem;
import com.zalverio.store.ui.readfamlily_client.contract.RFCCourseFragmentContract;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeConfirmDialog;
import com.zalverio.store.ui.readfamlily_client.presenter.RFCCourseFragmentPresenterImpl;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RFCCourseFragment extends OverLayoutFragment<RFCCourseFragmentContract.Presenter> implements RFCCourseFragmentContract.View {

    /**
     * The list view whose refresh listener starts every reload; the adapter fields below are
     * rebuilt on each successful load.
     */
    private LRecyclerView mLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private CourseAdapterExp adapterExp;
    private CourseAdapterOfficial adapterOffical;
    private CourseAdapterOfficialNew adapterOfficialNew;
    private SimpleDraweeView mRiv_act_store;
    private TextView tv_name, tv_age, tv_class, tv_card;
    /**
     * Set once the buy dialog has been shown, so repeated refreshes of the same fragment instance
     * do not pop it again.
     */
    private boolean hasShowBuyDialog;
    private ImageView iv_card;
    private View rl_notification;
    private int currentType = 1;//1正式课，2，体验课
    /**
     * Index of the first theme whose is_current is 1, or 0 when none is marked.
     */
    private int defaultThemePosition;


    @Override
    public int onSetLayoutId() {
        return R.layout.frag_college_course;
    }

    @Override
    protected String setMobClickPagerName() {
        // Returning null gives this page no analytics page name.
        return null;
    }

    @Override
    public RFCCourseFragmentContract.Presenter onSetPresent() {
        return new RFCCourseFragmentPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration happens here and is undone in onDestroy, so the @Subscribe methods only
        // receive events while the view exists.
        EventBus.getDefault().register(this);

        mLRecyclerView = mContentView.findViewById(R.id.myRecyclerView);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mLRecyclerView.setRefreshProgressStyle(23, getResources().getColor(R.color.text_black_1a1a1a));
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.recycler_arrow);
        mLRecyclerView.setArrowTextVisible(false);

        mRiv_act_store = mContentView.findViewById(R.id.riv_act_store);

        tv_name = mContentView.findViewById(R.id.tv_name);
        tv_age = mContentView.findViewById(R.id.tv_age);
        tv_class = mContentView.findViewById(R.id.tv_class);
        iv_card = mContentView.findViewById(R.id.iv_card);
        tv_card = mContentView.findViewById(R.id.tv_card);
        rl_notification = mContentView.findViewById(R.id.rl_notification);
    }

    @Override
    public void initData() {

    }

    /**
     * Decides what to load. With refreshBaby true, or with no current baby, it reloads the baby
     * list, and getBabyDataSuccessful calls back here with false to do the actual course request.
     */
    private void refreshBabyData(boolean refreshBaby) {
        Baby baby = ZalveRioApplication.getCurrentBaby();
        if (baby == null || refreshBaby) {
            presenter.GetBabies();
        } else {
            // has_course 1 selects official mode; any other value falls back to the experience
            // course.
            if (baby.getHas_course() == 1) {
                currentType = 1;
                // The experience video player is static and outlives its adapter, so it is paused
                // before the official list replaces it.
                if (CourseAdapterExp.emvv != null) {
                    CourseAdapterExp.emvv.pause();
                }
                if (adapterExp != null) {
                    // Redraws the first experience row with a false payload, without rebuilding
                    // the whole list.
                    adapterExp.notifyItemChanged(0, false);
                }
                presenter.getOfficialCoursesNew();
            } else {
                currentType = 2;
                presenter.getExpCourses();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only experience mode owns the video player, so other modes leave it alone.
        if (currentType == 2) {
            if (CourseAdapterExp.emvv != null) {
                CourseAdapterExp.emvv.pause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (currentType == 2) {
            if (CourseAdapterExp.emvv != null) {
                // When the fragment is hidden behind another tab, playback is suspended, and it
                // continues once the fragment is shown again.
                if (hidden) {
                    CourseAdapterExp.emvv.continueToPause();
                } else {
                    CourseAdapterExp.emvv.continueToStart();
                }
            }
        }
    }

    @Override
    public void bindEvent() {
        rl_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(RFCCardActivity.class);
            }
        });

        // Pull-to-refresh always forces a baby-list reload first, so a baby switched elsewhere is
        // picked up.
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshBabyData(true);
            }
        });

        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                // Shows the loading overlay before retrying, so the error overlay does not stay
                // visible during the request.
                showOverLay("load");
                refreshBabyData(true);
            }
        });

        // Starts the refresh indicator shortly after binding; the null check covers a view that
        // was torn down within the 300 ms.
        mLRecyclerView.postDelayed(() -> {
            if (mLRecyclerView != null) {
                mLRecyclerView.setRefreshing(true);
            }
        }, 300);
    }

    @Override
    public void onGetExpCourseNext(CollegeUserCoursesResponse response) {
        // Sets up the experience-course layout: the header shows name and age instead of the class
        // name, and the check-in row is hidden.
        showOverLay("content");

        CollegeUserCoursesResponse.UserInfo user_info = response.user_info;
        // With no user_info, the header keeps whatever the previous load put there.
        if (user_info != null) {
            String age = user_info.age;
            String avatar = user_info.avatar;
            String name = user_info.name;

            mRiv_act_store.setImageURI(avatar);
            tv_name.setText(name);
            tv_age.setText(age);

            tv_class.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            tv_age.setVisibility(View.VISIBLE);

            // Clears any class-intro click handler left over from official mode.
            mRiv_act_store.setOnClickListener(null);
        }
        rl_notification.setVisibility(View.GONE);

        // A new adapter is built on every load instead of updating the old one, so the list always
        // reflects exactly this response.
        adapterExp = CourseAdapterExp.create(mContext, response);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapterExp);

        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.notifyDataSetChanged();

        mLRecyclerView.refreshComplete();

        // Scrolls back to the top after the new adapter has laid out; 300 ms gives the list time
        // to bind first.
        mLRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLRecyclerView != null) {
                    mLRecyclerView.scrollToPosition(0);
                }
            }
        }, 300);
    }

    @Override
    public void onGetCourseInfoError() {
        // Ends the pull-to-refresh spinner even on failure, otherwise it would keep spinning
        // behind the error overlay.
        mLRecyclerView.refreshComplete();
        showOverLay("error");
    }


    //===========================================================OFFICIAL===========================================================

    private void goToCourseIntroduce(String url) {
        // Opens the intro page without share and with it_trigger_refresh false, whereas the buy
        // pages set it to true.
        Bundle bundle = new Bundle();
        bundle.putString("it_url", url);
        bundle.putBoolean("it_trigger_refresh", false);
        bundle.putBoolean("it_web_share", false);
        mContext.turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    @Deprecated
    public void onGetCourseOfficialNext(CollegeLearnProgressResponse response) {
        showOverLay("content");
        mLRecyclerView.refreshComplete();

        CollegeLearnProgressResponse.UserInfo user_info = response.user_info;
        if (user_info != null) {
            String age = user_info.age;
            String avatar = user_info.avatar;
            String name = user_info.name;

            mRiv_act_store.setImageURI(avatar);
            tv_name.setText(name);
            tv_age.setText(age);
        }
        rl_notification.setVisibility(View.VISIBLE);

        int record_status = response.record_status;
        // record_status 0 means not checked in; any other value is shown as checked in.
        tv_card.setText(record_status == 0 ? "未打卡" : "已打卡");

        // course_status 1 triggers the buy prompt built from course_tips; its confirm button opens
        // buy_url in the web view.
        if (response.course_status == 1 && !hasShowBuyDialog) {
            hasShowBuyDialog = true;
            final String buy_url = response.buy_url;
            final CollegeConfirmDialog dialog = new CollegeConfirmDialog(mContext);
            dialog.bindData(response.course_tips, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("it_url", buy_url);
                    bundle.putBoolean("it_trigger_refresh", true);
                    bundle.putBoolean("it_web_share", false);
                    mContext.turnToAct(WebViewActivity.class, bundle);
                }
            });
            dialog.show();
        }

        adapterOffical = CourseAdapterOfficial.create(mContext, response, new CourseGridItem.TodayCourseCallBack() {
            @Override
            public void fetch(String date) {
                // An empty date is ignored, so no detail request is sent for blank grid cells.
                if (!TextUtils.isEmpty(date)) {
                    presenter.getCourseDetail(date);
                }
            }

            @Override
            public void showDialog(final String buy_url) {
                final CollegeConfirmDialog dialog = new CollegeConfirmDialog(mContext);
                dialog.bindData("课程暂未解锁购买后即可开始学习哦！", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("it_url", buy_url);
                        bundle.putBoolean("it_trigger_refresh", true);
                        bundle.putBoolean("it_web_share", false);
                        mContext.turnToAct(WebViewActivity.class, bundle);
                    }
                });
                dialog.show();
            }

            @Override
            public void getMonthCourse(int year, int month) {
                // Calendar months are zero-based, hence month - 1, while the string dates below
                // use 1-based months.
                Calendar cld = Calendar.getInstance();
                cld.set(Calendar.YEAR, year);
                cld.set(Calendar.MONTH, month - 1);
                int days = 0;
                days = cld.getActualMaximum(Calendar.DAY_OF_MONTH);

                String year_month = year + "-" + (month >= 10 ? month : "0" + month);
                String start_date = year_month + "-01";
                // the range always spans 35 days, spilling into the next month when needed
                String end_date = "";
                // Months with 29 to 31 days extend into the next month by 35 - days, always a
                // single digit (6, 5 or 4), which is why a literal "-0" prefix is used. Example:
                // month 3 has 31 days, so the range is "-03-01" to "-04-04"; for month 12 the end
                // rolls over to month 1 of year + 1.
                if (days > 28) {
                    int next_month = month + 1;
                    if (next_month == 13) {
                        next_month = 1;
                        year += 1;
                    }
                    end_date = year + "-" + (next_month >= 10 ? next_month : ("0" + next_month)) + "-0" + (35 - days);
                } else {
                    // A 28-day month ends on its own 28th.
                    end_date = year + "-" + (month >= 10 ? month : ("0" + month)) + "-28";
                }

                // The loading dialog is closed by getMonthCourseSuccess or getMonthCourseFail.
                showLoadingDialog();
                presenter.getMonthCourse(start_date, end_date);
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapterOffical);
    }

    @Override
    @Deprecated
    public void getMonthCourseSuccess(ModuleType moduleType) {
        hideLoadingDialog();
        // Null-guarded because the response may arrive after the adapter was never built or was
        // replaced.
        if (adapterOffical != null)
            adapterOffical.setMonthCourse(moduleType);
    }

    @Override
    @Deprecated
    public void getMonthCourseFail() {
        hideLoadingDialog();
    }

    @Override
    @Deprecated
    public void onGetCourseDetailError(String date) {
        if (adapterOffical != null)
            adapterOffical.addCourseError(date);
    }

    @Override
    @Deprecated
    public void onGetCourseDetailNext(CourseV3Detail response, String date) {
        if (adapterOffical != null)
            adapterOffical.addCourseDetail(response, date);
    }

    @Override
    public void onGetCourseOfficialNext(CollegeOfficialRes response) {
        // Current official-course path: the header uses the current baby's avatar and the
        // response's class name instead of name and age.
        showOverLay("content");
        mLRecyclerView.refreshComplete();

        Baby baby = ZalveRioApplication.getCurrentBaby();
        // Without a current baby, the header and its click handlers are left unchanged.
        if (baby != null) {
            String avatar = baby.getAvatar();
            mRiv_act_store.setImageURI(avatar);
            tv_class.setText(response.getClass_info().getClass_name());
            tv_name.setVisibility(View.GONE);
            tv_age.setVisibility(View.GONE);
            tv_class.setVisibility(View.VISIBLE);

            // Tapping either the class name or the avatar opens the course intro page.
            tv_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCourseIntroduce(response.getClass_info().getCourse_intro_url());
                }
            });

            mRiv_act_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCourseIntroduce(response.getClass_info().getCourse_intro_url());
                }
            });
        }

        rl_notification.setVisibility(View.VISIBLE);

        int record_status = response.getRecord_status();
        tv_card.setText(record_status == 0 ? "未打卡" : "已打卡");

        // Same one-time buy prompt as in the deprecated handler, read through getters.
        if (response.getCourse_status() == 1 && !hasShowBuyDialog) {
            hasShowBuyDialog = true;
            final String buy_url = response.getBuy_url();
            final CollegeConfirmDialog dialog = new CollegeConfirmDialog(mContext);
            dialog.bindData(response.getCourse_tips(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("it_url", buy_url);
                    bundle.putBoolean("it_trigger_refresh", true);
                    bundle.putBoolean("it_web_share", false);
                    mContext.turnToAct(WebViewActivity.class, bundle);
                }
            });
            dialog.show();
        }

        adapterOfficialNew = CourseAdapterOfficialNew.create(mContext, response);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapterOfficialNew);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.notifyDataSetChanged();

        // Posted so the theme search and scroll run after the new adapter has been attached to the
        // list.
        mLRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                defaultThemePosition = 0;
                for (int i = 0; i < response.getItems().size(); i++) {
                    CollegeOfficialRes.ItemsBean itemsBean = response.getItems().get(i);
                    if (itemsBean.getIs_current() == 1) {
                        defaultThemePosition = i;
                        break;
                    }
                }

                // At position 0 no scroll is needed, so the first theme's month detail is
                // requested directly. Otherwise the adapter is asked to scroll to the current
                // theme.
                if (defaultThemePosition == 0) {
                    getMonthDetailEvent(response.getItems().get(0));
                } else
                    adapterOfficialNew.scrollThemeToPosition(defaultThemePosition);
            }
        });
    }

    //获取详情
    @Subscribe
    public void getMonthDetailEvent(CollegeOfficialRes.ItemsBean theme) {
        presenter.getMonthDetail(Integer.parseInt(theme.getId()));
    }

    @Subscribe
    public void getDayDetailEvent(CollegeMonthDetailRes.WeekListBean.DayListBean dayBean) {
        // The change-week flag shows the loading dialog and is then cleared on the shared bean, so
        // later taps on the same day load quietly. Both day-detail callbacks hide the dialog.
        if (dayBean.isChangeWeek()) {
            showLoadingDialog();
            dayBean.setChangeWeek(false);
        }
        presenter.getDayDetail(dayBean.getHour_id());
    }

    @Subscribe
    public void refreshAfterClass(RefreshScheduleEvent event) {

        // -1 from getDefaultDayId means no day is selected, so nothing is reloaded after a class
        // finishes.
        if (adapterOfficialNew != null && adapterOfficialNew.getDefaultDayId() != -1) {
            presenter.getDayDetail(adapterOfficialNew.getDefaultDayId());
        }
    }

    @Override
    public void onGetMonthDetailSuccess(CollegeMonthDetailRes response) {
        // Both month-detail callbacks pass the result to the adapter; null on failure lets the
        // adapter show its failed state.
        adapterOfficialNew.setMonthDetail(response);
    }

    @Override
    public void onGetMonthDetailFail() {
        adapterOfficialNew.setMonthDetail(null);
    }

    @Override
    public void onGetDayDetailSuccess(CollegeMonthDetailRes.DefaultDayBean response) {
        hideLoadingDialog();
        adapterOfficialNew.setDayDetail(response);
    }

    @Override
    public void onGetDayDetailFail() {
        hideLoadingDialog();
        adapterOfficialNew.setDayDetail(null);
    }

    //-----------------------------------相关参数获取------------------------------------------------------


    @Override
    public void getBabyDataFail() {
        mLRecyclerView.refreshComplete();
        showOverLay("error");
    }

    @Override
    public void getBabyDataSuccessful(List<Baby> babyList, int currentPos) {
        // currentPos -1 means the list has no current baby, so the course request is skipped and
        // the error overlay is shown.
        if (currentPos == -1) {
            mLRecyclerView.refreshComplete();
            showOverLay("error");
        } else {
            // The baby list was just refreshed, so course loading continues without another baby
            // request.
            refreshBabyData(false);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The player and first-time flag are static on CourseAdapterExp, so they are reset here
        // for the next fragment instance.
        CourseAdapterExp.isFirstTime = true;
        if (CourseAdapterExp.emvv != null) {
            CourseAdapterExp.emvv.release();
            // Nulling the static reference after release keeps the pause calls elsewhere from
            // touching a released player.
            CourseAdapterExp.emvv = null;
        }
        super.onDestroy();
    }

    /**
     * Switching the current baby triggers the same delayed refresh as the initial load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ModifyCurrentBabyEvent event) {
        if (mLRecyclerView != null) {
            mLRecyclerView.postDelayed(() -> {
                if (mLRecyclerView != null) {
                    mLRecyclerView.setRefreshing(true);
                }
            }, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshBabyEvent event) {
        // Only events with refreshCourse set cause a reload, which shows the loading overlay and
        // reloads the baby list.
        if (event.refreshCourse) {
            showOverLay("load");
            refreshBabyData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MainRefreshEvent event) {
        if (mLRecyclerView != null) {
            mLRecyclerView.postDelayed(() -> {
                if (mLRecyclerView != null) {
                    mLRecyclerView.setRefreshing(true);
                }
            }, 300);
        }
    }

    /**
     * Jumps to fixed adapter position 2; nothing happens before initView has created the list.
     */
    public void scrollToCourse() {
        if (mLRecyclerView != null) {
            int position = 2;
            mLRecyclerView.scrollToPosition(position);
        }
    }

}
