package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache). There is no
 * local caching proxy here: getProxyUrl gives back the URL it is handed, so the player streams
 * from the source directly.
 */
public class HttpProxyCacheServer {

    /** Folder a cache would use; nothing is written to it. */
    private final File mCacheRoot;

    public HttpProxyCacheServer(Context context) {
        this(new File(context.getCacheDir(), "video-cache"));
    }

    private HttpProxyCacheServer(File cacheRoot) {
        mCacheRoot = cacheRoot;
    }

    /** The URL to play: the original one, as no proxy runs. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {
        private File mCacheDirectory;

        public Builder(Context context) {
            mCacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            mCacheDirectory = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(mCacheDirectory);
        }
    }
}
