/*
 * Shows each quiz option as a row with a background, a selection icon and text in "name.value"
 * form. A selected row gets a green background, the selected icon and white text; an unselected
 * row gets a gray background, the unselected icon and dark text. A tap clears every flag, marks
 * the tapped option, calls the optional listener, and then redraws the whole list itself. Rows are
 * disabled while the item is not selectable.
 */
package com.zalverio.store.ui.study.adapter.item.one_answer_quiz;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

public class OneAnswerQuizAdapter extends CommonAdapter<StudyResponse.DatasBean.OptionsBean> {

    /**
     * This listener is always called with a null view, so it must not use its argument.
     */
    View.OnClickListener mOnClickListener;

    OneAnswerQuizItem mOneAnswerQuizItem;

    int mColorWhite;
    int mColorBlack;

    public OneAnswerQuizAdapter(Context context, int layoutId, OneAnswerQuizItem oneAnswerQuizItem, View.OnClickListener onClickListener) {
        super(context, layoutId, oneAnswerQuizItem.getList());
        this.mOnClickListener = onClickListener;
        this.mOneAnswerQuizItem = oneAnswerQuizItem;
        mColorWhite = context.getResources().getColor(R.color.bg_white);
        mColorBlack = context.getResources().getColor(R.color.txt_gray_333333);
    }

    @Override
    protected void convert(ViewHolder holder, StudyResponse.DatasBean.OptionsBean item, int position) {
        LinearLayout llOption = (LinearLayout) holder.getView(R.id.ll_option);
        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
        TextView tvOption = (TextView) holder.getView(R.id.tv_option);
        tvOption.setText(item.getName() + "." + item.getValue());

        if (item.isSelected()) {
            llOption.setBackgroundResource(R.drawable.bg_study_option_bg_green);
            ivSelect.setImageResource(R.mipmap.ic_one_answer_selected);
            tvOption.setTextColor(mColorWhite);
        }else{
            llOption.setBackgroundResource(R.drawable.bg_study_option_bg_gray);
            ivSelect.setImageResource(R.mipmap.ic_one_answer_unselected);
            tvOption.setTextColor(mColorBlack);
        }
        llOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (StudyResponse.DatasBean.OptionsBean optionsBean : mDatas) {
                    optionsBean.setSelected(false);
                }
                item.setSelected(true);

                // The listener runs after the flags are updated and before the redraw, so it
                // already sees the new selection.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(null);
                }
                notifyDataSetChanged();
            }
        });


        // A disabled row fires no click, so neither the flags nor the listener change while the
        // quiz is locked.
        llOption.setEnabled(mOneAnswerQuizItem.isSelectAble());


    }


}
