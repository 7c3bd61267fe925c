/*
 * Robolectric test that checks DataBaseHelper creates its five rws_ tables, that rows can be
 * written to and read from them, and that onUpgrade leaves empty tables behind.
 */
package com.garmenex.utils;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    /**
     * The helper reads the first column of the first row. It fits count(*) queries, which always
     * return exactly one row.
     */
    private static int count(SQLiteDatabase db, String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void tablesCreatedUsedAndRebuiltOnUpgrade() {
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(5, count(db, "select count(*) from sqlite_master where type = 'table' and name in "
                + "('rws_notice', 'rws_order', 'rws_order_schedule', 'rws_user_order', 'rws_picture')"));

        db.execSQL("insert into rws_notice(user, title, content, db_time) values (?, ?, ?, ?)",
                new Object[] {"ranger", "巡护通知", "content", "1600000000"});
        try (Cursor cursor = db.rawQuery("select title from rws_notice where user = ?", new String[] {"ranger"})) {
            cursor.moveToFirst();
            assertEquals("巡护通知", cursor.getString(0));
        }

        // Calling onUpgrade directly must wipe the inserted notice while still leaving exactly
        // five rws_ tables, so the tables are rebuilt rather than merely dropped.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, count(db, "select count(*) from rws_notice"));
        assertEquals(5, count(db, "select count(*) from sqlite_master where type = 'table' and name like 'rws_%'"));
    }
}
