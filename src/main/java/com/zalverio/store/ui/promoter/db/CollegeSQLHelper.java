/*
 * Holds the SQL text for the college task tables: create statements for the stage, group and task
 * tables and for the two mapping tables, drop statements, select queries and insert-or-replace
 * prefixes. Every constant is an implicitly static final String that CollegeObservableDao passes
 * to rawQuery or execSQL, either as is or with placeholders appended.
 */
package com.zalverio.store.ui.promoter.db;

interface CollegeSQLHelper {

    /**
     * These fragments begin with a space so they can be appended right after a column name; for
     * example, "task_id" + INTEGER_TYPE gives "task_id INTEGER".
     */
    String TEXT_TYPE = " TEXT";

    String INTEGER_TYPE = " INTEGER";

    String UNIQUE = " UNIQUE";

    String COMMA_SEP = ",";


    /**
     * 创建表结构
     */
    String SQL_CREATE_TASK_STAGE =
            "CREATE TABLE IF NOT EXISTS college_task_stage (_id INTEGER PRIMARY KEY,task_stage TEXT UNIQUE,model_rules TEXT,credit_note TEXT,scholarship_note TEXT )";
    /**
     * The UNIQUE on group_id is what makes CONFLICT_REPLACE inserts collapse repeated server group
     * ids into one row.
     */
    String SQL_CREATE_TASK_GROUP =
            "CREATE TABLE IF NOT EXISTS college_task_group (_id INTEGER PRIMARY KEY,group_id INTEGER UNIQUE,group_name TEXT,group_status INTEGER )";
    String SQL_CREATE_TASK =
            "CREATE TABLE IF NOT EXISTS college_task (_id INTEGER PRIMARY KEY,task_id INTEGER UNIQUE,task_title TEXT,template_id INTEGER,task_status INTEGER )";

    /**
     * mapping  表结构
     */
    String SQL_STAGE_MAP_GROUP =
            "CREATE TABLE IF NOT EXISTS college_stage_map_group (_id INTEGER PRIMARY KEY,stage_id INTEGER,group_id INTEGER, UNIQUE (stage_id,group_id) )";

    /**
     * The pair (task_id, group_id) is unique, so a task may belong to several groups but each link
     * is stored once.
     */
    String SQL_GROUP_MAP_TASK =
            "CREATE TABLE IF NOT EXISTS college_group_map_task (_id INTEGER PRIMARY KEY,group_id INTEGER,task_id INTEGER, UNIQUE (task_id,group_id) )";

    /**
     * 删除表结构
     */
    String SQL_DELETE_TASK_ENTRIES =
            "DROP TABLE IF EXISTS college_task";
    String SQL_DELETE_TASK_STAGE_ENTRIES =
            "DROP TABLE IF EXISTS college_task_stage";
    String SQL_DELETE_TASK_GROUP_ENTRIES =
            "DROP TABLE IF EXISTS college_task_group";


    /**
     * 查询语句
     */
    String SQL_FIND_ALL_TASK = "select * from college_task";
    String SQL_FIND_ALL_STAGE = "select * from college_task_stage";
    String SQL_FIND_ALL_GROUP = "select * from college_task_group";
    /**
     * The left joins run from stage to mapping to group to mapping to task, giving one row per
     * stage-group-task combination. A stage with 2 groups of 3 tasks each gives 6 rows, and
     * repeated names such as _id and group_id appear more than once.
     */
    String SQL_FIND_ALL_STAGE_ALL = "select * from college_task_stage"
            + " left join college_stage_map_group on college_task_stage._id=college_stage_map_group.stage_id"
            + " left join college_task_group on college_stage_map_group.group_id=college_task_group.group_id"
            + " left join college_group_map_task on college_task_group.group_id=college_group_map_task.group_id"
            + " left join college_task on college_group_map_task.task_id=college_task.task_id";
    String SQL_TASKS_BY_GROUP_ID =
            "select * from college_group_map_task"
                    + " left join college_task on college_group_map_task.task_id =college_task.task_id"
                    + " where college_group_map_task.group_id =?";

    String SQL_GROUP_MAP_ALL = "select * from college_group_map_task"
            + " left join college_stage_map_group on college_group_map_task.group_id=college_stage_map_group.group_id";

    String SQL_STAGE_MAP_ALL = "select * from college_stage_map_group";

    /**
     * DISTINCT compares whole joined rows, so only rows identical in every column collapse into
     * one.
     */
    String SQL_GROUPS_BY_STAGE_ID =
            "select DISTINCT * from college_stage_map_group"
                    + " left join college_task_group on college_stage_map_group.group_id =college_task_group.group_id"
                    + " where college_stage_map_group.stage_id =?";
    /**
     * 插入语句
     */
    String SQL_INSERT_OR_REPLACE_ALL_STAGE =
            "insert or replace into college_task_stage (_id,task_stage,model_rules,credit_note,scholarship_note ) values ";
    String SQL_INSERT_OR_REPLACE_ALL_GROUP =
            "insert or replace into college_task_group (group_name,group_name ) values ";
}
