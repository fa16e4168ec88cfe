package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for iFlytek's SpeechEvaluator (com.iflytek.cloud), the pronunciation scoring service.
 * The service cannot be reached here, so nothing judges the pronunciation. startEvaluating records
 * the microphone (mono 16-bit PCM at "sample_rate") into the WAV file "ise_audio_path" until
 * stopEvaluating or "speech_timeout", then answers onResult (isLast) on the main thread with the
 * complete result document (xml_result, the "category" node over the text read) whose total_score
 * (0 to 5) is the share of the recording's 20 ms frames that carry sound. onError answers when the microphone cannot be opened or the file not written.
 * Parameters are kept as set.
 */
public class SpeechEvaluator {

    /** Error code given to the listener: the microphone could not be recorded. */
    public static final int ERROR_AUDIO_RECORD = 20006;
    /** Error code given to the listener: the recording could not be written. */
    public static final int ERROR_FILE_ACCESS = 20007;

    /** A frame counts as sound when its mean amplitude passes this (of 32767). */
    private static final int SOUND_LEVEL = 500;

    private final Map<String, String> mParameters = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Session mSession;

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            mParameters.remove(key);
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    /** Starts recording text's reading; see the class comment. Returns 0, or the error code. */
    public int startEvaluating(String text, String params, final EvaluatorListener listener) {
        cancel();
        String path = mParameters.get("ise_audio_path");
        if (path == null) {
            answerError(listener, ERROR_FILE_ACCESS, "ise_audio_path is not set");
            return ERROR_FILE_ACCESS;
        }
        mSession = new Session(new File(path), intParameter("sample_rate", 16000),
                intParameter("speech_timeout", 25000), text, listener);
        mSession.start();
        return 0;
    }

    public boolean isEvaluating() {
        return mSession != null && !mSession.mStop;
    }

    /** Ends the recording; the score still comes to the listener. */
    public void stopEvaluating() {
        if (mSession != null) {
            mSession.mStop = true;
        }
    }

    /** Drops the running session: its listener hears nothing more. */
    public void cancel() {
        if (mSession != null) {
            mSession.mCancelled = true;
            mSession.mStop = true;
            mSession = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private int intParameter(String key, int def) {
        try {
            return Integer.parseInt(mParameters.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void answerError(final EvaluatorListener listener, final int code, final String description) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new SpeechError(code, description));
                }
            }
        });
    }

    /** One recording: a thread that reads the microphone into the file and then answers. */
    private class Session extends Thread {
        final File mFile;
        final int mRate;
        final int mTimeout;
        final String mText;
        final String mCategory;
        final EvaluatorListener mListener;
        volatile boolean mStop;
        volatile boolean mCancelled;

        Session(File file, int rate, int timeout, String text, EvaluatorListener listener) {
            mFile = file;
            mRate = rate;
            mTimeout = timeout;
            mText = text == null ? "" : text;
            String category = mParameters.get("category");
            mCategory = category == null ? "read_sentence" : category;
            mListener = listener;
        }

        @Override
        public void run() {
            int frameBytes = mRate / 50 * 2;
            AudioRecord record;
            try {
                int min = AudioRecord.getMinBufferSize(mRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, mRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(min, frameBytes * 4));
                record.startRecording();
            } catch (RuntimeException e) {
                finish(ERROR_AUDIO_RECORD, "the microphone cannot be recorded: " + e.getMessage(), null);
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mCancelled && mListener != null) {
                        mListener.onBeginOfSpeech();
                    }
                }
            });
            File parent = mFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            int frames = 0;
            int soundFrames = 0;
            long dataBytes = 0;
            long begin = System.nanoTime();
            byte[] frame = new byte[frameBytes];
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(mFile);
                out.write(new byte[44]);
                // at least one frame, however soon the stop comes
                do {
                    int n = record.read(frame, 0, frameBytes);
                    if (n <= 0) {
                        break;
                    }
                    out.write(frame, 0, n);
                    dataBytes += n;
                    frames++;
                    if (level(frame, n) > SOUND_LEVEL) {
                        soundFrames++;
                    }
                    // a device's read waits for the sound; keep the file to the time recorded
                    long ahead = dataBytes * 1000 / (mRate * 2) - (System.nanoTime() - begin) / 1000000;
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                } while (!mStop && (System.nanoTime() - begin) / 1000000 < mTimeout);
                out.close();
                out = null;
                writeHeader(mFile, mRate, dataBytes);
            } catch (IOException | InterruptedException e) {
                finish(ERROR_FILE_ACCESS, "the recording cannot be written: " + e.getMessage(), null);
                return;
            } finally {
                record.stop();
                record.release();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            float score = frames == 0 ? 0 : 5f * soundFrames / frames;
            // positions and lengths count 10 ms frames
            String node = String.format(Locale.US, "<%s beg_pos=\"0\" end_pos=\"%d\" time_len=\"%d\" content=\"%s\""
                            + " except_info=\"0\" is_rejected=\"false\" total_score=\"%.6f\">", mCategory, frames * 2,
                    frames * 2, mText.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"), score);
            String lan = String.valueOf(mParameters.get("language")).startsWith("zh") ? "cn" : "en";
            finish(0, null, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><xml_result>" + node.replace(">", " lan=\"" + lan + "\">")
                    + "<rec_paper>" + node + "</" + mCategory + "></rec_paper></" + mCategory + "></xml_result>");
        }

        /** Answers on the main thread, unless the session was cancelled meanwhile. */
        private void finish(final int code, final String description, final String result) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCancelled || mListener == null) {
                        return;
                    }
                    if (mSession == Session.this) {
                        mSession = null;
                    }
                    if (result == null) {
                        mListener.onError(new SpeechError(code, description));
                    } else {
                        mListener.onEndOfSpeech();
                        mListener.onResult(new EvaluatorResult(result), true);
                    }
                }
            });
        }
    }

    /** The mean absolute amplitude of little-endian 16-bit samples. */
    private static int level(byte[] pcm, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
        }
        return samples == 0 ? 0 : (int) (sum / samples);
    }

    /** Writes the 44-byte header of a mono 16-bit PCM WAV over the file's first bytes. */
    private static void writeHeader(File file, int rate, long dataBytes) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "rw");
        try {
            ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes("US-ASCII")).putInt((int) (36 + dataBytes)).put("WAVEfmt ".getBytes("US-ASCII"))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                    .putShort((short) 2).putShort((short) 16).put("data".getBytes("US-ASCII")).putInt((int) dataBytes);
            f.seek(0);
            f.write(b.array());
        } finally {
            f.close();
        }
    }
}
