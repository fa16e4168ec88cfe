/*
 * Base for wheel adapters whose rows show text: subclasses supply the item count and getItemText,
 * and getItem fills a TextView with that text. The row is one of three kinds. It can be a TextView
 * made in code and styled by configureTextView with the adapter's colour and size. It can be an
 * inflated layout whose text view is found by id, or whose root is used if it is a TextView and no
 * id is given. Registered observers are kept in a list made on first use.
 */
package com.zalverio.store.widget.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字条目的滚轮适配器基类：子类只需给出条目数和每条的文字。
 * An item layout with a TextView id may be given; with TEXT_VIEW_ITEM_RESOURCE the item is a
 * plain TextView made in code.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * 条目就是一个 TextView（不加载布局）
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * 没有资源
     */
    protected static final int NO_RESOURCE = 0;

    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int LABEL_COLOR = 0xFF700070;
    /**
     * Passed to TextView.setTextSize, which reads it as scaled pixels.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE or a layout resource, see getView.
     */
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Left at 0 (NO_RESOURCE) by the constructors, in which case getEmptyItem returns the passed
     * view or null.
     */
    protected int emptyItemResourceId;

    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    /**
     * @param itemResource     条目布局
     * @param itemTextResource 条目布局中 TextView 的 id
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 第 index 条的文字
     */
    protected abstract CharSequence getItemText(int index);

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indices give null. A passed view is reused as it is, so it needs the same
        // structure as a new one from itemResourceId.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null text is shown as an empty row.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
                // Only code-made TextViews are styled, and on every call, so colour and size
                // changes reach reused views the next time they are filled; inflated layouts keep
                // their own style.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    /**
     * 设置代码生成的 TextView 的样式
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        // One line keeps each row at the height of a single line of text.
        view.setLines(1);
    }

    private TextView getTextView(View view, int textResource) {
        TextView text = null;
        try {
            // With no text id the row itself is used if it is a TextView; otherwise the id is
            // looked up. A view under that id that is not a TextView fails the cast, which is
            // rethrown as IllegalStateException.
            if (textResource == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResource != NO_RESOURCE) {
                text = (TextView) view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
        return text;
    }

    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            // NO_RESOURCE yields no view at all.
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                TextView textView = new TextView(context);
                // Black here is replaced by configureTextView when getItem fills the row.
                textView.setTextColor(Color.BLACK);
                return textView;
            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on the first registration; unregistering before that does nothing.
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}
