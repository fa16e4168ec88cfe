/*
 * Binds the view fields of a CreateAndEditClassActivity to views found under a source view, and
 * sends clicks on the cover, channel and booklist layouts to the activity's onClick. The
 * constructor looks up every view by id before the activity uses them. Each lookup passes a
 * description naming the field, and the library uses it in its error when a view is missing or of
 * another type. unbind reverses this by clearing the fields and removing the three click
 * listeners, and it can run only once.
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

public class CreateAndEditClassActivity_ViewBinding<T extends CreateAndEditClassActivity> implements Unbinder {
	/**
	 * The bound activity; it stays set until unbind, which then nulls it to mark the bindings as
	 * cleared.
	 */
	protected T target;

	/**
	 * These hold the cover, channel and booklist layouts, in that order, so unbind can remove
	 * their click listeners later.
	 */
	private View view2131755288;
	private View view2131755308;
	private View view2131755242;

	/**
	 * Must run on the UI thread. Any missing or wrongly typed view stops binding at that lookup,
	 * before any later field is set.
	 */
	@UiThread
	public CreateAndEditClassActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
		target.classNameEt = Utils.findRequiredViewAsType(source, R.id.class_name_et, "field 'classNameEt'", EditText.class);
		target.classContentEt = Utils.findRequiredViewAsType(source, R.id.class_content_et, "field 'classContentEt'", InnerEditText.class);
		target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
		target.channgleTv = Utils.findRequiredViewAsType(source, R.id.channgle_tv, "field 'channgleTv'", TextView.class);
		target.booklistTv = Utils.findRequiredViewAsType(source, R.id.booklist_tv, "field 'booklistTv'", TextView.class);
		target.booklistTv2 = Utils.findRequiredViewAsType(source, R.id.booklist_tv2, "field 'booklistTv2'", TextView.class);
		target.teacherTv = Utils.findRequiredViewAsType(source, R.id.teacher_tv, "field 'teacherTv'", TextView.class);
		target.teacherContentTv = Utils.findRequiredViewAsType(source, R.id.teacher_content_tv, "field 'teacherContentTv'", TextView.class);
		// The lookup and the cast are separate steps here because the same view is stored in a
		// field and also gets a listener; the description names both uses.
		view = Utils.findRequiredView(source, R.id.cover_layout, "field 'coverLayout' and method 'onClick'");
		target.coverLayout = Utils.castView(view, R.id.cover_layout, "field 'coverLayout'", CardView.class);
		view2131755288 = view;
		// A debouncing listener ignores rapid repeat taps, so a double tap reaches onClick only
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.channel_layout, "field 'channelLayout' and method 'onClick'");
		target.channelLayout = Utils.castView(view, R.id.channel_layout, "field 'channelLayout'", LinearLayout.class);
		view2131755308 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.booklist_layout, "field 'booklistLayout' and method 'onClick'");
		target.booklistLayout = Utils.castView(view, R.id.booklist_layout, "field 'booklistLayout'", LinearLayout.class);
		view2131755242 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.boolistImg = Utils.findRequiredViewAsType(source, R.id.boolist_img, "field 'boolistImg'", ImageView.class);
		target.boolistContent = Utils.findRequiredViewAsType(source, R.id.boolist_content, "field 'boolistContent'", TextView.class);
		target.booklistShowLayout = Utils.findRequiredViewAsType(source, R.id.booklist_show_layout, "field 'booklistShowLayout'", LinearLayout.class);
		// Kept as a plain View, so no type check is made for this one.
		target.coverview = Utils.findRequiredView(source, R.id.cover_view, "field 'coverview'");
		target.addCoverImg = Utils.findRequiredViewAsType(source, R.id.add_cover_img, "field 'addCoverImg'", ImageView.class);
		target.addCoverTv = Utils.findRequiredViewAsType(source, R.id.add_cover_tv, "field 'addCoverTv'", TextView.class);
	}

	/**
	 * Subclasses that override this must call super. A second call throws, because the first call
	 * leaves target null.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.nbv = null;
		target.classNameEt = null;
		target.classContentEt = null;
		target.coverImg = null;
		target.channgleTv = null;
		target.booklistTv = null;
		target.booklistTv2 = null;
		target.teacherTv = null;
		target.teacherContentTv = null;
		target.coverLayout = null;
		target.channelLayout = null;
		target.booklistLayout = null;
		target.boolistImg = null;
		target.boolistContent = null;
		target.booklistShowLayout = null;
		target.coverview = null;
		target.addCoverImg = null;
		target.addCoverTv = null;

		// Each anonymous listener captures target, so it is removed before the reference is
		// dropped. This keeps the views from still pointing at the activity.
		view2131755288.setOnClickListener(null);
		view2131755288 = null;
		view2131755308.setOnClickListener(null);
		view2131755308 = null;
		view2131755242.setOnClickListener(null);
		view2131755242 = null;

		this.target = null;
	}
}
