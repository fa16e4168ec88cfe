/*
 * Base for a search popup with a results list under a search field, built from layout_search
 * through the base constructor. bindViews looks up the views and hands the empty view to the
 * subclass. bindEvents sends typed text and item clicks to an optional listener and closes the
 * popup on cancel. bindDatas creates the backing list and the subclass adapter.
 * notifyDataSetChanged swaps the results and toggles the empty view, and dismiss clears everything
 * before the window closes. bindDatas has to run before list touches, item clicks,
 * notifyDataSetChanged or dismiss, since each of them reads mTList and mAdapter.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:顶部搜索窗口
 **/
public abstract class BaseSearchPopWindow2<T> extends BasePopWindow {
    protected LinearLayout mLinearLayout;
    protected ClearEditText mEt_search;
    protected TextView mTv_cancel_search;
    protected ListView mListView;
    protected EmptyStatusView empty_layout_order_search;

    /**
     * Passed once to setUpAdapter, then only cleared and refilled in place, so the adapter never
     * sees a different list instance.
     */
    protected List<T> mTList;
    protected CommonAdapter<T> mAdapter;


    /**
     * May be null, in which case text changes and item clicks go nowhere.
     */
    protected SearchWindowListener mSearchWindowListener;


    public BaseSearchPopWindow2(Context context) {
        super(context, R.layout.layout_search);
    }

    @Override
    protected void bindViews(View contentView) {
        mLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_search);
        mEt_search = (ClearEditText) contentView.findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) contentView.findViewById(R.id.tv_cancel_search);
        mListView = (ListView) contentView.findViewById(R.id.listview_search);
        empty_layout_order_search = (EmptyStatusView) contentView.findViewById(R.id.empty_layout_order_search);
        // The subclass customises the empty view right after it is found.
        changeEmptyConfigure(empty_layout_order_search);
    }

    @Override
    protected void bindEvents() {
        mEt_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (mSearchWindowListener != null) {
                    mSearchWindowListener.onTextWatcher(s);
                }
            }
        });
        mTv_cancel_search.setOnClickListener(v -> {
            dismiss();

        });
        // An empty result list makes a touch on the list area dismiss the popup; otherwise the
        // field just drops focus. Returning false lets the list still scroll and receive clicks.
        mListView.setOnTouchListener((v, event) -> {
            if (mTList.isEmpty()) {
                dismiss();
            } else {
                mEt_search.removeFocus();
            }
            return false;
        });

        mListView.setOnItemClickListener((parent, view, position, id) -> {
                    if (mSearchWindowListener != null) {
                        // position is used as an index into mTList, so adapter rows must match
                        // mTList one to one.
                        mSearchWindowListener.setOnItemClickListener(parent, view, position, id, mTList.get(position));
                    }
                }
        );


    }

    @Override
    protected void bindDatas() {
        mTList = new ArrayList<T>();
        // The adapter receives the new list before it is attached to the ListView.
        mAdapter = setUpAdapter(mTList);
        mListView.setAdapter(mAdapter);

    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Set before super.showAtLocation so the window animation applies to this showing; the
        // search_bar_in animation on the bar is started only after the window is shown.
        setAnimationStyle(R.style.anim_search_popup_anim);
        super.showAtLocation(parent, gravity, x, y);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_in);
        mLinearLayout.startAnimation(animation);
        mEt_search.showInputMethod();
    }

    public void setSearchWindowListener(SearchWindowListener searchWindowListener) {
        mSearchWindowListener = searchWindowListener;
    }


    protected abstract CommonAdapter<T> setUpAdapter(List<T> tList);

    protected abstract void changeEmptyConfigure(EmptyStatusView empty_layout_order_search);


    /**
     * null is handled like an empty list. Example: an empty result shows the empty view with
     * background 0; two results hide it and paint bg_order_background.
     */
    public void notifyDataSetChanged(List<T> tList) {

        mTList.clear();

        if (tList != null) mTList.addAll(tList);

        mAdapter.notifyDataSetChanged();
        KLog.d(mTList.isEmpty());
        if (mTList.isEmpty()) {
            // 0 is transparent in ARGB.
            mListView.setBackgroundColor(0);
            empty_layout_order_search.setVisibility(View.VISIBLE);
        } else {
            mListView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_order_background));
            empty_layout_order_search.setVisibility(View.GONE);
        }

    }

    @Override
    public void dismiss() {
        // Text, results and background are reset first so a reopened popup starts blank;
        // super.dismiss closes the window last.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_out);
        mLinearLayout.startAnimation(animation);
        mEt_search.clearText();
        mTList.clear();
        mAdapter.notifyDataSetChanged();
        mListView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_search_background_transparent));
        super.dismiss();
    }

    /**
     * onClick is never invoked from this class.
     */
    public interface SearchWindowListener<T> {
        void setOnItemClickListener(AdapterView<?> parent, View view, int position, long id, T t);

        void onTextWatcher(Editable s);

        void onClick(View v);

    }


}
