package com.zzhoujay.richtext;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for RichText (com.zzhoujay.richtext): renders HTML markup into a TextView with
 * Html.fromHtml; links are clickable, images are not loaded.
 */
public class RichText {

    private static File sCacheDir;

    private final String mSource;

    private RichText(String source) {
        mSource = source;
    }

    /** Sets (and creates) the folder for the rich text cache, under the app's cache folder. */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sCacheDir = dir;
    }

    /** Starts rendering of the given HTML; into() shows it. */
    public static RichText from(String source) {
        return new RichText(source);
    }

    /** Shows the rendered markup in textView. */
    public RichText into(TextView textView) {
        String source = mSource == null ? "" : mSource;
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(source);
        }
        textView.setText(spanned);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
