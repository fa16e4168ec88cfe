/*
 * Shows and edits the signed-in user's profile (avatar, name, wechat, we_nick_name and a relation
 * code), starting from the User held by ZalveRioApplication. initData fills the views and keeps
 * that User so each text watcher can compare its trimmed field against the stored value. The
 * watchers, the relation dialog and the picture result each set their own change flag and then
 * call enbleBtn, which decides whether confirm is enabled. Confirm hands the values to the
 * presenter, adding the picked file path only when a new cover was chosen. onModifyNext stores the
 * returned User, posts UserRefreshEvent and closes; onModifyError re-enables the button.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.mineResponse.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.UserRefreshEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.ui.readfamlily_client.contract.PersonInfoContract;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeLoopRvDialog;
import com.zalverio.store.ui.readfamlily_client.presenter.PersonInfoPresenterImpl;
import com.zalverio.store.utils.EditTextUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RFCPersonalInfoActivity extends UBaseActivity<PersonInfoContract.Presenter> implements PersonInfoContract.View {
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.btn_confirm)
    View btn_confirm;
    @BindView(R.id.tv_change_btn)
    View tv_change_btn;
    @BindView(R.id.ll_relation)
    View ll_relation;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    @BindView(R.id.iv_cover)
    SimpleDraweeView iv_cover;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_wechat)
    EditText et_wechat;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.et_wechat_nick)
    EditText et_wechat_nick;
    @BindView(R.id.tv_wechat_nick)
    TextView tv_wechat_nick;
    /**
     * Local path of the picture chosen for the cover; it is sent to the presenter only while
     * isCoverChange is true.
     */
    private String mChangeFilePath;
    /**
     * Relation code, used both as the dialog's index into mRelationTitles and as the value sent to
     * the presenter.
     */
    private int mRelation;
    /**
     * Change flags that enbleBtn ORs together; the three text flags are recomputed on each edit,
     * while isCoverChange and isRelationChange are only ever set to true in this class.
     */
    private boolean isCoverChange;
    private boolean isRelationChange = false;
    private boolean isWechatChange;
    private boolean isWechatNickChange;
    private boolean isNameChange;
    private ArrayList<String> mRelationTitles;
    /**
     * Snapshot the watchers compare against to decide whether a field differs from what is stored.
     */
    private User user;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_rfc_person;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public PersonInfoContract.Presenter onSetPresent() {
        return new PersonInfoPresenterImpl(this);
    }

    @Override
    public void initData() {
        user = ZalveRioApplication.getUser();
        final String user_name = user.getUser_name();
        final String we_nick_name = user.we_nick_name;
        final String wechat = user.wechat;
        mRelation = user.relation;
        final String avatar = user.getAvatar();
        String relationName;
        // Example: relation 1 shows the second label, while 5 falls through to the third label and
        // mRelation still keeps 5.
        if (mRelation == 0) {
            relationName = "我是爸爸";
        } else if (mRelation == 1) {
            relationName = "我是妈妈";
        } else {
            relationName = "其他";
        }
        tv_relation.setText(relationName);
        iv_cover.setImageURI(avatar);
        // Starts disabled; it is turned on only through enbleBtn.
        btn_confirm.setEnabled(false);
        // Order matters: confirming item i in the dialog sets mRelation to i, so this list must
        // follow the same code order as the labels chosen above.
        mRelationTitles = new ArrayList<>(3);
        mRelationTitles.add("我是爸爸");
        mRelationTitles.add("我是妈妈");
        mRelationTitles.add("其他");

        nbv.setmCenterText("个人信息");
        // Each EditText is paired with its TextView, and both are then given the same stored
        // value.
        EditTextUtils.editTextSwitchTextView(et_name, tv_name, mContext);
        et_name.setText(user_name);
        tv_name.setText(user_name);
        EditTextUtils.editTextSwitchTextView(et_wechat, tv_wechat, mContext);
        et_wechat.setText(wechat);
        tv_wechat.setText(wechat);
        EditTextUtils.editTextSwitchTextView(et_wechat_nick, tv_wechat_nick, mContext);
        et_wechat_nick.setText(we_nick_name);
        tv_wechat_nick.setText(we_nick_name);
    }

    @Override
    public void bindEvent() {
        et_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String s = editable.toString().trim();
                // The button can only be enabled while all three trimmed fields are non-empty;
                // otherwise it is disabled, but this field's flag keeps its last value.
                if (s.length() > 0 && !TextUtils.isEmpty(et_wechat.getText().toString().trim()) && !TextUtils.isEmpty(et_wechat_nick.getText().toString().trim())) {
                    final String user_name = user.getUser_name();
                    // The comparison is on trimmed text, so stored "Ann" and typed " Ann " count
                    // as unchanged; if the stored name is null or empty, any non-empty text counts
                    // as a change.
                    if (!TextUtils.isEmpty(user_name) && user_name.equals(s)) {
                        isNameChange = false;
                    } else {
                        isNameChange = true;
                    }
                    enbleBtn();
                } else {
                    btn_confirm.setEnabled(false);
                }
            }
        });

        et_wechat.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String s = editable.toString().trim();
                // Same rule as the name watcher, applied to wechat with the other two fields as
                // the non-empty check.
                if (s.length() > 0 && !TextUtils.isEmpty(et_name.getText().toString().trim()) && !TextUtils.isEmpty(et_wechat_nick.getText().toString().trim())) {
                    final String wechat = user.wechat;
                    if (!TextUtils.isEmpty(wechat) && wechat.equals(s)) {
                        isWechatChange = false;
                    } else {
                        isWechatChange = true;
                    }
                    enbleBtn();
                } else {
                    btn_confirm.setEnabled(false);
                }
            }
        });
        et_wechat_nick.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String s = editable.toString().trim();
                // Same rule again, for we_nick_name against the name and wechat fields.
                if (s.length() > 0 && !TextUtils.isEmpty(et_name.getText().toString().trim()) && !TextUtils.isEmpty(et_wechat.getText().toString().trim())) {
                    final String we_nick_name = user.we_nick_name;
                    if (!TextUtils.isEmpty(we_nick_name) && we_nick_name.equals(s)) {
                        isWechatNickChange = false;
                    } else {
                        isWechatNickChange = true;
                    }
                    enbleBtn();
                } else {
                    btn_confirm.setEnabled(false);
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed values are sent; the relation is the last one confirmed in the dialog,
                // or the stored one if the dialog was never confirmed.
                String name = et_name.getText().toString().trim();
                String weChat = et_wechat.getText().toString().trim();
                String weChatNick = et_wechat_nick.getText().toString().trim();
                int relation = mRelation;
                // The cover path goes to the presenter only after a successful picture pick set
                // isCoverChange.
                if (isCoverChange) {
                   presenter.modifyUserParamsWithCover(mChangeFilePath, name, weChat, weChatNick, relation);
                } else {
                   presenter.modifyUserParams(name, weChat, weChatNick, relation);
                }
                // Disabled right after the call so another tap cannot send again; onModifyError
                // re-runs enbleBtn, and onModifyNext closes the screen.
                btn_confirm.setEnabled(false);
            }
        });

        tv_relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current code, and a confirm with the same index does
                // nothing, so picking the current entry does not mark a change.
                CollegeLoopRvDialog dialog = CollegeLoopRvDialog.newInstance(true);
                dialog.setDefaultIndex(mRelation)
                        .setLoopArray(mRelationTitles)
                        .setTitle("亲子关系")
                        .setConfirmClickListener(new CollegeLoopRvDialog.ConfirmClickListener() {
                            @Override
                            public void onConfirm(int currentItem, String item) {
                                if (mRelation != currentItem) {
                                    mRelation = currentItem;
                                    tv_relation.setText(item);
                                    isRelationChange = true;
                                    enbleBtn();
                                }
                            }
                        });
                dialog.show(getSupportFragmentManager(), null);
            }
        });
        tv_change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_cover == null) {
                    return;
                } else {
                    Intent intent = new Intent(mContext, PicSelectorActivity2.class);
                    // The cover view's current width and height are passed as aspectX and aspectY;
                    // request code 1022 is matched in onActivityResult.
                    intent.putExtra("aspectX", iv_cover.getWidth());
                    intent.putExtra("aspectY", iv_cover.getHeight());
                    startActivityForResult(intent, 1022);
                    mContext.overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
                }
            }
        });
    }

    /**
     * The one place that sets the confirm button from the change flags and the three text fields
     * together.
     */
    private void enbleBtn() {
        // Any one changed field is enough, as long as none of the three text fields is empty.
        if ((isCoverChange || isRelationChange || isWechatChange || isWechatNickChange || isNameChange)
                && !TextUtils.isEmpty(et_name.getText().toString().trim())
                && !TextUtils.isEmpty(et_wechat.getText().toString().trim())
                && !TextUtils.isEmpty(et_wechat_nick.getText().toString().trim())) {
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (requestCode == 1022 && resultCode == RESULT_OK) {
            if (null != data) {
                ArrayList<String> paths = data.getStringArrayListExtra("it_bitmap_paths");
                if (null != paths && !paths.isEmpty() && checkHttp()) {
                    mChangeFilePath = paths.get(0);
                    final String imageUrl = "file://" + mChangeFilePath;
                    final File file = new File(mChangeFilePath);
                    ArrayList<File> files = new ArrayList<>(1);
                    files.add(file);
                    iv_cover.setImageURI(imageUrl);
                    isCoverChange = true;
                    enbleBtn();
                }
            }
        }
    }

    @Override
    public void onModifyError() {
        enbleBtn();
    }

    @Override
    public void onModifyNext(User user) {
        // Stores the returned user before posting the refresh event, so listeners that read
        // ZalveRioApplication.getUser() see the new values.
        ZalveRioApplication.setUser(user);
        EventBus.getDefault().post(new UserRefreshEvent());
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and super still receives every event, so the touched
        // view gets the tap as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    view.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds;
     * e.g. left 40, top 200, size 600 by 100 gives right 640, bottom 300, so a tap at (100, 250)
     * returns false and one at (100, 350) returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

}
