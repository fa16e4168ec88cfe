/*
 * Binds the five views of the normal-article fragment into its fields by id and clears them again
 * on unbind.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.tencent.smtt.sdk.WebView;

public class CollegeNormalArticleFragment_ViewBinding implements Unbinder {
  private CollegeNormalArticleFragment target;

  @UiThread
  public CollegeNormalArticleFragment_ViewBinding(CollegeNormalArticleFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // and the error names the field.
    target.mWvActDetail = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvActDetail'", WebView.class);
    target.mBtnArticleNext = Utils.findRequiredViewAsType(source, R.id.btn_article_next, "field 'mBtnArticleNext'", Button.class);
    target.mBtnExitApply = Utils.findRequiredViewAsType(source, R.id.btn_exit_apply, "field 'mBtnExitApply'", Button.class);
    target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.btn_log_out, "field 'mBtnLogout'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeNormalArticleFragment target = this.target;
    // A second unbind throws because target was cleared by the first. Nulling the fields lets the
    // views be released with the fragment's view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvActDetail = null;
    target.mBtnArticleNext = null;
    target.mBtnExitApply = null;
    target.mBtnLogout = null;
    target.scrollView = null;
  }
}
