/*
 * Persists a nested list of task stages, each holding task groups that hold tasks, into SQLite
 * tables for stages, groups and tasks, plus two mapping tables that link stages to groups and
 * groups to tasks. insertAll writes the whole tree and uses each stage's list position as its row
 * _id. The readers rely on that id: parseTaskStage reads it back as stage_id, and the joined query
 * matches it against the mapping table's stage_id. Every find method opens a database from the
 * shared helper and closes the cursor and database in finally, while the two update methods change
 * one status column chosen by server id.
 */
package com.zalverio.store.ui.promoter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.CollegeTaskGroup;
import com.base.basesdk.data.response.colleage.CollegeTaskStage;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

public class CollegeObservableDao {
    public static final String TAG = "CollegeDao";


    /**
     * A single SQLite helper shared by every method; each call asks it for a readable or writable
     * database instead of keeping one in a field.
     */
    private final CollegeDbHelper mDbHelper;

    public CollegeObservableDao(Context context) {
        mDbHelper = new CollegeDbHelper(context);
    }


    /**
     * 插入整个列表
     * @param taskStages
     */
    public void insertAll(ArrayList<CollegeTaskStage> taskStages) {
        // Each statement here commits on its own, so if one throws partway the rows already
        // written stay and the remaining stages are never reached.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Stage ids are list indices, so mappings from an earlier list no longer apply.
        db.delete("college_stage_map_group", null, null);

//      多条插入
        for (int i = 0; i < taskStages.size(); i++) {
            // The stage's position in the list becomes its _id, and insert or replace writes over
            // whatever row already had that _id. For example, stage 0 overwrites the old row 0.
            // Because task_stage is UNIQUE, a stage whose text matches another row replaces that
            // row as well. A list shorter than the one stored before leaves the higher-index stage
            // rows in the table.
            final int tempStageId = i;
            final CollegeTaskStage taskStage = taskStages.get(tempStageId);
            ContentValues valueStage = new ContentValues();
            valueStage.put("task_stage", taskStage.task_stage);
            valueStage.put("model_rules", taskStage.model_rules);
            valueStage.put("credit_note", taskStage.credit_note);
            valueStage.put("scholarship_note", taskStage.scholarship_note);

//          指定id 插入
            db.execSQL(CollegeSQLHelper.SQL_INSERT_OR_REPLACE_ALL_STAGE + " (?,?,?,?,? )",
                    new Object[]{
                            tempStageId,
                            taskStage.task_stage,
                            taskStage.model_rules,
                            taskStage.credit_note,
                            taskStage.scholarship_note
                    }
            );

            // group_id is UNIQUE in college_task_group, so CONFLICT_REPLACE keeps one row per
            // server group id. A group with id 7 seen twice, in one call or across calls, ends as
            // a single row holding the name and status written last.
            for (CollegeTaskGroup task_group : taskStage.task_group) {
                ContentValues values = new ContentValues();
                final int tempGroupId = task_group.group_id;
                values.put("group_id", tempGroupId);
                values.put("group_name", task_group.group_name);
                values.put("group_status", task_group.group_status);
//              数据库自动id 插入
                db.insertWithOnConflict("college_task_group",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
                Log.d("ZZX", "tempGroupId=" + tempGroupId);
                //  插入stage_id group_id
                ContentValues valueStageMapGroup = new ContentValues();
                // (stage_id, group_id) is UNIQUE and this is a plain insert. A pair repeated within
                // one call makes insert return -1 instead of adding a second mapping row.
                valueStageMapGroup.put("group_id", tempGroupId);
                valueStageMapGroup.put("stage_id", tempStageId);
                // stage_id here is the same list index that was written as the stage row's _id,
                // which is the link that SQL_FIND_ALL_STAGE_ALL joins on.
                db.insert("college_stage_map_group",
                        null,
                        valueStageMapGroup
                );

                // task_id is UNIQUE in college_task, so a task that appears under several groups
                // or stages is stored once, with the fields of its last occurrence.
                for (CollegeTask collegeTask : task_group.task_list) {
                    ContentValues valueTask = new ContentValues();
                    final int tempTaskId = collegeTask.task_id;
                    valueTask.put("task_id", tempTaskId);
                    valueTask.put("task_title", collegeTask.task_title);
                    valueTask.put("template_id", collegeTask.template_id);
                    valueTask.put("task_status", collegeTask.task_status);
//              数据库自动id 插入
                    db.insertWithOnConflict("college_task",
                            null,
                            valueTask,
                            SQLiteDatabase.CONFLICT_REPLACE
                    );

                    //  插入group_id task_id
                    ContentValues valueGroupMapTask = new ContentValues();
                    // Unlike the stage mappings, college_group_map_task is not emptied at the
                    // start of insertAll, so links from earlier calls remain. Inserting the same
                    // (task_id, group_id) pair again hits the UNIQUE constraint, and insert
                    // returns -1 instead of throwing.
                    valueGroupMapTask.put("group_id", tempGroupId);
                    valueGroupMapTask.put("task_id", tempTaskId);
//                  数据库自动id
                    db.insert("college_group_map_task",
                            null,
                            valueGroupMapTask
                    );
                }
            }
        }
    }


    /**
     * collegeTaskStageList
     * 查找全部的任务阶段
     *
     * @return ArrayList<CollegeTaskStage>，没有数据或出错时为 null
     */
    public ArrayList<CollegeTaskStage> findAllTaskStage() {

        // 未订阅，不会执行
        Single<ArrayList<CollegeTaskStage>> single = Single.create(
                new Single.OnSubscribe<ArrayList<CollegeTaskStage>>() {
                    @Override
                    public void call(SingleSubscriber<? super ArrayList<CollegeTaskStage>> singleSubscriber) {
                        ArrayList<CollegeTaskStage> collegeTaskStages = null;
                        SQLiteDatabase db = null;
                        Cursor c = null;
                        try {
                            db = mDbHelper.getReadableDatabase();
                            c = db.rawQuery(CollegeSQLHelper.SQL_FIND_ALL_STAGE, null);
                            if (c.getCount() <= 0) return;
                            collegeTaskStages = new ArrayList<>(c.getCount());
                            while (c.moveToNext()) {
                                CollegeTaskStage collegeTaskStage = parseTaskStage(c);
                                //  查询 父类中的groupList 列表
                                collegeTaskStage.task_group = findTaskGroupsById(collegeTaskStage.stage_id);
                                collegeTaskStages.add(collegeTaskStage);
                            }
                            singleSubscriber.onSuccess(collegeTaskStages);
                        } catch (Exception e) {
                            singleSubscriber.onError(e);
                            e.printStackTrace();
                        } finally {
                            if (c != null) c.close();
                            if (db != null) db.close();
                        }
                    }
                });
        single.flatMap(new Func1<ArrayList<CollegeTaskStage>, Single<ArrayList<CollegeTaskStage>>>() {
            @Override
            public Single<ArrayList<CollegeTaskStage>> call(ArrayList<CollegeTaskStage> collegeTaskStages) {

                SQLiteDatabase db = null;
                Cursor c = null;
                try {
                    for (CollegeTaskStage collegeTaskStage : collegeTaskStages) {
                        int stageId = collegeTaskStage.stage_id;
                        db = mDbHelper.getReadableDatabase();
                        c = db.rawQuery(CollegeSQLHelper.SQL_FIND_ALL_STAGE, null);
                    }
                } finally {
                    if (c != null) c.close();
                    if (db != null) db.close();
                }
                return null;
            }
        });

        // The returned list comes from this direct query alone. Each stage carries its _id as
        // stage_id plus the four text columns read by parseTaskStage, and task_group is not
        // assigned here.
        ArrayList<CollegeTaskStage> collegeTaskStages = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDbHelper.getReadableDatabase();
            c = db.rawQuery(CollegeSQLHelper.SQL_FIND_ALL_STAGE, null);
            if (c.getCount() <= 0) return null;
            // Capacity is taken from the cursor's row count, so the list does not need to grow
            // while it is filled.
            collegeTaskStages = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                CollegeTaskStage taskStage = parseTaskStage(c);
                collegeTaskStages.add(taskStage);
            }
        } catch (Exception e) {
            // Returning from the catch still runs finally, so the cursor and database are closed
            // on failure too.
            Log.e(TAG, "", e);
            return null;
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return collegeTaskStages;
    }

    /**
     * collegeTaskGroupList
     * 查找一个collegeTaskStage 的 taskGroup 有关列表，目前只打印联表查询的结果
     *
     * @return 始终为 null
     */
    private List<CollegeTaskGroup> findTaskGroupsById(int stageId) {

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String[] selectionArgs = new String[]{
                    "_id",
                    "task_id",
                    "task_title",
                    "template_id",
                    "task_status"
            };
            // Runs the full stage-to-task join and logs every column of every row under the tag
            // ZZX. With left joins, a stage that has no groups still yields one row whose group
            // and task columns are null, and getString returns those as null.
            c = db.rawQuery(CollegeSQLHelper.SQL_FIND_ALL_STAGE_ALL, null);
            if (c.getCount() <= 0) {

            } else {
                while (c.moveToNext()) {
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        String columnName = c.getColumnName(i);
                        String columnValue = c.getString(i);
                        Log.d("ZZX", "columnName=" + columnName + ", columnValue=" + columnValue);
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return null;
    }

    /**
     * Logs the same joined rows as findTaskGroupsById but takes no argument and returns nothing;
     * any exception is logged under TAG and not rethrown.
     */
    public void findAllTaskStage2() {

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDbHelper.getReadableDatabase();
            c = db.rawQuery(CollegeSQLHelper.SQL_FIND_ALL_STAGE_ALL, null);
            if (c.getCount() <= 0) {

            } else {
                while (c.moveToNext()) {
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        String columnName = c.getColumnName(i);
                        String columnValue = c.getString(i);
                        Log.d("ZZX", "columnName=" + columnName + ", columnValue=" + columnValue);
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
    }

    /**
     * collegeTaskList
     * 查找全部的任务
     *
     * @return ArrayList<CollegeTask>，没有数据或出错时为 null
     */
    public ArrayList<CollegeTask> findAllTask() {

        ArrayList<CollegeTask> collegeTaskStages = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String[] columns = new String[]{
                    "_id",
                    "task_id",
                    "task_title",
                    "template_id",
                    "task_status"
            };
            // parseTask reads each column by name, so the column order that select * gives for
            // college_task does not matter.
            c = db.rawQuery(CollegeSQLHelper.SQL_FIND_ALL_TASK, null);
            if (c.getCount() <= 0) return null;
            collegeTaskStages = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                CollegeTask task = parseTask(c);
                collegeTaskStages.add(task);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return collegeTaskStages;
    }

    /**
     * collegeMapList
     * 查找一个总表 group_map_stage 的 taskGroup 关联id 列表
     */
    public void findTaskGroupByStageId(int stageId) {

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String[] selectionArgs = new String[]{
                    "_id",
                    "stage_id",
                    "group_id"
            };
            String selectionStr = "stage_id=?";
            // The stage index is bound as text. SQLite applies the INTEGER affinity of stage_id to
            // it, so "3" still matches a stored 3.
            String[] values = new String[]{stageId + ""};
            String orderBy = null;
            String groupBy = null;
            c = db.query(
                    "college_stage_map_group",
                    selectionArgs,
                    selectionStr,
                    values,
                    groupBy,
                    null,
                    orderBy
            );
            if (c.getCount() <= 0) {
            } else {
                while (c.moveToNext()) {
                    // parseStageMapGroup only logs each mapping row, so the whole effect of this
                    // method is log output under the tag zzx.
                    parseStageMapGroup(c);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
    }

    /**
     * collegeMapList
     * 查找一个总表 group_map_stage 的 taskGroup 关联id 列表
     */
    public void findTaskGroupById(int id) {

        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String[] selectionArgs = new String[]{
                    "_id",
                    "stage_id",
                    "group_id"
            };
            // The filter is on stage_id, so id is matched as a stage index, just as in
            // findTaskGroupByStageId.
            String selectionStr = "stage_id=?";
            String[] values = new String[]{id + ""};
            String orderBy = null;
            c = db.query(
                    "college_stage_map_group",
                    selectionArgs,
                    selectionStr,
                    values,
                    null,
                    null,
                    orderBy
            );
            if (c.getCount() <= 0) {
            } else {
                while (c.moveToNext()) {
                    parseStageMapGroup(c);
                    int stage_id = c.getInt(c.getColumnIndex("group_id"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
    }

    /**
     * collegeTaskGroupList (test)
     * 查找全部的任务组
     *
     * @return ArrayList<CollegeTaskGroup>，没有数据或出错时为 null
     */
    public ArrayList<CollegeTaskGroup> findAllTaskGroup() {

        ArrayList<CollegeTaskGroup> collegeTaskStages = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDbHelper.getReadableDatabase();
            c = db.rawQuery(CollegeSQLHelper.SQL_FIND_ALL_GROUP, null);
            if (c.getCount() <= 0) return null;
            collegeTaskStages = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                // parseTaskGroup reads group_status with getString although the column is INTEGER;
                // SQLite returns the stored number as text, so 1 comes back as "1".
                CollegeTaskGroup taskStage = parseTaskGroup(c);
                collegeTaskStages.add(taskStage);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return collegeTaskStages;
    }


    /**
     * 更新一个子任务状态
     */
    public void updateTaskStatus(int task_id, int status) {
        // task_id is UNIQUE, so this changes at most one row. An unknown id matches nothing, and
        // update returns 0 without an error.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("task_status", status);

// Which row to update, based on the ID
        String selection = "task_id=?";
        String[] selectionArgs = new String[]{task_id + ""};

        db.update(
                "college_task",
                values,
                selection,
                selectionArgs);
    }

    /**
     * 更新任务组
     */
    public void updateTaskGroupStatus(int group_id, int status) {
        // group_id is UNIQUE, so at most one group row changes; the tasks in that group keep their
        // own task_status.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();


        // New value for one column
        ContentValues values = new ContentValues();
        values.put("group_status", status);

// Which row to update, based on the ID
        String selection = "group_id=?";
        String[] selectionArgs = new String[]{group_id + ""};

        db.update(
                "college_task_group",
                values,
                selection,
                selectionArgs);
    }


    /**
     * stage_id is read from the row's _id, which insertAll set to the stage's list index; a stage
     * inserted at position 2 reads back with stage_id 2.
     */
    private CollegeTaskStage parseTaskStage(Cursor cursor) {
        CollegeTaskStage taskStage = new CollegeTaskStage();
        taskStage.stage_id = cursor.getInt(cursor.getColumnIndex("_id"));
        taskStage.task_stage = cursor.getString(cursor.getColumnIndex("task_stage"));
        taskStage.model_rules = cursor.getString(cursor.getColumnIndex("model_rules"));
        taskStage.credit_note = cursor.getString(cursor.getColumnIndex("credit_note"));
        taskStage.scholarship_note = cursor.getString(cursor.getColumnIndex("scholarship_note"));
        return taskStage;
    }


    /**
     * The local _id is not read; a task is identified only by its server task_id.
     */
    private CollegeTask parseTask(Cursor cursor) {
        CollegeTask task = new CollegeTask();
        task.task_title = cursor.getString(cursor.getColumnIndex("task_title"));
        task.task_id = cursor.getInt(cursor.getColumnIndex("task_id"));
        task.task_status = cursor.getInt(cursor.getColumnIndex("task_status"));
        task.template_id = cursor.getInt(cursor.getColumnIndex("template_id"));
        return task;
    }

    private CollegeTaskGroup parseTaskGroup(Cursor cursor) {
        CollegeTaskGroup group = new CollegeTaskGroup();
        group.group_id = cursor.getInt(cursor.getColumnIndex("group_id"));
        group.group_name = cursor.getString(cursor.getColumnIndex("group_name"));
        group.group_status = cursor.getString(cursor.getColumnIndex("group_status"));
        return group;
    }


    /**
     * Reads the two ids of a mapping row and only logs them; nothing is returned or kept.
     */
    private void parseStageMapGroup(Cursor cursor) {
        int stageId = cursor.getInt(cursor.getColumnIndex("stage_id"));
        int group_id = cursor.getInt(cursor.getColumnIndex("group_id"));
        Log.d("zzx", "stageId=" + stageId + ",group_id=" + group_id);
    }


}
