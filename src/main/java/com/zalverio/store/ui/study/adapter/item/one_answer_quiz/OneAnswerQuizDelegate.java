/*
 * Shows a single-choice quiz row: a nested list of options and a submit button. The button state
 * depends on two things, whether the item is selectable and whether any option is selected. If it
 * is selectable with a choice, the button is enabled, fully opaque and clickable. If it is
 * selectable with no choice, it is enabled, half transparent and not clickable. If it is not
 * selectable, it is disabled, opaque and not clickable. Submitting posts a StudyCourseEvent with
 * code 12 that carries the item. An option tap calls back here to recompute the button, and a
 * payload update recomputes the button and redraws the options.
 */
package com.zalverio.store.ui.study.adapter.item.one_answer_quiz;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.StudyCourseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OneAnswerQuizDelegate implements ItemViewDelegate<Object> {

    Context mContext;

    public OneAnswerQuizDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_one_answer_quiz;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof OneAnswerQuizItem;
    }

    @Override
    public void convert(final ViewHolder holder, Object object, int position) {
        if (object instanceof OneAnswerQuizItem) {
            final OneAnswerQuizItem item = (OneAnswerQuizItem) object;
            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_one_answer_quiz);
            final TextView tvSubmit = (TextView) holder.getView(R.id.tv_submit);
            if (item.isSelectAble()) {
                tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_enable);
                // For example, with three options and none selected, the button shows at 0.5
                // alpha. Once one is tapped, it shows at 1.
                tvSubmit.setAlpha(hasSelection(item) ? 1f : 0.5f);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new StudyCourseEvent(12, item));
                    }
                });
                // This must run after setOnClickListener, because Android's setOnClickListener
                // makes the view clickable. In the reverse order the button would accept taps with
                // no option chosen.
                tvSubmit.setClickable(hasSelection(item));
            }else{
                tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_disable);
                tvSubmit.setAlpha(1f);
                // A listener attached by an earlier bind of this holder may still be set, and
                // clearing clickable keeps taps from reaching it.
                tvSubmit.setClickable(false);
            }

            rv.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter calls this back after it has updated the flags. The option rows are
            // enabled only when the item is selectable, so this only runs in the selectable state
            // and always keeps the enabled background.
            rv.setAdapter(new OneAnswerQuizAdapter(mContext, R.layout.item_option_has_answer,item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This does the same check as hasSelection, written inline.
                    boolean isOneSelected = false;
                    for (StudyResponse.DatasBean.OptionsBean optionsBean : item.getList()) {
                        if (optionsBean.isSelected()) {
                            isOneSelected = true;
                            break;
                        }
                    }

                    if (isOneSelected) {
                        tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_enable);
                        tvSubmit.setAlpha(1f);
                        tvSubmit.setClickable(true);
                    }else{
                        tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_enable);
                        tvSubmit.setAlpha(0.5f);
                        tvSubmit.setClickable(false);
                    }
                }
            }));

        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object object, int position, List<Object> payloads) {

        // The unchecked cast relies on isForViewType sending only OneAnswerQuizItem objects to
        // this delegate.
        final OneAnswerQuizItem item = (OneAnswerQuizItem) object;
        RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_one_answer_quiz);
        final TextView tvSubmit = (TextView) holder.getView(R.id.tv_submit);
        // Restores the button state for the current selectability and the chosen option. The
        // listener set in convert stays attached.
        if (item.isSelectAble()) {
            tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_enable);
            tvSubmit.setAlpha(hasSelection(item) ? 1f : 0.5f);
            tvSubmit.setClickable(hasSelection(item));
        }else{
            tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_disable);
            tvSubmit.setAlpha(1f);
            tvSubmit.setClickable(false);
        }
        // Redraws the existing option adapter, which must have been set by an earlier convert on
        // this holder.
        rv.getAdapter().notifyDataSetChanged();

    }

    /**
     * Returns false for an empty list.
     */
    private static boolean hasSelection(OneAnswerQuizItem item) {
        for (StudyResponse.DatasBean.OptionsBean optionsBean : item.getList()) {
            if (optionsBean.isSelected()) {
                return true;
            }
        }
        return false;
    }


}
