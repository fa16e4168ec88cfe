/*
 * Looks up each of the activity's annotated views in the source view and assigns it to the
 * matching field. Clicks on the cover image, the channel label and the avatar layout are routed to
 * target.onClick through debouncing listeners. unbind reverses all of this, nulling the fields and
 * detaching the listeners, and can run only once per binding.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CreatAndEditReaderClubActivity_ViewBinding<T extends CreatAndEditReaderClubActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can detach the click listeners. The avatar layout has no field on the
     * activity, so this is its only reference.
     */
    private View coverImgView;
    private View channgleTvView;
    private View addCoverImgLayoutView;

    @UiThread
    public CreatAndEditReaderClubActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        View view;
        // The description names both the field and the method, so a missing view reports
        // everything that needed it.
        view = Utils.findRequiredView(source, R.id.cover_img, "field 'coverImg' and method 'onClick'");
        target.coverImg = Utils.castView(view, R.id.cover_img, "field 'coverImg'", ImageView.class);
        coverImgView = view;
        // Forwards to target.onClick, which switches on the view id to decide what to do.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.addCoverImg = Utils.findRequiredViewAsType(source, R.id.add_cover_img, "field 'addCoverImg'", ImageView.class);
        target.addImgTextview = Utils.findRequiredViewAsType(source, R.id.add_img_textview, "field 'addImgTextview'", TextView.class);
        target.clubNameEt = Utils.findRequiredViewAsType(source, R.id.club_name_et, "field 'clubNameEt'", EditText.class);
        target.clubNameTv = Utils.findRequiredViewAsType(source, R.id.club_name_tv, "field 'clubNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.channgle_tv, "field 'channgleTv' and method 'onClick'");
        target.channgleTv = Utils.castView(view, R.id.channgle_tv, "field 'channgleTv'", TextView.class);
        channgleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.clubContentEt = Utils.findRequiredViewAsType(source, R.id.club_content_et, "field 'clubContentEt'", EditText.class);
        target.coverView = Utils.findRequiredView(source, R.id.cover_view, "field 'coverView'");
        // Bound only for its click; the activity keeps no field for this layout.
        view = Utils.findRequiredView(source, R.id.add_cover_img_layout, "method 'onClick'");
        addCoverImgLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the final step below nulls this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nbv = null;
        target.coverImg = null;
        target.addCoverImg = null;
        target.addImgTextview = null;
        target.clubNameEt = null;
        target.clubNameTv = null;
        target.channgleTv = null;
        target.clubContentEt = null;
        target.coverView = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold the activity.
        coverImgView.setOnClickListener(null);
        coverImgView = null;
        channgleTvView.setOnClickListener(null);
        channgleTvView = null;
        addCoverImgLayoutView.setOnClickListener(null);
        addCoverImgLayoutView = null;

        this.target = null;
    }
}
