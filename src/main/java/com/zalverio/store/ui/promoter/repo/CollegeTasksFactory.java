/*
 * Holds the task stage list in memory and loads it from memory, a local cache entry, a database or
 * the network. fetchTaskConfigs tries the memory list first and falls back to the Gson-serialized
 * cache entry. refreshTaskInfo goes to the network and stores the result in memory and in storage.
 * The repository reads and edits the very list held here, then calls onUpdateTaskStatus to persist
 * it. dbMode is false and is not reassigned in this class, so the cache paths are the ones taken.
 */
package com.zalverio.store.ui.promoter.repo;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeTaskStage;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.promoter.db.CollegeDao;
import com.zalverio.store.ui.promoter.db.RxCollegeDaoWrapper;
import com.zalverio.store.utils.CacheUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 数据库做嫌数据存储获取源
 * 内存做为热数据获取源，但响应时间很短直接累计时间后取最快
 * 网络请求作为数据更新和远数据获取源
 * 本地 <cache>MEMORY</cache>
 *      <cache>SQLLITE</cache>
 *      <cache>CACHE</cache>
 *
 */

public class CollegeTasksFactory {

    private final static String COLLEGE_TASK_STAGE_LIST = "collegeTaskStageList";

    private Gson gson = new Gson();
    /**
     * Shared in-memory copy that every load path producing a list replaces; null means nothing is
     * loaded yet.
     */
    private List<CollegeTaskStage> stageList;
    private boolean dbMode = false;

    private final CollegeDao dao = new CollegeDao(ZalveRioApplication.getInstance());
    private final RxCollegeDaoWrapper rxDbWrapper = new RxCollegeDaoWrapper(dao);

    public List<CollegeTaskStage> getStageList() {
        return stageList;
    }

    public Observable<List<CollegeTaskStage>> fetchTaskConfigs() {

        Observable<List<CollegeTaskStage>> tasksCache;
        if (dbMode) {
            tasksCache = getTasksConfigDbAsObservable();
        } else {
            tasksCache = getTasksConfigCacheAsObservable();
        }
        Observable<List<CollegeTaskStage>> tasksMemory = getUserInfoMemoryAsObservable();
        /**
         * concat是有序的，MEMORY/CACHE这块得到的数据，肯定是比较快的。
         */
        return Observable.concat(tasksMemory, tasksCache).first();
    }

    public Observable<List<CollegeTaskStage>> refreshTaskInfo() {
        return getTasksConfigsNetAsObservable();
    }

    private Observable<List<CollegeTaskStage>> getTasksConfigCacheAsObservable() {
        // Reading the cache also fills memory, so later reads are served from memory; with no
        // cache entry nothing is emitted.
        return Observable.create(subscriber -> {
            try {
                List<CollegeTaskStage> cache = getTaskConfigCache();
                if (cache != null) {
                    //keep the cached stages in memory
                    stageList = cache;
                    subscriber.onNext(cache);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        });
    }

    private Observable<List<CollegeTaskStage>> getTasksConfigDbAsObservable() {

        return rxDbWrapper.findAll().doOnNext(stageList -> this.stageList = stageList);
    }


    private Observable<List<CollegeTaskStage>> getTasksConfigsNetAsObservable() {

        // Numbers stage_id by list position, so stage ids match the indexes the repository uses,
        // then keeps the list in memory and persists it.
        return CollegeApiWrapper.getInstance().GetConfigs()
                .doOnNext(collegeTaskStages -> {
            for (int i = 0; i < collegeTaskStages.size(); i++) {
                collegeTaskStages.get(i).stage_id = i;
            }
            stageList = collegeTaskStages;
            if(dao != null && dbMode) {
                dao.insertAll((ArrayList<CollegeTaskStage>) stageList);
            }else{
                saveTaskListToLocalCache(stageList);
            }
        });
    }

    public Observable<List<CollegeTaskStage>> getUserInfoMemoryAsObservable() {

        // Observable.create runs this body on each subscription, so it reads stageList at that
        // moment and emits that same list object, or only completes when nothing is loaded.
        return Observable.create(new Observable.OnSubscribe<List<CollegeTaskStage>>() {
            @Override
            public void call(Subscriber<? super List<CollegeTaskStage>> subscriber) {
                if (stageList == null) {
                    subscriber.onCompleted();
                    return;
                } else {
                    subscriber.onNext(stageList);
                }
                subscriber.onCompleted();
            }
        });
    }

    private List<CollegeTaskStage> getTaskConfigCache() {
        List<CollegeTaskStage> list;
        try {

            Type type = new TypeToken<List<CollegeTaskStage>>() {
            }.getType();
            String getConfigs = CacheUtils.get(ZalveRioApplication.getInstance()).getAsString(COLLEGE_TASK_STAGE_LIST);
            // Gson returns null for a missing entry, and any failure is printed and also gives
            // null, which callers treat as no cache.
            list = gson.fromJson(getConfigs, type);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            list = null;
        }
        return list;
    }

    private void saveTaskListToLocalCache(List<CollegeTaskStage> stageList) {

        // Failures are printed and swallowed, so callers are not told that a write failed.
        try {
            Type type = new TypeToken<List<CollegeTaskStage>>(){}.getType();
            String json = gson.toJson(stageList,type);
            CacheUtils.get(ZalveRioApplication.getInstance()).put(COLLEGE_TASK_STAGE_LIST, json);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void onUpdateTaskStatus() {

        // Writes the current memory list back out; the repository calls this after mutating that
        // list.
        if(dbMode) {
            dao.insertAll((ArrayList<CollegeTaskStage>) stageList);
        }else{
            saveTaskListToLocalCache(stageList);
        }
    }
}
