/*
 * Base for a country search popup built on the layout_search_country layout, an input box with a
 * cancel text. Typed text is forwarded to an optional SearchWindowListener after every change, and
 * the cancel text dismisses the popup. Showing it slides the search bar in and opens the soft
 * keyboard. Subclasses supply the rest, and bindDatas is left empty.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;

public abstract class BaseCountrySearchPopWindow extends BasePopWindow {

    protected ClearEditText2 mEt_search;
    protected TextView mTv_cancel_search;
    protected FrameLayout mFl_search;
    protected LinearLayout mLl_search;
    protected SearchWindowListener mSearchWindowListener;

    public BaseCountrySearchPopWindow(Context context) {
        super(context, R.layout.layout_search_country);
    }

    private void bindView(View view) {
        mFl_search = (FrameLayout) view.findViewById(R.id.fl_search);
        mLl_search = (LinearLayout) view.findViewById(R.id.ll_search);
        mEt_search = (ClearEditText2) view.findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) view.findViewById(R.id.tv_cancel_search);
    }

    @Override
    protected void bindViews(View view) {
        bindView(view);
    }

    @Override
    protected void bindEvents() {
        mEt_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The listener is optional and may be set after construction, so each change
                // checks it.
                if (mSearchWindowListener != null)
                    mSearchWindowListener.onTextWatcher(editable);
            }
        });
        mTv_cancel_search.setOnClickListener(view -> dismiss());
    }

    @Override
    protected void bindDatas() {
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animation style has to be set before super.showAtLocation, because it only takes
        // effect for a window shown afterwards.
        setAnimationStyle(R.style.anim_search_popup_anim);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_in);
        super.showAtLocation(parent, gravity, x, y);
        // The bar animation starts only after the window is shown, and the keyboard is requested
        // for the input box so typing can begin at once.
        mLl_search.startAnimation(animation);
        SimpleSystemServiceUtils.showSoftInput(mEt_search);
    }

    public void setSearchWindowListener(SearchWindowListener searchWindowListener) {
        mSearchWindowListener = searchWindowListener;
    }

    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_out);
        super.dismiss();
    }

    public interface SearchWindowListener<T> {
        void onClick(View v);

        void onTextWatcher(Editable editable);

    }

}
