/*
 * Screen that either edits an existing Baby passed in the launching Intent or creates a new one,
 * chosen by the "it_modify_baby" extra. initData reads the mode and fills the views. The listeners
 * set in bindEvent keep four change flags (name, sex, birthday, cover) and call enbleBtn to decide
 * whether the confirm button is enabled. Confirm sends only the flagged fields to the presenter.
 * Its success callbacks update the application-wide baby list, post an EventBus event and close
 * the screen, while its error callbacks re-enable the button.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.ModifyCurrentBabyEvent;
import com.zalverio.store.eventbusbean.RefreshBabyEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.ui.readfamlily_client.contract.ModifyBabyContract;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeBabyTimeRvDialog;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeChooseDialog;
import com.zalverio.store.ui.readfamlily_client.presenter.ModifyBabyPresenterImpl;
import com.zalverio.store.utils.EditTextUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyBabyActivity extends UBaseActivity<ModifyBabyContract.Presenter> implements ModifyBabyContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.btn_confirm)
    View             btn_confirm;
    @BindView(R.id.btn_set_default)
    TextView         btn_set_default;
    @BindView(R.id.tv_m)
    TextView         tv_m;
    @BindView(R.id.tv_wm)
    TextView         tv_wm;
    @BindView(R.id.et_name)
    EditText         et_name;
    @BindView(R.id.tv_name)
    TextView         tv_name;
    @BindView(R.id.tv_time)
    TextView         tv_time;
    @BindView(R.id.tv_change_btn)
    TextView         tv_change_btn;
    @BindView(R.id.iv_cover)
    SimpleDraweeView iv_cover;
    @BindView(R.id.rl_cover)
    View             rl_cover;

    private boolean isModify;
    private boolean currentSex = true;//true=男，false=女

    /**
     * Left-side compound drawables on tv_m and tv_wm that mark which sex is chosen; initData loads
     * them before bindData applies them.
     */
    Drawable selecteDrawable, unselecteDrawable;

    /**
     * Each flag says whether that field differs from mBaby (modify mode) or has been entered (add
     * mode); enbleBtn combines them and the confirm handler sends only the flagged fields.
     */
    private boolean isNameChange;
    private boolean isSexChange;
    private boolean isBirthDayChange;
    private boolean isCoverChange;
    /**
     * Holds the single cropped avatar file from onActivityResult; it is sent only while
     * isCoverChange is set.
     */
    private ArrayList<File> mChangeFileList;
    /**
     * The baby being edited; stays null in add mode, so code that uses it checks isModify or null
     * first.
     */
    private Baby            mBaby;

    @Override
    public int onSetLayoutId() {
        return R.layout.rfc_modify_baby;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ModifyBabyContract.Presenter onSetPresent() {
        return new ModifyBabyPresenterImpl(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to modify mode, which then expects "it_baby" to carry a Baby.
        isModify = intent.getBooleanExtra("it_modify_baby", true);
        selecteDrawable = getResources().getDrawable(R.mipmap.indicator_selected);
        unselecteDrawable = getResources().getDrawable(R.drawable.bg_gray_r8);
        if (isModify) {
            mBaby = (Baby) intent.getSerializableExtra("it_baby");
            bindData();
        } else {
            // Setting a default needs an existing baby id, so the button is hidden when adding.
            btn_set_default.setVisibility(View.GONE);
        }
        nbv.setmCenterText(isModify ? "我的宝宝" : "添加宝宝信息");
        tv_change_btn.setText(isModify ? "修改头像" : "添加头像");
        // Starts disabled in both modes; only edits made through the listeners can enable it.
        btn_confirm.setEnabled(false);
        EditTextUtils.editTextSwitchTextView(et_name, tv_name, mContext);
    }

    private void bindData() {
        // is_selected == 1 marks the current default baby; the button is then disabled because
        // there is nothing left to set.
        final int is_selected = mBaby.getIs_selected();
        if (is_selected == 1) {
            btn_set_default.setEnabled(false);
            btn_set_default.setText("已设为默认宝宝");
        } else {
            btn_set_default.setEnabled(true);
            btn_set_default.setText("设为默认宝宝");
        }
        tv_time.setText(mBaby.getBirthday());
        // Only the exact string "男" counts as true; any other value, including "女", selects the
        // second option.
        currentSex = mBaby.getSex().equals("男");
        if (currentSex) {
            tv_m.setCompoundDrawablesWithIntrinsicBounds(selecteDrawable, null, null, null);
            tv_wm.setCompoundDrawablesWithIntrinsicBounds(unselecteDrawable, null, null, null);
        } else {
            tv_m.setCompoundDrawablesWithIntrinsicBounds(unselecteDrawable, null, null, null);
            tv_wm.setCompoundDrawablesWithIntrinsicBounds(selecteDrawable, null, null, null);
        }

        iv_cover.setImageURI(mBaby.getAvatar());
        et_name.setText(mBaby.getName());
        tv_name.setText(mBaby.getName());
    }

    @Override
    public void bindEvent() {
        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An enabled confirm button means unsaved changes. The dialog then either saves
                // through performClick, which runs the same confirm handler, or discards by
                // finishing.
                boolean enabled = btn_confirm.isEnabled();
                if (!enabled) {
                    finish();
                } else {
                    CollegeChooseDialog dialog = new CollegeChooseDialog(mContext);
                    dialog.bindData("是否保存宝宝信息", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //保存
                            btn_confirm.performClick();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //放弃：
                            finish();
                        }
                    });
                    dialog.show();
                }

            }
        });
        rl_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cover view's current pixel width and height as aspectX/aspectY so the
                // picker can crop to the view's shape; the result comes back in onActivityResult
                // under request code 1022.
                if (iv_cover != null) {
                    Intent intent = new Intent(mContext, PicSelectorActivity2.class);
                    int width = iv_cover.getWidth();
                    int height = iv_cover.getHeight();
                    intent.putExtra("aspectX", width);
                    intent.putExtra("aspectY", height);
                    startActivityForResult(intent, 1022);
                    mContext.overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
                }
            }
        });
        et_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // In modify mode the trimmed text counts as changed only when it differs from
                // mBaby's name, e.g. " Tom " against "Tom" is unchanged. An empty name disables
                // confirm directly, without going through enbleBtn, even if other fields changed.
                String trim = editable.toString().trim();
                if (trim.length() > 0) {
                    if (isModify) {
                        String name = mBaby.getName();
                        if (!TextUtils.isEmpty(name) && name.equals(trim)) {
                            isNameChange = false;
                        } else {
                            isNameChange = true;
                        }
                    } else {
                        isNameChange = true;
                    }
                    enbleBtn();
                } else {
                    isNameChange = false;
                    btn_confirm.setEnabled(false);
                }
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String birthday = tv_time.getText().toString();
                // Opens with the shown birthday preselected. The flag is computed against mBaby's
                // stored birthday, so picking the original date again clears it.
                CollegeBabyTimeRvDialog dialog = CollegeBabyTimeRvDialog.newInstance("选择宝宝生日", birthday, true);
                dialog.setOnClickListener(new CollegeBabyTimeRvDialog.OnConfirmClick() {
                    @Override
                    public void confirm(String date) {
                        if (isModify) {
                            String birthday = mBaby.getBirthday();
                            if (!birthday.equals(date)) {
                                isBirthDayChange = true;
                            } else {
                                isBirthDayChange = false;
                            }
                        } else {
                            isBirthDayChange = true;
                        }
                        tv_time.setText(date);
                        enbleBtn();
                    }
                });
                dialog.show(getSupportFragmentManager(), null);
            }
        });
        //true=男
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In modify mode the reference is mBaby's sex, which each accepted tap updates, so
                // it follows the displayed choice; in add mode currentSex plays that role. A tap
                // on the already-selected option does nothing.
                boolean sex;
                if (isModify) {
                    //修改状态
                    sex = mBaby.getSex().equals("男") ? true : false;

                } else {
                    sex = currentSex;
                }
                int viewId = v.getId();
                if ((sex && viewId == R.id.tv_m) || (!sex && viewId == R.id.tv_wm)) {
                    //这两种情况下不处理
                } else {
                    String targetSex;
                    if (viewId == R.id.tv_m) {
                        targetSex = "男";
                    } else {
                        targetSex = "女";
                    }
                    // Swap the indicators. In add mode with no picked cover, the default avatar
                    // follows the chosen sex.
                    if (sex) {
                        //是男：修改为女
                        tv_m.setCompoundDrawablesWithIntrinsicBounds(unselecteDrawable, null, null, null);
                        tv_wm.setCompoundDrawablesWithIntrinsicBounds(selecteDrawable, null, null, null);
                        if (!isModify && !isCoverChange) {//还没有添加宝宝，并且头像没有改变
                            iv_cover.setImageResource(R.mipmap.ic_default_avatar_girl);
                        }
                    } else {
                        tv_m.setCompoundDrawablesWithIntrinsicBounds(selecteDrawable, null, null, null);
                        tv_wm.setCompoundDrawablesWithIntrinsicBounds(unselecteDrawable, null, null, null);
                        if (!isModify && !isCoverChange) {
                            iv_cover.setImageResource(R.mipmap.ic_default_avatar_boy);
                        }
                    }

                    isSexChange = true;

                    // Toggling rather than assigning from targetSex is enough because only taps on
                    // the unselected option reach this point.
                    currentSex = !currentSex;
                    if (isModify) {
                        // Keeping mBaby in step makes the next tap compare against the new choice.
                        mBaby.setSex(targetSex);
                    }
                    enbleBtn();
                }
            }
        };
        tv_m.setOnClickListener(listener);
        tv_wm.setOnClickListener(listener);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求网络
                btn_confirm.setEnabled(false);
                // Unchanged fields stay null so the presenter receives only what changed, e.g. a
                // rename alone sends name with files, birth and sex all null.
                ArrayList<File> files = null;
                String birth = null;
                String name = null;
                String sex = null;
                if (isCoverChange) {
                    files = mChangeFileList;
                }
                if (isBirthDayChange) {
                    birth = tv_time.getText().toString().trim();
                }
                if (isNameChange) {
                    name = et_name.getText().toString().trim();
                }
                if (isSexChange) {
                    sex = currentSex ? "男" : "女";
                }
                if (!isModify) {
                    // Create always sends a sex, since currentSex has a default even when
                    // untouched; enbleBtn only requires name and birthday here.
                    presenter.createBaby(files, birth, name, currentSex ? "男" : "女");
                } else {
                    presenter.modifyBabyInfo(mBaby.getBaby_id(), files, birth, name, sex);
                }


            }
        });
        btn_set_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBaby is null in add mode, where the button is hidden anyway.
                if (mBaby != null) {
                    presenter.modifyBabyInfoSelected(mBaby.getBaby_id());
                }
            }
        });

    }

    /**
     * Modify mode needs any one changed field. Add mode needs both name and birthday, with avatar
     * and sex optional.
     */
    private void enbleBtn() {
        if (isModify) {
            //修改状态
            if (isNameChange || isSexChange || isBirthDayChange || isCoverChange) {
                btn_confirm.setEnabled(true);
            } else {
                btn_confirm.setEnabled(false);
            }
        } else {
            //添加状态
            if (isNameChange && isBirthDayChange) {
                btn_confirm.setEnabled(true);
            } else {
                btn_confirm.setEnabled(false);
            }

        }

    }

    @Override
    public void onModifyNext(Baby baby) {
        //修改baby成功
        int baby_id = baby.getBaby_id();
        List<Baby> currentBabyList = ZalveRioApplication.getCurrentBabyList();
        for (int i = 0; i < currentBabyList.size(); i++) {
            Baby currentBaby = currentBabyList.get(i);
            int mBaby_id = currentBaby.getBaby_id();
            if (mBaby_id == baby_id) {
                //得到这个对象
                currentBaby.setName(baby.getName());
                currentBaby.setBirthday(baby.getBirthday());
                currentBaby.setSex(baby.getSex());
                currentBaby.setAvatar(baby.getAvatar());
                currentBaby.setAvatar_thumb(baby.getAvatar_thumb());
                break;
            }
        }
        ZalveRioApplication.setCurrentBabyList(currentBabyList);
        EventBus.getDefault().post(new RefreshBabyEvent(mBaby != null && mBaby.getIs_selected() == 1 ? true : false));
        finish();
    }

    @Override
    public void onModifyError() {
        btn_confirm.setEnabled(true);
    }

    @Override
    public void onCreateBabyError() {
        btn_confirm.setEnabled(true);
    }

    @Override
    public void onModifyDefaultError() {
        btn_set_default.setEnabled(true);
    }

    @Override
    public void onModifyDefaultNext(Baby baby) {
        //设为默认成功
        ZalveRioApplication.setCurrentBaby(baby);
        int baby_id = baby.getBaby_id();
        ZalveRioApplication.setCurrentBabyId(baby_id);

        //再判断是否设为默认宝宝
        List<Baby> currentBabyList = ZalveRioApplication.getCurrentBabyList();
        for (int i = 0; i < currentBabyList.size(); i++) {
            Baby currentBaby = currentBabyList.get(i);
            int is_selected = currentBaby.getIs_selected();
            int mBaby_id = currentBaby.getBaby_id();
            if (mBaby_id == baby_id) {
                //得到这个新的宝宝
                currentBaby.setIs_selected(1);
            } else {
                //得到原来的宝宝
                if (is_selected == 1) {
                    currentBaby.setIs_selected(0);
                }
            }
        }
        ZalveRioApplication.setCurrentBabyList(currentBabyList);
        EventBus.getDefault().post(new ModifyCurrentBabyEvent());
        btn_set_default.setEnabled(false);

        mBaby = baby;
        bindData();

        ToastUtils.showShort("已保存");
        finish();
    }

    @Override
    public void onCreateBabyNext(Baby baby) {
        // Appends the new baby, creating the list if the application has none yet.
        List<Baby> currentBabyList = ZalveRioApplication.getCurrentBabyList();
        if (currentBabyList != null) {
            currentBabyList.add(baby);
        } else {
            currentBabyList = new ArrayList<>();
            currentBabyList.add(baby);
        }
        ZalveRioApplication.setCurrentBabyList(currentBabyList);
        EventBus.getDefault().post(new RefreshBabyEvent(false));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1022) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    //拿到裁剪后的路径，替换全部的
                    ArrayList<String> pathFromActivity = data.getStringArrayListExtra("it_bitmap_paths");
                    if (pathFromActivity != null && !pathFromActivity.isEmpty()) {
                        if (!checkHttp()) {
                            return;
                        }
                        String s = pathFromActivity.get(0);
                        String replace = "file://" + s;
                        File file = new File(s);
                        mChangeFileList = new ArrayList<>(1);
                        mChangeFileList.add(file);
                        isCoverChange = true;
                        iv_cover.setImageURI(replace);
                        enbleBtn();
                    }
                }

            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN outside the focused EditText, hide the soft keyboard and clear
        // focus. The event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    view.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Holds the view's x,y in the window. The bounds test is strict, so a touch exactly on
            // an edge counts as outside.
            int[] left = {0, 0};
            v.getLocationInWindow(left);
            int top = left[1];
            int bottom = top + v.getHeight();
            int right = left[0] + v.getWidth();
            if (event.getX() > left[0] && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // Null or non-EditText focus never hides the keyboard.
        return false;
    }
}
