/*
 * Keeps one process-wide view of a user's progress through staged college tasks and publishes it
 * to subscribers through four PublishSubject streams: user info, the current stage's tasks, the
 * active task position and the active day index. A fetch or refresh first handles the user
 * response, which sets the current stage, task id and day. It then loads the stage list from
 * CollegeTasksFactory, publishes the current stage and works out which task and day are active.
 * Completing a task resolves its position, edits status fields on the stage objects in the
 * factory's memory list, emits position events and asks both factories to persist. Stage 1 groups
 * tasks by day with several tasks per group, while other stages are read one task per group. init
 * must be called before any fetch, because the fetch subscription is added to the supplied
 * CompositeSubscription.
 */
package com.zalverio.store.ui.promoter.repo;

import android.support.annotation.NonNull;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.CollegeTaskGroup;
import com.base.basesdk.data.response.colleage.CollegeTaskStage;
import com.base.basesdk.data.response.colleage.GetUserResponse;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class CollegeTaskRepository {

    /**
     * Lazily created single instance; the constructor is private, so getInstance is the only way
     * to obtain one.
     */
    private static CollegeTaskRepository repository;
    private CollegeUserFactory userFactory;
    private CollegeTasksFactory tasksFactory;

    private CompositeSubscription compositeSubscription;
    private PublishSubject<GetUserResponse> userInfoSubject;
    private PublishSubject<CollegeTaskStage> tasksInfoSubject;
    private PublishSubject<ActiveEvent> activeInfoSubject;
    private PublishSubject<Integer> dayIndexSubject;
    /**
     * Set to false by fetchUserInfoAndTask and true by refreshUserInfoAndTask before initFetch
     * runs; emitUserInfoAndFlatStages reads it to decide whether the server stage replaces the
     * stage override.
     */
    private boolean isRefresh;
    /**
     * Stage index derived from the server's task_stage name (0, 1 or 2 via getTaskStageIntByName);
     * updateTaskStatusByPosition increments it when the last task of a stage is completed.
     */
    private int currentTaskStage;

    /**
     * Task id from the last user response; it stays null until a response arrives, which
     * getCurrentTaskId maps to 0, and it is unboxed when passed to getTaskActivePosition.
     */
    private Integer currentTaskId;

    /**
     * Day override set through setUserDayNum; -1 means none, so getCurrentDayNumInt falls back to
     * currentDayNum.
     */
    private int userDayNum = -1;
    //当前第几天
    private int currentDayNum;
    /**
     * Exchange threshold copied from the user response's exchange_gift_scholarship.
     */
    private int currentExChangeInt;

    /**
     * Stage override set by getUserTaskByStageInt; -1 means none, and a refresh replaces it with
     * the server stage.
     */
    private int userTaskStage = -1;

    /**
     * The subjects are created once here and live as long as the singleton, so every subscriber
     * shares the same four streams.
     */
    private CollegeTaskRepository() {
        userFactory = new CollegeUserFactory();
        tasksFactory = new CollegeTasksFactory();
        userInfoSubject = PublishSubject.create();
        tasksInfoSubject = PublishSubject.create();
        activeInfoSubject = PublishSubject.create();
        dayIndexSubject = PublishSubject.create();
    }

    public static CollegeTaskRepository getInstance() {
        if (repository == null) {
            repository = new CollegeTaskRepository();
        }
        return repository;
    }

    /**
     * Must run before fetchUserInfoAndTask or refreshUserInfoAndTask, because initFetch adds its
     * subscription to this container; unsubscribing the container also stops a fetch in progress.
     */
    public void init(CompositeSubscription compositeSubscription) {
        this.compositeSubscription = compositeSubscription;
    }

    /**
     * A PublishSubject delivers only items emitted after subscription, so register before starting
     * a fetch; subscribeOn here only moves the subscribe call, and items arrive on whichever
     * thread calls onNext.
     */
    public Observable<GetUserResponse> registerUserInfoObservable() {
        return userInfoSubject.subscribeOn(Schedulers.io());
    }

    public Observable<CollegeTaskStage> registerTaskInfoObservable() {
        return tasksInfoSubject.subscribeOn(Schedulers.io());
    }

    public Observable<ActiveEvent> registerActivePositionObservable() {
        return activeInfoSubject.subscribeOn(Schedulers.io());
    }

    public Observable<Integer> registerActiveDayPositionObservable() {
        return dayIndexSubject.subscribeOn(Schedulers.io());
    }

    /**
     * Sets the stage override before fetching, so getCurrentStageInt returns this stage for
     * emitTask and the position lookups even when the server reports another.
     */
    public void getUserTaskByStageInt(int stage) {
        userTaskStage = stage;
        fetchUserInfoAndTask();
    }

    /**
     * Passing -1 clears the override.
     */
    public void setUserDayNum(int userDayNum) {

        this.userDayNum = userDayNum;
    }

    /**
     * Two steps: find the task's index in the current stage (or in the current day for stage 1),
     * then apply the completion at that index; when no task matches, the index falls back to 0 and
     * the first position is updated.
     */
    public Observable<Object> updateTaskStatus(int taskId) {

        return getTaskActivePosition(taskId).flatMap(new Func1<Integer, Observable<Object>>() {
            @Override
            public Observable<Object> call(Integer taskPosition) {
                return updateTaskStatusByPosition(taskPosition);
            }
        });
    }

    /**
     * Marks the task at taskPosition as finished and activates what follows by mutating objects in
     * the factory's in-memory stage list, then asks both factories to persist. The Observable
     * emits null when the work runs; if the factory holds no stage list, nothing is emitted and
     * none of this runs.
     */
    public Observable<Object> updateTaskStatusByPosition(final int taskPosition) {

        return getTaskCurrentStage(taskPosition).map(new Func1<Object[], Object>() {
            @Override
            public Object call(Object[] collegeTasks) {
                // Slots follow getTaskCurrentStage: 0 current group, 1 task, 2 next group, 3 next
                // task; either of the next slots may be null.
                CollegeTaskGroup collegeTaskGroup = parseObjects(collegeTasks, 0);
                CollegeTask collegeTask = parseObjects(collegeTasks, 1);
                CollegeTaskGroup nextTaskGroup = parseObjects(collegeTasks, 2);
                CollegeTask nextTask = parseObjects(collegeTasks, 3);

                // Without a current group or task there is nothing to update, and the persistence
                // calls at the end are skipped too.
                if (collegeTask == null || collegeTaskGroup == null) {
                    return null;
                }

                // Branches on the server stage, not on the override that getCurrentStageInt
                // returns.
                if (currentTaskStage == 1) {

                    // In stage 1 the task gets status 3 whether or not a later task exists in its
                    // day.
                    collegeTask.task_status = 3;
                    //如果当前 Task无后续
                    if (nextTask == null) {
                        // Last task of the day, so the day group gets status "3".
                        collegeTaskGroup.group_status = "3";
                        // No later day either: currentTaskStage is 1 here, so it becomes 2, passes
                        // the < 3 check, the user's stage is updated and a fresh fetch runs with 2
                        // as the override.
                        if (nextTaskGroup == null) {

                            currentTaskStage++;
                            int newStageInt =  currentTaskStage;
                            if (newStageInt < 3) {
                                userFactory.update(newStageInt);
                                repository.getUserTaskByStageInt(newStageInt);
                            }

                        } else {
                            // Another day follows, and the current day index is published on
                            // dayIndexSubject.
                            saveMoveDayTriggerTime();
                            dayIndexSubject.onNext(currentDayNum);
                        }
                    } else {

                        // The day continues: the next task gets status 2 and its id becomes the
                        // stored current task.
                        nextTask.task_status = 2;

                        userFactory.updateCurrentTaskId(nextTask.task_id);
                    }
                    // Kind 1 marks a move within the day's list; the index points one past the
                    // finished task, even when that task was the last of its day.
                    ActiveEvent activeEvent = new ActiveEvent(1, taskPosition + 1);
                    activeInfoSubject.onNext(activeEvent);
                } else {
                    // Other stages hold one task per group, so finishing the task also finishes
                    // its group.
                    collegeTask.task_status = 3;
                    collegeTaskGroup.group_status = "3";
                    // No following group: advance the stage, so 0 becomes 1 and triggers a
                    // refetch, while 2 becomes 3, which fails the < 3 check and fetches nothing.
                    if (nextTaskGroup == null || nextTask == null) {

                        currentTaskStage++;
                        int newStageInt = currentTaskStage;
                        if (newStageInt < 3) {
                            userFactory.update(newStageInt);
                            repository.getUserTaskByStageInt(newStageInt);
                        }
                    } else {
                        // A following group exists: activate it and its first task, store that
                        // task's id, and emit kind 0 at taskPosition + 1, so finishing group 1 of
                        // 3 emits index 2.
                        nextTaskGroup.group_status = "2";
                        nextTask.task_status = 2;

                        userFactory.updateCurrentTaskId(nextTask.task_id);

                        ActiveEvent activeEvent = new ActiveEvent(0, taskPosition + 1);
                        activeInfoSubject.onNext(activeEvent);
                    }
                }

                // Reached by every branch that passed the null check, so the mutated in-memory
                // list is written out through the factory.
                userFactory.onUpdateUserInfo();
                tasksFactory.onUpdateTaskStatus();


                return null;
            }
        });
    }

    private void saveMoveDayTriggerTime() {
    }

    private void moveToNextDay(CollegeTaskGroup nextTaskGroup) {

        currentDayNum++;
        nextTaskGroup.group_status = "2";
        userFactory.updateCurrentDayNumber(currentDayNum - 1);
        ActiveEvent activeEvent = new ActiveEvent(0, currentDayNum - 1);
        activeInfoSubject.onNext(activeEvent);

    }

    /**
     * Unchecked cast: because of erasure, a wrong slot type surfaces as a ClassCastException at
     * the caller's assignment, not here; pos must lie inside the four-slot array.
     */
    private static <T> T parseObjects(Object[] collegeTasks, int pos) {
        T t = (T) collegeTasks[pos];
        if (t == null) {
            return null;
        }
        return t;
    }

    /**
     * Reads only the memory list; if the factory has none loaded, the Observable completes without
     * a value. Stage 1 searches the tasks of the current day from getCurrentDayNumInt, and other
     * stages compare the first task of each group. 0 is returned both for a match at the first
     * position and when nothing matches.
     */
    public Observable<Integer> getTaskActivePosition(final int taskId) {

        return tasksFactory.getUserInfoMemoryAsObservable().map(new Func1<List<CollegeTaskStage>, Integer>() {
            @Override
            public Integer call(List<CollegeTaskStage> stageList) {
                int stageId = getCurrentStageInt();
                if (stageList != null) {
                    // The stage int is used directly as a list index, so a value outside the list
                    // throws here.
                    CollegeTaskStage currentStage = stageList.get(stageId);
                    List<CollegeTaskGroup> task_groups = currentStage.task_group;
                    if (task_groups == null || task_groups.isEmpty())
                        return 0;
                    if (stageId != 1) {
                        for (int i = 0; i < task_groups.size(); i++) {
                            CollegeTaskGroup taskGroup = task_groups.get(i);
                            if (taskGroup.task_list.get(0).task_id == taskId) {

                                return i;
                            }
                        }
                    } else {
                        List<CollegeTask> task_list = task_groups.get(getCurrentDayNumInt()).task_list;
                        for (int i = 0; i < task_list.size(); i++) {
                            CollegeTask taskItem = task_list.get(i);
                            if (taskItem.task_id == taskId) {

                                return i;
                            }
                        }
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Returns {taskIndex, dayIndex}, each -1 when not found; initFetch uses it after loading to
     * choose the active task and day.
     */
    public Observable<int[]> getTaskActivePosition(final int taskId, final int dayNum) {

        return tasksFactory.getUserInfoMemoryAsObservable().map(new Func1<List<CollegeTaskStage>, int[]>() {
            @Override
            public int[] call(List<CollegeTaskStage> stageList) {
                int stageId = getCurrentStageInt();
                int[] result = new int[]{-1, -1};

                if (stageList != null) {

                    CollegeTaskStage currentStage = stageList.get(stageId);
                    List<CollegeTaskGroup> task_groups = currentStage.task_group;
                    if (task_groups == null || task_groups.isEmpty())
                        return result;
                    //按任务类型进行切分
                    if (stageId != 1) {
                        // Non-day stages: the result is the matched index, or the following index
                        // when the matched task has status 3 and another group follows, so groups
                        // [id 5 with status 3, id 7] and taskId 5 give {1, -1}; the loop does not
                        // stop, so a later match overwrites an earlier one, and dayIndex stays -1.
                        int size = task_groups.size();
                        for (int i = 0; i < size; i++) {
                            CollegeTaskGroup taskGroup = task_groups.get(i);
                            CollegeTask collegeTask = taskGroup.task_list.get(0);
                            if (collegeTask.task_id == taskId) {
                                if (collegeTask.task_status != 3) {
                                    result[0] = i;
                                } else {
                                    if (size > i + 1) {
                                        result[0] = i + 1;
                                    }
                                }
                            }
                        }
                    } else {
                        // Stage 1 with a day in range: if that day group has status "2", it is the
                        // day and the task is looked up inside it; otherwise the last other group
                        // with status "2" becomes the day and the task index stays -1, so day 2
                        // not active with group 3 active gives {-1, 3}.
                        if (task_groups.size() > dayNum && dayNum > -1) {
                            CollegeTaskGroup group = task_groups.get(dayNum);
                            if ("2".equals(group.group_status)) {
                                result[1] = dayNum;
                                List<CollegeTask> task_list = group.task_list;
                                int size = task_list.size();
                                for (int i = 0; i < size; i++) {
                                    CollegeTask taskItem = task_list.get(i);
                                    if (taskItem.task_id == taskId) {
                                        result[0] = i;
                                    }
                                }
                            } else {
                                for (int i = 0; i < task_groups.size(); i++) {
                                    if (i != dayNum) {
                                        if ("2".equals(task_groups.get(i).group_status)) {
                                            result[1] = i;
                                        }
                                    }
                                }
                            }
                        } else if (dayNum == -1) {
                            //从新开始
                            for (int i = 0; i < task_groups.size(); i++) {
                                // For dayNum -1 the first group with status "2" becomes the day
                                // and the task index stays -1; a dayNum past the end or below -1
                                // leaves both values at -1.
                                if ("2".equals(task_groups.get(i).group_status)) {
                                    result[1] = i;
                                    break;
                                }
                            }
                        }
                    }
                }
                return result;
            }
        });
    }

    /**
     * Searches every stage, not only the current one, and returns the first task with that id;
     * stage 1 scans all tasks of every day, other stages only the first task of each group. Emits
     * null when nothing matches.
     */
    public Observable<CollegeTask> getTask(final int taskId) {

        return tasksFactory.getUserInfoMemoryAsObservable().map(new Func1<List<CollegeTaskStage>, CollegeTask>() {
            @Override
            public CollegeTask call(List<CollegeTaskStage> stageList) {
                if (stageList != null) {
                    for (int i = 0; i < stageList.size(); i++) {
                        CollegeTaskStage currentStage = stageList.get(i);
                        List<CollegeTaskGroup> task_groups = currentStage.task_group;
                        if (task_groups == null || task_groups.isEmpty())
                            continue;
                        //按任务类型进行切分
                        if (i == 1) {
                            for (int dayNum = 0; dayNum < task_groups.size(); dayNum++) {
                                List<CollegeTask> task_list = task_groups.get(dayNum).task_list;
                                for (int y = 0; y < task_list.size(); y++) {
                                    CollegeTask collegeTask = task_list.get(y);
                                    if (collegeTask.task_id == taskId) {
                                        return collegeTask;
                                    }
                                }
                            }
                        } else {
                            for (int y = 0; y < task_groups.size(); y++) {
                                CollegeTaskGroup taskGroup = task_groups.get(y);
                                CollegeTask collegeTask = taskGroup.task_list.get(0);
                                if (collegeTask.task_id == taskId) {
                                    return collegeTask;
                                }
                            }
                        }
                    }
                }
                return null;
            }
        });

    }

    /**
     * Builds the four-slot array that updateTaskStatusByPosition reads; the list comes from
     * memory, so these are the live objects and edits to them change the shared list.
     */
    public Observable<Object[]> getTaskCurrentStage(final int taskPosition) {

        return tasksFactory.getUserInfoMemoryAsObservable().map(new Func1<List<CollegeTaskStage>, Object[]>() {
            @Override
            public Object[] call(List<CollegeTaskStage> stageList) {

                CollegeTaskGroup nextGroup = null;
                int currentStageInt = getCurrentStageInt();
                int currentDayNumInt = getCurrentDayNumInt();

                Object[] stageTasks;
                CollegeTaskStage collegeTaskStage = stageList.get(currentStageInt);
                List<CollegeTaskGroup> task_groups = collegeTaskStage.task_group;
                // Stage 1: groups are days and taskPosition indexes the current day's tasks. A
                // later task in that day becomes the next task with the next group left null;
                // otherwise the next day's group is set and the next task is null, so day 0 with 3
                // tasks at position 2 gives {day 0, task 2, day 1, null}.
                if (currentStageInt == 1) {

                    CollegeTaskGroup currentDayGroup = task_groups.get(currentDayNumInt);
                    List<CollegeTask> currentDayTaskList = currentDayGroup.task_list;
                    CollegeTask collegeTask = currentDayTaskList.get(taskPosition);
                    CollegeTask nextTask;
                    if (currentDayTaskList.size() > taskPosition + 1) {
                        nextTask = currentDayTaskList.get(taskPosition + 1);

                    } else {
                        //开启新的任务Day
                        if (task_groups.size() > currentDayNumInt + 1) {
                            nextGroup = task_groups.get(currentDayNumInt + 1);
                        }
                        nextTask = null;
                    }

                    stageTasks = new Object[]{currentDayGroup, collegeTask, nextGroup, nextTask};
                } else {
                    // Other stages: taskPosition indexes the groups and only each group's first
                    // task is used; at the last group both next slots stay null.
                    CollegeTaskGroup currentGroup = task_groups.get(taskPosition);
                    CollegeTask collegeTask = currentGroup.task_list.get(0);
                    CollegeTask nextTask = null;
                    if (task_groups.size() > taskPosition + 1) {
                        nextGroup = task_groups.get(taskPosition + 1);
                        nextTask = nextGroup.task_list.get(0);
                    }

                    stageTasks = new Object[]{currentGroup, collegeTask, nextGroup, nextTask};
                }

                return stageTasks;
            }
        });
    }

    /**
     * Unknown names fall back to 0, the same value as promoter_recruitment; a null name throws
     * NullPointerException, because a switch on a null String does.
     */
    public int getTaskStageIntByName(@NonNull String task_stage) {

        int stage = 0;
        switch (task_stage) {
            case "promoter_recruitment":
                stage = 0;
                break;
            case "assessment_period":
                stage = 1;
                break;
            case "signing_process":
                stage = 2;
                break;
        }
        return stage;
    }

    /**
     * Uses the user factory's fetch path and the task factory's memory-then-cache path; isRefresh
     * false keeps any stage override set earlier.
     */
    public void fetchUserInfoAndTask() {
        isRefresh = false;
        Observable<GetUserResponse> getUserResponseObservable = userFactory.fetchUserInfo();
        final Observable<List<CollegeTaskStage>> listObservable = tasksFactory.fetchTaskConfigs();
        initFetch(getUserResponseObservable, listObservable);
    }

    /**
     * The stage list comes from the network, and isRefresh true makes the server stage replace any
     * override.
     */
    public void refreshUserInfoAndTask() {
        isRefresh = true;
        Observable<GetUserResponse> getUserResponseObservable = userFactory.refreshUserInfo();
        Observable<List<CollegeTaskStage>> listObservable = tasksFactory.refreshTaskInfo();

        initFetch(getUserResponseObservable, listObservable);
    }


    private void initFetch(Observable<GetUserResponse> getUserResponseObservable, final Observable<List<CollegeTaskStage>> listObservable) {
        // concatMap keeps the order: the user response is handled first and sets the stage, task
        // id and day, and only then is the stage list subscribed to and processed.
        final Subscription subscribe = getUserResponseObservable.concatMap(new Func1<GetUserResponse, Observable<List<CollegeTaskStage>>>() {
            @Override
            public Observable<List<CollegeTaskStage>> call(GetUserResponse response) {
                return emitUserInfoAndFlatStages(response, listObservable);
            }
        }).observeOn(Schedulers.io()).concatMap(new Func1<List<CollegeTaskStage>, Observable<int[]>>() {
            @Override
            public Observable<int[]> call(List<CollegeTaskStage> collegeTaskStages) {
                // Publishes the current stage, then computes the active positions from the task id
                // and day taken from the user response.
                emitTask(collegeTaskStages);
                return getTaskActivePosition(currentTaskId, currentDayNum);
            }
        }).subscribe(new SimpleCommonCallBack<int[]>(compositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                // A PublishSubject that has received onError stays terminated, so its subscribers
                // get no user info from later fetches.
                userInfoSubject.onError(e);
            }

            @Override
            public void onCallNext(int[] resultIndexs) {
                // The task index is -1 when getTaskActivePosition found nothing, and it is still
                // emitted with kind 0.
                int activeIndex = resultIndexs[0];
                //需要触发第一响应
                final ActiveEvent v = new ActiveEvent(0, activeIndex);
                activeInfoSubject.onNext(v);
                int activeDayIndex = resultIndexs[1];
                // The day index is published only for stage 1 and replaces currentDayNum, which
                // can then be -1 when no day had status "2".
                if (getCurrentStageInt() == 1){
                    dayIndexSubject.onNext(activeDayIndex);
                    currentDayNum = activeDayIndex;
                }
            }
        });

        compositeSubscription.add(subscribe);
    }

    private Observable<List<CollegeTaskStage>> emitUserInfoAndFlatStages(GetUserResponse response, Observable<List<CollegeTaskStage>> taskStages) {
        // A refresh replaces the stage override with the server stage, while a plain fetch keeps
        // it.
        currentTaskStage = getTaskStageIntByName(response.task_stage);
        if (isRefresh) {
            userTaskStage = currentTaskStage;
        }

        currentTaskId = response.task_id;
        // Turns day_num into a zero-based index and writes it back, so day_num 3 becomes 2 and
        // subscribers see the same value as currentDayNum.
        currentDayNum = response.day_num - 1;
        response.day_num = currentDayNum;
        currentExChangeInt = response.exchange_gift_scholarship;

        userInfoSubject.onNext(response);
        return taskStages;
    }

    private void emitTask(List<CollegeTaskStage> collegeTaskStages) {

        // Publishes only the stage picked by getCurrentStageInt, so the override wins over the
        // server stage.
        int stageId = getCurrentStageInt();
        CollegeTaskStage stage = collegeTaskStages.get(stageId);
        tasksInfoSubject.onNext(stage);

    }

    public int getCurrentStageInt() {

        // The override comes first: with server stage 0 and override 1, the result is 1.
        return userTaskStage == -1 ? currentTaskStage : userTaskStage;
    }

    private int getCurrentDayNumInt() {
        return userDayNum == -1 ? currentDayNum : userDayNum;
    }

    public int[] updateCreditAndSchoolShip(final Integer credit, final Integer scholarship) {

        // Delegates to the user factory; only when the first returned value is positive does it
        // republish the user factory's user info with tips cleared, and the array is returned
        // unchanged.
        int[] update = userFactory.update(credit, scholarship);
        if (update[0] > 0) {

            GetUserResponse userInfo = userFactory.getUserInfo();
            userInfo.tips = null;
            userInfoSubject.onNext(userInfo);
        }
        return update;
    }

    /**
     * 是否该天里面最后一个任务
     * @param taskId taskID
     * @return true /false
     */
    public boolean isLastTaskInDay(int taskId){

        // Uses currentDayNum, not getCurrentDayNumInt; any exception while indexing, such as no
        // loaded list, a day out of range or an empty day, yields false.
        final int stage = getCurrentStageInt();
        try {
            List<CollegeTaskGroup> task_group = tasksFactory.getStageList().get(stage).task_group;
            List<CollegeTask> task_list = task_group.get(currentDayNum).task_list;
            int size = task_list.size();
            return task_list.get(size - 1).task_id == taskId;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    public boolean isLastDayTask(){
        // True when currentDayNum is the last group index of the current stage, such as day 3 with
        // 4 groups; any failure yields false.
        final int stage = getCurrentStageInt();
        try {
            List<CollegeTaskGroup> task_group = tasksFactory.getStageList().get(stage).task_group;
            int size =  task_group.size();
            return currentDayNum == size - 1;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }


    public Observable<List<CollegeTaskStage>> fetchTaskStages(int allowStage) {

        // take counts emitted lists, not stages; fetchTaskConfigs emits at most one list, so any
        // allowStage of 0 or more passes it whole, while -1 gives an empty Observable.
        return tasksFactory.fetchTaskConfigs().take(allowStage + 1);
    }

    public Observable<Boolean> fetchScholarShip() {

        // True when the user's scholarship reaches the exchange threshold, so 120 against 100
        // gives true.
        return userFactory.fetchUserInfo().map(new Func1<GetUserResponse, Boolean>() {
            @Override
            public Boolean call(GetUserResponse response) {
                return response.scholarship >= response.exchange_gift_scholarship;
            }
        });
    }

    public int getCurrentTaskId() {
        // Returns 0 until a user response has set a task id.
        return currentTaskId == null ? 0 : currentTaskId;
    }

    public int getCurrentExChangeInt() {
        return currentExChangeInt;
    }
}
