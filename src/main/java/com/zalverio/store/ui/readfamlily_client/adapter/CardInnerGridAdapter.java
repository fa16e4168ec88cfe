/*
 * Binds the days of a check-in calendar grid, showing each day's number with an icon for its
 * check-in status. Placeholder entries are hidden but keep their cell, so the real days line up.
 * The host moves the highlight with setSelected, which refreshes only the old and new cells. It
 * marks today with setCurrentDay, which changes only the field, so it shows at the next bind.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CourseCardResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.List;

/**
 * 课程打卡日历格子adapter
 */
public class CardInnerGridAdapter extends CommonAdapter<CourseCardResponse.CardDay> {

    /**
     * Position of the highlighted cell; -1 means no cell is highlighted.
     */
    public int selected = -1;
    private final int gray;
    private final int orgin;
    /**
     * Day text that is drawn in the accent colour, matched against each CardDay.day with equals.
     */
    public String currentDay = "";

    public CardInnerGridAdapter(Context context, List<CourseCardResponse.CardDay> datas) {
        super(context, R.layout.item_card_inner, datas);

        gray = context.getResources().getColor(R.color.txt_black_666666);
        orgin = context.getResources().getColor(R.color.bg_origin);

    }


    @Override
    protected void convert(ViewHolder holder, final CourseCardResponse.CardDay cardDay, final int position) {
        View v_bg = holder.getView(R.id.v_bg);
        TextView tv_day = holder.getView(R.id.tv_day);
        ImageView iv_indicator = holder.getView(R.id.iv_indicator);
        View ll_whole = holder.getView(R.id.ll_whole);
        if (cardDay.placeholder) {
            ll_whole.setVisibility(View.INVISIBLE);
        } else {
            ll_whole.setVisibility(View.VISIBLE);
            tv_day.setText(cardDay.day);
            v_bg.setVisibility(View.INVISIBLE);
            // Status 0 and 2 both show the not-checked icon, and 1 shows the checked one. Other
            // values set no icon.
            int card_status = NumberFormatterUtils.parseInt(cardDay.card_status);
            switch (card_status) {
                case 0:
                case 2://未打卡
                    iv_indicator.setImageResource(R.mipmap.college_card_no);
                    break;
                case 1://已打卡
                    iv_indicator.setImageResource(R.mipmap.college_card_yes);
                    break;
            }
        }
        // Overrides the INVISIBLE set above, so the highlight depends only on selected.
        if (selected == position) {
            v_bg.setVisibility(View.VISIBLE);
        } else {
            v_bg.setVisibility(View.INVISIBLE);
        }
        if (currentDay.equals(cardDay.day)) {
            tv_day.setTextColor(orgin);
        } else {
            tv_day.setTextColor(gray);
        }
    }

    /**
     * Redraws only the cells that change. Moving from 3 to 7 refreshes cells 3 and 7, and
     * setSelected(-1) clears the old cell without refreshing any new one.
     */
    public void setSelected(int position) {
        int old = selected;
        this.selected = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (this.selected >= 0) {
            notifyItemChanged(position);
        }
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }
}
