/*
 * Drives a form that either creates a reading circle or edits an existing one, depending on the
 * "it_pager_type" extra read in initData. The user supplies a background from a picker activity (a
 * remote cover or a local file path), an avatar from a photo dialog, a name and a description.
 * Each input sets a flag, and checkSaveButtonEnable turns those flags into the enabled state of
 * the navigation bar's right button. Pressing that button hands the collected image values and the
 * trimmed text to the presenter. The presenter's success callbacks post an EventBus event and
 * close the screen.
 */
package com.zalverio.store.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.circle.ChannelBean;
import com.base.basesdk.data.response.circle.ClubHomeResponse;
import com.base.basesdk.data.response.circle.PostClubsResponse;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.CreateReaderClubSuccessEvent;
import com.zalverio.store.eventbusbean.EditReaderClubSuccessEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.circle.contract.CreatReaderClubContract;
import com.zalverio.store.ui.circle.presenter.CreatReaderClubPresenterImpl;
import com.zalverio.store.utils.EditTextUtils;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.PhotoFrgDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建阅读圈
 */

public class CreatAndEditReaderClubActivity extends BaseEditBackActivity<CreatReaderClubContract.Presenter> implements CreatReaderClubContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.cover_view)
    View coverView;
    @BindView(R.id.add_cover_img)
    ImageView addCoverImg;
    @BindView(R.id.add_img_textview)
    TextView addImgTextview;
    @BindView(R.id.club_name_et)
    EditText clubNameEt;
    @BindView(R.id.club_name_tv)
    TextView clubNameTv;
    @BindView(R.id.channgle_tv)
    TextView channgleTv;
    @BindView(R.id.club_content_et)
    EditText clubContentEt;

    ArrayList<ChannelBean> mChanngleBeanList = new ArrayList<ChannelBean>();
    private String pager_type;
    /**
     * Request code for the background picker; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int REQUEST_BG = 1002;
    /**
     * Image values sent to the presenter: the avatar's local path, the background's local path and
     * the background's remote cover. After a background pick at most one of the two background
     * values is non-null, because onActivityResult clears the other.
     */
    private String clubHeadImgPath = null;
    private String coverImgPath = null;
    private String coverImgHttPCover = null;
    //name content background cover
    private boolean isNameSelected = false;
    private boolean isContentSelected = false;
    private boolean isCoverSelected = false;
    private boolean isBgSelected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(getResources().getColor(R.color.bg_white));
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.act_creatreaderclub;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public CreatReaderClubContract.Presenter onSetPresent() {
        return new CreatReaderClubPresenterImpl(this);
    }


    @Override
    public void initView() {
        super.initView();
        // Scaling is posted so it runs on a later pass of the UI message loop, after the view is
        // attached, rather than inline in initView.
        coverImg.post(new Runnable() {
            @Override
            public void run() {
                ViewSizeUtils.setScaleView(coverImg, 0, 750, 422);
            }
        });

        // Save starts disabled, and only checkSaveButtonEnable turns it on.
        nbv.setRightEnabled(false);

    }

    @Override
    public void initData() {
        // Compared case-sensitively with "it_create" and "it_Edit" here and in every later check.
        // Any other value leaves the title unset and the save button never enabled.
        pager_type = getIntent().getStringExtra("it_pager_type");

        /*
        * 创建阅读圈
        * */
        if (pager_type.equals("it_create")) {
            nbv.setmCenterText("创建阅读圈");
        } else if (pager_type.equals("it_Edit")) { /*
        * 更新阅读圈
        * */
            isNameSelected = true;
            // Edit mode starts with the name and description counted as filled, since they are
            // prefilled from the passed response. Edit saving checks only these two flags, so the
            // avatar and background flags can stay false without blocking it.
            isContentSelected = true;
            nbv.setmCenterText("编辑阅读圈");
            // If this extra is missing, the form stays empty while both flags above are still
            // true.
            ClubHomeResponse mClubHomeResponse = (ClubHomeResponse) getIntent().getSerializableExtra("ClubHomeResponse");
            if (mClubHomeResponse != null) {
                initEditData(mClubHomeResponse);
            }

        }
    }

    /**
     * Sets the inherited isChange flag only in edit mode. Because checkSaveButtonEnable calls this
     * after every input change, any edit in edit mode sets the flag.
     */
    private void setChange() {
        if (pager_type.equals("it_Edit")) {
            isChange = true;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the closing transition after every finish, including the one in
        // createClubsSuccess.
        this.overridePendingTransition(R.anim.act_anim_end_in, R.anim.act_anim_end_out);
    }


    public void initEditData(ClubHomeResponse mClubHomeResponse) {
        // The existing remote cover is kept, so saving without picking a new background still
        // sends it. clubHeadImgPath stays null unless a new avatar is picked.
        coverImgHttPCover = mClubHomeResponse.club_cover;
        ImageLoader.getInstance().displayImage(mClubHomeResponse.club_cover, coverImg, OptionsUtil.transparentOption);
        ImageLoader.getInstance().displayImage(mClubHomeResponse.club_avatar, addCoverImg, OptionsUtil.transparentOption);
        setCover();

        clubNameEt.setText(mClubHomeResponse.club_name);
        clubNameTv.setText(mClubHomeResponse.club_name);
        clubNameEt.setVisibility(View.GONE);
        clubNameTv.setVisibility(View.VISIBLE);
        clubContentEt.setText(mClubHomeResponse.club_desc);
    }


    @Override
    public void bindEvent() {

        EditTextUtils.editTextSwitchTextView(clubNameEt, clubNameTv);

        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAnimFinish();
            }
        });

        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager_type.equals("it_create")) { // 提交创建阅读圈信息
                    // Both background values are passed to the presenter. After initEditData or a
                    // pick, one holds the image and the other is null; in create mode both are
                    // null until a background is chosen.
                    presenter.createClubs(coverImgHttPCover, coverImgPath, clubHeadImgPath, clubNameEt.getText().toString().trim(), clubContentEt.getText().toString().trim());
                } else if (pager_type.equals("it_Edit")) {
                    presenter.editClubs(coverImgHttPCover, coverImgPath, clubHeadImgPath, clubNameEt.getText().toString().trim(), clubContentEt.getText().toString().trim());
                }
            }
        });

        clubNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text clears the flag, so deleting the whole name disables saving again.
                // Whitespace-only text still counts as filled, although the submitted value is
                // trimmed.
                isNameSelected = charSequence.length() != 0;
                checkSaveButtonEnable();
            }
        });

        clubContentEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isContentSelected = charSequence.length() != 0;
                checkSaveButtonEnable();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BG && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("img_path");
            String res_cover = data.getStringExtra("img_res_cover");
            // A returned remote cover takes priority over a local path. For example, a result
            // carrying both extras keeps only res_cover and clears coverImgPath.
            if (res_cover != null) {
                coverImgHttPCover = res_cover;
                coverImgPath = null;
                ImageLoader.getInstance().displayImage(coverImgHttPCover, coverImg, OptionsUtil.promote_img);
            } else {
                if (path == null) {
                    // With neither extra present the result is ignored and the background flag is
                    // left unchanged.
                    return;
                }
                coverImgHttPCover = null;
                coverImgPath = path;
                ImageLoader.getInstance().displayImage("file://" + path, coverImg, OptionsUtil.promote_img);
            }
            isBgSelected = true;
            checkSaveButtonEnable();
        }
    }

    @OnClick({R.id.cover_img, R.id.add_cover_img_layout, R.id.channgle_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cover_img:
                Bundle bundle = new Bundle();
                bundle.putString("img_path", coverImgPath);
                bundle.putString("img_res_cover", coverImgHttPCover);
                turnToActHasAnim(ModifyReaderClubBackgroundActivity.class, bundle, REQUEST_BG);
                break;
            case R.id.add_cover_img_layout:
                final PhotoFrgDialog dialog2 = new PhotoFrgDialog();
                dialog2.setAspectX_Y(300, 300);
                dialog2.setGetPicOk(new PhotoFrgDialog.GetPicPath() {

                    @Override
                    public void onGetPicOk(String path) {
                        // The picked avatar is only stored and previewed here; it reaches the
                        // presenter when save is pressed.
                        clubHeadImgPath = path;
                        ImageLoader.getInstance().displayImage("file://" + clubHeadImgPath, addCoverImg, OptionsUtil.promote_img);
                        isCoverSelected = true;
                        setCover();
                        checkSaveButtonEnable();
                    }
                });
                dialog2.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
                break;
        }
    }

    /**
     * Reveals coverView and relabels the avatar prompt. It is called both when an existing avatar
     * is loaded in edit mode and after a new one is picked.
     */
    private void setCover() {
        coverView.setVisibility(View.VISIBLE);
        addImgTextview.setText("更换圈子头像");
    }

    public void checkSaveButtonEnable() {
        if (pager_type.equals("it_create")) {
            // Create mode needs all four inputs. For example, name, description and avatar set
            // with no background chosen gives true && true && true && false, so save stays
            // disabled.
            nbv.setRightEnabled(isNameSelected && isContentSelected && isCoverSelected && isBgSelected);
        } else if (pager_type.equals("it_Edit")) {
            // Edit mode needs only a non-empty name and description, since the existing cover is
            // carried over by initEditData.
            nbv.setRightEnabled(isNameSelected && isContentSelected);
        }
        setChange();
    }


    @Override
    public void createClubsSuccess(PostClubsResponse result) {
        // Subscribers are notified first; then the success screen opens and this form finishes.
        EventBus.getDefault().post(new CreateReaderClubSuccessEvent());

        turnToActHasAnim(CreateReaderClubSuccessActivity.class);
        finish();
    }


    @Override
    public void createClubsFail() {

    }

    @Override
    public void editClubsSuccess(PostClubsResponse result) {
        // Cleared before myAnimFinish, so the closing path no longer sees pending edits.
        isChange = false;
        EventBus.getDefault().post(new EditReaderClubSuccessEvent());
        myAnimFinish();
    }

    @Override
    public void editClubsFail() {

    }
}
