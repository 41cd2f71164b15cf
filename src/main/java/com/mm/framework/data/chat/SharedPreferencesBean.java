package com.mm.framework.data.chat;

/**
 * 服务端下发的 SharedPreferences 写入（IM 自定义消息 data）：name 文件名，type 值类型，key 键，value 值
 */
public class SharedPreferencesBean {
    private String name;
    private String type;
    private String key;
    private String value;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
