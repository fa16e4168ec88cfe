/*
 * Binds the views of the course create-and-edit layout to fields of the activity and sends clicks
 * on seven of those views to the activity's single onClick method. The constructor looks up each
 * view by id under source, and ButterKnife's Utils throws if a view is absent or of the wrong
 * class. The seven clickable views are also kept in private fields, so unbind can still detach
 * their listeners after the activity's fields are nulled. unbind clears every field it set and
 * every listener it added, and a second call throws.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.InnerEditText;
import com.zalverio.store.widget.NavigationBarView;

/**
 * T may be the activity or a subclass of it, so the same binding serves both.
 */
public class CreateAndEditCoursesActivity_ViewBinding<T extends CreateAndEditCoursesActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here marks the bindings as cleared.
   */
  protected T target;

  /**
   * These fields hold the clickable views apart from the activity's own fields, so unbind can
   * reach them after the activity's fields are nulled.
   */
  private View coverLayoutView;

  private View channelLayoutView;

  private View startTimeLayoutView;

  private View endTimeLayoutView;

  private View coursewareTvView;

  private View coursewareLayoutView;

  private View booklistLayoutView;

  @UiThread
  public CreateAndEditCoursesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the id is missing from source
    // or the view is not of the given class.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.coursesNameEt = Utils.findRequiredViewAsType(source, R.id.courses_name_et, "field 'coursesNameEt'", EditText.class);
    target.coursesContentEt = Utils.findRequiredViewAsType(source, R.id.courses_content_et, "field 'coursesContentEt'", InnerEditText.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.coverView = Utils.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    target.addCoverImg = Utils.findRequiredViewAsType(source, R.id.add_cover_img, "field 'addCoverImg'", ImageView.class);
    target.addCoverTv = Utils.findRequiredViewAsType(source, R.id.add_cover_tv, "field 'addCoverTv'", TextView.class);
    // Clickable views follow one pattern: find the view once, cast it into the activity field,
    // keep the raw view for unbind, then attach a listener. The description names both the field
    // and the method so a failed lookup reports both.
    View view = Utils.findRequiredView(source, R.id.cover_layout, "field 'coverLayout' and method 'onClick'");
    target.coverLayout = Utils.castView(view, R.id.cover_layout, "field 'coverLayout'", CardView.class);
    coverLayoutView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call this same method, so the activity's onClick must tell the views
        // apart by the view it receives, such as by id.
        target.onClick(p0);
      }
    });
    target.channgleTv = Utils.findRequiredViewAsType(source, R.id.channgle_tv, "field 'channgleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.channel_layout, "field 'channelLayout' and method 'onClick'");
    target.channelLayout = Utils.castView(view, R.id.channel_layout, "field 'channelLayout'", LinearLayout.class);
    channelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.liveType = Utils.findRequiredViewAsType(source, R.id.live_type, "field 'liveType'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_time_layout, "field 'startTimeLayout' and method 'onClick'");
    target.startTimeLayout = Utils.castView(view, R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
    startTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout' and method 'onClick'");
    target.endTimeLayout = Utils.castView(view, R.id.end_time_layout, "field 'endTimeLayout'", LinearLayout.class);
    endTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both coursewareTv and coursewareLayout get listeners, so onClick may receive either view.
    view = Utils.findRequiredView(source, R.id.courseware_tv, "field 'coursewareTv' and method 'onClick'");
    target.coursewareTv = Utils.castView(view, R.id.courseware_tv, "field 'coursewareTv'", TextView.class);
    coursewareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseware_layout, "field 'coursewareLayout' and method 'onClick'");
    target.coursewareLayout = Utils.castView(view, R.id.courseware_layout, "field 'coursewareLayout'", LinearLayout.class);
    coursewareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.booklistTv = Utils.findRequiredViewAsType(source, R.id.booklist_tv, "field 'booklistTv'", TextView.class);
    target.booklistTv2 = Utils.findRequiredViewAsType(source, R.id.booklist_tv2, "field 'booklistTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.booklist_layout, "field 'booklistLayout' and method 'onClick'");
    target.booklistLayout = Utils.castView(view, R.id.booklist_layout, "field 'booklistLayout'", LinearLayout.class);
    booklistLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only looked up and get no click handling.
    target.boolistImg = Utils.findRequiredViewAsType(source, R.id.boolist_img, "field 'boolistImg'", ImageView.class);
    target.boolistContent = Utils.findRequiredViewAsType(source, R.id.boolist_content, "field 'boolistContent'", TextView.class);
    target.booklistShowLayout = Utils.findRequiredViewAsType(source, R.id.booklist_show_layout, "field 'booklistShowLayout'", LinearLayout.class);
    target.teacherTv = Utils.findRequiredViewAsType(source, R.id.teacher_tv, "field 'teacherTv'", TextView.class);
    target.teacherDescTv = Utils.findRequiredViewAsType(source, R.id.teacher_content_tv, "field 'teacherDescTv'", TextView.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'moreImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views of this layout.
    target.nbv = null;
    target.coursesNameEt = null;
    target.coursesContentEt = null;
    target.coverImg = null;
    target.coverView = null;
    target.addCoverImg = null;
    target.addCoverTv = null;
    target.coverLayout = null;
    target.channgleTv = null;
    target.channelLayout = null;
    target.liveType = null;
    target.startTimeTv = null;
    target.startTimeLayout = null;
    target.textView7 = null;
    target.endTimeTv = null;
    target.endTimeLayout = null;
    target.coursewareTv = null;
    target.coursewareLayout = null;
    target.booklistTv = null;
    target.booklistTv2 = null;
    target.booklistLayout = null;
    target.boolistImg = null;
    target.boolistContent = null;
    target.booklistShowLayout = null;
    target.teacherTv = null;
    target.teacherDescTv = null;
    target.moreImg = null;

    // Removing the listeners drops the anonymous listeners, which each reference target.
    coverLayoutView.setOnClickListener(null);
    coverLayoutView = null;
    channelLayoutView.setOnClickListener(null);
    channelLayoutView = null;
    startTimeLayoutView.setOnClickListener(null);
    startTimeLayoutView = null;
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
    coursewareTvView.setOnClickListener(null);
    coursewareTvView = null;
    coursewareLayoutView.setOnClickListener(null);
    coursewareLayoutView = null;
    booklistLayoutView.setOnClickListener(null);
    booklistLayoutView = null;

    // Cleared last, so a failure in the steps above leaves target set.
    this.target = null;
  }
}
