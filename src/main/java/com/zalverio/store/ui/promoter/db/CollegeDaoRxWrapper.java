/*
 * Wraps CollegeDao calls in RxJava 1 Observables to cache a tree of stages, their task groups and
 * each group's tasks in the local database, along with two link maps: stage to group ids and group
 * to task ids. Writing goes through insertAll, which stores every row first and then the links.
 * Reading goes through findAll, which loads the stages and attaches groups and tasks onto the same
 * objects. diffWithMemory compares a fresh stage list with the stored link maps and inserts or
 * deletes only link rows. Stage ids are list positions, so the order of stages in the list is what
 * ties the stored links to their stages.
 */
package com.zalverio.store.ui.promoter.db;

import android.util.Log;
import android.util.SparseArray;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.CollegeTaskGroup;
import com.base.basesdk.data.response.colleage.CollegeTaskStage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CollegeDaoRxWrapper {

    /**
     * Every database read and write goes through this DAO. No scheduler is applied in this class,
     * so each step runs on whatever thread subscribes.
     */
    private CollegeDao dao;

    public CollegeDaoRxWrapper(CollegeDao dao){
        this.dao = dao;
    }

    /**
     * 向DB插入所有数据
     * @param taskStages 任务阶段列表 from 响应
     */
    public Observable insertAll(ArrayList<CollegeTaskStage> taskStages) {
        // concat subscribes to the relation inserts only after every stage, group and task row has
        // been inserted. Nothing is written until the caller subscribes. The stage_id values read
        // by insertRelationMap are already set, because insertAllBeans assigns them when it is
        // called as the first argument.
        return Observable.concat(insertAllBeans(taskStages),insertRelationMap(taskStages));
    }

    /**
     * 遍历所有taskList
     * 1 flapMap 当前taskList 遍历taskGroup list 转换成当前taskList列表 然后遍历列表插入所有task保存成功后map
     */
    public Observable<Object> insertAllBeans(ArrayList<CollegeTaskStage> taskStages) {
        // Overwrites each stage_id with its list position, so three stages get 0, 1 and 2. This
        // runs at call time, not at subscription. insertRelationMap and the indexOf lookup in
        // diffWithMemory rely on the same numbering.
        for (int i = 0; i < taskStages.size(); i++) {
            CollegeTaskStage taskStage = taskStages.get(i);
            taskStage.stage_id = i;
        }
        // Each stage emits its group list, each group emits its task list, and each task insert
        // emits null. At runtime task_group and task_list must be ArrayList instances, or the
        // casts in insertStage and insertGroupAll throw.
        return Observable.from(taskStages)
                .flatMap(this::insertStage)
                .flatMap(this::insertGroupAll)
                .flatMap(this::insertTaskAll);
    }

    /**
     * 遍历所有taskList 插入关系数据
     */
    public Observable insertRelationMap(ArrayList<CollegeTaskStage> taskStages){
        // Stage–group rows are inserted per stage. toList then hands that stage's groups to the
        // group–task overload, which inserts one row per task.
        return Observable.from(taskStages)
                .flatMap(collegeTaskStage ->insertStageGroupMap(collegeTaskStage.stage_id,collegeTaskStage.task_group))
                .flatMap(this::insertGroupMapTask);
    }

    /**
     * 获取
     */
    public Observable<List<CollegeTaskStage>> findAll() {
        // All loading happens inside the callable, so the DAO is queried only when a subscriber
        // subscribes.
        return Observable.fromCallable(() -> {
            ArrayList<CollegeTaskStage> allTaskStage = dao.findAllTaskStage();
            // With no scheduler, this inner subscribe runs synchronously. It fills task_group on
            // each stage and task_list on each group before the list is returned.
            Observable.just(allTaskStage).flatMap(this::findTaskGroupAttachToStage).subscribe();
            return allTaskStage;
        });
    }

    /**获取任务阶段relationMap
     */
    public Observable<SparseArray[]> findStageGroupRelationMap() {
        // Emits one item and then calls onCompleted.
        return Observable.create(subscriber -> {
            // This is the same array that diffWithMemory reads: index 0 is keyed by stage and
            // index 1 by group.
            SparseArray[] allMapData = dao.findAllMapData();
            subscriber.onNext(allMapData);
            subscriber.onCompleted();
        });
    }

    /**
     * 比较 与数据库中数据的不同并更新
     */
    public Observable<Object> diffWithMemory(ArrayList<CollegeTaskStage> collegeTaskStages,ArrayList<CollegeTaskStage> currentStages) {
        //如果内存无数据 直接return collegeTaskStages
        return (currentStages == null || currentStages.isEmpty())?
               Observable.just(collegeTaskStages):
                Observable.defer(() -> {
                    // defer postpones reading the stored maps until subscription, so the
                    // comparison uses the database state at that moment.
                    SparseArray<ArrayList<Integer>>[] allMapData = dao.findAllMapData();

                    // [0 originStageMap,1 groupMap]
                    SparseArray<ArrayList<Integer>> originStageMap = allMapData[0];
                    SparseArray<ArrayList<Integer>> groupMap = allMapData[1];
                    System.out.println("groupMap="+groupMap);
                    System.out.println("originStageMap="+originStageMap);

                    //比对内存 插入阶段数据
                    Observable<Object> ObservableDiffStage = Observable.from(collegeTaskStages)
                            .flatMap(collegeTaskStage -> innerDiffStage(collegeTaskStages.indexOf(collegeTaskStage), originStageMap, collegeTaskStage));

                    //比对内存 插入分组数据
                    Observable<Object> ObservableDiffGroup = Observable.from(collegeTaskStages).flatMap(collegeTaskStage -> Observable.from(collegeTaskStage.task_group))
                            .flatMap(new Func1<CollegeTaskGroup, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(CollegeTaskGroup collegeTaskGroup) {
                                    // Groups are compared by group_id alone, whatever stage they
                                    // belong to, because the group map is keyed only by group id.
                                    return InnerDiffTask(collegeTaskGroup.group_id, collegeTaskGroup.task_list, groupMap);
                                    }
                            });

                    // The two diffs write different link tables, so neither depends on the other's
                    // result. The stage index comes from indexOf, so stages that are equal under
                    // equals share the index of the first match.
                    return  ObservableDiffStage.mergeWith(ObservableDiffGroup);
                });
    }

    /**
     * @param stageIndex 阶段索引
     * @param originStageMap 本地缓存数据 stageMap
     * @param collegeTaskStage 当前阶段数据
     */
    private Observable<Object> innerDiffStage(int stageIndex, SparseArray<ArrayList<Integer>> originStageMap, CollegeTaskStage collegeTaskStage) {
        Log.d("ZZX","innerDiffStage");
        // A stage key with no stored entry yields an empty list, so every current group becomes an
        // insert.
        ArrayList<Integer> localGroupId = originStageMap.get(stageIndex, new ArrayList<>());
        List<CollegeTaskGroup> task_groups = collegeTaskStage.task_group;
        ArrayList<Integer> currentGroupIds = new ArrayList<>(task_groups.size());
        // Fills currentGroupIds as a side effect. The concat at the end runs this to completion
        // before the delete and insert passes read the list.
        Observable<Object> getGroupIDs = Observable.from(task_groups).map(collegeTaskGroup -> collegeTaskGroup.group_id).map(integer -> {
                                currentGroupIds.add(integer);
                                return null;
                            });
        Observable<Object> deleteOld = Observable.from(localGroupId).map(group_id -> {
                            if (!currentGroupIds.contains(group_id)) {
                                dao.deleteStageMap(stageIndex, group_id);
                            }
                            return null;
                        });
        // from(Iterable) reads currentGroupIds at subscription, by which time getGroupIDs has
        // filled it. Example: stored [1, 2] and current [2, 3] deletes (stage, 1), inserts (stage,
        // 3) and leaves 2 alone.
        Observable<Object> insertNew = Observable.from(currentGroupIds).map(group_id -> {
                            if (!localGroupId.contains(group_id)) {
                                dao.insertStageMap(stageIndex, group_id);
                            }
                            return null;
                        });
        Observable<Object> opOb = insertNew.mergeWith(deleteOld);
        // Emits only nulls, so callers learn about completion but receive no data.
        return Observable.concat(getGroupIDs,opOb);
    }

    /**
     * @param group_id 分组ID
     * @param task_list 分组下的任务列表
     * @param groupMap 本地缓存数据 groupMap
     */
    private Observable InnerDiffTask(int group_id, List<CollegeTask> task_list, SparseArray<ArrayList<Integer>> groupMap) {
        Log.d("ZZX","InnerDiffTask");
        ArrayList<Integer> task_list_ids = new ArrayList<>(task_list.size());
        // A group absent from the map starts from an empty list, so all of its tasks are inserted.
        ArrayList<Integer> localTaskList = groupMap.get(group_id, new ArrayList<>());
        Observable<Object> getTaskListIds = Observable.from(task_list).map(task -> task.task_id).map(integer -> {
                                task_list_ids.add(integer);
                                return null;
                            });
        // The insert pass reads task_list directly and does not need task_list_ids; only deleteOld
        // depends on that list being filled first.
        Observable<Object> insertNew = Observable.from(task_list).map(task -> {
                            int task_id = task.task_id;
                            if (!localTaskList.contains(task_id)) {
                                dao.inserGroupMap(group_id, task_id);
                            }
                            return null;
                        });
        // Example: stored tasks [5, 6] and current [6, 7] deletes (group, 5) and inserts (group,
        // 7).
        Observable<Object> deleteOld = Observable.from(localTaskList).map(task_id -> {
                                    if (!task_list_ids.contains(task_id)) {
                                        dao.deleteGroupMap(group_id,task_id);
                                    }
                                    return null;
                                });
        Observable<Object> opOb = insertNew.mergeWith(deleteOld);
        return Observable.concat(getTaskListIds,opOb);
    }

    /**
     *根据分组ID从本地数据库查询任务数据
     * @return 任务数据列表
     */
    private List<CollegeTask> findTaskAttachToGroup(CollegeTaskGroup collegeTaskGroup) {
        // Replaces the group's task_list in place, so the caller's objects carry the loaded tasks.
        collegeTaskGroup.task_list = dao.findTaskByGroupId(collegeTaskGroup.group_id);
        return collegeTaskGroup.task_list;
    }


    //为所有阶段attach分组及其任务列表
    private Observable<List<CollegeTask>> findTaskGroupAttachToStage(ArrayList<CollegeTaskStage> collegeTaskStages) {
        // A null stage list gives a null Observable rather than an empty one.
        return collegeTaskStages == null ? null :
                Observable.from(collegeTaskStages)
                .flatMap(this::findTaskGroupAttachToStageInner)
                .map(this::findTaskAttachToGroup);
    }

    //根据阶段数据attach相应分组列表
    private Observable<CollegeTaskGroup> findTaskGroupAttachToStageInner(CollegeTaskStage collegeTaskStage){
        // Stages are looked up by stage_id, which is the list position assigned at insert time.
        collegeTaskStage.task_group = dao.findTaskGroupsByStageId(collegeTaskStage.stage_id);
        return Observable.from(collegeTaskStage.task_group);
    }

    //插入阶段和分组的relationMap
    private Observable<List<CollegeTaskGroup>> insertStageGroupMap(int stage_id,List<CollegeTaskGroup> task_groups) {
        // toList emits one list of this stage's groups after every link row has been inserted.
        return  Observable.from(task_groups)
                .flatMap(collegeTaskGroup -> Observable.fromCallable(() -> {
                    dao.insertStageMap(stage_id,collegeTaskGroup.group_id);
                    return collegeTaskGroup;
                })).toList();
    }

    //插入分组和任务的relationMap
    private Observable<List<CollegeTask>> insertGroupMapTask(int group_id,List<CollegeTask> tasks) {
        return  Observable.from(tasks).flatMap(task -> Observable.fromCallable(() -> {
            dao.inserGroupMap(group_id,task.task_id);
            return task;
            })).toList();
    }

    //插入分组和任务的relationMap
    private Observable<List<CollegeTask>> insertGroupMapTask(List<CollegeTaskGroup> groups) {
        return  Observable.from(groups)
                .flatMap(collegeTaskGroup -> insertGroupMapTask(collegeTaskGroup.group_id,collegeTaskGroup.task_list));
    }

    //插入阶段
    private Observable<ArrayList<CollegeTaskGroup>> insertStage(CollegeTaskStage taskStage) {
        // Emits the stage's groups so the chain in insertAllBeans can insert them next.
        return Observable.fromCallable(() -> {
            dao.insertTaskStage(taskStage);
            return (ArrayList<CollegeTaskGroup>) taskStage.task_group;
        });
    }

    //遍历所有分组 插入
    private Observable<ArrayList<CollegeTask>> insertGroupAll(ArrayList<CollegeTaskGroup> collegeTaskGroups) {
        return Observable.from(collegeTaskGroups)
                .flatMap(collegeTaskGroup -> Observable.fromCallable(() -> {
                    dao.insertTaskGroup(collegeTaskGroup);
                    return (ArrayList<CollegeTask>) collegeTaskGroup.task_list;
                }));
    }

    //遍历所有任务 插入
    private Observable<?> insertTaskAll(ArrayList<CollegeTask> collegeTasks) {
        // Each insert emits null, which RxJava 1 permits.
        return Observable.from(collegeTasks)
                .flatMap(collegeTask -> Observable.fromCallable(() -> {dao.insertTask(collegeTask);return null;}));
    }
}
