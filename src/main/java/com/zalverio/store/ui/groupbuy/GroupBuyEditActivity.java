/*
 * Lets a user change an existing group buy by adding copies and extending its days. initData reads
 * the apply type and group id from the intent and asks the presenter for the group's modifiable
 * limits. onGetGroupModifableSuccess stores those limits, fills in the tips and disables input
 * that has no room left. The day row opens a picker from 1 to the allowed extra days. The commit
 * button checks the count against its limit before sending the count and days to the presenter. A
 * successful change opens GroupBuyApplyResultActivity and closes this screen; a failed load shows
 * an error overlay whose retry reloads the limits.
 */
package com.zalverio.store.ui.groupbuy;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifableResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifyInfoResponse;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.groupbuy.contract.GroupBuyEditResultContract;
import com.zalverio.store.ui.groupbuy.presenter.GroupBuyEditResultPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.ReboundScrollView;
import com.zalverio.store.widget.iospicker.DataPickerDialog;

import java.util.ArrayList;

public class GroupBuyEditActivity extends UBaseActivity<GroupBuyEditResultContract.Presenter> implements GroupBuyEditResultContract.View, OverLayout.OnRetryCallback {

  @BindView(R.id.tips_count_day_group_buy_act_edit)
  TextView mTipsCountDayGroupBuyActEdit;
  @BindView(R.id.et_ad_num_group_buy_act_edit)
  ClearEditText2 mEtAdNumGroupBuyActEdit;
  @BindView(R.id.tv_count_day_group_buy_act_edit)
  TextView mTvCountDayGroupBuyActEdit;
  @BindView(R.id.iv_forward)
  ImageView mIvForward;
  @BindView(R.id.add_day_group_buy_act_edit)
  RelativeLayout mAddDayGroupBuyActEdit;
  @BindView(R.id.btn_commit_group_buy_act_apply)
  Button mBtnCommitGroupBuyActApply;
  @BindView(R.id.tv_tips_rest_day_group_buy_act_edit)
  TextView mTvTipsRestDayGroupBuyActEdit;
  @BindView(R.id.scroll_view)
  ReboundScrollView mScrollView;
  @BindView(R.id.tv_more_day)
  TextView mTvMoreDay;
  @BindView(R.id.tv_content)
  TextView mTvContent;
  /**
   * Set when the server allows zero extra days; the commit button then follows whether the count
   * field has text.
   */
  private boolean isNoMoreDay;
  private boolean isNoMoreNumber;
  /**
   * Largest count the field may hold, taken from the server response; checkInputNum rejects
   * anything larger.
   */
  private int mApply_number;
  private int mMax_time;
  private int mMin_time;
  private String mGroup_id;
  /**
   * Largest number of extra days; it is also the first day label and the size of the picker list.
   */
  private int mMore_days;
  private Dialog chooseDialog;
  /**
   * Apply type from the intent; the value 4 selects the tip saying an earlier change under review
   * will be overwritten.
   */
  private int mType;
  /**
   * mNum and mDay keep the values last submitted, so the success callback can forward them to the
   * result screen.
   */
  private int mNum;
  private int mDay;

  @Override
  public int onSetLayoutId() {
    return R.layout.group_buy_act_edit_group;
  }

  @Override
  protected String setMobClickPagerName() {
    return null;
  }

  @Override
  public GroupBuyEditResultContract.Presenter onSetPresent() {
    return new GroupBuyEditResultPresenterImpl(this);
  }

  @Override
  public void initData() {
    mType = getIntent().getIntExtra("it_group_apply_type",0);
    // The intent must carry a GroupGoods under this key; its group id is used until the server
    // response replaces it.
    GroupGoods groupGoods = (GroupGoods) getIntent().getSerializableExtra("it_group_goods");
    mGroup_id = groupGoods.getGroup_id();
    getModifableInfo();
  }

  private void getModifableInfo() {
    // Without a connection no request is sent and the error overlay is shown, and its retry comes
    // back here through OnRetry.
    if (checkHttp()) {
      showLoadingDialog();
      hideOverLay("content");
      presenter.getModifableInfoByGroupId(mGroup_id);
    } else {
      showOverLay("error");
    }
  }


  @Override
  public void bindEvent() {
    setOnRetryCallback(this);
    //天数选择
    mAddDayGroupBuyActEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A count above the limit is cleared with a toast, and the picker does not open.
        if (checkInputNum()) {
          // With zero extra days there is nothing to pick, so the click does nothing.
          if (mMore_days != 0) {
            DataPickerDialog.Builder builder = new DataPickerDialog.Builder(mContext);
            ArrayList<String> mlist = new ArrayList<String>(mMore_days);
            for (int i = 1; i <= mMore_days; i++) {
              mlist.add(i + "天");
            }
            // For example, mMore_days 5 gives the items 1天 to 5天, with the picker starting on
            // index 2, the third item.
            chooseDialog = builder.setData(mlist).setSelection(mMore_days / 2).setTitle("取消").setOnDataSelectedListener(onDataSelectedListener).create();
            chooseDialog.show();
          }
        }
      }
    });
    //提交
    mBtnCommitGroupBuyActApply.setOnClickListener(v -> {
      if (checkInputNum()) {
        String addNum = mEtAdNumGroupBuyActEdit.getText().toString();
        // The day label holds a count followed by 天, so stripping the suffix leaves the number;
        // for example, 3天 gives mDay 3.
        String addDay = mTvCountDayGroupBuyActEdit.getText().toString().replace("天", "");
        // An empty count field is sent as 0 extra copies.
        if (TextUtils.isEmpty(addNum)) {
          mNum = 0;
        } else {
          mNum = NumberFormatterUtils.parseInt(addNum);
        }
        mDay = NumberFormatterUtils.parseInt(addDay);
        // Without a connection the tap is ignored and nothing is sent.
        if (checkHttp()) {
          showLoadingDialog();
          presenter.putModifyGroup(mGroup_id, mNum, mDay);
        }

      }
    });
    mEtAdNumGroupBuyActEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isEmpty = s.length() == 0;
        // The remaining-count tip is visible only while the field is empty.
        mTvTipsRestDayGroupBuyActEdit.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // When no extra days are allowed, the button is enabled exactly when the field has text.
        if (isNoMoreDay) {
          mBtnCommitGroupBuyActApply.setEnabled(!isEmpty);
        }
      }
    });

    mEtAdNumGroupBuyActEdit.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter hides the keyboard; returning false still lets the field handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
          SimpleSystemServiceUtils.hideSoftInput(mEtAdNumGroupBuyActEdit);
        }
        return false;
      }
    });

    mScrollView.setOnScrollChangedListener(new ReboundScrollView.OnScrollChangedListener() {
      @Override
      public void onReboundMoved() {
        // A rebound of the scroll view hides the keyboard.
        SimpleSystemServiceUtils.hideSoftInput(mEtAdNumGroupBuyActEdit);
      }
    });
  }

  /**
   * Returns true when the field is empty or within mApply_number; with a limit of 10, input 15
   * shows a toast, clears the field and returns false.
   */
  private boolean checkInputNum() {
    String s = mEtAdNumGroupBuyActEdit.getText().toString();
    if (TextUtils.isEmpty(s)) {
      return true;
    }
    long num = NumberFormatterUtils.parseLong(s);
    if (num > mApply_number) {
      exceedLimit();
      return false;
    } else {
      return true;
    }
  }

  private void exceedLimit() {
    ToastUtils.showShort("数量不能超过最大可申请数");
    // Clearing the field also fires the text watcher, which shows the remaining-count tip again.
    mEtAdNumGroupBuyActEdit.setText("");
  }


  @Override
  public void onPutErrorModifyError() {
    hideLoadingDialog();
  }

  @Override
  public void onPutErrorModifySuccess(GroupModifyInfoResponse groupModifyInfoResponse) {
    hideLoadingDialog();
    String review_at = groupModifyInfoResponse.getReview_at();
    Bundle bundle = new Bundle();

    // The result screen gets type 4, the submitted days and count, and the server's review time;
    // finishing means back does not return to this form.
    bundle.putInt("it_group_apply_type", 4);

    bundle.putInt("it_group_modify_day",mDay);

    bundle.putInt("it_group_modify_num",mNum);

    bundle.putString("it_group_review_time", review_at);

    turnToAct(GroupBuyApplyResultActivity.class, bundle);
    finish();
  }

  @Override
  public void onGetGroupModifableError() {
    hideLoadingDialog();
    showOverLay("error");
  }

  @Override
  public void onGetGroupModifableSuccess(GroupModifableResponse groupModifableResponse) {
    hideLoadingDialog();
    showOverLay("content");
    // A null response replaces the content overlay just shown with the error overlay.
    if (groupModifableResponse == null) {
      showOverLay("error");
      return;
    }
    mApply_number = groupModifableResponse.getApply_number();
    mMax_time = groupModifableResponse.getMax_time();
    mMin_time = groupModifableResponse.getMin_time();
    mGroup_id = groupModifableResponse.getGroup_id();
    mMore_days = groupModifableResponse.getMore_days();
    String moreday = mMore_days + "天";
    // The day label starts at the largest allowed extra days.
    mTvCountDayGroupBuyActEdit.setText(moreday);
    String apply = "您的本次团购还可以申请" + mApply_number + "本," + "最多可延长" + mMore_days + "天";
    if (mType == 4) apply = "您上次的修改正在审核中，本次修改" + "将覆盖修改，" + "您的本次团购还可以申请" + mApply_number + "本，" + "最多可延长" + mMore_days + "天";
    mTipsCountDayGroupBuyActEdit.setText(apply);
    mTvTipsRestDayGroupBuyActEdit.setText("还可以申请" + mApply_number + "本");
    // Zero extra days greys the day row and disables commit until the text watcher sees a count.
    if (mMore_days == 0) {
      isNoMoreDay = true;
      mTvMoreDay.setTextColor(getResources().getColor(R.color.group_buy_apply_btn_text_gray));
      mTvCountDayGroupBuyActEdit.setTextColor(getResources().getColor(R.color.group_buy_apply_btn_text_gray));
      mBtnCommitGroupBuyActApply.setEnabled(false);
    }
    // A zero remaining count greys the count row, blocks focus on the field and disables commit;
    // otherwise the keyboard opens on the field.
    if (mApply_number == 0) {
      isNoMoreNumber = true;
      mTvContent.setTextColor(getResources().getColor(R.color.group_buy_apply_btn_text_gray));
      mEtAdNumGroupBuyActEdit.setFocusable(false);
      mEtAdNumGroupBuyActEdit.setFocusableInTouchMode(false);
      mBtnCommitGroupBuyActApply.setEnabled(false);
    } else {
      SimpleSystemServiceUtils.showSoftInput(mEtAdNumGroupBuyActEdit);
    }
  }

  private DataPickerDialog.OnDataSelectedListener onDataSelectedListener = new DataPickerDialog.OnDataSelectedListener() {
    @Override
    public void onDataSelected(String itemValue, int position) {
      // The chosen item's text, such as 3天, becomes the day label that is read at submission.
      mTvCountDayGroupBuyActEdit.setText(itemValue);
    }

    @Override
    public void onCancel() {
    }
  };

  @Override
  public void OnRetry() {
    // The content overlay is restored before reloading; getModifableInfo shows the error overlay
    // again if there is still no connection.
    showOverLay("content");
    getModifableInfo();
  }
}
