/*
 * Plays four short voice prompts from raw resources through one SoundPool, loading each on first
 * request. A play method whose sample is not cached yet starts an asynchronous load and stores the
 * returned sample ID in a field. onLoadComplete matches the finished ID against those fields,
 * caches it in mSoundMap under a fixed key and plays it. Later calls play the cached sample at
 * once.
 */
package com.zalverio.store.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zalverio.store.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc 声音播放帮助类
 */

public class SoundPoolManager implements SoundPool.OnLoadCompleteListener {
    //启动录音
    private static final int KEY_START_RECORD_SAMPLE_ID = 1;
    //优秀
    private static final int KEY_EXCELLENT_SAMPLE_ID = 2;
    //很好
    private static final int KEY_GREAT_SAMPLE_ID = 3;
    //再试试
    private static final int KEY_TRY_AGAIN_SAMPLE_ID = 5;
    //声音资源池
    SoundPool mSoundPool;
    /**
     * Maps the fixed KEY constants to SoundPool sample IDs; an entry appears only after that
     * sample finished loading.
     */
    Map<Integer, Integer> mSoundMap;
    /**
     * Sample IDs from the latest load call for each prompt, compared in onLoadComplete; they stay
     * 0 until the first load.
     */
    int mExcellentSoundId;
    int mGreatSoundId;
    int mTryAgainSoundId;
    int mStartRecordId;

    public SoundPoolManager() {
        // At most five streams play at once, on the music stream.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(this);
        mSoundMap = new HashMap<>();
    }


    /**
     * 声音加载完毕回调
     *
     * @param soundPool
     * @param sampleId
     * @param status
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // An ID matching none of the fields, such as one replaced by a second load before the
        // first completed, is neither cached nor played.
        if (sampleId == mExcellentSoundId) {
            mSoundMap.put(KEY_EXCELLENT_SAMPLE_ID, sampleId);
            //自动播放 优秀
            mSoundPool.play(sampleId, 1, 1, 1, 0, 1);
        } else if (sampleId == mGreatSoundId) {
            mSoundMap.put(KEY_GREAT_SAMPLE_ID, sampleId);
            //自动播放 很好
            mSoundPool.play(sampleId, 1, 1, 1, 0, 1);
        } else if (sampleId == mTryAgainSoundId) {
            mSoundMap.put(KEY_TRY_AGAIN_SAMPLE_ID, sampleId);
            //自动播放 再试试
            mSoundPool.play(sampleId, 1, 1, 1, 0, 1);
        } else if (sampleId == mStartRecordId) {
            mSoundMap.put(KEY_START_RECORD_SAMPLE_ID, sampleId);
            //自动播放 开始录音
            mSoundPool.play(sampleId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * 播放优秀
     *
     * @param context
     */
    public void playExcellent(Context context) {
        // A second call before loading finishes finds no entry and loads the resource again.
        // Playback uses full left and right volume, priority 1, no repeat and normal rate.
        if (mSoundMap.get(KEY_EXCELLENT_SAMPLE_ID) != null) {
            //自动播放 优秀
            mSoundPool.play(mSoundMap.get(KEY_EXCELLENT_SAMPLE_ID), 1, 1, 1, 0, 1);
        } else {
            // The sound plays from onLoadComplete once it is ready, not here.
            mExcellentSoundId = mSoundPool.load(context, R.raw.excellent, 1);
        }
    }

    /**
     * 播放很好
     *
     * @param context
     */
    public void playGreat(Context context) {
        if (mSoundMap.get(KEY_GREAT_SAMPLE_ID) != null) {
            //自动播放 很好
            mSoundPool.play(mSoundMap.get(KEY_GREAT_SAMPLE_ID), 1, 1, 1, 0, 1);
        } else {
            mGreatSoundId = mSoundPool.load(context, R.raw.great, 1);
        }

    }

    /**
     * 播放再试试
     *
     * @param context
     */
    public void playTryAgain(Context context) {
        if (mSoundMap.get(KEY_TRY_AGAIN_SAMPLE_ID) != null) {
            //自动播放 再试试
            mSoundPool.play(mSoundMap.get(KEY_TRY_AGAIN_SAMPLE_ID), 1, 1, 1, 0, 1);
        } else {
            mTryAgainSoundId = mSoundPool.load(context, R.raw.try_again, 1);
        }
    }


    /**
     * 播放录音开始
     *
     * @param context
     */
    public void playStartRecord(Context context) {

        if (mSoundMap.get(KEY_START_RECORD_SAMPLE_ID) != null) {
            //自动播放 开始录音
            mSoundPool.play(mSoundMap.get(KEY_START_RECORD_SAMPLE_ID), 1, 1, 1, 0, 1);
        } else {
            mStartRecordId = mSoundPool.load(context, R.raw.start_record, 1);
        }
    }

}
