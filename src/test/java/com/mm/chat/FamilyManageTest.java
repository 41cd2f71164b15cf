package com.mm.chat;

import static com.mm.chat.ChatScreenTest.collect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.chat.ui.activity.FamilyBlackListActivity;
import com.mm.chat.ui.activity.FamilyChatActivity;
import com.mm.chat.ui.activity.FamilyMemberListActivity;
import com.mm.chat.ui.activity.FamilySetNameActivity;
import com.mm.chat.ui.activity.FamilySetNoticeActivity;
import com.mm.chat.ui.activity.FamilySetSynopsisActivity;
import com.mm.chat.ui.activity.FamilySettingActivity;
import com.mm.chat.ui.activity.FamilyVerifyActivity;
import com.mm.chat.ui.activity.GroupChatActivity;
import com.mm.chat.ui.activity.GroupMemberListActivity;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.GsonUtil;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Running a family: the settings hub and its edits, applications, the blacklist, the member list with roles, kicks
 * and the @ picker, and the group chat's member picker.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyManageTest {
    /**
     * The toast shown when an edit is queued for review instead of applied; the rename and
     * synopsis checks both expect it.
     */
    private static final String REVIEW = "家族资料修改申请已提交，请耐心等待审核~";

    /**
     * Runs before each test so no IM session or conversation-ready flag left by an earlier test in
     * the same JVM carries over.
     */
    @Before
    public void freshProcess() {
        imLoggedOut();
    }

    /** A new process: no IM login (the IM stand-in and these statics are JVM-wide). */
    static void imLoggedOut() {
        V2TIMManager.getInstance().logout(null);
        // Reset together with the IM logout so every test starts with the conversation list not
        // marked ready.
        ChatConfig.isConvasationPrepare = false;
    }

    // ---- settings hub and edits -----------------------------------------------------------------------------------

    @Test
    public void settingsFromTheFamilyChatShowTheFamilyAndARenameGoesToReview() throws Exception {
        // The test seeds the Store directly and later asserts on the same objects, which the
        // screens' actions change.
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "设置族长"));
        // One extra member besides the owner, so the family chat title shows a count of 2.
        Store.Family family = family(store, me, "设置家族", "成员一");
        family.notice = "按时签到";
        family.synopsis = "温馨小家";

        Activity chat = AppHost.open(() -> RouterUtil.Chat.navFamilyChat(family.name, family.familyid));
        // Waits up to 10 s for the title with the member count: owner plus 成员一 gives 设置家族(2).
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("设置家族(2)"));
        AppHost.click(chat, R.id.iv_more);
        // After tapping iv_more, a 300 ms run returns the activity now in front, which must be the
        // settings screen.
        Activity settings = AppHost.run(chat, 300);
        assertTrue(AppHost.describe(settings), settings instanceof FamilySettingActivity);
        // Waits until the name, id, notice, synopsis, member count, level and contribution are all
        // on screen, i.e. the family data has loaded.
        AppHost.runUntil(settings, 10_000, a -> AppHost.texts(a).containsAll(List.of("设置家族", family.familyid,
                "按时签到", "温馨小家", "家族成员 2/100", "Lv.1", "贡献值：0")));
        // For the owner these three management entries are visible; the plain-member test checks
        // the same three are GONE.
        for (int id : new int[]{R.id.view_all_muted, R.id.st_blacklist, R.id.view_verify}) {
            assertEquals(View.VISIBLE, settings.findViewById(id).getVisibility());
        }

        Activity rename = open(settings, R.id.st_name);
        assertTrue(rename instanceof FamilySetNameActivity);
        AppHost.type(rename, R.id.et_input, "改名家族");
        AppHost.click(rename, R.id.tv_confirm);
        // Confirm closes the rename screen once the backend has answered.
        AppHost.runUntil(rename, 10_000, Activity::isFinishing);
        assertEquals(REVIEW, ShadowToast.getTextOfLatestToast());
        // The new name sits in pendingEdits while the live name is unchanged, which is what going
        // to review means here.
        assertEquals(List.of("改名家族", "设置家族"), List.of(family.pendingEdits.get("name"), family.name));
    }

    @Test
    public void aNoticeTakesEffectAtOnceASynopsisWaitsForReviewAndEmptyInputSendsNothing() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "发公告"));
        Store.Family family = family(store, me, "公告家族");
        Activity settings = openSettings(family);

        Activity notice = open(settings, R.id.st_notice);
        assertTrue(notice instanceof FamilySetNoticeActivity);
        AppHost.type(notice, R.id.et_input, "今晚八点开会");
        // The counter tracks the input length: the six characters typed against the limit shown as
        // 50.
        assertEquals("6/50", ((TextView) notice.findViewById(R.id.tv_length)).getText().toString());
        AppHost.click(notice, R.id.tv_confirm);
        AppHost.runUntil(notice, 10_000, Activity::isFinishing);
        // the backend's own words, and the notice is posted to the family at once
        assertEquals("家族公告已发布", ShadowToast.getTextOfLatestToast());
        assertEquals("今晚八点开会", family.notice);
        // Matched on post type, target group and payload text, so a post for another family or
        // with other text would not satisfy it.
        assertTrue(store.imPosts().stream().anyMatch(p -> p.type.equals("group_notice") && family.familyid.equals(p.groupId)
                && p.data.contains("今晚八点开会")));

        Activity synopsis = open(settings, R.id.st_synopsis);
        assertTrue(synopsis instanceof FamilySetSynopsisActivity);
        // Confirm with nothing typed only toasts a prompt; the same screen is then used for the
        // real input.
        AppHost.click(synopsis, R.id.tv_confirm);
        assertEquals("请输入家族简介~", ShadowToast.getTextOfLatestToast());
        AppHost.type(synopsis, R.id.et_input, "爱好唱歌");
        AppHost.click(synopsis, R.id.tv_confirm);
        AppHost.runUntil(synopsis, 10_000, Activity::isFinishing);
        assertEquals(REVIEW, ShadowToast.getTextOfLatestToast());
        // The live synopsis stays empty until review; only pendingEdits holds the new text.
        assertEquals(List.of("爱好唱歌", ""), List.of(family.pendingEdits.get("synopsis"), family.synopsis));
    }

    @Test
    public void theOwnerMutesAllAndSilencesTheFamilyButCannotLeaveIt() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "管得严"));
        Store.Family family = family(store, me, "禁言家族");
        Activity settings = openSettings(family);

        // Both toggles are tapped before a single wait, which ends only once mute-all is set and
        // my per-user conf entry exists.
        AppHost.click(settings, R.id.sb_all_muted);
        AppHost.click(settings, R.id.disturbenable);
        AppHost.runUntil(settings, 10_000, a -> family.muteall && family.confs.containsKey(me.userid));
        assertEquals("on", family.confs.get(me.userid).get("disturb"));
        assertTrue(store.imPosts().stream().anyMatch(p -> p.type.equals("group_mute") && family.familyid.equals(p.groupId)));

        // The confirm dialog appears first; choosing 退出 sends the request, which the backend
        // refuses for the owner.
        AppHost.click(settings, R.id.tv_exit);
        assertTrue(AppHost.texts(settings).contains("确定退出该家族吗？"));
        AppHost.clickDialog("退出");
        AppHost.runUntil(settings, 10_000, a -> "族长不能退出家族".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", family.roles.get(me.userid));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void aMemberSeesNoManagementAndLeavingClosesTheSettingsAndTheChat() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "要走了"));
        Store.Family family = family(store, store.addUser("", "", "1", "留守族长"), "离开家族");
        // Role "4" is the one the family helper gives plain members, so this user sees no
        // management entries.
        family.roles.put(me.userid, "4");
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navFamilyChat(family.name, family.familyid));
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("离开家族(2)"));
        AppHost.click(chat, R.id.iv_more);
        // The screen in front 300 ms after the tap is waited on until it shows the family name.
        Activity settings = AppHost.runUntil(AppHost.run(chat, 300), 10_000, a -> AppHost.texts(a).contains("离开家族"));
        for (int id : new int[]{R.id.view_all_muted, R.id.st_blacklist, R.id.view_verify}) {
            assertEquals(View.GONE, settings.findViewById(id).getVisibility());
        }

        AppHost.click(settings, R.id.tv_exit);
        AppHost.clickDialog("退出");
        // Leaving finishes the settings screen and also the chat under it, and the backend drops
        // my role.
        AppHost.runUntil(settings, 10_000, Activity::isFinishing);
        assertTrue(chat.isFinishing());
        assertFalse(family.roles.containsKey(me.userid));
    }

    // ---- applications, blacklist, members, pickers ----------------------------------------------------------------

    @Test
    public void applicationsAreAgreedOrRefusedAndAFullFamilyTakesNoMore() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "审核人"));
        Store.Family family = family(store, me, "审核家族");
        // With the owner already counted, a limit of 2 leaves room for exactly one approval.
        family.maxNum = 2;
        Store.User first = store.addUser("", "", "2", "申请甲");
        Store.User second = store.addUser("", "", "2", "申请乙");
        Store.User third = store.addUser("", "", "1", "申请丙");
        for (Store.User user : List.of(first, second, third)) {
            store.addFamilyApply(family.familyid, user.userid);
        }

        Activity verify = open(openSettings(family), R.id.st_verify);
        assertTrue(verify instanceof FamilyVerifyActivity);
        // tapIn clicks and idles the main looper; the row is then looked up again through rowIn on
        // each poll instead of reusing the old view.
        tapIn(row(verify, "申请甲"), R.id.item_tv_agree);
        AppHost.runUntil(verify, 10_000, a -> texts(rowIn(a, "申请甲")).contains("已同意"));
        // An approved applicant joins with the plain-member role "4".
        assertEquals("4", family.roles.get(first.userid));
        tapIn(row(verify, "申请乙"), R.id.item_tv_refuse);
        AppHost.runUntil(verify, 10_000, a -> texts(rowIn(a, "申请乙")).contains("已拒绝"));
        assertFalse(family.roles.containsKey(second.userid));

        // two members now: the third is refused by the backend and keeps the buttons
        tapIn(row(verify, "申请丙"), R.id.item_tv_agree);
        // Nothing changes on screen for a refused approval, so the test runs 1 s and then checks
        // the row.
        AppHost.run(verify, 1000);
        assertTrue(texts(row(verify, "申请丙")).containsAll(List.of("同意", "拒绝")));
        assertFalse(family.roles.containsKey(third.userid));
    }

    @Test
    public void theBlacklistListsTheBlockedAndRemovesOne() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "拉黑人"));
        Store.Family family = family(store, me, "黑名单家族");
        Store.User pardoned = store.addUser("", "", "2", "被原谅的");
        Store.User blocked = store.addUser("", "", "2", "还拉黑的");
        family.blacks.add(pardoned.userid);
        family.blacks.add(blocked.userid);

        Activity blacklist = open(openSettings(family), R.id.st_blacklist);
        assertTrue(blacklist instanceof FamilyBlackListActivity);
        // row waits for this entry, so both blocked users are confirmed listed before one is
        // removed.
        row(blacklist, "还拉黑的");
        tapIn(row(blacklist, "被原谅的"), R.id.tv_del);
        AppHost.runUntil(blacklist, 10_000, a -> rowIn(a, "被原谅的") == null);
        // Copied into a list so it compares as a List whatever collection type blacks is.
        assertEquals(List.of(blocked.userid), new ArrayList<>(family.blacks));
        // The entry still blocked remains after the list reloads.
        row(blacklist, "还拉黑的");
    }

    @Test
    public void theMemberListSearchesSetsRolesAndKicksOnlyThoseBelowMe() throws Exception {
        Store store = AppHost.backend().store();
        Store.User owner = store.addUser("", "", "1", "老族长");
        Store.User me = loggedIn(store.addUser("", "", "1", "副族长"));
        Store.Family family = family(store, owner, "成员家族", "升职的", "被踢的");
        family.roles.put(me.userid, "2");

        // Tapping the member count opens the member list.
        Activity members = open(openSettings(family), R.id.tv_memberCount);
        assertTrue(members instanceof FamilyMemberListActivity);
        // neither the owner nor I can be managed by me
        assertEquals(View.GONE, row(members, "老族长").findViewById(R.id.item_iv_more).getVisibility());
        assertTrue(texts(row(members, "副族长")).contains("(我)"));
        assertEquals(View.GONE, row(members, "副族长").findViewById(R.id.item_iv_more).getVisibility());

        tapIn(row(members, "升职的"), R.id.item_iv_more);
        AppHost.runUntil(members, 10_000, a -> AppHost.texts(a).contains("踢出家族"));
        // The role menu for a plain member offers 设为长老 but not 设为副族长.
        assertTrue(AppHost.texts(members).contains("设为长老") && !AppHost.texts(members).contains("设为副族长"));
        AppHost.clickDialog("设为长老");
        // memberId is needed because the family helper does not return the ids of the members it
        // creates.
        AppHost.runUntil(members, 10_000, a -> "3".equals(family.roles.get(memberId(store, "升职的"))));

        tapIn(row(members, "被踢的"), R.id.item_iv_more);
        AppHost.runUntil(members, 10_000, a -> AppHost.texts(a).contains("踢出家族"));
        AppHost.clickDialog("踢出家族");
        AppHost.runUntil(members, 10_000, a -> rowIn(a, "被踢的") == null);
        assertFalse(family.roles.containsKey(memberId(store, "被踢的")));

        EditText search = members.findViewById(R.id.et_search);
        search.setText("升职");
        // The search is run by dispatching the IME search action after setting the text, as the
        // keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Filtering by 升职 hides the owner's row and keeps the match.
        AppHost.runUntil(members, 10_000, a -> rowIn(a, "老族长") == null && rowIn(a, "升职的") != null);
    }

    @Test
    public void typingAtInTheFamilyChatPicksAMemberButNotMyself() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "艾特人"));
        Store.Family family = family(store, me, "艾特家族", "被艾特的");
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navFamilyChat(family.name, family.familyid));
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("艾特家族(2)"));

        Activity picker = typeAt(chat);
        assertTrue(AppHost.describe(picker), picker instanceof FamilyMemberListActivity);
        // a picker: no power menus, even for the owner
        assertEquals(View.GONE, row(picker, "被艾特的").findViewById(R.id.item_iv_more).getVisibility());
        // Picking myself is ignored and the picker stays open.
        row(picker, "艾特人").performClick();
        assertFalse(picker.isFinishing());
        row(picker, "被艾特的").performClick();
        assertTrue(picker.isFinishing());
        AppHost.run(chat, 200);
        // The input ends as @ plus the nickname and a space, with no doubled @ from the one typed.
        assertEquals("@被艾特的 ", ((TextView) chat.findViewById(R.id.et_chat)).getText().toString());
    }

    @Test
    public void typingAtInAGroupChatSearchesTheGroupsMembersAndPicksOne() throws Exception {
        Store store = AppHost.backend().store();
        loggedIn(store.addUser("", "", "1", "群里艾特"));
        Store.Group group = store.group("10001");
        // The two users added to inRoom are the members the picker lists and searches.
        group.inRoom.add(store.addUser("", "", "2", "群友小红").userid);
        group.inRoom.add(store.addUser("", "", "2", "群友小绿").userid);
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navGroupChat(group.name, group.roomid));
        assertTrue(AppHost.describe(chat), chat instanceof GroupChatActivity);
        // Runs 1 s instead of waiting on a text, since the group title is not checked.
        AppHost.run(chat, 1000);

        Activity picker = typeAt(chat);
        assertTrue(AppHost.describe(picker), picker instanceof GroupMemberListActivity);
        row(picker, "群友小红");
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("小绿");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only 群友小绿 matches 小绿, so the other row must vanish.
        AppHost.runUntil(picker, 10_000, a -> rowIn(a, "群友小红") == null && rowIn(a, "群友小绿") != null);
        row(picker, "群友小绿").performClick();
        assertTrue(picker.isFinishing());
        AppHost.run(chat, 200);
        assertEquals("@群友小绿 ", ((TextView) chat.findViewById(R.id.et_chat)).getText().toString());
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** A family of the owner, with new users of the given nicknames as plain members. */
    private static Store.Family family(Store store, Store.User owner, String name, String... members) {
        // The empty strings fill the remaining addFamily arguments; notice and synopsis start
        // empty, as the synopsis test relies on.
        Store.Family family = store.addFamily(owner, name, "", "");
        for (String member : members) {
            // Each member is a new user with role "4"; their ids are not returned, hence memberId.
            family.roles.put(store.addUser("", "", "2", member).userid, "4");
        }
        return family;
    }

    private static String memberId(Store store, String nickname) {
        // Linear scan by nickname returning the first match, or null when none, so nicknames
        // within one test must be unique.
        for (String userid : store.userIds()) {
            if (store.userById(userid).nickname.equals(nickname)) return userid;
        }
        return null;
    }

    private static Activity openSettings(Store.Family family) throws Exception {
        Activity settings = AppHost.open(() -> RouterUtil.Chat.navFamilySetting(family.familyid));
        assertTrue(AppHost.describe(settings), settings instanceof FamilySettingActivity);
        // Waits until the family id is on screen, which shows the settings data has loaded.
        return AppHost.runUntil(settings, 10_000, a -> AppHost.texts(a).contains(family.familyid));
    }

    /** Taps the view and returns the screen it opens. */
    private static Activity open(Activity from, int id) throws Exception {
        AppHost.click(from, id);
        // A 300 ms run lets the new activity start; the assert fails when the tap opened nothing.
        Activity next = AppHost.run(from, 300);
        assertTrue(AppHost.describe(next), next != from);
        return next;
    }

    /** Types "@" into the chat's input; returns the picker it opens. */
    private static Activity typeAt(Activity chat) throws Exception {
        EditText input = chat.findViewById(R.id.et_chat);
        input.setText("@");
        // The caret is placed after the @ as if it had been typed; the picker is the activity in
        // front 300 ms later.
        input.setSelection(1);
        return AppHost.run(chat, 300);
    }

    private static void tapIn(View row, int id) {
        row.findViewById(id).performClick();
        // Idling the main looper runs the work the click queued before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for, then returns, the list row showing the text. */
    private static View row(Activity activity, String text) throws InterruptedException {
        View[] found = new View[1];
        // A one-slot array lets the lambda keep the row it found while runUntil polls for up to 10
        // s.
        AppHost.runUntil(activity, 10_000, a -> (found[0] = rowIn(a, text)) != null);
        return found[0];
    }

    private static View rowIn(Activity activity, String text) {
        return rowIn(activity.getWindow().getDecorView(), text);
    }

    private static View rowIn(View view, String text) {
        // A RecyclerView's direct children are its rows: the first whose texts contain the target
        // is returned whole.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Otherwise every child is searched depth-first, so a list nested anywhere below, even
        // inside another list's row, can still match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no list on screen has such a row; tests poll for this to see a row disappear.
        return null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A missing view gives an empty list, so texts(rowIn(...)) can be polled before the row
        // exists.
        if (view != null) {
            collect(view, out);
        }
        return out;
    }

    /** Logs the user in the way the app does after a login (IM included), from the login screen. */
    static Store.User loggedIn(Store.User user) throws Exception {
        // Waits up to 30 s, longer than elsewhere, for a fresh launch to reach the login screen.
        Activity login = AppHost.runUntil(AppHost.launch(), 30_000, a -> a instanceof LoginFastActivity);
        // The Store records the login before the app is told about it.
        AppHost.backend().store().login(user);
        // Builds from the user's fields, through Gson, the bean a login response would carry.
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        // Hands the bean to the login module's loginSuccess, the app's own path after a login.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        // Returns only once the IM service reports a login, so the caller can open chats straight
        // away.
        AppHost.runUntil(login, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());
        return user;
    }
}
