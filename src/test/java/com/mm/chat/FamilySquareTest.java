/*
 * Drives the family screens end to end under Robolectric against an in-process backend Store. Each
 * test seeds users and families directly in the Store, logs one user in with FamilyManageTest's
 * loggedIn, and opens a screen through RouterUtil. It then taps and types, and runs the main
 * looper until the UI or the Store reaches the expected state. Assertions read back both what is
 * rendered (texts, toasts, dialog lines) and what the backend recorded (pending applications, role
 * maps, IM posts, uploaded files). The helpers find list rows and exact-text views by walking the
 * view tree, and build the custom message bytes an invite card arrives in.
 */
package com.mm.chat;

import static com.mm.chat.FamilyManageTest.imLoggedOut;
import static com.mm.chat.FamilyManageTest.loggedIn;
import static com.mm.chat.FamilyManageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.ui.activity.CreateFamilyChatActivity;
import com.mm.chat.ui.activity.FamilyChatActivity;
import com.mm.chat.ui.activity.FamilyDetailActivity;
import com.mm.chat.ui.activity.FamilySearchActivity;
import com.mm.chat.ui.activity.FamilySquareActivity;
import com.mm.chat.ui.activity.GroupChatListActivity;
import com.mm.chat.ui.activity.InviteEnterGroupActivity;
import com.mm.framework.router.RouterUtil;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Finding and joining a family: the family square and its search, the family detail, creating a family, and the
 * invites and share cards that bring others in.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilySquareTest {
    /**
     * Base64 image bytes that pickCover decodes into the cache directory as the picked cover; the
     * create test later needs the uploaded copy of this file to be non-empty.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Runs before every test, so no test inherits the previous test's session; each test then logs
     * its own user in before opening any screen.
     */
    @Before
    public void freshProcess() {
        imLoggedOut();
    }

    // ---- family square ------------------------------------------------------------------------------------------

    @Test
    public void squareRanksFamiliesAndJoiningOneAwaitsReview() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "想入族"));
        // topFamily gives this family a charm one above every existing family, so it heads the
        // square's default ranking.
        Store.Family family = topFamily(store, "广场家族");
        family.synopsis = "来玩呀";

        Activity square = AppHost.open(() -> RouterUtil.Chat.navFamilySquare());
        assertTrue(AppHost.describe(square), square instanceof FamilySquareActivity);
        // row waits up to 10 s for the row whose texts include the ID line; "1人" holds because
        // only the new owner belongs to the family.
        View row = row(square, "ID:" + family.familyid);
        assertTrue(texts(row).containsAll(List.of("广场家族", "1人", "贡献值：" + family.charm, "来玩呀", "加入")));
        assertTrue(AppHost.texts(square).containsAll(List.of("家族广场", "贡献榜", "人气榜", "新家族")));
        // not in any family: no "my families" list
        assertEquals(View.GONE, square.findViewById(R.id.recycler_my_family).getVisibility());

        // item_tv_look is the row's action button; for a non-member it reads "加入" and submits an
        // application.
        row.findViewById(R.id.item_tv_look).performClick();
        // rowIn is re-run on each poll instead of reusing `row`, because the list can rebind after
        // the apply response and replace the row view whose label turns to "待审核".
        AppHost.runUntil(square, 10_000, a -> texts(rowIn(a, "ID:" + family.familyid)).contains("待审核"));
        // Exactly one pending record proves the click applied once and did not duplicate the
        // application.
        assertEquals(1, pending(store, family, me));
    }

    @Test
    public void applyingWhileAnotherApplicationWaitsOffersToRevokeItAndAMembersOwnFamilyOpensItsChat() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "两头申请"));
        Store.Family second = topFamily(store, "后申请的");
        Store.Family first = topFamily(store, "先申请的");
        // The earlier application is written straight into the Store, so the square opens with
        // `first` already shown as pending.
        store.addFamilyApply(first.familyid, me.userid);

        Activity square = AppHost.open(() -> RouterUtil.Chat.navFamilySquare());
        assertTrue(texts(row(square, "ID:" + first.familyid)).contains("待审核"));
        row(square, "ID:" + second.familyid).findViewById(R.id.item_tv_look).performClick();
        // Applying to a second family while one waits brings up a dialog that names the waiting
        // family and offers to revoke that application.
        AppHost.runUntil(square, 10_000, a -> AppHost.texts(a).contains("您已申请其他家族，不能再申请该家族\n是否撤销对先申请的家族的申请？"));
        AppHost.clickDialog("撤销申请");
        AppHost.runUntil(square, 10_000, a -> "申请撤销成功~".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.runUntil(square, 10_000, a -> texts(rowIn(a, "ID:" + first.familyid)).contains("加入"));
        // Summing both counts checks that the revoke removed the first application and that no
        // application to `second` was submitted in its place.
        assertEquals(0, pending(store, first, me) + pending(store, second, me));

        // once a member, the square lists my family on top, and its button opens the chat
        second.roles.put(me.userid, "4");
        // The open square is finished and reopened, so a fresh load picks up the membership that
        // was set directly in the Store.
        square.finish();
        square = AppHost.open(() -> RouterUtil.Chat.navFamilySquare());
        // The lookup is limited to the my-families list, so the same family's row in the ranked
        // list cannot satisfy it.
        AppHost.runUntil(square, 10_000, a -> rowIn(a.findViewById(R.id.recycler_my_family), "ID:" + second.familyid) != null);
        View own = row(square.findViewById(R.id.recycler_my_family), "ID:" + second.familyid);
        assertTrue(texts(own).contains("去聊天"));
        own.findViewById(R.id.item_tv_look).performClick();
        AppHost.runUntil(square, 10_000, a -> a instanceof FamilyChatActivity);
    }

    // ---- search, detail and join, create --------------------------------------------------------------------------

    @Test
    public void searchFromTheSquareFindsAFamilyByItsId() throws Exception {
        Store store = AppHost.backend().store();
        loggedIn(store.addUser("", "", "1", "找家族"));
        Store.Family family = store.addFamily(store.addUser("", "", "1", "族长乙"), "可搜家族", "", "");
        Activity square = AppHost.open(() -> RouterUtil.Chat.navFamilySquare());
        AppHost.click(square, R.id.tv_search);
        // The screen on top after 200 ms of looper time must be the search screen; describe
        // supplies the failure message otherwise.
        Activity search = AppHost.run(square, 200);
        assertTrue(AppHost.describe(search), search instanceof FamilySearchActivity);

        // An empty query is refused with a toast rather than a search.
        searchFor(search, "");
        assertEquals("请输入家族ID", ShadowToast.getTextOfLatestToast());
        searchFor(search, "1");
        // A query that matches no family switches the empty view on and shows its "not found"
        // text.
        AppHost.runUntil(search, 10_000, a -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.texts(search).contains("没有找到该家族"));

        searchFor(search, family.familyid);
        AppHost.runUntil(search, 10_000, a -> rowIn(a, "可搜家族") != null);
        assertEquals(View.GONE, search.findViewById(R.id.ll_empty).getVisibility());
        // Tapping the found row must open that family's detail screen.
        row(search, "可搜家族").performClick();
        AppHost.runUntil(search, 10_000, a -> a instanceof FamilyDetailActivity && AppHost.texts(a).contains("可搜家族"));
    }

    @Test
    public void familyDetailShowsItsLevelNoticeAndMembersAndJoiningSubmitsAnApplication() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "看详情"));
        Store.Family family = store.addFamily(store.addUser("", "", "1", "族长丙"), "详情家族", "", "一起玩");
        family.roles.put(store.addUser("", "", "2", "成员丁").userid, "4");
        family.charm = 600;
        family.notice = "周末团建";

        // An empty button argument makes openDetail wait for "加入", the label a non-member sees.
        Activity detail = openDetail(family, "");
        // With charm 600 the detail shows Lv.2, Lv.3 as the next level and 1400 still needed;
        // "2/100" is the owner plus the added member against the family's capacity.
        assertTrue(AppHost.texts(detail).containsAll(List.of("详情家族", "ID:" + family.familyid, "贡献值：600", "Lv.2",
                "还差1400贡献值升级", "Lv.3", "周末团建", "一起玩", "2/100", "加入")));
        // two members and the invite cell
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Applying from the detail must show the confirmation text and leave exactly one pending
        // application in the Store.
        AppHost.click(detail, R.id.tv_apply);
        AppHost.runUntil(detail, 10_000, a -> AppHost.texts(a).contains("已提交加入申请，请耐心等待家族管理员审批~"));
        assertEquals(1, pending(store, family, me));
    }

    @Test
    public void aBlacklistedApplicantIsRefusedAndAnUnknownFamilyClosesTheDetail() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "被拉黑"));
        Store.Family family = store.addFamily(store.addUser("", "", "1", "族长戊"), "拉黑家族", "", "");
        family.blacks.add(me.userid);

        Activity detail = openDetail(family, "");
        AppHost.click(detail, R.id.tv_apply);
        // After a second the detail must still be on top and not finishing. No success text may
        // appear, and the Store must hold neither an application nor a membership for the refused
        // user.
        assertTrue(AppHost.run(detail, 1000) == detail && !detail.isFinishing());
        assertFalse(AppHost.texts(detail).contains("已提交加入申请，请耐心等待家族管理员审批~"));
        assertEquals(0, pending(store, family, me));
        assertFalse(family.roles.containsKey(me.userid));

        // A family ID that the Store doesn't hold makes the detail screen finish itself within two
        // seconds.
        Activity unknown = AppHost.open(() -> RouterUtil.Chat.navFamilyDetail("999999"));
        AppHost.runUntil(unknown, 2_000, Activity::isFinishing);
    }

    @Test
    public void createFromTheSquareUploadsTheCoverAndMakesMeTheOwner() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "创建者"));
        Activity square = AppHost.open(() -> RouterUtil.Chat.navFamilySquare());
        // clickText taps the last view with exactly this text, so a button wins over an earlier
        // title that reads the same.
        clickText(square, "创建");
        Activity create = AppHost.run(square, 200);
        assertTrue(AppHost.describe(create), create instanceof CreateFamilyChatActivity);

        pickCover(create);
        AppHost.type(create, R.id.et_name, "新建的家族");
        AppHost.type(create, R.id.et_synopsis, "欢迎大家");
        // The counter shows the synopsis's 4 characters against its 50-character limit.
        assertEquals("4/50", ((TextView) create.findViewById(R.id.tv_notice_size)).getText().toString());
        ((CheckBox) create.findViewById(R.id.cb_agreement)).setChecked(true);
        clickText(create, "创建家族");
        AppHost.runUntil(create, 10_000, Activity::isFinishing);

        // New families are appended to store.families, so the last entry is the one just created.
        Store.Family family = store.families.get(store.families.size() - 1);
        // The creator's role in the new family is "1", the same value the tests pass for owners.
        assertEquals(List.of("新建的家族", "欢迎大家", "1"), List.of(family.name, family.synopsis, family.roles.get(me.userid)));
        // The cover is stored as a URL whose path must resolve to non-empty uploaded bytes in the
        // Store.
        assertTrue(store.file(URI.create(family.cover).getPath()).length > 0);
    }

    @Test
    public void createChecksCoverNameSynopsisAndAgreementAndTheBackendAllowsOneOwnedFamily() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "填表的"));
        // The family count is taken first, so the test can show that no failed validation step
        // created a family.
        int families = store.families.size();
        Activity create = AppHost.open(() -> RouterUtil.Chat.navCreateFamily(null));

        // Each row holds the name, the synopsis and the expected toast. The order fixes which
        // check fires first: cover, empty name, name length, synopsis, then agreement.
        String[][] steps = {{"", "", "请选择一张家族封面~"}, {"", "", "请填写家族名称~"}, {" 星 ", "", "请填写正确长度的家族名称（2-10个字）"},
                {"星星家族", "", "请填写家族简介~"}, {"星星家族", "一起发光", "请阅读并同意《家族协议》~"}};
        for (int i = 0; i < steps.length; i++) {
            // The cover is picked only before the second step, so step one fails on the missing
            // cover and every later step gets past it.
            if (i == 1) {
                pickCover(create);
            }
            AppHost.type(create, R.id.et_name, steps[i][0]);
            AppHost.type(create, R.id.et_synopsis, steps[i][1]);
            clickText(create, "创建家族");
            assertEquals(steps[i][2], ShadowToast.getTextOfLatestToast());
        }
        // The extra looper time lets any late request land before the family count is compared.
        AppHost.run(create, 500);
        assertEquals(families, store.families.size());

        // agreed, but already the owner of a family: the backend refuses and the form stays
        store.addFamily(me, "已有的家族", "", "");
        ((CheckBox) create.findViewById(R.id.cb_agreement)).setChecked(true);
        // With the agreement ticked, the create request reaches the backend.
        clickText(create, "创建家族");
        AppHost.run(create, 1000);
        assertFalse(create.isFinishing());
        // The count grows only by the family added directly above; the refused request adds none,
        // and the form stays open.
        assertEquals(families + 1, store.families.size());
    }

    // ---- invite and share -----------------------------------------------------------------------------------------

    @Test
    public void inviteFromTheDetailsMemberGridSendsACardToThePickedFriend() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "邀请人"));
        Store.User friend = store.addUser("", "", "1", "被邀请的好友");
        me.friends.add(friend.userid);
        Store.Family family = store.addFamily(store.addUser("", "", "1", "族长庚"), "邀请家族", "", "");
        family.roles.put(me.userid, "4");

        // The "进入" label marks a member's view; openInvite then taps the grid's last cell, which
        // is the invite cell.
        Activity invite = openInvite(openDetail(family, "进入"));
        assertTrue(AppHost.texts(invite).containsAll(List.of("邀请新成员", "最近聊天", "好友", "粉丝", "立即邀请")));
        // Switches the invite screen to its friends tab, where the friend added to me.friends is
        // listed.
        clickText(invite, "好友");
        pick(invite, "被邀请的好友");
        AppHost.click(invite, R.id.tv_confirm);
        AppHost.runUntil(invite, 10_000, Activity::isFinishing);
        assertEquals("发送邀请成功~", ShadowToast.getTextOfLatestToast());

        // lastPost returns the newest post of this type; the card must go from me to the friend
        // and carry the inviter and family names.
        Store.ImPost card = lastPost(store, "family_invite");
        assertEquals(List.of(me.userid, friend.userid), List.of(card.from, card.to));
        assertTrue(card.data.contains("邀请人邀请你加入家族「邀请家族」"));
    }

    @Test
    public void anInviteCardInTheChatOpensTheFamilyAndJoinsItWithoutReview() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "收邀请"));
        Store.User owner = store.addUser("", "", "2", "族长辛");
        Store.Family family = store.addFamily(owner, "卡片家族", "", "");
        // The invite record is seeded in the Store, and its id goes into the card so that
        // accepting it can refer to this invite.
        Store.FamilyInvite invite = store.addFamilyInvite(family.familyid, owner.userid, me.userid);
        // The card arrives as an incoming custom message from the owner, so it appears in the
        // one-to-one chat with that owner.
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createCustomMessage(
                inviteCard(invite.id, family.familyid, "族长辛邀请你加入家族「卡片家族」")), owner.userid, null);

        Activity chat = AppHost.open(() -> RouterUtil.Chat.navChat(owner.userid));
        assertTrue(chat instanceof ChatActivity);
        // Waits until the message list has bound a row that contains the invite card view.
        AppHost.runUntil(chat, 10_000, a -> inviteCard(a) != null);
        inviteCard(chat).performClick();
        Activity detail = AppHost.runUntil(chat, 10_000, a -> a instanceof FamilyDetailActivity
                && AppHost.texts(a).contains("卡片家族"));
        AppHost.click(detail, R.id.tv_apply);
        // Joining through an invite skips review: apply goes straight to the family chat, sets
        // role "4" and leaves no pending application.
        AppHost.runUntil(detail, 10_000, a -> a instanceof FamilyChatActivity);
        assertEquals("4", family.roles.get(me.userid));
        assertEquals(0, pending(store, family, me));
    }

    @Test
    public void theDetailMenuSharesTheFamilyCardToUsersAndToGroups() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "分享人"));
        Store.User friend = store.addUser("", "", "1", "看分享的");
        me.friends.add(friend.userid);
        Store.Family family = store.addFamily(store.addUser("", "", "1", "族长壬"), "分享家族", "", "");

        Activity detail = openDetail(family, "加入");
        // shareVia goes through the ⋯ menu and the share panel; the "好友" entry opens the same
        // picker as inviting, titled for sharing.
        Activity share = shareVia(detail, "好友");
        assertTrue(AppHost.describe(share), share instanceof InviteEnterGroupActivity && AppHost.texts(share).contains("立即分享"));
        clickText(share, "好友");
        pick(share, "看分享的");
        AppHost.click(share, R.id.tv_confirm);
        AppHost.runUntil(share, 10_000, Activity::isFinishing);
        assertEquals("分享成功~", ShadowToast.getTextOfLatestToast());
        Store.ImPost card = lastPost(store, "family_invite");
        assertEquals(List.of(me.userid, friend.userid), List.of(card.from, card.to));
        assertTrue(card.data.contains("分享人分享了家族「分享家族」"));

        // The same detail screen is reused; shareVia opens the menu again for the group-chat
        // entry.
        Activity groups = shareVia(detail, "群聊");
        assertTrue(AppHost.describe(groups), groups instanceof GroupChatListActivity);
        AppHost.runUntil(groups, 10_000, a -> rowIn(a, "交友大厅") != null);
        ((CheckBox) row(groups, "交友大厅").findViewById(R.id.item_cb)).setChecked(true);
        AppHost.click(groups, R.id.tv_confirm);
        AppHost.runUntil(groups, 10_000, Activity::isFinishing);
        Store.ImPost groupCard = lastPost(store, "group_family_invite");
        // The group post records the sender and the id of the ticked group instead of a single
        // recipient.
        assertEquals(List.of(me.userid, "10001"), List.of(groupCard.from, groupCard.groupId));
    }

    @Test
    public void invitingOrSharingNeedsAPickAndAFullFamilyHasNoInvite() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "2", "没选人"));
        Store.Family family = store.addFamily(store.addUser("", "", "1", "族长癸"), "没选家族", "", "");
        family.roles.put(me.userid, "4");
        // Posts are counted first, so the final check shows that neither empty confirm sent
        // anything.
        int posts = store.imPosts().size();

        Activity detail = openDetail(family, "进入");
        Activity invite = openInvite(detail);
        AppHost.click(invite, R.id.tv_confirm);
        assertEquals("请选择至少一名用户~", ShadowToast.getTextOfLatestToast());
        // Each picker is finished, so the detail screen is back on top for the next step.
        invite.finish();
        Activity groups = shareVia(detail, "群聊");
        AppHost.runUntil(groups, 10_000, a -> rowIn(a, "交友大厅") != null);
        AppHost.click(groups, R.id.tv_confirm);
        assertEquals("请选择至少一个群聊~", ShadowToast.getTextOfLatestToast());
        groups.finish();
        assertEquals(posts, store.imPosts().size());

        // A capacity of 2 equals the current members (the owner and me), so the family counts as
        // full.
        family.maxNum = 2;
        Activity full = openDetail(family, "进入");
        RecyclerView grid = full.findViewById(R.id.recycler_view);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_iv).performClick();
        // Idling the main looper lets the click's posted work run and its dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.texts(full).contains("家族人数已满，提升家族等级可提升家族人数上限"));
        // No invite screen opens, and the full family's detail stays on top.
        assertTrue(AppHost.run(full, 300) == full);
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** A family (of a new owner) whose contribution puts it first in the square's default ranking. */
    private static Store.Family topFamily(Store store, String name) {
        // Highest charm among existing families, or 0 when there are none. For example, existing
        // charms 5 and 9 give the new family 10.
        int top = store.families.stream().mapToInt(f -> f.charm).max().orElse(0);
        // Each top family gets its own new owner, so the test user is never its owner.
        Store.Family family = store.addFamily(store.addUser("", "", "1", name + "族长"), name, "", "");
        family.charm = top + 1;
        return family;
    }

    private static int pending(Store store, Store.Family family, Store.User user) {
        // Status 0 is what these tests count as pending; handled or revoked applications don't
        // count.
        return (int) store.familyApplies().stream().filter(a -> a.status == 0 && a.familyid.equals(family.familyid)
                && a.userid.equals(user.userid)).count();
    }

    private static Store.ImPost lastPost(Store store, String type) {
        // The list is copied before reversing, so the list imPosts returned keeps its order.
        // Reversed, findFirst yields the newest post of the type, and AssertionError is thrown
        // when there is none.
        List<Store.ImPost> posts = new ArrayList<>(store.imPosts());
        Collections.reverse(posts);
        return posts.stream().filter(p -> p.type.equals(type)).findFirst().orElseThrow(AssertionError::new);
    }

    private static Activity openDetail(Store.Family family, String button) throws Exception {
        Activity detail = AppHost.open(() -> RouterUtil.Chat.navFamilyDetail(family.familyid));
        assertTrue(AppHost.describe(detail), detail instanceof FamilyDetailActivity);
        // An empty argument stands for "加入", the non-member label.
        String label = button.isEmpty() ? "加入" : button;
        // Waiting for both the ID and the label means the detail has loaded and its button already
        // reflects membership.
        return AppHost.runUntil(detail, 10_000, a -> AppHost.texts(a).contains("ID:" + family.familyid)
                && AppHost.texts(a).contains(label));
    }

    /** The member grid's last cell invites. */
    private static Activity openInvite(Activity detail) throws Exception {
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        // The last child of the member grid is the invite cell; its image view carries the click
        // handler.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_iv).performClick();
        Activity invite = AppHost.run(detail, 300);
        assertTrue(AppHost.describe(invite), invite instanceof InviteEnterGroupActivity);
        return invite;
    }

    /** ⋯ → 分享 → the share panel's entry. */
    private static Activity shareVia(Activity detail, String entry) throws Exception {
        // The share flow is two dialogs: the ⋯ menu, then the share panel.
        AppHost.click(detail, R.id.iv_more);
        AppHost.clickDialog("分享");
        // The 200 ms pause lets the share panel appear before its entry is clicked; the screen on
        // top 300 ms later is returned.
        AppHost.run(detail, 200);
        AppHost.clickDialog(entry);
        return AppHost.run(detail, 300);
    }

    /** Ticks the row of the user in the invite screen's lists. */
    private static void pick(Activity invite, String nickname) throws Exception {
        // A tab switch can load its list after a delay, so the row is waited for before its
        // checkbox is ticked.
        AppHost.runUntil(invite, 10_000, a -> rowIn(a, nickname) != null);
        ((CheckBox) row(invite, nickname).findViewById(R.id.cb_select)).setChecked(true);
    }

    private static void searchFor(Activity search, String text) {
        TextView field = search.findViewById(R.id.et_search);
        field.setText(text);
        // Fires the search as the keyboard's search key would, then idles the looper so the toasts
        // and work the action posts can run.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cover picker answers with a cropped, compressed image. */
    private static void pickCover(Activity create) throws Exception {
        GridView grid = create.findViewById(R.id.gridview);
        // Tapping the first grid cell starts the image picker for a result; the test catches that
        // intent.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        File image = new File(create.getCacheDir(), "cover.png");
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        // The media is marked cropped and compressed, with every path on the same file, so
        // whichever path the screen reads yields this image.
        media.setCut(true);
        media.setCutPath(image.getPath());
        media.setCompressed(true);
        media.setCompressPath(image.getPath());
        // Hands the one-item media list back to the screen as the picker's OK result.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Done once the grid's first item is filled by the picked cover.
        AppHost.runUntil(create, 10_000, a -> grid.getAdapter().getItem(0) != null);
    }

    private static View inviteCard(Activity chat) {
        // Only the rows bound right now are scanned. The first row that holds a card view is
        // returned, or null when none does.
        RecyclerView list = chat.findViewById(R.id.msg_recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.view_invite_card);
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    /** A family invite card as the server sends it in a 1:1 message: the card json in a CustomDescBean envelope. */
    private static byte[] inviteCard(String id, String familyid, String msg) {
        // The card JSON is stored as a string in the envelope's data field, not as a nested
        // object.
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("familyid", familyid);
        card.addProperty("cover", "");
        card.addProperty("msg", msg);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", "family_invite");
        envelope.addProperty("data", card.toString());
        // UTF-8 bytes, because the custom message is built from a byte array.
        return envelope.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Taps the view showing exactly the text. */
    private static void clickText(Activity activity, String text) {
        // Searches the whole window from the decor view; the assertion message lists the screen
        // when nothing matches.
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + AppHost.describe(activity), view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last visible view showing exactly the text (a button comes after a title of the same text). */
    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), text);
                // A later match overwrites an earlier one, so the last view in depth-first order
                // is returned.
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** Waits for, then returns, the list row (of any list on the screen) showing the text. */
    private static View row(Activity activity, String text) throws InterruptedException {
        // The one-element array lets the polling lambda hand the found row back out.
        View[] found = new View[1];
        AppHost.runUntil(activity, 10_000, a -> (found[0] = rowIn(a, text)) != null);
        return found[0];
    }

    private static View row(View list, String text) {
        View found = rowIn(list, text);
        // Unlike the Activity overload, this one does not wait; it fails at once when the row is
        // missing.
        assertTrue("no row " + text, found != null);
        return found;
    }

    private static View rowIn(Activity activity, String text) {
        return rowIn(activity.getWindow().getDecorView(), text);
    }

    /** The innermost list row showing the text (a pager's page is a row of the pager's own list). */
    private static View rowIn(View view, String text) {
        // A list is checked before the generic walk. When the matching row holds a nested list,
        // that inner row is preferred, so a pager page yields the row inside it.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    View inner = list.getChildAt(i) instanceof ViewGroup ? rowIn(list.getChildAt(i), text) : null;
                    return inner != null ? inner : list.getChildAt(i);
                }
            }
        }
        // Other groups are searched child by child, and the first hit found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
