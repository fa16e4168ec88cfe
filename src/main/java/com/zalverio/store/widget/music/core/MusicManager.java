/*
 * Plays a list of music entries through Android MediaPlayer, keeping one current player plus
 * optional preloaded players for the previous and next entries, which are swapped in on skip to
 * avoid waiting for a prepare. The play mode decides which index comes next, both on skip and when
 * a track completes. Every state change is sent as a broadcast action, to registered lifecycle
 * callbacks and to an optional notification handler whose buttons feed back through a broadcast
 * receiver. Audio focus is requested before each start, and an inner listener pauses, stops, ducks
 * or resumes on focus changes. Call the constructor, then init(), then set the list or music
 * before playing, and destroy() last.
 */
package com.zalverio.store.widget.music.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalverio.store.widget.music.entity.IMusicEntity;
import com.zalverio.store.widget.music.lifecycle.IMusicLifeCycleCallback;
import com.zalverio.store.widget.music.notification.INotificationHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 【音乐、视频管理】
 * 播放模式PlayMode
 * 1.单曲播放
 * 2.单曲循环
 * 3.列表循环
 * 4.列表顺序播放
 * 5.随机播放
 * <p/>
 * 播放状态
 * - 停止
 * - 准备中
 * - 播放
 * - 暂停
 * <p/>
 * 播放音乐
 * 1.如果已经准备好，直接播放
 * 2.如果没有准备好，点击播放时，则准备音乐并播放
 * <p/>
 * 暂停音乐
 * 1.如果已经在播放中，点击暂停，暂停音乐
 * <p/>
 * 监听音频焦点
 */
public class MusicManager implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	/**
	 * Log tag used for the error logs on empty lists and refused audio focus.
	 */
	private static final String TAG = MusicManager.class.getSimpleName();

	/*播放模式的定义*/
	/*1.单曲播放*/
	public static final int PLAY_MODE_SINGLE = 10;
	/*2.单曲循环*/
	public static final int PLAY_MODE_SINGLE_LOOP = 11;
	/*3.列表循环*/
	public static final int PLAY_MODE_LIST_LOOP = 12;
	/*4.列表顺序播放*/
	public static final int PLAY_MODE_LIST_ORDER = 13;
	/*5.随机播放*/
	public static final int PLAY_MODE_RANDOM = 14;

	/**
	 * Message codes for FailHandler. The timeout message is posted delayed when a prepare starts,
	 * and is removed on prepare, on error and when the index changes during a prepare.
	 */
	private static final int HANDLER_MSG_ERROR = 5;

	private static final int HANDLER_MSG_TIME_OUT = 6;

	/*播放控制*/
	public static final String KEY_BUTTON_ID = "key_button_id";
	/**
	 * Button ids travel in the KEY_BUTTON_ID extra and also serve as PendingIntent request codes,
	 * so each notification button gets its own PendingIntent.
	 */
	public static final int VALUE_BUTTON_ID_PALY_PAUSE = 1;
	public static final int VALUE_BUTTON_ID_PREV = 2;
	public static final int VALUE_BUTTON_ID_NEXT = 3;
	public static final int VALUE_BUTTON_ID_CLOSE = 4;

	/*广播设置*/
	public static final String BOARDCAST_NOTIFICATION_CLICK = "com.ljy.musicring.BOARDCAST_NOTIFICATION_CLICK";
	/**
	 * Actions sent by sendBroadCast on state changes; the intents carry only the action. Only
	 * BOARDCAST_NOTIFICATION_CLICK is received here, by MusicReceiver.
	 */
	public static final String BOARDCAST_MUSIC_PREPARING = "com.ljy.musicring.BOARDCAST_MUSIC_PREPARING";
	public static final String BOARDCAST_MUSIC_PLAY = "com.ljy.musicring.BOARDCAST_MUSIC_PLAY";
	public static final String BOARDCAST_MUSIC_PAUSE = "com.ljy.musicring.BOARDCAST_MUSIC_PAUSE";
	public static final String BOARDCAST_MUSIC_STOP = "com.ljy.musicring.BOARDCAST_MUSIC_STOP";
	public static final String BOARDCAST_MUSIC_ERROR = "com.ljy.musicring.BOARDCAST_MUSIC_ERROR";
	public static final String BOARDCAST_MUSIC_COMPLETE = "com.ljy.musicring.BOARDCAST_MUSIC_COMPLETE";

	/*上下文*/
	Context mContext;
	/*播放模式*/
	private int mPlayMode;
	/**
	 * Read by requestAudioFocus on every start; with checking off, playback starts without asking
	 * for focus.
	 */
	private boolean mIsCheckAudioFocus;
	private int mRequestAudioFocusType;
	/**
	 * Milliseconds allowed for prepareAsync before FailHandler gets the timeout message; defaults
	 * to 15000.
	 */
	private long mPrepareTimeout;
	/*播放列表*/
	private List<IMusicEntity> mListMusic;
	/*播放位置*/
	private int mTargetIndex;
	/**
	 * Set when a prepare starts or a preloaded player is swapped in, and cleared by
	 * releaseCurrentMusic.
	 */
	private IMusicEntity mCurrentMusic;
	/*当前播放音乐状态*/
	private boolean mIsCurrentPrepared;
	/**
	 * Preparing and prepared are never both true: every path that sets one to true sets the other
	 * to false, and release clears both.
	 */
	private boolean mIsCurrentPreparing;
	/*是否在准备后就开始播放*/
	private boolean mIsStartAfterPrepared;
	/*播放控制*/
	private AudioManager mAudioManager;
	/**
	 * The current player is the only one wired for all five listeners, through initEvent.
	 */
	private AudioFocusListener mAudioFocusListener;
	private MediaPlayer mCurrentMediaPlayer;
	/**
	 * Target position for the next seek; reset to 0 after each seek so a later prepare starts from
	 * the beginning.
	 */
	private int mPositionSeekTo;
	/**
	 * Holds the last percent reported for the current prepared player; a track change does not
	 * reset it.
	 */
	private int mBufferProgress;
	/*是否预加载，减少播放耗时*/
	private boolean mIsPreloadPrevious;
	/**
	 * A neighbour's prepared flag is set only by onPrepared and cleared by its release or swap, so
	 * a true value means the matching player is ready to start.
	 */
	private boolean mIsPreviousPrepared;
	private boolean mIsPreloadNext;
	private boolean mIsNextPrepared;
	/**
	 * Preloaded players get only the prepared and error listeners; initEvent adds the rest once
	 * one becomes current.
	 */
	private MediaPlayer mPreviousMediaPlayer;
	private MediaPlayer mNextMediaPlayer;
	/*预加载音频对应的下标*/
	private int mPreviousIndex;
	/**
	 * Indices are saved at preload time because random mode draws a fresh index on every call, so
	 * a swap must use the index the preloaded player was built for.
	 */
	private int mNextIndex;
	/*通知控制*/
	private List<IMusicLifeCycleCallback> mListLifeCycleCallbacks;
	private MusicReceiver mMusicReceiver;
	private NotificationManager mNotificationManager;
	private INotificationHandler mNotificationHandler;
	private RemoteViews mRemoteViews;
	private Notification mNotification;

	/**
	 * Created in init() with the no-argument Handler constructor, so init() must run on a thread
	 * with a Looper and messages are handled on that thread.
	 */
	private FailHandler mFailHandler;

	/**
	 * Only stores the context and defaults; the callback list, handler and audio manager stay null
	 * until init() runs.
	 */
	public MusicManager(Context context) {
		mContext = context;

		/*播放模式默认设置为单曲播放*/
		mPlayMode = PLAY_MODE_SINGLE;
		/*音频播放准备时间超时时间*/
		mPrepareTimeout = 15 * 1000;
		/*默认检查焦点*/
		mIsCheckAudioFocus = true;
		/*默认请求长类型的焦点*/
		mRequestAudioFocusType = AudioManager.AUDIOFOCUS_GAIN;
	}

	/**
	 * Must precede any other call: callbacks, preload, focus requests and timeouts all use these
	 * objects.
	 */
	public void init() {
		mListLifeCycleCallbacks = new ArrayList<>();

		mFailHandler = new FailHandler();

		/*初始化音频焦点监听器*/
		mAudioFocusListener = new AudioFocusListener();
		/*音频焦点控制*/
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * The callback list is nulled, so the release below and later events skip callbacks;
	 * addLifeCallback needs init() again after this.
	 */
	public void destroy() {
		/*释放生命周期对象*/
		mListLifeCycleCallbacks.clear();
		mListLifeCycleCallbacks = null;
		/*释放焦点*/
		abandonAudioFocus();
		/*释放音频对象*/
		releaseMusic();
		// The receiver exists only if a notification handler was set, so it is unregistered only
		// then.
		if (mMusicReceiver != null) {
			/*移除广播接收器*/
			mContext.unregisterReceiver(mMusicReceiver);
			mMusicReceiver = null;
		}
		// mNotificationManager is assigned in initNotification alongside the handler, so it is set
		// whenever the handler is.
		if (mNotificationHandler != null) {
			/*取消通知*/
			mNotificationManager.cancel(mNotificationHandler.getNotifyId());
			mNotificationHandler = null;
		}
	}

	/**
	 * 添加生命周期回调监听器
	 *
	 * @param lifeCallback 生命周期回调监听器
	 */
	public void addLifeCallback(IMusicLifeCycleCallback lifeCallback) {
		// Null and duplicate listeners are ignored, so each listener is called once per event.
		if (!mListLifeCycleCallbacks.contains(lifeCallback) && lifeCallback != null) {
			mListLifeCycleCallbacks.add(lifeCallback);
		}
	}

	/**
	 * 移除生命周期回调监听器
	 *
	 * @param lifeCallback 生命周期回调监听器
	 */
	public void removeLifeCallback(IMusicLifeCycleCallback lifeCallback) {
		// Removing a listener that was never added does nothing.
		mListLifeCycleCallbacks.remove(lifeCallback);
	}

	/**
	 * 设置通知处理器
	 *
	 * @param notificationHandler 通知处理器
	 */
	public void setNotificationHandler(INotificationHandler notificationHandler) {
		// Each call rebuilds the receiver, views and notification; with null, initNotification
		// does nothing and handler calls are skipped.
		mNotificationHandler = notificationHandler;

		/*初始化通知*/
		initNotification();
	}

	/**
	 * Must run each time a player becomes current, since a swapped-in preloaded player lacks the
	 * buffering, seek and completion listeners.
	 */
	private void initEvent() {
		mCurrentMediaPlayer.setOnPreparedListener(this);
		mCurrentMediaPlayer.setOnBufferingUpdateListener(this);
		mCurrentMediaPlayer.setOnSeekCompleteListener(this);
		mCurrentMediaPlayer.setOnCompletionListener(this);
		mCurrentMediaPlayer.setOnErrorListener(this);
	}

	/**
	 * 初始化通知
	 */
	private void initNotification() {
		// Registers the click receiver, builds the custom view with four button PendingIntents,
		// and stores the built notification for handler callbacks.
		if (mNotificationHandler != null) {
			// A receiver from an earlier call is unregistered before a new one is registered.
			if (mMusicReceiver != null) {
				mContext.unregisterReceiver(mMusicReceiver);
			}
			mMusicReceiver = new MusicReceiver();

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BOARDCAST_NOTIFICATION_CLICK);

			mContext.registerReceiver(mMusicReceiver, intentFilter);

			mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationHandler.init(mNotificationManager);

			//通知的布局
			mRemoteViews = new RemoteViews(mContext.getPackageName(),
					mNotificationHandler.getLayoutId());

			// Builder for the notification that wraps the custom view.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);

			// One Intent is reused with a new extra for each button; intents differing only in
			// extras match, so the distinct request codes keep four separate PendingIntents and
			// FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
			Intent intentButtonClick = new Intent(BOARDCAST_NOTIFICATION_CLICK);
			intentButtonClick.putExtra(KEY_BUTTON_ID, VALUE_BUTTON_ID_PALY_PAUSE);
			PendingIntent intentPlayPause = PendingIntent.getBroadcast(
					mContext, VALUE_BUTTON_ID_PALY_PAUSE, intentButtonClick, PendingIntent.FLAG_UPDATE_CURRENT);
			mRemoteViews.setOnClickPendingIntent(mNotificationHandler.getPlayPauseButtonId(), intentPlayPause);

			intentButtonClick.putExtra(KEY_BUTTON_ID, VALUE_BUTTON_ID_PREV);
			PendingIntent intentPrevious = PendingIntent.getBroadcast(
					mContext, VALUE_BUTTON_ID_PREV, intentButtonClick, PendingIntent.FLAG_UPDATE_CURRENT);
			mRemoteViews.setOnClickPendingIntent(mNotificationHandler.getPreviousButtonId(), intentPrevious);

			intentButtonClick.putExtra(KEY_BUTTON_ID, VALUE_BUTTON_ID_NEXT);
			PendingIntent intentNext = PendingIntent.getBroadcast(
					mContext, VALUE_BUTTON_ID_NEXT, intentButtonClick, PendingIntent.FLAG_UPDATE_CURRENT);
			mRemoteViews.setOnClickPendingIntent(mNotificationHandler.getNextButtonId(), intentNext);

			intentButtonClick.putExtra(KEY_BUTTON_ID, VALUE_BUTTON_ID_CLOSE);
			PendingIntent intentClose = PendingIntent.getBroadcast(
					mContext, VALUE_BUTTON_ID_CLOSE, intentButtonClick, PendingIntent.FLAG_UPDATE_CURRENT);
			mRemoteViews.setOnClickPendingIntent(mNotificationHandler.getCloseButtonId(), intentClose);

			// The handler may bind extra views; ids other than the four buttons reach onOther
			// through MusicReceiver.
			mNotificationHandler.expandRemoteView(mContext, mRemoteViews, intentButtonClick);

			// Ongoing keeps the notification from being swiped away.
			mBuilder.setContent(mRemoteViews)
					.setWhen(System.currentTimeMillis())
					.setPriority(Notification.PRIORITY_DEFAULT)
					.setOngoing(true);

			// Icons are set only for positive resource ids, and the color only when nonzero, so
			// the builder defaults remain otherwise.
			if (mNotificationHandler.getSmallIconId() > 0) {
				mBuilder.setSmallIcon(mNotificationHandler.getSmallIconId());
			}
			if (mNotificationHandler.getLargeIconId() > 0) {
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), mNotificationHandler.getLargeIconId()));
			}
			if (mNotificationHandler.getColorArgb() != 0) {
				mBuilder.setColor(mNotificationHandler.getColorArgb());
			}

			mNotification = mBuilder.build();
		}
	}

	/**
	 * One callback serves all three players; identity comparison picks which one finished
	 * preparing.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp == mCurrentMediaPlayer) {
			// Cancels the pending timeout so FailHandler does not release a player that is ready.
			mFailHandler.removeMessages(HANDLER_MSG_TIME_OUT);
			mIsCurrentPrepared = true;
			mIsCurrentPreparing = false;

			// With a start requested, the seek is issued and playback begins in onSeekComplete,
			// not here; otherwise the player waits prepared until playMusic. Either way the
			// neighbours are then preloaded if preloadMusic enabled them.
			if (mIsStartAfterPrepared) {
				/*跳到指定位置，跳转完成后开始播放*/
				mCurrentMediaPlayer.seekTo(mPositionSeekTo);
				mPositionSeekTo = 0;
			}
			/*预加载上一首和下一首音频*/
			preload(false, false, mIsPreloadPrevious, mIsPreloadNext);
		} else if (mp == mPreviousMediaPlayer) {
			// A neighbour is only marked ready; it starts playing once a skip swaps it in.
			mIsPreviousPrepared = true;
		} else if (mp == mNextMediaPlayer) {
			mIsNextPrepared = true;
		}
	}

	/**
	 * Only the current prepared player updates the buffer percent.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (mIsCurrentPrepared) {
			if (mp == mCurrentMediaPlayer) {
				mBufferProgress = percent;
			}
		}
	}

	/**
	 * Every completed seek on the current player starts playback if focus is granted. Example:
	 * paused in a 200000 ms track, seekToByPercent(50) seeks to 100000 ms and playback resumes
	 * there. If focus is refused nothing starts and nothing is sent.
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (mIsCurrentPrepared) {
			if (requestAudioFocus()) {
				mCurrentMediaPlayer.start();

				/*发送正在播放的广播*/
				sendBroadCast(BOARDCAST_MUSIC_PLAY);

				if (mNotificationHandler != null) {
					mNotificationHandler.onPlayPause(mNotification, true, mCurrentMusic);
				}
				if (mListLifeCycleCallbacks != null) {
					for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
						callback.onPlay(this);
					}
				}
			}
		}
	}

	/**
	 * After the complete broadcast and callbacks, the play mode picks what follows.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mIsCurrentPrepared) {
			/*发送播放结束的广播*/
			sendBroadCast(BOARDCAST_MUSIC_COMPLETE);

			if (mListLifeCycleCallbacks != null) {
				for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
					callback.onComplete(this);
				}
			}

			switch (mPlayMode) {
				case PLAY_MODE_SINGLE:
					break;
				// The player is still prepared, so playMusic calls start again and MediaPlayer
				// restarts a completed track from its beginning.
				case PLAY_MODE_SINGLE_LOOP:
					playMusic();
					break;
				// playNextMusic takes the next index through getNextIndex: wrapping in list loop,
				// random in random mode.
				case PLAY_MODE_LIST_LOOP:
				case PLAY_MODE_RANDOM:
					playNextMusic();
					break;
				case PLAY_MODE_LIST_ORDER:
					// Stops after the last entry: with 3 entries and index 2 nothing more plays;
					// at index 0 or 1 the next one starts.
					if (mTargetIndex != mListMusic.size() - 1) {
						playNextMusic();
					}
					break;
			}
		}

	}

	/**
	 * Returning true keeps MediaPlayer from calling onCompletion. Errors of the current player are
	 * reported; a failed neighbour is only released, so a later skip prepares that track afresh.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mp == mCurrentMediaPlayer) {
			releaseCurrentMusic();

			mFailHandler.removeMessages(HANDLER_MSG_TIME_OUT);
			// Reporting goes through FailHandler, so broadcast and callbacks run on the handler's
			// thread after this method returns.
			mFailHandler.sendEmptyMessage(HANDLER_MSG_ERROR);
		} else if (mp == mPreviousMediaPlayer) {
			releasePreviousMusic();
		} else if (mp == mNextMediaPlayer) {
			releaseNextMusic();
		}

		/*返回true表示处理过后，这里不在触发onCompletion()方法*/
		return true;
	}

	/*------预加载功能---START --*/

	private void preload(boolean isCurrent, boolean isStart,
						 boolean isPrevious, boolean isNext) {
		// Callers use (true, false, ...) to prepare without playing, (true, true, ...) to prepare
		// and play, and (false, false, prev, next) to fill the neighbours once a current track is
		// ready.
		if (isCurrent) {
			preloadCurrentMusic(isStart);
		}
		if (isPrevious) {
			preloadPreviousMusic();
		}
		if (isNext) {
			preloadNextMusic();
		}
	}

	/**
	 * Replaces the current player with a new one for mTargetIndex and starts an async prepare;
	 * isStart decides whether onPrepared seeks and plays.
	 */
	private void preloadCurrentMusic(boolean isStart) {
		if (!isMusicListEmpty()) {
			// The old player is released first, which fires onRelease callbacks when one existed.
			releaseCurrentMusic();

			mCurrentMediaPlayer = new MediaPlayer();
			initEvent();

			// mTargetIndex must lie within the list; it is read with List.get unchecked.
			String path = mListMusic.get(mTargetIndex).getDataSource();
			try {
				mCurrentMediaPlayer.reset();
				mCurrentMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// Recorded before prepareAsync so onPrepared sees the flag for this prepare.
				mIsStartAfterPrepared = isStart;
				mCurrentMusic = mListMusic.get(mTargetIndex);
				if (path.startsWith("content://")) {
					mCurrentMediaPlayer.setDataSource(mContext, Uri.parse(path));
				} else {
					mCurrentMediaPlayer.setDataSource(path);
				}
				mCurrentMediaPlayer.prepareAsync();
				/*设置音频播放超时时间*/
				mFailHandler.removeMessages(HANDLER_MSG_TIME_OUT);
				// Restarts the timeout for this prepare; if onPrepared does not arrive in
				// mPrepareTimeout ms, FailHandler releases the player and reports an error.
				mFailHandler.sendEmptyMessageDelayed(HANDLER_MSG_TIME_OUT, mPrepareTimeout);

				mIsCurrentPreparing = true;


				sendBroadCast(BOARDCAST_MUSIC_PREPARING);

				if (mListLifeCycleCallbacks != null) {
					for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
						callback.onPrepareing(this);
					}
				}
			} catch (Exception e) {
				// Synchronous setup failures release the player and call onError directly, with no
				// error broadcast and no FailHandler message.
				releaseCurrentMusic();
				if (mListLifeCycleCallbacks != null) {
					for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
						callback.onError(this);
					}
				}
				e.printStackTrace();
			}
		} else {
			// An empty or unset list only logs; no state changes.
			Log.e(TAG, "请先设置播放资源");
		}
	}

	private void preloadPreviousMusic() {
		if (!isMusicListEmpty()) {
			// Releases any earlier previous-player so only one exists at a time.
			releasePreviousMusic();

			mPreviousMediaPlayer = new MediaPlayer();
			mPreviousMediaPlayer.setOnPreparedListener(this);
			mPreviousMediaPlayer.setOnErrorListener(this);

			// Derived from the current index through the play mode; in random mode it is a random
			// entry and may equal the current one.
			mPreviousIndex = getPreviousIndex(mTargetIndex);
			String path = mListMusic.get(mPreviousIndex).getDataSource();
			try {
				mPreviousMediaPlayer.reset();
				mPreviousMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if (path.startsWith("content://")) {
					mPreviousMediaPlayer.setDataSource(mContext, Uri.parse(path));
				} else {
					mPreviousMediaPlayer.setDataSource(path);
				}
				mPreviousMediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "请先设置播放资源");
		}
	}

	private void preloadNextMusic() {
		if (!isMusicListEmpty()) {
			// Releases any earlier next-player so only one exists at a time.
			releaseNextMusic();

			mNextMediaPlayer = new MediaPlayer();
			mNextMediaPlayer.setOnPreparedListener(this);
			mNextMediaPlayer.setOnErrorListener(this);

			// Same mode rules as the previous index: wraps at the end in list modes, repeats in
			// single loop, random in random mode.
			mNextIndex = getNextIndex(mTargetIndex);
			String path = mListMusic.get(mNextIndex).getDataSource();
			try {
				mNextMediaPlayer.reset();
				mNextMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if (path.startsWith("content://")) {
					mNextMediaPlayer.setDataSource(mContext, Uri.parse(path));
				} else {
					mNextMediaPlayer.setDataSource(path);
				}
				mNextMediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "请先设置播放资源");
		}
	}
	/*------预加载功能---END --*/

	/*------音乐播放支持的控制方法---START --*/

	/**
	 * 设置播放资源，适用于只播放一首资源的情况
	 *
	 * @param music 播放资源
	 */
	public void setMusic(IMusicEntity music) {
		/*播放列表*/
		mListMusic = new ArrayList<IMusicEntity>();
		// Replaces the whole list with this single entry; setTargetIndex then releases any player
		// still preparing.
		mListMusic.add(music);
		/*设置播放位置，即设置播放列表中的第一个*/
		setTargetIndex(0);
	}

	/**
	 * 设置播放模式
	 *
	 * @param playMode 播放模式
	 */
	public void setPlayMode(int playMode) {
		// Affects indices computed from now on; neighbours already preloaded keep their saved
		// indices.
		mPlayMode = playMode;
	}

	/**
	 * 设置准备音频超时时间
	 *
	 * @param millisecond 超时时间
	 */
	public void setPrepareTimeout(long millisecond) {
		// Used for the next prepare; a timeout already posted keeps its old delay.
		mPrepareTimeout = millisecond;
	}

	/**
	 * 设置是否检查音频焦点
	 *
	 * @param isCheckAudioFocus 是否检查，默认为true
	 */
	public void setIsCheckAudioFocus(boolean isCheckAudioFocus) {
		// When false, requestAudioFocus always returns true.
		mIsCheckAudioFocus = isCheckAudioFocus;
	}

	/**
	 * 设置音频焦点类型
	 *
	 * @param requestAudioFocusType AUDIOFOCUS_GAIN，
	 *                              AUDIOFOCUS_GAIN_TRANSIENT，
	 *                              AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
	 *                              默认为AUDIOFOCUS_GAIN
	 */
	public void setRequestAudioFocusType(int requestAudioFocusType) {
		// Passed to requestAudioFocus as the focus type on every start.
		mRequestAudioFocusType = requestAudioFocusType;
	}

	/**
	 * 预加载。为了提高性能，可以一开始就进行本方法进行预缓存音频
	 *
	 * @param isLoadPrevious 是否预加载上一曲
	 * @param isLoadNext     是否预加载下一曲
	 */
	public void preloadMusic(boolean isLoadPrevious, boolean isLoadNext) {
		// The flags persist and are applied after every later prepare or swap; only the current
		// track is prepared now, without playing.
		mIsPreloadPrevious = isLoadPrevious;
		mIsPreloadNext = isLoadNext;
		preload(true, false, false, false);
	}

	/**
	 * 播放音乐
	 * 1.播放处于准备好状态的音乐资源
	 * 2.如果没有预准备好，则先准备资源，并在准备好后播放
	 */
	public void playMusic() {
		// Three paths: prepared starts now; idle starts a prepare that plays when ready; already
		// preparing only asks for a start once prepared.
		if (mIsCurrentPrepared) {
			if (requestAudioFocus()) {
				mCurrentMediaPlayer.start();

				/*发送播放的广播*/
				sendBroadCast(BOARDCAST_MUSIC_PLAY);
				if (mNotificationHandler != null) {
					mNotificationHandler.onPlayPause(mNotification, true, mCurrentMusic);
				}
				if (mListLifeCycleCallbacks != null) {
					for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
						callback.onPlay(this);
					}
				}
			}
		} else {
			if (!mIsCurrentPreparing) {
				preloadCurrentMusic(true);
			} else {
				// onPrepared will seek to mPositionSeekTo and start in onSeekComplete.
				mIsStartAfterPrepared = true;
			}
		}
	}

	/**
	 * 暂停音乐
	 */
	public void pauseMusic() {
		// Does nothing unless the current player is prepared.
		if (mIsCurrentPrepared) {
			mCurrentMediaPlayer.pause();

			/*发送暂停的广播*/
			sendBroadCast(BOARDCAST_MUSIC_PAUSE);
			if (mNotificationHandler != null) {
				mNotificationHandler.onPlayPause(mNotification, false, mCurrentMusic);
			}
			if (mListLifeCycleCallbacks != null) {
				for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
					callback.onPause(this);
				}
			}
		}
	}

	/**
	 * Releases only the current player, so preloaded neighbours stay ready; the stop broadcast and
	 * callbacks fire even when nothing was playing.
	 */
	public void stopMusic() {
		releaseCurrentMusic();

		/*发送停止播放的广播*/
		sendBroadCast(BOARDCAST_MUSIC_STOP);
		if (mNotificationHandler != null) {
			mNotificationHandler.onClose(mNotification);
		}
		if (mListLifeCycleCallbacks != null) {
			for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
				callback.onStop(MusicManager.this);
			}
		}
	}

	/**
	 * 按百分比的方式前进后退
	 *
	 * @param percent 改变的位置百分比，取值为0-100
	 */
	public void seekToByPercent(int percent) {
		// Example: a 240000 ms track at 25 percent gives 240000 * 25 / 100 = 60000 ms. Before
		// prepare the duration is 0, so the target is 0. The product is int, so durations above
		// about 21 million ms would overflow.
		int time = getDuration() * percent / 100;
		seekToByTime(time);
	}

	/**
	 * 按时间的方式前进后退
	 *
	 * @param time 目标位置（毫秒）
	 */
	public void seekToByTime(int time) {
		// Stored first so a prepare started below can seek to it in onPrepared.
		mPositionSeekTo = time;
		if (mIsCurrentPrepared) {
			/*如果已经准备好，可以直接改变进度，会触发onSeekComplete，播放音乐*/
			mCurrentMediaPlayer.seekTo(mPositionSeekTo);
			// Cleared so a later prepare starts at 0 instead of this position.
			mPositionSeekTo = 0;
		} else {
			/*如果还没准备，设置选定位置，在准备好后会自动跳到指定位置*/
			if (!mIsCurrentPreparing) {
				// Idle: starts a prepare that seeks and plays. While already preparing, only the
				// position is stored, and onPrepared applies it only if a start was requested.
				preloadCurrentMusic(true);
			}
		}
	}

	/**
	 * 播放上一曲，如果有预加载就直接播放
	 */
	public void playPreviousMusic() {
		if (!isMusicListEmpty()) {
			// Takes the saved index when the preloaded player is ready, so random mode plays the
			// track that was actually prepared.
			mTargetIndex = mIsPreviousPrepared ? mPreviousIndex : getPreviousIndex(mTargetIndex);
			if (mIsPreviousPrepared) {
				// Clears mCurrentMusic and the flags, which the following lines set again for the
				// swapped-in player.
				releaseCurrentMusic();
				mCurrentMediaPlayer = mPreviousMediaPlayer;
				initEvent();
				mCurrentMusic = mListMusic.get(mTargetIndex);
				mIsCurrentPrepared = true;
				mIsCurrentPreparing = false;
				mIsPreviousPrepared = false;
				// The field is nulled so a later releasePreviousMusic cannot release the player
				// that is now current.
				mPreviousMediaPlayer = null;

				/*播放*/
				playMusic();
				/*预加载上一首和下一首*/
				preload(false, false, mIsPreloadPrevious, mIsPreloadNext);
			} else {
				// No ready neighbour: prepare the new index from scratch and play when prepared.
				preload(true, true, false, false);
			}

			// Notification and callbacks fire on both paths, even when the new track is still
			// preparing.
			if (mNotificationHandler != null) {
				mNotificationHandler.onPrevious(mNotification);
			}
			if (mListLifeCycleCallbacks != null) {
				for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
					callback.onPrevious(MusicManager.this);
				}
			}
		} else {
			Log.e(TAG, "请先设置播放资源");
		}
	}

	/**
	 * 播放下一曲，如果有预加载就直接播放
	 */
	public void playNextMusic() {
		if (!isMusicListEmpty()) {
			// Takes the saved index when the next player is ready; otherwise getNextIndex derives
			// one from the current index.
			mTargetIndex = mIsNextPrepared ? mNextIndex : getNextIndex(mTargetIndex);
			if (mIsNextPrepared) {
				releaseCurrentMusic();
				mCurrentMediaPlayer = mNextMediaPlayer;
				initEvent();
				mCurrentMusic = mListMusic.get(mTargetIndex);
				mIsCurrentPrepared = true;
				mIsCurrentPreparing = false;
				mIsNextPrepared = false;
				// The field is nulled so a later releaseNextMusic cannot release the player that
				// is now current.
				mNextMediaPlayer = null;

				/*播放*/
				playMusic();
				/*预加载上一首和下一首*/
				preload(false, false, mIsPreloadPrevious, mIsPreloadNext);
			} else {
				// Without a ready next player, the new index is prepared from scratch and plays
				// once prepared.
				preload(true, true, false, false);
			}

			// These events fire on both paths, before a freshly prepared track has started.
			if (mNotificationHandler != null) {
				mNotificationHandler.onNext(mNotification);
			}
			if (mListLifeCycleCallbacks != null) {
				for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
					callback.onNext(MusicManager.this);
				}
			}
		} else {
			Log.e(TAG, "请先设置播放资源");
		}
	}

	/**
	 * 获取音频时长
	 * 返回当前音频时长，准备后才有该值
	 */
	public int getDuration() {
		// 0 before prepare, so callers dividing by it must check for zero.
		return mIsCurrentPrepared ? mCurrentMediaPlayer.getDuration() : 0;
	}

	/**
	 * 获取当前音频位置
	 *
	 * @return 准备后返回当前的播放位置，否返回0
	 */
	public int getCurrentPosition() {
		return mIsCurrentPrepared ? mCurrentMediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * 获取当前播放进度
	 *
	 * @return 返回0-100的数值
	 */
	public int getCurrentProgress() {
		// Example: position 45000 ms in a 180000 ms track gives 45000 * 100 / 180000 = 25. Before
		// prepare the duration is 0 and 0 is returned instead of dividing.
		return getDuration() == 0 ? 0 : getCurrentPosition() * 100 / getDuration();
	}

	/**
	 * 获取音乐列表
	 *
	 * @return 当前的播放列表
	 */
	public List<IMusicEntity> getMusicList() {
		// Returns the stored list itself.
		return mListMusic;
	}

	/**
	 * 播放列表是否为空
	 */
	public boolean isMusicListEmpty() {
		// Null is treated as empty, so every method guarded by this check only logs before a list
		// is set.
		return mListMusic == null || mListMusic.isEmpty();
	}

	/**
	 * 设置音乐列表
	 */
	public void setMusicList(List<IMusicEntity> listMusic) {
		// Stores the reference only; the index and players are unchanged, so the current index
		// must still fit the new list.
		mListMusic = listMusic;
	}

	/**
	 * 获取当前播放的音频下标
	 *
	 * @return 一般为0或者为正数的值
	 */
	public int getTargetIndex() {
		return mTargetIndex;
	}

	/**
	 * 设置播放位置参数，即设置当前播放的音频下标
	 *
	 * @param targetIndex 一般为0或者为正数的值
	 */
	public void setTargetIndex(int targetIndex) {
		// A player still preparing is released; otherwise only the prepared flag is cleared and
		// the old player is kept until the next prepare releases it. The index is later read with
		// List.get unchecked, so it must lie in [0, size).
		if (mIsCurrentPreparing) {
			mFailHandler.removeMessages(HANDLER_MSG_TIME_OUT);
			releaseCurrentMusic();
		}
		mIsCurrentPrepared = false;

		// The new index is used at the next prepare or neighbour preload.
		mTargetIndex = targetIndex;
	}

	/**
	 * 获取当前播放的音频实例
	 */
	public IMusicEntity getCurrentMusic() {
		return mCurrentMusic;
	}

	/**
	 * 获取当前音频是否已经准备
	 */
	public boolean isCurrentPrepared() {
		return mIsCurrentPrepared;
	}

	/**
	 * 获取当前的缓冲进度
	 *
	 * @return 返回0-100的数值
	 */
	public int getBufferProgress() {
		return mBufferProgress;
	}

	/**
	 * 获取当前的播放状态
	 *
	 * @return true为播放中，false为暂停、停止或者准备中
	 */
	public boolean isPlaying() {
		// The null check covers the time between a release and the next prepare.
		return mIsCurrentPrepared && mCurrentMediaPlayer != null && mCurrentMediaPlayer.isPlaying();
	}

	/**
	 * 释放所有音频资源
	 */
	public void releaseMusic() {
		// Releases current, previous and next players and clears their flags; only the current
		// release fires onRelease.
		releaseCurrentMusic();
		releasePreviousMusic();
		releaseNextMusic();
	}

	/**
	 * Flags are cleared even when no player exists; onRelease callbacks fire only when a player
	 * was actually released.
	 */
	private void releaseCurrentMusic() {
		mCurrentMusic = null;
		mIsCurrentPrepared = false;
		mIsCurrentPreparing = false;
		if (mCurrentMediaPlayer != null) {
			/*停止播放*/
			mCurrentMediaPlayer.reset();
			/*释放资源*/
			mCurrentMediaPlayer.release();

			mCurrentMediaPlayer = null;

			if (mListLifeCycleCallbacks != null) {
				for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
					callback.onRelease(this);
				}
			}
		}
	}

	private void releasePreviousMusic() {
		mIsPreviousPrepared = false;
		if (mPreviousMediaPlayer != null) {
			/*停止播放*/
			mPreviousMediaPlayer.reset();
			/*释放资源*/
			mPreviousMediaPlayer.release();

			mPreviousMediaPlayer = null;
		}
	}

	private void releaseNextMusic() {
		mIsNextPrepared = false;
		if (mNextMediaPlayer != null) {
			/*停止播放*/
			mNextMediaPlayer.reset();
			/*释放资源*/
			mNextMediaPlayer.release();

			mNextMediaPlayer = null;
		}
	}

	/**
	 * 请求音频焦点
	 */
	private boolean requestAudioFocus() {
		// Asked before every start with the same listener, so repeated plays keep one focus
		// registration.
		if (mIsCheckAudioFocus) {
			int result = mAudioManager.requestAudioFocus(mAudioFocusListener,
					/*请求的音频流*/
					AudioManager.STREAM_MUSIC,
					/*请求焦点的类型*/
					mRequestAudioFocusType);
			/*判断请求音频焦点是否成功*/
			if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				Log.e(TAG, "请求音频焦点失败");
				return false;
			}
		}
		return true;
	}

	/**
	 * 取消音频焦点
	 */
	private void abandonAudioFocus() {
		// Gives up focus held through the shared listener; called on destroy.
		mAudioManager.abandonAudioFocus(mAudioFocusListener);
	}

	/**
	 * 设置音乐播放的音量
	 *
	 * @param leftVolume  左声道音量
	 * @param rightVolume 右声道音量
	 */
	private void setMusicVolume(float leftVolume, float rightVolume) {
		// Applies only to a prepared current player; otherwise does nothing.
		if (mIsCurrentPrepared) {
			mCurrentMediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	/**
	 * 发送广播
	 *
	 * @param action 广播名称
	 */
	private void sendBroadCast(String action) {
		// The intent carries only the action, so receivers must query this manager for track
		// details.
		Intent intent = new Intent();
		intent.setAction(action);
		mContext.sendBroadcast(intent);
	}

	/**
	 * 获取上一首下角标
	 * 通过传进来的当前下角标计算上一首的下角标
	 *
	 * @return 返回音频列表下角标，大部分为计算大于等于0的值，乱序播放为随机数
	 */
	public int getPreviousIndex(int index) {
		// Example in the list modes with 4 entries: index 2 gives 1, index 0 wraps to 3. Single
		// loop repeats the index; random picks any index, maybe the current one; an unknown mode
		// gives 0.
		int indexPrevious = 0;
		switch (mPlayMode) {
			case PLAY_MODE_SINGLE:
			case PLAY_MODE_LIST_LOOP:
			case PLAY_MODE_LIST_ORDER:
				indexPrevious = index - 1;
				if (indexPrevious < 0) {
					indexPrevious = mListMusic.size() - 1;
				}
				break;
			case PLAY_MODE_SINGLE_LOOP:
				indexPrevious = index;
				break;
			case PLAY_MODE_RANDOM:
				indexPrevious = (int) (Math.random() * mListMusic.size());
				break;
		}
		return indexPrevious;
	}

	/**
	 * 获取下一首下角标
	 * 通过传进来的当前音频下角标计算下一首的下角标
	 *
	 * @return 返回音频列表下角标，大部分为计算大于等于0的值，乱序播放为随机数
	 */
	public int getNextIndex(int index) {
		// Example in the list modes with 4 entries: index 1 gives 2, index 3 wraps to 0. Single
		// play also wraps here, while onCompletion does not advance in that mode.
		int indexNext = 0;
		switch (mPlayMode) {
			case PLAY_MODE_SINGLE:
			case PLAY_MODE_LIST_LOOP:
			case PLAY_MODE_LIST_ORDER:
				indexNext = index + 1;
				if (indexNext >= mListMusic.size()) {
					indexNext = 0;

				}
				break;
			case PLAY_MODE_SINGLE_LOOP:
				indexNext = index;
				break;
			case PLAY_MODE_RANDOM:
				indexNext = (int) (Math.random() * mListMusic.size());
				break;
		}
		return indexNext;
	}

	/*------音乐播放支持的控制方法---END --*/

	/**
	 * 音频焦点监听器
	 */
	class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
		/*重新获得焦点后是否恢复播放*/
		private boolean mShouldStart;
		/*记录上一次的焦点状态*/
		private int mPreviousState;

		/**
		 * 音频焦点监听回调
		 *
		 * @param focusChange 焦点变化类型
		 */
		@Override
		public void onAudioFocusChange(int focusChange) {
			// The change is handled against the previous state before that state is overwritten,
			// so a gain can tell which loss it follows.
			handleAudioFocus(focusChange);
			mPreviousState = focusChange;
		}

		/**
		 * 处理音频焦点改变逻辑
		 *
		 * @param focusChange 焦点变化类型
		 */
		private void handleAudioFocus(int focusChange) {
			switch (focusChange) {
				//获取长时间焦点
				case AudioManager.AUDIOFOCUS_GAIN:
					// What a gain restores depends on the last loss recorded.
					handleAudioFocusForGain();
					break;
				//长时间丢失焦点，停止音频播放
				case AudioManager.AUDIOFOCUS_LOSS:
					// Remembers whether music was playing; stopping releases the current player,
					// so resuming needs a new prepare.
					if (isPlaying()) {
						mShouldStart = true;
						stopMusic();
					} else {
						mShouldStart = false;
					}
					break;
				//短暂性丢失焦点，暂停音频播放
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					// Remembers whether music was playing; pausing keeps the player prepared at
					// its position.
					if (isPlaying()) {
						mShouldStart = true;
						pauseMusic();
					} else {
						mShouldStart = false;
					}
					break;
				//短暂性丢失焦点，继续播放，音量调低为0.3
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					// Keeps playing at 0.3 volume on both channels; mShouldStart is left
					// unchanged.
					setMusicVolume(0.3f, 0.3f);
					break;
			}
		}

		/**
		 * 处理获取焦点逻辑
		 */
		private void handleAudioFocusForGain() {
			switch (mPreviousState) {
				//恢复音量
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					// Back to full volume after ducking.
					setMusicVolume(1.0f, 1.0f);
					break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					// The player is still prepared, so playMusic resumes from where it paused.
					if (mShouldStart) {//播放音乐
						playMusic();
						setMusicVolume(1.0f, 1.0f);
					}
					break;
				case AudioManager.AUDIOFOCUS_LOSS:
					if (mShouldStart) {
						// The player was released by stopMusic, so the current index is prepared
						// again without starting playback.
						preload(true, false, false, false);
						setMusicVolume(1.0f, 1.0f);
					}
					break;
			}
		}
	}

	/**
	 * 通知消息接收广播
	 */
	private class MusicReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BOARDCAST_NOTIFICATION_CLICK.equals(action)) {
				// A missing extra yields -1, which matches no button and goes to onOther.
				int buttonId = intent.getIntExtra(KEY_BUTTON_ID, -1);
				if (VALUE_BUTTON_ID_PALY_PAUSE == buttonId) {
					// Toggles on the current state; while preparing isPlaying is false, so
					// playMusic asks for a start once prepared.
					if (isPlaying()) {
						pauseMusic();
					} else {
						playMusic();
					}
				} else if (VALUE_BUTTON_ID_PREV == buttonId) {
					playPreviousMusic();
				} else if (VALUE_BUTTON_ID_NEXT == buttonId) {
					playNextMusic();
				} else if (VALUE_BUTTON_ID_CLOSE == buttonId) {
					stopMusic();
				} else {
					if (mNotificationHandler != null) {
						mNotificationHandler.onOther(mNotification, buttonId);
					}
				}
			}
		}
	}

	/**
	 * Runs error reporting on the handler's thread for timeouts and for errors raised in onError.
	 */
	class FailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// This case has no break, so a timeout releases the player and then runs the error
				// reporting below.
				case HANDLER_MSG_TIME_OUT:
					/*准备超时，释放当前音频*/
					releaseCurrentMusic();
				// For errors the player was already released in onError; only the broadcast and
				// callbacks remain.
				case HANDLER_MSG_ERROR:
					sendBroadCast(BOARDCAST_MUSIC_ERROR);

					/*音频准备过程存在异常*/
					if (mListLifeCycleCallbacks != null) {
						for (IMusicLifeCycleCallback callback : mListLifeCycleCallbacks) {
							callback.onError(MusicManager.this);
						}
					}
					break;
			}
		}
	}

}
