/*
 * Stores a nested stage → group → task hierarchy in five SQLite tables and reads it back.
 * insertAll flattens the tree into entity rows plus link rows in the two mapping tables. findAll
 * rebuilds the tree by querying stages, then the groups of each stage through the stage map, then
 * the tasks of each group through the group map. findAllMapData returns only the link structure as
 * two SparseArrays, while the single-row insert, delete and update methods edit entities and links
 * one at a time. All methods get their database from the one CollegeDbHelper made in the
 * constructor. CursorExtend does column lookup by name and null-safe closing, and CursorMapper
 * turns rows into response objects.
 */
package com.zalverio.store.ui.promoter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;
import android.util.SparseArray;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.CollegeTaskGroup;
import com.base.basesdk.data.response.colleage.CollegeTaskStage;
import com.zalverio.store.ui.promoter.db.CollegeContract.GroupMapTaskEntry;
import com.zalverio.store.ui.promoter.db.CollegeContract.StageMapGroupEntry;
import com.zalverio.store.ui.promoter.db.CollegeContract.TaskEntry;
import com.zalverio.store.ui.promoter.db.CollegeContract.TaskGroupEntry;
import com.zalverio.store.ui.promoter.db.CollegeContract.TaskStageEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * College 任务 DB 操作
 */
public class CollegeDao {
    public static final String TAG = "CollegeDao";
    /**
     * Created once per DAO instance, and every query and write obtains its database from it, so
     * two DAOs built from the same Context each hold their own helper.
     */
    private final CollegeDbHelper mDbHelper;

    public CollegeDao(Context context) {
        mDbHelper = new CollegeDbHelper(context);
    }

    /**
     * Returns the same helper the DAO methods use, so anything done through it acts on the same
     * database.
     */
    public CollegeDbHelper getDbHelper() {
        return mDbHelper;
    }

    /**
     * 容错 根据  stage_id 及 group_id 进行判断插入
     *
     * @param taskStages list
     */
    public void insertAll(ArrayList<CollegeTaskStage> taskStages) {

        // Writes the list outer to inner: the stage row, then for each group the group row and a
        // stage-group link, then for each task the task row and a group-task link. Group and task
        // rows use CONFLICT_REPLACE, so a conflicting row is overwritten. Link rows use
        // CONFLICT_IGNORE, so a conflicting link is kept as it was. Each stage's task_group and
        // each group's task_list are iterated directly and must be non-null.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        for (int i = 0; i < taskStages.size(); i++) {
            CollegeTaskStage taskStage = taskStages.get(i);
            // The stage's position in the list becomes its key, not taskStage.stage_id: a list of
            // three stages gives rows with _id 0, 1 and 2, and the stage map rows store the same
            // numbers as stage_id.
            int tempStageId = i;

            ContentValues stage = new ContentValues();
            stage.put(TaskStageEntry.COLUMN_NAME_STAGE_NAME, taskStage.task_stage);
            stage.put(TaskStageEntry.COLUMN_NAME_MODEL_RULES, taskStage.model_rules);
            stage.put(TaskStageEntry.COLUMN_NAME_CREDIT_NOTE, taskStage.credit_note);
            stage.put(TaskStageEntry.COLUMN_NAME_SCHOLARSHIP_NOTE, taskStage.scholarship_note);
            // the stage index is used as _id; values are bound, not concatenated
            String insertStageSql = "insert or replace into " + TaskStageEntry.TABLE_NAME +
                    " (" + BaseColumns._ID + "," +
                    TaskStageEntry.COLUMN_NAME_STAGE_NAME + "," +
                    TaskStageEntry.COLUMN_NAME_MODEL_RULES + "," +
                    TaskStageEntry.COLUMN_NAME_CREDIT_NOTE + "," +
                    TaskStageEntry.COLUMN_NAME_SCHOLARSHIP_NOTE +
                    " ) values " +
                    " (?,?,?,?,? )";

            // Because of insert or replace, re-running with a list of the same length overwrites
            // stages 0..n-1 in place; rows for higher indexes left by an earlier, longer list stay
            // untouched.
            db.execSQL(insertStageSql, new Object[]{
                    tempStageId,
                    taskStage.task_stage,
                    taskStage.model_rules,
                    taskStage.credit_note,
                    taskStage.scholarship_note});

            for (CollegeTaskGroup task_group : taskStage.task_group) {
                // The group's own id is the key in the group table and in both mapping tables, so
                // the same group_id listed under two stages produces two stage links that both
                // carry that id.
                int tempGroupId = task_group.group_id;

                ContentValues group = new ContentValues();
                group.put(TaskGroupEntry.COLUMN_NAME_GROUP_ID, tempGroupId);
                group.put(TaskGroupEntry.COLUMN_NAME_GROUP_NAME, task_group.group_name);
                group.put(TaskGroupEntry.COLUMN_NAME_GROUP_STATUS, task_group.group_status);
                db.insertWithOnConflict(TaskGroupEntry.TABLE_NAME, null, group, SQLiteDatabase.CONFLICT_REPLACE);
                Log.d("ZZX", "tempGroupId=" + tempGroupId);
                ContentValues mapgroup = new ContentValues();
                mapgroup.put(StageMapGroupEntry.COLUMN_NAME_GROUP_ID, tempGroupId);
                mapgroup.put(StageMapGroupEntry.COLUMN_NAME_STAGE_ID, tempStageId);
                // The returned row id, or -1 when the insert was ignored or failed, is only logged
                // and never acted on.
                long insert = db.insertWithOnConflict(StageMapGroupEntry.TABLE_NAME, null, mapgroup, SQLiteDatabase.CONFLICT_IGNORE);

                Log.d("insert", "insert mapValue=" + insert);

                for (CollegeTask task : task_group.task_list) {

                    int tempTaskId = task.task_id;

                    ContentValues childTask = new ContentValues();
                    childTask.put(TaskEntry.COLUMN_NAME_TASK_ID, tempTaskId);
                    childTask.put(TaskEntry.COLUMN_NAME_TASK_TITLE, task.task_title);
                    childTask.put(TaskEntry.COLUMN_NAME_TEMPLATE_ID, task.template_id);
                    childTask.put(TaskEntry.COLUMN_NAME_TASK_STATUS, task.task_status);
                    long conflict = db.insertWithOnConflict(TaskEntry.TABLE_NAME, null, childTask, SQLiteDatabase.CONFLICT_REPLACE);
                    Log.d("insert", "insert conflict=" + conflict);

                    ContentValues mapTask = new ContentValues();
                    mapTask.put(GroupMapTaskEntry.COLUMN_NAME_GROUP_ID, tempGroupId);
                    mapTask.put(GroupMapTaskEntry.COLUMN_NAME_TASK_ID, tempTaskId);
                    db.insertWithOnConflict(GroupMapTaskEntry.TABLE_NAME, null, mapTask, SQLiteDatabase.CONFLICT_IGNORE);
                }

            }
        }
    }

    /**
     * @return list
     */
    public ArrayList<CollegeTaskStage> findAll() {
        // Reads every stage row, then calls findTaskGroupsByStageIdNested for each stage, which in
        // turn queries the tasks of each group. A call therefore runs 1 + stages + groups queries,
        // for example 1 + 2 + 6 = 9 for two stages of three groups each. The method returns null
        // both when the stage table is empty and when an exception is logged, so the result alone
        // cannot tell the two apart.
        Cursor cursor = null;
        try {
            cursor = mDbHelper.getReadableDatabase().rawQuery("select * from " + TaskStageEntry.TABLE_NAME, null);
            if (cursor.getCount() <= 0) {
                return null;
            }

            ArrayList<CollegeTaskStage> collegeTasks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CollegeTaskStage taskStage = CursorMapper.parseTaskStage(cursor);
                // stage_id is read from the row's _id, which is the value written into the stage
                // map's stage_id column, so it selects the matching groups.
                int stage_id = taskStage.stage_id;
                final List<CollegeTaskGroup> taskGroups = findTaskGroupsByStageIdNested(stage_id);
                // A stage with no map rows gets null here, not an empty list.
                taskStage.task_group = taskGroups;
                collegeTasks.add(taskStage);
            }
            return collegeTasks;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            CursorExtend.close(cursor);
        }
        return null;
    }


    /**
     * @return list
     */
    public ArrayList<CollegeTaskStage> findAllTaskStage() {
        // Runs the same stage query as findAll without loading groups, so task_group is never
        // assigned here. Returns null on an empty table or after a logged exception.
        Cursor cursor = null;
        try {
            cursor = mDbHelper.getReadableDatabase().rawQuery("select * from " + TaskStageEntry.TABLE_NAME, null);
            if (cursor.getCount() <= 0) {
                return null;
            }

            ArrayList<CollegeTaskStage> collegeTasks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CollegeTaskStage taskStage = CursorMapper.parseTaskStage(cursor);
                collegeTasks.add(taskStage);
            }
            return collegeTasks;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            CursorExtend.close(cursor);
        }
        return null;
    }


    /**
     * Joins the stage map to the group table for one stage id and, for each row, loads that
     * group's tasks with findTaskByGroupId. The left join keeps a link row even when no group row
     * matches, in which case the name and status columns are null. Returns null when the stage has
     * no link rows or after an exception, which is printed rather than logged under TAG.
     */
    private List<CollegeTaskGroup> findTaskGroupsByStageIdNested(int stage_id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            cursor = db.rawQuery("select DISTINCT * from " +
                            StageMapGroupEntry.TABLE_NAME + " left join " +
                            TaskGroupEntry.TABLE_NAME + " on " +
                            StageMapGroupEntry.TABLE_NAME + "." + StageMapGroupEntry.COLUMN_NAME_GROUP_ID + " =" +
                            TaskGroupEntry.TABLE_NAME + "." + TaskGroupEntry.COLUMN_NAME_GROUP_ID +
                            " where " + StageMapGroupEntry.TABLE_NAME + "." + StageMapGroupEntry.COLUMN_NAME_STAGE_ID +
                            " =?",
                    new String[]{"" + stage_id});
            if (cursor.getCount() <= 0) {
                return null;
            }

            ArrayList<CollegeTaskGroup> collegeTaskGroups = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int group_id = CursorExtend.getInt(cursor, TaskGroupEntry.COLUMN_NAME_GROUP_ID);

                Log.d("ZZX", "group_id=" + group_id + ", stage_id=" + stage_id);

                final CollegeTaskGroup collegeTaskGroup = CursorMapper.parseTaskGroup(cursor);

                // Each group row triggers another query, and its null result for a group without
                // tasks is stored as task_list unchanged.
                List<CollegeTask> collegeTasks = findTaskByGroupId(group_id);

                collegeTaskGroup.task_list = collegeTasks;

                collegeTaskGroups.add(collegeTaskGroup);
            }
            return collegeTaskGroups;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorExtend.close(cursor);
        }
        return null;
    }


    /**
     * Uses the same join and row handling as findTaskGroupsByStageIdNested but never loads tasks,
     * so task_list is not assigned on the returned groups.
     */
    public List<CollegeTaskGroup> findTaskGroupsByStageId(int stage_id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            cursor = db.rawQuery("select DISTINCT * from " +
                            StageMapGroupEntry.TABLE_NAME + " left join " +
                            TaskGroupEntry.TABLE_NAME + " on " +
                            StageMapGroupEntry.TABLE_NAME + "." + StageMapGroupEntry.COLUMN_NAME_GROUP_ID + " =" +
                            TaskGroupEntry.TABLE_NAME + "." + TaskGroupEntry.COLUMN_NAME_GROUP_ID +
                            " where " + StageMapGroupEntry.TABLE_NAME + "." + StageMapGroupEntry.COLUMN_NAME_STAGE_ID +
                            " =?",
                    new String[]{"" + stage_id});
            if (cursor.getCount() <= 0) {
                return null;
            }

            ArrayList<CollegeTaskGroup> collegeTaskGroups = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int group_id = CursorExtend.getInt(cursor, TaskGroupEntry.COLUMN_NAME_GROUP_ID);

                Log.d("ZZX", "group_id=" + group_id + ", stage_id=" + stage_id);

                final CollegeTaskGroup collegeTaskGroup = CursorMapper.parseTaskGroup(cursor);
                collegeTaskGroups.add(collegeTaskGroup);
            }
            return collegeTaskGroups;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorExtend.close(cursor);
        }
        return null;
    }

    /**
     * Joins the group map to the task table for one group id, giving one row per link. A link
     * whose task row is missing still yields a CollegeTask, with a null title. Returns null when
     * the group has no links or after an exception.
     */
    public List<CollegeTask> findTaskByGroupId(int group_id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from " + GroupMapTaskEntry.TABLE_NAME + " left join " +
                            TaskEntry.TABLE_NAME + " on " +
                            GroupMapTaskEntry.TABLE_NAME + "." + GroupMapTaskEntry.COLUMN_NAME_TASK_ID + " =" +
                            TaskEntry.TABLE_NAME + "." + TaskEntry.COLUMN_NAME_TASK_ID +
                            " where " + GroupMapTaskEntry.TABLE_NAME + "." + GroupMapTaskEntry.COLUMN_NAME_GROUP_ID +
                            " =?",
                    new String[]{"" + group_id});
            if (cursor.getCount() <= 0) {
                return null;
            }

            ArrayList<CollegeTask> collegeTasks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int tempgroup_id = CursorExtend.getInt(cursor, GroupMapTaskEntry.COLUMN_NAME_TASK_ID);

                Log.d("ZZX", "task_id=" + tempgroup_id + ", group_id=" + group_id);
                final CollegeTask task = CursorMapper.parseTask(cursor);
                collegeTasks.add(task);
            }
            return collegeTasks;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorExtend.close(cursor);
        }
        return null;
    }

    /**
     * Sets only the status column of every task row whose task_id matches. The affected-row count
     * is discarded, so an unknown id changes nothing and reports nothing.
     */
    public void updateTaskStatus(int task_id, int status) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put(TaskEntry.COLUMN_NAME_TASK_STATUS, status);
        final String whereCase = TaskEntry.COLUMN_NAME_TASK_ID + "=?";
        db.update(TaskEntry.TABLE_NAME, value, whereCase, new String[]{"" + task_id});
    }

    /**
     * Group counterpart of updateTaskStatus: it matches on group_id and likewise ignores the
     * returned row count.
     */
    public void updateTaskGroupStatus(int group_id, int status) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put(TaskGroupEntry.COLUMN_NAME_GROUP_STATUS, status);
        final String whereCase = TaskGroupEntry.COLUMN_NAME_GROUP_ID + "=?";
        db.update(TaskGroupEntry.TABLE_NAME, value, whereCase, new String[]{"" + group_id});
    }

    /**
     * Returns the link structure as two SparseArrays: index 0 maps stage_id to its group ids, and
     * index 1 maps group_id to its task ids. The query left-joins every group-task link to its
     * stage link and orders by stage, then group, so the rows of one stage, and within it of one
     * group, arrive consecutively. The loop depends on that order to collect runs. Returns null
     * for an empty group map. Exceptions are not caught and reach the caller, though the cursor is
     * still closed.
     */
    public SparseArray[] findAllMapData() {
        SparseArray[] sparseArrays = null;
        Cursor cursor = null;
        try {
            cursor = mDbHelper.getReadableDatabase().rawQuery("select * from " + GroupMapTaskEntry.TABLE_NAME +
                    " left join " + StageMapGroupEntry.TABLE_NAME + " on " +
                    GroupMapTaskEntry.TABLE_NAME + "." + GroupMapTaskEntry.COLUMN_NAME_GROUP_ID +
                    "=" + StageMapGroupEntry.TABLE_NAME + "." + StageMapGroupEntry.COLUMN_NAME_GROUP_ID +
                    " order by " + StageMapGroupEntry.TABLE_NAME + "." + StageMapGroupEntry.COLUMN_NAME_STAGE_ID +
                    ", " + StageMapGroupEntry.TABLE_NAME + "." + StageMapGroupEntry.COLUMN_NAME_GROUP_ID, null);
            if (cursor.getCount() <= 0) {
                return sparseArrays;
            }

            // -1 means no key yet; putIntoSpareArray skips that key, so the first row does not
            // store empty lists.
            int tempGroupId = -1;
            int tempStageId = -1;

            SparseArray<ArrayList<Integer>> stageMapGroup = new SparseArray<>(3);
            SparseArray<ArrayList<Integer>> groupMapTask = new SparseArray<>();

            // Accumulators for the current run: group ids of the current stage and task ids of the
            // current group. They are reused across runs because putIntoSpareArray copies and then
            // clears them.
            ArrayList<Integer> tempGroups = new ArrayList<>();
            ArrayList<Integer> tempTaskId = new ArrayList<>();
            Log.d("ZZX", "================================================================================");

            while (cursor.moveToNext()) {

                int group_id = CursorExtend.getInt(cursor, StageMapGroupEntry.COLUMN_NAME_GROUP_ID);
                int task_id = CursorExtend.getInt(cursor, GroupMapTaskEntry.COLUMN_NAME_TASK_ID);
                int stage_id = CursorExtend.getInt(cursor, StageMapGroupEntry.COLUMN_NAME_STAGE_ID);

                // The stage check runs before the group check so the first group of a new stage
                // lands in the freshly cleared tempGroups. Trace rows (stage, group, task)
                // (0,5,1), (0,5,2), (0,6,3), (1,7,4): row 3 stores group 5 → [1,2]; row 4 stores
                // stage 0 → [5,6] and group 6 → [3]; after the loop, stage 1 → [7] and group 7 →
                // [4].
                if (tempStageId != stage_id) {
                    putIntoSpareArray(tempStageId, stageMapGroup, tempGroups);
                    tempStageId = stage_id;
                    Log.d("ZZX", "stage_id=" + stage_id);
                }

                // A group change stores the previous group's tasks and records the new group under
                // the current stage. The comparison is only with the previous row, so when the
                // next stage begins with the same group id that ended the last one, the id is not
                // added again and its tasks keep accumulating in one list.
                if (tempGroupId != group_id) {
                    putIntoSpareArray(tempGroupId, groupMapTask, tempTaskId);
                    tempGroupId = group_id;
                    tempGroups.add(tempGroupId);
                    Log.d("ZZX", "\tgroup_id=" + group_id);
                }
                Log.d("ZZX", "\t\t task_id=" + task_id);
                tempTaskId.add(task_id);
            }

            // The last run never meets a key change inside the loop, so it is stored here; without
            // these two calls the final stage and group would be absent from the result.
            putIntoSpareArray(tempStageId, stageMapGroup, tempGroups);
            putIntoSpareArray(tempGroupId, groupMapTask, tempTaskId);

            sparseArrays = new SparseArray[]{stageMapGroup, groupMapTask};

            return sparseArrays;
        } finally {
            CursorExtend.close(cursor);
        }
    }


    /**
     * 将 currents 数据 放入到目标 sparespace 中
     */
    private void putIntoSpareArray(
            int currentkey,
            SparseArray<ArrayList<Integer>> targetSpareArray,
            ArrayList<Integer> currents) {
        // Stores a copy of the accumulator under the key and then empties the original, so the
        // caller can keep filling the same list for the next run. Storing currents itself would
        // leave every entry pointing to one list that is later cleared. A key of -1 counts as
        // unset: nothing is stored and the accumulator is not cleared.
        if (currentkey != -1) {
            ArrayList<Integer> value = new ArrayList<>(currents);
            currents.clear();
            targetSpareArray.put(currentkey, value);
        }
    }


    /**
     * Removes the link between one stage and one group; the group row and its task links stay in
     * place. The bound arguments follow the where clause: stage first, then group.
     */
    public void deleteStageMap(int stageIndex, int group_id) {
        Log.d("zzx", "deleteStageMap  stageIndex=" + stageIndex + " , group_id=" + group_id);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        final String whereClause = StageMapGroupEntry.COLUMN_NAME_STAGE_ID + "=? AND " +
                StageMapGroupEntry.COLUMN_NAME_GROUP_ID + "=?";
        db.delete(StageMapGroupEntry.TABLE_NAME, whereClause, new String[]{"" + stageIndex, "" + group_id});
    }


    /**
     * Removes one group-task link and leaves the task row. The where clause lists task_id before
     * group_id, and the argument array follows that same order.
     */
    public void deleteGroupMap(int group_id, int task_id) {
        Log.d("zzx", "deleteGroupMap  group_id=" + group_id + " , task_id=" + task_id);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        final String whereClause = GroupMapTaskEntry.COLUMN_NAME_TASK_ID + "=? AND " +
                GroupMapTaskEntry.COLUMN_NAME_GROUP_ID + "=?";
        db.delete(GroupMapTaskEntry.TABLE_NAME, whereClause, new String[]{"" + task_id, "" + group_id});
    }


    /**
     * Adds one stage-group link; with CONFLICT_IGNORE, a constraint conflict is dropped silently
     * instead of throwing or replacing the existing link.
     */
    public void insertStageMap(int stageIndex, Integer group_id) {
        Log.d("zzx", "insertStageMap  stageIndex=" + stageIndex + " , group_id=" + group_id);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(StageMapGroupEntry.COLUMN_NAME_STAGE_ID, stageIndex);
        values.put(StageMapGroupEntry.COLUMN_NAME_GROUP_ID, group_id);
        db.insertWithOnConflict(StageMapGroupEntry.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }


    /**
     * Group-task counterpart of insertStageMap, with the same ignore-on-conflict behaviour.
     */
    public void inserGroupMap(int group_id, Integer task_id) {
        Log.d("zzx", "inserGroupMap  group_id=" + group_id + " , task_id=" + task_id);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(GroupMapTaskEntry.COLUMN_NAME_TASK_ID, task_id);
        values.put(GroupMapTaskEntry.COLUMN_NAME_GROUP_ID, group_id);
        db.insertWithOnConflict(GroupMapTaskEntry.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Unlike insertAll, uses the object's own stage_id as _id, so it agrees with existing stage
     * map rows only when stage_id was obtained the same way, for example read back through
     * findAll. Replaces a conflicting row and leaves groups, tasks and links untouched.
     */
    public void insertTaskStage(CollegeTaskStage taskStage) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(BaseColumns._ID, taskStage.stage_id);
        values.put(TaskStageEntry.COLUMN_NAME_STAGE_NAME, taskStage.task_stage);
        values.put(TaskStageEntry.COLUMN_NAME_MODEL_RULES, taskStage.model_rules);
        values.put(TaskStageEntry.COLUMN_NAME_CREDIT_NOTE, taskStage.credit_note);
        values.put(TaskStageEntry.COLUMN_NAME_SCHOLARSHIP_NOTE, taskStage.scholarship_note);
        db.insertWithOnConflict(TaskStageEntry.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        Log.d("zzx", "insertTaskStage  stage_id=" + taskStage.stage_id);
    }


    /**
     * Writes one group row with replace-on-conflict; any link to a stage must be added separately
     * through insertStageMap.
     */
    public void insertTaskGroup(CollegeTaskGroup task_group) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues group = new ContentValues();
        int group_id = task_group.group_id;
        group.put(TaskGroupEntry.COLUMN_NAME_GROUP_ID, group_id);
        group.put(TaskGroupEntry.COLUMN_NAME_GROUP_NAME, task_group.group_name);
        group.put(TaskGroupEntry.COLUMN_NAME_GROUP_STATUS, task_group.group_status);
        db.insertWithOnConflict(TaskGroupEntry.TABLE_NAME, null, group, SQLiteDatabase.CONFLICT_REPLACE);
        Log.d("zzx", "insertTaskGroup  group_id=" + group_id);
    }

    /**
     * Writes one task row with replace-on-conflict. It shows up in findTaskByGroupId and findAll
     * only once inserGroupMap has added a group link to it.
     */
    public void insertTask(CollegeTask collegeTask) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues childTask = new ContentValues();
        int task_id = collegeTask.task_id;
        childTask.put(TaskEntry.COLUMN_NAME_TASK_ID, task_id);
        childTask.put(TaskEntry.COLUMN_NAME_TASK_TITLE, collegeTask.task_title);
        childTask.put(TaskEntry.COLUMN_NAME_TEMPLATE_ID, collegeTask.template_id);
        childTask.put(TaskEntry.COLUMN_NAME_TASK_STATUS, collegeTask.task_status);
        db.insertWithOnConflict(TaskEntry.TABLE_NAME, null, childTask, SQLiteDatabase.CONFLICT_REPLACE);
        Log.d("zzx", "insertTask  task_id=" + task_id);
    }

    /**
     * Cursor helpers that look a column up by name on every call, so they work on joined rows
     * regardless of column position.
     */
    static class CursorExtend {
        static String getString(Cursor cursor, String columnName) {
            return cursor.getString(cursor.getColumnIndex(columnName));
        }

        static int getInt(Cursor cursor, String columnName) {
            return cursor.getInt(cursor.getColumnIndex(columnName));
        }

        static void close(SQLiteDatabase db) {
            if (db != null) {
                db.close();
            }
        }

        /**
         * Null-safe close for the finally blocks, where the cursor is still null if opening the
         * database or running the query threw before assignment.
         */
        static void close(Cursor cursor) {
            if (cursor != null) {
                cursor.close();
            }
        }


    }


    /**
     * Converts the current cursor row into a response object by reading columns by name, and never
     * moves the cursor, so the caller's moveToNext loop controls iteration.
     */
    static class CursorMapper {

        public static CollegeTaskStage parseTaskStage(Cursor cursor) {
            final CollegeTaskStage taskStage = new CollegeTaskStage();
            taskStage.stage_id = CursorExtend.getInt(cursor, BaseColumns._ID);
            taskStage.task_stage = CursorExtend.getString(cursor, TaskStageEntry.COLUMN_NAME_STAGE_NAME);
            taskStage.model_rules = CursorExtend.getString(cursor, TaskStageEntry.COLUMN_NAME_MODEL_RULES);
            taskStage.credit_note = CursorExtend.getString(cursor, TaskStageEntry.COLUMN_NAME_CREDIT_NOTE);
            taskStage.scholarship_note = CursorExtend.getString(cursor, TaskStageEntry.COLUMN_NAME_SCHOLARSHIP_NOTE);

            return taskStage;
        }


        /**
         * Reads only the group's own columns; task_list is left for the caller to fill when tasks
         * are needed.
         */
        public static CollegeTaskGroup parseTaskGroup(Cursor cursor) {
            final CollegeTaskGroup group = new CollegeTaskGroup();
            group.group_id = CursorExtend.getInt(cursor, TaskGroupEntry.COLUMN_NAME_GROUP_ID);
            group.group_name = CursorExtend.getString(cursor, TaskGroupEntry.COLUMN_NAME_GROUP_NAME);
            group.group_status = CursorExtend.getString(cursor, TaskGroupEntry.COLUMN_NAME_GROUP_STATUS);
            return group;
        }


        /**
         * Used on group-map and task join rows; only the four task columns are read, and the
         * link's own columns are ignored.
         */
        public static CollegeTask parseTask(Cursor cursor) {
            final CollegeTask task = new CollegeTask();
            task.task_title = CursorExtend.getString(cursor, TaskEntry.COLUMN_NAME_TASK_TITLE);
            task.task_id = CursorExtend.getInt(cursor, TaskEntry.COLUMN_NAME_TASK_ID);
            task.task_status = CursorExtend.getInt(cursor, TaskEntry.COLUMN_NAME_TASK_STATUS);
            task.template_id = CursorExtend.getInt(cursor, TaskEntry.COLUMN_NAME_TEMPLATE_ID);
            return task;
        }
    }

}
