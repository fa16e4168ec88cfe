/*
 * Drives a read-along exercise: it plays each sentence's reference audio, records and scores the
 * learner's reading with the iFlytek speech evaluator, replays the recording, and finally merges
 * all recordings into one WAV and submits their ids and scores. The view posts RecordItemEvent
 * messages over EventBus, and onItemClick dispatches them by type, while the music lifecycle
 * callback and MyHandler redraw item progress every 25 ms during playback. Scores and recording
 * files are kept on the RecordItem objects of mRecordResponse until submission. initData must run
 * before getRecord, and getRecord's response must arrive before any item is clicked or submitted,
 * because those paths read the fields set there.
 */
package com.zalverio.store.ui.study.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.study.RecordItem;
import com.base.basesdk.data.response.study.RecordResponse;
import com.base.basesdk.data.response.study.SubmitRecordResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.eventbusbean.RecordItemEvent;
import com.zalverio.store.eventbusbean.StudyCourseEvent;
import com.zalverio.store.kdxf.KdxfListener;
import com.zalverio.store.kdxf.KdxfManager;
import com.zalverio.store.kdxf.result.Result;
import com.zalverio.store.kdxf.result.xml.XmlResultParser;
import com.zalverio.store.ui.study.contract.RecordContract;
import com.zalverio.store.utils.MergeFileUtil;
import com.zalverio.store.utils.SoundPoolManager;
import com.zalverio.store.widget.music.core.MusicManager;
import com.zalverio.store.widget.music.entity.MusicEntity;
import com.zalverio.store.widget.music.lifecycle.MusicLifeCycleCallback;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

/**
 * 跟读评分
 * 播放原音、录音、评分、重听录音，
 * 评分结果保存在内存中，最后合并所有录音一起提交
 */
public class RecordPresenterImpl extends BaseCommonPresenter<RecordContract.View> implements RecordContract.Presenter {


    /**
     * Message code for the self-repeating progress refresh handled by MyHandler.
     */
    private static final int MSG_UPDATE_PROGRESS = 0x71;

    public MusicManager mMusicManager;
    int mCourseId;
    MyHandler mHandler;
    SpeechEvaluator mSpeechEvaluator;
    XmlResultParser mResultParser;
    SoundPoolManager mSoundPoolManager;
    /**
     * Index into the response's item list of the last selected item; unchanged when an event
     * carries position -1.
     */
    public int mCurrentPosition;

    public RecordResponse mRecordResponse;
    /**
     * Item that the play, record and evaluate actions work on; it is assigned only in onItemClick
     * and read again by the evaluator listener.
     */
    RecordItem mCurrentItem;

    public RecordPresenterImpl(RecordContract.View view) {
        super(view);
    }

    @Override
    public void initData(Intent intent) {
        // Undone in unSubscribe; without this registration onItemClick would receive no events.
        EventBus.getDefault().register(this);
        mCourseId = intent.getIntExtra("courseId", 0);
        // Needed by case 2 of onItemClick and by the scoring sounds, so initData must precede any
        // item event.
        mSoundPoolManager = new SoundPoolManager();
    }

    @Override
    public void stopPlay() {
        if (mMusicManager != null) {
            mMusicManager.stopMusic();
        }
    }

    @Override
    public void getRecord() {

        mHandler = new MyHandler(this);

        // The view is cast to Context, so the view implementation must itself be a Context such as
        // an Activity.
        mMusicManager = new MusicManager((Context) view);
        mMusicManager.init();
        // The callback starts and stops the progress loop through mHandler, which is why the
        // handler is created first above.
        mMusicManager.addLifeCallback(mMusicLifeCycleCallback);
        mMusicManager.setPlayMode(10);

        mResultParser = KdxfManager.get().resultParser();

        mSpeechEvaluator = KdxfManager.get().evaluator();
        mSpeechEvaluator.setParameter("category", "read_sentence");

        List<RecordItem> recordItems = new ArrayList<>();
        recordItems.add(new RecordItem("1","我觉得他们很棒", "I think they're great!", "https://media.example/audio/sample-1.mp3",3));
        recordItems.add(new RecordItem("2","我的是红色的", "Mine are red.", "https://media.example/audio/sample-2.mp3",2));
        recordItems.add(new RecordItem("3","眼镜可以帮助你清近处和远处", "Glasses help you see near or far.", "https://media.example/audio/sample-3.mp3",4));


        Subscription subscription = CollegeApiWrapper.getInstance().GetRecord(mCourseId)
                .subscribe(new SimpleCommonCallBack<RecordResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.getRecordFail();
                    }

                    @Override
                    public void onCallNext(RecordResponse recordResponse) {
                        // Stored before the view is notified because item clicks and submitRecord
                        // read their items from this response.
                        mRecordResponse = recordResponse;
                        view.getRecordSuccess(mRecordResponse);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void submitRecord() {
        mMusicManager.stopMusic();

        // For items with ids 1, 2 and 3 scored 84, 60 and 72, the loop builds "1,2,3," and
        // "84,60,72,", and the trailing comma is cut off when submitting. Each item's recording
        // file is collected in the same order as its id.
        List<RecordItem> recordItems = mRecordResponse.getDatas();
        String audio_score_nums = "";
        String score = "";
        List<File> recordAudios = new ArrayList<>();
        for (RecordItem item : recordItems) {
            audio_score_nums += item.getId() + ",";
            score += item.getScore() + ",";
            recordAudios.add(item.getRecordAudio());
        }

        //合并音频
        File mergeFile = new File(Common.DIR_RECORD_TEMP + "/word_merge" + ".wav");


        // A single recording is copied instead of merged; either way the same merge file is
        // overwritten on each submission.
        if (recordAudios.size() == 1) {
            copyFile(recordAudios.get(0), mergeFile);
        } else {
            MergeFileUtil.mergeWav(recordAudios, mergeFile);
        }

        Subscription subscription = CollegeApiWrapper.getInstance().SubmitRecord(audio_score_nums.substring(0, audio_score_nums.length() - 1), score.substring(0, score.length() - 1), mergeFile)
                .subscribe(new SimpleCommonCallBack<SubmitRecordResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.submitRecordFail("请求失败");
                    }

                    @Override
                    public void onCallNext(SubmitRecordResponse response) {
                        // Status 0 is success: the merged audio URL is stored on the response, the
                        // view is told, and a StudyCourseEvent with code 102 is posted to other
                        // subscribers. Any other status shows the server's message.
                        if (response.getStatus() == 0) {
                            mRecordResponse.setAudio_merge_url(response.getAudio_url());
                            view.submitRecordSuccess(mCourseId);
                            EventBus.getDefault().post(new StudyCourseEvent(102, mCourseId));
                        } else {
                            view.submitRecordFail(response.getMessage());
                        }
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    @Subscribe
    public void onItemClick(RecordItemEvent recordItemEvent) {

        // Position -1 keeps the current item, so an event can act on the previously selected one.
        if (recordItemEvent.getPosition() != -1) {
            mCurrentPosition = recordItemEvent.getPosition();
            mCurrentItem = mRecordResponse.getDatas().get(mCurrentPosition);
        }

        switch (recordItemEvent.getType()) {
            case 1:
                //判断是否是当前音频，如果不是，则创建当前音频，否则暂停或播放
                if (mMusicManager.getCurrentMusic() == null || !mCurrentItem.getAudio_url().equals(((MusicEntity) mMusicManager.getCurrentMusic()).getUrl())) {
                    MusicEntity musicEntity = new MusicEntity(mCurrentItem.getAudio_url());
                    mMusicManager.setMusic(musicEntity);
                    mMusicManager.playMusic();

                } else {
                    if (mMusicManager.isPlaying()) {
                        mMusicManager.pauseMusic();
                    } else {
                        mMusicManager.playMusic();
                    }
                }
                break;
            // Record start: plays the start cue, stops playback and locks scrolling. Scrolling is
            // unlocked again in the evaluator listener's result or error callback.
            case 2:
                mSoundPoolManager.playStartRecord((Context) view);
                mMusicManager.stopMusic();
                view.setScrollEnable(false);
                break;
            case 3:
                //判断是否是当前音频，如果不是，则创建当前音频，否则暂停或播放
                if (mMusicManager.getCurrentMusic() == null || !mCurrentItem.getRecordAudio().getAbsolutePath().equals(((MusicEntity) mMusicManager.getCurrentMusic()).getUrl())) {
                    MusicEntity musicEntity = new MusicEntity(mCurrentItem.getRecordAudio().getAbsolutePath());
                    mMusicManager.setMusic(musicEntity);
                    mMusicManager.playMusic();

                } else {
                    if (mMusicManager.isPlaying()) {
                        mMusicManager.pauseMusic();
                    } else {
                        mMusicManager.playMusic();
                    }
                }
                break;
            case 4:
                // Any evaluation still running is cancelled first. The evaluator writes audio to
                // <temp dir>/<item id>.wav, the same path onResult checks, and scores it against
                // the item's English title.
                if (mSpeechEvaluator.isEvaluating()) {
                    mSpeechEvaluator.cancel();
                }
                String path = Common.DIR_RECORD_TEMP + "/" + mCurrentItem.getId() + ".wav";
                mSpeechEvaluator.setParameter("ise_audio_path", path);
                mSpeechEvaluator.startEvaluating(mCurrentItem.getEnglish_title(), null, mKdxfListener);
                break;
            case 5:
                // Ends an evaluation in progress; does nothing when none is running.
                if (mSpeechEvaluator.isEvaluating()) {
                    mSpeechEvaluator.stopEvaluating();
                }
                break;
        }
    }

    /**
     * Recursively deletes the contents of dir, and dir itself when isDeleteSelf is true;
     * subdirectories are always removed along with their contents. It keeps going after a failed
     * deletion and returns false if any deletion failed, while a null or missing dir counts as
     * success.
     */
    private boolean deleteDir(File dir, boolean isDeleteSelf) {
        if (dir == null) {
            return true;
        }
        if (!dir.exists()) {
            return true;
        }

        boolean success = true;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();

            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        boolean b = deleteDir(file, true);
                        if (!b) success = false;
                    } else {
                        boolean b = file.delete();
                        if (!b) success = false;
                    }
                }
            }
        }
        if (isDeleteSelf) {
            boolean b = dir.delete();
            if (!b) success = false;
        }

        return success;
    }

    /**
     * Overwrites target. On any I/O error it logs it, deletes target and returns false. Both
     * streams are closed in every case.
     */
    private boolean copyFile(File source, File target) {
        FileInputStream input = null;
        FileOutputStream output = null;

        boolean result = false;

        try {
            input = new FileInputStream(source);//读入原文件
            output = new FileOutputStream(target);//输出流

            byte[] buf = new byte[1024];
            int bytesRead;//这个是实际读的字节数
            // Only bytesRead bytes are written, so a short final read does not append leftover
            // bytes from the previous buffer.
            while ((bytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
            }
            output.flush();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!result) {
            target.delete();
        }
        return result;
    }


    /**
     * Every playback state change redraws all items. onPlay clears pending messages before
     * starting the loop so only one 25 ms refresh chain runs. Pause removes just the progress
     * message, while release, completion and error clear everything.
     */
    MusicLifeCycleCallback mMusicLifeCycleCallback = new MusicLifeCycleCallback() {
        @Override
        public void onPlay(MusicManager manager) {
            view.updateAllItems();
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }

        @Override
        public void onPause(MusicManager manager) {
            view.updateAllItems();
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }

        @Override
        public void onRelease(MusicManager manager) {
            view.updateAllItems();
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onComplete(MusicManager manager) {
            view.updateAllItems();
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onError(MusicManager manager) {
            view.updateAllItems();
            mHandler.removeCallbacksAndMessages(null);
            ToastUtils.showShort("播放出错");
        }
    };

    KdxfListener mKdxfListener = new KdxfListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Only the final result is parsed; earlier partial results are ignored.
            if (isLast) {
                Result parse = mResultParser.parse(result.getResultString());
                // The parsed total score is multiplied by 20 and truncated, so 4.2 gives 84 and
                // 3.0 gives 60.
                int score = (int) (parse.total_score * 20);
                File recordAudio = new File(Common.DIR_RECORD_TEMP + "/" + mCurrentItem.getId() + ".wav");

                // A missing file means nothing was captured, so the item keeps its previous
                // recording and score.
                if (recordAudio.exists()) {
                    mCurrentItem.setRecordAudio(recordAudio);
                    mCurrentItem.setScore(score);
                    Context context = (Context) view;
                    // Buckets: 0 to 60 is 1 with a try-again sound, 61 to 80 is 2, and 81 to 100
                    // is 3; a score of 84 gets 3 and the excellent sound. A score outside 0 to 100
                    // sets no bucket and plays nothing, but the score, the recording and the
                    // recorded flag are still set.
                    if (score >= 0 && score <= 60) {
                        mCurrentItem.setAudio_score_num(1);
                        mSoundPoolManager.playTryAgain(context);
                    } else if (score > 60 && score <= 80) {
                        mCurrentItem.setAudio_score_num(2);
                        mSoundPoolManager.playGreat(context);
                    } else if (score > 80 && score <= 100) {
                        mCurrentItem.setAudio_score_num(3);
                        mSoundPoolManager.playExcellent(context);
                    }
                    mCurrentItem.setRecorded(true);
                } else {
                    ToastUtils.showShort("录音失败");
                }

                // Scrolling is re-enabled whether or not the recording exists, undoing the lock
                // set at record start.
                view.setScrollEnable(true);
                view.updateSubmitState();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            ToastUtils.showShort("服务开小差啦，请稍后再试");
            view.setScrollEnable(true);

        }
    };


    @Override
    public void unSubscribe() {
        super.unSubscribe();

        // Empties the temp recording directory but keeps the directory itself; the item recordings
        // and merged file are gone after this point.
        File file = new File(Common.DIR_RECORD_TEMP);
        deleteDir(file, false);

        EventBus.getDefault().unregister(this);

        // Removing all messages stops the 25 ms refresh chain before the handler reference is
        // dropped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mMusicManager != null) {
            mMusicManager.destroy();
        }

        if (mSpeechEvaluator != null) {
            // Any evaluation in progress is cancelled before the evaluator is destroyed.
            mSpeechEvaluator.cancel();
            mSpeechEvaluator.destroy();
        }
    }

    /**
     * 通过弱引用持有presenter，定时刷新播放进度
     */
    private static class MyHandler extends Handler {
        private WeakReference<RecordPresenterImpl> mWrPresenter;

        public MyHandler(RecordPresenterImpl presenter) {
            mWrPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            RecordPresenterImpl presenter = mWrPresenter.get();
            if (null != presenter) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        // Reschedules itself through the presenter's current mHandler. The chain
                        // stops when the lifecycle callbacks remove the message or the presenter
                        // has been collected.
                        presenter.view.updateItemProgress();
                        // 继续发送消息，每25毫秒刷新一次
                        presenter.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 25);
                        break;
                }
            }
        }
    }

}
