/*
 * Looks up the form's twenty-six views by id in the root view and writes them into the activity's
 * fields. It also attaches a click listener to six layout rows, each forwarding to the activity's
 * single onClick. The six clickable views are kept in private fields because unbind must detach
 * their listeners, not just forget them. Construct the binding after the layout exists, and call
 * unbind exactly once afterwards.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.InnerEditText;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the form views and the click handlers of CreateAndEditActivitiesActivity. unbind()
 * reverses every assignment made here.
 */
public class CreateAndEditActivitiesActivity_ViewBinding<T extends CreateAndEditActivitiesActivity> implements Unbinder {
    /**
     * Protected so subclasses of the binding can use it; cleared last in unbind, which marks the
     * binding as spent.
     */
    protected T target;

    /**
     * Each of these six holds the raw clickable view, so unbind can still reach it after the
     * matching activity field has been nulled.
     */
    private View booklistLayoutView;
    private View coverLayoutView;
    private View startTimeLayoutView;
    private View endTimeLayoutView;
    private View lastTimeLayoutView;
    private View activityAddressLayoutView;

    @UiThread
    public CreateAndEditActivitiesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable row: the untyped view is found first so the listener can be
        // set on it, then castView checks its type for the field.
        View view;
        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        target.activitiesNameEt = Utils.findRequiredViewAsType(source, R.id.activities_name_et, "field 'activitiesNameEt'", EditText.class);
        target.activitiesContentEt = Utils.findRequiredViewAsType(source, R.id.activities_content_et, "field 'activitiesContentEt'", InnerEditText.class);
        target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverView'", TextView.class);
        target.addCoverImg = Utils.findRequiredViewAsType(source, R.id.add_cover_img, "field 'addCoverImg'", ImageView.class);
        target.addCoverTv = Utils.findRequiredViewAsType(source, R.id.add_cover_tv, "field 'addCoverTv'", TextView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
        // The message names both the field and the method, because a missing cover_layout breaks
        // both; findRequiredView throws when the id is absent.
        view = Utils.findRequiredView(source, R.id.cover_layout, "field 'coverLayout' and method 'onClick'");
        // castView throws if cover_layout is not a CardView.
        target.coverLayout = Utils.castView(view, R.id.cover_layout, "field 'coverLayout'", CardView.class);
        coverLayoutView = view;
        // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double
        // tap reaches the activity's onClick only once, with the clicked row as v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same find, cast, remember and listen sequence as the cover row; here the field type is
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.start_time_layout, "field 'startTimeLayout' and method 'onClick'");
        target.startTimeLayout = Utils.castView(view, R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
        startTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no handler are fetched and cast in one call.
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
        target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
        target.activityAddressTv = Utils.findRequiredViewAsType(source, R.id.activity_address_tv, "field 'activityAddressTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_address_layout, "field 'activityAddressLayout' and method 'onClick'");
        target.activityAddressLayout = Utils.castView(view, R.id.activity_address_layout, "field 'activityAddressLayout'", LinearLayout.class);
        activityAddressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout' and method 'onClick'");
        target.endTimeLayout = Utils.castView(view, R.id.end_time_layout, "field 'endTimeLayout'", LinearLayout.class);
        endTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lastTimeTv = Utils.findRequiredViewAsType(source, R.id.last_time_tv, "field 'lastTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.last_time_layout, "field 'lastTimeLayout' and method 'onClick'");
        target.lastTimeLayout = Utils.castView(view, R.id.last_time_layout, "field 'lastTimeLayout'", LinearLayout.class);
        lastTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.onlineRb = Utils.findRequiredViewAsType(source, R.id.online_rb, "field 'onlineRb'", RadioButton.class);
        target.offlineRb = Utils.findRequiredViewAsType(source, R.id.offline_rb, "field 'offlineRb'", RadioButton.class);
        target.boolistImg = Utils.findRequiredViewAsType(source, R.id.boolist_img, "field 'boolistImg'", ImageView.class);
        target.boolistContent = Utils.findRequiredViewAsType(source, R.id.boolist_content, "field 'boolistContent'", TextView.class);
        // The booklist row is the sixth and last clickable view; the three lookups after it are
        // plain bindings.
        view = Utils.findRequiredView(source, R.id.booklist_layout, "field 'booklistLayout' and method 'onClick'");
        target.booklistLayout = Utils.castView(view, R.id.booklist_layout, "field 'booklistLayout'", LinearLayout.class);
        booklistLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.booklistTv = Utils.findRequiredViewAsType(source, R.id.booklist_tv, "field 'booklistTv'", TextView.class);
        target.booklistTv2 = Utils.findRequiredViewAsType(source, R.id.booklist_tv2, "field 'booklistTv2'", TextView.class);
        target.booklistShowLayout = Utils.findRequiredViewAsType(source, R.id.booklist_show_layout, "field 'booklistShowLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // On a second call the click-view fields are already null, and this throw comes before the
        // setOnClickListener calls on them below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each view field set in the constructor is nulled here, twenty-six in all; a field added
        // there needs a matching line here.
        target.nbv = null;
        target.activitiesNameEt = null;
        target.activitiesContentEt = null;
        target.coverView = null;
        target.addCoverImg = null;
        target.addCoverTv = null;
        target.coverImg = null;
        target.coverLayout = null;
        target.startTimeLayout = null;
        target.radiogroup = null;
        target.textView7 = null;
        target.activityAddressTv = null;
        target.activityAddressLayout = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
        target.endTimeLayout = null;
        target.lastTimeTv = null;
        target.lastTimeLayout = null;
        target.onlineRb = null;
        target.offlineRb = null;
        target.boolistImg = null;
        target.boolistContent = null;
        target.booklistLayout = null;
        target.booklistTv = null;
        target.booklistTv2 = null;
        target.booklistShowLayout = null;

        // Removing the listener breaks the view-to-activity link held through the captured target
        // before the field is dropped; the six rows may be cleared in any order.
        booklistLayoutView.setOnClickListener(null);
        booklistLayoutView = null;
        coverLayoutView.setOnClickListener(null);
        coverLayoutView = null;
        startTimeLayoutView.setOnClickListener(null);
        startTimeLayoutView = null;
        endTimeLayoutView.setOnClickListener(null);
        endTimeLayoutView = null;
        lastTimeLayoutView.setOnClickListener(null);
        lastTimeLayoutView = null;
        activityAddressLayoutView.setOnClickListener(null);
        activityAddressLayoutView = null;

        // Clearing it marks the binding as used, so the guard above rejects any later unbind.
        this.target = null;
    }
}
