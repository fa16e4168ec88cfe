package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's media base (com.umeng.socialize): what every shared medium has.
 */
public abstract class BaseMediaObject {
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /** A URL the medium can be reached at, or null when it has none (an in-memory image). */
    public abstract String toUrl();
}
