/*
 * Defines the string keys pages use to pass values to one another; the sender and the receiver
 * must use the same constant, since a key that differs by even one character finds no value.
 */
package com.mm.framework.router;

public class RouterIntentName {
    /**
     * 频道号
     */
    public static final String ID = "id";
    public static final String DATA = "data";
    public static final String INDEX = "index";
    public static final String NAME = "name";
    public static final String USERID = "userId";
    public static final String ROOMID = "roomId";
    public static final String MAX_CALL_TIME = "maxCallTime";
    public static final String CALL_USER_INFO = "callUserInfo";
    public static final String CHARGING_USERID = "chargingUserId";
    public static final String IS_CALL = "isCall";
    /**
     * The value is all lowercase, "inmode", unlike camel-case values such as "maxCallTime".
     */
    public static final String INMODE = "inmode";
    public static final String PRICE = "price";
    public static final String CALL_HINT = "callHint";
    public static final String FRIEND_ID = "friendId";
    public static final String CALL_TYPE = "callType";
    public static final String HEAD = "head";
    public static final String CALL_ID = "callId";
    public static final String JUDGE = "judge";
    public static final String ISANSWER = "isAnswer";
    public static final String SCENE = "scene";
    public static final String VIDEO_CARD = "videoCard";
}
