package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web page medium (com.umeng.socialize): a link with title,
 * description and thumbnail.
 */
public class UMWeb extends BaseMediaObject {
    private final String mUrl;

    public UMWeb(String url) {
        mUrl = url;
    }

    @Override
    public String toUrl() {
        return mUrl;
    }
}
