/*
 * Connects the activity's annotated view fields to the views in a layout root. The constructor
 * looks each one up by id and assigns it, checking its type where the field is narrower than View.
 * unbind later sets every field back to null and detaches the target. The one-argument constructor
 * uses the activity window's decor view as the root.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class RFStudentCardDetailActivity_ViewBinding implements Unbinder {
  private RFStudentCardDetailActivity target;

  @UiThread
  public RFStudentCardDetailActivity_ViewBinding(RFStudentCardDetailActivity target) {
    // The whole window's view tree is searched, so every bound id must appear in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFStudentCardDetailActivity_ViewBinding(RFStudentCardDetailActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, throws right away, and the message names the
    // field.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_day_title = Utils.findRequiredViewAsType(source, R.id.tv_day_title, "field 'tv_day_title'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    // Fields declared as View need no type check, so the plain required lookup is used.
    target.iv_indicator_left = Utils.findRequiredView(source, R.id.iv_indicator_left, "field 'iv_indicator_left'");
    target.iv_indicator_right = Utils.findRequiredView(source, R.id.iv_indicator_right, "field 'iv_indicator_right'");
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFStudentCardDetailActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are nulled.
    this.target = null;

    target.nbv = null;
    target.rv = null;
    target.tv_day = null;
    target.tv_day_title = null;
    target.tv_card = null;
    target.tv_card_title = null;
    target.iv_indicator_left = null;
    target.iv_indicator_right = null;
    target.tv_date = null;
    target.tv_empty = null;
    target.ll_content = null;
    target.tv_name = null;
    target.tv_title = null;
    target.iv_card = null;
    target.iv_course = null;
  }
}
