/*
 * Plays one task's lesson video above its article page and steps through a list of tasks passed in
 * the launching intent. initData parses the intent and calls refreshData, which loads the article
 * into the web view and starts the video through initPlayerData and play; once the player is
 * measured, initData sizes it to 0.56 of its width. When a video ends, a task with status 3 goes
 * straight to onPostTaskId, while other tasks first ask the presenter to post their id, whose
 * success calls onPostTaskId. onPostTaskId then either advances to the next task after three
 * seconds or opens a test dialog leading to CollegeQuestion2Activity. A connectivity receiver
 * feeds setNetState, which pauses playback on mobile data and replays after an outage that also
 * broke playback. For tasks not in status 3 the seek bar ignores touches, and the position is
 * saved per user and task in onStop and restored in onPrepared.
 */
package com.zalverio.store.ui.promoter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeTasksGroupResponse;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshEvent;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.promoter.contract.CollegeResultContract;
import com.zalverio.store.ui.promoter.dialog.EnterTestDialog;
import com.zalverio.store.ui.promoter.presenter.CollegeResultPresenterImpl;
import com.zalverio.store.ui.promoter.widget.CollegeDayVideoController;
import com.zalverio.store.ui.video.GestureVideoView;
import com.zalverio.store.ui.video.SuperVideoController;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NetWorkUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view for the task-post result, as the video controller's callback
 * target and as the player's prepared and completion listener; onSetPresent creates the presenter.
 */
public class CollegeDayDetailActivity extends UBaseActivity<CollegeResultContract.Presenter> implements CollegeResultContract.View, SuperVideoController.OnControllerEventCallback, OnPreparedListener, OnCompletionListener{
    @BindView(R.id.webview)
    WebView mWvActDetail;
    @BindView(R.id.emvv)
    GestureVideoView emvv;
    @BindView(R.id.sb)
    SeekBar sb;

    /**
     * Task list from the intent; the current position in it comes from the intent index and from
     * onPostTaskId's advance.
     */
    private ArrayList<CollegeTasksGroupResponse.Task> tasks;
    private CollegeTasksGroupResponse.Task mCurrentTask;
    private SerViceBoardCastReceiver mReceiver;
    private CollegeDayVideoController controller;

    private String playUrl;
    private int task_id;
    /**
     * Last known network type: 0 none, 1 wifi, 2 mobile, as mapped by the receiver. It starts at
     * 1, so play starts the video before any broadcast arrives.
     */
    private int netState = 1;
    private int mOrientation;
    private int mCurrentIndex;
    /**
     * Portrait player height derived from the measured width; it stays 0 until measured, in which
     * case portrait layout falls back to 208dp.
     */
    private int mCalVideoHeight;
    /**
     * Set when the network returns after an outage that came with a playback error; onPrepared
     * then seeks to errorPos once and clears it.
     */
    private boolean needSeek;
    private long errorPos;
    /**
     * True when the current task status is 3. Such tasks may seek freely, skip saving the
     * position, and show replay on completion.
     */
    private boolean isNotLock;
    private boolean isNetStop;
    private boolean isPlayError;
    /**
     * Remembers that onPause itself paused playback, so onResume restarts only that case.
     */
    private boolean isResumePause;
    private boolean isFullScreen;
    private Handler delayHandler;
    /**
     * Copy of the seek bar's portrait layout params, taken on the first switch to landscape and
     * restored on return to portrait.
     */
    private FrameLayout.LayoutParams portaitLayout;
    private boolean isLastDay;

    /**
     * 网络广播接收
     */
    private static class SerViceBoardCastReceiver extends BroadcastReceiver {
        /**
         * Weak reference, so the registered receiver does not keep a finished activity alive.
         */
        private final WeakReference<CollegeDayDetailActivity> weakReference;

        public SerViceBoardCastReceiver(CollegeDayDetailActivity weakReference) {
            this.weakReference = new WeakReference<>(weakReference);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {// 检测到网络变化广播
                    CollegeDayDetailActivity activity = weakReference.get();
                    if (activity != null) {
                        // Maps getNetworkType's 0 and 1 directly and any other value to 2, so
                        // setNetState only ever sees 0, 1 or 2.
                        int mResult = NetWorkUtils.getNetworkType();
                        if (mResult == 0) {
                            activity.setNetState(0);// 无网络
                        } else if (mResult == 1) {
                            activity.setNetState(1);// wifi
                        } else {
                            activity.setNetState(2);// gprs
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public int onSetLayoutId() {
        return R.layout.act_promoter_day_detail;
    }

    @Override protected String setMobClickPagerName() {
        return null;
    }

    @Override public CollegeResultContract.Presenter onSetPresent() {
        return new CollegeResultPresenterImpl(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        tasks = intent.getParcelableArrayListExtra("it_college_task_list");
        task_id = intent.getIntExtra("it_college_task_id", 0);
        isLastDay = intent.getBooleanExtra("it_college_last_day", false);
        if (tasks != null) {
            int index = intent.getIntExtra("it_task_index", 0);
            // Only runs when a list came in; without one, no task, page or video is loaded.
            refreshData(index);
        }
    }

    /**
     * Makes the task at targetIndex current, parses its id into task_id, and unlocks seeking when
     * its status is 3. It then loads the article and plays the f0 video path of that task.
     */
    private void refreshData(int targetIndex) {
        mCurrentIndex = targetIndex;
        mCurrentTask = tasks.get(targetIndex);
        task_id = NumberFormatterUtils.parseInt(mCurrentTask.task_id);
        isNotLock = mCurrentTask.task_status == 3;
        String article_url = mCurrentTask.task_article;
        String task_video_cover = mCurrentTask.task_video_cover;
        String video_path = mCurrentTask.task_videos.f0;
        configWebView(article_url);
        initPlayerData(video_path);
    }

    @Override public void bindEvent() {
    }

    /**
     * Posting start to the view's queue runs it after the view is back in its resumed state rather
     * than inside onResume.
     */
    @Override protected void onResume() {
        super.onResume();
        if (emvv != null && isResumePause) {
            isResumePause = false;
            emvv.post(new Runnable() {
                @Override
                public void run() {
                    if (emvv != null) {
                        emvv.start();
                    }
                }
            });
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (emvv != null && emvv.isPlaying()) {
            isResumePause = true;
            emvv.pause();
        }
    }

    /**
     * The preference key joins a prefix, the user id and the task id; for example, user 42 with
     * task 7 gives "college_video_position427". onPrepared reads the same key.
     */
    @Override protected void onStop() {
        super.onStop();
        if (emvv != null && !isNotLock) {
            long time = emvv.getCurrentPosition();
            // save time position to share preferences
            SharedPreferencesUtils.setLong("college_video_position" + ZalveRioApplication.getUserId() + task_id, time);
        }
    }

    /**
     * Success callback of postTaskId, also called directly from onCompletion for status-3 tasks.
     */
    @Override public void onPostTaskId() {
        if (mCurrentTask.task_status == 3) {
            controller.setReplayVisible(true, false);
        } else {
            // Notifies EventBus subscribers with a RefreshEvent that a task was completed.
            EventBus.getDefault().post(new RefreshEvent());
            final int targetIndex = mCurrentIndex + 1;
            // Advances only when the next index is before the last element. For example, with 5
            // tasks, index 2 gives target 3 < 4 and advances, while index 3 gives target 4 and
            // opens the test dialog.
            if (targetIndex < tasks.size() - 1) {
                ToastUtils.showShort("3S后自动跳转到下一个视频资源！");
                controller.setReplayVisible(true, true);
                // The replay button and onDestroy cancel this delayed switch through
                // removeCallbacksAndMessages.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        controller.setReplayVisible(false, false);
                        refreshData(targetIndex);
                    }
                }, 3000);
            } else {
                // The last task's id becomes task_id so the question screen receives it.
                mCurrentTask = tasks.get(targetIndex);
                task_id = NumberFormatterUtils.parseInt(mCurrentTask.task_id);
                emvv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (emvv != null) {
                            EnterTestDialog dialog = new EnterTestDialog(CollegeDayDetailActivity.this);
                            // Not cancelable, so the button is the only way out of the dialog.
                            dialog.setCancelable(false);
                            dialog.setBtnOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, CollegeQuestion2Activity.class);
                                    intent.putExtra("it_college_task_id", task_id);
                                    intent.putExtra("it_college_last_day", isLastDay);
                                    mContext.startActivity(intent);
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows a dialog whose single button retries postTaskId with the same task_id.
     */
    @Override public void onPostError() {
        String mMessage = "下个任务解锁失败！";
        DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{mMessage}, new String[]{"继续解锁"}, new View.OnClickListener() {

            @Override public void onClick(View v) {
                if (presenter != null) {
                    presenter.postTaskId(task_id);
                }
            }
        }).show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPlayerData(String url) {
        playUrl = url;
        if (controller == null) {
            controller = new CollegeDayVideoController(this, true, false, false);
            controller.setOuterSb(sb);
            controller.setShowBack(true);
            controller.setListener(this);
            controller.setCurrentDefinition(3);
            // Replay cancels any pending auto-advance before restarting the current url, so the
            // two cannot both switch the video.
            controller.setReplayListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delayHandler.removeCallbacksAndMessages(null);
                    play(playUrl);
                    controller.setReplayVisible(false, false);
                }
            });
            emvv.setPreviewImage(new ColorDrawable(Color.BLACK));
            emvv.setOnPreparedListener(this);
            emvv.setOnCompletionListener(this);
            emvv.setControls(controller);
            emvv.setListener(controller);
            // Records the failing position for a later seek, stops the loading indicator, and
            // returns true so the error counts as handled.
            emvv.setOnErrorListener(new OnErrorListener() {
                @Override public boolean onError(Exception e) {
                    isPlayError = true;
                    if (emvv != null) {
                        errorPos = emvv.getCurrentPosition();
                    }
                    if (controller != null) {
                        controller.finishLoading();
                    }
                    return true;
                }
            });
        }
        controller.setLock(isNotLock);
        // lock, not let user control progress !
        if (isNotLock) {
            sb.setOnTouchListener(null);
        } else {
            // Consumes every touch so tasks not in status 3 cannot drag the outer progress bar; a
            // null listener restores normal dragging.
            sb.setOnTouchListener((v, event) -> true);
        }
        play(playUrl);
    }

    /**
     * parseIntent runs first and already starts playback; delayHandler is created afterwards,
     * before any completion can use it.
     */
    @Override public void initData() {
        this.parseIntent();
        delayHandler = new Handler();
        registerNetReceiver();
        // Posted because the measured width is still 0 before the first layout pass; if it is
        // still 0, the sizes are left as laid out.
        emvv.post(new Runnable() {
            @Override
            public void run() {
                if (emvv != null) {
                    ViewGroup.LayoutParams lp = emvv.getLayoutParams();
                    int measuredWidth = emvv.getMeasuredWidth();
                    if (measuredWidth != 0) {
                        // A 0.56 ratio of width, e.g. 1080px wide gives (int) 604.8 = 604px tall.
                        mCalVideoHeight = (int) (measuredWidth * 0.56f);
                        lp.height = mCalVideoHeight;
                        emvv.setLayoutParams(lp);

                        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) sb.getLayoutParams();
                        //位置设置有待商榷（调整）
                        lp2.topMargin = mCalVideoHeight - DimenUtils.dp2px(7);
                        sb.setLayoutParams(lp2);

                        FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) mWvActDetail.getLayoutParams();
                        lp3.topMargin = mCalVideoHeight;
                        mWvActDetail.setLayoutParams(lp3);
                    }
                }
            }
        });
    }

    /**
     * An empty url leaves the web view as it was.
     */
    public void configWebView(String content) {
        if (!TextUtils.isEmpty(content)) {
            HybridHelper.setWebFullScreen(mWvActDetail, false);
            HybridHelper.setWebViewClientNormal(mWvActDetail, mContext);
            HybridHelper.loadWebView(this, mWvActDetail, content);
        }
    }

    /**
     * Routes the url through the video cache proxy; a null or empty url keeps the current path.
     * Playback starts only on wifi (netState 1); on mobile data it waits for the dialog's continue
     * button.
     */
    private void play(String playUrl) {
        if (playUrl != null && !TextUtils.isEmpty(playUrl)) {
            HttpProxyCacheServer proxy = ZalveRioApplication.getProxy("video-cache");
            String proxyUrl = proxy.getProxyUrl(playUrl);
            emvv.setVideoPath(proxyUrl);
        }
        if (netState == 1) {
            emvv.start();
        }
    }

    @Override public void onPaused() {

    }

    /**
     * In full screen, back returns to portrait instead of closing the screen.
     */
    @Override public void onBackClick() {
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override public void onListItemClick(int position) {

    }

    /**
     * Only requests the orientation; the layout changes are made in onConfigurationChanged.
     */
    @Override public void onToFullScreen() {
        setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override public void shouldBuyDialogShow() {//该视频需要购买，去购买页面

    }

    @Override public void onDefinitionItemClick(int itemPosition) {
    }

    @Override
    public void onPrepared() {
        Log.d("qrs", "onPrepared");
        if (!isNotLock) {
            long longValue = SharedPreferencesUtils.getLongValue("college_video_position" + ZalveRioApplication.getUserId() + task_id);
            // Seeks only when the saved value is nonzero and differs from the duration. For
            // example, saved 30000 of 60000 seeks to 30000, while saved 60000 starts at 0.
            if (longValue != emvv.getDuration() || longValue == 0) {
                if (longValue != 0) {
                    emvv.post(new Runnable() {
                        public void run() {
                            if (emvv != null) {
                                emvv.seekTo(longValue);
                                controller.needSeekFlagHelp();
                            }
                        }
                    });
                }
            }
        } else {
            // Tasks in status 3 never restore a saved position; they only seek back to errorPos
            // after a network-triggered replay.
            if (needSeek) {
                if (emvv != null && errorPos != 0) {
                    emvv.seekTo(errorPos);
                    controller.needSeekFlagHelp();
                }
                needSeek = false;
            }
        }
    }

    @Override public void onCompletion() {
        // Leaves full screen before showing replay or the next step.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {//全屏播放完，先播放半屏的
            controller.clickFullScreen();
        }
        // Tasks already in status 3 need no server post and go straight to the replay logic.
        if (mCurrentTask.task_status == 3) {//已解锁，重复播放视频
            onPostTaskId();
        } else {
            presenter.postTaskId(task_id);
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {// 全屏
            isFullScreen = true;
            ViewGroup.LayoutParams lp = emvv.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            emvv.setLayoutParams(lp);
            mWvActDetail.setVisibility(View.GONE);

            FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) sb.getLayoutParams();
            // save the original parm
            if (portaitLayout == null) {
                FrameLayout.LayoutParams temp = new FrameLayout.LayoutParams(lp3.width, lp3.height);
                temp.topMargin = lp3.topMargin;
                temp.bottomMargin = lp3.bottomMargin;
                temp.leftMargin = lp3.leftMargin;
                temp.rightMargin = lp3.rightMargin;
                temp.gravity = lp3.gravity;
                portaitLayout = temp;
            }
            // Pins the bar to the bottom of the full-screen video.
            lp3.gravity = Gravity.BOTTOM;
            lp3.topMargin = 0;
            lp3.bottomMargin = 0;
            sb.setLayoutParams(lp3);
            if (controller != null) {
                controller.setFullScreenIcon(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            isFullScreen = false;
            int videoHeight;
            // Falls back to 208dp when the measured height was never computed.
            if (mCalVideoHeight == 0) {
                videoHeight = DimenUtils.dp2px(208);
            } else {
                videoHeight = mCalVideoHeight;
            }
            ViewGroup.LayoutParams lp = emvv.getLayoutParams();
            lp.height = videoHeight;
            emvv.setLayoutParams(lp);
            mWvActDetail.setVisibility(View.VISIBLE);
            if (portaitLayout != null) {
                // reset the original layout parm
                FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) sb.getLayoutParams();
                lp3.topMargin = portaitLayout.topMargin;
                lp3.bottomMargin = portaitLayout.bottomMargin;
                lp3.leftMargin = portaitLayout.leftMargin;
                lp3.rightMargin = portaitLayout.rightMargin;
                lp3.gravity = portaitLayout.gravity;
                sb.setLayoutParams(lp3);
            }
            // Keeps the article directly below the video.
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mWvActDetail.getLayoutParams();
            lp2.topMargin = videoHeight;
            mWvActDetail.setLayoutParams(lp2);
            if (controller != null) {
                controller.setFullScreenIcon(false);
            }
        }
    }

    @Override protected void onDestroy() {
        // Cleanup sits in try so super.onDestroy still runs if a step throws.
        try {
            HybridHelper.clearWeb(mWvActDetail, null);
            if (delayHandler != null) {
                delayHandler.removeCallbacksAndMessages(null);
            }
            unregisterNetReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void registerNetReceiver() {
        mReceiver = new SerViceBoardCastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in initData and unregistered in onDestroy; onReceive reaches the activity
        // only through its weak reference.
        this.registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterNetReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * 网络变化
     *
     * @param state
     */
    public void setNetState(int state) {
        // Acts only on a change, so repeated broadcasts of the same type do nothing.
        if (this.netState != state) {
            this.netState = state;
            if (controller != null) {
                controller.setNetState(state);
            }
            if (state == 2) {//GPRS的时候直接暂停视频，并提示继续播放会消耗流量
                if (emvv != null && emvv.isPlaying()) {
                    emvv.pause();
                }
                needSeek = false;
                // needSeek is set only when an outage and a playback error both came before this
                // change.
                if (isNetStop && isPlayError) {
                    needSeek = true;
                }
                // Continue either replays (letting onPrepared seek to errorPos) or resumes; the
                // other button closes the screen. The dialog cannot be cancelled.
                AlertDialog dialog = DialogManager.getInstance().createAlertCheckDialog(mContext, "当前处于2G/3G/4G环境，您确定要继续用流量学习吗", "继续学习", "休息一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (needSeek && emvv != null) {
                            play(playUrl);
                        } else if (emvv != null) {
                            emvv.start();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                // Clears the outage flag so a later change does not replay again.
                isNetStop = false;
            } else if (state == 0) {//没网络情况下给出提示
                ToastUtils.showShort("网络异常，请检查网络");
                // Marks the outage so that a later return to network can replay after a playback
                // error.
                isNetStop = true;
            } else {// 网络恢复
                needSeek = false;
                if (isNetStop && isPlayError) {
                    needSeek = true;
                }
                // Replays only when playback failed during the outage; otherwise the video state
                // is left as it was.
                if (needSeek && emvv != null) {
                    play(playUrl);
                }
                isNetStop = false;
            }
        }
    }

}
