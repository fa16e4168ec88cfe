package com.github.jdsjlzx.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.view.LoadingFooter;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) footer state helper. The state is kept by the
 * LRecyclerView, so it is known even while its footer is not in the adapter, and is shown by the
 * footer when there is one.
 */
public class RecyclerViewStateUtils {

    /**
     * Sets the footer state and shows it.
     */
    public static void setFooterViewState(LRecyclerView recyclerView, LoadingFooter.State state) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setFooterState(state, true);
    }

    /**
     * Sets the footer state. The footer is shown only while the list holds at least pageSize
     * items (0 shows it always). In the NetWorkError state a click on the footer runs
     * errorListener. The list of a finishing activity is left alone.
     */
    public static void setFooterViewState(Context instance, LRecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (recyclerView == null || (instance instanceof Activity && ((Activity) instance).isFinishing())) {
            return;
        }
        boolean show = recyclerView.getContentItemCount() >= pageSize;
        LoadingFooter footer = recyclerView.getFootView();
        if (footer != null && state == LoadingFooter.State.NetWorkError) {
            footer.setOnClickListener(errorListener);
        }
        recyclerView.setFooterState(state, show);
    }

    /**
     * The state last set on the list; Normal until one is set.
     */
    public static LoadingFooter.State getFooterViewState(LRecyclerView recyclerView) {
        if (recyclerView == null) {
            return LoadingFooter.State.Normal;
        }
        return recyclerView.getFooterState();
    }
}
