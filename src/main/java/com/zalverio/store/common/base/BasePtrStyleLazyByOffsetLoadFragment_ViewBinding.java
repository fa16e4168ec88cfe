/*
 * ButterKnife binding that assigns the fragment's mRecyclerview from the inflated view and sets it
 * back to null on unbind, which is why the fragment null-checks mRecyclerview in delayed
 * callbacks.
 */
package com.zalverio.store.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;

public class BasePtrStyleLazyByOffsetLoadFragment_ViewBinding implements Unbinder {
    private BasePtrStyleLazyByOffsetLoadFragment target;

    @UiThread
    public BasePtrStyleLazyByOffsetLoadFragment_ViewBinding(BasePtrStyleLazyByOffsetLoadFragment target, View source) {
        this.target = target;

        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mRecyclerview'",
                LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePtrStyleLazyByOffsetLoadFragment target = this.target;
        // Unbinding is allowed only once; target is cleared right after, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
    }
}
