/*
 * Shows a large image by decoding only the parts a view currently needs. load creates a
 * BitmapRegionDecoder and a power-of-two thumbnail on a single worker thread, then publishes them
 * on the main thread. Each getDrawData call finds which blocks cover the requested rectangle at
 * the requested sample size. It returns cached blocks or thumbnail pieces, and queues decodes for
 * the rest. Finished blocks are cached on the main thread, and OnBlockLoadListener prompts a
 * redraw, which calls getDrawData again. mLoadId ties every background result to one load:
 * stopLoad and load increase it, and results carrying an older value are dropped.
 */
package com.zalverio.store.widget.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.zalverio.store.widget.largeimage.factory.BitmapDecoderFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <pre>
 *   大图分块加载：只解码屏幕上看得见的部分
 * </pre>
 * The image is cut into square blocks at the sample size that matches the current zoom; visible
 * blocks are decoded with a BitmapRegionDecoder on a background thread and kept in a small LRU
 * cache. Until a block is ready, a low resolution thumbnail of the whole image stands in for it.
 */
public class BlockImageLoader {

    /**
     * Size of a block in decoded pixels.
     */
    private static final int BLOCK_SIZE = 256;
    /**
     * Each full block is 256 x 256 RGB_565 pixels at 2 bytes each, about 128 KB, so 48 blocks come
     * to about 6 MB.
     */
    private static final int MAX_CACHED_BLOCKS = 48;
    /**
     * Longest thumbnail side after power-of-two sampling.
     */
    private static final int THUMBNAIL_MAX_SIDE = 1024;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;
    private BitmapDecoderFactory mFactory;
    private BitmapRegionDecoder mDecoder;
    private int mImageWidth;
    private int mImageHeight;
    private Bitmap mThumbnail;
    /**
     * Divides image coordinates into thumbnail coordinates.
     */
    private int mThumbnailSample = 1;
    private boolean mHasLoad = false;
    /**
     * Set once onBlockImageLoadFinished has been called for the current complete view, and cleared
     * when a block is missing again.
     */
    private boolean mFinishNotified = false;
    /**
     * Generation counter checked by every posted result.
     */
    private int mLoadId = 0;
    private OnImageLoadListener mOnImageLoadListener;
    private OnBlockLoadListener mOnBlockLoadListener;

    /**
     * Access order true makes iteration start at the least recently read or written entry, which
     * putBlock evicts; keys are "sample-row-col".
     */
    private final Map<String, Bitmap> mBlockCache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);
    /**
     * Keys of blocks queued or being decoded, so each block is requested only once at a time.
     */
    private final Set<String> mPending = new HashSet<>();

    public BlockImageLoader(Context context) {
        this.mContext = context;
    }

    public void setOnImageLoadListener(OnImageLoadListener onImageLoadListener) {
        this.mOnImageLoadListener = onImageLoadListener;
    }

    public OnImageLoadListener getOnImageLoadListener() {
        return mOnImageLoadListener;
    }

    /**
     * The view is told here whenever a block or the thumbnail is ready, so it can redraw.
     */
    public void setOnBlockLoadListener(OnBlockLoadListener onBlockLoadListener) {
        this.mOnBlockLoadListener = onBlockLoadListener;
    }

    public boolean hasLoad() {
        return mHasLoad;
    }

    public int getWidth() {
        return mImageWidth;
    }

    public int getHeight() {
        return mImageHeight;
    }

    /**
     * 开始加载新的图片，之前的图片和缓存被丢弃
     */
    public void load(BitmapDecoderFactory factory) {
        stopLoad();
        mFactory = factory;
        // Captured so the results can tell whether another load or stopLoad came after them.
        final int loadId = ++mLoadId;
        if (factory == null) {
            // A null factory only clears the previous image.
            return;
        }
        // One thread per load, so block decodes queue behind the thumbnail and never run two at
        // once.
        mExecutor = Executors.newSingleThreadExecutor();
        final BitmapDecoderFactory f = factory;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] info = f.getImageInfo();
                    final BitmapRegionDecoder decoder = f.made();
                    // Falls back to the decoder's size when the factory gives no info or
                    // non-positive values.
                    final int width = info != null && info[0] > 0 ? info[0] : decoder.getWidth();
                    final int height = info != null && info[1] > 0 ? info[1] : decoder.getHeight();
                    int sample = 1;
                    // Example: for 4000 x 3000 the longest side goes 4000, 2000, then 1000, giving
                    // sample 4 and a thumbnail of about 1000 x 750.
                    while (Math.max(width, height) / sample > THUMBNAIL_MAX_SIDE) {
                        sample *= 2;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    // RGB_565 uses half the memory of ARGB_8888 and drops alpha.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    final Bitmap thumbnail = decoder.decodeRegion(new Rect(0, 0, width, height), options);
                    final int thumbnailSample = sample;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A newer load or stopLoad came in between, so the decoder is released
                            // instead of stored.
                            if (loadId != mLoadId) {
                                decoder.recycle();
                                return;
                            }
                            mDecoder = decoder;
                            mImageWidth = width;
                            mImageHeight = height;
                            mThumbnail = thumbnail;
                            mThumbnailSample = thumbnailSample;
                            mHasLoad = true;
                            if (mOnImageLoadListener != null) {
                                mOnImageLoadListener.onLoadImageSize(width, height);
                            }
                            if (mOnBlockLoadListener != null) {
                                mOnBlockLoadListener.onBlockLoaded();
                            }
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadId == mLoadId && mOnImageLoadListener != null) {
                                // Failures from the factory or the thumbnail decode are reported
                                // only for the current load.
                                mOnImageLoadListener.onLoadFail(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 停止加载并释放资源
     */
    public void stopLoad() {
        // Makes any result still on its way count as stale.
        mLoadId++;
        if (mExecutor != null) {
            // Interrupts the running task and drops the queued ones.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        if (mDecoder != null) {
            mDecoder.recycle();
            mDecoder = null;
        }
        // Forgets every cached block and pending request.
        mBlockCache.clear();
        mPending.clear();
        mThumbnail = null;
        mHasLoad = false;
        mFinishNotified = false;
        mImageWidth = 0;
        mImageHeight = 0;
    }

    /**
     * Bitmaps to draw the part imageRect of the image (image pixels) at the given sample size.
     * Blocks that are not decoded yet are scheduled and drawn from the thumbnail meanwhile.
     */
    public List<DrawData> getDrawData(int sampleSize, Rect imageRect) {
        List<DrawData> result = new ArrayList<>();
        if (!mHasLoad) {
            return result;
        }
        // A sample below 1 is treated as 1.
        int sample = Math.max(1, sampleSize);
        // Example: sample 2 makes each block cover 512 x 512 image pixels.
        int blockImageSize = BLOCK_SIZE * sample;
        int startRow = Math.max(0, imageRect.top / blockImageSize);
        int endRow = Math.min((mImageHeight - 1) / blockImageSize, imageRect.bottom / blockImageSize);
        int startCol = Math.max(0, imageRect.left / blockImageSize);
        // Example, 4000 x 3000 at sample 2 with imageRect (600, 100, 1500, 900): rows 0 to 1 and
        // columns 1 to 2, four blocks; the min with the last block keeps the range inside the
        // image.
        int endCol = Math.min((mImageWidth - 1) / blockImageSize, imageRect.right / blockImageSize);
        boolean allLoaded = true;
        for (int row = startRow; row <= endRow; row++) {
            for (int col = startCol; col <= endCol; col++) {
                // Edge blocks are cut at the image border, so they can be narrower or shorter than
                // blockImageSize.
                Rect blockRect = new Rect(col * blockImageSize, row * blockImageSize,
                        Math.min(mImageWidth, (col + 1) * blockImageSize),
                        Math.min(mImageHeight, (row + 1) * blockImageSize));
                // The sample is part of the key, so the same row and column at another zoom is a
                // different block.
                String key = sample + "-" + row + "-" + col;
                Bitmap block = mBlockCache.get(key);
                if (block != null) {
                    // The whole block bitmap is drawn over its rectangle in image coordinates.
                    result.add(new DrawData(block, new Rect(0, 0, block.getWidth(), block.getHeight()), blockRect));
                } else {
                    if (mThumbnail != null) {
                        // The same rectangle in thumbnail pixels: block (512, 0, 1024, 512) with
                        // thumbnail sample 4 reads (128, 0, 256, 128).
                        Rect src = new Rect(blockRect.left / mThumbnailSample, blockRect.top / mThumbnailSample,
                                Math.min(mThumbnail.getWidth(), blockRect.right / mThumbnailSample),
                                Math.min(mThumbnail.getHeight(), blockRect.bottom / mThumbnailSample));
                        result.add(new DrawData(mThumbnail, src, blockRect));
                    }
                    // Example: with thumbnail sample 4, requests at sample 4 or 8 never decode
                    // blocks.
                    if (sample >= mThumbnailSample) {
                        // The thumbnail is already sharp enough at this zoom, so it counts as the loaded block.
                        continue;
                    }
                    allLoaded = false;
                    requestBlock(key, sample, blockRect);
                }
            }
        }
        // Reported once each time the visible part becomes complete.
        if (allLoaded && !result.isEmpty()) {
            // Reported only on the change from incomplete to complete, not on every draw.
            if (!mFinishNotified && mOnImageLoadListener != null) {
                mOnImageLoadListener.onBlockImageLoadFinished();
            }
            mFinishNotified = true;
        } else {
            // Any missing block re-arms the notification.
            mFinishNotified = false;
        }
        return result;
    }

    private void requestBlock(final String key, final int sample, final Rect blockRect) {
        // A null executor or decoder means nothing is loaded yet or the load was stopped.
        if (mPending.contains(key) || mExecutor == null || mDecoder == null) {
            return;
        }
        mPending.add(key);
        // The decoder and load id are captured now, so the task works on the image it was queued
        // for.
        final BitmapRegionDecoder decoder = mDecoder;
        final int loadId = mLoadId;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // The check that the decoder is still usable and the decode itself both run
                    // under the decoder's lock.
                    synchronized (decoder) {
                        if (!decoder.isRecycled()) {
                            bitmap = decoder.decodeRegion(blockRect, options);
                        }
                    }
                } catch (Exception e) {
                    // A failed decode yields no block; its key still leaves mPending, so a later
                    // draw asks for it again.
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stale: stopLoad has already cleared mPending and the cache.
                        if (loadId != mLoadId) {
                            return;
                        }
                        mPending.remove(key);
                        if (result != null) {
                            putBlock(key, result);
                            if (mOnBlockLoadListener != null) {
                                mOnBlockLoadListener.onBlockLoaded();
                            }
                        }
                    }
                });
            }
        });
    }

    private void putBlock(String key, Bitmap bitmap) {
        mBlockCache.put(key, bitmap);
        // Removes one entry, the least recently used, since the get in getDrawData refreshes an
        // entry. A new key adds at most one, so the cache stays at 48 blocks.
        if (mBlockCache.size() > MAX_CACHED_BLOCKS) {
            Iterator<Map.Entry<String, Bitmap>> iterator = mBlockCache.entrySet().iterator();
            if (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    /**
     * 一块要画的图：bitmap 的 srcRect 部分画到原图坐标 imageRect 处
     */
    public static class DrawData {
        public final Bitmap bitmap;
        public final Rect srcRect;
        public final Rect imageRect;

        DrawData(Bitmap bitmap, Rect srcRect, Rect imageRect) {
            this.bitmap = bitmap;
            this.srcRect = srcRect;
            this.imageRect = imageRect;
        }
    }

    /**
     * Called on the main thread, after the thumbnail is ready and after each new block.
     */
    public interface OnBlockLoadListener {
        void onBlockLoaded();
    }

    /**
     * onLoadImageSize and onLoadFail arrive on the main thread, and onLoadImageSize comes before
     * the first onBlockLoaded of a load; onBlockImageLoadFinished is called from inside
     * getDrawData.
     */
    public interface OnImageLoadListener {
        /**
         * 当前可见的块都已加载
         */
        void onBlockImageLoadFinished();

        /**
         * 得到了图片的宽高
         */
        void onLoadImageSize(int imageWidth, int imageHeight);

        void onLoadFail(Exception e);
    }
}
