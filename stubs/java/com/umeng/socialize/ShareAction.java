package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng share's ShareAction (com.umeng.socialize). There is no Umeng SDK or platform
 * login here, so share() hands the text and links to the platform's own client app with a plain
 * ACTION_SEND intent. The callback gets onStart, then (on the main thread) onResult when the
 * client app was opened, or onError when the platform's app is not installed or no platform was
 * set.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText;
    private String mTitle;
    private String mTargetUrl;
    private final List<BaseMediaObject> mMedia = new ArrayList<>();

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia.add(image);
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia.add(web);
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        mMedia.add(video);
        return this;
    }

    /** Sends the share to the platform's client app; see the class comment for the callbacks. */
    public void share() {
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        if (listener != null && platform != null) {
            listener.onStart(platform);
        }
        Throwable error = null;
        if (platform == null) {
            error = new IllegalStateException("no share platform set");
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(platform.getClientPackage());
            if (!TextUtils.isEmpty(mTitle)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
            }
            intent.putExtra(Intent.EXTRA_TEXT, buildText());
            try {
                if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
                    throw new ActivityNotFoundException();
                }
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                error = new ActivityNotFoundException("the " + platform + " app ("
                        + platform.getClientPackage() + ") is not installed");
            }
        }
        if (listener == null || platform == null) {
            return;
        }
        final Throwable result = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, result);
                }
            }
        });
    }

    /** Text, then the title and link of each web page or video, then the target URL. */
    private String buildText() {
        StringBuilder text = new StringBuilder();
        append(text, mText);
        for (BaseMediaObject media : mMedia) {
            if (media instanceof UMWeb || media instanceof UMVideo) {
                if (!TextUtils.equals(media.getTitle(), mText)) {
                    append(text, media.getTitle());
                }
                append(text, media.toUrl());
            }
        }
        append(text, mTargetUrl);
        return text.toString();
    }

    private static void append(StringBuilder text, String part) {
        if (TextUtils.isEmpty(part) || text.indexOf(part) >= 0) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(part);
    }
}
