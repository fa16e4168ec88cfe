/*
 * Pairs the store settings presenter, which loads store info, changes the manager's avatar and
 * completes tasks by id, with the view that receives each result. modifyImageSuccess also gets an
 * int id alongside the store info.
 */
package com.zalverio.store.ui.storeset.contract;

import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface StoreSetContract {

    interface Presenter extends BasePresenter {
        /**
         * 获取门店信息
         */
        void getStoreSetInfo();

        /**
         * 修改店长头像
         * @param taskType 任务类型
         */
        void modifyImage(int taskType, String img);

        /**
         * 完成 Task 任务
         *
         * @param taskId 任务id
         * @param objectId 上下文
         */
        void doTaskById(int taskId, int objectId);
    }

    interface View extends BaseView {
        void getStoreSetInfoSuccess(StoreSetInfo mStoreSetInfo);

        void getStoreSetInfoFail();

        void modifyImageSuccess(StoreSetInfo mStoreSetInfo, int id);

        void modifyImageFail();

        /**
         * 完成 Task 任务成功
         */
        void onPostTaskSuccess();
    }
}
