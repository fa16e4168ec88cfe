/*
 * Shows a personalised certificate with the user's name, avatar and today's date, plus actions to
 * save or share the certificate layout as an image and to move on. The host sets task id and
 * status before initData runs. initData reads the name and image through getUSerNameAndImage,
 * builds the coloured greeting and the date, and shows an intro dialog the first time each user id
 * opens the page. The next button calls getCurrentScholar when the status is 3 and postTaskById
 * otherwise.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.dialog.OpenLibraryDialog;
import com.zalverio.store.utils.ScrollBitmap;

import java.io.File;
import java.util.Calendar;

public class CollegeOpenLibraryFragment extends BaseFragment<CollegeArticleContract.Presenter> {
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.rl_certificate)
    ViewGroup rl_certificate;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_download)
    View ll_download;
    @BindView(R.id.ll_share)
    View ll_share;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_title)
    SimpleDraweeView iv_title;
    private int task_id;
    /**
     * Status 3 switches the next button to getCurrentScholar and suppresses the first-visit
     * dialog.
     */
    private int taskStatus;
    private String userName;
    private String userImage;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_open_library;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskStatus == 3){
                    presenter.getCurrentScholar();
                } else{
                    presenter.postTaskById(task_id);
                }
            }
        });

        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("下载到相册");
                // Renders rl_certificate, the whole certificate layout, into a bitmap and saves
                // it; the toast appears before the save runs.
                Bitmap bitmap = ScrollBitmap.getBitmapByView(rl_certificate);
                ScrollBitmap.savePic(bitmap);
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.shareImage(rl_certificate,false);
            }
        });
    }

    @Override
    public void initData() {
        getUSerNameAndImage();
        iv_title.setImageURI(userImage);
        String title = "尊敬的" + userName;
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4b2c3a"));
        // The span starts at index 3, after the three-character greeting prefix, so only the name
        // is coloured; a two-character name gives a span from 3 to 5.
        mSpannableStringBuilder.setSpan(foregroundColorSpan, 3, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_title.setText(mSpannableStringBuilder);

        Calendar calendar = TimeUtil.getCurrentTimeToCalendar();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1. Month and day values under 10 get a
        // leading zero, so month 3 and day 12 become "03" and "12", joined by dots after the year.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String monthStr = "";
        String dayStr = "";
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = month + "";
        }

        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = day + "";
        }
        String date = year + "." + monthStr + "." + dayStr;
        tv_date.setText(date);
        //默认显示一次
        final boolean isNeedShowDialog = SharedPreferencesUtils.getBooleanValue("college_open_library_first" + ZalveRioApplication.getUserId(), true);
        if (isNeedShowDialog) {
            // The flag is cleared on the first visit even when taskStatus is 3 and the dialog is
            // skipped, so the dialog appears at most once per user id.
            SharedPreferencesUtils.setBoolean("college_open_library_first" + ZalveRioApplication.getUserId(), false);
        }

        if (taskStatus != 3 && isNeedShowDialog) {
            OpenLibraryDialog mOpenLibraryDialog = new OpenLibraryDialog(mContext, R.style.BaseDialogTheme);
            mOpenLibraryDialog.show();
        }
    }

    /**
     * A non-empty stored share name wins. Otherwise the account's user_name is used, and when
     * getUser returns null the share name stays as it is.
     */
    private void getUSerNameAndImage() {
        String college_share_image = SharedPreferencesUtils.getStringValue("college_share_image");
        String college_share_name = SharedPreferencesUtils.getStringValue("college_share_name");
        User mUser = ZalveRioApplication.getUser();
        String userName = college_share_name;
        if (TextUtils.isEmpty(college_share_name)) {
            if (mUser != null) {
                userName = mUser.user_name;
            }
        } else {
            userName = college_share_name;
        }
        String userImage;

        if ((TextUtils.isEmpty(college_share_image) || !(new File(college_share_image).exists())) && mUser != null) {
            userImage = mUser.avatar_thumb;
        } else {
            userImage = "file://" + college_share_image;
        }
        this.userName = userName;
        this.userImage = userImage;
    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
