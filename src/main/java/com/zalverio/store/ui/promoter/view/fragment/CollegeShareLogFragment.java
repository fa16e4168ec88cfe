/*
 * Builds a daily log share card with a day label, a list of log lines, a user photo, a nickname
 * and a QR code, which the user can save as an image through the presenter. The host passes the
 * log list, day position, QR content, next task and task status through setters. bindEvent wires
 * up editing and the share button, and initData fills the views, restoring the last photo path and
 * nickname from SharedPreferences. Status 3 makes the card read-only and hides the share button.
 * One tap locks the button until setNextButtonEnable is called, and exitShareState restores the
 * edit indicators that were hidden for the capture.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.rv.PromoterLogAdapter;
import com.zalverio.store.ui.scan.ScanUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ExpandListView;
import com.zalverio.store.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晨报分享页
 */
public class CollegeShareLogFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.rl_btn_photo)
    View rl_btn_photo;
    @BindView(R.id.iv_photo)
    SimpleDraweeView iv_photo;
    @BindView(R.id.iv_photo_indicator)
    ImageView iv_photo_indicator;
    @BindView(R.id.tv_input_name)
    EditText tv_input_name;
    @BindView(R.id.iv_pen_indicator)
    ImageView iv_pen_indicator;
    @BindView(R.id.list_view)
    ExpandListView mList;
    @BindView(R.id.btn_share)
    Button mBtnNext;
    @BindView(R.id.rl_content)
    View rl_content;
    @BindView(R.id.iv_bg)
    View iv_bg;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;

    @BindView(R.id.rl_wrapper)
    ViewGroup rl_wrapper;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.rl_share)
    ViewGroup rl_share;


    /**
     * Log lines shown by the list adapter; they must be set before initData.
     */
    private List<String> logList;
    private int task_id;
    private String photo_path;
    private boolean isPhotoEnable;
    private int taskStatus;
    private String qrCodePath;
    /**
     * Zero-based, so position 0 is shown as DAY 1.
     */
    private int dayPosition;
    /**
     * Button backgrounds built in initData; the enabled state uses the green color and the
     * disabled state the grey one.
     */
    Drawable disableDrawable = null;
    Drawable eableDrawable = null;
    /**
     * Paint used only to measure the nickname at 18 sp against a 215 dp width.
     */
    TextPaint mMeasurePaint = new TextPaint();
    /**
     * Holds the full nickname as typed, while the EditText may show a shortened form ending in
     * "...".
     */
    private String tempContent = "";
    private boolean isNameEnable;
    /**
     * Cleared by a share tap and set again only by setNextButtonEnable, so repeated taps cannot
     * start a second save.
     */
    private boolean isBtnEnable = true;
    private CollegeTask nextTask;

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_share_log;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public void bindEvent() {
        // With status 3 the photo and name stop responding, and no share click handler is set.
        if (taskStatus == 3) {
            rl_btn_photo.setOnClickListener(null);
            tv_input_name.setOnClickListener(null);
            tv_input_name.setFocusable(false);

            tv_input_name.setFocusableInTouchMode(false);
        } else {
            mBtnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Committing the name first trims it and updates tempContent before the checks
                    // below read it.
                    hideInput();

                    if (!isPhotoEnable) {
                        ToastUtils.showShort("请上传您的照片");
                        return;
                    }
                    if (TextUtils.isEmpty(tempContent)) {
                        ToastUtils.showShort("请输入您的昵称");
                        return;
                    }

                    if (tempContent.length() > 15) {
                        ToastUtils.showShort("昵称最多支持15个字");
                        return;
                    }

                    if (isBtnEnable) {
                        isBtnEnable = false;
                        enableBtn(isBtnEnable);

                        // Stores the nickname so that initData can restore it the next time the
                        // card opens.
                        SharedPreferencesUtils.setString("college_share_name", tempContent);
                        mContext.showLoadingDialog("正在保存图片...");

                        // The indicators are hidden first, and the capture runs 500 ms later from
                        // the button's view; exitShareState brings the indicators back.
                        enterShareState();
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Hands the scroll view holding the card, together with the
                                // rl_share group, to the presenter to produce the shared image.
                                presenter.shareImageWithView(scrollView, true, rl_share);
                            }
                        }, 500);
                    }
                }
            });
            tv_input_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the first tap into the field, puts the full nickname back in place of any
                    // shortened display text and hides the pen icon while editing.
                    if (!tv_input_name.hasFocus()) {
                        if (!TextUtils.isEmpty(tempContent)) {
                            tv_input_name.setText(tempContent);
                        }
                        iv_pen_indicator.setVisibility(View.GONE);
                        SimpleSystemServiceUtils.showSoftInput(tv_input_name);
                    }
                }


            });
            tv_input_name.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Caps the input at 15 characters. Pasting 18 deletes characters 15 to 17;
                    // setText runs this watcher again, now under the limit, and the cursor moves
                    // to the end.
                    if (s.length() > 15) {
                        s.delete(15, s.length());
                        tv_input_name.setText(s);
                        tv_input_name.setSelection(s.length());
                    }
                    // Every text change, including setText from setName, overwrites tempContent
                    // here.
                    tempContent = s.toString();
                    isNameEnable = s.length() > 0;
                    if (isNameEnable) {
                        tv_input_name.setHint("");
                    } else {
                        tv_input_name.setHint("请输入昵称");
                    }
                    setBtnColor();
                }
            });
            tv_input_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus only warns about length and repaints the button; the text is
                    // not cut here.
                    if (!hasFocus) {
                        if (tempContent.length() > 15) {
                            ToastUtils.showShort("昵称最多支持15个字");
                        }
                        setBtnColor();

                    }
                }
            });

            tv_input_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideInput();
                    }
                    // Returning false lets the editor's default Done handling run as well.
                    return false;
                }
            });

            View.OnClickListener hideListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInput();
                }
            };
            rl_content.setOnClickListener(hideListener);
            iv_bg.setOnClickListener(hideListener);
            // Any scroll, or a tap on the background, closes the keyboard and commits the name.
            scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                    hideInput();
                }
            });
            rl_btn_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goWritePhoto();
                }
            });
        }
    }

    /**
     * Sets the background from the flag alone, without the name and photo checks that setBtnColor
     * applies.
     */
    private void enableBtn(boolean isBtnEnable) {
        if (mBtnNext != null) {
            if (isBtnEnable) {
                mBtnNext.setBackground(eableDrawable);
            } else {
                mBtnNext.setBackground(disableDrawable);
            }
        }
    }

    /**
     * Acts only while the field has focus: it trims the text, hides the keyboard and commits the
     * text through setName.
     */
    private void hideInput() {
        if (tv_input_name.hasFocus()) {
            String text = tv_input_name.getText().toString().trim();
            SimpleSystemServiceUtils.hideSoftInput(tv_input_name);
            setName(text);
        }
    }

    /**
     * Displays the nickname shortened when it is wider than 215 dp at 18 sp, keeping the first 12
     * characters plus "..." (15 characters, within the watcher's cap).
     */
    private void setName(String text) {
        tempContent = text;

        float measureText = mMeasurePaint.measureText(tempContent);
        int targetWidth = DimenUtils.dp2px(215);
        String showContent;
        if (measureText > targetWidth) {
            showContent = text.subSequence(0, 12) + "...";
        } else {
            showContent = tempContent;
        }
        // setText fires the text watcher, which sets tempContent to the shortened display string;
        // the next line restores the full text.
        tv_input_name.setText(showContent);
        tempContent = text;

        iv_pen_indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        PromoterLogAdapter promoterWelfareAdapter = new PromoterLogAdapter(mContext, logList);
        mList.setAdapter(promoterWelfareAdapter);

        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/ARLRDBD.TTF");
        tv_date.setTypeface(typeface);

        // For example, dayPosition 2 shows "DAY 3".
        String date = "DAY " + (dayPosition + 1);
        tv_date.setText(date);
        // Path saved by onActivityResult, used to restore the last chosen photo.
        String shareImage = SharedPreferencesUtils.getStringValue("college_share_image");

        if (!TextUtils.isEmpty(shareImage)) {
            setImagePhoto(shareImage);
        }
        // The paint size must be set before setName measures the restored nickname.
        setUpMeasurePaint();
        tempContent = SharedPreferencesUtils.getStringValue("college_share_name");
        if (!TextUtils.isEmpty(tempContent)) {
            setName(tempContent);
            isNameEnable = true;
        }

        disableDrawable = new ColorDrawable(getResources().getColor(R.color.promoter_bg_white_e0e0e0));
        eableDrawable = new ColorDrawable(getResources().getColor(R.color.promoter_bg_green_5cb085));
        setUpMeasurePaint();
        setBtnColor();


        try {
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
            // The QR code is 120 dp with the launcher icon drawn at 22 dp inside it; on
            // WriterException the QR view stays empty.
            Bitmap bitmap = ScanUtils.createWithLogo(qrCodePath, DimenUtils.dp2px(120), icon, DimenUtils.dp2px(22));
            iv_qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The share button is hidden when there is no next task or when status is 3.
        if (nextTask == null || taskStatus == 3) {
            mBtnNext.setVisibility(View.GONE);
        }
        if (taskStatus == 3) {
            iv_pen_indicator.setVisibility(View.GONE);
            iv_photo_indicator.setVisibility(View.GONE);
        }
    }

    private void setUpMeasurePaint() {
        // Converts 18 sp to pixels using the screen density, so measurements compare in pixels
        // with the 215 dp target.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                18, mContext.getResources().getDisplayMetrics());
        mMeasurePaint.setTextSize(textSize);
    }

    //状态不同设置分享按钮 背景色不同
    private void setBtnColor() {
        // Green only when a name, a photo and an unlocked button are all present; otherwise grey.
        boolean isEnable = isNameEnable && isPhotoEnable && isBtnEnable;
        if (isEnable) mBtnNext.setBackground(eableDrawable);
        else mBtnNext.setBackground(disableDrawable);
    }


    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }


    public void setLogList(List<String> logList) {
        this.logList = logList;
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }

    //选择照片
    private void goWritePhoto() {
        // Request code 1022 is matched in onActivityResult.
        startActivityForResult(new Intent(mContext, PicSelectorActivity2.class), 1022);
        mContext.overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard when the fragment leaves the foreground.
        SimpleSystemServiceUtils.hideSoftInput(tv_input_name);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1022 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            // Only the first selected path is used; it is stored under college_share_image so
            // initData can restore it.
            ArrayList<String> stringArrayList = data.getStringArrayListExtra("it_bitmap_paths");
            if (stringArrayList == null || stringArrayList.isEmpty()) return;
            if (checkHttp()) {
                int selectIndex = 0;
                String selectedPath = stringArrayList.get(selectIndex);
                SharedPreferencesUtils.setString("college_share_image", selectedPath);
                setImagePhoto(selectedPath);
                setBtnColor();
            }
        }
    }

    private void setImagePhoto(String photo_path) {
        isPhotoEnable = true;
        iv_photo.setImageURI("file://" + photo_path);
        iv_photo_indicator.setImageResource(R.drawable.promoter_camera_white);
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    public void setNextTask(CollegeTask nextTask) {
        this.nextTask = nextTask;
    }

    /**
     * Public so the host can show the edit indicators again after the capture.
     */
    public void exitShareState() {
        iv_pen_indicator.setVisibility(View.VISIBLE);
        iv_photo_indicator.setVisibility(View.VISIBLE);
    }

    private void enterShareState() {
        iv_pen_indicator.setVisibility(View.GONE);
        iv_photo_indicator.setVisibility(View.GONE);
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    @Override
    public void setNextButtonEnable() {
        // Unlocks the button that a share tap locked and repaints it enabled.
        isBtnEnable = true;
        enableBtn(isBtnEnable);
    }


}
