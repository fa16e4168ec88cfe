/*
 * Binds the seven views of the open-library fragment into its fields and clears them again on
 * unbind.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;

public class CollegeOpenLibraryFragment_ViewBinding implements Unbinder {
  private CollegeOpenLibraryFragment target;

  @UiThread
  public CollegeOpenLibraryFragment_ViewBinding(CollegeOpenLibraryFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at once with the field name if the id is absent. The typed lookups also
    // check the view's class, while ll_download and ll_share are kept as plain views.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.rl_certificate = Utils.findRequiredViewAsType(source, R.id.rl_certificate, "field 'rl_certificate'", ViewGroup.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_download = Utils.findRequiredView(source, R.id.ll_download, "field 'll_download'");
    target.ll_share = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeOpenLibraryFragment target = this.target;
    // Unbinding twice throws because target is cleared by the first call. The fields are then
    // nulled so the fragment holds no views after its view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
    target.rl_certificate = null;
    target.tv_title = null;
    target.ll_download = null;
    target.ll_share = null;
    target.tv_date = null;
    target.iv_title = null;
  }
}
