/*
 * Rows snap open or shut at once, because swipe, settle and smoothCloseMenu set the content's
 * offset directly with no animation. The library instead scrolls rows open and shut smoothly.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows slide left
 * under the finger to reveal a row of buttons (the SwipeMenu its SwipeMenuCreator builds for the
 * row's view type). A row opens when swiped past half its menu; tapping an open row, or opening
 * another, closes it. A button tap calls OnMenuItemClickListener with the row's adapter position;
 * returning false closes the menu.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_X = 1;
    private static final int STATE_Y = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchState = STATE_NONE;
    private SwipeMenuLayout mTouchView;
    private SwipeMenuLayout mOpenView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Closes the open row, if any. */
    public void smoothCloseMenu() {
        if (mOpenView != null) {
            mOpenView.close();
            mOpenView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = STATE_NONE;
                mTouchView = rowAt(ev.getX(), ev.getY());
                if (mOpenView != null && mOpenView != mTouchView) {
                    smoothCloseMenu();
                    return true;
                }
                if (mOpenView != null && mTouchView == mOpenView && !mOpenView.isOnMenu(ev.getX() - mOpenView.getLeft())) {
                    // a tap on the open row's content closes it instead of clicking the row
                    smoothCloseMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (decideDirection(ev) == STATE_X) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchView = rowAt(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (decideDirection(ev) == STATE_X && mTouchView != null && mTouchView.hasMenu()) {
                    float base = mTouchView == mOpenView ? mTouchView.getMenuWidth() : 0;
                    mTouchView.swipe(base + (mDownX - ev.getX()));
                    getSelector().setState(new int[]{0});
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == STATE_X && mTouchView != null) {
                    if (mTouchView.settle()) {
                        if (mOpenView != null && mOpenView != mTouchView) {
                            mOpenView.close();
                        }
                        mOpenView = mTouchView;
                    } else if (mOpenView == mTouchView) {
                        mOpenView = null;
                    }
                    mTouchState = STATE_NONE;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                mTouchState = STATE_NONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int decideDirection(MotionEvent ev) {
        if (mTouchState == STATE_NONE) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            if (dx > mTouchSlop && dx > dy) {
                mTouchState = STATE_X;
            } else if (dy > mTouchSlop) {
                mTouchState = STATE_Y;
            }
        }
        return mTouchState;
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One list row: the adapter's view on top of its menu buttons. */
    private class SwipeMenuLayout extends FrameLayout {
        private final View mContentView;
        private final SwipeMenu mMenu;
        private final LinearLayout mMenuView;
        private int mPosition;
        private float mOffset;

        SwipeMenuLayout(View contentView, SwipeMenu menu) {
            super(contentView.getContext());
            mContentView = contentView;
            mMenu = menu;
            mMenuView = new LinearLayout(getContext());
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            mMenuView.setVisibility(INVISIBLE);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                if (item.getTitleColor() != 0) {
                    button.setTextColor(item.getTitleColor());
                }
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
                }
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                        if (!keepOpen) {
                            close();
                            if (mOpenView == SwipeMenuLayout.this) {
                                mOpenView = null;
                            }
                        }
                    }
                });
                int width = item.getWidth() > 0 ? item.getWidth() : dp(80);
                mMenuView.addView(button, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
            int height = contentParams == null ? LayoutParams.WRAP_CONTENT : contentParams.height;
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        View getContentView() {
            return mContentView;
        }

        void setPosition(int position) {
            mPosition = position;
        }

        boolean hasMenu() {
            return !mMenu.getMenuItems().isEmpty();
        }

        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth() > 0 ? item.getWidth() : dp(80);
            }
            return width;
        }

        boolean isOnMenu(float x) {
            return mOffset > 0 && x >= getWidth() - mOffset;
        }

        void swipe(float offset) {
            mOffset = Math.max(0, Math.min(getMenuWidth(), offset));
            mContentView.setTranslationX(-mOffset);
            mMenuView.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }

        /** Opens past half the menu width, otherwise closes; true when left open. */
        boolean settle() {
            boolean open = mOffset > getMenuWidth() / 2f;
            swipe(open ? getMenuWidth() : 0);
            return open;
        }

        void close() {
            swipe(0);
        }
    }

    /** Wraps each row of the app's adapter in a SwipeMenuLayout with the row's menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row = null;
            View content;
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                content = mAdapter.getView(position, row.getContentView(), parent);
                if (content == row.getContentView()) {
                    row.close();
                } else {
                    // the adapter made a new view instead of reusing the old one
                    row.removeView(row.getContentView());
                    row = null;
                }
            } else {
                content = mAdapter.getView(position, null, parent);
            }
            if (row == null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeMenuLayout(content, menu);
            }
            row.setPosition(position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
