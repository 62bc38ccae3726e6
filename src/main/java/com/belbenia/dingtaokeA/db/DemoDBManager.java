/*
 * Keeps one SQLite file per logged-in user and reads, replaces and deletes rows of its contact
 * table. A single eagerly made instance holds a lazily built open helper, which getDatabase
 * creates from the current user name on first use. closeDB closes and drops the helper, so the
 * next access opens the file of whoever is logged in then. getDatabase is reached only from
 * synchronized methods, and closeDB is synchronized too, so a close cannot run in the middle of a
 * query or write.
 */
package com.belbenia.dingtaokeA.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belbenia.dingtaokeA.BaseApplication;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据库：每个登录用户一个库（"当前用户名_demo.db"），存放好友资料
 * <p>
 * closeDB 之后再次使用时按当前用户名重新打开
 */
public class DemoDBManager {
    private static final DemoDBManager dbMgr = new DemoDBManager();
    private DbOpenHelper dbHelper;

    public static DemoDBManager getInstance() {
        return dbMgr;
    }

    private SQLiteDatabase getDatabase() {
        // The file name is fixed when the helper is built: for current user "u1" it is
        // "u1_demo.db". If the user changes without closeDB, the old user's file stays in use.
        if (dbHelper == null) {
            dbHelper = new DbOpenHelper(BaseApplication.getAppContext(),
                    DemoHelper.getInstance().getCurrentUserName() + "_demo.db");
        }
        return dbHelper.getWritableDatabase();
    }

    synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<>();
        Cursor cursor = getDatabase().query(UserDao.TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Each row becomes an EaseUser keyed by username; because username is the primary key
            // no two rows share a key, and an empty table yields an empty map.
            EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_ID)));
            user.setNickname(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
            user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
            user.setLevel(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_LEVEL)));
            users.put(user.getUsername(), user);
        }
        cursor.close();
        return users;
    }

    synchronized void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
        values.put(UserDao.COLUMN_NAME_NICK, user.getNickname());
        values.put(UserDao.COLUMN_NAME_AVATAR, user.getAvatar());
        values.put(UserDao.COLUMN_NAME_LEVEL, user.getLevel());
        // SQLite REPLACE deletes any row with the same username and inserts this one, so saving an
        // existing contact overwrites all four columns, nulls included.
        getDatabase().replace(UserDao.TABLE_NAME, null, values);
    }

    synchronized void deleteContact(String username) {
        getDatabase().delete(UserDao.TABLE_NAME, UserDao.COLUMN_NAME_ID + " = ?", new String[]{username});
    }

    /**
     * 切换账号前关闭，下次使用时打开新账号的库
     */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // username is the primary key, which is what lets the replace in saveContact act as
            // insert-or-overwrite.
            db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " ("
                    + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                    + UserDao.COLUMN_NAME_NICK + " TEXT, "
                    + UserDao.COLUMN_NAME_AVATAR + " TEXT, "
                    + UserDao.COLUMN_NAME_LEVEL + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
