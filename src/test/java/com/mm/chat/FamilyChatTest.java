/*
 * Robolectric tests of the family room opened through RouterUtil.Chat.navFamilyChat, driven
 * against the backend Store and the V2TIMManager IM layer. Each test builds a Store.Family, adds
 * members with role "4" and signs one user in. openFamily waits until the title carries the member
 * count. Outgoing actions are checked in two places: the backend's check log
 * (store().groupMessages() and imPosts()) and the IM's local group history, which groupHistory
 * reads by idling the main looper. Incoming traffic is injected with V2TIMManager.receiveMessage;
 * backend posts are first built by post or mute and wrapped by deliver into a "live" custom
 * envelope. Dialogs and toasts are read through Robolectric's ShadowDialog and ShadowToast.
 */
package com.mm.chat;

import static com.mm.chat.ChatScreenTest.last;
import static com.mm.chat.ChatScreenTest.loggedIn;
import static com.mm.chat.ChatScreenTest.newProcess;
import static com.mm.chat.ChatScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.ui.activity.FamilyChatActivity;
import com.mm.chat.ui.activity.FamilyMemberListActivity;
import com.mm.chat.ui.widget.EmoticonsListView;
import com.mm.chat.ui.widget.PlusView;
import com.mm.framework.router.RouterUtil;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The family room opened with RouterUtil.Chat.navFamilyChat(name, id): entering, sending through the backend's
 * check, @mentions, mutes, the notice, the sign-in and the member dialog with its mute switch.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatTest {

    @Before
    public void freshProcess() {
        // newProcess resets the IM login and the shared statics, because they live on across tests
        // in the same JVM.
        newProcess();
    }

    // ---- family room ---------------------------------------------------------------------------------------------

    @Test
    public void memberEntersTheRoomAndSendsATextThatPassesTheBackendCheck() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User me = loggedIn(store().addUser("", "", "1", "新成员"));
        // The owner and one member give the "(2)" expected in the title.
        Store.Family family = family(owner, "测试家族", me);

        Activity room = openFamily(family);
        // the backend's name and member count; the backend knows who is in the room
        assertEquals("测试家族(2)", ((TextView) room.findViewById(R.id.tv_top_title)).getText().toString());
        // The backend records who has entered the room in inRoom.
        assertTrue(family.inRoom.contains(me.userid));

        AppHost.type(room, R.id.et_chat, "大家好");
        AppHost.click(room, R.id.btn_send);
        AppHost.runUntil(room, 10_000, a -> groupText(family, "大家好") != null);
        // The last check request must carry the sender, the room id, scene "family", type "text"
        // and the text itself.
        Store.GroupMessage check = last(store().groupMessages());
        assertEquals(List.of(me.userid, family.familyid, "family", "text", "大家好"),
                List.of(check.from, check.roomid, check.scene, check.type, check.msg));
        assertTrue(groupText(family, "大家好").isSelf());
        // Besides reaching the IM history, the sent text also appears as a row in the room's
        // message list.
        AppHost.runUntil(room, 5_000, a -> row(a, "大家好") != null);
    }

    @Test
    public void typingAtPicksAMemberWhoTheSentTextMentionsAndAPeersMentionShowsTheAtFloat() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User friend = store().addUser("", "", "2", "小明");
        Store.User me = loggedIn(store().addUser("", "", "1", "提醒者"));
        Store.Family family = family(owner, "提醒家族", me, friend);
        Activity room = openFamily(family);

        // Typing "@" at the end of the input opens the member picker. runUntil returns the front
        // activity once it is a FamilyMemberListActivity showing 小明.
        typeAtEnd(room, "@");
        Activity picker = AppHost.runUntil(room, 10_000, a -> a instanceof FamilyMemberListActivity
                && row(a, R.id.recycler_view, "小明") != null);
        assertTrue(picker.getIntent().getBooleanExtra("isChooseUser", false));
        row(picker, R.id.recycler_view, "小明").performClick();
        AppHost.run(picker, 300);
        // Picking a member finishes the picker. The sent text "@小明 晚上见" shows that the mention
        // plus a space is placed before the text typed afterwards.
        assertTrue(picker.isFinishing());
        typeAtEnd(room, "晚上见");
        AppHost.click(room, R.id.btn_send);

        AppHost.runUntil(room, 10_000, a -> groupText(family, "@小明 晚上见") != null);
        // The group at-user list holds only the picked member's id.
        assertEquals(List.of(friend.userid), groupText(family, "@小明 晚上见").getGroupAtUserList());
        assertEquals("@小明 晚上见", last(store().groupMessages()).msg);

        // a member's message mentioning me raises the @ float
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createTextAtMessage("@提醒者 来一下",
                List.of(me.userid)), friend.userid, family.familyid);
        View atFloat = room.findViewById(R.id.viewGroupAtFloat);
        AppHost.runUntil(room, 5_000, a -> atFloat.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMentionWhileAwayShowsTheAtFloatOnEntryAndItsTapBringsTheMessageIntoView() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User friend = store().addUser("", "", "2", "点名者");
        Store.User me = loggedIn(store().addUser("", "", "1", "不在线"));
        Store.Family family = family(owner, "热闹家族", me, friend);
        // The mention arrives before the room is opened, so the float has to come from history on
        // entry.
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createTextAtMessage("@不在线 快来",
                List.of(me.userid)), friend.userid, family.familyid);
        // more than a page came after it
        for (int i = 1; i <= 25; i++) {
            receiveText(friend, family, "刷屏" + i);
        }

        Activity room = openFamily(family);
        View atFloat = room.findViewById(R.id.viewGroupAtFloat);
        AppHost.runUntil(room, 5_000, a -> atFloat.getVisibility() == View.VISIBLE);
        // The float reads "1条消息@我" while the mentioned message is not yet among the shown rows.
        assertTrue(texts(atFloat).contains("1条消息@我"));
        assertEquals(null, row(room, "@不在线 快来"));

        // Tapping the float brings the mentioned message into the list and hides the float.
        atFloat.performClick();
        AppHost.runUntil(room, 5_000, a -> row(a, "@不在线 快来") != null);
        assertEquals(View.GONE, atFloat.getVisibility());
    }

    @Test
    public void aNewMembersCardWelcomesThemWithAnAtMessage() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User me = loggedIn(store().addUser("", "", "1", "老成员"));
        Store.User newcomer = store().addUser("", "", "2", "新来的");
        Store.Family family = family(owner, "迎新家族", me);
        Activity room = openFamily(family);

        // the backend's card for a member who just joined
        family.roles.put(newcomer.userid, "4");
        JsonObject joined = new JsonObject();
        joined.addProperty("userid", newcomer.userid);
        joined.addProperty("nickname", newcomer.nickname);
        joined.addProperty("headpho", "");
        joined.addProperty("text", "欢迎加入家族~");
        deliver(post(newcomer, family, "group_family_add_user", joined));
        AppHost.runUntil(room, 5_000, a -> row(a, "新来的") != null);

        // The card's tv_welcome sends an @ message to the newcomer using the card's text.
        row(room, "新来的").findViewById(R.id.tv_welcome).performClick();
        AppHost.runUntil(room, 10_000, a -> groupText(family, "@新来的 欢迎加入家族~") != null);
        assertEquals(List.of(newcomer.userid), groupText(family, "@新来的 欢迎加入家族~").getGroupAtUserList());
        assertEquals("@新来的 欢迎加入家族~", last(store().groupMessages()).msg);
    }

    @Test
    public void aMuteTheBackendKnowsRefusesTheSendAndItsImNoticeLocksAndUnlocksTheInput() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User me = loggedIn(store().addUser("", "", "1", "话多"));
        Store.Family family = family(owner, "安静家族", me);
        Activity room = openFamily(family);

        // muted by the owner; the IM notice has not come yet
        family.shutup.add(me.userid);
        AppHost.type(room, R.id.et_chat, "我还能说话吗");
        AppHost.click(room, R.id.btn_send);
        AppHost.runUntil(room, 10_000, a -> "你已被禁言".equals(toastText()));
        assertEquals(null, groupText(family, "我还能说话吗"));

        // An IM notice of type "user" with operate "mute" for me hides ll_input and shows the
        // muted text; "unmute" shows the input again.
        deliver(mute(owner, family, "user", "mute", me.userid));
        AppHost.runUntil(room, 5_000, a -> room.findViewById(R.id.ll_input).getVisibility() == View.GONE);
        assertTrue(AppHost.texts(room).contains("你已被禁言"));
        deliver(mute(owner, family, "user", "unmute", me.userid));
        AppHost.runUntil(room, 5_000, a -> room.findViewById(R.id.ll_input).getVisibility() == View.VISIBLE);

        // everyone muted but the managers named in the notice
        deliver(mute(owner, family, "muteAll", "mute", null));
        AppHost.runUntil(room, 5_000, a -> AppHost.texts(a).contains("全员禁言中"));
        assertEquals(View.GONE, room.findViewById(R.id.ll_input).getVisibility());
    }

    @Test
    public void theNoticeShowsUntilReadAndANewNoticeArrivesLive() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User me = loggedIn(store().addUser("", "", "1", "读公告"));
        Store.Family family = family(owner, "公告家族", me);
        // The notice is set before the first entry, so that first open shows it.
        family.notice = "周末团建";
        Activity room = openFamily(family);
        assertTrue(AppHost.texts(room).contains("周末团建"));
        room.finish();

        // On the second entry the notice is treated as read and not shown; after that, a
        // group_notice post shows its desc live.
        room = openFamily(family);
        assertFalse(AppHost.texts(room).contains("周末团建"));
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "家族公告");
        notice.addProperty("desc", "改到周日");
        deliver(post(owner, family, "group_notice", notice));
        AppHost.runUntil(room, 5_000, a -> AppHost.texts(a).contains("改到周日"));
    }

    @Test
    public void signingInOnceADayAddsContributionAndHidesTheButton() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User me = loggedIn(store().addUser("", "", "1", "签到者"));
        Store.Family family = family(owner, "签到家族", me);
        Activity room = openFamily(family);
        View sign = room.findViewById(R.id.iv_sign);
        assertEquals(View.VISIBLE, sign.getVisibility());

        // One sign-in adds 10 contribution and hides the button, and it stays hidden after
        // reopening the room.
        sign.performClick();
        AppHost.runUntil(room, 10_000, a -> sign.getVisibility() == View.GONE);
        assertEquals("签到成功，贡献值+10", toastText());
        assertEquals(Integer.valueOf(10), family.contribute.get(me.userid));

        room.finish();
        room = openFamily(family);
        assertEquals(View.GONE, room.findViewById(R.id.iv_sign).getVisibility());
    }

    @Test
    public void theOwnerMutesAMemberWithTheSwitchOfTheMemberDialog() throws Exception {
        // This time the owner is the signed-in user and talker is a plain member.
        Store.User owner = loggedIn(store().addUser("", "", "2", "管事的"));
        Store.User talker = store().addUser("", "", "1", "吵闹");
        Store.Family family = family(owner, "管理家族", talker);
        // the member's profile on the IM server
        V2TIMManager.getInstance().setUserInfo(talker.userid, talker.nickname, "");
        Activity room = openFamily(family);
        receiveText(talker, family, "哈哈哈哈");
        AppHost.runUntil(room, 5_000, a -> row(a, "哈哈哈哈") != null);

        // Tapping the sender's head opens the member dialog; for the owner its view_forbidden area
        // with the mute switch becomes visible.
        row(room, "哈哈哈哈").findViewById(R.id.iv_head).performClick();
        AppHost.runUntil(room, 10_000, a -> dialogView(R.id.view_forbidden) != null
                && dialogView(R.id.view_forbidden).getVisibility() == View.VISIBLE);
        CompoundButton mute = (CompoundButton) dialogView(R.id.disturbenable);
        assertFalse(mute.isChecked());
        // Toggling the switch puts talker into the backend's shutup set, and the last IM post is
        // of type "group_mute".
        mute.performClick();
        AppHost.runUntil(room, 5_000, a -> family.shutup.contains(talker.userid));
        assertEquals("group_mute", last(store().imPosts()).type);

        // the dialog's @ mentions the member by the name from their member info
        dialogView(R.id.view_about).performClick();
        AppHost.run(room, 100);
        assertEquals("@吵闹 ", ((EditText) room.findViewById(R.id.et_chat)).getText().toString());
    }

    @Test
    public void aPlainMemberHasNoMuteSwitchAndTheDialogOpensAPrivateChat() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User other = store().addUser("", "", "2", "别人");
        Store.User me = loggedIn(store().addUser("", "", "1", "普通成员"));
        Store.Family family = family(owner, "平等家族", me, other);
        Activity room = openFamily(family);
        receiveText(other, family, "有人吗");
        AppHost.runUntil(room, 5_000, a -> row(a, "有人吗") != null);
        // read as it shows in the open room
        AppHost.runUntil(room, 5_000, a -> unread(family) == 0);

        row(room, "有人吗").findViewById(R.id.iv_head).performClick();
        AppHost.runUntil(room, 10_000, a -> dialogView(R.id.view_chat) != null);
        // A plain member does not see the mute area, and view_chat opens a private chat with the
        // sender.
        assertEquals(View.GONE, dialogView(R.id.view_forbidden).getVisibility());
        dialogView(R.id.view_chat).performClick();
        Activity chat = AppHost.run(room, 300);
        assertTrue(AppHost.describe(chat), chat instanceof ChatActivity);
        assertEquals(other.userid, chat.getIntent().getStringExtra("userId"));
    }

    @Test
    public void aNonMemberIsTurnedAwayAndARemovedMemberIsToldAndLeaves() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User me = loggedIn(store().addUser("", "", "1", "外人"));
        Store.Family family = family(owner, "别人家族");
        Activity room = AppHost.open(() -> RouterUtil.Chat.navFamilyChat(family.name, family.familyid));
        AppHost.runUntil(room, 10_000, Activity::isFinishing);
        assertFalse(family.inRoom.contains(me.userid));

        family.roles.put(me.userid, "4");
        room = openFamily(family);
        JsonObject removed = new JsonObject();
        removed.addProperty("userid", me.userid);
        removed.addProperty("text", "你已被移出家族「别人家族」");
        deliver(post(owner, family, "remove_member", removed));
        AppHost.runUntil(room, 5_000, Activity::isFinishing);
        assertEquals("你已被移出家族「别人家族」", toastText());
    }

    // ---- emoji, emoticon packs and small games ------------------------------------------------------------------

    @Test
    public void emojiGoesIntoTheInputAndAnEmoticonAndASmallGamePassTheBackendCheckIntoTheRoom() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User me = loggedIn(store().addUser("", "", "1", "斗图"));
        Store.Family family = family(owner, "斗图家族", me);
        Activity room = openFamily(family);

        AppHost.click(room, R.id.iv_emoji);
        // The first cell of the first emoji grid inserts "[微笑]" into the input.
        first(room.findViewById(R.id.ly_kvml), GridView.class).getChildAt(0).performClick();
        assertEquals("[微笑]", ((TextView) room.findViewById(R.id.et_chat)).getText().toString());

        AppHost.click(room, R.id.iv_emoticon);
        RecyclerView packs = first(room.findViewById(R.id.ly_kvml), EmoticonsListView.class);
        AppHost.runUntil(room, 10_000, a -> item(packs, "开心") != null);
        item(packs, "开心").performClick();
        // The emoticon reaches the group as a custom message containing the gif path; its check
        // request has type and msg both "emoticon".
        AppHost.runUntil(room, 10_000, a -> groupCustom(family, "/files/emoticon/1.gif") != null);
        assertEquals(List.of("emoticon", "emoticon"), List.of(last(store().groupMessages()).type, last(store().groupMessages()).msg));

        AppHost.click(room, R.id.iv_plus);
        RecyclerView games = first(room.findViewById(R.id.ly_kvml), PlusView.class);
        AppHost.runUntil(room, 10_000, a -> texts(games).containsAll(List.of("骰子", "猜拳", "空投")));
        // The dice sends a "game" check and a custom message whose resultUrl names one of the
        // faces dice_1 to dice_6.
        item(games, "骰子").performClick();
        AppHost.runUntil(room, 10_000, a -> groupCustom(family, "resultUrl") != null);
        assertEquals("game", last(store().groupMessages()).type);
        // one of the dice's faces
        assertTrue(groupCustom(family, "resultUrl"), groupCustom(family, "resultUrl").matches(".*dice_[1-6]\\.png.*"));
        // the panel closed, both show in the room
        AppHost.click(room, R.id.iv_plus);
        AppHost.runUntil(room, 5_000, a -> listHas(a, R.id.iv_emoticon) && listHas(a, R.id.iv_game));
    }

    @Test
    public void emoticonsAndGamesOfAMutedMemberAreRefusedByTheBackend() throws Exception {
        Store.User owner = store().addUser("", "", "2", "族长");
        Store.User me = loggedIn(store().addUser("", "", "1", "被禁言"));
        Store.Family family = family(owner, "严格家族", me);
        Activity room = openFamily(family);
        // The mute is added after the room opens, so the input is not locked and only the backend
        // refuses the sends.
        family.shutup.add(me.userid);
        // The size of the check log is taken now, and the assertion below requires it to be
        // unchanged after both refused sends.
        int checked = store().groupMessages().size();

        AppHost.click(room, R.id.iv_emoticon);
        RecyclerView packs = first(room.findViewById(R.id.ly_kvml), EmoticonsListView.class);
        AppHost.runUntil(room, 10_000, a -> item(packs, "比心") != null);
        item(packs, "比心").performClick();
        AppHost.runUntil(room, 10_000, a -> "你已被禁言".equals(toastText()));
        // The toast is reset so that the second wait sees a new refusal rather than the first one.
        ShadowToast.reset();
        AppHost.click(room, R.id.iv_plus);
        RecyclerView games = first(room.findViewById(R.id.ly_kvml), PlusView.class);
        AppHost.runUntil(room, 10_000, a -> item(games, "猜拳") != null);
        item(games, "猜拳").performClick();
        AppHost.runUntil(room, 10_000, a -> "你已被禁言".equals(toastText()));

        assertEquals(checked, store().groupMessages().size());
        assertEquals(null, groupCustom(family, "emoticon"));
        assertEquals(null, groupCustom(family, "resultUrl"));
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    private static Store store() {
        return AppHost.backend().store();
    }

    /** A new family of the owner with the given members. */
    private static Store.Family family(Store.User owner, String name, Store.User... members) {
        // Only the given members get role "4" here; the owner goes in through addFamily.
        Store.Family family = store().addFamily(owner, name, AppHost.backend().url() + "/files/family/1.png", "简介");
        for (Store.User member : members) {
            family.roles.put(member.userid, "4");
        }
        return family;
    }

    private static Activity openFamily(Store.Family family) throws Exception {
        // The room must be a FamilyChatActivity; its title ends with ")" once the member count is
        // loaded.
        Activity room = AppHost.open(() -> RouterUtil.Chat.navFamilyChat(family.name, family.familyid));
        assertTrue(AppHost.describe(room), room instanceof FamilyChatActivity);
        TextView title = room.findViewById(R.id.tv_top_title);
        return AppHost.runUntil(room, 10_000, a -> title.getText().toString().endsWith(")"));
    }

    /** The IM store's group messages of the family, newest first. */
    private static List<V2TIMMessage> groupHistory(Store.Family family) {
        // At most 100 local older messages are read. Idling the main looper runs a posted callback
        // before returning, and on error the list stays empty.
        List<V2TIMMessage> out = new ArrayList<>();
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(family.familyid);
        option.setCount(100);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                out.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    private static V2TIMMessage groupText(Store.Family family, String text) {
        for (V2TIMMessage message : groupHistory(family)) {
            // Since the history is newest first, the newest text message with exactly this text is
            // returned.
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && text.equals(message.getTextElem().getText())) {
                return message;
            }
        }
        return null;
    }


    /** The payload of the newest custom group message containing the marker, or null. */
    private static String groupCustom(Store.Family family, String marker) {
        for (V2TIMMessage message : groupHistory(family)) {
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // Custom data is decoded as UTF-8, and payloads containing "EnterMessage" are
                // skipped so entry notices never match a marker.
                String json = new String(message.getCustomElem().getData(), StandardCharsets.UTF_8);
                if (json.contains(marker) && !json.contains("EnterMessage")) {
                    return json;
                }
            }
        }
        return null;
    }

    /** Whether a row of the message list holds a view with the id. */
    private static boolean listHas(Activity room, int id) {
        // Only rows currently attached to msg_recycle are checked.
        RecyclerView list = room.findViewById(R.id.msg_recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return true;
            }
        }
        return false;
    }

    /** The item of a panel list showing the text, or null. */
    private static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // An item matches when one of its texts equals the given text exactly.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of the type under the view. */
    private static <T extends View> T first(View view, Class<T> type) {
        // The search is depth-first and checks the view itself before its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A person types at the end of the input. */
    private static void typeAtEnd(Activity room, String text) {
        EditText input = room.findViewById(R.id.et_chat);
        // The cursor moves to the end and the text goes in through the Editable, so text watchers
        // react as they would to typing. Idling then lets reactions such as opening the picker
        // run.
        input.setSelection(input.length());
        input.getText().insert(input.length(), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The IM stand-in's unread count of the family's conversation. */
    private static long unread(Store.Family family) {
        // The count stays -1 unless the callback succeeds; a one-element array lets the anonymous
        // callback write it.
        long[] count = {-1};
        V2TIMManager.getConversationManager().getConversation("group_" + family.familyid,
                new V2TIMSendCallback<V2TIMConversation>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMConversation conversation) {
                        count[0] = conversation.getUnreadCount();
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return count[0];
    }

    /** A member's text in the family room, through the IM stand-in's peer hook. */
    private static void receiveText(Store.User from, Store.Family family, String text) {
        // The message is received from the member inside the family's group.
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createTextMessage(text), from.userid,
                family.familyid);
    }

    /** A server message to the family room, as the backend would post it. */
    private static Store.ImPost post(Store.User from, Store.Family family, String type, JsonObject data) {
        Store.ImPost post = new Store.ImPost();
        post.from = from.userid;
        post.groupId = family.familyid;
        post.type = type;
        // The data is stored as a JSON string, which deliver places in msg_data.
        post.data = data.toString();
        return post;
    }

    private static Store.ImPost mute(Store.User owner, Store.Family family, String type, String operate, String userid) {
        JsonArray admin = new JsonArray();
        // Admin and user ids are sent as numbers parsed from the string ids, so a non-numeric id
        // throws NumberFormatException. A null userid leaves the users array empty.
        admin.add(Integer.parseInt(owner.userid));
        JsonArray users = new JsonArray();
        if (userid != null) users.add(Integer.parseInt(userid));
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("operate", operate);
        data.add("admin", admin);
        data.add("userid", users);
        return post(owner, family, "group_mute", data);
    }

    /** Delivers a server post through IM: the live-room envelope of a group message. */
    private static void deliver(Store.ImPost post) throws Exception {
        // The post's type, data and an empty extra go into msg_type, msg_data and msg_extra. This
        // is wrapped in an envelope of type "live" and sent as UTF-8 custom bytes from post.from
        // into post.groupId.
        JsonObject inner = new JsonObject();
        inner.addProperty("msg_type", post.type);
        inner.addProperty("msg_data", post.data);
        inner.addProperty("msg_extra", "");
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", "live");
        envelope.add("data", inner);
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createCustomMessage(
                envelope.toString().getBytes("UTF-8")), post.from, post.groupId);
    }

    /** The view with the id on the dialog in front, or null. */
    private static View dialogView(int id) {
        // Only the most recent dialog is checked, and it gives null once that dialog is no longer
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView().findViewById(id);
    }

    /** The text of the latest toast, also for toasts that show their own view. */
    private static String toastText() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // When the toast has no text, the first text found in its own view is used instead.
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        List<String> texts = texts(ShadowToast.getLatestToast().getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** The row of the list with the given id showing the text, or null. */
    private static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // A missing list skips the loop and yields null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The message list row showing the given text, or null. */
    private static View row(Activity room, String text) {
        // Message rows are searched in the room's msg_recycle list.
        return row(room, R.id.msg_recycle, text);
    }
}
