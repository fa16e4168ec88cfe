/*
 * Declares the view and presenter pair for the message-goods screen: the presenter requests a page
 * of goods and reports back through exactly one of the two view callbacks.
 */
package com.zalverio.store.ui.message.contract;

import com.base.basesdk.data.response.messageResponse.MessageGoods;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface MessageGoodsContract {
    interface View extends BaseView {
        void onGetMessageGoodsError();

        void onGetMessageGoodsSuccess(MessageGoods messageGoods);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes a time value and a page number; the implementation asks for a fixed page size of
         * 10.
         */
        void GetMessageGoods(String time, int page);
    }
}
