/*
 * Binds the activity's four views by id into its fields and sets them back to null on unbind. It
 * implements Unbinder directly, so there is no base binding to call.
 */
package com.zalverio.store.ui.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class ResultsWithDrawActivity_ViewBinding implements Unbinder {

    @UiThread
    public ResultsWithDrawActivity_ViewBinding(ResultsWithDrawActivity target){
        // Uses the window's decor view as the root to search for views.
        this(target,target.getWindow().getDecorView());
    }


    @UiThread
    public ResultsWithDrawActivity_ViewBinding(ResultsWithDrawActivity target, View source){
        this.target=target;
        // Each lookup throws if its id is missing or the view has a different type, so a layout
        // missing any of these ids fails here.
        target.mNbv= Utils.findRequiredViewAsType(source,R.id.nbv,"field 'mNbv'",NavigationBarView.class);
        target.mIvOrderDetailItem=Utils.findRequiredViewAsType(source,R.id.iv_order_detail_item,"field 'mIvOrderDetailItem'",ImageView.class);
        target.mApplyMoney=Utils.findRequiredViewAsType(source,R.id.apply_money,"field 'mApplyMoney'",TextView.class);
        target.mSummit=Utils.findRequiredViewAsType(source,R.id.summit,"field 'mSummit'",TextView.class);
    }
    /**
     * Holds the bound activity until unbind. A null value means the bindings were already
     * released.
     */
    private ResultsWithDrawActivity target;
    @CallSuper
    @Override
    public void unbind() {
        ResultsWithDrawActivity target=this.target;
        // A second unbind throws instead of clearing again.
        if ( target==null){
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target=null;
        target.mNbv=null;
        target.mIvOrderDetailItem=null;
        target.mApplyMoney=null;
        target.mSummit=null;
    }
}
