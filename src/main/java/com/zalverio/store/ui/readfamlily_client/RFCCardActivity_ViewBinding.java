/*
 * Binds fifteen views of an RFCCardActivity found under a root view and clears them all in
 * unbind(). Ten are looked up as TextViews, three untyped. The other two are a navigation bar and
 * a RecyclerView. Any missing id stops binding at that field, so the layout must contain every id
 * listed.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the @BindView fields of RFCCardActivity; unbind clears them again.
 */
public class RFCCardActivity_ViewBinding implements Unbinder {
  private RFCCardActivity target;

  @UiThread
  public RFCCardActivity_ViewBinding(RFCCardActivity target) {
    // Uses the window's decor view as root, so it finds the ids only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFCCardActivity_ViewBinding(RFCCardActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The indicators use findRequiredView, so only their presence is checked and the fields hold
    // plain Views of any class.
    target.iv_indicator_left = Utils.findRequiredView(source, R.id.iv_indicator_left, "field 'iv_indicator_left'");
    target.iv_indicator_right = Utils.findRequiredView(source, R.id.iv_indicator_right, "field 'iv_indicator_right'");
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_course_time = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tv_course_time'", TextView.class);
    target.tv_day_time = Utils.findRequiredViewAsType(source, R.id.tv_day_time, "field 'tv_day_time'", TextView.class);
    target.tv_day_num = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tv_day_num'", TextView.class);
    // btn_confirm is cast to TextView, so a Button in the layout also fits, since Button extends
    // TextView.
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // tv_content is untyped, so its field holds a plain View whatever class the layout uses.
    target.tv_content = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RFCCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields; the local copy still reaches the activity, and a
    // second unbind() now fails at the check above.
    this.target = null;

    target.nbv = null;
    target.rv = null;
    target.iv_indicator_left = null;
    target.iv_indicator_right = null;
    target.tv_day = null;
    target.tv_card = null;
    target.tv_date = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_course_time = null;
    target.tv_day_time = null;
    target.tv_day_num = null;
    target.btn_confirm = null;
    target.tv_empty = null;
    target.tv_content = null;
  }
}
