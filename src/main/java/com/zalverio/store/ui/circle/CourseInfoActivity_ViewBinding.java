/*
 * Binds each view field of CourseInfoActivity by looking up its id in the source view and casting
 * it to the field's type. ButterKnife's required lookups fail when a view is missing, so the
 * layout must contain every id listed. unbind nulls all the fields and then its own target, which
 * also marks the binding as released.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.RoundRectImageView;

public class CourseInfoActivity_ViewBinding<T extends CourseInfoActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; null means the bindings were already
     * cleared.
     */
    protected T target;

    @UiThread
    public CourseInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
        target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
        target.imgLecturerAvatar = Utils.findRequiredViewAsType(source, R.id.img_lecturer_avatar, "field 'imgLecturerAvatar'", ImageView.class);
        target.tvLecturerName = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_name, "field 'tvLecturerName'", TextView.class);
        target.tvLecturerDesc = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_desc, "field 'tvLecturerDesc'", TextView.class);
        target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
        target.moreImg = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'moreImg'", ImageView.class);
        target.boolistImg = Utils.findRequiredViewAsType(source, R.id.boolist_img, "field 'boolistImg'", RoundRectImageView.class);
        target.boolistContent = Utils.findRequiredViewAsType(source, R.id.boolist_content, "field 'boolistContent'", TextView.class);
        // Bound as a plain View, since the activity only toggles its visibility.
        target.booklistShowLayout = Utils.findRequiredView(source, R.id.booklist_show_layout, "field 'booklistShowLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's view fields are null, which is why its posted runnable checks
        // coverImg before using it.
        target.nbv = null;
        target.coverImg = null;
        target.tvTitle = null;
        target.tvLiveTime = null;
        target.tvChannelName = null;
        target.imgLecturerAvatar = null;
        target.tvLecturerName = null;
        target.tvLecturerDesc = null;
        target.tvCourseDesc = null;
        target.moreImg = null;
        target.boolistImg = null;
        target.boolistContent = null;
        target.booklistShowLayout = null;

        this.target = null;
    }
}
