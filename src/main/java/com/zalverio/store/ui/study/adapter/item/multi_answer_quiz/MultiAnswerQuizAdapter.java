/*
 * Lists the options of one multi-answer question. A selected option is drawn green with a checked
 * icon and white text; an unselected one is gray with an unchecked icon and dark text. A tap flips
 * the option's selected flag and calls the listener supplied by MultiAnswerQuizDelegate so it can
 * update the submit button. It then redraws every option.
 */
package com.zalverio.store.ui.study.adapter.item.multi_answer_quiz;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

public class MultiAnswerQuizAdapter extends CommonAdapter<StudyResponse.DatasBean.OptionsBean> {
    View.OnClickListener mOnClickListener;
    MultiAnswerQuizItem mMultiAnswerQuizItem;
    int mColorBlack;
    int mColorWhite;

    public MultiAnswerQuizAdapter(Context context, int layoutId, MultiAnswerQuizItem multiAnswerQuizItem, View.OnClickListener onClickListener) {
        super(context, layoutId, multiAnswerQuizItem.getList());
        mOnClickListener = onClickListener;
        mMultiAnswerQuizItem = multiAnswerQuizItem;
        // Both colors are resolved once here instead of on every bind.
        mColorWhite = context.getResources().getColor(R.color.bg_white);
        mColorBlack = context.getResources().getColor(R.color.txt_gray_333333);
    }

    @Override
    protected void convert(ViewHolder holder, final StudyResponse.DatasBean.OptionsBean item, int position) {
        LinearLayout llOption = holder.getView(R.id.ll_option);
        ImageView ivSelect = holder.getView(R.id.iv_select);
        TextView tvOption = holder.getView(R.id.tv_option);
        // The label is the name, a dot, then the value; for example, name "A" and value "Paris"
        // give "A.Paris".
        tvOption.setText(item.getName() + "." + item.getValue());
        if (item.isSelected()) {
            llOption.setBackgroundResource(R.drawable.bg_study_option_bg_green);
            ivSelect.setImageResource(R.mipmap.ic_multi_answer_selected);
            tvOption.setTextColor(mColorWhite);
        } else {
            llOption.setBackgroundResource(R.drawable.bg_study_option_bg_gray);
            ivSelect.setImageResource(R.mipmap.ic_multi_answer_unselected);
            tvOption.setTextColor(mColorBlack);
        }
        llOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setSelected(!item.isSelected());
                if (mOnClickListener != null) {
                    // The listener receives null instead of a view, so it must not use its
                    // argument.
                    mOnClickListener.onClick(null);
                }
                notifyDataSetChanged();
            }
        });
        // A disabled view delivers no clicks, so once the item is not selectable each redraw locks
        // every option.
        llOption.setEnabled(mMultiAnswerQuizItem.isSelectAble());
    }
}
