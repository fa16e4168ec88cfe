/*
 * Drives one form that creates a class or edits an existing one, with the mode taken from the
 * it_pager_type extra read in initData. Text watchers, the channel and cover pickers and the
 * booklist result update shared fields and flags, then call checkSaveButtonEnable to toggle the
 * title bar's right button. That button sends the collected values to the presenter's createClass
 * or editClass. The presenter answers through the success and fail callbacks; success posts an
 * EventBus event and closes the screen. In edit mode, initData first shows the passed ClassBean
 * and then asks the presenter for the full details.
 */
package com.zalverio.store.ui.circle;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.circle.ChannelBean;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.ChannelHelper;
import com.zalverio.store.eventbusbean.CreateClassSuccessEvent;
import com.zalverio.store.eventbusbean.EditClassSuccessEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.circle.contract.CreateClassContract;
import com.zalverio.store.ui.circle.presenter.CreateClassPresenterImpl;
import com.zalverio.store.utils.ExceptionUtil;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.InnerEditText;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.MyChannleDialog;
import com.zalverio.store.widget.dialog.PhotoFrgDialog;
import com.zalverio.store.widget.dialog.SelectChannelDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级——创建/编辑班级
 * "it_pager_type" 为 "it_create"（创建）或 "it_Edit"（编辑，"ClassBean" 为要编辑的班级）
 */
public class CreateAndEditClassActivity extends BaseEditBackActivity<CreateClassContract.Presenter> implements CreateClassContract.View {
	@BindView(R.id.nbv)
	NavigationBarView nbv;
	@BindView(R.id.class_name_et)
	EditText classNameEt;
	@BindView(R.id.class_content_et)
	InnerEditText classContentEt;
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
	TextView teacherContentTv;
	@BindView(R.id.cover_layout)
	CardView coverLayout;
	@BindView(R.id.channel_layout)
	LinearLayout channelLayout;
	@BindView(R.id.booklist_layout)
	LinearLayout booklistLayout;
	@BindView(R.id.boolist_img)
	ImageView boolistImg;
	@BindView(R.id.boolist_content)
	TextView boolistContent;
	@BindView(R.id.booklist_show_layout)
	LinearLayout booklistShowLayout;
	@BindView(R.id.cover_view)
	View coverview;
	@BindView(R.id.add_cover_img)
	ImageView addCoverImg;
	@BindView(R.id.add_cover_tv)
	TextView addCoverTv;

	/**
	 * Every mode check compares this with it_create or it_Edit; a value matching neither leaves
	 * the save button disabled and the right button without effect.
	 */
	private String pager_type;

	ClassBean mClassBean;

	/**
	 * 弹框记录位置，下次打开能够记住上次选择
	 */
	public int sign_position = -1;

	/**
	 * Each flag records whether one required input is present. The name and content flags follow
	 * the text fields; the channel and cover flags become true once a picker returns and are never
	 * reset.
	 */
	private boolean isNameSelected, isChanngleSelected, isContentSelected, isCoverSelected;

	/**
	 * channel_id stays -1 when a typed channel name is used instead of a preset from the dialog.
	 */
	private String channel_name = null;
	private int channel_id = -1;
	/**
	 * 选择的书单 id，没有选择时为 null
	 */
	private String booklist_id = null;
	/**
	 * Local file path from the photo dialog; null until a cover is picked, even in edit mode,
	 * where the existing cover is only displayed.
	 */
	private String coverImgPath;

	@Override
	public int onSetLayoutId() {
		return R.layout.act_createandeditclass;
	}

	@Override
	public void onBackPressed() {
		myAnimFinish();
	}

	@Override
	public CreateClassContract.Presenter onSetPresent() {
		return new CreateClassPresenterImpl(this);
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
		classNameEt.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Empty text clears the flag, so deleting the whole name disables saving again.
				isNameSelected = charSequence.length() != 0;
				checkSaveButtonEnable();
			}
		});
		classContentEt.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				isContentSelected = charSequence.length() != 0;
				checkSaveButtonEnable();
			}
		});
	}

	/**
	 * 保存：按 pager_type 创建或编辑班级
	 */
	private void setRightTilteListener() {
		nbv.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = classNameEt.getText().toString().trim();
				String desc = classContentEt.getText().toString().trim();
				if (pager_type.equals("it_create")) {
					// In create mode the current promoter's user_id is sent as the class master.
					int master_id = ZalveRioApplication.getPromoterResponse().user_id;
					presenter.createClass(name, desc, coverImgPath, channel_id, channel_name, booklist_id, master_id);
				} else if (pager_type.equals("it_Edit")) {
					// Edit sends the class_id of the ClassBean passed in; coverImgPath is null
					// here when no new cover was picked.
					presenter.editClass(mClassBean.class_id, name, desc, coverImgPath, channel_id, channel_name, booklist_id);
				}
			}
		});
	}

	/**
	 * 创建时名称、简介、阶段、封面都要有才能保存；编辑时名称和简介不为空即可
	 */
	public void checkSaveButtonEnable() {
		if (pager_type.equals("it_create")) {
			// Example: in create mode with name, content and channel filled but no cover, this is
			// false; picking a cover calls this method again and enables the button.
			nbv.setRightEnabled(isNameSelected && isContentSelected && isChanngleSelected && isCoverSelected);
		} else if (pager_type.equals("it_Edit")) {
			nbv.setRightEnabled(isNameSelected && isContentSelected);
		}
		// Runs after every input change, so in edit mode any change marks isChange.
		setChange();
	}

	@Override
	public void initData() {
		nbv.setRightEnabled(false);
		// Must be set before any watcher or picker callback runs, since all of them read
		// pager_type.
		pager_type = getIntent().getStringExtra("it_pager_type");

		// User data is read inside try, so a failure goes to ExceptionUtil and the rest of
		// initData still runs.
		try {
			setTeacherView(ZalveRioApplication.getUser().user_name, ZalveRioApplication.getUser().getPromoter_desc() + "");
		} catch (Exception e) {
			ExceptionUtil.handleException(e);
		}

		if (pager_type.equals("it_create")) {
			nbv.setmCenterText("创建班级");
		} else if (pager_type.equals("it_Edit")) {
			nbv.setmCenterText("编辑班级信息");
			mClassBean = (ClassBean) getIntent().getSerializableExtra("ClassBean");
			if (mClassBean != null) {
				// 先显示列表中已有的信息，再取详情
				showClassInfo(mClassBean);
				presenter.getClassDescInfo(mClassBean.class_id);
			}
		}
	}

	private void setChange() {
		if (pager_type.equals("it_Edit")) {
			isChange = true;
		}
	}

	private void showClassInfo(ClassBean result) {
		// Fields are overwritten only when the bean has a value, so a detail response missing a
		// field keeps what the list bean showed; the booklist is the exception and is cleared when
		// absent.
		if (result.name != null) {
			// setText on the two EditTexts fires their watchers, which in edit mode set isChange
			// through checkSaveButtonEnable; that is why isChange is reset after these calls.
			classNameEt.setText(result.name);
			classNameEt.setSelection(result.name.length());
		}
		if (result.cover != null) {
			ImageLoader.getInstance().displayImage(result.cover, coverImg, OptionsUtil.promote_img);
			// A loaded cover switches the overlay to its edit look but leaves isCoverSelected
			// false.
			setClassCover();
		}
		if (result.channel_name != null) {
			channgleTv.setText(result.channel_name);
		}
		if (result.class_desc != null) {
			classContentEt.setText(result.class_desc);
		}
		showBooklist(result.booklist);
		// 加载的数据不算修改；名称和简介都有时即可保存
		isChange = false;
	}

	private void setTeacherView(String teacher_name, String teacher_desc) {
		//班主任
		teacherTv.setText("" + teacher_name);
		teacherContentTv.setText("" + teacher_desc);
	}

	@Override
	public void getClassDescInfoSuccess(ClassBean data) {
		// A null detail leaves the form as it was filled from the list bean.
		if (data != null) {
			showClassInfo(data);
		}
	}

	@Override
	public void getClassDescInfoFail() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1003：选择书单
		if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
			// Request code 1003 matches the one used in onClick for the booklist row; a missing
			// data_key extra hides the shown booklist and clears its id.
			showBooklist((BooklistResponse.Booklist) data.getSerializableExtra("data_key"));
			// Rechecking here also runs setChange, so picking a booklist counts as an edit.
			checkSaveButtonEnable();
		}
	}

	private void showBooklist(BooklistResponse.Booklist booklist) {
		// With no booklist, booklist_id is reset to null, so saving sends no booklist.
		if (booklist == null) {
			booklistShowLayout.setVisibility(View.GONE);
			booklist_id = null;
		} else {
			booklist_id = booklist.getId();
			booklistShowLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(booklist.getPic(), boolistImg, OptionsUtil.promote_img);
			boolistContent.setText(booklist.getName());
		}
	}

	@OnClick({R.id.cover_layout, R.id.channel_layout, R.id.booklist_layout})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cover_layout://班级封面
				selectPhone();
				break;
			case R.id.channel_layout://班级阶段
				selectChannel();
				break;
			case R.id.booklist_layout://班级书单
				turnToActForResult(ClassSelectBookListActivity.class, 1003);
				break;
		}
	}

	/**
	 * 选择班级阶段
	 */
	private void selectChannel() {
		// Passing sign_position lets the dialog preselect the entry chosen last time; -1 means
		// none yet.
		final ChannelHelper mChannelHelper = new ChannelHelper(mContext, presenter.getCompositeSubscription(), sign_position);
		mChannelHelper.selectChannel(new MyChannleDialog.OnButtonClickClick() {
			@Override
			public void onClickRight(String strSign) {
				// A blank string is ignored; a typed name replaces any preset by resetting
				// channel_id to -1.
				if (strSign != null && !strSign.equals("")) {
					channel_name = strSign + "";
					channel_id = -1;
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
				if (mChanngleBean != null) {
					channgleTv.setText(mChanngleBean.getChannel_name() + "");
					channel_id = mChanngleBean.channel_id;
					channel_name = mChanngleBean.getChannel_name() + "";
				}
				// Stored for the next selectChannel call, where it preselects this entry.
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
		// 2:1 的封面
		dialog.setAspectX_Y(750, 375);
		dialog.setGetPicOk(new PhotoFrgDialog.GetPicPath() {
			@Override
			public void onGetPicOk(String path) {
				isCoverSelected = true;
				coverImgPath = path;
				ImageLoader.getInstance().displayImage("file://" + coverImgPath, coverImg, OptionsUtil.promote_img);
				setClassCover();
				checkSaveButtonEnable();
			}
		});
		dialog.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
	}

	/**
	 * 设置班级封面
	 */
	private void setClassCover() {
		// Reveals the cover_view overlay and switches the add-cover icon and label to their edit
		// state, with white text over the image.
		coverview.setVisibility(View.VISIBLE);
		addCoverImg.setImageResource(R.mipmap.circle_activities_photo_2);
		addCoverTv.setText("编辑班级封面");
		addCoverTv.setTextColor(mContext.getResources().getColor(R.color.txt_white));
	}

	@Override
	public void createClassSuccess() {
		// Other screens learn of the new class through this event before the activity closes.
		EventBus.getDefault().post(new CreateClassSuccessEvent());
		ToastUtils.showShort("创建班级成功");
		myAnimFinish();
	}

	@Override
	public void createClassFail() {

	}

	@Override
	public void editClassSuccess() {
		// Cleared before finishing, because the edited form has just been saved.
		isChange = false;
		EventBus.getDefault().post(new EditClassSuccessEvent());
		ToastUtils.showShort("编辑班级成功");
		myAnimFinish();
	}

	@Override
	public void editClassFail() {

	}
}
