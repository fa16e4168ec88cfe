/*
 * Stores a title, a WebView, a scroll view and a button, all found under a root view the caller
 * passes in, on a CollegeGoodsArticleFragment, and clears them in unbind(). No constructor picks a
 * root by itself, so the fragment's inflated view has to be supplied.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.zalverio.store.R;

/**
 * Binds the @BindView fields of CollegeGoodsArticleFragment (4 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class CollegeGoodsArticleFragment_ViewBinding implements Unbinder {
  private CollegeGoodsArticleFragment target;

  @UiThread
  public CollegeGoodsArticleFragment_ViewBinding(CollegeGoodsArticleFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The field is the com.tencent.smtt.sdk WebView, not android.webkit.WebView, so the layout
    // element with id webview must be that class.
    target.mWvActDetail = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvActDetail'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mBtnArticleNext = Utils.findRequiredViewAsType(source, R.id.btn_article_next, "field 'mBtnArticleNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeGoodsArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the reference is gone, a repeated unbind() throws; the cleared fields let the fragment
    // outlive its views without holding them.
    this.target = null;

    target.mTvTitle = null;
    target.mWvActDetail = null;
    target.scrollView = null;
    target.mBtnArticleNext = null;
  }
}
