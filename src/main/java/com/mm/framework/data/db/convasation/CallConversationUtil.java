/*
 * Keeps a local SQLite table of recent calls, one row per other user, through a lazily created
 * static helper. insert records a call from a call message and the peer's profile, and insertList
 * stores a batch of records in one transaction. loadAll returns every row, newest first, while
 * updateUnReadCall and deleteAll clear unread flags and rows. Both insert paths replace on the
 * userid primary key, so the latest write for a user wins.
 */
package com.mm.framework.data.db.convasation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.CallTypeEnum;
import com.mm.framework.data.chat.MsgCustomCallBean;
import com.mm.framework.data.user.BasicsUserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录（本地数据库），每个对方一条，记最近一次通话
 */
public class CallConversationUtil {
    private static final String TABLE = "call_conversation";
    private static DbHelper helper;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "call_conversation.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every column except unread is TEXT, including the timestamp and the duration, which
            // is why loadAll casts created_at before sorting.
            db.execSQL("CREATE TABLE " + TABLE + " (userid TEXT PRIMARY KEY, nickname TEXT, headpho TEXT, "
                    + "isvideo TEXT, status TEXT, hold_msec TEXT, created_at TEXT, unread INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase getDb() {
        if (helper == null) {
            helper = new DbHelper(BaseAppLication.getContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * 记一次通话，同一个对方的旧记录被替换
     */
    public static void insert(MsgCustomCallBean callBean, BasicsUserInfoBean userInfo) {
        ContentValues values = new ContentValues();
        // Both arguments must be non-null, and userInfo.getUserid() becomes the row key.
        values.put("userid", userInfo.getUserid());
        values.put("nickname", userInfo.getNickname());
        values.put("headpho", userInfo.getHeadpho());
        // isvideo is "1" only when the call type equals CALL_VIDEO's type; audio calls and every
        // other type store "0".
        values.put("isvideo", callBean.getCallType() == CallTypeEnum.CALL_VIDEO.getType() ? "1" : "0");
        values.put("status", callBean.getStatus());
        values.put("hold_msec", callBean.getHold_msec());
        // Stores the current time in whole seconds as a string; for example, 1700000000123 ms
        // becomes "1700000000".
        values.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        // REPLACE rewrites the whole row, and values has no unread entry, so the row takes the
        // column default 0 again.
        getDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 打开和对方的私聊后，对方的通话记录记为已读
     */
    public static void updateUnReadCall(String userId) {
        // A null id returns early; otherwise that user's row gets unread 0, and an unknown id
        // updates nothing.
        if (userId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        getDb().update(TABLE, values, "userid = ?", new String[]{userId});
    }

    /**
     * 存入接口返回的通话记录，同一个对方的旧记录被替换
     */
    public static void insertList(List<ConvasationCallBean> list) {
        SQLiteDatabase db = getDb();
        // One transaction makes the batch all-or-nothing: if an exception escapes, endTransaction
        // runs without setTransactionSuccessful and every row is rolled back.
        db.beginTransaction();
        try {
            for (ConvasationCallBean bean : list) {
                // Null entries and entries without a userid are skipped, since userid is the
                // primary key.
                if (bean == null || bean.getUserid() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("userid", bean.getUserid());
                values.put("nickname", bean.getNickname());
                values.put("headpho", bean.getHeadpho());
                values.put("isvideo", bean.getIsvideo());
                values.put("status", bean.getStatus());
                values.put("hold_msec", bean.getHold_msec());
                values.put("created_at", bean.getCreated_at());
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 全部通话记录，最近的在前
     */
    public static List<ConvasationCallBean> loadAll() {
        List<ConvasationCallBean> list = new ArrayList<>();
        // CAST makes the TEXT seconds sort as numbers; as plain text, "999" would sort above
        // "1000".
        Cursor cursor = getDb().query(TABLE, null, null, null, null, null, "CAST(created_at AS INTEGER) DESC");
        try {
            while (cursor.moveToNext()) {
                ConvasationCallBean bean = new ConvasationCallBean();
                bean.setUserid(cursor.getString(cursor.getColumnIndexOrThrow("userid")));
                bean.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("nickname")));
                bean.setHeadpho(cursor.getString(cursor.getColumnIndexOrThrow("headpho")));
                bean.setIsvideo(cursor.getString(cursor.getColumnIndexOrThrow("isvideo")));
                bean.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("status")));
                bean.setHold_msec(cursor.getString(cursor.getColumnIndexOrThrow("hold_msec")));
                bean.setCreated_at(cursor.getString(cursor.getColumnIndexOrThrow("created_at")));
                list.add(bean);
            }
        } finally {
            // The finally block closes the cursor even if a column lookup throws.
            cursor.close();
        }
        return list;
    }

    /**
     * 清空通话记录
     */
    public static void deleteAll() {
        getDb().delete(TABLE, null, null);
    }
}
