/*
 * Defines the table and column names for a three-level stage, group and task store kept in SQLite:
 * three entity tables, plus two mapping tables that link stages to groups and groups to tasks.
 * Each nested class inherits _ID and _COUNT through BaseColumns, and CollegeDao builds all its SQL
 * from these constants.
 */
package com.zalverio.store.ui.promoter.db;

import android.provider.BaseColumns;

public interface CollegeContract {

    /**
     * Stage rows are keyed by _ID, and the stage map's stage_id column holds that same value.
     */
    class TaskStageEntry implements BaseColumns {
        public static final String TABLE_NAME = "college_task_stage";
        public static final String COLUMN_NAME_STAGE_NAME = "task_stage";
        public static final String COLUMN_NAME_TASK_GROUP = "task_group";
        public static final String COLUMN_NAME_MODEL_RULES = "model_rules";
        public static final String COLUMN_NAME_CREDIT_NOTE = "credit_note";
        public static final String COLUMN_NAME_SCHOLARSHIP_NOTE = "scholarship_note";

    }

    class TaskGroupEntry implements BaseColumns {
        public static final String TABLE_NAME = "college_task_group";
        public static final String COLUMN_NAME_GROUP_ID = "group_id";
        public static final String COLUMN_NAME_GROUP_NAME = "group_name";
        public static final String COLUMN_NAME_GROUP_STATUS = "group_status";
    }

    class TaskEntry implements BaseColumns {
        public static final String TABLE_NAME = "college_task";
        public static final String COLUMN_NAME_TASK_ID = "task_id";
        public static final String COLUMN_NAME_TASK_TITLE = "task_title";
        public static final String COLUMN_NAME_TEMPLATE_ID = "template_id";
        public static final String COLUMN_NAME_TASK_STATUS = "task_status";
    }


    /**
     * Link table with one row per stage-group pair, so a group can belong to several stages;
     * GroupMapTaskEntry does the same for groups and tasks.
     */
    class StageMapGroupEntry implements BaseColumns {
        public static final String TABLE_NAME = "college_stage_map_group";
        public static final String COLUMN_NAME_STAGE_ID = "stage_id";
        public static final String COLUMN_NAME_GROUP_ID = "group_id";
    }

    class GroupMapTaskEntry implements BaseColumns {
        public static final String TABLE_NAME = "college_group_map_task";
        public static final String COLUMN_NAME_GROUP_ID = "group_id";
        public static final String COLUMN_NAME_TASK_ID = "task_id";
    }

}
