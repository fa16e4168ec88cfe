/*
 * Full-screen activity that plays one video from an intent URL through a local caching proxy. It
 * can zoom in from a thumbnail's on-screen rectangle and zoom back out on exit. initView reads
 * position, size, cover, URL and title from the intent. With animation on, it measures the root
 * after layout, computes start scales and runs scaleIn, whose end calls initPlayerData to build
 * the controller and set the path. onResume and onPause drive playback by clicking the
 * controller's play/pause button, gated by network type and a mobile-data confirmation shared
 * across instances. Back leaves landscape first, then resets the player and finishes, with or
 * without animation.
 */
package com.zalverio.store.ui.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.ScreenUtils;
import com.base.basesdk.utils.ToastUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimpleAnimationListener;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeChooseDialog;
import com.zalverio.store.ui.task.CollegeVideoController;
import com.zalverio.store.utils.BitmapUtils;
import com.zalverio.store.utils.NetWorkUtils;

import java.util.HashMap;

public class PlayVideoActivity extends UBaseActivity implements SuperVideoController.OnControllerEventCallback, OnPreparedListener, OnCompletionListener {
    /**
     * These four fields are assigned by PlayVideoActivity_ViewBinding and cleared again on unbind.
     */
    @BindView(R.id.emvv_act_channel_theory) GestureVideoView emvv;
    @BindView(R.id.cv_act_channel_theory_icon) ViewGroup cv_icon;
    @BindView(R.id.cv_act_channel_theory_bg) ViewGroup cv_bg;//背景图片
    @BindView(R.id.root_view) View rootView;
    private SuperVideoController controller;
    private boolean mShowInOutAnim;
    private String videoCover;
    private String playUrl;
    private String mTitle;
    /**
     * Ratio of the thumbnail height to the root height, used as the start of scaleIn and the end
     * of scaleOut.
     */
    private float mScaleY;
    /**
     * Ratio of the thumbnail width to the root width; a 360-pixel thumbnail on a 1080-pixel root
     * gives 0.333.
     */
    private float mScaleX;
    /**
     * Static, so once the user chooses to continue, later instances in the same process skip the
     * dialog.
     */
    public static boolean mHasConfirm4G;
    CollegeChooseDialog mNetConfirmDialog;
    /**
     * Top-left of the thumbnail from the intent; with the original size it fixes the pivot of both
     * scale animations.
     */
    private int x, y;
    int mOriginHeight;
    int mOriginWidth;


    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 隐藏底部虚拟键
     */
    protected void hideBottomUIMenu() {
        // Before API 19 only the navigation bar is hidden; from 19 on, immersive sticky and
        // fullscreen are added so swiped-in bars hide again on their own, and API 11 and below get
        // nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {// lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public int onSetLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideBottomUIMenu();
        return R.layout.act_read_cicle_play_video;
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
        Intent intent = getIntent();
        x = intent.getIntExtra("it_x", 0);
        y = intent.getIntExtra("it_y", 0);
        // When the size extras are missing both scales become 0 and the zoom grows from a single
        // point at x, y.
        mOriginHeight = getIntent().getIntExtra("it_img_height", 0);
        mOriginWidth = getIntent().getIntExtra("it_img_width", 0);
        videoCover = getIntent().getStringExtra("it_video_cover");
        playUrl = intent.getStringExtra("it_video_play_url");
        mShowInOutAnim = intent.getBooleanExtra("it_should_animation", true);
        mTitle = getIntent().getStringExtra("it_title");
        if (mShowInOutAnim) {
            // The video view stays invisible during the zoom and is made opaque again when scaleIn
            // ends.
            emvv.setAlpha(0);
            // Posting waits until the root has been laid out, since getHeight and getWidth return
            // 0 before that.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    float mTargetHeight = rootView.getHeight();
                    float mTargetWidth = rootView.getWidth();
                    mScaleX = mOriginWidth / mTargetWidth;
                    mScaleY = mOriginHeight / mTargetHeight;
                    scaleIn();
                }
            });
        } else {
            initPlayerData();
        }
    }

    @Override
    public void initData() {

    }

    public void scaleIn() {
        AnimationSet scaleSet = new AnimationSet(true);
        // The pivot is the thumbnail's centre: x of 100 with width 360 puts it at 280, and the
        // root grows from the thumbnail scale to full size over 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(mScaleX, 1, mScaleY, 1, Animation.ABSOLUTE, x + mOriginWidth / 2, Animation.ABSOLUTE, y + mOriginHeight / 2);
        scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                emvv.setAlpha(1);
                // The controller and video path are set up only after the zoom ends, so the player
                // starts at full size.
                initPlayerData();
            }
        });
        scaleAnimation.setDuration(500);
        scaleSet.addAnimation(scaleAnimation);
        rootView.startAnimation(scaleSet);
    }

    public void scaleOut() {
        AnimationSet scaleSet = new AnimationSet(true);
        // Reverses scaleIn toward the same pivot; the transition override at the end disables the
        // default exit animation so it does not play after the zoom.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, mScaleX, 1, mScaleY, Animation.ABSOLUTE, x + mOriginWidth / 2, Animation.ABSOLUTE, y + mOriginHeight / 2);
        scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        scaleAnimation.setDuration(500);
        scaleSet.addAnimation(scaleAnimation);
        rootView.startAnimation(scaleSet);
    }

    private Thread mThread;

    /**
     * Grabs a frame at the current position on a background thread, then on the UI thread reads
     * the video's size and fits the preview image to the screen width before showing the frame.
     */
    private void setVideoCover() {
        final String videoPath = emvv.getVideoUri().toString();
        if (videoPath != null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A null bitmap leaves the preview untouched.
                    final Bitmap bt = BitmapUtils.getVideoNetThumbnail(videoPath, emvv.getCurrentPosition());
                    if (bt != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ImageView imageView = emvv.getPreviewImageView();
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    String video_width;
                                    String video_height;
                                    try {
                                        mmr.setDataSource(videoPath, new HashMap());
                                        video_width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                        video_height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                    } finally {
                                        // Released in finally so the retriever is freed even when
                                        // setDataSource or a lookup throws.
                                        mmr.release();
                                    }
                                    // scope is width over height, so 1280x720 gives 1.778. The
                                    // preview height becomes the screen width divided by that.
                                    float scope = (float) (Double.parseDouble(video_width) / Double.parseDouble(video_height));
                                    RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                    rootParams.width = ScreenUtils.getScreenWidth(PlayVideoActivity.this);
                                    rootParams.height = (int) (ScreenUtils.getScreenWidth(PlayVideoActivity.this) / scope);
                                    rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    imageView.setLayoutParams(rootParams);
                                    imageView.setVisibility(View.VISIBLE);
                                    emvv.setPreviewImage(bt);
                                } catch (Throwable throwable) {
                                    // A failure here propagates unchanged on the UI thread,
                                    // checked throwables included.
                                    throw rethrow(throwable);
                                }
                            }

                            // Rethrows any throwable unchanged without declaring it
                            @SuppressWarnings("unchecked")
                            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                throw (T) thrown;
                            }
                        });
                    }
                }
            });
            mThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mThread != null) {
            // Any cover thread that was started is interrupted before the base teardown.
            mThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    private void initPlayerData() {
        // The same controller is also passed to setListener below, so it serves as the gesture
        // listener of GestureVideoView.
        CollegeVideoController controller = new CollegeVideoController(this, false, false, false);
        controller.setShowBack(true);
        this.controller = controller;
        this.controller.get_iv_back().setImageResource(R.mipmap.down);
        this.controller.setListener(this);
        this.controller.setCurrentDefinition(3);
        this.controller.setTitle(mTitle);
        emvv.setOnPreparedListener(this);
        emvv.setOnCompletionListener(this);

        emvv.setControls(this.controller);
        emvv.setListener(this.controller);
        // A black placeholder covers the view until video frames arrive.
        emvv.setPreviewImage(new ColorDrawable(Color.BLACK));
        // Without a URL no path is set and the player stays on the black placeholder.
        if (playUrl != null && !TextUtils.isEmpty(playUrl)) {
            HttpProxyCacheServer proxy = ZalveRioApplication.getProxy("video-cache");
            // The proxy hands back a local URL that streams the source while writing it to the
            // cache, so replays can read from disk.
            String proxyUrl = proxy.getProxyUrl(playUrl);
            emvv.setVideoPath(proxyUrl);//增加视频缓存
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 0 only shows a toast and stops, type 1 goes straight on to resume playback, and
        // every other type needs the confirmation unless it was already given.
        if (NetWorkUtils.getNetworkType() == 0) {
            ToastUtils.showShort("网络异常，请检查网络！");
            return;
        } else if (NetWorkUtils.getNetworkType() == 1) {
        } else if (!mHasConfirm4G) {
            // The dialog is built once and reused on later resumes.
            if (mNetConfirmDialog == null) {
                mNetConfirmDialog = new CollegeChooseDialog(this);

                mNetConfirmDialog.bindData("当前为2G/3G/4G环境，您确定要继续学习吗", "继续学习", "休息一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNetConfirmDialog.dismiss();
                        // Confirming records the choice for all instances and starts playback if
                        // the video is not running.
                        mHasConfirm4G = true;
                        if (controller != null && emvv != null && !emvv.isPlaying()) {
                            controller.getPlayPauseButton().performClick();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNetConfirmDialog.dismiss();
                        // The other button closes the activity.
                        finish();
                    }
                });
            }
            mNetConfirmDialog.show();
            // Playback is not resumed here; it waits for the dialog's continue button.
            return;
        }

        // Because playback is driven through the controller's button, the isPlaying check ensures
        // the click only starts a stopped video; onPause does the reverse.
        if (controller != null && emvv != null && !emvv.isPlaying()) {
            controller.getPlayPauseButton().performClick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null && emvv != null && emvv.isPlaying()) {
            controller.getPlayPauseButton().performClick();
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onBackClick() {
        myExit();
    }

    @Override
    public void onBackPressed() {
        myExit();
    }

    private void myExit() {
        // In landscape, back only rotates to portrait and hands control back to the sensor after
        // 1.5 s, so a second back is needed to leave.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            emvv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 1500);
            return;
        }
        if (emvv != null) {
            // The player is reset and hidden, and the icon container is cleared and blacked out,
            // so nothing moves under the zoom-out.
            emvv.reset();
            emvv.setVisibility(View.GONE);
            cv_icon.removeAllViews();
            cv_icon.setBackground(new ColorDrawable(Color.BLACK));
        }
        if (mShowInOutAnim) {
            // A zero delay queues scaleOut for the next main-loop pass, after the view changes
            // above.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scaleOut();
                }
            }, 0);
        } else {
            finish();
        }
    }

    @Override
    public void onListItemClick(int position) {

    }

    @Override
    public void onDefinitionItemClick(int position) {

    }

    @Override
    public void onToFullScreen() {

    }

    @Override
    public void shouldBuyDialogShow() {

    }

    @Override
    public void onCompletion() {
        // On completion the player is reset and given the raw playUrl, not the proxy URL, so the
        // video is loaded again from the start; nothing in this method starts it.
        emvv.reset();
        if (!TextUtils.isEmpty(playUrl)) {
            emvv.setVideoPath(playUrl);
        }
    }

    public void pausePlay() {
        if (emvv != null && emvv.isPlaying()) {
            controller.getPlayPauseButton().performClick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
