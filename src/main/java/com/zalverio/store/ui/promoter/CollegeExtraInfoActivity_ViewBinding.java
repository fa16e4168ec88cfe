/*
 * ButterKnife binding for CollegeExtraInfoActivity. The constructor looks up each bound field of
 * the activity by id in the given root view and assigns it, and unbind sets every one of them back
 * to null. Each lookup is required, so a missing id or a view of another type throws at bind time,
 * with the quoted field name in the message. The binding holds the activity only until unbind,
 * which may run once; a second call throws.
 */
package com.zalverio.store.ui.promoter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Implements Unbinder directly, so there is no parent binding to chain to and unbind does not call
 * super.
 */
public class CollegeExtraInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private CollegeExtraInfoActivity target;

  @UiThread
  public CollegeExtraInfoActivity_ViewBinding(CollegeExtraInfoActivity target) {
    // Uses the activity's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeExtraInfoActivity_ViewBinding(CollegeExtraInfoActivity target, View source) {
    this.target = target;

    // Lookups run in order. The first one that throws stops binding, and every field after it
    // stays unset.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    // Checked only as ViewGroup, so any container view with this id passes.
    target.ll_career_whole = Utils.findRequiredViewAsType(source, R.id.ll_career_whole, "field 'll_career_whole'", ViewGroup.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    target.tv_type_title = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tv_type_title'", TextView.class);
    target.tv_type_title_value = Utils.findRequiredViewAsType(source, R.id.tv_type_title_value, "field 'tv_type_title_value'", TextView.class);
    target.ll_type_name = Utils.findRequiredViewAsType(source, R.id.ll_type_name, "field 'll_type_name'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // EditText fields are checked as EditText, so a plain TextView with one of these ids fails the
    // type check.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.ll_owner_whole = Utils.findRequiredViewAsType(source, R.id.ll_owner_whole, "field 'll_owner_whole'", LinearLayout.class);
    target.tv_owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tv_owner'", TextView.class);
    target.tv_owner_value = Utils.findRequiredViewAsType(source, R.id.tv_owner_value, "field 'tv_owner_value'", TextView.class);
    target.ll_owner_person = Utils.findRequiredViewAsType(source, R.id.ll_owner_person, "field 'll_owner_person'", LinearLayout.class);
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.et_wechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'et_wechat'", EditText.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.et_qq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'et_qq'", EditText.class);
    target.ll_owner_media = Utils.findRequiredViewAsType(source, R.id.ll_owner_media, "field 'll_owner_media'", LinearLayout.class);
    target.tv_media_name = Utils.findRequiredViewAsType(source, R.id.tv_media_name, "field 'tv_media_name'", TextView.class);
    target.et_media_name = Utils.findRequiredViewAsType(source, R.id.et_media_name, "field 'et_media_name'", EditText.class);
    // The two upload images must both be ImageViews, and rl_upload below is again checked only as
    // ViewGroup.
    target.iv_upload_img = Utils.findRequiredViewAsType(source, R.id.iv_upload_img, "field 'iv_upload_img'", ImageView.class);
    target.iv_upload_icon = Utils.findRequiredViewAsType(source, R.id.iv_upload_icon, "field 'iv_upload_icon'", ImageView.class);
    target.tv_upload_tips = Utils.findRequiredViewAsType(source, R.id.tv_upload_tips, "field 'tv_upload_tips'", TextView.class);
    target.rl_upload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rl_upload'", ViewGroup.class);
    target.ll_owner_with_name = Utils.findRequiredViewAsType(source, R.id.ll_owner_with_name, "field 'll_owner_with_name'", LinearLayout.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.et_title_name = Utils.findRequiredViewAsType(source, R.id.et_title_name, "field 'et_title_name'", EditText.class);
    target.ll_owner_gallery = Utils.findRequiredViewAsType(source, R.id.ll_owner_gallery, "field 'll_owner_gallery'", LinearLayout.class);
    target.tv_gallery_name = Utils.findRequiredViewAsType(source, R.id.tv_gallery_name, "field 'tv_gallery_name'", TextView.class);
    // Uses findRequiredView instead of the typed variant, so any View with this id is accepted and
    // no type is checked.
    target.focus_view = Utils.findRequiredView(source, R.id.focus_view, "field 'focus_view'");
    target.et_gallery_name = Utils.findRequiredViewAsType(source, R.id.et_gallery_name, "field 'et_gallery_name'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_size_value = Utils.findRequiredViewAsType(source, R.id.tv_size_value, "field 'tv_size_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeExtraInfoActivity target = this.target;
    // Guards against double unbinding: target is nulled on the first call, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the bound views; none of them may be
    // used after unbind.
    target.nbv = null;
    target.ll_career_whole = null;
    target.tv_confirm = null;
    target.ll_choose = null;
    target.tv_type_title = null;
    target.tv_type_title_value = null;
    target.ll_type_name = null;
    target.tv_name = null;
    target.et_name = null;
    target.ll_owner_whole = null;
    target.tv_owner = null;
    target.tv_owner_value = null;
    target.ll_owner_person = null;
    target.ll_wechat = null;
    target.et_wechat = null;
    target.ll_qq = null;
    target.et_qq = null;
    target.ll_owner_media = null;
    target.tv_media_name = null;
    target.et_media_name = null;
    target.iv_upload_img = null;
    target.iv_upload_icon = null;
    target.tv_upload_tips = null;
    target.rl_upload = null;
    target.ll_owner_with_name = null;
    target.tv_title_name = null;
    target.et_title_name = null;
    target.ll_owner_gallery = null;
    target.tv_gallery_name = null;
    target.focus_view = null;
    target.et_gallery_name = null;
    target.et_address = null;
    target.tv_size = null;
    target.tv_size_value = null;
  }
}
