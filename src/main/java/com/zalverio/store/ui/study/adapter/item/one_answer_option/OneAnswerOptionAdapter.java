/*
 * Shows each option of a single-choice question as a card labelled "name value". A selected option
 * gets a flat green card with white text, and the others get a raised white card with dark text.
 * Tapping a card clears the selected flag on every option, marks the tapped one, and posts a
 * StudyCourseEvent with code 10 that carries the whole item. This adapter never calls
 * notifyDataSetChanged after a tap, so the new colors appear only when the list is rebound, as the
 * delegate's updateWithPayloads does.
 */
package com.zalverio.store.ui.study.adapter.item.one_answer_option;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.StudyCourseEvent;

import org.greenrobot.eventbus.EventBus;

public class OneAnswerOptionAdapter extends CommonAdapter<StudyResponse.DatasBean.OptionsBean> {

    OneAnswerOptionItem mOneAnswerOptionItem;

    int mColorGreen;
    int mColorWhite;
    int mColorBlack;

    public OneAnswerOptionAdapter(Context context, int layoutId, OneAnswerOptionItem oneAnswerQuizItem) {
        // The option objects come from the item, so the flags the click handler changes are the
        // same objects the item and delegate later read.
        super(context, layoutId, oneAnswerQuizItem.getList());
        mOneAnswerOptionItem = oneAnswerQuizItem;
        mColorGreen = context.getResources().getColor(R.color.bg_green_2AC469);
        mColorWhite = context.getResources().getColor(R.color.bg_white);
        mColorBlack = context.getResources().getColor(R.color.txt_gray_333333);
    }

    @Override
    protected void convert(ViewHolder holder, StudyResponse.DatasBean.OptionsBean item, int position) {
        CardView cvOption = (CardView) holder.getView(R.id.cv_option);
        TextView tvOption = (TextView) holder.getView(R.id.tv_option);
        tvOption.setText(item.getName() + " " + item.getValue());
        if (item.isSelected()) {
            cvOption.setCardElevation(0);
            cvOption.setCardBackgroundColor(mColorGreen);
            tvOption.setTextColor(mColorWhite);
        }else{
            cvOption.setCardElevation(10);
            cvOption.setCardBackgroundColor(mColorWhite);
            tvOption.setTextColor(mColorBlack);
        }
        cvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing every flag before setting one keeps at most one option selected.
                // Tapping the option that is already selected leaves it selected.
                for (StudyResponse.DatasBean.OptionsBean optionsBean : mDatas) {
                    optionsBean.setSelected(false);
                }
                item.setSelected(true);

                EventBus.getDefault().post(new StudyCourseEvent(10,mOneAnswerOptionItem));
            }
        });

        // Every card follows the item's selectability, so a locked question still shows its chosen
        // color but ignores taps.
        cvOption.setEnabled(mOneAnswerOptionItem.isSelectAble());
    }
}
