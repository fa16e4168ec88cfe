/*
 * Caches one inflated row and its child views for ListView or GridView recycling. get inflates a
 * new row and holder when there is no view to reuse, and otherwise recovers the existing holder.
 * getView looks each id up once and remembers it, and the setters build on getView to set text,
 * load images, toggle visibility or enabled state, and attach click listeners.
 */
package com.base.basesdk.module.adapter.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ListView/GridView 通用的 ViewHolder，保存在 convertView 的 tag 中随条目复用。
 * set 方法都返回自身以便连续调用。
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mViews = new SparseArray<>();
        // Passing parent with attachToRoot false lets the root's layout params resolve against the
        // list, while the ListView itself does the attaching.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The root's tag is reserved for this holder; putting anything else in it makes get fail
        // with a ClassCastException when the view is reused.
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建，否则取出它保存的 ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id caches null, so the lookup for that id repeats on every call.
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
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
     * 给多个控件设置同一可见性
     */
    public ViewHolder setVisibility(int visibility, int... viewIds) {
        for (int viewId : viewIds) {
            getView(viewId).setVisibility(visibility);
        }
        return this;
    }

    public ViewHolder setEnable(boolean enable, int... viewIds) {
        for (int viewId : viewIds) {
            getView(viewId).setEnabled(enable);
        }
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
