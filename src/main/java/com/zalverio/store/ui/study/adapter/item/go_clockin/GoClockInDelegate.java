/*
 * Binds the clock-in row: it shows the consecutive-day count and styles the clock-in button by the
 * item's state, and a tap opens RFCCardActivity through the context passed in. Both colours are
 * read once in the constructor and reused for every bind.
 */
package com.zalverio.store.ui.study.adapter.item.go_clockin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.RFCCardActivity;

import java.util.List;

/**
 * 去打卡
 */
public class GoClockInDelegate implements ItemViewDelegate<Object> {

    Context mContext;
    int mColorOrange;
    int mColorWhite;

    public GoClockInDelegate(Context context) {
        this.mContext = context;

        mColorOrange = context.getResources().getColor(R.color.app_orange);
        mColorWhite = context.getResources().getColor(R.color.bg_white);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_go_clock_in;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof GoClockInItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof GoClockInItem) {

            GoClockInItem item = (GoClockInItem) object;

            TextView tvClockInDays = holder.getView(R.id.tv_clockin_days);
            TextView tvClockIn = holder.getView(R.id.tv_clockin);

            // The label is built by concatenation, so a count of 7 appears as 7 between the two
            // fixed parts.
            tvClockInDays.setText("已连续打卡" + item.getClockInDays() + "天");
            // setOnClickListener makes the view clickable, so it is set before the switch;
            // otherwise setClickable(false) in state 3 would be undone.
            tvClockIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, RFCCardActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // States 1 to 3 match GoClockInItem; any other value leaves the text, colours and
            // clickability a recycled view last had.
            switch (item.getClockInState()) {
                case 1:
                    tvClockIn.setText("我要打卡");
                    tvClockIn.setTextColor(mColorWhite);
                    tvClockIn.setBackgroundResource(R.drawable.bg_study_clockin_enable);
                    tvClockIn.setClickable(true);
                    break;
                case 2:
                    tvClockIn.setText("已打卡");
                    tvClockIn.setTextColor(mColorOrange);
                    tvClockIn.setBackgroundResource(R.drawable.bg_study_clockin_finished);
                    // The finished state stays tappable and opens the card screen just like state
                    // 1.
                    tvClockIn.setClickable(true);
                    break;
                case 3:
                    tvClockIn.setText("未打卡");
                    tvClockIn.setTextColor(mColorWhite);
                    tvClockIn.setBackgroundResource(R.drawable.bg_study_clockin_miss);
                    // Only the missed state turns off clicks, so the listener set above never
                    // fires.
                    tvClockIn.setClickable(false);
                    break;
            }
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object object, int position, List<Object> payloads) {

    }

}
