/*
 * Static helpers for the conversation list UI. formatContent and formatGroupContent put a preview
 * string into a text view: they colour the first 【…】 segment red when asked, pass link markup
 * through unchanged and send anything else to the emoticon filters. longConversation and both
 * navChat overloads read ChatConversationBean rows from a BaseQuickAdapter by position and return
 * quietly when the position is out of range. A long press opens a menu that deletes or pins a
 * conversation through TecentIMService. A tap clears the unread count and routes to the system
 * chat page when the user id equals the stored "systembill" id, or to the ordinary chat page
 * otherwise.
 */
package com.mm.chat.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.CustomPopWindow;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.List;

public class ConvasationUtil {

    /**
     * 格式化私聊内容
     *
     * @param tv      显示内容
     * @param data    消息
     * @param showRed 是否需要红色
     */
    public static void formatContent(AlxUrlTextView tv, String data, boolean showRed) {
        // Null or empty data sets empty text, so the view never keeps a previous preview.
        if (!TextUtils.isEmpty(data)) {
            // Both brackets must be present. Such text skips the link and emoticon handling even
            // when showRed is false.
            if (data.contains("【") && data.contains("】")) {
                if (showRed) {
                    try {
                        SpannableString ss = new SpannableString(data);
                        // Only the first 【…】 pair is coloured. The span runs from the first 【
                        // through the first 】 inclusive, so "a【bc】d" colours indices 1 to 4 (end 5
                        // is exclusive). If 】 comes before 【, setSpan throws and the catch shows
                        // the plain text.
                        ss.setSpan(new ForegroundColorSpan(0xFFFF0000),
                                data.indexOf("【"),
                                data.indexOf("】") + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(ss);
                    } catch (Exception e) {
                        tv.setText(data);
                    }
                } else {
                    tv.setText(data);
                }
            } else {
                // Only text without a bracket pair reaches this branch.
                tv.clearFocus();
                // 含链接标签的内容直接显示
                if (data.contains("<a href=")) {
                    tv.setText(data);
                } else {
                    // All other text goes to the private-chat emoticon filter, which receives the
                    // view itself.
                    QqEmoticonsUtil.spannableEmoticonFilter(tv, data);

                }
            }
        } else {
            tv.setText("");
        }
    }

    /**
     * 格式化群聊需要显示的内容
     *
     * @param tv
     * @param data
     * @param showRed
     */
    public static void formatGroupContent(AlxUrlTextView tv, String data, boolean focus, boolean showRed) {
        // Branches the same way as formatContent; only the last step differs, passing focus and a
        // fixed 1 to the group emoticon filter.
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("【") && data.contains("】")) {
                if (showRed) {
                    try {
                        SpannableString ss = new SpannableString(data);
                        ss.setSpan(new ForegroundColorSpan(0xFFFF0000),
                                data.indexOf("【"),
                                data.indexOf("】") + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(ss);
                    } catch (Exception e) {
                        tv.setText(data);
                    }
                } else {
                    tv.setText(data);
                }
            } else {
                tv.clearFocus();
                // 含链接标签的内容直接显示
                if (data.contains("<a href=")) {
                    tv.setText(data);
                } else {
                    QqEmoticonsUtil.spannableEmoticonGroupFilter(tv, data, focus, 1);

                }
            }
        } else {
            tv.setText("");
        }
    }

    /**
     * 长按消息列表中的item弹出菜单窗口
     *
     * @param context
     * @param adapter
     * @param view
     * @param callback 回调用于更新item
     */
    public static void longConversation(Context context, BaseQuickAdapter adapter, View view, int position, ReqCallback<String> callback) {
        // A null adapter means no menu is shown.
        if (adapter == null) {
            return;
        }
        List<ChatConversationBean> list = adapter.getData();
        // Valid indices are 0 to size-1; any other index, or a null list, shows nothing.
        if (position >= 0 && list != null && list.size() - 1 >= position) {
            ChatConversationBean data = list.get(position);
            // Centres a 144dp-wide menu. Worked example: a 1080 px screen at density 3 makes 144dp
            // equal 432 px, so (1080-432)/2 = 324.
            int xOff = (CommonUtils.getScreenWidth() - CommonUtils.dp2px(144)) / 2;
            View popView = LayoutInflater.from(context)
                    .inflate(R.layout.chat_view_delete, null, false);
            View tipsView = popView.findViewById(R.id.tv_tips);
            TextView topView = popView.findViewById(R.id.tv_top);

            // Pin state is read once, when the menu opens. The top button then requests the
            // opposite state (!isTop), and its label names that action.
            boolean isTop = data.isTop();
            topView.setText(isTop ? "取消置顶" : "置顶");
            final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setView(popView)
                    .enableBackgroundDark(false)
                    .setBgDarkAlpha(0.7f)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                        }
                    })
                    .create()
                    .showAsDropDown(view, xOff, -18);

            tipsView.setOnClickListener(v -> {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                // The row is removed at once without waiting for the IM call. The row is looked up
                // again by item, since the list may have changed after the menu opened.
                TecentIMService.getInstance().deleteConversation(data.getConvasationId());

                int current = adapter != null ? adapter.getData().indexOf(data) : -1;
                if (current >= 0) {
                    adapter.remove(current);
                }
            });

            // Pinning changes nothing in the adapter. The caller's callback receives "success" or
            // the SDK error code and description, and must refresh the list itself.
            topView.setOnClickListener(v -> {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                TecentIMService.getInstance().pinConversation(data.getConvasationId(), !isTop, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess("success");
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onFail(code, desc);
                        }
                    }
                });
            });
        }
    }

    /**
     * 消息列表点击item跳转到私聊页面
     *
     * @param adapter
     * @param position
     */
    public static void navChat(BaseQuickAdapter adapter, int position) {
        // The adapter must not be null here, because it is dereferenced before any check.
        List<ChatConversationBean> list = adapter.getData();
        if (list == null || position < 0 || list.size() - 1 < position) {
            return;
        }

        ChatConversationBean data = list.get(position);

        if (data == null) {
            return;
        }

        // 设置未读消息标志为0
        data.setUnreadMessageNum(0);
        // Writing the bean back through setData makes the row redraw with zero unread before the
        // page opens.
        adapter.setData(position, data);

        // With an empty user id, the unread count is still cleared but no page opens.
        if (!android.text.TextUtils.isEmpty(data.getUserId())) {
            // The system billing id is read from the "sys_setting" preferences on every tap.
            if (StringUtil.equals(data.getUserId(), new SPUtil("sys_setting").getString("systembill", ""))) {
                RouterUtil.Chat.navSystemChat(data.getUserId());
            } else {
                // 页面跳转
                RouterUtil.Chat.navChat(data.getUserId());
            }
        }
    }

    /**
     * Works like the two-argument navChat, except that an ordinary chat also receives param
     * serialised to JSON. The system chat page is opened without it.
     */
    public static void navChat(BaseQuickAdapter adapter, int position, OtherUserInfoReqParam param) {
        List<ChatConversationBean> list = adapter.getData();
        if (list == null || position < 0 || list.size() - 1 < position) {
            return;
        }

        ChatConversationBean data = list.get(position);

        if (data == null) {
            return;
        }

        // 设置未读消息标志为0
        data.setUnreadMessageNum(0);
        adapter.setData(position, data);

        if (!android.text.TextUtils.isEmpty(data.getUserId())) {
            if (StringUtil.equals(data.getUserId(), new SPUtil("sys_setting").getString("systembill", ""))) {
                RouterUtil.Chat.navSystemChat(data.getUserId());
            } else {
                // 页面跳转
                RouterUtil.Chat.navChat(data.getUserId(), GsonUtil.toJson(param));
            }
        }
    }
}
