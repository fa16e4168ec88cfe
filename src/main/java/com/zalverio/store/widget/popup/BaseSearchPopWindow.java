/*
 * Backs a search popup that shows matching items in a list below a search field. The base
 * constructor supplies layout_search. bindViews looks up the views and lets a subclass style the
 * empty-state view. bindEvents sends text changes and item clicks to an optional
 * SearchWindowListener, and bindDatas builds the backing list and the subclass adapter.
 * notifyDataSetChanged swaps the results and switches between the list and the empty view. dismiss
 * wipes the text and results before closing. bindDatas must run before any list touch, item click,
 * notifyDataSetChanged or dismiss, because all of them use mTList and mAdapter.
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
public abstract class BaseSearchPopWindow<T> extends BasePopWindow {
    protected LinearLayout mLinearLayout;
    protected ClearEditText mEt_search;
    protected TextView mTv_cancel_search;
    protected ListView mListView;
    protected EmptyStatusView empty_layout_order_search;

    /**
     * Results passed once to setUpAdapter; after bindDatas it is only cleared and refilled in
     * place, never reassigned, so the adapter keeps getting the same instance.
     */
    protected List<T> mTList;
    protected CommonAdapter<T> mAdapter;


    /**
     * Optional; while null, text changes and item clicks are dropped.
     */
    protected SearchWindowListener mSearchWindowListener;


    public BaseSearchPopWindow(Context context) {
        super(context, R.layout.layout_search);
    }

    @Override
    protected void bindViews(View contentView) {
        mLinearLayout=(LinearLayout) contentView.findViewById(R.id.ll_search);
        mEt_search = (ClearEditText) contentView.findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) contentView.findViewById(R.id.tv_cancel_search);
        mListView = (ListView) contentView.findViewById(R.id.listview_search);
        empty_layout_order_search = (EmptyStatusView) contentView.findViewById(R.id.empty_layout_order_search);
        // The subclass hook gets the empty view only after it has been looked up.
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
        // With no results, touching the list area closes the popup; otherwise the search field
        // loses focus. Returning false leaves the touch free for scrolling and item clicks.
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
                        // The row position indexes mTList directly, so adapter rows must line up
                        // one to one with mTList.
                        mSearchWindowListener.setOnItemClickListener(parent, view, position,id, mTList.get(position));
                    }
                }
        );


    }

    @Override
    protected void bindDatas() {
        mTList = new ArrayList<T>();
        // The adapter is built over the list that was just created, and only then attached to the
        // ListView.
        mAdapter = setUpAdapter(mTList);
        mListView.setAdapter(mAdapter);

    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window animation style is set before super.showAtLocation so it applies to this
        // showing; the search bar also plays search_bar_in on its own.
        setAnimationStyle(R.style.anim_search_popup_anim);
        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.search_bar_in);
        super.showAtLocation(parent, gravity, x, y);
        mLinearLayout.startAnimation(animation);
        mEt_search.showInputMethod();
    }

    public void setSearchWindowListener(SearchWindowListener searchWindowListener) {
        mSearchWindowListener = searchWindowListener;
    }



    protected abstract CommonAdapter<T> setUpAdapter(List<T> tList);

    protected abstract void changeEmptyConfigure(EmptyStatusView empty_layout_order_search);


    /**
     * A null argument counts as empty. Example: null or an empty list shows the empty view over a
     * background of 0; a three-item list hides it and uses bg_order_background.
     */
    public void notifyDataSetChanged(List<T> tList) {

        mTList.clear();

        if (tList != null) mTList.addAll(tList);

        mAdapter.notifyDataSetChanged();
        KLog.d(mTList.isEmpty());
        if (mTList.isEmpty()) {
            // A color of 0 is fully transparent ARGB.
            mListView.setBackgroundColor(0);
            empty_layout_order_search.setVisibility(View.VISIBLE);
        } else {
            mListView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_order_background));
            empty_layout_order_search.setVisibility(View.GONE);
        }

    }

    @Override
    public void dismiss() {
        // Text, results and list background are reset so the next showing starts blank; the base
        // dismiss runs last.
        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.search_bar_out);
        mLinearLayout.startAnimation(animation);
        mEt_search.clearText();
        mTList.clear();
        mAdapter.notifyDataSetChanged();
        mListView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_search_background_transparent));
        super.dismiss();
    }

    /**
     * Nothing in this class calls onClick.
     */
    public interface SearchWindowListener<T> {
        void setOnItemClickListener(AdapterView<?> parent, View view, int position,long id, T t);
        void onTextWatcher(Editable s);
        void onClick(View v);

    }


}
