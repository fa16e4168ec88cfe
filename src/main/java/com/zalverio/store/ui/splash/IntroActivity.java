/*
 * Runs a four-page swipeable intro whose pager and radio group stay in step. initData builds the
 * page fragments, the adapter and the rb map. bindEvent wires radio checks to pager moves and
 * turns page selections, via PageSelectedOnSubscribe, into a debounced stream that replays page
 * animations. initData must run first, since bindEvent's handlers read its fields.
 */
package com.zalverio.store.ui.splash;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimplePageChangeListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import rx.android.schedulers.AndroidSchedulers;

public class IntroActivity extends UBaseActivity {

    @BindView(R.id.activity_intro)
    RelativeLayout mActivityIntro;
    @BindView(R.id.viewpager_intro_act)
    ViewPager mViewpagerIntroAct;
    @BindView(R.id.rg_wel_act_intro)
    RadioGroup mRgWelActIntro;

    private SimpleFragmentPagerAdapter<IntroFragment> mPagerAdapter;
    private ArrayList<IntroFragment> mIntroAnimFragments;

    // radio button id -> page index
    SparseArray<Integer> rb = new SparseArray<>();

    @Override
    public int onSetLayoutId() {
        return R.layout.wel_act_intro;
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
    public void initData() {

        // List order is page order, and each index is the position IntroFragment uses to pick its
        // layout.
        mIntroAnimFragments = new ArrayList<>(4);
        mIntroAnimFragments.add(IntroFragment.newInstance(0));
        mIntroAnimFragments.add(IntroFragment.newInstance(1));
        mIntroAnimFragments.add(IntroFragment.newInstance(2));
        mIntroAnimFragments.add(IntroFragment.newInstance(3));

        mPagerAdapter = new SimpleFragmentPagerAdapter<>(getSupportFragmentManager(), mIntroAnimFragments);

        mViewpagerIntroAct.setOffscreenPageLimit(0);
        mViewpagerIntroAct.setAdapter(mPagerAdapter);

        rb.put(R.id.rb_p_0, 0);
        rb.put(R.id.rb_p_1, 1);
        rb.put(R.id.rb_p_2, 2);
        rb.put(R.id.rb_p_3, 3);
    }

    /**
     * Last debounced page; -1 makes the first settled page always animate.
     */
    private int lastIndex = -1;

    @Override
    public void bindEvent() {

        mRgWelActIntro.setOnCheckedChangeListener((group, checkedId) -> mViewpagerIntroAct.setCurrentItem(rb.get(group.getCheckedRadioButtonId())));

        // Only a page held for 300 ms is emitted, so a fast swipe animates just the page where it
        // stops; handling runs on the main thread since it touches views.
        Observable.create(new PageSelectedOnSubscribe(mViewpagerIntroAct, mRgWelActIntro))
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Replays only on forward moves: going from page 2 back to 1, 2 < 1 is false
                    // so nothing plays; going on to 2 again, 1 < 2 replays it.
                    if (lastIndex < integer)
                        mIntroAnimFragments.get(integer).startAnimation();
                    lastIndex = integer;
                    // Hides the next page so it reappears through its own animation; skipped on
                    // the last page.
                    if (integer + 1 < mIntroAnimFragments.size()) {
                        mIntroAnimFragments.get(integer + 1).setVisible(false);
                    }
                });
    }

    public final class PageSelectedOnSubscribe implements Observable.OnSubscribe<Integer> {
        private final ViewPager view;
        private final RadioGroup radioGroup;

        public PageSelectedOnSubscribe(ViewPager view, RadioGroup radioGroup) {
            this.view = view;
            this.radioGroup = radioGroup;
        }

        @Override
        public void call(final Subscriber<? super Integer> subscriber) {

            SimplePageChangeListener listener = new SimplePageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    // Checks the key at the same index in rb, keeping the radio group in step with
                    // swipes.
                    radioGroup.check(rb.keyAt(position));
                    subscriber.onNext(position);
                }
            };
            view.addOnPageChangeListener(listener);

            // Unsubscribing detaches the listener, with MainThreadSubscription running the removal
            // on the main thread.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.removeOnPageChangeListener(listener);
                }
            });

        }
    }
}
