/*
 * Screen for creating a new circle activity or editing an existing one, chosen by the
 * "it_pager_type" intent extra. In edit mode it asks the presenter for the activity's details and
 * fills the form from the reply in initEditData; in create mode the form starts empty. Text
 * watchers, the online/offline radio group, the date picker, the cover photo dialog and the
 * results from the book-list and address screens each update shared fields and flags, then call
 * checkSaveButtonEnable to decide whether the navigation bar's right button is enabled. Pressing
 * that button sends the collected fields to the presenter, whose success callbacks post an
 * EventBus event, show a toast and close the screen.
 */
package com.zalverio.store.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.data.response.circle.BookBean;
import com.base.basesdk.data.response.circle.LocationBean;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.CreateActivitiesSuccessEvent;
import com.zalverio.store.eventbusbean.EditActivitiesSuccessEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.circle.contract.CreateActivitiesContract;
import com.zalverio.store.ui.circle.presenter.CreateActivitiesPresenterImpl;
import com.zalverio.store.ui.storeset.view.AddressActivity;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.InnerEditText;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.PhotoFrgDialog;
import com.zalverio.store.widget.tloopview.dialog.DatePickerDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 发起活动界面/编辑活动
 */
public class CreateAndEditActivitiesActivity extends BaseEditBackActivity<CreateActivitiesContract.Presenter>
        implements CreateActivitiesContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.activities_name_et)
    EditText activitiesNameEt;
    @BindView(R.id.activities_content_et)
    InnerEditText activitiesContentEt;
    @BindView(R.id.cover_view)
    TextView coverView;
    @BindView(R.id.add_cover_img)
    ImageView addCoverImg;
    @BindView(R.id.add_cover_tv)
    TextView addCoverTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.cover_layout)
    CardView coverLayout;
    @BindView(R.id.start_time_layout)
    LinearLayout startTimeLayout;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.activity_address_tv)
    TextView activityAddressTv;
    @BindView(R.id.activity_address_layout)
    LinearLayout activityAddressLayout;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.end_time_layout)
    LinearLayout endTimeLayout;
    @BindView(R.id.last_time_tv)
    TextView lastTimeTv;
    @BindView(R.id.last_time_layout)
    LinearLayout lastTimeLayout;
    @BindView(R.id.online_rb)
    RadioButton onlineRb;
    @BindView(R.id.offline_rb)
    RadioButton offlineRb;
    @BindView(R.id.boolist_img)
    ImageView boolistImg;
    @BindView(R.id.boolist_content)
    TextView boolistContent;
    @BindView(R.id.booklist_layout)
    LinearLayout booklistLayout;
    @BindView(R.id.booklist_tv)
    TextView booklistTv;
    @BindView(R.id.booklist_tv2)
    TextView booklistTv2;
    @BindView(R.id.booklist_show_layout)
    LinearLayout booklistShowLayout;
    /**
     * Times are epoch seconds: initEditData compares them with the current milliseconds divided by
     * 1000, and the picker multiplies them by 1000 to build a Date. -1 means no time has been
     * picked yet.
     */
    private long startTime = -1;//活动开始时间
    private long endTime = -1;//活动结束时间
    /**
     * Stays -1 when an edited activity has latest_time 0, which the server uses for no limit.
     */
    private long lastTime = -1;//活动最晚参加时间

    /**
     * 1 for online and 0 for offline; the radio group listener and initEditData keep it in step
     * with the checked button.
     */
    private int is_online = 1;//是否线上举办
    /**
     * -1 while no book list is chosen; the book-list result resets it to -1 when the returned bean
     * is null.
     */
    private int goods_id = -1;//书单id
    private boolean isNameSelected = false;
    private boolean isContentSelected = false;
    private boolean isStartTimeSelected = false;
    private boolean isEndTimeSelected = false;
    /**
     * Starts true because the form defaults to online, where no address is needed;
     * checkSaveButtonEnable recomputes it from the address text on every check.
     */
    private boolean isAddrssSelected = true;
    private boolean isCoverSelected = false;
    /**
     * Local file path of the newly picked cover; it stays null in edit mode until the user picks a
     * new photo.
     */
    private String coverImgPath;


    /**
     * Location details from the address screen (request code 1000); they are passed unchanged to
     * the presenter on create and edit.
     */
    PoiItem poi;
    String address = null;
    String detailedAddress = null;
    private String pager_type;//传入的页面类型
    /**
     * Filled only in initEditData; the edit submit reads its activity_id.
     */
    ActivitiesResponse mActivitiesResponse;
    /**
     * Set when the edited activity is running now; it locks the start-time row and makes the
     * submit send -1 as the start time.
     */
    private boolean editActivtiesIsStart = false;//编辑活动时 活动是否已经开始 默认为false

    @Override
    public int onSetLayoutId() {
        return R.layout.act_createactivities;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CreateActivitiesContract.Presenter onSetPresent() {
        return new CreateActivitiesPresenterImpl(this);
    }

    @Override
    public void initData() {
        pager_type = getIntent().getStringExtra("it_pager_type");
        // "it_create" and "it_Edit" are the only values this screen handles; every other
        // pager_type check in the class tests the same two strings.
        if (pager_type.equals("it_create")) {
            nbv.setmCenterText("发起活动");
        } else if (pager_type.equals("it_Edit")) {
            // An existing activity already has a name and content, so these flags start true and
            // the edit-mode save check only has to confirm the address.
            isNameSelected = true;
            isContentSelected = true;
            nbv.setmCenterText("修改活动信息");
            // This local variable shadows the field; it is used only to get the id for the
            // request, and the field is set later by initEditData.
            ActivitiesResponse mActivitiesResponse = (ActivitiesResponse) getIntent().getSerializableExtra("activities_response");
            presenter.getActivitiesInfo(mActivitiesResponse.activity_id + "");
        }
    }

    /**
     * Only edit mode records changes in the inherited isChange flag; create mode leaves it
     * untouched.
     */
    private void setChange() {
        if (pager_type.equals("it_Edit")) {
            isChange = true;
        }
    }

    /**
     * Fills the form from the server reply; a null reply leaves the form as it is.
     */
    public void initEditData(ActivitiesResponse mActivitiesResponse) {
        if (mActivitiesResponse != null) {
            this.mActivitiesResponse = mActivitiesResponse;
            if (mActivitiesResponse.title != null) {
                activitiesNameEt.setText(mActivitiesResponse.title + "");
                activitiesNameEt.setSelection(mActivitiesResponse.title.length());
            }
            activitiesContentEt.setText(mActivitiesResponse.content);
            ImageLoader.getInstance().displayImage(mActivitiesResponse.cover, coverImg, OptionsUtil.promote_img);
            // Switches the cover button to its edit look, because an existing activity already has
            // a cover.
            setCover();
            startTime = mActivitiesResponse.start_time;
            endTime = mActivitiesResponse.end_time;
            String startTimeString = TimeUtil.getGMT8TimeFormat(mActivitiesResponse.start_time, TimeUtil.DEFAULT_DATE_FORMAT2);
            String endTimeString = TimeUtil.getGMT8TimeFormat(mActivitiesResponse.end_time, TimeUtil.DEFAULT_DATE_FORMAT2);
            startTimeTv.setText(startTimeString);
            endTimeTv.setText(endTimeString);

            // For example, latest_time 0 leaves lastTime at -1 and the row empty, while any other
            // value is stored and shown in the same format as start and end.
            if (mActivitiesResponse.latest_time != 0) {//最晚报名签到时间,0为不限制,不为0,需要展示时间
                lastTime = mActivitiesResponse.latest_time;
                String latestTimeString = TimeUtil.getGMT8TimeFormat(mActivitiesResponse.latest_time, TimeUtil.DEFAULT_DATE_FORMAT2);
                lastTimeTv.setText(latestTimeString);
            }
            if (mActivitiesResponse.is_online == 1) {
                onlineRb.setChecked(true);
                activityAddressLayout.setVisibility(View.GONE);
            } else {
                offlineRb.setChecked(true);
                activityAddressLayout.setVisibility(View.VISIBLE);
                LocationBean mLocationBean = mActivitiesResponse.location;
                if (mLocationBean != null) {
                    // The address label is the plain join of address and address_detail;
                    // checkSaveButtonEnable later reads this text to decide whether an offline
                    // address is present.
                    activityAddressTv.setText(mLocationBean.address + mLocationBean.address_detail);
                }
            }
            is_online = mActivitiesResponse.is_online;//内部数据赋值

            if (mActivitiesResponse.goods_id == 0) {
                booklistShowLayout.setVisibility(View.GONE);
            } else {
                booklistShowLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mActivitiesResponse.goods_thumb, boolistImg, OptionsUtil.promote_img);
                boolistContent.setText(mActivitiesResponse.goods_name);
            }
            // The current time is in seconds, to match the server fields. An activity with
            // start_time 100 and end_time 500 counts as started when current is 300, but not when
            // current is exactly 100 or 500, because both tests are strict.
            long current = TimeUtil.getCurrentTime().getTime() / 1000;
            if (mActivitiesResponse.end_time > current && mActivitiesResponse.start_time < current) {//活动已经开始,开始时间不能修改
                editActivtiesIsStart = true;
                startTimeLayout.setEnabled(false);
                startTimeTv.setTextColor(getResources().getColor(R.color.txt_gray_cccccc));
            }
            // The setText and setChecked calls above can fire the bindEvent listeners, which set
            // isChange and may enable the save button; these two lines put the screen back into
            // its unchanged state after loading.
            isChange = false;
            nbv.setRightEnabled(false);
        }
    }

    @Override
    public void bindEvent() {
        // The save button starts disabled and is enabled only by checkSaveButtonEnable.
        nbv.setRightEnabled(false);
        setRightTilteListener();
        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAnimFinish();
            }
        });

        //活动名字
        activitiesNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The name counts as filled once it has at least one character; the submit later
                // trims it, so spaces alone still enable the button.
                isNameSelected = charSequence.length() != 0;
                checkSaveButtonEnable();
            }
        });

        //活动内容
        activitiesContentEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isContentSelected = charSequence.length() != 0;
                checkSaveButtonEnable();
            }
        });

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to online hides the address row and no longer requires an address;
                // offline shows it again, and the check re-reads its current text.
                if (R.id.online_rb == checkedId) {
                    activityAddressLayout.setVisibility(View.GONE);
                    is_online = 1;
                } else if (R.id.offline_rb == checkedId) {
                    activityAddressLayout.setVisibility(View.VISIBLE);
                    is_online = 0;
                }
                checkSaveButtonEnable();
            }
        });
    }

    /**
     * The right-hand navigation button is the submit button; it sends the trimmed name and content
     * together with all shared fields to the presenter.
     */
    private void setRightTilteListener() {
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager_type.equals("it_create")) {
                    presenter.createAcitivies(activitiesNameEt.getText().toString().trim(), activitiesContentEt.getText().toString().trim(), coverImgPath,
                            is_online, startTime, endTime, lastTime, poi, address, detailedAddress, goods_id);
                } else if (pager_type.equals("it_Edit")) {
                    // The start-time row is locked for a running activity, so -1 is sent in place
                    // of a start time; this overwrites the field, so a later submit also sends -1.
                    if (editActivtiesIsStart) {
                        startTime = -1;
                    }
                    presenter.editAcitivies(mActivitiesResponse.activity_id + "", activitiesNameEt.getText().toString().trim(), activitiesContentEt.getText().toString().trim(), coverImgPath,
                            is_online, startTime, endTime, lastTime, poi, address, detailedAddress, goods_id);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1003 is the request code used for the book-list screen in onClick; RESULT_OK is the only
        // result code acted on.
        if (requestCode == 1003) {//书单
            switch (resultCode) {
                case RESULT_OK:
                    if (data != null) {
                        BookBean mBookBean = (BookBean) data.getSerializableExtra("data_key");
                        // A null bean clears the selection, hiding the book row and resetting
                        // goods_id to -1.
                        if (mBookBean == null) {
                            booklistShowLayout.setVisibility(View.GONE);
                            goods_id = -1;
                        } else {
                            goods_id = mBookBean.goods_id;
                            booklistShowLayout.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(mBookBean.goods_thumb, boolistImg, OptionsUtil.promote_img);
                            boolistContent.setText(mBookBean.goods_name);
                        }
                        checkSaveButtonEnable();
                    }
            }
        }

        // 1000 is the request code used for the address screen in onClick; the label and flag
        // change only when an address string comes back.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {//读取地址的回调
            poi = data.getParcelableExtra("position_address");
            address = data.getStringExtra("location_addrss");
            detailedAddress = data.getStringExtra("detailed_address");//详细地址
            if (address != null) {
                activityAddressTv.setText(address + detailedAddress);
                isAddrssSelected = true;
                checkSaveButtonEnable();
            }
        }
    }


    @OnClick({R.id.booklist_layout, R.id.cover_layout, R.id.start_time_layout, R.id.end_time_layout, R.id.last_time_layout, R.id.activity_address_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.booklist_layout://书单
                Bundle bookBundle = new Bundle();
                bookBundle.putBoolean("isSelect", true);
                bookBundle.putBoolean("isDelete", false);
                bookBundle.putBoolean("is_sign_select", true);
                // The result returns through onActivityResult under request code 1003.
                turnToActForResult(SelectBookActivity.class, bookBundle, 1003);
                break;
            case R.id.cover_layout://活动封面
                selectPhone();
                break;
            case R.id.start_time_layout://活动开始时间
                selectStartAndEndTime(1);
                break;
            case R.id.end_time_layout://活动结束时间
                selectStartAndEndTime(2);
                break;
            case R.id.last_time_layout://最晚报名时间
                selectStartAndEndTime(3);
                break;
            case R.id.activity_address_layout://线下活动地点
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_save_adderss", false);
                // The result returns through onActivityResult under request code 1000.
                turnToActForResult(AddressActivity.class, bundle, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * type 1 is the start time, 2 the end time and 3 the latest sign-up time. By default the range
     * runs from one hour after now to 100 days later: with now at 1,000,000 s, min is 1,003,600
     * and max is 1,003,600 + 8,640,000 = 9,643,600.
     */
    private void selectStartAndEndTime(int type) {
        long mMin_time = System.currentTimeMillis() / 1000 + 60 * 60;
        long mMax_time = mMin_time + 100 * 24 * 60 * 60;
        switch (type) {
            case 1://开始时间
                break;
            case 2://结束时间
                if (startTime != -1) {
                    // The end time must be at least one hour after the chosen start: with
                    // startTime 2,000,000 the range is 2,003,600 to 10,643,600.
                    mMin_time = startTime + 60 * 60;
                    mMax_time = mMin_time + 100 * 24 * 60 * 60;
                }
                break;
            case 3://最晚报名时间
                // The latest sign-up time must fall between start and end, so both must be chosen
                // first; otherwise a toast is shown and no dialog opens.
                if (startTime == -1 || endTime == -1) {
                    ToastUtils.showShort("请先选择开始和结束时间");
                    return;
                } else {
                    mMin_time = startTime;
                    mMax_time = endTime;
                }
                break;
        }
        // The day list is built from the same bounds passed to the builder below, so the listed
        // days and the min and max limits match.
        ArrayList<String> mDaysList = TimeUtil.getDateStringsBetweenTwoDate(new Date(mMin_time * 1000), new Date(mMax_time * 1000), TimeUtil.DEFAULT_DATE_FORMAT_WEEK);
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        // timeLong is stored in the same seconds field that the bounds above are built from; only
        // the start and end picks set the flags that create mode needs.
        builder.setOnTimeSelectedListener((timeLong, time) -> {
            if (type == 1) {
                isStartTimeSelected = true;
                startTime = timeLong;
                startTimeTv.setText(time);
            } else if (type == 2) {
                isEndTimeSelected = true;
                endTime = timeLong;
                endTimeTv.setText(time);
            } else if (type == 3) {
                lastTime = timeLong;
                lastTimeTv.setText(time);
            }
            checkSaveButtonEnable();
        });
        builder.setDays(mDaysList);
        builder.setMaxTime(mMax_time);
        builder.setMinTime(mMin_time);
        DatePickerDialog mDatePickerDialog = builder.create();
        mDatePickerDialog.show();
    }

    private void selectPhone() {
        PhotoFrgDialog dialog = new PhotoFrgDialog();
        // The crop ratio is 750 by 375, so covers are cropped at 2:1.
        dialog.setAspectX_Y(750, 375);
        dialog.setGetPicOk(new PhotoFrgDialog.GetPicPath() {
            @Override
            public void onGetPicOk(String path) {
                isCoverSelected = true;
                checkSaveButtonEnable();
                coverImgPath = path;
                // The picked path is a local file, so it gets the file scheme before being shown
                // by ImageLoader.
                ImageLoader.getInstance().displayImage("file://" + coverImgPath, coverImg, OptionsUtil.promote_img);
                setCover();
            }
        });
        dialog.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
    }

    /**
     * Shows the overlay and changes the add-cover icon and label to their edit-poster state; both
     * a loaded cover and a newly picked one use it.
     */
    private void setCover() {
        coverView.setVisibility(View.VISIBLE);
        addCoverImg.setImageResource(R.mipmap.circle_activities_photo_2);
        addCoverTv.setText("编辑海报");
        addCoverTv.setTextColor(mContext.getResources().getColor(R.color.txt_white));
    }


    /**
     * 设置保存可点击按钮是否可用
     */
    public void checkSaveButtonEnable() {
        // When offline, the address counts as present only if the shown label has text after
        // trimming; that label is filled by initEditData or the address result.
        if (is_online == 1) {
            isAddrssSelected = true;
        } else if (is_online == 0) {
            String addressText = activityAddressTv.getText().toString().trim();
            if (addressText == null || addressText.equals("")) {
                isAddrssSelected = false;
            } else {
                isAddrssSelected = true;
            }
        }

        // Create mode needs name, content, cover, start time, end time and address (when offline).
        // Edit mode needs only name, content and address, because the other values come from the
        // existing activity.
        if (pager_type.equals("it_create")) {
            nbv.setRightEnabled(isNameSelected && isContentSelected && isCoverSelected && isStartTimeSelected && isEndTimeSelected && isAddrssSelected);
        } else if (pager_type.equals("it_Edit")) {
            nbv.setRightEnabled(isNameSelected && isContentSelected && isAddrssSelected);
        }

        // Every check also marks the edit screen as changed, so any input event counts as a
        // change.
        setChange();
    }

    @Override
    public void createAcitiviesSuccess() {
        // Posts the event before closing so the previous screen can react to the new activity.
        EventBus.getDefault().post(new CreateActivitiesSuccessEvent());//通知上个页面发布成功
        ToastUtils.showShort("发布活动成功");
        myAnimFinish();
    }

    @Override
    public void createAcitiviesFail() {

    }

    @Override
    public void editAcitiviesSuccess() {
        // Clears the inherited change flag before closing, so the saved edits no longer count as
        // pending changes.
        isChange = false;
        EventBus.getDefault().post(new EditActivitiesSuccessEvent());//通知上个页面编辑成功
        ToastUtils.showShort("编辑活动成功");
        myAnimFinish();
    }

    @Override
    public void editAcitiviesFail() {

    }

    @Override
    public void getActivitiesInfoSuccess(ActivitiesResponse result) {
        initEditData(result);
    }

    @Override
    public void getActivitiesInfoFail() {

    }
}
