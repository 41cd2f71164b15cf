package com.mm.framework.data.db.convasation;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.CallTypeEnum;
import com.mm.framework.data.chat.MsgCustomCallBean;
import com.mm.framework.data.user.BasicsUserInfoBean;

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
            db.execSQL("CREATE TABLE " + TABLE + " (userid TEXT PRIMARY KEY, nickname TEXT, headpho TEXT, "
                    + "isvideo TEXT, status TEXT, hold_msec TEXT, created_at TEXT)");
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
        values.put("userid", userInfo.getUserid());
        values.put("nickname", userInfo.getNickname());
        values.put("headpho", userInfo.getHeadpho());
        values.put("isvideo", callBean.getCallType() == CallTypeEnum.CALL_VIDEO.getType() ? "1" : "0");
        values.put("status", callBean.getStatus());
        values.put("hold_msec", callBean.getHold_msec());
        values.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        getDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 清空通话记录
     */
    public static void deleteAll() {
        getDb().delete(TABLE, null, null);
    }
}
