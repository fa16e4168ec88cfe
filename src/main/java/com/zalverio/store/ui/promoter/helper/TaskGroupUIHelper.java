/*
 * Keeps one shared set of task-group lists for stages 0, 1 and 2 and the RecyclerView adapters
 * built on them, and swaps the matching adapter onto one InnerRecycleView when the stage changes.
 * The adapters are dropped and rebuilt whenever the view's Context differs from the last one seen,
 * but the group lists are kept. initAdapter must run for a stage before fillUiAdapter fills that
 * stage, because fillUiAdapter notifies that stage's adapter without a null check. getIndex,
 * getCount and findNextTask read the lists: stages 0 and 2 index whole groups by their first task,
 * and other stages index tasks inside one day group. adapterClickByTaskId looks for a task in
 * stage 2, then 1, then 0, and asks the adapter that has it to jump there.
 */
package com.zalverio.store.ui.promoter.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.CollegeTaskGroup;
import com.base.basesdk.data.response.colleage.CollegeTaskStage;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.promoter.rv.DayRecyclerAdapter;
import com.zalverio.store.ui.promoter.rv.NoP0SnapHelper;
import com.zalverio.store.ui.promoter.rv.TaskRecyclerAdapter;
import com.zalverio.store.utils.AssetsUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.InnerRecycleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TaskGroupUIHelper {
    /**
     * Created only when the view has no fling listener, then reused for every stage.
     * onActivePosition and initAdapter depend on it already being set.
     */
    private NoP0SnapHelper snapHelper;
    private TaskRecyclerAdapter signRecyclerAdapter;
    private TaskRecyclerAdapter taskRecyclerAdapter;
    private DayRecyclerAdapter dayRecyclerAdapter;
    /**
     * Lazily created process-wide instance, built under a class lock in getInstance.
     */
    private static TaskGroupUIHelper helper;
    private Typeface mCustomTypeFace;
    /**
     * Set only by fillUiAdapter from the payload's stage_id, and 0 until then. Any value other
     * than 0 or 2 sends the lookups to the day-group branch.
     */
    private int currentStage;
    /**
     * These lists are cleared and refilled in place, never replaced, so the list objects handed to
     * adapter constructors stay the same objects.
     */
    private ArrayList<CollegeTaskGroup> mRecuitTaskGroups = new ArrayList<>();
    private ArrayList<CollegeTaskGroup> mDayTaskGroups = new ArrayList<>();
    private ArrayList<CollegeTaskGroup> mSignTaskGroups = new ArrayList<>();

    /**
     * Handed to the day adapter only when initAdapter builds stage 1; setDayPosition alone does
     * not update an existing adapter.
     */
    private int dayPosition;
    /**
     * Identity of the Context the current adapters were built with. It is held weakly, so if the
     * Context is collected, get() returns null and the next check resets the adapters.
     */
    private WeakReference<Context> adapterContext;

    private TaskGroupUIHelper() {
    }

    /**
     * Compares by identity. On the first call or with a different Context, all three adapters are
     * nulled so later calls rebuild them with the new Context.
     */
    private void resetAdaptersIfContextChanged(Context context) {
        if (adapterContext == null || adapterContext.get() != context) {
            taskRecyclerAdapter = null;
            signRecyclerAdapter = null;
            dayRecyclerAdapter = null;
            adapterContext = new WeakReference<>(context);
        }
    }

    /**
     * Double-checked creation, so concurrent first calls build one instance.
     */
    public static TaskGroupUIHelper getInstance() {
        if (helper == null) {
            synchronized (TaskGroupUIHelper.class) {
                if (helper == null) {
                    helper = new TaskGroupUIHelper();
                }
            }
        }
        return helper;
    }

    /**
     * 根据taskId获取下一个Task
     *
     * @param task_id
     */
    public CollegeTask findNextTaskByTaskId(int task_id) {
        // Passing -1 as dayPosition means that for any stage except 0 and 2, getIndex returns -1
        // and the result is null.
        int index = getIndex(task_id, -1);
        return findNextTask(index, -1);
    }

    /**
     * 跟同index获取下一个Task
     */
    public CollegeTask findNextTask(int index, int dayPosition) {
        if (index == -1)
            return null;

        // For stages 0 and 2 the index is a group index. For example, with 3 groups, index 1 gives
        // target 2, the first task of the last group, and index 2 gives target 3, which is out of
        // range, so the result is null.
        int targetIndex = index + 1;
        if (currentStage == 0) {
            return returnNextCollege(index, targetIndex, mRecuitTaskGroups);
        } else if (currentStage == 2) {
            return returnNextCollege(index, targetIndex, mSignTaskGroups);
        } else {
            if (dayPosition == -1)
                return null;

            // Day stage: the next task is the following entry in the same day's task list.
            // dayPosition must be a valid index into mDayTaskGroups here.
            List<CollegeTask> task_list = mDayTaskGroups.get(dayPosition).task_list;
            return task_list.size() > targetIndex ? task_list.get(targetIndex) : null;
        }
    }

    /**
     * 获取下一个任务组的第一个Task，没有则返回null
     *
     * @param index
     * @param targetIndex
     * @param groups
     */
    private CollegeTask returnNextCollege(int index, int targetIndex, ArrayList<CollegeTaskGroup> groups) {
        int size = groups.size();
        // Each group in the list must have at least one task, since element 0 of the next group's
        // task_list is read.
        return size > targetIndex ? groups.get(targetIndex).task_list.get(0) : null;
    }


    /**
     * 获取对应dayPosition+顶层stage的列表count
     *
     * @param dayPosition
     */
    public int getCount(int dayPosition) {
        // -1 means no day is selected and gives 0 for every stage, including stages 0 and 2.
        if (dayPosition == -1)
            return 0;
        return getCount(dayPosition, currentStage);
    }

    /**
     * 获取对应taskId+dayPosition+顶层stage的列表index
     *
     * @param taskId
     * @param dayPosition
     */
    public int getIndex(int taskId, int dayPosition) {
        return getIndex(taskId, dayPosition, currentStage);
    }

    public int getCurrentStage() {
        return currentStage;
    }

    /**
     * 填充数据
     *
     * @param collegeTaskStage
     * @param mRv
     */
    public void fillUiAdapter(CollegeTaskStage collegeTaskStage, InnerRecycleView mRv) {
        if (collegeTaskStage == null)
            return;
        // Stored even when no case below matches; in that case no list is filled.
        currentStage = collegeTaskStage.stage_id;
        switch (currentStage) {
            case 0:
                mRecuitTaskGroups.clear();
                mRecuitTaskGroups.addAll(collegeTaskStage.task_group);
                // Requires taskRecyclerAdapter to have been built by initAdapter(0, …) first.
                taskRecyclerAdapter.notifyDataSetChanged();
                break;
            case 1:
                mDayTaskGroups.clear();
                mDayTaskGroups.addAll(collegeTaskStage.task_group);
                // Requires initAdapter(1, …) to have built dayRecyclerAdapter first.
                dayRecyclerAdapter.notifyDataSetChanged();

                break;
            case 2:
                mSignTaskGroups.clear();
                mSignTaskGroups.addAll(collegeTaskStage.task_group);
                // Requires initAdapter(2, …) to have built signRecyclerAdapter first.
                signRecyclerAdapter.notifyDataSetChanged();

                break;

        }
    }

    /**
     * 已经滑动到某个位置
     *
     * @param activeIndex
     * @param mRv
     */
    public void onActivePosition(int activeIndex, InnerRecycleView mRv) {
        // Refreshes whichever adapter is currently attached, not a stage-specific one.
        mRv.getAdapter().notifyDataSetChanged();

        if (currentStage >= 0) {
            snapHelper.setTargetIndex(activeIndex);
            snapHelper.waitToScroll(true);

            // activeIndex -1 means no active item: the snap target stays -1, but the list still
            // scrolls to position 0.
            final int moveIndex = activeIndex == -1 ? 0 : activeIndex;

            // The scroll runs 500 ms later, after the snap helper has been told to wait and has
            // its target set.
            mRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRv != null)
                        smoothScrollToPosition(moveIndex, mRv);
                }
            }, 500);
        }
    }

    private void smoothScrollToPosition(int targetPosition, InnerRecycleView mRv) {
        mRv.smoothScrollToPosition(targetPosition);
    }

    /**
     * 初始化数据
     *
     * @param type
     * @param mRv
     */
    public void initAdapter(int type, InnerRecycleView mRv, View mUnderDotedLine) {
        // Must run first so that a new Context gets fresh adapters below instead of ones built for
        // an older Context.
        resetAdaptersIfContextChanged(mRv.getContext());

        // The typeface is loaded once and then shared by every adapter created afterwards.
        if (mCustomTypeFace == null)
            mCustomTypeFace = AssetsUtils.getTypeFace("fonts/ARLRDBD.TTF");

        // This keeps a second snap helper off the same view. If the view already has a fling
        // listener, the existing snapHelper field is used as it is.
        if (mRv.getOnFlingListener() == null) {
            snapHelper = new NoP0SnapHelper();
            snapHelper.attachToRecyclerView(mRv);
        }

        // The cast requires mRv to sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRv.getLayoutParams();
        switch (type) {
            case 0:
                mUnderDotedLine.setVisibility(View.VISIBLE);
                // Stages 0 and 2 show the dotted line with a 60 dp top margin; stage 1 hides it
                // and uses 63 dp.
                layoutParams.topMargin = DimenUtils.dp2px(60);
                mRv.setLayoutParams(layoutParams);
                if (taskRecyclerAdapter == null) {
                    // Built on the first call or after a Context reset; otherwise the existing
                    // adapter is only refreshed.
                    taskRecyclerAdapter = new TaskRecyclerAdapter(mRv.getContext(), mRecuitTaskGroups, mCustomTypeFace);
                    // setTaskStage tells the shared TaskRecyclerAdapter class which stage it
                    // serves, 0 here and 2 for the signing adapter.
                    taskRecyclerAdapter.setTaskStage(0);
                } else
                    taskRecyclerAdapter.notifyDataSetChanged();
                snapHelper.setAnimationType(0);
                // Clears any target left from a previous stage before the new adapter is attached.
                snapHelper.setTargetIndex(-1);
                mRv.setAdapter(taskRecyclerAdapter);

                break;
            case 1:
                mUnderDotedLine.setVisibility(View.GONE);
                layoutParams.topMargin = DimenUtils.dp2px(63);
                mRv.setLayoutParams(layoutParams);
                if (dayRecyclerAdapter == null) {
                    dayRecyclerAdapter = new DayRecyclerAdapter(mRv.getContext(), mDayTaskGroups, mCustomTypeFace);
                } else
                    dayRecyclerAdapter.notifyDataSetChanged();
                if (dayRecyclerAdapter != null)
                    dayRecyclerAdapter.setDayPosition(dayPosition);
                int centerOffset = -DimenUtils.dp2px(0);
                snapHelper.setCenterOffset(centerOffset);
                snapHelper.setAnimationType(1);
                snapHelper.setTargetIndex(-1);

                mRv.setAdapter(dayRecyclerAdapter);

                break;
            case 2:
                mUnderDotedLine.setVisibility(View.VISIBLE);
                layoutParams.topMargin = DimenUtils.dp2px(60);
                mRv.setLayoutParams(layoutParams);
                if (signRecyclerAdapter == null) {
                    signRecyclerAdapter = new TaskRecyclerAdapter(mRv.getContext(), mSignTaskGroups, mCustomTypeFace);
                    signRecyclerAdapter.setTaskStage(2);
                } else
                    signRecyclerAdapter.notifyDataSetChanged();
                snapHelper.setAnimationType(0);
                snapHelper.setTargetIndex(-1);
                mRv.setAdapter(signRecyclerAdapter);

                break;
        }
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }

    /**
     * 做跳转
     *
     * @param mRv
     */
    public void adapterClick(InnerRecycleView mRv, int dayNumber, CollegeTaskStage collegeTaskStage, int targetTaskId) {
        resetAdaptersIfContextChanged(mRv.getContext());
        // Loads day groups from the given stage only when none are held yet, so lists already
        // filled are not replaced.
        if (mDayTaskGroups.isEmpty()) {
            mDayTaskGroups.clear();
            mDayTaskGroups.addAll(collegeTaskStage.task_group);
        }

        // The adapter is created without being attached to mRv. It takes whatever mCustomTypeFace
        // holds at that moment.
        if (dayRecyclerAdapter == null) {
            dayRecyclerAdapter = new DayRecyclerAdapter(mRv.getContext(), mDayTaskGroups, mCustomTypeFace);
        }

        dayRecyclerAdapter.performClickOnItem(dayNumber, targetTaskId);
    }

    /**
     * dayAdapter内部的已日已激活
     *
     * @param dayNum
     */
    public void onActiveDayChange(Integer dayNum) {
        // Requires dayRecyclerAdapter to exist and dayNum to be non-null, since dayNum is unboxed.
        dayRecyclerAdapter.notifyItemChanged(dayNum);
    }

    /**
     * 外部点击某个topTask跳转
     *
     * @param mRv
     * @param allowTaskStage 已解锁的最高stage
     * @param task_id
     */
    public void adapterClickByTaskId(InnerRecycleView mRv, int allowTaskStage, int task_id, List<CollegeTaskStage> collegeTaskStages) {
        resetAdaptersIfContextChanged(mRv.getContext());
        // Stage 2 is searched only when allowTaskStage is above 1 and the sign adapter already
        // exists, because it is never created here. For example, with allowTaskStage 1 and a
        // recruit task, stage 2 is skipped, the day adapter returns false, and the recruit adapter
        // finds it.
        boolean success = false;
        if (allowTaskStage > 1 && signRecyclerAdapter != null)
            success = signRecyclerAdapter.hasTaskIdAndJump(task_id);
        if (!success && (allowTaskStage > 0)) {
            // The stage list is indexed by stage number, so it needs at least two entries here and
            // one below.
            CollegeTaskStage collegeTaskStage = collegeTaskStages.get(1);
            if (mDayTaskGroups.isEmpty()) {
                mDayTaskGroups.clear();
                mDayTaskGroups.addAll(collegeTaskStage.task_group);
            }
            if (dayRecyclerAdapter != null)
                success = dayRecyclerAdapter.hasTaskIdAndJump(task_id);
            else {
                dayRecyclerAdapter = new DayRecyclerAdapter(mRv.getContext(), mDayTaskGroups, mCustomTypeFace);
                success = dayRecyclerAdapter.hasTaskIdAndJump(task_id);
            }
        }
        if (!success) {
            CollegeTaskStage collegeTaskStage = collegeTaskStages.get(0);
            if (mRecuitTaskGroups.isEmpty()) {
                mRecuitTaskGroups.clear();
                mRecuitTaskGroups.addAll(collegeTaskStage.task_group);
            }
            if (taskRecyclerAdapter != null) {
                success = taskRecyclerAdapter.hasTaskIdAndJump(task_id);
            } else {
                taskRecyclerAdapter = new TaskRecyclerAdapter(mRv.getContext(), mRecuitTaskGroups, mCustomTypeFace);
                taskRecyclerAdapter.setTaskStage(0);
                success = taskRecyclerAdapter.hasTaskIdAndJump(task_id);
            }
        }
        // Reached when no searched adapter reported the task.
        if (!success)
            ToastUtils.showShort("该任务不存在！");
    }

    public int getIndex(int taskId, int dayPosition, int stage) {
        // A stage of -1 means the current stage.
        if (stage == -1) {
            stage = currentStage;
        }
        if (stage == 0) {
            for (int i = 0; i < mRecuitTaskGroups.size(); i++) {
                CollegeTaskGroup taskGroup = mRecuitTaskGroups.get(i);
                if (taskGroup.task_list.get(0).task_id == taskId) {
                    return i;
                }
            }
            return -1;
        } else if (stage == 2) {
            for (int i = 0; i < mSignTaskGroups.size(); i++) {
                CollegeTaskGroup taskGroup = mSignTaskGroups.get(i);
                if (taskGroup.task_list.get(0).task_id == taskId) {
                    return i;
                }
            }
            return -1;
        } else {
            // Upper and -1 bounds are checked; any index found is a position within that day's
            // task list, not a group index.
            if (dayPosition >= mDayTaskGroups.size() || dayPosition == -1) {
                return -1;
            }
            List<CollegeTask> task_list = mDayTaskGroups.get(dayPosition).task_list;
            for (int i = 0; i < task_list.size(); i++) {
                CollegeTask collegeTask = task_list.get(i);
                if (collegeTask.task_id == taskId) {
                    return i;
                }
            }
            return -1;
        }
    }

    public int getCount(int dayPosition, int stage) {
        int count;
        if (stage == 2) {
            count = mSignTaskGroups.size();
        } else if (stage == 0) {
            count = mRecuitTaskGroups.size();
        } else {
            // Only the upper bound is checked, so dayPosition must not be negative here.
            if (dayPosition >= mDayTaskGroups.size()) {
                return 0;
            } else {
                count = mDayTaskGroups.get(dayPosition).task_list.size();
            }
        }
        return count;
    }
}
