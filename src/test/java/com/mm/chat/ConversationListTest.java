/*
 * Robolectric tests of the home screen's message tab and of the love screen, run against the
 * in-process backend Store and the V2TIMManager IM layer. Each test seeds the Store with users,
 * friends, visitors or init-param fields and signs in through loggedIn. It then opens the home
 * screen on its message tab, feeds messages through receive or V2TIMManager.receiveMessage, and
 * polls with AppHost.runUntil until the views catch up. Assertions read the view tree: page finds
 * a tab's child fragment view, and row and rowTexts find a list item by its tv_name. After each
 * tap, AppHost.run lets the app run and returns the activity now in front. Init-param changes are
 * undone in finally blocks right after login.
 */
package com.mm.chat;

import static com.mm.chat.ChatScreenTest.loggedIn;
import static com.mm.chat.ChatScreenTest.receive;
import static com.mm.chat.ChatScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.ui.activity.ChatLoveActivity;
import com.mm.chat.ui.activity.ChatSystemNotifyActivity;
import com.mm.chat.ui.fragment.MessageFragment;
import com.mm.chat.ui.fragment.SessionFragment;
import com.mm.chat.ui.fragment.SessionFriendFragment;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.user.UserConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.michat.AppHost;
import com.mm.michat.HomeActivity;
import com.mm.mine.ui.activity.LookMeActivity;
import com.mm.mine.ui.activity.UserInfoDetailNewActivity;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.common.activity.WebActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's message tab (conversations with the header entries, friends) and the "love" screen holding the
 * conversations beyond the init param's strangerCount.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @Before
    public void freshProcess() {
        // a new process: no IM login, no list loaded yet, no cached friends, strangerCount not yet from the init param
        // (the IM stand-in and these statics are JVM-wide)
        V2TIMManager.getInstance().logout(null);
        // These statics outlive a test, so a test that assigns strangerCount directly would
        // otherwise leak its value into the next one.
        ChatConfig.isConvasationPrepare = false;
        ChatConfig.strangerCount = 0;
        UserConfig.setFriendList(null);
    }

    // ---- conversation list tab -------------------------------------------------------------------------------

    @Test
    public void messageTabListsArrivingConversationsAndOpensTheChatOnTap() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "我自己"));
        Store.User lily = store.addUser("", "", "2", "莉莉");
        Store.User anna = store.addUser("", "", "2", "安娜");
        // Only lily is a backend friend, and that is what decides which rows the friends tab shows
        // further down.
        me.friends.add(lily.userid);

        FragmentActivity home = hostMessageTab();
        // the tabs of the init param's messagemenu
        assertTrue(AppHost.texts(home).containsAll(List.of("消息", "好友", "亲密", "通话")));
        // Before any message arrives, the list shows its empty-state text.
        assertTrue(AppHost.texts(home).contains(home.getString(R.string.chat_no_data_convasation)));

        // Lily sends one message and anna sends two, which is where the expected unread badges "1"
        // and "2" come from.
        receive(lily, "你好呀");
        receive(anna, "在吗");
        receive(anna, "回我一下");
        View session = page(home, SessionFragment.class);
        // Rows are bound asynchronously, so the test polls for up to 10 s; rowTexts stays null
        // until the named row exists.
        AppHost.runUntil(home, 10_000, a -> rowTexts(session, "安娜") != null && rowTexts(session, "莉莉") != null);
        // Anna's row shows her newest text and an unread count of 2, one for each of her two
        // messages.
        assertTrue(rowTexts(session, "安娜").toString(), rowTexts(session, "安娜").containsAll(List.of("回我一下", "2")));
        assertTrue(rowTexts(session, "莉莉").toString(), rowTexts(session, "莉莉").containsAll(List.of("你好呀", "1")));
        // no folding while strangerCount is 0: no love entry
        assertEquals(View.GONE, session.findViewById(R.id.view_love).getVisibility());

        // the friends tab lists only the backend's friends
        tabPager(home).setCurrentItem(1);
        // After the pager moves to index 1, the friends page is looked up among the child
        // fragments.
        View friends = page(home, SessionFriendFragment.class);
        AppHost.runUntil(home, 10_000, a -> rowTexts(friends, "莉莉") != null);
        assertEquals(null, rowTexts(friends, "安娜"));

        // tapping a row clears its badge and opens the chat with that user
        tabPager(home).setCurrentItem(0);
        // Pending work gets 300 ms to run on the first tab before the row is tapped.
        AppHost.run(home, 300);
        row(session, "安娜").performClick();
        // The activity returned is whatever the tap started, here the chat.
        Activity chat = AppHost.run(home, 300);
        assertTrue(AppHost.describe(chat), chat instanceof ChatActivity);
        assertEquals(anna.userid, chat.getIntent().getStringExtra("userId"));
        // Once the chat is opened, the badge text "2" is gone from the row.
        assertFalse(rowTexts(session, "安娜").contains("2"));
    }

    @Test
    public void friendsTabWithoutFriendsShowsItsEmptyState() throws Exception {
        Store store = AppHost.backend().store();
        loggedIn(store.addUser("", "", "1", "孤单"));
        Store.User anna = store.addUser("", "", "2", "安娜");
        FragmentActivity home = hostMessageTab();
        receive(anna, "在吗");
        tabPager(home).setCurrentItem(1);
        View friends = page(home, SessionFriendFragment.class);
        AppHost.runUntil(home, 10_000, a -> texts(friends).contains("暂时还没有好友哦"));
        assertEquals(null, rowTexts(friends, "安娜"));
    }

    @Test
    public void systemBillConversationOpensTheSystemNoticeChat() throws Exception {
        loggedIn(AppHost.backend().store().addUser("", "", "1", "看通知"));
        FragmentActivity home = hostMessageTab();
        // the backend's system bill account ("1001" in the init param) sends a notice
        V2TIMManager.getInstance().setUserInfo("1001", "系统通知", "");
        V2TIMManager.getInstance().receiveMessage(
                V2TIMManager.getMessageManager().createTextMessage("充值到账"), "1001", null);
        View session = page(home, SessionFragment.class);
        AppHost.runUntil(home, 10_000, a -> row(session, "系统通知") != null);

        row(session, "系统通知").performClick();
        Activity notice = AppHost.run(home, 300);
        assertTrue(AppHost.describe(notice), notice instanceof ChatSystemNotifyActivity);
    }

    @Test
    public void headerShowsVisitorHeadsAndInitParamMenusAndTheirTapsOpenTheirTargets() throws Exception {
        Store store = AppHost.backend().store();
        Store.User helper = store.addUser("", "", "2", "小助手");
        JsonArray menus = new JsonArray();
        menus.add(menu("1", "活动", AppHost.backend().url() + "/web/protocol.html"));
        menus.add(menu("2", "客服", "in://sendmsg?userid=" + helper.userid));
        // The menus go into the init param before login so this user's session gets them; the
        // finally block puts back an empty array whatever happens.
        store.initParam.add("messagemenus", menus);
        Store.User me;
        try {
            me = loggedIn(store.addUser("", "", "1", "被看的人"));
        } finally {
            store.initParam.add("messagemenus", new JsonArray());
        }
        // two visitors in the backend's records
        Store.User fan = store.addUser("", "", "2", "粉丝");
        // Two visitors give the count "2": the second head shows and the third stays hidden.
        me.visitors.add(fan.userid);
        me.visitors.add(store.addUser("", "", "2", "路人").userid);

        FragmentActivity home = hostMessageTab();
        View session = page(home, SessionFragment.class);
        TextView count = session.findViewById(R.id.tv_count);
        // Visitor data loads asynchronously, so the test waits until the count view becomes
        // visible.
        AppHost.runUntil(home, 10_000, a -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, session.findViewById(R.id.iv_head_2).getVisibility());
        assertEquals(View.GONE, session.findViewById(R.id.iv_head_3).getVisibility());
        assertTrue(texts(session).containsAll(List.of("活动", "客服")));

        // the web entry opens the page in the web screen, the in:// entry the chat with the named user
        menuEntry(session, "活动").performClick();
        Activity web = AppHost.run(home, 300);
        assertTrue(AppHost.describe(web), web instanceof WebActivity2);
        assertEquals(AppHost.backend().url() + "/web/protocol.html", web.getIntent().getStringExtra("url"));
        menuEntry(session, "客服").performClick();
        Activity chat = AppHost.run(home, 300);
        assertTrue(AppHost.describe(chat), chat instanceof ChatActivity);
        assertEquals(helper.userid, chat.getIntent().getStringExtra("userId"));

        // the visitor heads open the "who saw me" screen listing the visitors; a row opens that visitor's profile
        session.findViewById(R.id.view_look).performClick();
        Activity visitors = AppHost.run(home, 300);
        assertTrue(AppHost.describe(visitors), visitors instanceof LookMeActivity);
        AppHost.runUntil(visitors, 10_000, a -> AppHost.texts(a).containsAll(List.of("粉丝", "路人")));
        ((RecyclerView) visitors.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity profile = AppHost.run(visitors, 300);
        assertTrue(AppHost.describe(profile), profile instanceof UserInfoDetailNewActivity);
        assertEquals(fan.userid, profile.getIntent().getStringExtra("id"));
    }

    // ---- love / stranger conversations ------------------------------------------------------------------------

    @Test
    public void conversationsBeyondStrangerCountMoveToTheLoveScreen() throws Exception {
        Store store = AppHost.backend().store();
        // strangerCount 1 is read from the init param at login and then reset to 0 for later
        // users.
        store.initParam.addProperty("strangerCount", 1);
        try {
            loggedIn(store.addUser("", "", "1", "人气王"));
        } finally {
            store.initParam.addProperty("strangerCount", 0);
        }
        Store.User a1 = store.addUser("", "", "2", "一号");
        Store.User a2 = store.addUser("", "", "2", "二号");
        Store.User a3 = store.addUser("", "", "2", "三号");
        FragmentActivity home = hostMessageTab();
        // a3 sends last, so its conversation is the newest.
        receive(a1, "第一条");
        receive(a2, "第二条");
        receive(a3, "第三条");

        // the tab keeps the newest one; the love entry shows the next one and the overflow's unread total
        View session = page(home, SessionFragment.class);
        // With strangerCount 1 only the newest conversation (三号) stays on the tab. The love entry
        // previews the next newest (二号's "第二条"), and its unread total is 2, one each from 一号 and
        // 二号.
        AppHost.runUntil(home, 10_000, a -> session.findViewById(R.id.view_love).getVisibility() == View.VISIBLE);
        assertTrue(rowTexts(session, "三号") != null);
        assertEquals(null, row(session, "二号"));
        assertEquals(null, row(session, "一号"));
        assertEquals("第二条", ((TextView) session.findViewById(R.id.view_love).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2", ((TextView) session.findViewById(R.id.view_love).findViewById(R.id.tv_unread)).getText().toString());

        // the love entry opens the love screen with the rest
        session.findViewById(R.id.view_love).performClick();
        Activity love = AppHost.run(home, 300);
        assertTrue(AppHost.describe(love), love instanceof ChatLoveActivity);
        View list = love.getWindow().getDecorView();
        // The love screen lists the two folded conversations.
        AppHost.runUntil(love, 10_000, a -> row(list, "二号") != null && row(list, "一号") != null);
        assertTrue(AppHost.texts(love).contains(love.getString(R.string.chat_love)));
        // The conversation kept on the tab does not show up again in the love screen.
        assertEquals(null, row(list, "三号"));

        row(list, "一号").performClick();
        Activity chat = AppHost.run(love, 300);
        assertTrue(AppHost.describe(chat), chat instanceof ChatActivity);
        assertEquals(a1.userid, chat.getIntent().getStringExtra("userId"));
    }

    @Test
    public void loveScreenLeavesOutPinnedConversationsAndTheSystemBill() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "置顶者"));
        // strangerCount is set on ChatConfig directly here, after login, instead of through the
        // init param.
        ChatConfig.strangerCount = 1;
        Store.User a1 = store.addUser("", "", "2", "老朋友");
        Store.User a2 = store.addUser("", "", "2", "新朋友");
        Store.User a3 = store.addUser("", "", "2", "陌生人");
        receive(a1, "老消息");
        // The message comes from the system bill account "1001".
        V2TIMManager.getInstance().receiveMessage(
                V2TIMManager.getMessageManager().createTextMessage("账单"), "1001", null);
        receive(a2, "新消息");
        receive(a3, "最新");
        // The conversation id is "c2c_" followed by the peer's user id; pinning it should keep it
        // out of the love screen.
        V2TIMManager.getConversationManager().pinConversation("c2c_" + a1.userid, true, null);

        // The love screen is opened straight through its route, without going through the home
        // screen.
        Activity love = AppHost.open(RouterUtil.Chat::navLoveChat);
        View list = love.getWindow().getDecorView();
        // pinned "老朋友" and the system bill are left out; of the rest the newest (strangerCount 1) stays on the tab
        AppHost.runUntil(love, 10_000, a -> row(list, "新朋友") != null);
        assertEquals(null, row(list, "老朋友"));
        assertEquals(null, row(list, "最新"));
        assertEquals(null, row(list, "陌生人"));
        // Exactly one item is bound in the love list.
        assertEquals(1, ((RecyclerView) love.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    private static JsonObject menu(String id, String name, String url) {
        // This builds one messagemenus entry: id, display name, an image under the backend's files
        // path, the target url and an empty hint.
        JsonObject menu = new JsonObject();
        menu.addProperty("id", id);
        menu.addProperty("name", name);
        menu.addProperty("img", AppHost.backend().url() + "/files/menu" + id + ".png");
        menu.addProperty("url", url);
        menu.addProperty("hint", "");
        return menu;
    }

    /** The header's menu item showing the given name. */
    private static View menuEntry(View session, String name) {
        // Only children currently attached to recyclerView_top are scanned, and a missing entry
        // fails the test instead of returning null.
        RecyclerView top = session.findViewById(R.id.recyclerView_top);
        for (int i = 0; i < top.getChildCount(); i++) {
            TextView tv = top.getChildAt(i).findViewById(R.id.tv_header_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return top.getChildAt(i);
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    /** The message tab of the home screen (its route), as a user reaches it. */
    private static FragmentActivity hostMessageTab() throws Exception {
        // The home screen is opened through navMain(0, false) and switched to the message tab by
        // clicking its rb_chat button; 500 ms lets the tab's fragments attach.
        HomeActivity home = (HomeActivity) AppHost.open(() -> RouterUtil.App.navMain(0, false));
        home.hrg.rb_chat.performClick();
        AppHost.run(home, 500);
        return home;
    }

    /** The message tab's own pager (home's first tab has a pager of the same id). */
    static ViewPager tabPager(FragmentActivity home) {
        // The search is limited to MessageFragment's view so it finds the right viewPager id;
        // get() throws if no MessageFragment is attached.
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessageFragment)
                .findFirst().get().getView().findViewById(R.id.viewPager);
    }

    /**
     * Only one level of child fragments under each top-level fragment is searched, and the first
     * instance of the type wins.
     */
    static View page(FragmentActivity host, Class<? extends Fragment> type) {
        for (Fragment tab : host.getSupportFragmentManager().getFragments()) {
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child.getView();
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The list row (item of a RecyclerView) whose name is the given one, or null. */
    private static View row(View root, String name) {
        // The name must match tv_name exactly, and the first such row in tree order is returned.
        List<View> rows = new ArrayList<>();
        rows(root, rows);
        for (View row : rows) {
            TextView tvName = row.findViewById(R.id.tv_name);
            if (tvName != null && name.equals(tvName.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static List<String> rowTexts(View root, String name) {
        View row = row(root, name);
        // This gives null when no row has the name, which the polling predicates rely on.
        return row == null ? null : texts(row);
    }

    private static void rows(View view, List<View> out) {
        // Views that are GONE or INVISIBLE are skipped along with everything under them, so rows
        // inside a hidden section are never found.
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A direct child of a RecyclerView counts as a row only when it holds an R.id.root
            // view. Such rows are not searched further; any other child is descended into.
            if (group instanceof RecyclerView && child.findViewById(R.id.root) != null) {
                out.add(child);
            } else {
                rows(child, out);
            }
        }
    }
}
