/*
 * Looks up the activity's annotated views by id within a root view and assigns them to its fields,
 * after the base class has bound its own views. unbind clears these fields again and then lets the
 * base class clear its own.
 */
package com.zalverio.store.ui.reward;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class MyDivideActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
    private MyDivideActivity target;

    @UiThread
    public MyDivideActivity_ViewBinding(MyDivideActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDivideActivity_ViewBinding(MyDivideActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field in the message, when the id is missing
        // or the view has another type.
        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.Ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'Ll_sort'", LinearLayout.class);
        target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
        target.mTabImg = Utils.findRequiredViewAsType(source, R.id.tab_img, "field 'mTabImg'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
        target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyDivideActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNbv = null;
        target.mTvTime = null;
        target.Ll_sort = null;
        target.mTvSort = null;
        target.mTabImg = null;
        target.title = null;
        target.mLlLayout = null;

        super.unbind();
    }
}
