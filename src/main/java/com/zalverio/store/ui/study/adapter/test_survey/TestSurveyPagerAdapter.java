/*
 * Builds one pager page per survey question from a shared list of question records, choosing the
 * layout and input widget by the record's form type. Each page is prefilled from the record's
 * stored history answer. Every option tap, keystroke or rating change writes the new answer back
 * into that same record and then notifies the optional AnswerListener. Because answers live in the
 * records rather than in the views, a page can be destroyed and rebuilt without losing input, and
 * getListContent returns the edited list. The record's status decides whether the correct answer
 * is shown and whether the text and rating inputs accept edits.
 */
package com.zalverio.store.ui.study.adapter.test_survey;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.basesdk.data.response.study.StudyResponse;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.willy.ratingbar.BaseRatingBar;

import java.util.List;

public class TestSurveyPagerAdapter extends PagerAdapter {

    /**
     * Question records shared with the caller; pages read and write answers directly in these
     * objects. getCount and instantiateItem both index this list, so positions must stay within
     * its size while pages exist.
     */
    private List<StudyResponse.DatasBean> mListContent;
    /**
     * May be null; each answer callback checks it before calling onAnswer.
     */
    private AnswerListener mAnswerListener;

    public TestSurveyPagerAdapter(List<StudyResponse.DatasBean> listContent, AnswerListener listener) {
        this.mListContent = listContent;
        this.mAnswerListener = listener;
    }

    @Override
    public int getCount() {
        return mListContent.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        final StudyResponse.DatasBean content = mListContent.get(position);
        // Types 1 and 2 share the option-list layout but use different option adapters, type 3
        // uses the text layout and type 4 the rating layout.
        switch (content.getForm_type()) {
            case 1:
                view = initOneAnswerType(content, container.getContext());
                break;
            case 2:
                view = initMultiAnswerType(content, container.getContext());
                break;
            case 3:
                view = initTextType(content, container.getContext());
                break;
            case 4:
                view = initScoreType(content, container.getContext());
                break;
        }
        // The page is attached here, and destroyItem removes the same view later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    public List<StudyResponse.DatasBean> getListContent() {
        return mListContent;
    }

    private View initOneAnswerType(final StudyResponse.DatasBean content, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_testsurvey_select, null);
        TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        RecyclerView rvOption = (RecyclerView) view.findViewById(R.id.rv_option);
        TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        tvQuestion.setText(content.getQuestion_title());
        // Commas are stripped for display only, so an answer of "A,C" is shown as "AC".
        tvAnswer.setText("正确答案： " + content.getAnswer().replaceAll(",", ""));
        // This is an exact string comparison, so "A,C" matches "A,C" but not "C,A"; the click
        // handler below writes names in option-list order.
        if (content.getHistory_answer().equals(content.getAnswer())) {
            tvAnswer.setTextColor(Color.parseColor("#2AC469"));
        } else {
            tvAnswer.setTextColor(Color.parseColor("#FF5F53"));
        }
        // The correct answer is shown only when status is 1 and both the stored answer and the
        // correct answer are nonempty; INVISIBLE keeps its space in the layout.
        tvAnswer.setVisibility((content.getStatus() == 1
                && !TextUtils.isEmpty(content.getHistory_answer())
                && !TextUtils.isEmpty(content.getAnswer())) ? View.VISIBLE : View.INVISIBLE);
        // Restores the selection from the stored answer: for "A,C" the options named A and C are
        // marked selected, and names with no matching option are ignored. Options are only ever
        // set here, never cleared.
        if (!TextUtils.isEmpty(content.getHistory_answer())) {
            for (String str : content.getHistory_answer().split(",")) {
                for (StudyResponse.DatasBean.OptionsBean optionsBean : content.getOptions()) {
                    if (str.equals(optionsBean.getName())) {
                        optionsBean.setSelected(true);
                        break;
                    }
                }
            }
        }
        rvOption.setLayoutManager(new LinearLayoutManager(context));
        // The flag is true only while status is 0.
        rvOption.setAdapter(new TestSurveyOneAnswerAdapter(
                context,
                R.layout.item_option_has_answer,
                content.getOptions(),
                content.getStatus() == 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds the answer from every selected option in list order. For
                        // example, A and C selected gives "A,C" once the trailing comma is
                        // trimmed, and no selection stores an empty string.
                        String ans = "";
                        for (StudyResponse.DatasBean.OptionsBean item : content.getOptions()) {
                            if (item.isSelected()) {
                                ans += item.getName() + ",";
                            }
                        }
                        if (ans.length() > 0) {
                            ans = ans.substring(0, ans.length() - 1);
                        }
                        // Saving into the record keeps the selection across page recreation and
                        // makes it available through getListContent.
                        content.setHistory_answer(ans);
                        if (mAnswerListener != null) {
                            mAnswerListener.onAnswer();
                        }
                    }
                }
        ));
        return view;
    }

    /**
     * Same flow as initOneAnswerType, including answer display, selection restore and the
     * rebuild-on-click handler; only the option adapter class differs.
     */
    private View initMultiAnswerType(final StudyResponse.DatasBean content, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_testsurvey_select, null);
        TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        RecyclerView rvOption = (RecyclerView) view.findViewById(R.id.rv_option);
        TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        tvQuestion.setText(content.getQuestion_title());
        tvAnswer.setText("正确答案： " + content.getAnswer().replaceAll(",", ""));
        if (content.getHistory_answer().equals(content.getAnswer())) {
            tvAnswer.setTextColor(Color.parseColor("#2AC469"));
        } else {
            tvAnswer.setTextColor(Color.parseColor("#FF5F53"));
        }
        tvAnswer.setVisibility((content.getStatus() == 1
                && !TextUtils.isEmpty(content.getHistory_answer())
                && !TextUtils.isEmpty(content.getAnswer())) ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(content.getHistory_answer())) {
            for (String str : content.getHistory_answer().split(",")) {
                for (StudyResponse.DatasBean.OptionsBean optionsBean : content.getOptions()) {
                    if (str.equals(optionsBean.getName())) {
                        optionsBean.setSelected(true);
                        break;
                    }
                }
            }
        }
        rvOption.setLayoutManager(new LinearLayoutManager(context));
        rvOption.setAdapter(new TestSurveyMultiAnswerAdapter(
                context,
                R.layout.item_option_has_answer,
                content.getOptions(),
                content.getStatus() == 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Comma-joins every selected option name in list order, e.g. B and D give
                        // "B,D", and stores it as the answer.
                        String ans = "";
                        for (StudyResponse.DatasBean.OptionsBean item : content.getOptions()) {
                            if (item.isSelected()) {
                                ans += item.getName() + ",";
                            }
                        }
                        if (ans.length() > 0) {
                            ans = ans.substring(0, ans.length() - 1);
                        }
                        content.setHistory_answer(ans);
                        if (mAnswerListener != null) {
                            mAnswerListener.onAnswer();
                        }
                    }
                }
        ));
        return view;
    }

    private View initScoreType(final StudyResponse.DatasBean content, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_testsurvey_score, null);
        TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        BaseRatingBar rbAnswer = (BaseRatingBar) view.findViewById(R.id.rb_answer);
        tvQuestion.setText(content.getQuestion_title());
        // Fractional ratings are truncated before storing, so a rating of 3.5 is saved as "3".
        rbAnswer.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                content.setHistory_answer(((int) rating) + "");
                if (mAnswerListener != null) {
                    mAnswerListener.onAnswer();
                }
            }
        });
        if (!TextUtils.isEmpty(content.getHistory_answer())) {
            // The stored answer must be an integer string, as the rating listener writes it; any
            // other text makes parseInt throw.
            int starNum = Integer.parseInt(content.getHistory_answer());
            rbAnswer.setRating(starNum);
        }
        // The rating becomes read-only only when status is 1 and an answer exists, so a status-1
        // question with no stored rating stays editable.
        rbAnswer.setIsIndicator(content.getStatus() == 1
                && !TextUtils.isEmpty(content.getHistory_answer()));
        return view;
    }

    private View initTextType(final StudyResponse.DatasBean content, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_testsurvey_text, null);
        TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        final EditText etAnswer = (EditText) view.findViewById(R.id.et_answer);
        final TextView tvInputNum = (TextView) view.findViewById(R.id.tv_input_num);
        tvQuestion.setText(content.getQuestion_title());
        // Prefill runs before the watcher is attached, so it neither rewrites the record nor calls
        // onAnswer. A 12-character answer shows the counter as "12/200".
        if (!TextUtils.isEmpty(content.getHistory_answer())) {
            etAnswer.setText(content.getHistory_answer());
            tvInputNum.setText(content.getHistory_answer().length() + "/200");
        }
        etAnswer.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 200; this code does not enforce the
                // limit.
                tvInputNum.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change saves the full current text into the record and notifies the
                // listener.
                content.setHistory_answer(etAnswer.getText().toString());
                if (mAnswerListener != null) {
                    mAnswerListener.onAnswer();
                }
            }
        });
        // Text can be edited only while status is 0.
        etAnswer.setEnabled(content.getStatus() == 0);
        return view;
    }

    /**
     * Called after any answer is written into a record. It takes no arguments, so the receiver
     * reads the answers from the records, for example via getListContent.
     */
    public interface AnswerListener {
        void onAnswer();
    }

}
