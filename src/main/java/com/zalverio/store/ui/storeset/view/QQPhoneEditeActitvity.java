/*
 * Edits one QQ number or phone number of the store, chosen by the "data_key" extra. initData reads
 * the current value and the list position from the intent, prefills the field and decides between
 * adding and modifying. Typing enables the bar's right button, which passes the trimmed text to
 * the presenter's saveInfo. On success the screen posts a ModifyQQPhoneEvent carrying the returned
 * StoreSetInfo and closes; on failure it only hides the loading dialog.
 */
package com.zalverio.store.ui.storeset.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.ModifyQQPhoneEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.storeset.contract.QQPhoneEditeActitvityContract;
import com.zalverio.store.ui.storeset.presenter.QQPhoneEditeActitvityPresenterImpl;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;

public class QQPhoneEditeActitvity extends BaseEditBackActivity<QQPhoneEditeActitvityContract.Presenter> implements
    QQPhoneEditeActitvityContract.View {


  @BindView(R.id.tv_number) EditText mTvNumber;
  /**
   * Stays true unless a non-empty value arrived in the intent; it tells saveInfo whether to add a
   * new entry or modify an existing one.
   */
  boolean isAdd = true;
  String type, qq, phone;
  /**
   * List position from the intent, -1 when the extra is absent; it is passed to saveInfo
   * unchanged.
   */
  int position;

  private String QQ_title = "可填写个人QQ号或QQ群号";
  private String QQ_hide_text = "请输入QQ号";
  private String phone_title = "如果是固定电话,请填写完整区号,例如：0755-12345678";
  private String phone_hide_text = "请输入手机号或固定号码";
  /**
   * Read from the it_service_add extra; when true, the success event is sent with type 1.
   */
  private boolean mServiceAdd;

  @Override public int onSetLayoutId() {
    return R.layout.storeset_act_qqphoneediteactitvity;
  }

  @Override protected String setMobClickPagerName() {
    return null;
  }

  @Override public QQPhoneEditeActitvityContract.Presenter onSetPresent() {
    return new QQPhoneEditeActitvityPresenterImpl(this);
  }

  @BindView(R.id.nbv) NavigationBarView mNbv;
  @BindView(R.id.title) TextView mTitle;

  @Override public void initView() {
    super.initView();
    // The save button starts disabled; the watcher set up in bindEvent enables it once the field
    // has text.
    mNbv.setRightEnabled(false);
    SimpleSystemServiceUtils.showSoftInput(mTvNumber);
  }

  @Override public void initData() {
    Intent intent = getIntent();
    type = intent.getStringExtra("data_key");
    qq = intent.getStringExtra("QQ");
    phone = intent.getStringExtra("phone");
    position = intent.getIntExtra("position", -1);
    mServiceAdd = intent.getBooleanExtra("it_service_add", false);
    // Any type other than "QQ" or "phone", null included, leaves the title and hint unset and
    // isAdd true.
    if (type != null && type.equals("QQ")) {
      mNbv.setmCenterText("QQ");
      mTitle.setText(QQ_title);
      if (TextUtils.isEmpty(qq)) {
        mTvNumber.setHint(QQ_hide_text);
      } else {
        isAdd = false;
        mTvNumber.setText(qq);
        // Puts the cursor after the prefilled number so that typing continues it.
        mTvNumber.setSelection(qq.length());
      }
    } else if (type != null && type.equals("phone")) {
      mNbv.setmCenterText("电话");
      mTitle.setText(phone_title);

      if (TextUtils.isEmpty(phone)) {
        mTvNumber.setHint(phone_hide_text);
      } else {
        isAdd = false;
        mTvNumber.setText(phone);
        mTvNumber.setSelection(phone.length());
      }
    }
  }

  @Override public void bindEvent() {
    mTvNumber.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        // isChange is inherited; it is set on every edit and cleared in saveInfoSuccess.
        isChange = true;
        // Emptying the field disables the button again, so an empty box cannot be submitted.
        mNbv.setRightEnabled(s.length() > 0);
      }
    });
    mNbv.setRightListener(view -> {
      // The text is trimmed before saving, so a field holding only spaces enables the button yet
      // sends an empty string.
      presenter.saveInfo(isAdd, type,mTvNumber.getText().toString().trim(), position);
    });
  }

  @Override public void saveInfoSuccess(StoreSetInfo storeSetInfo) {
    // Cleared before finish, since the edited value is now saved.
    isChange = false;
    ModifyQQPhoneEvent modifyQQPhoneEvent = new ModifyQQPhoneEvent(storeSetInfo);
    if(mServiceAdd){
      // The default type is kept unless the screen was opened with it_service_add set.
      modifyQQPhoneEvent.type = 1;
    }
    EventBus.getDefault().post(modifyQQPhoneEvent);
    hideLoadingDialog();

    finish();
  }

  @Override public void saveInfoFail() {
    // The screen stays open with the entered text, so the user can press save again.
    hideLoadingDialog();
  }

}
