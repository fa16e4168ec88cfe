/*
 * Lets the user pick or edit one of two kinds of profile detail and hands it back to the caller
 * through setResult. In one mode it is a career from a fixed list, with free text for the last
 * entry; in the other it is an owner type whose input fields depend on the chosen type. The
 * "it_extro_info_type" extra picks the mode in initData, which shows one of two layout sections
 * and fills it from the incoming extras. bindEvent then attaches only that mode's listeners. Both
 * modes share currentItem (the selected index) and the confirm button, whose enabled state the
 * field watchers and pickers recompute. Pressing confirm builds the result through getCareerIntent
 * or getOwnerIntent; for a self-media owner with a newly picked screenshot, the presenter uploads
 * the image first and onUploadNext returns the result instead.
 */
package com.zalverio.store.ui.promoter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.oss.OssUtils;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.ui.promoter.contract.CollegeIdContract;
import com.zalverio.store.ui.promoter.presenter.CollegeIdPresenterImpl;
import com.zalverio.store.ui.promoter.widget.AndroidLoopDialog;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollegeExtraInfoActivity extends UBaseActivity<CollegeIdContract.Presenter>
        implements CollegeIdContract.View {
    /**
     * Only CAREER is read here, as the default mode; any other value of the type extra selects
     * owner mode.
     */
    public static final int CAREER = 0;//职业
    public static final int OWNER_TYPE = 1;//主体类型
    public static final int GET_CAREER = 5000;//获取职业结果码
    public static final int GET_OWNER_TYPE = 5001;//获取主体类型码
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    //职业
    @BindView(R.id.ll_career_whole)
    ViewGroup ll_career_whole;
    @BindView(R.id.ll_type_name)
    LinearLayout ll_type_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_type_title)
    TextView tv_type_title;
    @BindView(R.id.tv_type_title_value)
    TextView tv_type_title_value;
    /**
     * Fixed-size list from Arrays.asList; its last entry is the one that takes a free-typed career
     * in et_name.
     */
    private List<String> careerList;//职业列表
    /**
     * Mode read once from the intent in initData; the confirm handler and bindEvent both branch on
     * it.
     */
    private int type;
    /**
     * Career to return; while it is null or empty, getCareerIntent declines to build a result.
     */
    private String mTempCareer;
    /**
     * Selected index into careerList or ownerList depending on the mode, with -1 meaning nothing
     * chosen yet; the owner extras store this index plus one.
     */
    private int currentItem = -1;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    //职业
    //主体
    @BindView(R.id.ll_owner_whole)
    LinearLayout ll_owner_whole;
    @BindView(R.id.tv_owner_value)
    TextView tv_owner_value;
    @BindView(R.id.ll_owner_person)
    LinearLayout ll_owner_person;//我的微信和QQ
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    private List<String> ownerList;
    @BindView(R.id.et_qq)
    EditText et_qq;
    @BindView(R.id.et_wechat)
    EditText et_wechat;
    @BindView(R.id.ll_owner_media)
    LinearLayout ll_owner_media;
    @BindView(R.id.tv_media_name)
    TextView tv_media_name;//媒体名称
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;//拍照或者选择图片…
    @BindView(R.id.et_media_name)
    EditText et_media_name;//媒体名称
    @BindView(R.id.iv_upload_img)
    ImageView iv_upload_img;//截图
    @BindView(R.id.iv_upload_icon)
    ImageView iv_upload_icon;
    @BindView(R.id.tv_upload_tips)
    TextView tv_upload_tips;
    String imagePath;
    /**
     * Stored key of a screenshot that was already uploaded; while set, it is returned as is and no
     * upload happens, and picking a new image clears it.
     */
    private String mTempScreenShut;
    @BindView(R.id.rl_upload)
    ViewGroup rl_upload;
    @BindView(R.id.ll_owner_with_name)
    LinearLayout ll_owner_with_name;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.et_title_name)
    EditText et_title_name;
    @BindView(R.id.ll_owner_gallery)
    LinearLayout ll_owner_gallery;
    @BindView(R.id.et_gallery_name)
    EditText et_gallery_name;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_size_value)
    TextView tv_size_value;
    @BindView(R.id.tv_gallery_name)
    TextView tv_gallery_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Receives focus whenever the keyboard is dismissed, so no edit field keeps the cursor.
     */
    @BindView(R.id.focus_view)
    View focus_view;
    /**
     * Venue size labels; the chosen label text itself, not its index, is what gets returned.
     */
    private List<String> sizeList;
    @BindView(R.id.tv_owner)
    TextView tv_owner;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_activity_extra_info;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeIdContract.Presenter onSetPresent() {
        return new CollegeIdPresenterImpl(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to CAREER mode.
        type = intent.getIntExtra("it_extro_info_type", CAREER);
        if (type == CAREER) {//职业
            initCareerState(intent);
        } else {//主体类型
            initOwnerState(intent);
        }
        // Confirm starts disabled even when values were restored, so only a later pick or edit
        // through the listeners can enable it.
        setConfirmEnable(false);
    }

    @Override
    public void bindEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean enabled = v.isEnabled();
                if (enabled) {//保证有结果返回
                    Intent intent = new Intent();
                    // Both helpers return true when no result should be sent yet: either a
                    // required value is empty, or a screenshot upload will finish the activity
                    // later in onUploadNext. The activity closes here only on false.
                    boolean finish = false;
                    if (type == CAREER) {
                        finish = getCareerIntent(intent);
                    } else {
                        finish = getOwnerIntent(intent);
                    }
                    if (!finish) {
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        if (type == CAREER) {
            bindCareerListener();
        } else {
            binOwnerListener();
        }
    }

    /**
     * 是否可以点击
     */
    private void setConfirmEnable(boolean enabled) {
        // The alpha of 0.5 is the visible cue for the disabled state; 1 restores it.
        if (enabled) {
            tv_confirm.setEnabled(true);
            tv_confirm.setAlpha(1f);
        } else {
            tv_confirm.setEnabled(false);
            tv_confirm.setAlpha(0.5f);
        }
    }

    /**
     * 初始化职位
     */
    private void initCareerState(Intent intent) {
        ll_career_whole.setVisibility(View.VISIBLE);
        ll_owner_whole.setVisibility(View.GONE);
        nbv.setmCenterText("职业");
        String careers[] = {"公司白领", "家庭主妇", "自由职业者", "教育从业者", "其他"};
        careerList = Arrays.asList(careers);
        String career = intent.getStringExtra("it_college_career");
        // With no incoming career, currentItem stays -1 and the label keeps its layout text.
        if (!TextUtils.isEmpty(career)) {//填充职业
            currentItem = careerList.indexOf(career);
            // An incoming career not in the list counts as a custom one: indexOf gives -1, so
            // currentItem becomes 5 - 1 = 4, the label shows the last entry and the incoming text
            // goes into et_name.
            if (currentItem == -1) {//其他的
                currentItem = careerList.size() - 1;
                tv_type_title_value.setText("其他");
                et_name.setText(career);
                ll_type_name.setVisibility(View.VISIBLE);
            } else {
                tv_type_title_value.setText(career);
                ll_type_name.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定职业事件
     */
    private void bindCareerListener() {
        tv_type_title_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, the wheel opens on index 3, the fourth career; otherwise it
                // opens on the current choice.
                int defaultIndex = currentItem == -1 ? 3 : currentItem;
                new AndroidLoopDialog(mContext).builder()
                        .setCancelable(false)
                        .setLoopArray(careerList)
                        .setDefaultIndex(defaultIndex)
                        .setTitle("职业")
                        .setPositiveButton("确定", new AndroidLoopDialog.OnClickListener() {
                            @Override
                            public void onPositiveClick(int currentItem, String currentItemValue) {
                                // The callback parameter shadows the field, hence the qualified
                                // name; picking the already selected index changes nothing and
                                // leaves confirm as it was.
                                if (CollegeExtraInfoActivity.this.currentItem != currentItem) {
                                    int lastIndex = careerList.size() - 1;
                                    CollegeExtraInfoActivity.this.currentItem = currentItem;
                                    boolean showValue = currentItem == lastIndex;
                                    // For the last entry the result comes from the text field, so
                                    // mTempCareer becomes the typed text or null, and confirm is
                                    // enabled only if something is already typed.
                                    if (showValue) {//其他
                                        ll_type_name.setVisibility(View.VISIBLE);
                                        String typed = et_name.getText().toString().trim();
                                        mTempCareer = typed.length() > 0 ? typed : null;
                                        setConfirmEnable(typed.length() > 0);
                                    } else {
                                        ll_type_name.setVisibility(View.GONE);
                                        // Any other entry is returned by its list label, and
                                        // confirm is enabled right away.
                                        mTempCareer = currentItemValue;
                                        setConfirmEnable(true);
                                    }
                                    tv_type_title_value.setText(currentItemValue);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        et_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The typed text replaces mTempCareer on every change; clearing it both nulls the
                // value and disables confirm.
                if (s.toString().trim().length() > 0) {
                    mTempCareer = s.toString().trim();
                    setConfirmEnable(true);
                } else {
                    mTempCareer = null;
                    setConfirmEnable(false);
                }
            }
        });
    }

    private boolean getCareerIntent(Intent intent) {
        // Returns true, meaning no result, when there is no career to send; otherwise the career
        // goes back under the same key the caller used to pass it in.
        if ((TextUtils.isEmpty(mTempCareer))) {
            return true;
        } else {
            intent.putExtra("it_college_career", mTempCareer);
        }
        return false;
    }

    /**
     * 初始化主体类型
     */
    private void initOwnerState(Intent intent) {
        ll_career_whole.setVisibility(View.GONE);
        ll_owner_whole.setVisibility(View.VISIBLE);
        nbv.setmCenterText("主体类型");
        String owners[] = {"个人", "自媒体", "教育机构/学校", "线下绘本馆", "一般企业", "其他组织"};
        ownerList = Arrays.asList(owners);
        String sizes[] = {"100以下", "100-300平", "300-500平", "500平以上"};
        sizeList = Arrays.asList(sizes);
        // The type extra is one-based with 0 for none: a missing extra or 0 gives -1 and no
        // section is shown, while 4 gives index 3. Values must stay within 0 to 6 for
        // ownerList.get to find an entry.
        currentItem = intent.getIntExtra("it_college_owner_type", 0) - 1;//主体类型值比列表下标大1
        // resetOwnerType runs before the fields are filled because it empties et_title_name for
        // indices 2, 4 and 5; in the other order the restored name would be wiped.
        if (currentItem != -1) {
            resetOwnerType(currentItem, ownerList.get(currentItem));
        }
        //自己的数据
        String qq;
        String wechat;
        String mediaName;
        String screenShut;
        String galleryName;
        String address;
        String size;
        // Only the fields of the restored type are filled; for -1 no case matches and every field
        // keeps its layout content.
        switch (currentItem) {
            case 0://个人
                qq = intent.getStringExtra("it_college_owner_qq");
                wechat = intent.getStringExtra("it_college_owner_wechat");
                et_qq.setText(qq);
                et_wechat.setText(wechat);
                break;
            case 1://自媒体
                mediaName = intent.getStringExtra("it_college_owner_media");
                screenShut = intent.getStringExtra("it_college_media_image");
                et_media_name.setText(mediaName);
                // The raw stored value is kept in mTempScreenShut so it can go back unchanged,
                // while the image view loads the URL that OssUtils.getRealOssUrl builds from it.
                if (!TextUtils.isEmpty(screenShut)) {
                    mTempScreenShut = screenShut;
                    String realOssUrl = OssUtils.getRealOssUrl(screenShut);
                    setImagePhoto(realOssUrl);
                }
                break;
            case 2://教育机构/学校
                String eduName = intent.getStringExtra("it_college_owner_edu");
                et_title_name.setText(eduName);
                break;
            case 3://线下绘本馆
                galleryName = intent.getStringExtra("it_college_owner_gal_name");
                address = intent.getStringExtra("it_college_owner_gal_address");
                size = intent.getStringExtra("it_college_owner_gal_size");
                et_gallery_name.setText(galleryName);
                et_address.setText(address);
                // The size is restored as label text; the size picker later finds its wheel
                // position from this text with indexOf.
                tv_size_value.setText(size);
                break;
            case 4://公司
                String companyName = intent.getStringExtra("it_college_owner_com");
                et_title_name.setText(companyName);
                break;
            case 5://其他
                String orgName = intent.getStringExtra("it_college_owner_org");
                et_title_name.setText(orgName);
                break;
        }

    }


    private boolean getOwnerIntent(Intent intent) {
        // A person needs at least one of QQ or WeChat; both go into the result, so one of them can
        // be an empty string.
        if (currentItem == 0) {
            String wechat = et_wechat.getText().toString().trim();
            String qq = et_qq.getText().toString().trim();
            if (TextUtils.isEmpty(qq) && TextUtils.isEmpty(wechat)) {
                return true;
            } else {
                intent.putExtra("it_college_owner_qq", qq);
                intent.putExtra("it_college_owner_wechat", wechat);
            }
        } else if (currentItem == 1) {//自媒体
            String media_name = et_media_name.getText().toString().trim();
            if (TextUtils.isEmpty(media_name)) {
                return true;
            } else {
                // A kept stored key wins over a new local image. With only a new image, the
                // presenter uploads imagePath and true is returned, so the activity stays open
                // until onUploadNext finishes it. With neither, only the media name is returned.
                if (!TextUtils.isEmpty(mTempScreenShut)) {
                    intent.putExtra("it_college_media_image", mTempScreenShut);
                } else if (!TextUtils.isEmpty(imagePath)) {
                    presenter.uploadIdImage(imagePath);
                    return true;
                }
                intent.putExtra("it_college_owner_media", media_name);
            }
        } else if (currentItem == 2) {//教育机构/学校
            // Indices 2, 4 and 5 all read the shared et_title_name field but return it under three
            // different keys.
            String title_name = et_title_name.getText().toString().trim();
            if (TextUtils.isEmpty(title_name)) {
                return true;
            } else {
                intent.putExtra("it_college_owner_edu", title_name);
            }
        } else if (currentItem == 4) {//公司
            String title_name = et_title_name.getText().toString().trim();
            if (TextUtils.isEmpty(title_name)) {
                return true;
            } else {
                intent.putExtra("it_college_owner_com", title_name);
            }
        } else if (currentItem == 5) {//组织
            String title_name = et_title_name.getText().toString().trim();
            if (TextUtils.isEmpty(title_name)) {
                return true;
            } else {
                intent.putExtra("it_college_owner_org", title_name);
            }
        } else {
            // Every index not matched above lands here, which within the list's range is only 3,
            // the gallery type; its name, address and size are all required.
            String name = et_gallery_name.getText().toString().trim();
            String address = et_address.getText().toString().trim();
            String size = tv_size_value.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || TextUtils.isEmpty(size)) {
                return true;
            } else {
                intent.putExtra("it_college_owner_gal_name", name);
                intent.putExtra("it_college_owner_gal_address", address);
                intent.putExtra("it_college_owner_gal_size", size);
            }
        }
        // Common tail for every accepted type: its list label plus the one-based type value the
        // caller passed in.
        intent.putExtra("it_college_owner_name", ownerList.get(currentItem));
        intent.putExtra("it_college_owner_type", currentItem + 1);//主体类型值比列表下标大1
        return false;
    }

    /**
     * 绑定主体类型事件
     */
    private void binOwnerListener() {
        tv_owner_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, the owner wheel opens on index 2.
                int defaultIndex = currentItem == -1 ? 2 : currentItem;
                new AndroidLoopDialog(mContext).builder()
                        .setCancelable(false)
                        .setLoopArray(ownerList)
                        .setDefaultIndex(defaultIndex)
                        .setTitle("主体类型")
                        .setPositiveButton("确定", new AndroidLoopDialog.OnClickListener() {
                            @Override
                            public void onPositiveClick(int currentItem, String currentItemValue) {
                                // Re-picking the current type does nothing, which keeps the typed
                                // values; a different type goes through resetOwnerType, which
                                // switches the section and disables confirm.
                                if (CollegeExtraInfoActivity.this.currentItem != currentItem) {
                                    CollegeExtraInfoActivity.this.currentItem = currentItem;
                                    resetOwnerType(currentItem, currentItemValue);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        et_qq.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Confirm stays enabled while either QQ or WeChat has non-blank text; the WeChat
                // watcher below mirrors this check from the other side.
                if (s.toString().trim().length() > 0) {
                    setConfirmEnable(true);
                } else {
                    String wechat = et_wechat.getText().toString().trim();
                    if (wechat.length() > 0) {
                        setConfirmEnable(true);
                    } else {
                        setConfirmEnable(false);
                    }
                }
            }
        });
        et_wechat.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.toString().trim().length() > 0) {
                    setConfirmEnable(true);
                } else {
                    String qq = et_qq.getText().toString().trim();
                    if (qq.length() > 0) {
                        setConfirmEnable(true);
                    } else {
                        setConfirmEnable(false);
                    }
                }
            }
        });
        et_media_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // This watcher only ever enables; clearing the name leaves confirm enabled, and
                // getOwnerIntent then refuses the empty name by returning true.
                if (s.toString().trim().length() > 0) {
                    setConfirmEnable(true);
                }
            }
        });

        // Tapping the upload area opens the image picker; its result comes back through
        // onActivityResult.
        rl_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWritePhoto();
            }
        });
        et_title_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Shared by the school, company and organization types; like the media watcher, it
                // only enables.
                if (s.toString().trim().length() > 0) {
                    setConfirmEnable(true);
                }
            }
        });

        et_gallery_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The gallery type needs name, address and size together. The same check runs in
                // the address watcher and in the size picker, so whichever of the three changes
                // last sets the button. The size text is not trimmed because it only holds a label
                // or the restored text.
                int gallery_name = et_gallery_name.getText().toString().trim().length();
                int address = et_address.getText().toString().trim().length();
                int size = tv_size_value.getText().toString().length();
                if (gallery_name > 0 && address > 0 && size > 0) {
                    setConfirmEnable(true);
                } else {
                    setConfirmEnable(false);
                }
            }
        });
        et_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on a key event carrying Enter, and consumes it; actions that arrive
                // with a null event return false and keep the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    focus_view.requestFocus();
                    SimpleSystemServiceUtils.hideSoftInput(mContext);
                    return true;
                }
                return false;
            }
        });


        final TextPaint paint = et_address.getPaint();
        et_address.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                int gallery_name = et_gallery_name.getText().toString().trim().length();
                int address = et_address.getText().toString().trim().length();
                int size = tv_size_value.getText().toString().length();
                if (gallery_name > 0 && address > 0 && size > 0) {
                    setConfirmEnable(true);
                } else {
                    setConfirmEnable(false);
                }
            }

            private float getMeasureTextWidth(CharSequence text, int measuredWidth) {
                String text1 = text.toString();
                return paint.measureText(text1);
            }
        });

        tv_size_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = tv_size_value.getText().toString();
                int indexOf = sizeList.indexOf(value);
                // The wheel opens on the index of the current label, or on index 2 when the text
                // matches no label, for example when it is still empty.
                int defaultIndex = indexOf == -1 ? 2 : indexOf;
                new AndroidLoopDialog(mContext).builder()
                        .setCancelable(false)
                        .setLoopArray(sizeList)
                        .setDefaultIndex(defaultIndex)
                        .setTitle("场地规模")
                        .setPositiveButton("确定", new AndroidLoopDialog.OnClickListener() {
                            @Override
                            public void onPositiveClick(int currentItem, String currentItemValue) {
                                // The label is written first so the completeness check below sees
                                // the new size.
                                tv_size_value.setText(currentItemValue);
                                int gallery_name = et_gallery_name.getText().toString().trim().length();
                                int address = et_address.getText().toString().trim().length();
                                int size = tv_size_value.getText().toString().length();
                                if (gallery_name > 0 && address > 0 && size > 0) {
                                    setConfirmEnable(true);
                                } else {
                                    setConfirmEnable(false);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    /**
     * 重置主体类型界面
     */
    private void resetOwnerType(int currentItem, String currentItemValue) {
        // Shows exactly one of the four sections for indices 0 to 5. An index outside that range
        // leaves visibility unchanged but still updates the label and disables confirm.
        switch (currentItem) {
            case 0://个人
                ll_owner_person.setVisibility(View.VISIBLE);
                ll_owner_media.setVisibility(View.GONE);
                ll_owner_with_name.setVisibility(View.GONE);
                ll_owner_gallery.setVisibility(View.GONE);
                break;
            case 1://自媒体
                ll_owner_media.setVisibility(View.VISIBLE);
                ll_owner_person.setVisibility(View.GONE);
                ll_owner_with_name.setVisibility(View.GONE);
                ll_owner_gallery.setVisibility(View.GONE);
                break;
            case 2://教育和办学
                ll_owner_with_name.setVisibility(View.VISIBLE);
                ll_owner_person.setVisibility(View.GONE);
                ll_owner_media.setVisibility(View.GONE);
                ll_owner_gallery.setVisibility(View.GONE);
                tv_title_name.setText("名称");
                et_title_name.setHint("请输入教育机构/学校名称");
                // The shared title field is emptied on each switch to one of these three types, so
                // a name typed for one type is not sent as another.
                et_title_name.setText("");
                // The cast requires tv_title_name to sit in a LinearLayout; the school label gets
                // a 64dp right margin, while the company and organization labels below get 34dp.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_title_name.getLayoutParams();
                layoutParams.rightMargin = DimenUtils.dp2px(64);
                tv_title_name.setLayoutParams(layoutParams);
                break;
            case 3://线下绘本馆
                ll_owner_gallery.setVisibility(View.VISIBLE);
                ll_owner_person.setVisibility(View.GONE);
                ll_owner_media.setVisibility(View.GONE);
                ll_owner_with_name.setVisibility(View.GONE);
                break;
            case 4://企业
                ll_owner_with_name.setVisibility(View.VISIBLE);
                ll_owner_person.setVisibility(View.GONE);
                ll_owner_media.setVisibility(View.GONE);
                ll_owner_gallery.setVisibility(View.GONE);
                tv_title_name.setText("企业名称");
                et_title_name.setHint("请输入企业名称");
                et_title_name.setText("");
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_title_name.getLayoutParams();
                layoutParams1.rightMargin = DimenUtils.dp2px(34);
                tv_title_name.setLayoutParams(layoutParams1);
                break;
            case 5://组织
                ll_owner_with_name.setVisibility(View.VISIBLE);
                ll_owner_person.setVisibility(View.GONE);
                ll_owner_media.setVisibility(View.GONE);
                ll_owner_gallery.setVisibility(View.GONE);
                tv_title_name.setText("组织名称");
                et_title_name.setHint("请输入组织名称");
                et_title_name.setText("");
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tv_title_name.getLayoutParams();
                layoutParams2.rightMargin = DimenUtils.dp2px(34);
                tv_title_name.setLayoutParams(layoutParams2);
                break;
        }
        tv_owner_value.setText(currentItemValue);
        // Every type change leaves confirm disabled until the new section's own listeners see
        // valid input.
        setConfirmEnable(false);
    }

    /**
     * 去添加截图
     */
    private void goWritePhoto() {
        // Opens the picker without cropping; 1022 is the request code that onActivityResult
        // matches.
        Intent intent = new Intent(mContext, PicSelectorActivity2.class);
        intent.putExtra("it_is_crop", false);
        startActivityForResult(intent, 1022);
        mContext.overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1022 && resultCode == RESULT_OK) {
            if (null != data) {
                ArrayList<String> paths = data.getStringArrayListExtra("it_bitmap_paths");
                // Only the first returned path is used, and only when checkHttp() also returns
                // true; otherwise the earlier image and state stay as they were.
                if (null != paths && !paths.isEmpty() && checkHttp()) {
                    String uri = paths.get(0);
                    imagePath = "file://" + uri;
                    setImagePhoto(imagePath);
                    // Clearing the stored key makes getOwnerIntent upload this new image on
                    // confirm instead of returning the old key.
                    mTempScreenShut = null;
                    // Confirm is enabled here only if a media name is already present; otherwise
                    // its state is left unchanged.
                    if (et_media_name.getText().toString().trim().length() > 0) {
                        setConfirmEnable(true);
                    }
                }
            }
        }
    }

    /**
     * 更新截图
     */
    private void setImagePhoto(String imagePath) {
        // Used for both a resolved stored-image URL and a local file path; besides loading the
        // image, it turns the upload hint text white and swaps the upload icon.
        ImageLoadUtils.loadImage(imagePath, iv_upload_img);
        tv_upload_tips.setText("修改图片");
        tv_upload_tips.setTextColor(Color.WHITE);
        iv_upload_icon.setImageDrawable(getResources().getDrawable(R.mipmap.promoter_info_renew));
    }

    @Override
    public void onUploadNext(String objectKey) {
        Intent intent = new Intent();
        String media_name = et_media_name.getText().toString().trim();
        intent.putExtra("it_college_owner_media", media_name);
        intent.putExtra("it_college_media_image", objectKey);
        intent.putExtra("it_college_owner_name", ownerList.get(currentItem));
        intent.putExtra("it_college_owner_type", currentItem + 1);//主体类型值比列表下标大1
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onUploadError() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Moving focus to focus_view and hiding the keyboard keeps the soft keyboard from staying
        // open once the screen leaves the foreground.
        focus_view.requestFocus();
        SimpleSystemServiceUtils.hideSoftInput(mContext);
    }
}
