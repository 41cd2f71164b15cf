/*
 * Drives the spectator side of live rooms under Robolectric. Each test puts an anchor live in the
 * shared store with live, reaches the room through the search screen with watch, acts on the page
 * the pager is showing, and then checks both the UI and the store. What other people do is
 * simulated in two steps: peer posts to the backend as that person, then deliver pushes the newest
 * matching group post into the IM SDK, because the room only reacts to what the IM layer hands it.
 * joinedGroups reads the IM SDK's group list to check that joining and leaving rooms are mirrored
 * there. Setup and teardown reuse LivePagesTest's helpers, and teardown also resets every room in
 * the store.
 */
package com.mm.live;

import static com.mm.live.LivePagesTest.closeScreens;
import static com.mm.live.LivePagesTest.loggedIn;
import static com.mm.live.LivePagesTest.newProcess;
import static com.mm.live.LivePagesTest.row;
import static com.mm.live.LivePagesTest.store;
import static com.mm.live.LivePagesTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.widget.video.VerticalViewPager;
import com.mm.live.adapter.LiveSpectatorAdapter;
import com.mm.live.ui.activity.LiveEffectActivity;
import com.mm.live.ui.activity.LiveReportActivity;
import com.mm.live.ui.activity.LiveSearchActivity;
import com.mm.live.ui.activity.SpectatorFinishActivity;
import com.mm.live.ui.activity.SpectatorListActivity;
import com.mm.michat.AppHost;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Watching live shows (com.mm.live): the spectator pager, joining and leaving rooms, the drawer, the show-ended page,
 * the room's chat and IM group messages, gifts, rankings, the user card and the room menus.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSpectatorTest {
    @Before
    public void freshProcess() {
        // Same reset as the page tests: no IM login, no live room, permissions granted.
        newProcess();
    }

    @After
    public void endProcess() {
        // Screens close first, so no room page sends a leave or join while the rooms are being
        // reset below.
        closeScreens();
        // the shows this test started end with it (the backend lives as long as the JVM)
        for (Store.LiveRoom room : store().liveRooms) {
            String mobile = store().userById(room.anchorId).mobile;
            room.open = mobile.equals("13800000003") || mobile.equals("13800000005");
            room.viewers.clear();
        }
    }

    // ---- watch shows ---------------------------------------------------------------------------------------------

    @Test
    public void watchingJoinsTheRoomSwipingMovesToTheNextAndBackLeaves() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "观众甲"));
        Store.User anchor = live("主播一号");
        Activity room = watch(anchor);
        // The room was found through the anchor, so its id comes from the same Store.liveRoomId
        // rule the search used.
        Store.LiveRoom first = store().liveRoom(Store.liveRoomId(anchor));
        assertTrue(first.viewers.contains(me.userid));
        // Exactly one IM group, the room's own, must be joined while watching.
        assertEquals(List.of(first.roomid), joinedGroups());
        assertTrue(AppHost.describe(room), AppHost.texts(room).contains("主播一号"));

        // more rooms are loaded as the last one plays; swiping up plays the next and leaves this one
        VerticalViewPager pager = room.findViewById(R.id.vvp);
        // The pager starts with the room that was tapped. Swiping needs a second page, which
        // exists only after more rooms are loaded.
        AppHost.runUntil(room, 5_000, a -> pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(1);
        // Moving to item 1 first takes this viewer out of the first room.
        AppHost.runUntil(room, 5_000, a -> !first.viewers.contains(me.userid));
        // Read after the first room is left; by then LiveConfig holds the newly played room's id.
        String second = LiveConfig.getLiveRoomId();
        // The new room must gain the viewer and be the only group joined, so leaving and joining
        // are not both pending.
        AppHost.runUntil(room, 5_000, a -> store().liveRoom(second).viewers.contains(me.userid)
                && List.of(second).equals(joinedGroups()));

        // Pressing back sends a leave request, and the screen finishes only on its reply.
        room.onBackPressed();
        // the screen closes on the leave request's reply
        AppHost.runUntil(room, 5_000, Activity::isFinishing);
        assertTrue(room.isFinishing());
        // Leaving by back removes the viewer from the room in the store.
        assertFalse(store().liveRoom(second).viewers.contains(me.userid));
        // It also leaves the room's IM group, so no group is joined.
        assertEquals(List.of(), joinedGroups());
    }

    @Test
    public void aViewerWhoStaysWithoutFollowingIsPromptedAndAskedToFollowOnLeaving() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "路过的人"));
        Store.User anchor = live("求关注");
        Activity room = watch(anchor);
        View prompt = page(room).findViewById(R.id.view_float_follow);
        // The follow prompt starts hidden for a viewer who does not follow the anchor.
        assertEquals(View.GONE, prompt.getVisibility());

        // after 30 s the follow prompt slides in; after 60 s leaving asks to follow first
        room = AppHost.runUntil(room, 31_000, a -> prompt.getVisibility() == View.VISIBLE);
        // Another 30 s passes the 60 s mark after which leaving asks to follow first.
        room = AppHost.run(room, 30_000);
        room.onBackPressed();
        AppHost.run(room, 100);
        // After 60 s, back shows a dialog instead of finishing the screen.
        assertFalse(room.isFinishing());
        AppHost.clickDialog("关注并退出");
        // Choosing follow and leave both follows the anchor and leaves the room, as the two checks
        // below read from the store.
        AppHost.runUntil(room, 5_000, Activity::isFinishing);
        assertTrue(me.follows.contains(anchor.userid));
        assertFalse(store().liveRoom(Store.liveRoomId(anchor)).viewers.contains(me.userid));
    }

    @Test
    public void theDrawerListsOtherRoomsAndPickingOneSwitchesInPlace() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "观众乙"));
        Store.User first = live("抽屉一号");
        Store.User other = live("抽屉二号");
        Activity room = watch(first);

        // The more button in the top bar opens the drawer, which lists other open rooms.
        page(room).findViewById(R.id.top_view).findViewById(R.id.view_more).performClick();
        RecyclerView list = room.findViewById(R.id.drawer).findViewById(R.id.recyclerView);
        // The drawer's list loads asynchronously, so the wait looks for the other anchor's row by
        // its room title.
        AppHost.runUntil(room, 5_000, a -> row(list, other.nickname + "的直播间") != null);
        // the room being watched is not offered
        assertEquals(null, row(list, first.nickname + "的直播间"));
        row(list, other.nickname + "的直播间").performClick();
        Store.LiveRoom picked = store().liveRoom(Store.liveRoomId(other));
        // Picking a row switches the same screen to that room: the viewer is in its list and its
        // group is the only one joined.
        AppHost.runUntil(room, 5_000, a -> picked.viewers.contains(me.userid) && List.of(picked.roomid).equals(joinedGroups()));
        assertFalse(store().liveRoom(Store.liveRoomId(first)).viewers.contains(me.userid));
        assertTrue(texts(page(room)).contains(other.nickname));
    }

    @Test
    public void whenTheAnchorEndsTheShowTheEndedPageOffersAFollow() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "观众丙"));
        Store.User anchor = live("下播主播");
        Activity room = watch(anchor);

        String roomid = Store.liveRoomId(anchor);
        // The anchor ends the show from their own session, so the backend records the closing
        // message for the room's group.
        peer(anchor, "/live/live/out", "anchor_id", anchor.userid, "roomid", roomid);
        // Delivering that message ends the page. The spectator screen finishes, shows a toast and
        // opens the ended page.
        deliver(roomid, "CloseMessage");
        Activity ended = AppHost.runUntil(room, 5_000, a -> a instanceof SpectatorFinishActivity);
        assertTrue(room.isFinishing());
        assertEquals("主播已下播", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(ended).containsAll(List.of("下播主播", "关注")));

        // The ended page's follow goes to the backend, and the label changes to "已关注" on success.
        AppHost.click(ended, R.id.tv_follow);
        AppHost.runUntil(ended, 5_000, a -> AppHost.texts(a).contains("已关注"));
        assertTrue(me.follows.contains(anchor.userid));
    }

    // ---- live chat -----------------------------------------------------------------------------------------------

    @Test
    public void chatIsCheckedSentToTheGroupAndOthersMessagesShowWithTheViewerCount() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "聊天者"));
        Store.User anchor = live("聊天主播");
        Activity room = watch(anchor);
        String roomid = Store.liveRoomId(anchor);

        send(room, "主播好呀");
        // A sent message is shown at once as the nickname, the full-width colon and the text.
        AppHost.runUntil(room, 5_000, a -> texts(page(a)).contains("聊天者：主播好呀"));
        // The backend also stored it as a group post from this user, which the next check reads.
        Store.ImPost mine = last(roomid, "ChatMessage");
        assertEquals(me.userid, mine.from);
        // my own copy coming back through the group is not shown twice
        deliver(roomid, "ChatMessage");
        // Delivering that same post back through the group must leave exactly one row with the
        // text.
        assertEquals(1, texts(page(room)).stream().filter("聊天者：主播好呀"::equals).count());

        // another viewer joins (the count goes up) and chats
        Store.User other = store().addUser("", "", "2", "路人");
        store().login(other);
        // The second viewer joins from their own session; an empty old_roomid means they come from
        // no other room.
        peer(other, "/live/live/join", "roomid", roomid, "anchor_id", anchor.userid, "old_roomid", "");
        deliver(roomid, "InfoMessage");
        // The InfoMessage stored by that join carries the new count, two people: this viewer and
        // the other one.
        assertTrue(texts(page(room)).contains("2人"));
        peer(other, "/live/live/chat", "roomid", roomid, "content", "晚上好");
        // The other viewer's message reaches this screen only once it is delivered through IM.
        deliver(roomid, "ChatMessage");
        assertTrue(texts(page(room)).contains("路人：晚上好"));
    }

    // ---- gifts ---------------------------------------------------------------------------------------------------

    @Test
    public void aGiftFromThePanelOrTheBagReachesTheAnchorAndPlaysInTheRoom() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "送礼观众"));
        // 2000 coins, so both gifts below are affordable.
        me.goldcoin = 2000;
        Store.BagItem item = new Store.BagItem();
        item.id = "bag-" + me.userid;
        item.giftId = "2";
        item.num = 2;
        // One bag entry of gift 2 with a count of 2, so using one leaves 1.
        me.bag.add(item);
        Store.User anchor = live("收礼主播");
        Activity room = watch(anchor);
        String roomid = Store.liveRoomId(anchor);
        Store.LiveRoom live = store().liveRoom(roomid);

        View panel = giftPanel(room);
        GridView gifts = firstGrid(panel.findViewById(com.example.gift.R.id.viewpager));
        // Selects the first gift of the panel's first page.
        gifts.performItemClick(gifts.getChildAt(0), 0, gifts.getAdapter().getItemId(0));
        panel.findViewById(com.example.gift.R.id.tv_send_gift).performClick();
        // Sending it costs 10 here: the balance goes from 2000 to 1990, and the room's income and
        // this viewer's contribution each rise by 10.
        AppHost.runUntil(room, 5_000, a -> live.income == 10);
        assertEquals(1990, me.goldcoin);
        assertEquals(Integer.valueOf(10), live.contribution.get(me.userid));

        // the gift message: a gift bar with the sender and count, a chat row, and the rank strip
        deliver(roomid, "GiftMessage");
        View bar = page(room).findViewById(R.id.gift_parent);
        assertTrue(texts(bar).containsAll(List.of("送礼观众", "x1")));
        assertTrue(texts(page(room)).contains("送了 x1个"));

        // from the bag: the bag's gift goes to the anchor and the bag has one fewer
        clickText(panel, "个人仓库");
        // The bag's grid appears only once its contents have loaded, so the wait checks that the
        // grid exists.
        AppHost.runUntil(room, 5_000, a -> firstGrid(panel.findViewById(com.example.gift.R.id.viewpager2)) != null);
        gifts = firstGrid(panel.findViewById(com.example.gift.R.id.viewpager2));
        gifts.performItemClick(gifts.getChildAt(0), 0, gifts.getAdapter().getItemId(0));
        panel.findViewById(com.example.gift.R.id.tv_use).performClick();
        // The bag gift raises income from 10 to 62, so one of gift 2 adds 52 there. The bag
        // entry's count goes from 2 to 1.
        AppHost.runUntil(room, 5_000, a -> live.income == 62);
        assertEquals(1, item.num);
    }

    @Test
    public void aBigGiftIsAnnouncedByBarrageAndANobleEntersWithABanner() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "看热闹"));
        Store.User anchor = live("热闹主播");
        Activity room = watch(anchor);
        String roomid = Store.liveRoomId(anchor);

        // a rich viewer sends a sports car (at least the barrage bar): every open room gets a barrage
        Store.User rich = store().addUser("", "", "1", "土豪");
        rich.goldcoin = 5000;
        // A noble product from the store and an end one hour ahead, in seconds, make this user a
        // current noble.
        rich.nobleId = nobleProduct();
        rich.nobleEnd = System.currentTimeMillis() / 1000 + 3600;
        store().login(rich);
        // Joining as a noble makes the backend store a NobleMessage for the room, and the entry
        // banner is built from it.
        peer(rich, "/live/live/join", "roomid", roomid, "anchor_id", anchor.userid, "old_roomid", "");
        deliver(roomid, "NobleMessage");
        assertTrue(texts(page(room).findViewById(R.id.noble_parent)).containsAll(List.of("土豪", "进入了直播间")));

        // The gift is sent on the rich viewer's own session with the live scene, so the backend
        // stores a barrage message as well as a gift message.
        peer(rich, "/api/give_gift", "giftid", "4", "count", "1", "scene", "live", "userid", anchor.userid, "roomid", roomid);
        deliver(roomid, "SystemBarrageMessage");
        View radio = page(room).findViewById(R.id.radio_parent);
        // The barrage text names the sender, the anchor and the gift with its count. The message
        // prints every text found in the bar.
        assertTrue(String.valueOf(texts(radio)), texts(radio).stream().anyMatch(t -> t.contains("土豪 在 热闹主播 的直播间送出 跑车 x1")));
        // the rank strip follows the message's ranking
        deliver(roomid, "GiftMessage");
        RecyclerView ranks = page(room).findViewById(R.id.rv_spectator);
        // The rank strip shows exactly one entry after the rich viewer's gift message.
        assertEquals(1, ranks.getAdapter().getItemCount());
    }

    // ---- ranking and guards --------------------------------------------------------------------------------------

    @Test
    public void theViewerCountOpensTheContributionBoardAndTheOnlineListWithFollow() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "看榜人"));
        Store.User anchor = live("榜单主播");
        String roomid = Store.liveRoomId(anchor);
        Store.LiveRoom live = store().liveRoom(roomid);
        Store.User big = store().addUser("", "", "1", "榜一大哥");
        // Contributions are seeded before the viewer joins, so the board opens with 520 for the
        // top giver.
        live.contribution.put(big.userid, 520);
        live.contribution.put(me.userid, 10);
        Activity room = watch(anchor);
        Store.User other = store().addUser("", "", "2", "同看者");
        store().login(other);
        // The second viewer's join puts them in the online list that the board's second tab shows.
        peer(other, "/live/live/join", "roomid", roomid, "anchor_id", anchor.userid, "old_roomid", "");

        page(room).findViewById(R.id.tv_number).performClick();
        AppHost.runUntil(room, 5_000, a -> AppHost.texts(a).containsAll(List.of("榜一大哥", "520")));
        // The board is a dialog, so its views are found under the latest dialog's window, not the
        // activity's.
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(board, "在线观众");
        AppHost.runUntil(room, 5_000, a -> rowIn(board, "同看者") != null);
        // The row's button follows that viewer, and on success its label becomes "已关注".
        rowIn(board, "同看者").findViewById(R.id.tv_btn).performClick();
        AppHost.runUntil(room, 5_000, a -> me.follows.contains(other.userid));
        AppHost.runUntil(room, 5_000, a -> texts(rowIn(board, "同看者")).contains("已关注"));

        // the spectator's guard icon: the fan club is not open
        page(room).findViewById(R.id.iv_guard).performClick();
        // The guard icon only shows a toast; no screen opens.
        assertEquals("粉丝团功能暂未开启，敬请期待！", ShadowToast.getTextOfLatestToast());
    }

    // ---- user card -----------------------------------------------------------------------------------------------

    @Test
    public void theAnchorsCardShowsTheProfileFollowsAndOpensChatProfileAndLabels() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "看卡片"));
        Store.User anchor = live("卡片主播");
        Activity room = watch(anchor);

        page(room).findViewById(R.id.view_info).performClick();
        // The card is ready once it shows the anchor's name and the label entry.
        AppHost.runUntil(room, 5_000, a -> AppHost.texts(a).containsAll(List.of("卡片主播", "+印象标签")));
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        card.findViewById(R.id.view_follow).performClick();
        AppHost.runUntil(room, 5_000, a -> me.follows.contains(anchor.userid));
        // The follow button hides once the follow succeeds, so an anchor already followed is not
        // offered it again.
        AppHost.runUntil(room, 5_000, a -> card.findViewById(R.id.view_follow).getVisibility() == View.GONE);
        assertEquals(View.GONE, card.findViewById(R.id.view_follow).getVisibility());

        // chat: the chat screen with the anchor; fans: not open yet
        card.findViewById(R.id.view_chat).performClick();
        // The chat screen is started by intent; the next started activity shows where it went.
        android.content.Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.mm.chat.ui.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());
        card.findViewById(R.id.view_fans).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.view_label).performClick();
        Activity labels = AppHost.run(room, 300);
        assertTrue(AppHost.describe(labels), labels instanceof LiveEffectActivity);
        // The label screen receives the anchor's id as its "id" extra.
        assertEquals(anchor.userid, labels.getIntent().getStringExtra("id"));
    }

    // ---- room menus ----------------------------------------------------------------------------------------------

    @Test
    public void theMoreMenuReportsSharesAndLeaves() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "菜单观众"));
        Store.User anchor = live("菜单主播");
        Activity room = watch(anchor);

        // The more button in the bottom bar opens a menu dialog whose entries are chosen by text.
        page(room).findViewById(R.id.bottom_view).findViewById(R.id.view_more).performClick();
        AppHost.run(room, 100);
        AppHost.clickDialog("举报");
        Activity report = AppHost.run(room, 300);
        assertTrue(AppHost.describe(report), report instanceof LiveReportActivity);
        // Report from the room targets the anchor, passing their id as the "id" extra.
        assertEquals(anchor.userid, report.getIntent().getStringExtra("id"));

        page(room).findViewById(R.id.bottom_view).findViewById(R.id.view_more).performClick();
        AppHost.run(room, 100);
        AppHost.clickDialog("分享");
        AppHost.run(room, 100);
        // Share opens a second sheet of targets, which must show both entries.
        assertTrue(AppHost.texts(room).containsAll(List.of("微信", "朋友圈")));
        AppHost.clickDialog("微信");
        AppHost.run(room, 300);
        // the room's share goes to the WeChat stand-in (no app to share with) and the sheet closes
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(room.isFinishing());

        page(room).findViewById(R.id.bottom_view).findViewById(R.id.view_more).performClick();
        AppHost.run(room, 100);
        AppHost.clickDialog("退出");
        // Exit from the menu leaves like back does: the screen finishes on the leave reply and the
        // viewer is gone from the room.
        AppHost.runUntil(room, 5_000, Activity::isFinishing);
        assertFalse(store().liveRoom(Store.liveRoomId(anchor)).viewers.contains(me.userid));
    }


    @Test
    public void theChatSessionsSheetOpensWithoutLeavingTheRoom() throws Exception {
        loggedIn(store().addUser("", "", "1", "看私信"));
        Activity room = watch(live("私信主播"));
        page(room).findViewById(R.id.view_session).performClick();
        AppHost.run(room, 300);
        // The sessions sheet is a bottom-sheet fragment added to the room screen, not a new
        // activity.
        assertTrue(((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.google.android.material.bottomsheet.BottomSheetDialogFragment && f.isAdded()));
        assertFalse(room.isFinishing());
    }

    // ---- errors --------------------------------------------------------------------------------------------------

    @Test
    public void blankChatIsNotSentAndLongChatIsCutToThirtyCharacters() throws Exception {
        loggedIn(store().addUser("", "", "1", "话痨"));
        Store.User anchor = live("话痨主播");
        Activity room = watch(anchor);
        String roomid = Store.liveRoomId(anchor);

        // A text of only spaces is not sent.
        send(room, "   ");
        AppHost.run(room, 500);
        // With nothing sent, no ChatMessage post exists for the room, and last returns null.
        assertEquals(null, last(roomid, "ChatMessage"));
        // The first 30 characters are three runs of ten, followed by five more.
        String longText = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的字";
        send(room, longText);
        AppHost.runUntil(room, 5_000, a -> last(roomid, "ChatMessage") != null);
        // The stored post must hold the nickname, the colon and exactly the first 30 characters,
        // followed by the quote that closes the JSON string. So the extra five were cut before
        // sending.
        assertTrue(last(roomid, "ChatMessage").data.contains("话痨：" + longText.substring(0, 30) + "\""));
    }

    @Test
    public void aRoomThatClosedBeforeJoiningShowsTheEnterFailPage() throws Exception {
        loggedIn(store().addUser("", "", "1", "晚来的人"));
        Store.User anchor = live("已下播");
        Activity search = search(anchor);
        // Closed after the search has listed the room, so the tap joins a room that is no longer
        // open.
        store().liveRoom(Store.liveRoomId(anchor)).open = false;
        Activity room = tapRoom(search);
        View fail = page(room).findViewById(R.id.view_fail);
        // The join is refused and the page shows the fail view instead of the show.
        AppHost.runUntil(room, 5_000, a -> fail.getVisibility() == View.VISIBLE);
        assertTrue(texts(fail).contains("已下播"));
        // A refused join leaves no IM group joined.
        assertEquals(List.of(), joinedGroups());
        fail.findViewById(R.id.iv_close).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefusedAndFastPayOpens() throws Exception {
        Store.User me = loggedIn(store().addUser("", "", "1", "没钱了"));
        // 5 coins is below the 10 the first gift costs.
        me.goldcoin = 5;
        Store.User anchor = live("没收到");
        Activity room = watch(anchor);

        View panel = giftPanel(room);
        GridView gifts = firstGrid(panel.findViewById(com.example.gift.R.id.viewpager));
        gifts.performItemClick(gifts.getChildAt(0), 0, gifts.getAdapter().getItemId(0));
        panel.findViewById(com.example.gift.R.id.tv_send_gift).performClick();
        // the backend refuses (50003, scene live): fast pay opens on its live tab
        Activity pay = AppHost.runUntil(room, 5_000, a -> a instanceof com.mm.pay.ui.activity.FastPayActivity);
        assertEquals(List.of("fastpay", "live"), List.of(pay.getIntent().getStringExtra("type"), pay.getIntent().getStringExtra("tab")));
        assertEquals(5, me.goldcoin);
        // A refused gift changes nothing: no coins spent, no income, and no gift message posted
        // for the room.
        assertEquals(0, store().liveRoom(Store.liveRoomId(anchor)).income);
        assertEquals(null, last(Store.liveRoomId(anchor), "GiftMessage"));
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** A user who is live now. */
    private static Store.User live(String nickname) {
        // Sex "2", as the other anchors and watched users are added.
        Store.User anchor = store().addUser("", "", "2", nickname);
        Store.LiveRoom room = new Store.LiveRoom();
        // The id comes from Store.liveRoomId, the same rule the tests use to find this room again.
        room.roomid = Store.liveRoomId(anchor);
        room.anchorId = anchor.userid;
        room.title = nickname + "的直播间";
        room.open = true;
        // Start time in seconds since the epoch.
        room.startedAt = System.currentTimeMillis() / 1000;
        store().liveRooms.add(room);
        // Logs the anchor into the backend so peer can send requests on the anchor's token.
        store().login(anchor);
        return anchor;
    }

    /** Searches the anchor on the live search screen and taps the room. */
    private static Activity watch(Store.User anchor) throws Exception {
        // The room is reached by searching the anchor's name, so the tapped row is this anchor's
        // show.
        Activity room = tapRoom(search(anchor));
        // Waits until someone is in the room and its IM group is joined, so a test starts with the
        // join complete.
        return AppHost.runUntil(room, 5_000, a -> store().liveRoom(Store.liveRoomId(anchor)).viewers.size() > 0
                && joinedGroups().contains(Store.liveRoomId(anchor)));
    }

    private static Activity search(Store.User anchor) throws Exception {
        Activity search = AppHost.open(RouterUtil.Live::navLiveSearch);
        assertTrue(AppHost.describe(search), search instanceof LiveSearchActivity);
        // the shows loaded on opening, then the search
        RecyclerView rooms = search.findViewById(R.id.recyclerView);
        // More than two items means the header and at least two shows have loaded, so the search
        // result below cannot be mistaken for the initial list.
        AppHost.runUntil(search, 5_000, a -> rooms.getAdapter().getItemCount() > 2);
        TextView key = search.findViewById(R.id.et_search);
        key.setText(anchor.nickname);
        // The search action on the field triggers the search, as the keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the search's answer: the header and the one room
        return AppHost.runUntil(search, 5_000, a -> rooms.getAdapter().getItemCount() == 2
                && AppHost.texts(a).contains(anchor.nickname + "的直播间"));
    }

    /** Taps the first room found (row 0 is the header of users). */
    private static Activity tapRoom(Activity search) throws Exception {
        RecyclerView rooms = search.findViewById(R.id.recyclerView);
        // Adapter position 1 is the first room, since row 0 is the header.
        // findViewHolderForAdapterPosition returns null for a row not laid out.
        rooms.findViewHolderForAdapterPosition(1).itemView.performClick();
        return AppHost.runUntil(search, 5_000, a -> a instanceof SpectatorListActivity);
    }


    /** The page of the pager now playing. */
    private static View page(Activity room) {
        // The pager keeps neighbouring pages as children too, so the page is picked by matching
        // its view holder's mPosition to the current item.
        VerticalViewPager pager = room.findViewById(R.id.vvp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (((LiveSpectatorAdapter.ViewHolder) child.getTag()).mPosition == pager.getCurrentItem()) return child;
        }
        // Every page child carries a LiveSpectatorAdapter.ViewHolder as its tag; if none matches
        // the current item, the test fails.
        throw new AssertionError("no page");
    }

    /** Types into the chat input and taps send. */
    private static void send(Activity room, String text) {
        View bottom = page(room).findViewById(R.id.bottom_view);
        ((TextView) bottom.findViewById(R.id.et_input)).setText(text);
        bottom.findViewById(R.id.tv_send).performClick();
    }

    private static View giftPanel(Activity room) throws Exception {
        page(room).findViewById(R.id.view_gift).performClick();
        // The gift panel is a popup window. It counts as loaded once its content shows the first
        // gift's name.
        AppHost.runUntil(room, 5_000, a -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("玫瑰花"));
        // Returned so callers can select gifts and tabs inside the popup's own view tree.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String nobleProduct() {
        for (Store.Product product : store().products) {
            // The first product whose kind is "noble" is used; which one does not matter for the
            // banner.
            if (product.kind.equals("noble")) return product.productid;
        }
        throw new AssertionError("no noble");
    }

    /** Another person's request to the backend (a viewer or the anchor on their own phone). */
    private static String peer(Store.User user, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // params are name and value pairs, so their count must be even. Each value is URL-encoded
        // as UTF-8 and the pairs are joined with '&'.
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(params[i]).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppHost.backend().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token header makes the backend treat the request as coming from that user.
        c.setRequestProperty("X-API-TOKEN", user.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the reply completes the request. HttpURLConnection throws IOException here on an
        // error status, which fails the test.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Store.ImPost last(String groupId, String type) {
        Store.ImPost out = null;
        // Keeps the last match in the posts list, the newest of that type for the group, or null
        // when none exists.
        for (Store.ImPost p : store().imPosts()) {
            if (groupId.equals(p.groupId) && p.type.equals(type)) out = p;
        }
        return out;
    }

    /** The row showing the text in any list under the view. */
    private static View rowIn(View view, String text) {
        // A RecyclerView is searched by row. Any other group is searched child by child, depth
        // first, until a row is found.
        if (view instanceof RecyclerView) return row((RecyclerView) view, text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowIn(((ViewGroup) view).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    private static GridView firstGrid(View view) {
        // Depth-first search for the first GridView, or null if there is none.
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            // Idles so the click's posted work, such as a tab switch, runs before the caller goes
            // on.
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static List<String> joinedGroups() {
        List<String> out = new ArrayList<>();
        // The SDK answers through a callback, so results are collected into out rather than
        // returned directly.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groups) {
                for (V2TIMGroupInfo group : groups) {
                    out.add(group.getGroupID());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // An error fails the test, since no check can trust an unknown group list.
                throw new AssertionError(desc);
            }
        });
        // Idling runs a callback that was posted to the main thread, so out is filled before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /** Delivers the newest room message of the type through the IM stand-in, as the IM server pushes it. */
    private static void deliver(String groupId, String type) {
        // Takes the newest post of that type for the group. At least one must exist, otherwise
        // post stays null.
        Store.ImPost post = null;
        for (Store.ImPost p : store().imPosts()) {
            if (groupId.equals(p.groupId) && p.type.equals(type)) post = p;
        }
        JsonObject data = new JsonObject();
        data.addProperty("msg_type", post.type);
        data.addProperty("msg_data", post.data);
        data.addProperty("msg_extra", post.extra);
        // Wraps the post as the app's live message: a "live" envelope whose data holds the message
        // type, data and extra.
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", "live");
        envelope.add("data", data);
        // The bytes go in as a custom IM message with the post's sender and group, as if the IM
        // server had pushed it.
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager()
                .createCustomMessage(envelope.toString().getBytes(StandardCharsets.UTF_8)), post.from, post.groupId);
        // Idles the main looper so the room has handled the message before the caller checks the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
