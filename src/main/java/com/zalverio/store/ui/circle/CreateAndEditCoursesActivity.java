/*
 * Lets the user create a course or edit an existing one; the intent extra it_pager_type selects
 * the mode, it_create or it_Edit. Each input (name, description, cover, channel, start and end
 * time, optional book) updates a state field and then calls checkSaveButtonEnable, which turns the
 * right title button on or off. Tapping that button passes the collected values to the presenter's
 * createCourse or editCourse, and the presenter answers through the success and fail callbacks. In
 * edit mode initData first asks the presenter for the course, and getCoursesInfoSuccess fills the
 * form. A success posts an EventBus event and closes the screen.
 */
package com.zalverio.store.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.circle.BookBean;
import com.base.basesdk.data.response.circle.ChannelBean;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.ChannelHelper;
import com.zalverio.store.eventbusbean.CreateCourseSuccessEvent;
import com.zalverio.store.eventbusbean.EditCourseSuccessEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.circle.contract.CreateAndEditCoursesContract;
import com.zalverio.store.ui.circle.presenter.CreateAndEditCoursesPresenterImpl;
import com.zalverio.store.utils.ExceptionUtil;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.InnerEditText;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.MyChannleDialog;
import com.zalverio.store.widget.dialog.PhotoFrgDialog;
import com.zalverio.store.widget.dialog.SelectChannelDialog;
import com.zalverio.store.widget.tloopview.dialog.DatePickerDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CreateAndEditCoursesActivity extends BaseEditBackActivity<CreateAndEditCoursesContract.Presenter> implements CreateAndEditCoursesContract.View {
	@BindView(R.id.nbv)
	NavigationBarView nbv;
	@BindView(R.id.courses_name_et)
	EditText coursesNameEt;
	@BindView(R.id.courses_content_et)
	InnerEditText coursesContentEt;
	@BindView(R.id.cover_img)
	ImageView coverImg;
	@BindView(R.id.channgle_tv)
	TextView channgleTv;
	@BindView(R.id.booklist_tv)
	TextView booklistTv;
	@BindView(R.id.booklist_tv2)
	TextView booklistTv2;
	@BindView(R.id.teacher_tv)
	TextView teacherTv;
	@BindView(R.id.teacher_content_tv)
	TextView teacherDescTv;
	@BindView(R.id.cover_layout)
	CardView coverLayout;
	@BindView(R.id.channel_layout)
	LinearLayout channelLayout;
	@BindView(R.id.boolist_img)
	ImageView boolistImg;
	@BindView(R.id.boolist_content)
	TextView boolistContent;
	@BindView(R.id.booklist_show_layout)
	LinearLayout booklistShowLayout;
	@BindView(R.id.cover_view)
	View coverView;
	@BindView(R.id.add_cover_img)
	ImageView addCoverImg;
	@BindView(R.id.add_cover_tv)
	TextView addCoverTv;
	@BindView(R.id.textView7)
	TextView textView7;
	@BindView(R.id.live_type)
	TextView liveType;
	@BindView(R.id.start_time_tv)
	TextView startTimeTv;
	@BindView(R.id.end_time_tv)
	TextView endTimeTv;
	@BindView(R.id.courseware_tv)
	TextView coursewareTv;
	@BindView(R.id.start_time_layout)
	LinearLayout startTimeLayout;
	@BindView(R.id.end_time_layout)
	LinearLayout endTimeLayout;
	@BindView(R.id.courseware_layout)
	LinearLayout coursewareLayout;
	@BindView(R.id.booklist_layout)
	LinearLayout booklistLayout;
	@BindView(R.id.more_img)
	ImageView moreImg;
	/**
	 * Read from the intent in initData. Any value other than it_create or it_Edit matches no
	 * branch, so the title, the button state and the save click all do nothing.
	 */
	private String pager_type;

	/**
	 * Set only in edit mode. Its course_id is used both to load the course and to save it.
	 */
	CoursesBean mCoursesBean;

	public int sign_position = -1;//弹框记录位置，下次打开能够记住上次选择

	/**
	 * Times are in seconds, as selectStartAndEndTime shows by dividing by 1000 for its bounds and
	 * multiplying by 1000 for Date. A value of -1 means not chosen yet.
	 */
	private long startTime = -1;
	private long endTime = -1;
	/**
	 * Each flag records whether one input holds a value. Create mode needs all six before saving;
	 * edit mode needs only the name and content flags.
	 */
	private boolean isNameSelected, isChanngleSelected, isContentSelected, isCoverSelected, isStartTimeSelected, isEndTimeSelected;

	private String channel_name = null;
	/**
	 * goods_id and channel_id use -1 for no book and no channel id. live_type and
	 * courseware_format are sent as they are, since nothing on this screen changes them.
	 */
	private int goods_id = -1;
	private int channel_id = -1;
	private int live_type = 1;
	private String courseware_format = "43";
	/**
	 * Local file path of a newly picked cover. It stays null in edit mode unless the user picks a
	 * new picture.
	 */
	private String coverImgPath;

	@Override
	public int onSetLayoutId() {
		return R.layout.act_createandeditcourses;
	}

	@Override
	public void onBackPressed() {
		// The back key goes through the same animated finish as the left title button.
		myAnimFinish();
	}

	@Override
	public CreateAndEditCoursesContract.Presenter onSetPresent() {
		return new CreateAndEditCoursesPresenterImpl(this);
	}

	@Override
	protected String setMobClickPagerName() {
		return null;
	}

	@Override
	public void bindEvent() {
		setRightTilteListener();
		nbv.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myAnimFinish();
			}
		});
		coursesNameEt.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				isNameSelected = charSequence.length() != 0;
				checkSaveButtonEnable();
			}
		});
		coursesContentEt.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				isContentSelected = charSequence.length() != 0;
				checkSaveButtonEnable();
			}
		});
	}

	private void setRightTilteListener() {
		nbv.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lecturer id is read at tap time from the application's promoter response,
				// not from the course.
				int lecturer_id = ZalveRioApplication.getPromoterResponse().user_id;

				if (pager_type.equals("it_create")) {
					presenter.createCourse(coursesNameEt.getText().toString().trim(), coursesContentEt.getText().toString().trim(),
							coverImgPath, channel_name, channel_id, live_type, startTime, endTime, lecturer_id, goods_id, courseware_format);
				} else if (pager_type.equals("it_Edit")) {
					presenter.editCourse(mCoursesBean.course_id, coursesNameEt.getText().toString().trim(), coursesContentEt.getText().toString().trim(),
							coverImgPath, channel_name, channel_id, live_type, startTime, endTime, lecturer_id, goods_id, courseware_format);
				}
			}
		});
	}

	/**
	 * Dereferences pager_type, so initData must have set it first. Example: in create mode with
	 * only the name and content filled, the button stays disabled until the channel, cover, start
	 * and end are also chosen.
	 */
	public void checkSaveButtonEnable() {
		if (pager_type.equals("it_create")) {
			nbv.setRightEnabled(isNameSelected && isContentSelected && isChanngleSelected && isCoverSelected && isStartTimeSelected && isEndTimeSelected);
		} else if (pager_type.equals("it_Edit")) {
			nbv.setRightEnabled(isNameSelected && isContentSelected);
		}
		// In edit mode this marks the form as changed on any input, through setChange.
		setChange();
	}

	@Override
	public void initData() {
		nbv.setRightEnabled(false);
		pager_type = getIntent().getStringExtra("it_pager_type");

		if (pager_type.equals("it_create")) {
			nbv.setmCenterText("创建课程");
			try {
				setTeacherView(ZalveRioApplication.getUser().user_name, ZalveRioApplication.getUser().getPromoter_desc() + "");
			} catch (Exception e) {
				ExceptionUtil.handleException(e);
			}

		} else if (pager_type.equals("it_Edit")) {
			// The edit form starts with the name and content counted as filled, because they are
			// loaded from the course.
			isNameSelected = true;
			isContentSelected = true;
			nbv.setmCenterText("编辑课程信息");
			mCoursesBean = (CoursesBean) getIntent().getSerializableExtra("CoursesBean");
			// Without a bean nothing is loaded, and the form keeps its empty values.
			if (mCoursesBean != null) {
				presenter.getCoursesInfo(mCoursesBean.course_id);
			}
		}
	}

	private void setChange() {
		if (pager_type.equals("it_Edit")) {
			// isChange is inherited from BaseEditBackActivity, and only edit mode sets it here.
			isChange = true;
		}
	}

	@Override
	public void getCoursesInfoSuccess(CoursesBean result) {
		if (result != null) {

			if (result.title != null) {
				coursesNameEt.setText(result.title);
				// Puts the cursor after the loaded title.
				coursesNameEt.setSelection(result.title.length());
			}
			coursesContentEt.setText(result.course_desc);

			ImageLoader.getInstance().displayImage(result.cover, coverImg, OptionsUtil.promote_img);
			// Switches the cover placeholder to its edit state, while coverImgPath stays null
			// until a new picture is picked.
			setClassCover();

			//课程分类
			channgleTv.setText(result.channel_name);
			channel_name = result.channel_name;
			// A course with a custom stage has no channel id.
			if (result.channel_id != null) {
				channel_id = result.channel_id;
			}

			// The loaded times become the picker state, so the end picker's lower bound follows
			// the loaded start time.
			startTime = result.live_time.intValue();
			endTime = result.live_end_time.intValue();
			String live_time = TimeUtil.getGMT8TimeFormat(result.live_time.intValue(), TimeUtil.DEFAULT_DATE_FORMAT2);
			String live_end_time = TimeUtil.getGMT8TimeFormat(result.live_end_time.intValue(), TimeUtil.DEFAULT_DATE_FORMAT2);
			startTimeTv.setText(live_time);
			endTimeTv.setText(live_end_time);


			//书籍
			if (result.goods_name != null) {
				// A book name with no id still shows the book, while goods_id keeps its previous
				// value.
				if (result.goods_id != null) {
					goods_id = result.goods_id;
				}
				booklistShowLayout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(result.goods_thumb, boolistImg, OptionsUtil.promote_img);
				boolistContent.setText(result.goods_name);
			} else {
				booklistShowLayout.setVisibility(View.GONE);
			}


			setTeacherView(result.lecturer_name, result.lecturer_desc);
			isChange = false;
			nbv.setRightEnabled(false);
		}

	}

	private void setTeacherView(String lecturer_name, String lecturer_desc) {
		//主播
		teacherTv.setText("" + lecturer_name);
		teacherDescTv.setText("" + lecturer_desc);
		// The line count is only known after layout, so it is checked in a posted runnable.
		// Example: five lines are cut to three with an ellipsis and the arrow is shown; two lines
		// leave the arrow hidden.
		teacherDescTv.post(new Runnable() {
			@Override
			public void run() {

				//当行数大于n时，设置maxlines限制为n。 否则隐藏箭头
				int line = teacherDescTv.getLineCount();
				if (line > 3) {
					teacherDescTv.setMaxLines(3);
					teacherDescTv.setEllipsize(TextUtils.TruncateAt.END);
					moreImg.setVisibility(View.VISIBLE);
				} else {
					moreImg.setVisibility(View.GONE);
				}
			}
		});
		moreImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A rotation of 0 means collapsed. A tap expands to unlimited lines and turns the
				// arrow to -180; the next tap collapses it back to three lines.
				if (moreImg.getRotation() == 0) {
					teacherDescTv.setMaxLines(Integer.MAX_VALUE);
					moreImg.setRotation(-180);
				} else {
					teacherDescTv.setMaxLines(3);
					teacherDescTv.setEllipsize(TextUtils.TruncateAt.END);
					moreImg.setRotation(0);
				}
			}
		});
	}

	@Override
	public void getCoursesInfoFail() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1003 is the request code used when opening SelectBookActivity. A cancelled result or
		// missing data leaves the current book unchanged, while a null book clears it.
		if (requestCode == 1003) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					BookBean mBookBean = (BookBean) data.getSerializableExtra("data_key");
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
	}

	@OnClick({R.id.channel_layout, R.id.start_time_layout, R.id.end_time_layout, R.id.cover_layout, R.id.courseware_layout, 2131755311, R.id.booklist_layout})
	@Override
	public void onClick(View view) {
		// Only the cover, channel, start, end and booklist ids have cases; the other listed ids
		// reach the switch and do nothing.
		switch (view.getId()) {
			case R.id.cover_layout://课程封面
				selectPhone();
				break;

			case R.id.channel_layout://课程分类
				selectChannel();
				break;
			case R.id.start_time_layout://开始时间
				selectStartAndEndTime(true);
				break;
			case R.id.end_time_layout://结束时间
				selectStartAndEndTime(false);
				break;
			case R.id.booklist_layout:   //选择哪本书籍
				// The flags open SelectBookActivity for picking a book, and the picked book
				// returns through onActivityResult.
				Bundle bundle2 = new Bundle();
				bundle2.putBoolean("isSelect", true);
				bundle2.putBoolean("isDelete", false);
				bundle2.putBoolean("is_sign_select", true);
				turnToActForResult(SelectBookActivity.class, bundle2, 1003);
				break;
		}
	}

	/**
	 * 选择课程分类
	 */
	private void selectChannel() {
		// The helper starts from sign_position, so the dialog opens at the last choice. Two paths
		// can set the channel: a typed name through onClickRight, or a list pick through the view
		// listener.
		final ChannelHelper mChannelHelper = new ChannelHelper(mContext, presenter.getCompositeSubscription(), sign_position);
		mChannelHelper.selectChannel(new MyChannleDialog.OnButtonClickClick() {
			@Override
			public void onClickRight(String strSign) {
				// An empty or null typed name is ignored. A typed name changes only channel_name
				// and leaves channel_id as it was.
				if (strSign != null && !strSign.equals("")) {
					channel_name = strSign + "";
					channgleTv.setText(strSign + "");
					isChanngleSelected = true;
					checkSaveButtonEnable();
				}

			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectChannelDialog mBookDetailDialog = mChannelHelper.getBookDetailDialog();

				ChannelBean mChanngleBean = mBookDetailDialog.getSignData();
				// With no pick, the channel text and id stay unchanged, but the channel still
				// counts as selected below.
				if (mChanngleBean != null) {
					channgleTv.setText(mChanngleBean.getChannel_name() + "");
					channel_id = mChanngleBean.channel_id;
					channel_name = mChanngleBean.getChannel_name() + "";

				}

				// Saved so the next ChannelHelper opens at this position.
				sign_position = mBookDetailDialog.getSign_select();
				mBookDetailDialog.dismiss();
				isChanngleSelected = true;
				checkSaveButtonEnable();
			}
		});
	}

	/**
	 * 选择封面
	 */
	private void selectPhone() {
		PhotoFrgDialog dialog = new PhotoFrgDialog();
		// Asks for a 750 by 375 aspect, a 2:1 ratio.
		dialog.setAspectX_Y(750, 375);
		dialog.setGetPicOk(new PhotoFrgDialog.GetPicPath() {
			@Override
			public void onGetPicOk(String path) {
				isCoverSelected = true;
				checkSaveButtonEnable();

				coverImgPath = path;
				ImageLoader.getInstance().displayImage("file://" + coverImgPath, coverImg, OptionsUtil.promote_img);
				setClassCover();
			}
		});
		dialog.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
	}

	/**
	 * 选择开始结束时间
	 */
	private void selectStartAndEndTime(final boolean isStartTime) {
		//最早比当前（或开始）时间晚1小时，100天可选
		long mMin_time = System.currentTimeMillis() / 1000 + 60 * 60;
		// The range starts one hour (3600 s) after now and spans 100 days (8,640,000 s). Example:
		// with now at 1,000,000, min is 1,003,600 and max is 9,643,600.
		long mMax_time = mMin_time + 60 * 60 * 24 * 100;

		// The end picker starts one hour after a chosen start instead. Example: with startTime
		// 2,000,000, min is 2,003,600 and max is 10,643,600.
		if (!isStartTime && startTime != -1) {
			mMin_time = startTime + 60 * 60;
			mMax_time = mMin_time + 60 * 60 * 24 * 100;
		}

		// The bounds are in seconds, so they are multiplied by 1000 for Date.
		ArrayList<String> mDaysList = TimeUtil.getDateStringsBetweenTwoDate(new Date(mMin_time * 1000), new Date(mMax_time * 1000), TimeUtil.DEFAULT_DATE_FORMAT_WEEK);

		DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
		builder.setOnTimeSelectedListener(new DatePickerDialog.OnTimeSelectedListener() {
			@Override
			public void onTimeSelected(long timeLong, String time) {
				if (isStartTime) {
					isStartTimeSelected = true;
					startTime = timeLong;
					startTimeTv.setText(time);
				} else {
					isEndTimeSelected = true;
					endTime = timeLong;
					endTimeTv.setText(time);
				}
				checkSaveButtonEnable();
			}
		});
		builder.setDays(mDaysList);
		builder.setMaxTime(mMax_time);
		builder.setMinTime(mMin_time);
		DatePickerDialog mDatePickerDialog = builder.create();
		mDatePickerDialog.show();
	}

	/**
	 * 设置课程封面
	 */
	private void setClassCover() {
		// Used both after loading a course and after picking a picture; it shows the overlay and
		// the edit icon and text.
		coverView.setVisibility(View.VISIBLE);
		addCoverImg.setImageResource(R.mipmap.circle_activities_photo_2);
		addCoverTv.setText("编辑课程封面");
		addCoverTv.setTextColor(mContext.getResources().getColor(R.color.txt_white));
	}


	@Override
	public void createCourseSuccess() {
		// Posted on the default bus before the screen closes.
		EventBus.getDefault().post(new CreateCourseSuccessEvent());
		ToastUtils.showShort("创建课程成功");
		myAnimFinish();
	}

	@Override
	public void createCourseFail() {

	}

	@Override
	public void editCourseSuccess() {
		// Cleared before closing, because setChange set it during editing.
		isChange = false;
		EventBus.getDefault().post(new EditCourseSuccessEvent());
		ToastUtils.showShort("编辑课程成功");
		myAnimFinish();
	}

	@Override
	public void editCourseFail() {

	}
}
