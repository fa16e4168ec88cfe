/*
 * ClickableSpan that paints its text in a fixed colour without an underline and passes clicks to
 * one of the two listener methods, chosen by isLink. TextViewLinkSpanUtil creates one span for
 * each part of the text.
 */
package com.zalverio.store.utils.textview;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字片段：按给定颜色绘制、不带下划线，点击时回调 {@link OnClickListener}。
 * isLink 为 true 的片段回调 onClickLinkContent，否则回调 onClickContent。
 */
public class LinkSpanWrapper extends ClickableSpan {

    public interface OnClickListener {
        /**
         * 点击了高亮(链接)部分
         */
        void onClickLinkContent();

        /**
         * 点击了普通内容部分
         */
        void onClickContent();
    }

    private final int mColor;
    private final boolean isLink;
    private final OnClickListener mOnClickListener;

    public LinkSpanWrapper(String color, boolean isLink, OnClickListener onClickListener) {
        // The colour string is parsed once here; Color.parseColor throws IllegalArgumentException
        // for a malformed value such as "red1".
        this.mColor = Color.parseColor(color);
        this.isLink = isLink;
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the span inert, but it still draws in its colour.
        if (mOnClickListener == null) {
            return;
        }
        if (isLink) {
            mOnClickListener.onClickLinkContent();
        } else {
            mOnClickListener.onClickContent();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link styling, which would otherwise apply the theme's link colour
        // and an underline.
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
