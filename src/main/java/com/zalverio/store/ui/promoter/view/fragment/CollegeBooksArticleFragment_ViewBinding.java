/*
 * Binds and releases the views of CollegeBooksArticleFragment. The constructor finds each required
 * view in the source layout by id and stores it in the fragment's matching field. Unbind clears
 * those fields and the stored target. Calling unbind a second time throws, because the target is
 * already null.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.tencent.smtt.sdk.WebView;

public class CollegeBooksArticleFragment_ViewBinding implements Unbinder {
    private CollegeBooksArticleFragment target;

    @UiThread
    public CollegeBooksArticleFragment_ViewBinding(CollegeBooksArticleFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // string names the field in that error.
        target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
        target.mBtnArticleNext = Utils.findRequiredViewAsType(source, R.id.btn_article_next, "field 'mBtnArticleNext'", Button.class);
        target.mWvActDetail = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWvActDetail'", WebView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.list_view=Utils.findRequiredViewAsType(source,R.id.list_view,"field 'list_view'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegeBooksArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail the null check above.
        this.target = null;

        target.iv_title = null;
        target.mBtnArticleNext = null;
        target.mWvActDetail = null;
        target.scrollView = null;
        target.list_view=null;

    }
}
