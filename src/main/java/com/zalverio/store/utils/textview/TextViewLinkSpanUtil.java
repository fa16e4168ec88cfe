/*
 * Shows a highlighted prefix followed by plain content in one TextView. Each part gets its own
 * LinkSpanWrapper, so the two parts have separate colours and separate callbacks on the same
 * listener.
 */
package com.zalverio.store.utils.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 把「高亮部分 + 普通内容」设置到 TextView 上，两部分分别着色、分别响应点击
 */
public class TextViewLinkSpanUtil {

    /**
     * @param linkContent  高亮部分(如话题)，显示在前
     * @param content      普通内容，紧随其后
     * @param linkColor    高亮部分颜色，如 "#576b95"
     * @param contentColor 普通内容颜色，如 "#000000"
     */
    public static void linkSpanTextView(Context context, TextView tv, String linkContent, String content,
                                        String linkColor, String contentColor, SimpleOnClickListener listener) {
        // Both strings must be non-null: a null linkContent fails at linkContent.length() below,
        // and a null content is added as the text "null".
        String text = linkContent + content;
        SpannableString spannableString = new SpannableString(text);
        // Example: linkContent "#topic#" and content "hello" give spans [0,7) for the link part
        // and [7,12) for the content part.
        spannableString.setSpan(new LinkSpanWrapper(linkColor, true, listener),
                0, linkContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkSpanWrapper(contentColor, false, listener),
                linkContent.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        // 点击后不显示选中背景
        tv.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpans, so
        // neither callback would fire.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
