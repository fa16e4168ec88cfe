/*
 * Binds a multi-answer question made of a nested RecyclerView of options, driven by
 * MultiAnswerQuizAdapter, and a submit button. The button's look and clickability follow the
 * item's selectable flag and whether any option is chosen. Each full bind builds a new nested
 * adapter and gives it a callback that re-evaluates the submit button after every option tap.
 * Pressing submit posts a StudyCourseEvent with code 13, carrying the whole MultiAnswerQuizItem,
 * on the default EventBus. updateWithPayloads refreshes the same state on a holder that convert
 * has already bound, reusing its nested adapter.
 */
package com.zalverio.store.ui.study.adapter.item.multi_answer_quiz;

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

public class MultiAnswerQuizDelegate implements ItemViewDelegate<Object> {
    Context mContext;

    public MultiAnswerQuizDelegate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_multi_answer_quiz;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof MultiAnswerQuizItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof MultiAnswerQuizItem) {
            final MultiAnswerQuizItem item = (MultiAnswerQuizItem) object;
            RecyclerView rv = holder.getView(R.id.rv_multi_answer_quiz);
            final TextView tvSubmit = holder.getView(R.id.tv_submit);
            // When selectable, the button has the enabled background: half alpha with no option
            // chosen, full alpha with one chosen. When not selectable, it has the disabled
            // background at full alpha, and no new listener is attached.
            if (item.isSelectAble()) {
                tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_enable);
                tvSubmit.setAlpha(hasSelection(item) ? 1 : 0.5f);
                // setOnClickListener also makes the view clickable, so the setClickable call
                // below must stay after this call.
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new StudyCourseEvent(13, item));
                    }
                });
            } else {
                tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_disable);
                tvSubmit.setAlpha(1);
            }
            // submit stays unclickable until an option is selected
            tvSubmit.setClickable(item.isSelectAble() && hasSelection(item));
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            // A fresh adapter on each bind ties the option taps to this item and to this holder's
            // submit view.
            rv.setAdapter(new MultiAnswerQuizAdapter(mContext, R.layout.item_option_has_answer, item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the same scan as hasSelection. Both branches keep the enabled
                    // background, which matches the selectable state in which option taps are
                    // delivered.
                    boolean isOneSelected = false;
                    for (StudyResponse.DatasBean.OptionsBean optionsBean : item.getList()) {
                        if (optionsBean.isSelected()) {
                            isOneSelected = true;
                            break;
                        }
                    }
                    if (isOneSelected) {
                        tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_enable);
                        tvSubmit.setAlpha(1);
                        tvSubmit.setClickable(true);
                    } else {
                        tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_enable);
                        tvSubmit.setAlpha(0.5f);
                        tvSubmit.setClickable(false);
                    }
                }
            }));
        }

    }

    /**
     * Partial rebind that restores submit for the current selectability and the chosen options,
     * and redraws the options. The cast requires object to be a MultiAnswerQuizItem.
     */
    @Override
    public void updateWithPayloads(ViewHolder holder, Object object, int position, List<Object> payloads) {
        MultiAnswerQuizItem item = (MultiAnswerQuizItem) object;
        // getAdapter() returns the adapter set by an earlier convert on this holder; without one
        // it is null and the notifyDataSetChanged call below throws.
        RecyclerView rv = holder.getView(R.id.rv_multi_answer_quiz);
        TextView tvSubmit = holder.getView(R.id.tv_submit);
        if (item.isSelectAble()) {
            tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_enable);
            tvSubmit.setAlpha(hasSelection(item) ? 1 : 0.5f);
            tvSubmit.setClickable(hasSelection(item));
        } else {
            tvSubmit.setBackgroundResource(R.drawable.bg_study_submit_btn_disable);
            tvSubmit.setAlpha(1);
            tvSubmit.setClickable(false);
        }
        // Redrawing the options also reapplies their enabled state from the item the nested
        // adapter holds. Switching that item to not selectable therefore locks the options.
        rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns true at the first selected option; an empty list gives false, and a null list
     * throws.
     */
    private static boolean hasSelection(MultiAnswerQuizItem item) {
        for (StudyResponse.DatasBean.OptionsBean optionsBean : item.getList()) {
            if (optionsBean.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
