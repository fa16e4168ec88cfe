/*
 * Lets the user pick a country code from a list parsed from the "area.json" asset, grouped under
 * letter headers with an index bar, and returns the chosen entry as the activity result. initView
 * fills mItems and starts a Poplulate task, which builds header rows and section positions off the
 * main thread and then copies them into mListItems and mListSectionPos and rebuilds the adapter.
 * Typing in the search box runs a filter over mItems whose result is fed to a new Poplulate task,
 * so every list refresh goes through the same path. The search bar opens and closes with a 300 ms
 * animation that collapses and restores the navigation bar.
 */
package com.zalverio.store.ui.account;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.WeakHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.utils.JsonUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.filter.IndexBarView;
import com.zalverio.store.widget.filter.PinnedHeaderAdapter;
import com.zalverio.store.widget.filter.PinnedHeaderListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * desc： 选择国家
 */

public class CountryActivity extends UBaseActivity implements Handler.Callback {

    private PinnedHeaderAdapter mAdaptor;
    private PinnedHeaderListView mListView;
    private TextView mEmptyView;
    private ProgressBar mLoadingView;
    /**
     * Full parsed country list; it is the source both for the first build and for every filter
     * pass.
     */
    private ArrayList<CountryCode> mItems = new ArrayList<>();
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Positions in mListItems of the header rows; the adapter and index bar hold these same list
     * objects, so they are refilled in place rather than replaced.
     */
    private ArrayList<Integer> mListSectionPos;
    private ArrayList<CountryCode> mListItems;
    private TextView mTv_cancel_search;
    private NavigationBarView nbv;
    private LinearLayout mLl_search;
    private ClearEditText2 mEt_search;
    private RelativeLayout rl_search;
    private RelativeLayout rl_searchView;
    private TextView mTextViewSearchHolder;
    private TextView mEt_act_country_search;
    private View mSearch_view;
    /**
     * Navigation bar height recorded when search opens and used by cancel to restore it; cancel
     * before any open animates from 0 to 0.
     */
    private int mNbvHeight;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_country;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initView() {
        mListView = (PinnedHeaderListView) findViewById(R.id.phlv_act_country);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_searchView = (RelativeLayout) findViewById(R.id.rl_act_country_search);
        mTextViewSearchHolder = (TextView) findViewById(R.id.et_act_country_search);
        mLoadingView = (ProgressBar) findViewById(R.id.pb_loading);
        mEmptyView = (TextView) findViewById(R.id.tv_empty);
        nbv = (NavigationBarView) findViewById(R.id.nbv_act_country);
        mLl_search = (LinearLayout) findViewById(R.id.ll_search);
        mEt_search = (ClearEditText2) findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) findViewById(R.id.tv_cancel_search);
        mEt_act_country_search = (TextView) findViewById(R.id.et_act_country_search);
        mSearch_view = findViewById(R.id.search_view);
        mSearch_view.setVisibility(View.GONE);
        Gson gson = new Gson();
        // The JSON text is parsed by Gson into a list of CountryCode through a TypeToken, because
        // the generic list type cannot be expressed with a plain class literal.
        String json = JsonUtils.getJson(this, "area.json");
        Type collectionType = new TypeToken<List<CountryCode>>() {
        }.getType();

        List<CountryCode> ITEMS = gson.fromJson(json.toString(), collectionType);

        mItems.addAll(ITEMS);

        // Both shared lists must exist before the task starts, since its onPreExecute clears them.
        mListSectionPos = new ArrayList<>();
        mListItems = new ArrayList<>();

        new Poplulate().execute(mItems);

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

        rl_searchView.setOnClickListener(v -> {
            mNbvHeight = nbv.getHeight();
            // Shrinks the navigation bar from its measured height to 0 over 300 ms while sliding
            // the search hint left. With a container 1000 px wide and a hint 200 px wide, the hint
            // ends at -(500 - 100) = -400 px.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mNbvHeight, 0).setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = nbv.getLayoutParams();
                    layoutParams.height = ((int) animation.getAnimatedValue());
                    nbv.setLayoutParams(layoutParams);
                    mTextViewSearchHolder.setTranslationX(-(rl_search.getWidth() / 2 - mTextViewSearchHolder.getWidth() / 2) * (animation.getAnimatedFraction()));
                }
            });
            valueAnimator.start();
            mSearch_view.setVisibility(View.VISIBLE);
            // The delay matches the 300 ms animation, so the real search bar and keyboard appear
            // only once the bar has collapsed.
            mLl_search.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLl_search.setVisibility(View.VISIBLE);
                    SimpleSystemServiceUtils.showSoftInput(mEt_search);
                    rl_search.setVisibility(View.GONE);
                }
            }, 300);
        });

        mTv_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the open animation; the factor (1 - fraction) brings the hint back from
                // its left offset to 0.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mNbvHeight).setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = nbv.getLayoutParams();
                        layoutParams.height = ((int) animation.getAnimatedValue());
                        nbv.setLayoutParams(layoutParams);
                        mTextViewSearchHolder.setTranslationX(-(rl_search.getWidth() / 2 - mTextViewSearchHolder.getWidth() / 2) * (1 - animation.getAnimatedFraction()));
                    }
                });
                valueAnimator.start();
                SimpleSystemServiceUtils.hideSoftInput(mEt_search);
                rl_search.setVisibility(View.VISIBLE);
                mSearch_view.setVisibility(View.INVISIBLE);
                // Clearing the text fires the text watcher with an empty string, which restores
                // the full list and the index bar.
                mEt_search.setText("");
                // A 0 ms post still defers hiding the search bar until after the current event is
                // handled.
                mLl_search.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLl_search.setVisibility(View.GONE);
                    }
                }, 0);
            }
        });

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            CountryCode item = mListItems.get(position);
            // Only a row with a positive code is returned to the caller under
            // "it_country_code_item"; any other row is ignored and the screen stays open.
            if (item.getCode() > 0) {
                Intent intent = new Intent();
                intent.putExtra("it_country_code_item", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        mEt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.showSoftInput(mEt_search);
                mSearch_view.setVisibility(View.VISIBLE);
            }
        });
        mEt_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = charSequence.toString();
                // The adapter exists only after the first Poplulate task finishes, so text typed
                // before then is not filtered.
                if (mAdaptor != null) {
                    mAdaptor.getFilter().filter(text);
                    mAdaptor.notifySetDataChanged();
                }
            }
        });

        mEt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandled = false;
                // Enter on key down hides the keyboard and the overlay and consumes the event;
                // every other key passes through.
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    SimpleSystemServiceUtils.hideSoftInput(mEt_search);
                    mSearch_view.setVisibility(View.GONE);
                    isHandled = true;
                }
                return isHandled;
            }
        });
        // Tapping the overlay behind the search bar acts like pressing cancel.
        mSearch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_cancel_search.performClick();
            }
        });

    }

    private void onNBLeftClick() {
        finish();
    }


    /**
     * Rebuilds the sectioned list from a given list of countries. onPreExecute and onPostExecute
     * run on the main thread and touch the shared lists, while doInBackground works only on the
     * task's own temporary lists.
     */
    private class Poplulate extends AsyncTask<ArrayList<CountryCode>, Void, Void> {
        private ArrayList<CountryCode> mCountryCodes;
        private ArrayList<CountryCode> mTempList;
        private ArrayList<Integer> mTempListSections;

        private void showLoading(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        private void showContent(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        private void showEmptyText(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            // Shows the spinner and clears the shared lists, so the list stays hidden until
            // onPostExecute refills them.
            showLoading(mListView, mLoadingView, mEmptyView);
            mCountryCodes = new ArrayList<CountryCode>(mItems);
            mTempList = new ArrayList<CountryCode>();
            mTempListSections = new ArrayList<Integer>();
            mListItems.clear();
            mListSectionPos.clear();
            super.onPreExecute();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Void doInBackground(ArrayList<CountryCode>... params) {
            ArrayList<CountryCode> items = params[0];
            // Only the size of the full list copied from mItems is checked here; the rows
            // themselves come from the list passed to execute.
            if (mCountryCodes.size() > 0) {
                String prev_section = "";

                for (CountryCode current_item : items) {
                    String current_section = current_item.getIndex().toUpperCase(Locale.getDefault());
                    // A header is added each time the upper-cased index differs from the previous
                    // row's, so items must arrive grouped by index. For indexes "a", "a", "b" the
                    // rows become [A, a1, a2, B, b1] with sections [0, 3].
                    if (!prev_section.equals(current_section)) {
                        CountryCode temp = new CountryCode();
                        temp.setIndex(current_section);
                        temp.setVal(current_item.getIndex());
                        mTempList.add(temp);
                        mTempList.add(current_item);
                        // Runs after the header and the item have been appended, so a match always
                        // exists. It is the first entry whose index equals the upper-cased section,
                        // which is the header row.
                        mTempListSections.add(indexOf(current_section));
                        prev_section = current_item.getIndex().toUpperCase(Locale.getDefault());
                    } else {
                        mTempList.add(current_item);
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A cancelled task leaves the views and shared lists as they are.
            if (!isCancelled()) {
                if (mTempList.size() <= 0) {
                    showEmptyText(mListView, mLoadingView, mEmptyView);
                } else {
                    // Both lists are cleared here as well, since a later task's onPreExecute may
                    // have run before this one finished.
                    mListSectionPos.clear();
                    mListItems.clear();
                    mListSectionPos.addAll(mTempListSections);
                    mListItems.addAll(mTempList);
                    // A new adapter, index bar and preview view are built on every successful
                    // pass, not only on the first.
                    setListAdaptor();
                    showContent(mListView, mLoadingView, mEmptyView);
                }
            }
            mAdaptor.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        /**
         * Linear search over the rows built so far; returns -1 when no row's index equals the
         * given text, and rows with an empty index are skipped.
         */
        private int indexOf(String index) {
            int pos = -1;

            for (int i = 0; i < mTempList.size(); i++) {
                CountryCode item = mTempList.get(i);
                if (!TextUtils.isEmpty(item.getIndex())) {
                    if (item.getIndex().equals(index)) {
                        pos = i;
                        break;
                    }
                }
            }
            return pos;
        }
    }

    /**
     * Prefix filter on each country's value, with both sides lower-cased in the default locale.
     * For "ch", "China" and "Chile" match and "Czech" does not.
     */
    public class ListFilter extends Filter {

        @SuppressWarnings("unchecked")
                @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String constraintStr = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<CountryCode> filterItems = new ArrayList<CountryCode>();

                synchronized (this) {
                    for (CountryCode item : mItems) {
                        if (item.getVal().toLowerCase(Locale.getDefault()).startsWith(constraintStr)) {
                            filterItems.add(item);
                        }
                    }
                    result.count = filterItems.size();
                    result.values = filterItems;
                }
            } else {
                // An empty constraint returns mItems itself rather than a copy, with its full size
                // as the count.
                synchronized (this) {
                    result.count = mItems.size();
                    result.values = mItems;
                }
            }

            return result;
        }

        @SuppressWarnings("unchecked")
                @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<CountryCode> filtered = (ArrayList<CountryCode>) results.values;
            // The index bar is hidden while search text is present and shown again when the text
            // is empty.
            setIndexBarViewVisibility(constraint.toString());
            new Poplulate().execute(filtered);
        }

    }

    private void setListAdaptor() {

        mAdaptor = new PinnedHeaderAdapter(this, mListItems, mListSectionPos);
        mListView.setAdapter(mAdaptor);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the list as parent only for layout parameters and not attached; the list
        // view is handed the index bar and preview view to manage itself.
        IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.view_index_bar, mListView, false);
        indexBarView.setData(mListView, mListItems, mListSectionPos);
        mListView.setIndexBarView(indexBarView);

        View previewTextView = inflater.inflate(R.layout.view_preview, mListView, false);
        mListView.setPreviewView(previewTextView);
        // The adapter also serves as the scroll listener, so pinned headers can follow scrolling.
        mListView.setOnScrollListener(mAdaptor);
    }

    private void setIndexBarViewVisibility(String constraint) {
        if (constraint != null && constraint.length() > 0) {
            mListView.setIndexBarVisibility(false);
        } else {
            mListView.setIndexBarVisibility(true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message code 1 has an effect, rebuilding the adapter; every message is reported as
        // handled.
        switch (msg.what) {
            case 1:
                setListAdaptor();
                break;
        }
        return true;
    }

}
