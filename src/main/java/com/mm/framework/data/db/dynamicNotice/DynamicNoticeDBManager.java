/*
 * Stores dynamic notices per user in one private SQLite table, one row per notice, holding the
 * owner's user id, the bean serialized to json and a read flag. A single lazily created instance
 * owns the open helper. insert, delete, deleteUserAll and updateNoticesRead run synchronously on
 * the caller's thread. The list query runs on a background thread and delivers its result on the
 * main thread. The query rebuilds each bean from its row json and stamps the row id into it, and
 * that id is what delete expects.
 */
package com.mm.framework.data.db.dynamicNotice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 动态通知（本地数据库），按用户保存
 */
public class DynamicNoticeDBManager {
    private static final String TABLE = "dynamic_notice";

    private final DbHelper helper;
    /**
     * A single worker thread, so queued queries run one at a time in the order they were
     * submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks are posted to the main looper, so onSuccess and onFail may touch the UI.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Database file name and schema version 1. SQLiteOpenHelper runs onCreate only when
            // the file is first created, so a change to the columns takes effect only with a new
            // version number.
            super(context, "dynamic_notice.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The id column is AUTOINCREMENT, so ids keep rising and ordering by id DESC gives the
            // newest notice first.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, "
                    + "json TEXT, isread INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private DynamicNoticeDBManager() {
        helper = new DbHelper(BaseAppLication.getContext());
    }

    private static class Holder {
        /**
         * Built on the first getInstance call through class-holder initialization, which the JVM
         * runs once even when several threads call at the same time. BaseAppLication.getContext()
         * must already return a context at that point.
         */
        static DynamicNoticeDBManager instance = new DynamicNoticeDBManager();
    }

    public static DynamicNoticeDBManager getInstance() {
        return Holder.instance;
    }

    /**
     * 保存一条通知（未读）
     */
    public void insert(String userid, DynamicNoticeBean bean) {
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("json", GsonUtil.toJson(bean));
        values.put("isread", 0);
        // Runs on the calling thread. The new row id is not handed back, so a bean inserted here
        // still has dbId 0 until it is read back by the query.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 删除一条通知
     */
    public void delete(long dbId) {
        // dbId is the row id set by queryAsyncReverseList. A bean that was never read back has
        // dbId 0, which matches no row because AUTOINCREMENT ids start at 1, so nothing is
        // deleted.
        helper.getWritableDatabase().delete(TABLE, "id=?", new String[]{String.valueOf(dbId)});
    }

    /**
     * 清空用户的通知
     */
    public void deleteUserAll(String userid) {
        // Removes every row for this user, read or unread.
        helper.getWritableDatabase().delete(TABLE, "userid=?", new String[]{userid});
    }

    /**
     * 用户的通知全部标为已读
     */
    public void updateNoticesRead(String userid) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        // Sets the flag on every row of the user, including rows that are already read.
        helper.getWritableDatabase().update(TABLE, values, "userid=?", new String[]{userid});
    }

    /**
     * 后台查询用户的通知，新的在前，主线程回调
     */
    public void queryAsyncReverseList(String userid, ReqCallback<List<DynamicNoticeBean>> callback) {
        executor.execute(() -> {
            List<DynamicNoticeBean> list = new ArrayList<>();
            // Only id and json are selected, so column 0 is the row id and column 1 is the json.
            // try-with-resources closes the cursor even when an exception is thrown.
            try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "json"},
                    "userid=?", new String[]{userid}, null, null, "id DESC")) {
                while (cursor.moveToNext()) {
                    DynamicNoticeBean bean = GsonUtil.fromJson(cursor.getString(1), DynamicNoticeBean.class);
                    // When GsonUtil.fromJson returns null, that row is dropped instead of failing
                    // the whole list.
                    if (bean != null) {
                        bean.setDbId(cursor.getLong(0));
                        list.add(bean);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one thrown while opening the database, reports code -1
                // with the exception message. The return stops a partial list from also being
                // delivered.
                mainHandler.post(() -> callback.onFail(-1, e.getMessage()));
                return;
            }
            // A user with no notices gets an empty list through onSuccess, not a failure.
            mainHandler.post(() -> callback.onSuccess(list));
        });
    }
}
