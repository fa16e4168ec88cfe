/*
 * Lists the options of a single-answer question. It styles each row green or gray from the
 * OptionsBean's selected flag, like the multiple-answer adapter, but a tap clears every option in
 * mDatas before selecting the tapped one. After that it notifies the caller's listener and redraws
 * the list. Rows are disabled when isSelectAble was false at construction.
 */
package com.zalverio.store.ui.study.adapter.test_survey;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

/**
 * 选择题一个答案适配器
 */

public class TestSurveyOneAnswerAdapter extends CommonAdapter<StudyResponse.DatasBean.OptionsBean> {
    int mColorWhite;
    int mColorBlack;
    /**
     * Fixed at construction; when false, rows are disabled and their tap listeners do not fire.
     */
    boolean isSelectAble;
    View.OnClickListener mOnClickListener;

    public TestSurveyOneAnswerAdapter(Context context, int layoutId, List<StudyResponse.DatasBean.OptionsBean> optionsBeanList, boolean isSelectAble, View.OnClickListener onClickListener) {
        super(context, layoutId, optionsBeanList);
        mColorWhite = context.getResources().getColor(R.color.bg_white);
        mColorBlack = context.getResources().getColor(R.color.txt_gray_333333);
        this.isSelectAble = isSelectAble;
        mOnClickListener = onClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final StudyResponse.DatasBean.OptionsBean item, int position) {

        LinearLayout llOption = holder.getView(R.id.ll_option);
        ImageView ivSelect = holder.getView(R.id.iv_select);
        TextView tvOption = holder.getView(R.id.tv_option);

        // The label joins name and value with a dot, so name "B" and value "Pear" give "B.Pear".
        tvOption.setText(item.getName() + "." + item.getValue());

        if (item.isSelected()) {
            llOption.setBackgroundResource(R.drawable.bg_study_option_bg_green);
            ivSelect.setImageResource(R.mipmap.ic_one_answer_selected);
            tvOption.setTextColor(mColorWhite);
        } else {
            llOption.setBackgroundResource(R.drawable.bg_study_option_bg_gray);
            ivSelect.setImageResource(R.mipmap.ic_one_answer_unselected);
            tvOption.setTextColor(mColorBlack);
        }

        llOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every option first means at most one stays selected. For example, if B
                // is selected and C is tapped, B is cleared and only C is set. Tapping the option
                // that is already selected leaves it selected, so this adapter never clears the
                // last choice.
                for (StudyResponse.DatasBean.OptionsBean bean : mDatas) {
                    bean.setSelected(false);
                }
                item.setSelected(true);
                if (mOnClickListener != null) {
                    // The listener receives null instead of a view; it must find the chosen option
                    // from the beans.
                    mOnClickListener.onClick(null);
                }
                // The whole list is redrawn because the style of the previously selected row
                // changes too, not just the tapped one.
                TestSurveyOneAnswerAdapter.this.notifyDataSetChanged();
            }
        });

        // When this is false, the row keeps its listener but ignores taps, so the current
        // selection stays fixed.
        llOption.setEnabled(isSelectAble);
    }
}
