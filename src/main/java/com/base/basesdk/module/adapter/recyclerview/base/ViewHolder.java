/*
 * Wraps one inflated RecyclerView row and caches its child views by id, so repeated binds skip
 * findViewById. Every setter resolves its view through getView and returns this, so a delegate can
 * chain calls such as setText(...).setViewGone(...) while binding.
 */
package com.base.basesdk.module.adapter.recyclerview.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * RecyclerView 通用的 ViewHolder：按 id 缓存条目中的 View，set 方法都返回自身以便连续调用。
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to the child found under mConvertView; RecyclerView reuses the holder across
     * positions, so each id is normally looked up once per holder.
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself later.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A stored null reads the same as no entry, so an id that is not in the row is searched
        // again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type comes from the assignment at the call site, so asking for an id
        // as the wrong view class fails there with ClassCastException.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 用 ImageLoader 加载网络图片
     */
    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view);
        return this;
    }

    /**
     * 文字左侧的图标，按图标本身的大小显示
     */
    public ViewHolder setTxtDrawableLeft(int viewId, Drawable drawable) {
        TextView tv = getView(viewId);
        if (drawable != null) {
            // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
            // minimum size; a 24x24 icon gets bounds (0, 0, 24, 24).
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Passing null for the other three sides also removes any top, right or bottom drawable; a
        // null drawable removes the left icon too.
        tv.setCompoundDrawables(drawable, null, null, null);
        return this;
    }

    /**
     * 给多个控件设置同一可见性
     */
    public ViewHolder setVisibility(int visibility, int... viewIds) {
        // With no ids the loop does nothing and the holder is returned unchanged.
        for (int viewId : viewIds) {
            getView(viewId).setVisibility(visibility);
        }
        return this;
    }

    public ViewHolder setViewVisible(int... viewIds) {
        return setVisibility(View.VISIBLE, viewIds);
    }

    public ViewHolder setViewInVisible(int... viewIds) {
        return setVisibility(View.INVISIBLE, viewIds);
    }

    public ViewHolder setViewGone(int... viewIds) {
        return setVisibility(View.GONE, viewIds);
    }

    public ViewHolder setEnable(boolean enable, int... viewIds) {
        for (int viewId : viewIds) {
            getView(viewId).setEnabled(enable);
        }
        return this;
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
