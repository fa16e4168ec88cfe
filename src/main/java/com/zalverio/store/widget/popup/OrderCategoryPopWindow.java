/*
 * Shows a drop-down menu of six order category labels, highlights the current category and
 * forwards each tap to a registered listener. bindViews collects the labels in a fixed order and
 * bindEvents attaches click handling to them. showAsDropDown selects the label whose index matches
 * the caller's position and then shows the popup.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalverio.store.R;

import java.util.ArrayList;

public class OrderCategoryPopWindow extends BasePopWindow implements View.OnClickListener {

    private CategoryClickListener mCategoryClickListener;
    private ArrayList<TextView> mArrayList;

    public OrderCategoryPopWindow(Context context, int layoutId) {
        super(context, layoutId);
    }

    public OrderCategoryPopWindow(Context context) {
        super(context, R.layout.order_layout_category_pop);
    }

    @Override
    protected void bindViews(View root) {
        TextView mAll_category_order = (TextView) root.findViewById(R.id.all_category_order);
        TextView mPay_category_order = (TextView) root.findViewById(R.id.pay_category_order);
        TextView mDeliver_category_order = (TextView) root.findViewById(R.id.deliver_category_order);
        TextView mReceive_category_order = (TextView) root.findViewById(R.id.receive_category_order);
        TextView mTransition_cpl_category_order = (TextView) root.findViewById(R.id.transition_cpl_category_order);
        TextView mTransition_cld_category_order = (TextView) root.findViewById(R.id.transition_cld_category_order);

        // This order defines the index used by showAsDropDown: 0 is the all label, followed by the
        // pay, deliver, receive, transition_cpl and transition_cld labels.
        mArrayList= new ArrayList<>(6);
        mArrayList.add(mAll_category_order);
        mArrayList.add(mPay_category_order);
        mArrayList.add(mDeliver_category_order);
        mArrayList.add(mReceive_category_order);
        mArrayList.add(mTransition_cpl_category_order);
        mArrayList.add(mTransition_cld_category_order);
    }

    @Override
    protected void bindEvents() {
        // Relies on bindViews having filled mArrayList first; otherwise the loop throws on a null
        // list.
        for (TextView textView : mArrayList) {
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view itself is passed on, so the listener tells categories apart by its id.
        // With no listener set, the tap is ignored.
        if (mCategoryClickListener != null){
            mCategoryClickListener.onClick(v);
        }
    }

    public void showAsDropDown(View anchor,int currentPosition) {
        // Exactly one label is selected when currentPosition is 0 to 5. Any other value, such as
        // -1 or 6, leaves every label unselected.
        for (int i = 0; i < mArrayList.size(); i++) {
            if (i == currentPosition){
                mArrayList.get(i).setSelected(true);
            }else{
                mArrayList.get(i).setSelected(false);
            }
        }
        showAsDropDown(anchor);
    }

    public interface CategoryClickListener {
        void onClick(View v);
    }

    public void setCategoryClickListener(CategoryClickListener categoryClickListener) {
        mCategoryClickListener = categoryClickListener;
    }
}
