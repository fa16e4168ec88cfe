/*
 * Gives task screens two shared steps: making sure the current store settings are loaded into
 * ConstantCache, and posting a task done within an allocation. Both report progress through the
 * optional TaskCallBack: onStart before any work, then onNext on success or onError on failure.
 * Each request is added to the caller's CompositeSubscription, so the caller cancels them with its
 * own subscriptions. A successful task post is also broadcast as an AllocationTaskEvent on the
 * default EventBus.
 */
package com.zalverio.store.ui.task.helper;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.StoreSetApiWrapper;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.eventbusbean.AllocationTaskEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AllocationTaskHelper {
    /**
     * Shared instance, created lazily on the first getInstance call and then reused for the life
     * of the process.
     */
    private static AllocationTaskHelper allocationTaskHelper;

    public static AllocationTaskHelper getInstance() {
        if (null == allocationTaskHelper) {
            allocationTaskHelper = new AllocationTaskHelper();
        }
        return allocationTaskHelper;
    }

    /**
     * The callback may be null, in which case the method only fills the cache. When the cache is
     * already set, onNext runs synchronously before this method returns; otherwise it runs when
     * the request completes.
     */
    public void getStoreInfo(final CompositeSubscription mCompositeSubscription, TaskCallBack taskCallBack) {
        final TaskCallBack callBack = taskCallBack;
        if (null != callBack)
            callBack.onStart();

        // Only a missing cache value causes a request; a value that is already cached is never
        // refreshed here.
        if (null == ConstantCache.mCurrentStoreSetInfo) {
            Subscription subscription = StoreSetApiWrapper
                    .getInstance()
                    .getStoreSetInfo()
                    .subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {

                        @Override
                        public void onCallError(Exception e) {
                            if (null != callBack) {
                                callBack.onError();
                            }
                        }

                        @Override
                        public void onCallNext(StoreSetInfo mStoreSetInfo) {
                            // The cache is filled before onNext so the callback can read
                            // ConstantCache.mCurrentStoreSetInfo straight away.
                            ConstantCache.mCurrentStoreSetInfo = mStoreSetInfo;
                            if (null != callBack)
                                callBack.onNext();
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            if (null != callBack)
                callBack.onNext();
        }

    }

    public void doTaskById(final int allocation_id, final int task_id, final CompositeSubscription mCompositeSubscription, final TaskCallBack callBack) {
        if (null != callBack)
            callBack.onStart();
        // Both ids are sent as decimal strings, so allocation_id 12 and task_id 3 become "12" and
        // "3".
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().PostTaskByAllocationAndId("" + allocation_id, "" + task_id)
                .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {


                    @Override
                    public void onCallError(Exception e) {

                        if (null != callBack)
                            callBack.onError();
                    }

                    @Override
                    public void onCallNext(Void aVoid) {
                        // The event goes out only on success and before the callback, so EventBus
                        // subscribers hear of the finished task even when callBack is null.
                        EventBus.getDefault().post(new AllocationTaskEvent(allocation_id, task_id));
                        if (null != callBack) {
                            callBack.onNext();
                        }
                    }
                }));
    }

    /**
     * Progress hooks called on the caller's behalf; every call site checks for null, so passing
     * null is allowed.
     */
    public interface TaskCallBack {
        public void onStart();

        public void onNext();

        public void onError();
    }

}
