package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's video medium (com.umeng.socialize): a video URL with title,
 * description and thumbnail.
 */
public class UMVideo extends BaseMediaObject {
    private final String mUrl;

    public UMVideo(String url) {
        mUrl = url;
    }

    @Override
    public String toUrl() {
        return mUrl;
    }
}
