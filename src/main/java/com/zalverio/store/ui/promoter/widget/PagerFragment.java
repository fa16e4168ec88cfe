/*
 * Fragment that shows one externally supplied View inside a FrameLayout that it creates, so plain
 * views can be paged by a fragment adapter such as PageContainer's. addView may be called before
 * or after onCreateView: the view is kept in contentView and attached as soon as frameLayout
 * exists. An optional colour string passed to newInstance becomes the frame's background.
 */
package com.zalverio.store.ui.promoter.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 类简介：Viewpager使用FragmentPageAdapter来控制内容的情况下使用
 */

public class PagerFragment extends Fragment {

    /**
     * Null until onCreateView runs.
     */
    private FrameLayout frameLayout;
    private View contentView;

    public static PagerFragment newInstance() {
        Bundle args = new Bundle();
        PagerFragment fragment = new PagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The string is later parsed with Color.parseColor, so it must be in a form that method
     * accepts, such as "#RRGGBB".
     */
    public static PagerFragment newInstance(String pagerContainerBackgroundColor) {
        Bundle args = new Bundle();
        args.putString("bgc", pagerContainerBackgroundColor);
        PagerFragment fragment = new PagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the fragment manager restores after its activity is recreated has lost its view,
        // so it removes itself and the adapter adds the page's new fragment under its tag.
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Never empty, so a restored page gets a saved state in onCreate.
        outState.putBoolean("saved", true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        frameLayout = new FrameLayout(container.getContext());
        if (contentView != null) {
            // A view that still has a parent was attached by an earlier onCreateView. That parent
            // frame is reused, and addChildToContent clears it first, so the view is detached
            // before it is added again.
            if (contentView.getParent() == null) {
                addChildToContent();
            } else {
                frameLayout = (FrameLayout) contentView.getParent();
                addChildToContent();
            }
        }

        String bgc = getArguments().getString("bgc");
        // A missing or empty colour leaves the frame's background unset.
        if (!TextUtils.isEmpty(bgc)) {
            frameLayout.setBackgroundColor(Color.parseColor(bgc));
        }
        return frameLayout;
    }

    /**
     * Clearing first keeps exactly one child, contentView, filling the frame.
     */
    private void addChildToContent() {
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.removeAllViews();
        frameLayout.addView(contentView, layoutParams);
    }

    /**
     * Stores the view and attaches it right away if the frame already exists; otherwise
     * onCreateView attaches it later.
     */
    public void addView(View contentView) {
        this.contentView = contentView;
        if (frameLayout != null) {
            addChildToContent();
        }
    }
}
