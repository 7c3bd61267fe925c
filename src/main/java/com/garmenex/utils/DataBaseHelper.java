/*
 * Opens the local SQLite database named rws at schema version 1 and defines its tables for
 * notices, orders, order schedules, user-order links and pictures. SQLiteOpenHelper calls onCreate
 * when the database file is first made and onUpgrade when VERSION is raised.
 */
package com.garmenex.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String NAME = "rws";

    public DataBaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement uses if not exists, so running onCreate again over existing tables leaves
        // them and their rows in place.
        String sqlStr = "create table if not exists rws_notice(id integer primary key autoincrement," +
                "user varchar(20),title varchar(50),content text,db_time varchar(10))";
        db.execSQL(sqlStr);
        sqlStr = "create table if not exists rws_order(id integer primary key,sn varchar(30),name varchar(50),begin_time varchar(10),end_time varchar(10)," +
                "user varchar(20),send_time varchar(10))";
        db.execSQL(sqlStr);
        sqlStr = "create table if not exists rws_order_schedule(id integer primary key,name varchar(50),begin_time varchar(10),end_time varchar(10)," +
                "task_desc text,district_name varchar(50),o_id integer)";
        db.execSQL(sqlStr);
        sqlStr = "create table if not exists rws_user_order(ranger_name varchar(30),device_name varchar(20),os_id integer)";
        db.execSQL(sqlStr);
        sqlStr = "create table if not exists rws_picture(id integer primary key autoincrement,picture_path varchar(100),camera_time varchar(10),x varchar(20)," +
                "y varchar(20),z varchar(20),gps_time varchar(10),upload_flag varchar(2))";
        db.execSQL(sqlStr);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops four of the five tables and rebuilds them empty; rws_picture is not dropped, so
        // its rows survive and onCreate skips it.
        db.execSQL("drop table if exists rws_notice");
        db.execSQL("drop table if exists rws_order");
        db.execSQL("drop table if exists rws_order_schedule");
        db.execSQL("drop table if exists rws_user_order");
        onCreate(db);
    }

}
