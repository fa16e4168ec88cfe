package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Stand-in for Advanced Luban (me.shaohui.advancedluban), an image compressor. Each image is
 * re-encoded as JPEG into the app's cache folder, lowering the quality and then halving the size
 * until the file is at most setMaxSize KB (CUSTOM_GEAR) or its longest side is at most 1280 px
 * (THIRD_GEAR). A file that is not a decodable image is passed on unchanged.
 */
public class Luban {

    public static final int THIRD_GEAR = 3;
    public static final int CUSTOM_GEAR = 4;

    private static final int THIRD_GEAR_MAX_SIDE = 1280;
    private static final int MIN_QUALITY = 30;

    private final File mCacheDir;
    private final List<File> mFiles;
    private int mGear = THIRD_GEAR;
    private int mMaxSizeKb;

    private Luban(File cacheDir, List<File> files) {
        mCacheDir = cacheDir;
        mFiles = files;
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(new File(context.getCacheDir(), "luban_disk_cache"), new ArrayList<>(files));
    }

    /** Largest output size in KB, used by CUSTOM_GEAR (0: no limit). */
    public Luban setMaxSize(int maxSizeKb) {
        mMaxSizeKb = maxSizeKb;
        return this;
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    /** Compresses when subscribed, on the subscribing thread; emits the output files in order. */
    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                List<File> result = new ArrayList<>(mFiles.size());
                for (File file : mFiles) {
                    result.add(compressOne(file));
                }
                return result;
            }
        });
    }

    private File compressOne(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int sample = 1;
        if (mGear != CUSTOM_GEAR) {
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            while (longest / sample > THIRD_GEAR_MAX_SIDE) {
                sample *= 2;
            }
        }
        long maxBytes = mGear == CUSTOM_GEAR && mMaxSizeKb > 0 ? mMaxSizeKb * 1024L : Long.MAX_VALUE;
        byte[] best = null;
        while (true) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                return source;
            }
            for (int quality = 90; quality >= MIN_QUALITY; quality -= 10) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                best = out.toByteArray();
                if (best.length <= maxBytes) {
                    break;
                }
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            bitmap.recycle();
            if (best.length <= maxBytes || width <= 1 || height <= 1) {
                break;
            }
            sample *= 2;
        }
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            throw new IOException("cannot create " + mCacheDir);
        }
        File target = new File(mCacheDir, System.currentTimeMillis() + "_" + source.getName().hashCode() + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            out.write(best);
        } finally {
            out.close();
        }
        return target;
    }
}
