/*
 * Caches one JSON-serialized OtherUserInfoReqParam per userid in a local SQLite table, opened
 * lazily through a single static helper. saveOtherUserInfo writes a whole row, queryOtherUserInfo
 * reads it back as an instance of this class, and getOtherUserInfo parses its json. The two update
 * methods read a row, change one field and write it back. The instance fields only carry a queried
 * row; all behavior is static.
 */
package com.mm.framework.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;

/**
 * 其他用户资料缓存（本地数据库）：一个用户一条，json 为 OtherUserInfoReqParam
 */
public class OtherUserInfoDB {
    private static final String TABLE = "other_user_info";

    public String userid;
    public String json;
    public int type;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "other_user_info.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (userid TEXT PRIMARY KEY, json TEXT, type INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static DbHelper helper;

    private static synchronized SQLiteDatabase getDatabase() {
        // Synchronized so that concurrent first calls create only one helper; every later call
        // reuses it and asks it for the writable database.
        if (helper == null) {
            helper = new DbHelper(BaseAppLication.getContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * 保存（覆盖）用户资料
     */
    public static void saveOtherUserInfo(String userid, String json, int type) {
        // Ids that StringUtil.isEmpty rejects are dropped without writing anything.
        if (StringUtil.isEmpty(userid)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("json", json);
        values.put("type", type);
        // CONFLICT_REPLACE on the userid primary key overwrites the earlier row for that user, so
        // each user has at most one row.
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 查询用户记录，没有返回 null
     */
    public static OtherUserInfoDB queryOtherUserInfo(String userid) {
        if (StringUtil.isEmpty(userid)) {
            return null;
        }
        // try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor cursor = getDatabase().query(TABLE, new String[]{"userid", "json", "type"},
                "userid=?", new String[]{userid}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            OtherUserInfoDB db = new OtherUserInfoDB();
            db.userid = cursor.getString(0);
            db.json = cursor.getString(1);
            db.type = cursor.getInt(2);
            return db;
        }
    }

    /**
     * 缓存的用户资料，没有返回 null
     */
    public static OtherUserInfoReqParam getOtherUserInfo(String userid) {
        OtherUserInfoDB db = queryOtherUserInfo(userid);
        // A row whose json is empty counts as no cache, the same as a missing row.
        if (db == null || StringUtil.isEmpty(db.json)) {
            return null;
        }
        return GsonUtil.fromJson(db.json, OtherUserInfoReqParam.class);
    }

    /**
     * 是否已关注（以缓存为准）
     */
    public static boolean isFollowFriend(String userid) {
        OtherUserInfoReqParam info = getOtherUserInfo(userid);
        // Only an exact "Y" counts as followed; "N", any other value or a missing cache entry
        // gives false.
        return info != null && StringUtil.equals("Y", info.isfollow);
    }

    /**
     * 更新缓存里的关注状态，isfollow 为 "Y"/"N"；没有缓存时不处理
     */
    public static void updateOtherUserInfoReqParamIsfollow(String userid, String isfollow) {
        OtherUserInfoDB db = queryOtherUserInfo(userid);
        OtherUserInfoReqParam info = db == null ? null : GsonUtil.fromJson(db.json, OtherUserInfoReqParam.class);
        if (info == null) {
            return;
        }
        info.isfollow = isfollow;
        // Saving with db.type keeps the row's type unchanged, and the rest of the cached profile
        // is written back as it was parsed.
        saveOtherUserInfo(userid, GsonUtil.toJson(info), db.type);
    }

    /**
     * 更新缓存里的拉黑状态，isblack 为 "Y"/"N"；没有缓存时不处理
     */
    public static void updateOtherUserInfoReqParamIsBlack(String userid, String isblack) {
        OtherUserInfoDB db = queryOtherUserInfo(userid);
        OtherUserInfoReqParam info = db == null ? null : GsonUtil.fromJson(db.json, OtherUserInfoReqParam.class);
        if (info == null) {
            return;
        }
        info.isblack = isblack;
        // Same read-modify-write as the follow update, changing only isblack and keeping db.type.
        saveOtherUserInfo(userid, GsonUtil.toJson(info), db.type);
    }
}
