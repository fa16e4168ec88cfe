/*
 * Shows a certificate-style card with the user's name and today's date, lets the user save or
 * share a snapshot of that card, and sends the task id to the presenter when the next button is
 * tapped. initData fills the texts from the intent and the current calendar. bindEvent wires the
 * clicks and, once the card has been laid out, scales its height and text offsets to its width.
 * Each click that starts a presenter request disables its own control, and the matching success or
 * error callback enables it again. The back key needs two presses within two seconds to exit, and
 * logout clears the session and returns to IndexActivity whether or not the presenter reports
 * success.
 */
package com.zalverio.store.ui.promoter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.CollegeShareHelper;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.promoter.contract.CollegeOpenContract;
import com.zalverio.store.ui.promoter.presenter.CollegeOpenPresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.ScrollBitmap;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.Calendar;

public class CollegeOpenLibraryActivity extends UBaseActivity<CollegeOpenContract.Presenter> implements CollegeOpenContract.View {

    @BindView(R.id.iv_logout)
    View            iv_logout;
    @BindView(R.id.btn_next)
    Button          mBtnNext;
    @BindView(R.id.rl_certificate)
    ViewGroup       rl_certificate;
    @BindView(R.id.tv_title)
    TextView        tv_title;

    @BindView(R.id.ll_download)
    View            ll_download;
    @BindView(R.id.ll_share)
    View            ll_share;
    @BindView(R.id.tv_date)
    TextView        tv_date;

    @BindView(R.id.tv_date_month)
    TextView tv_date_month;

    @BindView(R.id.tv_date_day)
    TextView tv_date_day;

    private String userImage;
    private ShareHelper     mShareHelper;
    private int taskStatus;
    private int task_id;
    private String userName;

    // 标识第一次返回按键状态
    private boolean isExit = false;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_open_library1;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeOpenContract.Presenter onSetPresent() {
        return new CollegeOpenPresenterImpl(this);
    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A task id of 0 is the default from initData when the intent carries none, so
                // then the tap does nothing. Disabling first stops repeat requests until
                // openLibraryNext or openLibraryError enables the button again.
                if (task_id != 0) {
                    mBtnNext.setEnabled(false);
                    presenter.postTaskById(task_id);
                }
            }
        });

        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("下载到相册");

                // The saved picture is a bitmap drawn from the card view, so it holds whatever
                // texts and sizes the card shows at that moment.
                Bitmap bitmapByView = ScrollBitmap.getBitmapByView(rl_certificate);

                ScrollBitmap.savePic(bitmapByView);

            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays disabled until GetShareImageNext or GetShareImageError runs, so a second
                // tap can't start another share while one is pending.
                ll_share.setEnabled(false);

                presenter.shareImage(rl_certificate);
            }
        });

        // Posted so this runs after the card has been measured; the height is derived from the
        // measured width, which would otherwise still be 0.
        rl_certificate.post(new Runnable() {
            @Override
            public void run() {
                if (rl_certificate != null) {

                    ViewGroup.LayoutParams layoutParams = rl_certificate.getLayoutParams();

                    // Height is fixed at 1.384375 times the width, e.g. a width of 640 px gives
                    // 886 px after the cast truncates 886.0.
                    int height = (int) (rl_certificate.getMeasuredWidth() * 1.384375f);
                    layoutParams.height = height;

                    // Ratio of the new height to a 443 dp reference height; every padding and
                    // margin below is its dp value times this ratio, so with a height of twice
                    // dp2px(443) a 69 dp bottom padding becomes twice dp2px(69).
                    float scale = height * 1.0f / DimenUtils.dp2px(443);

                    rl_certificate.setLayoutParams(layoutParams);


                    tv_title.setPadding(0, 0, 0, (int) (DimenUtils.dp2px(195) * scale));

                    tv_date.setPadding(0, 0, 0, (int) (DimenUtils.dp2px(69) * scale));
                    tv_date_month.setPadding(0, 0, 0, (int) (DimenUtils.dp2px(69) * scale));
                    tv_date_day.setPadding(0, 0, 0, (int) (DimenUtils.dp2px(69) * scale));

                    //设置margin
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_date.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_date_month.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) tv_date_day.getLayoutParams();

                    // The three date texts share one bottom padding but get different right
                    // margins (126, 101 and 82 dp before scaling), which places year, month and
                    // day at different offsets from the right edge. The casts above require these
                    // texts to sit directly in a RelativeLayout.
                    layoutParams1.rightMargin = (int) (DimenUtils.dp2px(126) * scale);
                    layoutParams2.rightMargin = (int) (DimenUtils.dp2px(101) * scale);
                    layoutParams3.rightMargin = (int) (DimenUtils.dp2px(82) * scale);

                    tv_date.setLayoutParams(layoutParams1);
                    tv_date_month.setLayoutParams(layoutParams2);
                    tv_date_day.setLayoutParams(layoutParams3);

                }
            }
        });

        // The dialog only asks for confirmation; presenter.logout runs when its button is pressed,
        // and logoutSuccess or logoutFail then ends the session.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{getString(R.string.logout)},
                        new String[]{getString(R.string.btn_logout)}, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.logout();
                            }
                        }).show();

            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra yields 0, which leaves the next button inactive; an empty or missing
        // name leaves the title text from the layout unchanged.
        task_id = intent.getIntExtra("it_college_task_id", 0);
        userName = intent.getStringExtra("it_college_user_name");
        if (!TextUtils.isEmpty(userName)) {
            String title = userName;
            tv_title.setText(title);
            TextPaint tp_title = tv_title.getPaint();
            tp_title.setFakeBoldText(true);
        }

        Calendar currentTimeToCalendar = TimeUtil.getCurrentTimeToCalendar();


        int year = currentTimeToCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added, e.g. March reads as 2 and is shown as 3.
        // Values are shown without zero padding, so day 5 appears as "5".
        int month = currentTimeToCalendar.get(Calendar.MONTH) + 1;
        int date = currentTimeToCalendar.get(Calendar.DATE);

        tv_date.setText(year+"");

        tv_date_month.setText(month+"");

        tv_date_day.setText(date+"");

        tv_date.setTextColor(Color.parseColor("#241714"));
        tv_date_month.setTextColor(Color.parseColor("#241714"));
        tv_date_day.setTextColor(Color.parseColor("#241714"));

        TextPaint datePaint = tv_date.getPaint();
        datePaint.setFakeBoldText(true);

        TextPaint monthPaint = tv_date_month.getPaint();
        monthPaint.setFakeBoldText(true);

        TextPaint dayPaint = tv_date_day.getPaint();
        dayPaint.setFakeBoldText(true);



    }

    @Override
    public void GetShareImageNext(Bitmap bitmap) {

        hideLoadingDialog();

        // A new share window is built on every call, and the bitmap is set only when it is
        // non-null; with a null bitmap the window is still shown without an image.
        mShareHelper = CollegeShareHelper.create(CollegeOpenLibraryActivity.this).createActivityShareWindow(null,null,null,null);

        if (bitmap != null) {
            mShareHelper.setBitmap(bitmap);

        }

        mShareHelper.showShare();

        ll_share.setEnabled(true);
    }

    @Override
    public void GetShareImageError() {

        ll_share.setEnabled(true);

    }

    /**
     * Both outcomes of the next-step request only re-enable the button; nothing else on the screen
     * changes here.
     */
    @Override
    public void openLibraryNext() {
        mBtnNext.setEnabled(true);
    }

    @Override
    public void openLibraryError() {
        mBtnNext.setEnabled(true);
    }


    @Override
    public BaseActivity getContext() {
        return mContext;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to exit() instead of the superclass, so the double-press logic decides when
        // the app closes; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Any message it receives clears isExit, which ends the two-second window opened by exit().
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onDestroy() {
        // Pending reset messages are removed before the handler is dropped so none is delivered
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * The first press sets the flag, shows a hint and schedules the reset 2000 ms later; a press
     * before the reset exits. E.g. presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
     * show the hint again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ZalveRioApplication.exit();
        }
    }

    /**
     * Failure is handled like success: the local session is cleared, IndexActivity is started and
     * all tracked activities are finished, so the user leaves this screen either way.
     */
    @Override
    public void logoutFail(Exception e) {
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void logoutSuccess(String mBaby) {
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }
}
