/*
 * Binds the edit-article fragment's view fields: the constructor looks up each id in the given
 * root view, checks the view's type and assigns it to the matching field, and unbind sets every
 * one of those fields back to null. Code in the fragment that touches these fields needs the
 * binding to have run first. The instance holds its target only between construction and unbind.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ObservableScrollView;
import com.tencent.smtt.sdk.WebView;

public class CollegeEditArticleFragment_ViewBinding implements Unbinder {
  private CollegeEditArticleFragment target;

  @UiThread
  public CollegeEditArticleFragment_ViewBinding(CollegeEditArticleFragment target, View source) {
    // Kept so unbind can clear the same fields.
    this.target = target;

    // findRequiredViewAsType fails when an id is absent from source or its view has another type,
    // naming the field in the message.
    target.rl_input = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rl_input'", ViewGroup.class);
    target.tv_prefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'tv_prefix'", TextView.class);
    target.tv_prefix_white = Utils.findRequiredViewAsType(source, R.id.tv_prefix_white, "field 'tv_prefix_white'", TextView.class);
    target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TextView.class);
    target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tv_indicator'", TextView.class);
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", ViewGroup.class);
    target.rl_photo_tips = Utils.findRequiredViewAsType(source, R.id.rl_photo_tips, "field 'rl_photo_tips'", ViewGroup.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", ViewGroup.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.mWvActDetail = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvActDetail'", WebView.class);
    target.tv_input_name = Utils.findRequiredViewAsType(source, R.id.tv_input_name, "field 'tv_input_name'", EditText.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnNext'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeEditArticleFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding views after unbinding.
    target.rl_input = null;
    target.tv_prefix = null;
    target.tv_prefix_white = null;
    target.tv_remind = null;
    target.tv_indicator = null;
    target.rl_photo = null;
    target.rl_photo_tips = null;
    target.rl_content = null;
    target.iv_photo = null;
    target.mWvActDetail = null;
    target.tv_input_name = null;
    target.mBtnNext = null;
    target.scrollView = null;
  }
}
