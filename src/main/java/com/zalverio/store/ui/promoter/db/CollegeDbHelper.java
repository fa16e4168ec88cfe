/*
 * Creates and versions the SQLite database behind the college task cache. It holds tables for
 * tasks, task groups and stages, plus two link tables that pair stage ids with group ids and group
 * ids with task ids. Any version change, up or down, discards every table and recreates it empty.
 */
package com.zalverio.store.ui.promoter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CollegeDbHelper extends SQLiteOpenHelper{

    /**
     * Raising or lowering this number makes Android call onUpgrade or onDowngrade, and both wipe
     * all cached rows.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "College.db";

    public CollegeDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS college_task (_id INTEGER PRIMARY KEY,task_id INTEGER UNIQUE,task_title TEXT,template_id INTEGER,task_status INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS college_task_group (_id INTEGER PRIMARY KEY,group_id INTEGER UNIQUE,group_name TEXT,group_status INTEGER )");
        // Stage rows are unique by their task_stage text and have no stage_id column. The link
        // tables refer to stages only by stage_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS college_task_stage (_id INTEGER PRIMARY KEY,task_stage TEXT UNIQUE,model_rules TEXT,credit_note TEXT,scholarship_note TEXT )");
        // Each stage–group pair may appear only once, and the same holds for each group–task pair
        // below. A repeated pair violates the UNIQUE constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS college_stage_map_group (_id INTEGER PRIMARY KEY,stage_id INTEGER,group_id INTEGER, UNIQUE (stage_id,group_id) )");
        db.execSQL("CREATE TABLE IF NOT EXISTS college_group_map_task (_id INTEGER PRIMARY KEY,group_id INTEGER,task_id INTEGER, UNIQUE (task_id,group_id) )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All five tables are dropped, so onCreate rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS college_stage_map_group");
        db.execSQL("DROP TABLE IF EXISTS college_group_map_task");
        db.execSQL("DROP TABLE IF EXISTS college_task");
        db.execSQL("DROP TABLE IF EXISTS college_task_group");
        db.execSQL("DROP TABLE IF EXISTS college_task_stage");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegating makes a downgrade drop and rebuild the tables instead of throwing, which is
        // the default behaviour of SQLiteOpenHelper.
        onUpgrade(db, oldVersion, newVersion);
    }
}
