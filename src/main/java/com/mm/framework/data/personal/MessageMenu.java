package com.mm.framework.data.personal;

/**
 * 菜单项（消息页顶部菜单、首页顶部入口），字段名即接口 JSON 键
 */
public class MessageMenu {
    public String id;
    public String name;
    // 图标，可为 gif 或 svga
    public String img;
    // 点击打开的地址（PaseJsonData 标签）
    public String url;
    // 没有 url 时点击显示的提示
    public String hint;
    // 首页推荐用户：是否已关注
    public boolean isFollow;
}
