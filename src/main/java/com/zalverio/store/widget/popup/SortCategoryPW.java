/*
 * Builds a full-width drop-down list of category strings beneath an anchor view and marks one row
 * as chosen. The constructor inflates the layout, sets the window size and options, and binds the
 * strings to an inner adapter that highlights one index. Row taps are passed unchanged to the
 * caller's listener, which must handle selection and closing itself. showPopupWindow shows the
 * window or, if it is already visible, hides it; the dismiss view in the layout also closes it.
 */
package com.zalverio.store.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.zalverio.store.R;

import java.util.Arrays;
import java.util.List;

public class SortCategoryPW extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private View conentView;
    private View dismiss;
    private ListView mListView;

    private String[] price_array;

    private final MyAdapter mMyAdapter;

    @SuppressWarnings("deprecation")
    public SortCategoryPW(final Activity context, String mTypes[], int selectItem,AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mActivity = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        conentView = inflater.inflate(R.layout.popwindow_sales_sort, null);
        mListView = (ListView) conentView.findViewById(R.id.sort_listview);

        dismiss = conentView.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(this);

        // 屏幕高度
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        this.setContentView(conentView);
        this.setWidth(w);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets the back key or a tap outside the list close
        // the window.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.update();
        // The window gets a non-null, empty background because on older platform versions
        // PopupWindow closes on an outside touch only when a background is present.
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);

        this.setAnimationStyle(R.style.pop_no_anim_style);

        // A null mTypes makes Arrays.asList throw NullPointerException; an empty array yields an
        // empty list.
        mMyAdapter = new MyAdapter(context,Arrays.asList(mTypes));
        mListView.setAdapter(mMyAdapter);
        // The index is zero-based; any value outside the list, e.g. -1, leaves all rows gray with
        // the check mark hidden.
        mMyAdapter.setSelectItem(selectItem);
        // The popup does not react to item taps itself: the highlight stays put and the window
        // stays open.
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    public void showPopupWindow(View parent) {
        // A second call while visible hides the popup, letting one control toggle it.
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
        }
    }

    class MyAdapter extends CommonAdapter<String> {

        private int pos;
        private Context context;

        public MyAdapter(Context context, List<String> mDatas) {
            super(context, mDatas, R.layout.dales_sort_item);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder helper, String item, int position) {
            TextView mTextView = helper.getView(R.id.tv_more);

            ImageView select_img = helper.getView(R.id.select_img);
            // Both color and check-mark visibility are written in each branch because ListView
            // recycles row views, which would otherwise carry over an earlier row's state.
            // INVISIBLE rather than GONE keeps the check mark's space, so text stays aligned.
            if (position == pos) {
                mTextView.setTextColor(context.getResources().getColor(R.color.bg_blue));
                select_img.setVisibility(View.VISIBLE);
            } else {
                mTextView.setTextColor(context.getResources().getColor(R.color.read_family_text_gray));
                select_img.setVisibility(View.INVISIBLE);
            }
            mTextView.setText(item);
        }

        /**
         * Only records the index; rows on screen change only when the adapter next redraws them.
         */
        public void setSelectItem(int i) {
            pos = i;
        }
    }
}
