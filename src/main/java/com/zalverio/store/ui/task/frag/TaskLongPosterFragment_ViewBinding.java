/*
 * Fills and clears the three view fields of a TaskLongPosterFragment. Only the two-argument
 * constructor exists, so the caller must pass the view tree to search. unbind nulls the fields and
 * the target, and a second call throws.
 */
package com.zalverio.store.ui.task.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.widget.largeimage.LargeImageView;
import com.zalverio.store.R;

/**
 * Binds the @BindView fields of TaskLongPosterFragment (3 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class TaskLongPosterFragment_ViewBinding implements Unbinder {
  private TaskLongPosterFragment target;

  @UiThread
  public TaskLongPosterFragment_ViewBinding(TaskLongPosterFragment target, View source) {
    this.target = target;

    // largeImageView is found under the id photoView, so the field name and the id name differ.
    target.largeImageView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'largeImageView'", LargeImageView.class);
    target.overLay = Utils.findRequiredViewAsType(source, R.id.overLay, "field 'overLay'", FrameLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskLongPosterFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeImageView = null;
    target.overLay = null;
    target.cardView = null;
  }
}
