/*
 * Screen for adding a first baby or editing existing babies in a horizontally snapping carousel.
 * initData loads babies through the presenter, which answers with onGetBabyNext for edit mode or
 * createNewBaby for create mode, and that sets isNewBaby. Name, birthday, sex and avatar edits
 * from adapter callbacks are written into both mBabies and mChangeBaby, keyed by position. Confirm
 * sends either the single new baby to createBaby or the whole list plus the changed entries to
 * modifyBabys. A successful save stores the baby as current and moves to RFCMainActivity.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.ui.readfamlily_client.adapter.BabyAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.ChooseBabyContract;
import com.zalverio.store.ui.readfamlily_client.dialog.AndroidTimeLoopDialog;
import com.zalverio.store.ui.readfamlily_client.presenter.ChooseBabyPresenterImpl;
import com.zalverio.store.ui.readfamlily_client.view.MySnapHelper;
import com.zalverio.store.ui.recommendreading.adapter.IndicatorHelper;
import com.zalverio.store.widget.NavigationBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseBabyActivity extends UBaseActivity<ChooseBabyContract.Presenter> implements ChooseBabyContract.View {


	@BindView(R.id.rv)
	RecyclerView recyclerView;
	@BindView(R.id.btn_confirm)
	View btn_confirm;

	@BindView(R.id.indicator)
	LinearLayout indicator;

	@BindView(R.id.nbv)
	NavigationBarView nbv;

	/**
	 * Used by the RecyclerView for snapping and also passed to IndicatorHelper, so the page
	 * indicator can follow the snapped item.
	 */
	private MySnapHelper snapHelper;


	private BabyAdapter adapter;

	//更改名称、生日、性别、
	private SparseArray<Baby> mChangeBaby = new SparseArray<>();
	/**
	 * List handed to the adapter in initData; it is changed in place and then followed by notify
	 * calls, so its positions match the adapter's.
	 */
	private ArrayList<Baby> mBabies;
	/**
	 * True after createNewBaby and false after onGetBabyNext; it decides the confirm action and
	 * whether edits re-check the confirm button's enabled state.
	 */
	private boolean isNewBaby;

	@Override
	public int onSetLayoutId() {
		return R.layout.rfc_choose_baby;
	}

	@Override
	protected String setMobClickPagerName() {
		return null;
	}

	@Override
	public ChooseBabyContract.Presenter onSetPresent() {
		return new ChooseBabyPresenterImpl(this);
	}

	@Override
	public void initData() {
		// Kept invisible until the presenter reports either existing babies or create mode, so
		// confirm cannot be pressed before data exists.
		btn_confirm.setVisibility(View.INVISIBLE);
		mBabies = new ArrayList<>();
		adapter = new BabyAdapter(mContext, mBabies, mContext);
		recyclerView.setAdapter(adapter);
		LinearLayoutManager layout = new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false);
		// Layout stacks from the end, so onGetBabyNext later scrolls back to position 0 to show
		// the first baby.
		layout.setStackFromEnd(true);
		recyclerView.setLayoutManager(layout);
		snapHelper = new MySnapHelper();
		snapHelper.attachToRecyclerView(recyclerView);

		if (checkHttp()) {
			presenter.getBabys();
		} else {
			showOverLay("error");
		}
	}

	/**
	 * Set when an avatar tap starts the picker, read again in onActivityResult and
	 * onPostAvatarsNext, and reset to -1 and null after a successful upload.
	 */
	private int mCurrentPos;
	private Baby mCurrentBaby;

	@Override
	public void bindEvent() {
		adapter.setChangeClick(new BabyAdapter.ChangeClick() {
			@Override
			public void onClick(final int pos, Baby baby, View view) {
				mCurrentBaby = baby;
				mCurrentPos = pos;

				final Intent intent = new Intent(mContext, PicSelectorActivity2.class);
				// The tapped view's size is passed as the crop aspect, so the picked image matches
				// the avatar area's proportions.
				intent.putExtra("aspectX", view.getWidth());
				intent.putExtra("aspectY", view.getHeight());
				// Request code 1022 is what onActivityResult checks before reading the picked
				// paths.
				startActivityForResult(intent, 1022);
				mContext.overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);

			}

			@Override
			public void onClickTimeChange(final int pos, final Baby baby) {
				new AndroidTimeLoopDialog(mContext).builder().setCancelable(false)
					.setTitle("选择宝宝生日")
					.setInitatialDate(baby.getBirthday())
					.setPositiveButton("确定", new AndroidTimeLoopDialog.OnClickListener() {
						@Override
						public void onPositiveClick(String currentItemValue) {
							// In create mode the birthday has just been chosen, so only the name
							// decides whether confirm is enabled, e.g. an empty name keeps it
							// disabled.
							if (isNewBaby) {
								String name = baby.getName();
								if (!TextUtils.isEmpty(name)) {
									btn_confirm.setEnabled(true);
								} else {
									btn_confirm.setEnabled(false);
								}
							}
							baby.setBirthday(currentItemValue);
							// The entry is recorded under its position in mChangeBaby, and a later
							// edit at the same position replaces it.
							mChangeBaby.put(pos, baby);
							mBabies.set(pos, baby);
							adapter.notifyItemChanged(pos);
						}
					})
					.setNegativeButton("取消", null)
					.show();
			}

			@Override
			public void onClickSexChange(int pos, Baby baby, boolean man) {
				Baby oldBaby = mChangeBaby.get(pos);
				// Sex is stored as the literal strings "男" or "女", the same values createNewBaby
				// uses for its default.
				baby.setSex(man ? "男" : "女");
				mChangeBaby.put(pos, baby);
				mBabies.set(pos, baby);
				adapter.notifyItemChanged(pos);
			}
		});

		adapter.setTextChangeClick(new BabyAdapter.TextChangeClick() {
			@Override
			public void afterTextChanged(int pos, Baby baby, Editable s) {
				if (s != null) {
					if (isNewBaby) {
						// The trimmed length is used only for the check, e.g. "  " counts as empty
						// and disables confirm, yet the untrimmed text is still stored as the
						// name.
						int length = s.toString().trim().length();
						if (length > 0 && !TextUtils.isEmpty(baby.getBirthday())) {
							btn_confirm.setEnabled(true);
						} else {
							btn_confirm.setEnabled(false);
						}
						baby.setName(s.toString());
						mChangeBaby.put(pos, baby);
						mBabies.set(pos, baby);
					} else {
						baby.setName(s.toString());
						mChangeBaby.put(pos, baby);
						mBabies.set(pos, baby);
					}

				}
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In create mode the only entry is at position 0, and confirm is enabled only
				// after a name or birthday callback has put that entry into mChangeBaby.
				if (isNewBaby) {
					int size = mChangeBaby.size();
					Baby baby = mChangeBaby.get(0);
					presenter.createBaby(baby);
				} else {
					// The presenter gets the full list and the position-keyed changes, so it can
					// tell edited babies from untouched ones.
					presenter.modifyBabys(mBabies, mChangeBaby);
				}
			}
		});

		setOnRetryCallback(new OverLayout.OnRetryCallback() {
			@Override
			public void OnRetry() {
				if (checkHttp()) {
					presenter.getBabys();
				} else {
					showOverLay("error");
				}
			}
		});
	}



	@Override
	public void onGetBabyError() {
		showOverLay("error");
	}

	@Override
	public void createNewBaby() {
		// Create mode starts with confirm disabled, so both a name and a birthday must be filled
		// in before it enables. The blank baby defaults to "男".
		showOverLay("content");
		btn_confirm.setEnabled(false);
		recyclerView.setVisibility(View.VISIBLE);
		Baby baby = new Baby();
		baby.setSex("男");
		mBabies.add(baby);
		isNewBaby = true;
		nbv.setmCenterText("添加宝宝信息");
		adapter.setChangeBtnName(isNewBaby);
		adapter.notifyDataSetChanged();
		btn_confirm.setVisibility(View.VISIBLE);
	}


	@Override
	public void onGetBabyNext(List<Baby> babies) {
		nbv.setmCenterText("我的宝宝");
		btn_confirm.setVisibility(View.VISIBLE);
		showOverLay("content");
		btn_confirm.setEnabled(true);
		recyclerView.setVisibility(View.VISIBLE);
		// Appends to the existing list, so entries already present stay ahead of the newly loaded
		// ones.
		mBabies.addAll(babies);
		isNewBaby = false;
		adapter.setChangeBtnName(isNewBaby);
		adapter.notifyDataSetChanged();

		recyclerView.getLayoutManager().scrollToPosition(0);
		// The page indicator is built only when there are at least two babies to page between.
		if (mBabies.size() > 1) {
			new IndicatorHelper().initIndicator(mContext, indicator, recyclerView, snapHelper, mBabies.size());
		}
	}

	@Override
	public void onModifyNext(Baby baby) {
		ZalveRioApplication.setCurrentBaby(baby);
		User user = ZalveRioApplication.getUser();
		// parseInt throws NumberFormatException if user_id is not numeric, and in that case the
		// navigation below never happens.
		int userId = Integer.parseInt(user.user_id);
		ZalveRioApplication.setUserId(userId);
		// The per-user "is_choose_baby" flag is cleared once a baby has been saved.
		SharedPreferencesUtils.setBoolean("is_choose_baby" + ZalveRioApplication.getUserId(), false);
		turnToAct(RFCMainActivity.class);
		ActivityPageManager.getInstance().finishAllActivity();
	}

	@Override
	public void onPostAvatarsNext(String avatar) {
		String avatar_thumb = mCurrentBaby.getAvatar_thumb();
		mCurrentBaby.setAvatar(avatar_thumb);
		mChangeBaby.put(mCurrentPos, mCurrentBaby);
		mBabies.set(mCurrentPos, mCurrentBaby);
		adapter.notifyItemChanged(mCurrentPos);
		mCurrentPos = -1;
		mCurrentBaby = null;
	}

	@Override
	public void onPostAvatarsError() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request 1022 are handled, and only when they come back RESULT_OK with a
		// non-empty path list and a network connection.
		if (requestCode == 1022 && resultCode == RESULT_OK) {
			if (data != null) {
				ArrayList<String> list = data.getStringArrayListExtra("it_bitmap_paths");
				if (list != null && !list.isEmpty() && checkHttp()) {
					String s = list.get(0);
					String imageUrl = "file://" + s;
					File file = new File(s);
					ArrayList<File> files = new ArrayList<>(1);
					files.add(file);
					mCurrentBaby.setAvatar_thumb(imageUrl);
					presenter.uploadBabyCover(mCurrentBaby.getBaby_id(), files);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down outside the focused EditText, the soft keyboard is hidden and focus
		// is cleared, and the event is still passed on as normal.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				View view = getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					view.clearFocus();// softkeyboard remains focus at the 'view'
				}
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window bounds. The edges use strict comparisons, so a touch exactly on a border counts as
	 * outside, and any focus that is not an EditText returns false.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		boolean hideInput = false;
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int top = location[1];
			int bottom = top + v.getHeight();
			int left = location[0];
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
				&& event.getY() > top && event.getY() < bottom) {
				hideInput = false;
			} else {
				hideInput = true;
			}
		}
		return hideInput;
	}


}
