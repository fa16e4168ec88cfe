package com.zalverio.store.ui.circle.contract;

import com.amap.api.services.core.PoiItem;
import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CreateActivitiesContract {
    /**
     * Edit takes the same fields as create, with activeId added first. Begin and end times are in
     * seconds, so one hour is 3600. A millisecond value would be 1000 times too large.
     */
    interface Presenter extends BasePresenter {
        /**
         * 编辑活动
         *
         * @param name            活动名称
         * @param intro           活动描述
         * @param headerBgUrl     活动背景图上传成功返回的链接
         * @param clubId          所属的会员id
         * @param beginTimeSecond 活动开始时间  秒
         * @param endTimeSecond   活动结束时间  秒
         * @param signUpTime      报名截止时间 （等）
         * @param poiItem         地点，具体地址
         * @param address         地址详情
         * @param contact         联系人
         * @param limit           报名人数 （等）
         */
        void editAcitivies(String activeId, String name, String intro,
                           String headerBgUrl, int clubId,
                           long beginTimeSecond, long endTimeSecond, long signUpTime,
                           PoiItem poiItem, String address, String contact, int limit);

        /**
         * 创建活动
         *
         * @param name            活动名称
         * @param intro           活动描述
         * @param headerBgUrl     活动背景图上传成功返回的链接
         * @param clubId          所属的会员id
         * @param beginTimeSecond 活动开始时间  秒
         * @param endTimeSecond   活动结束时间  秒
         * @param signUpTime      报名截止时间 （等）
         * @param poiItem         地点，具体地址
         * @param address         地址详情
         * @param contact         联系人
         * @param limit           报名人数 （等）
         */
        void createAcitivies(String name, String intro,
                             String headerBgUrl, int clubId,
                             long beginTimeSecond, long endTimeSecond, long signUpTime,
                             PoiItem poiItem, String address, String contact, int limit);

        /**
         * Fetches an existing activity by its String id. The result comes back as
         * ActivitiesResponse.
         */
        void getActivitiesInfo(String activesId);
    }

    /**
     * Each request has its own success and failure callback. Only the info request returns data.
     */
    interface View extends BaseView {
        void createAcitiviesSuccess();

        void createAcitiviesFail();

        void editAcitiviesSuccess();

        void editAcitiviesFail();

        void getActivitiesInfoSuccess(ActivitiesResponse data);

        void getActivitiesInfoFail();
    }
}
