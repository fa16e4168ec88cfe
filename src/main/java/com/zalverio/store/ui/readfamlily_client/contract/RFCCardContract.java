/*
 * Declares the view and presenter for course cards: one request loads a page of cards, and another
 * posts a single CardDay.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CourseCardResponse;
import com.base.basesdk.data.response.colleage.PostCardResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFCCardContract {

    interface View extends BaseView {
        void onGetCardDataNext(CourseCardResponse response);

        void onGetCardDataError();

        /**
         * Besides the server's PostCardResponse, the view gets a CardDay argument, so it has both
         * objects at hand when it handles the post.
         */
        void onPostCardDataNext(PostCardResponse response, CourseCardResponse.CardDay cardDay);
    }

    interface Presenter extends BasePresenter {

        void GetCourseCardList(int page, int pageSize);

        void PostCard(CourseCardResponse.CardDay cardDay);
    }

}
