/*
 * Generic search popup pairing an input box with a paged result list. Typing and the Enter key are
 * forwarded to a SearchWindowListener, which runs the search and passes results back through
 * notifyDataSetChanged. That call refills the list the adapter was built on and toggles an empty
 * view. Subclasses provide the adapter and configure the empty view, and dismiss resets the text,
 * results and background.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.thirdparty.klog.KLog;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleOnItemClickListener;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchPopRecycleViewWindow<T> extends BasePopWindow {

    public CommonAdapter<T> mAdapter;
    public LRecyclerView mLRecyclerView;
    protected EmptyStatusView empty_layout_order_search;
    /**
     * Backing list handed to the subclass adapter; it is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the same instance.
     */
    protected List<T> mTList;
    protected ClearEditText mEt_search;
    protected TextView mTv_cancel_search;
    protected LinearLayout mLinearLayout;
    protected SearchWindowListener mSearchWindowListener;
    private int searchCurrentIndex;
    private int searchNextIndex;
    private int searchTotalPagesIndex;

    public BaseSearchPopRecycleViewWindow(Context context) {
        super(context, R.layout.layout_search2);
    }

    @Override
    protected void bindViews(View view) {
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        mEt_search = (ClearEditText) view.findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) view.findViewById(R.id.tv_cancel_search);
        mLRecyclerView = (LRecyclerView) view.findViewById(R.id.listview_search);
        empty_layout_order_search = (EmptyStatusView) view.findViewById(R.id.empty_layout_order_search);
        // Subclasses configure the empty view here, during base construction, before the list and
        // adapter exist.
        changeEmptyConfigure(empty_layout_order_search);
    }

    @Override
    protected void bindEvents() {
        mEt_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (mSearchWindowListener != null) {
                    mSearchWindowListener.onTextWatcher(editable);
                }
            }
        });
        mEt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter acts, so one press triggers one search;
                // returning true consumes the press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    SimpleSystemServiceUtils.hideSoftInput(mEt_search);
                    if (mSearchWindowListener != null) {
                        mSearchWindowListener.onKeyEnter(mEt_search.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        mTv_cancel_search.setOnClickListener(view -> dismiss());
        // Touching the list with no results closes the popup; otherwise it only hides the
        // keyboard. Returning false lets scrolling and item clicks proceed.
        mLRecyclerView.setOnTouchListener((v, event) -> {
            if (mTList.isEmpty())
                dismiss();
            else
                SimpleSystemServiceUtils.hideSoftInput(mEt_search);
            return false;
        });
    }

    @Override
    protected void bindDatas() {
        // Created here rather than with a field initializer, because this hook runs from the base
        // constructor and an initializer would run later and overwrite it.
        mTList = new ArrayList<>();
        mAdapter = setUpAdapter(mTList);
        LRecyclerViewAdapter mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mRecyclerViewAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLRecyclerView.setRefreshProgressStyle(23);     //设置下拉刷新Progress的样式
        mLRecyclerView.setArrowImageView(R.drawable.recycler_arrow);

        mLRecyclerView.setArrowTextVisible(false);

        mLRecyclerView.setFootView(new CustomLoadingFooter(mContext));
        mAdapter.setOnItemClickListener(new SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                if (mSearchWindowListener != null) {
                    // The clicked position indexes mTList directly, and the matching item is
                    // passed along with the view.
                    mSearchWindowListener.setOnItemClickListener(view, position, 16842960L, mTList.get(position));
                }
            }
        });
    }

    protected abstract void changeEmptyConfigure(EmptyStatusView empty_layout_order);


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setAnimationStyle(R.style.anim_search_popup_anim);
        // The style is set before showing so the popup animation applies; the bar animation and
        // keyboard request follow once the window is up.
        super.showAtLocation(parent, gravity, x, y);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_in);
        mLinearLayout.startAnimation(animation);
        SimpleSystemServiceUtils.showSoftInput(mEt_search);

    }

    public void setSearchWindowListener(SearchWindowListener searchWindowListener) {
        mSearchWindowListener = searchWindowListener;
    }

    /**
     * A null list is treated as empty. With no results the list background turns transparent and
     * the empty view shows; otherwise the order background is applied and the empty view is
     * hidden.
     */
    public void notifyDataSetChanged(List<T> tList) {
        mTList.clear();
        if (tList != null)
            mTList.addAll(tList);
        mAdapter.notifyDataSetChanged();
        KLog.d(mTList.isEmpty());
        if (mTList.isEmpty()) {
            mLRecyclerView.setBackgroundColor(Color.TRANSPARENT);
            empty_layout_order_search.setVisibility(View.VISIBLE);
        } else {
            mLRecyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_order_background));
            empty_layout_order_search.setVisibility(View.GONE);
        }
    }

    protected abstract CommonAdapter<T> setUpAdapter(List<T> list);

    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_out);
        mLinearLayout.startAnimation(animation);
        // Clearing the text fires the text watcher, so the listener's onTextWatcher receives an
        // empty editable during dismissal.
        mEt_search.setText("");
        // Results are cleared and the adapter notified so the next show starts empty.
        mTList.clear();
        mAdapter.notifyDataSetChanged();
        mLRecyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_search_background_transparent));
        super.dismiss();
    }

    public interface SearchWindowListener<T> {
        void onClick(View v);

        void onTextWatcher(Editable editable);

        void onKeyEnter(String mobileString);

        void setOnItemClickListener(View view, int position, long result, T t);
    }

}
