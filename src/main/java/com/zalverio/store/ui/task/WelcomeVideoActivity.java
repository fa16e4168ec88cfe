/*
 * Plays a welcome video full screen and lets the user continue only once playback has ended.
 * initData reads the video URL, and initPlayerData wires the controller and listeners and starts
 * playing. A connectivity receiver reports network changes into setNetState. onCompletion, which
 * also runs on a playback error, sets isCompleted and pauses, which unlocks the next button. Back
 * presses go through a two-step exit that quits the app only on a second press within two seconds.
 */
package com.zalverio.store.ui.task;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.ScreenUtils;
import com.base.basesdk.utils.ToastUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.video.GestureVideoView;
import com.zalverio.store.ui.video.SuperVideoController;
import com.zalverio.store.utils.BitmapUtils;
import com.zalverio.store.utils.NetWorkUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WelcomeVideoActivity extends UBaseActivity implements SuperVideoController.OnControllerEventCallback, OnPreparedListener, OnCompletionListener {
    @BindView(R.id.emvv_act_channel_theory)
    GestureVideoView emvv;
    @BindView(R.id.cv_act_channel_theory_icon)
    ViewGroup cv_icon;
    @BindView(R.id.cv_act_channel_theory_bg)
    ViewGroup cv_bg;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.btn_next)
    View btn_next;

    private SuperVideoController controller;
    /**
     * Starts at 1, so the first report of a mobile network still counts as a change and triggers
     * the toast in setNetState.
     */
    private int netState = 1; // 1 是wifi; ;2 G网  0 无网

    /**
     * Static, so a pending second press is shared by every instance of this activity until the
     * handler resets it.
     */
    private static boolean isExit = false;
    private Thread mThread;
    // 播放视频的url
    private String playUrl;
    // 控制是否看完视频
    private boolean isCompleted;


    /**
     * Any message resets isExit. exit posts one two seconds after the first back press, which
     * closes the window for a second press.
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
    public void bindEvent() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until onCompletion has run, the button only shows a toast asking the user to
                // finish the video.
                if (!isCompleted) {
                    ToastUtils.showShort("请观看完视频");
                }else{
                    turnToAct(CollegeOpenIntroActivity.class);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int onSetLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        return R.layout.act_wel_play_video;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }


    @Override
    public void initView() {
        super.initView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Playback is toggled through the controller's play/pause button. This requires
        // initPlayerData to have created controller before the activity resumes.
        if (emvv != null && !emvv.isPlaying()) {
            controller.getPlayPauseButton().performClick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same toggle in reverse: leaving the foreground pauses a playing video.
        if (emvv != null && emvv.isPlaying()) {
            controller.getPlayPauseButton().performClick();
        }
    }


    // 视频封面图
    private void setVideoCover() {
        // Thumbnail extraction runs on a worker thread at the current playback position, and only
        // a non-null frame leads to any UI work.
        final String videoPath = emvv.getVideoUri().toString();
        if (videoPath != null) {
            mThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    final Bitmap bt = BitmapUtils.getVideoNetThumbnail(videoPath, emvv.getCurrentPosition());
                    if (bt != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView imageView = emvv.getPreviewImageView();
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                String video_width;
                                String video_height;
                                try {
                                    retriever.setDataSource(videoPath, new HashMap<String, String>());
                                    video_width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                    video_height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                } finally {
                                    try { retriever.release(); } catch (java.io.IOException ignored) { } // release() throws since API 29
                                }
                                // Aspect ratio is width over height. For example, a 1920 by 1080
                                // video gives about 1.78, so on a 1080-pixel-wide screen the
                                // preview becomes 1080 by 607.
                                float scope = (float) (Double.parseDouble(video_width) / Double.parseDouble(video_height));
                                // 处理相对布局位置问题
                                RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                rootParams.width = ScreenUtils.getScreenWidth(WelcomeVideoActivity.this);
                                rootParams.height = (int) (ScreenUtils.getScreenWidth(WelcomeVideoActivity.this) / scope);
                                // Centering keeps the scaled preview in the middle of the relative
                                // layout.
                                rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                imageView.setLayoutParams(rootParams);
                                imageView.setVisibility(View.VISIBLE);
                                emvv.setPreviewImage(bt);
                            }
                        });
                    }
                }
            });
            mThread.start();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    private void initPlayerData() {
        // The controller is created first because the view and the controller are then linked both
        // ways, through setControls and setListener.
        controller = new CollegeVideoController(this, false, false, false);
        controller.setListener(this);
        controller.setCurrentDefinition(3);
        // A black preview shows until the first frame arrives.
        emvv.setPreviewImage(new ColorDrawable(Color.BLACK));
        emvv.setOnPreparedListener(this);
        emvv.setOnCompletionListener(this);
        emvv.setControls(controller);
        emvv.setListener(controller);

        emvv.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                // An error is handled as completion, so a failed video still unlocks the next
                // button; returning true reports the error as handled.
                onCompletion();

                return true;
            }
        });
        // 播放视频
        if (playUrl != null && !TextUtils.isEmpty(playUrl)) {

            // Playback goes through the local caching proxy, which serves the remote URL through a
            // proxy URL obtained under the "video-cache" name.
            HttpProxyCacheServer proxy = ZalveRioApplication.getProxy("video-cache");
            String proxyUrl = proxy.getProxyUrl(playUrl);
            emvv.setVideoPath(proxyUrl);

        }
        // start is called whether or not a URL was given.
        emvv.start();
    }

    @Override
    public void onPrepared() {
    }


    @Override
    public void onPaused() {

    }

    @Override
    public void onBackClick() {
        exit();
    }

    @Override
    public void onListItemClick(int index) {

    }

    @Override
    public void onToFullScreen() {

    }

    @Override
    public void shouldBuyDialogShow() {

    }

    @Override
    public void onCompletion() {
        // Marks the video as watched and turns the next button red; isCompleted is the state that
        // bindEvent checks.
        isCompleted = true;
        btn_next.setBackground(getResources().getDrawable(R.drawable.promoter_shape_btn_red_r22_normal));

        pausePlay();

    }

    public void pausePlay() {
        if (emvv != null && emvv.isPlaying()) {
            controller.getPlayPauseButton().performClick();
        }
    }

    @Override
    public void onDefinitionItemClick(int index) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void myExit() {
    }

    /**
     * 退出应用程序
     */
    private void exit() {
        // The first press arms the flag and shows a toast. A second press before the handler
        // clears the flag exits the whole application.
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ZalveRioApplication.exit();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is routed to exit and returns false without calling super.
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Signals the thumbnail worker to stop before the activity is torn down.
        if (mThread != null) {
            mThread.interrupt();
        }
        // Unregisters the receiver that initData registered.
        unregisterNetReceiver();
        super.onDestroy();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        intent.getStringExtra("it_title");
        playUrl = intent.getStringExtra("it_video_play_url");
        // The player is set up before the receiver is registered, so network reports start only
        // after playback has been started.
        initPlayerData();
        // 注册网络状态广播接口
        registerNetReceiver();

    }

    private void registerNetReceiver() {
        mReceiver = new SerViceBoardCastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, intentFilter);
    }

    private SerViceBoardCastReceiver mReceiver;

    private void unregisterNetReceiver() {
        unregisterReceiver(mReceiver);
    }


    private static class SerViceBoardCastReceiver extends BroadcastReceiver {

        /**
         * Holds the activity weakly, so the registered receiver does not keep a finished activity
         * reachable. When the reference is cleared, a broadcast does nothing.
         */
        private final WeakReference<WelcomeVideoActivity> weakReference;

        public SerViceBoardCastReceiver(WelcomeVideoActivity activity) {
            weakReference = new WeakReference<WelcomeVideoActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String action = intent.getAction();
                if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    WelcomeVideoActivity WelcomeVideoActivity = weakReference.get();
                    if (WelcomeVideoActivity != null) {
                        // Types 0 and 1 pass through unchanged; every other type is reported as 2,
                        // mobile.
                        int networkType = NetWorkUtils.getNetworkType();
                        if (networkType == 0) {
                            WelcomeVideoActivity.setNetState(0);
                        } else if (networkType == 1) {
                            WelcomeVideoActivity.setNetState(1);
                        } else {
                            WelcomeVideoActivity.setNetState(2);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public void setNetState(int netState) {
        // The toast fires only on a change into state 2, so repeated mobile reports stay silent.
        if (this.netState != netState) {
            // 切换到移动网络时提示
            if (netState == 2) {
                ToastUtils.showShort("正在4G环境下播放视频");
            }
        }
        this.netState = netState;
    }

}
