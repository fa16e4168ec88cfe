/*
 * Contract for the course study screen. The presenter is set up from an Intent, loads course
 * content, handles the next action and exposes the MusicManager used for audio playback. The view
 * shows loading, content, clock-in, progress and celebration states, and refreshes quiz, option
 * and audio rows on request.
 */
package com.zalverio.store.ui.study.contract;

import android.content.Intent;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.ui.study.adapter.item.go_clockin.GoClockInItem;
import com.zalverio.store.widget.music.core.MusicManager;

import java.util.List;

public interface StudyCourseContract {

    interface Presenter extends BasePresenter {

        void initData(Intent intent);

        void getCourseContent();

        MusicManager musicManager();

        void clickNext();

    }

    interface View extends BaseView {

        void initTitle(String courseName);

        void showLoadingView();

        void dismissLoadingView();

        /**
         * Content arrives as a mixed List<Object> of row items; the flag reports whether the
         * course has no test.
         */
        void onGetContentSuccess(List<Object> list, boolean isNoTest);

        void onGetContentFail();

        void insertOneContent(List<Object> list);

        void enableNext();

        /**
         * The text argument lets the presenter say why the next step is unavailable.
         */
        void disableNext(String text);

        void showClockIn(GoClockInItem item);

        void showSealDirect();

        void updateClockIn(int sum, int correct);

        void updateProgress(int progress);

        void showCelebrateAnim();

        void updateOneAnswerQuizItems();

        void updateMultiAnswerQuizItems();

        void updateOneAnswerOptionItems();

        void updateAudioItems();

        void updateAudioItemProgress();

    }

}
