/*
 * Wraps a CollegeDao in RxJava 1 Observables to rebuild the full tree of stages, groups and tasks.
 * getCollectData emits the stage list once, findAll flattens it, and concatMap handles the stages
 * one after another in order. For each stage, the groups are fetched by stage_id and every group
 * gets its task_list, then toList collects the stages into one emitted list.
 */
package com.zalverio.store.ui.promoter.db;

import com.base.basesdk.data.response.colleage.CollegeTaskGroup;
import com.base.basesdk.data.response.colleage.CollegeTaskStage;

import java.util.List;

import rx.Observable;

public class RxCollegeDaoWrapper {


    private CollegeDao dao;

    public RxCollegeDaoWrapper(CollegeDao dao) {
        this.dao = dao;
    }

    public Observable<List<CollegeTaskStage>> findAll(){
        return getCollectData()
                .flatMap(Observable::from)
                .concatMap(this::findTaskGroupAttachToStage)
                .toList();

    }

    private Observable<List<CollegeTaskStage>> getCollectData() {
        return Observable.create(subscriber -> {
            List<CollegeTaskStage> allTaskStage = dao.findAllTaskStage();
            // A null stage list completes without emitting, so findAll then emits an empty list
            // from toList rather than null.
            if (allTaskStage == null) subscriber.onCompleted();
            else {
                subscriber.onNext(allTaskStage);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * zipWith pairs the stage with its group list, and the list from toList replaces the
     * task_group already set by the dao call below; it holds the same groups with their tasks
     * attached.
     */
    private Observable<CollegeTaskStage> findTaskGroupAttachToStage(CollegeTaskStage collegeTaskStages) {
        return Observable.just(collegeTaskStages)
                .zipWith(findTaskGroupsAndTasksAttach(collegeTaskStages),
                        (collegeTaskStage, collegeTaskGroups) -> {
                            collegeTaskStage.task_group = collegeTaskGroups;
                            return collegeTaskStage;
                        });
    }

    private Observable<List<CollegeTaskGroup>> findTaskGroupsAndTasksAttach(CollegeTaskStage collegeTaskStages) {
        return Observable.just(collegeTaskStages)
                .flatMap(collegeTaskStage -> {
                    collegeTaskStage.task_group = dao.findTaskGroupsByStageId(collegeTaskStage.stage_id);
                    return Observable.from(collegeTaskStage.task_group);
                }).flatMap(collegeTaskGroup -> {
                    collegeTaskGroup.task_list = dao.findTaskByGroupId(collegeTaskGroup.group_id);
                    return Observable.just(collegeTaskGroup);
                }).toList();

    }
}
