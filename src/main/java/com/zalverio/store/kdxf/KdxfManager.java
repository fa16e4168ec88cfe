/*
 * Lazily built singleton that hands out iFlytek SpeechEvaluator instances set up for US English
 * spoken-language scoring, plus new XML result parsers. The holder class is first initialized when
 * get() is called, so JVM class initialization makes the single construction thread-safe.
 */
package com.zalverio.store.kdxf;

import android.content.Context;

import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.kdxf.result.xml.XmlResultParser;
import com.iflytek.cloud.SpeechEvaluator;

/**
 * 讯飞语音的管理类
 */
public class KdxfManager {

    public static KdxfManager get() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final KdxfManager INSTANCE = new KdxfManager();
    }

    private KdxfManager() {

    }

    /**
     * Read from ZalveRioApplication when the singleton is built, so the application must already
     * exist.
     */
    Context mContext = ZalveRioApplication.getInstance();

    /**
     * 获取口语评分的实例
     */
    public SpeechEvaluator evaluator() {

        // Each call creates and configures a new evaluator instead of reusing one.
        SpeechEvaluator speechEvaluator = SpeechEvaluator.createEvaluator(mContext, null);

        speechEvaluator.setParameter("language", "en_us"); //设置评测语种
        // The reference text to be scored is supplied as UTF-8.
        speechEvaluator.setParameter("text_encoding", "utf-8");

        //前端静音超时
        speechEvaluator.setParameter("vad_bos", "5000");
        //后端静音超时
        speechEvaluator.setParameter("vad_eos", "5000");

        //设置有效语音时长
        speechEvaluator.setParameter("speech_timeout", "25000"); //单位为毫秒

        //设置返回结果的级别
        speechEvaluator.setParameter("result_level", "complete");
        //设置音频格式
        speechEvaluator.setParameter("audio_format", "wav");

        // The 16000 Hz sample rate goes with the wav audio format set above.
        speechEvaluator.setParameter("sample_rate", "16000");

        return speechEvaluator;
    }

    /**
     * Returns a new parser on each call; none is cached.
     */
    public XmlResultParser resultParser() {
        return new XmlResultParser();
    }

}
