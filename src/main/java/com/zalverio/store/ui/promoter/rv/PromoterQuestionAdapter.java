/*
 * Shows answer options lettered A to D and marks at most one row with an indicator. The position
 * field holds the selected index, or -1 for none. It is set either through setPosition or by a
 * partial bind whose first payload is a Boolean.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class PromoterQuestionAdapter extends CommonAdapter<String> {
    private final Typeface typeface;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * -1 means no option is selected; a full bind shows the indicator only on the row whose index
     * equals this field.
     */
    private int position = -1;

    public PromoterQuestionAdapter(Context context, List<String> datas) {
        super(context, R.layout.promoter_item_question, datas);
        // The asset font is loaded once per adapter and reused for every row's index label.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ARLRDBD.TTF");
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        TextView mTvContent = (TextView) holder.getView(R.id.tv_content);
        TextView view = (TextView) holder.getView(R.id.tv_index);
        // the tag marks views that already got the custom typeface
        Object tag = view.getTag();
        if (tag == null) {
            view.setTypeface(typeface);
            view.setTag("typeface");
        }
        // Only indexes 0 to 3 get a letter; a row at index 4 or above keeps whatever text its view
        // already had.
        switch (position) {
            case 0:
                view.setText("A");
                break;
            case 1:
                view.setText("B");
                break;
            case 2:
                view.setText("C");
                break;
            case 3:
                view.setText("D");
                break;
        }
        mTvContent.setText(item);
        ImageView indicator = (ImageView) holder.getView(R.id.iv_indicator);
        if (this.position != -1 && this.position == position) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position, List<Object> payloads) {
        super.convert(holder, item, position, payloads);
        // A true payload selects this row and records its index. A false payload clears the
        // selection entirely, whatever row was selected: with row 1 selected, false on row 2 still
        // sets the field to -1.
        if (!payloads.isEmpty() && payloads.get(0) != null) {
            // The cast unboxes the payload, so any non-Boolean payload throws ClassCastException.
            boolean state = (boolean) payloads.get(0);
            ImageView view = (ImageView) holder.getView(R.id.iv_indicator);
            if (state) {
                this.position = position;
                view.setVisibility(View.VISIBLE);
            } else {
                this.position = -1;
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
