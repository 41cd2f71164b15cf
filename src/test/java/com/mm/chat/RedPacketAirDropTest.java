/*
 * Robolectric tests that drive a family chat screen end to end against the in-process backend
 * store. Each test creates a user and a family in AppHost.backend().store(), opens the chat, and
 * works the send dialogs by setting field text and clicking views. It then polls with
 * AppHost.runUntil until a toast, a screen or a store change appears. deliver replays server-side
 * IM posts into the chat by wrapping the newest stored post of a type in a live-room JSON
 * envelope. Balances and packet or drop records are read straight from the store's objects, and
 * take edits a packet in place to record another member's grab.
 */
package com.mm.chat;

import static com.mm.chat.FamilyManageTest.imLoggedOut;
import static com.mm.chat.FamilyManageTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mm.chat.ui.activity.AirDropReceiverDetailActivity;
import com.mm.chat.ui.activity.FamilyChatActivity;
import com.mm.chat.ui.activity.RedPacketReceiverDetail;
import com.mm.framework.router.RouterUtil;
import com.mm.michat.AppHost;
import com.mm.pay.ui.activity.FastPayActivity;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;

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
 * Red packets and air drops in a family chat: sent from the chat's keyboard, delivered through IM as the server
 * would post them, opened or received from the message, and their detail screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketAirDropTest {

    /**
     * Runs before every test, so each test starts from the state FamilyManageTest.imLoggedOut sets
     * and then logs its own user in through loggedIn.
     */
    @Before
    public void freshProcess() {
        imLoggedOut();
    }

    // ---- red packet -------------------------------------------------------------------------------------------

    @Test
    public void redPacketFromTheKeyboardIsChargedPostedOpenedAndShownInItsDetail() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "发红包"));
        // A balance of 100 sets up the numbers below: 10 coins × 2 shares = 20 charged leaves 80,
        // and opening one 10-coin share brings it back to 90.
        me.goldcoin = 100;
        Activity chat = openFamilyChat(store.addFamily(me, "红包家族", "", ""));

        AppHost.click(chat, R.id.iv_red_packet);
        AppHost.clickDialog("普通红包");
        Dialog send = ShadowDialog.getLatestDialog();
        assertTrue(texts(send).containsAll(List.of("普通红包", "单个金币", "余额：100")));
        type(send, R.id.et_amount, "10");
        type(send, R.id.et_count, "2");
        // An ordinary packet's total is each share's amount times the count, here 10 × 2 = 20.
        assertEquals("20金币", text(send, R.id.tv_total));
        tap(send, R.id.tv_confirm);
        AppHost.runUntil(chat, 10_000, a -> "红包已发出~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isShowing());
        // The balance is read from the store's user object, which the backend changes as it
        // charges.
        assertEquals(80, me.goldcoin);

        // the server posts the packet to the family: tapping it shows the packet, tapping that opens it
        deliver("group_red_packet");
        // No blessing was typed, so the row is found by the default blessing the packet carries.
        tapRow(chat, "恭喜发财，大吉大利");
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("发红包的红包"));
        // The first dialog only shows the packet, and its view_main opens it.
        tap(ShadowDialog.getLatestDialog(), R.id.view_main);
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("查看领取详情"));
        assertEquals("10", text(ShadowDialog.getLatestDialog(), R.id.tv_amount));
        assertEquals(90, me.goldcoin);

        tap(ShadowDialog.getLatestDialog(), R.id.tv_look_receiver);
        // Waits until the detail screen is in front and its summary of 2 shares totalling 20 coins
        // has loaded.
        Activity detail = AppHost.runUntil(chat, 10_000, a -> a instanceof RedPacketReceiverDetail
                && AppHost.texts(a).contains("2个红包共20个金币"));
        assertTrue(AppHost.texts(detail).containsAll(List.of("发红包的红包", "恭喜发财，大吉大利", "10", "发红包", "10金币")));
    }

    @Test
    public void sendDialogChecksItsFieldsAndALuckyPacketsTotalIsTheAmountTyped() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "拼手气"));
        me.goldcoin = 100;
        Activity chat = openFamilyChat(store.addFamily(me, "手气家族", "", ""));

        AppHost.click(chat, R.id.iv_red_packet);
        AppHost.clickDialog("拼手气红包");
        Dialog send = ShadowDialog.getLatestDialog();
        // The lucky dialog asks for "总金币", a total, rather than the ordinary dialog's per-share
        // "单个金币".
        assertTrue(texts(send).containsAll(List.of("拼手气红包", "总金币")));
        // With both fields empty, the amount is checked before the count, so the amount's toast
        // comes first.
        tap(send, R.id.tv_confirm);
        assertEquals("请输入金币数~", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_amount, "1");
        tap(send, R.id.tv_confirm);
        assertEquals("请输入红包个数~", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_count, "3");
        // For a lucky packet the total shown is the amount typed, not amount × count, so 1 stays 1
        // with 3 shares.
        assertEquals("1金币", text(send, R.id.tv_total));
        // fewer coins than packets: the backend refuses and the dialog stays
        tap(send, R.id.tv_confirm);
        AppHost.runUntil(chat, 10_000, a -> "红包金币数不能少于个数".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isShowing());

        // Thirty coins over 3 shares passes the backend's check, so 100 − 30 = 70 is left.
        type(send, R.id.et_amount, "30");
        type(send, R.id.et_blessing, "手气最佳有奖");
        tap(send, R.id.tv_confirm);
        AppHost.runUntil(chat, 10_000, a -> "红包已发出~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(70, me.goldcoin);
        Store.RedPacket packet = packetOf(me);
        // The store records this kind as type "2", with the total in money, the share count in num
        // and the blessing in title.
        assertEquals(List.of("2", 30, 3, "手气最佳有奖"), List.of(packet.type, packet.money, packet.num, packet.title));
        assertEquals(30, packet.shares.stream().mapToInt(Integer::intValue).sum());
    }

    @Test
    public void anOpenedPacketGoesStraightToItsDetailAndAnEmptiedOneOffersItsMissedTextsToSend() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "抢红包"));
        me.goldcoin = 100;
        Store.User other = store.addUser("", "", "2", "手快的");
        Store.Family family = store.addFamily(me, "抢包家族", "", "");
        // The second member is added straight into the family's roles, which also changes the
        // member count in the title that openFamilyChat waits for.
        family.roles.put(other.userid, "4");
        Activity chat = openFamilyChat(family);

        // one packet opened by me, the other share then taken: it goes to its detail, emptied, with the time
        sendPacket(chat, "2", "2", "第一包");
        deliver("group_red_packet");
        tapRow(chat, "第一包");
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("抢红包的红包"));
        tap(ShadowDialog.getLatestDialog(), R.id.view_main);
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("查看领取详情"));
        // Closes the opened packet's dialog so the next tap lands on the chat row.
        ShadowDialog.getLatestDialog().dismiss();
        // Gives the other member the remaining share of the 2-share packet, which empties it and
        // sets finishedAt.
        take(packetOf(me), other);
        Activity detail = tapRow(chat, "第一包");
        assertTrue(detail instanceof RedPacketReceiverDetail);
        // Two shares of 2 coins total 4. The text between the comma and "被抢光" holds the time, so
        // only its start and end are checked.
        AppHost.runUntil(detail, 10_000, a -> AppHost.texts(a).stream().anyMatch(t -> t.startsWith("2个红包共4个金币,")
                && t.endsWith("被抢光")));
        detail.finish();

        // one packet all taken before I tap it: the missed texts cycle and 发送 sends the shown one @ the sender
        sendPacket(chat, "3", "1", "第二包");
        deliver("group_red_packet");
        take(packetOf(me), other);
        tapRow(chat, "第二包");
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains("手慢了，红包派完了"));
        Dialog empty = ShadowDialog.getLatestDialog();
        assertEquals("手慢了，下次一定~", text(empty, R.id.tv_msg_txt));
        // Two taps on iv_notify bring the first text back, and a third shows the other one.
        tap(empty, R.id.iv_notify);
        tap(empty, R.id.iv_notify);
        assertEquals("手慢了，下次一定~", text(empty, R.id.tv_msg_txt));
        tap(empty, R.id.iv_notify);
        assertEquals("没抢到，老板再来一个~", text(empty, R.id.tv_msg_txt));
        tap(empty, R.id.tv_sendMsg);
        // The sent text is "@", the sender's nickname, a space and the shown text, posted from me
        // into the family's group.
        AppHost.runUntil(chat, 10_000, a -> store.groupMessages().stream().anyMatch(m -> m.from.equals(me.userid)
                && m.roomid.equals(family.familyid) && m.msg.equals("@抢红包 没抢到，老板再来一个~")));
    }

    // ---- air drop ---------------------------------------------------------------------------------------------

    @Test
    public void airDropFromThePlusPanelIsBoughtReceivedIntoTheBagAndOnceTakenShowsItsDetail() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "空投手"));
        me.goldcoin = 200;
        Activity chat = openFamilyChat(store.addFamily(me, "空投家族", "", ""));

        Dialog buy = openAirDropDialog(chat);
        // The default drop costs 102 coins for 6 gifts, is open to either sex ("不限") and lasts 1
        // minute.
        assertTrue(texts(buy).containsAll(List.of("金币余额：200", "102", "6个礼物", "不限", "1分钟")));
        tap(buy, R.id.tv_confirm);
        AppHost.runUntil(chat, 10_000, a -> "召唤空投成功~".equals(ShadowToast.getTextOfLatestToast()));
        // 200 − 102 = 98 after buying.
        assertEquals(98, me.goldcoin);
        Store.AirDrop drop = dropOf(me);
        // The default "不限" choice is stored as gender "0", and the drop has 2 shares.
        assertEquals(List.of("0", 1, 2), List.of(drop.gender, drop.minute, drop.totalNum));

        // the server posts the drop: tapping it receives one share into the bag and shows it
        deliver("air_drop");
        tapRow(chat, "空投");
        AppHost.runUntil(chat, 10_000, a -> drop.received.containsKey(me.userid));
        // A received share holds the gift id at index 0 and the count, as a string, at index 1.
        // The reward is shown as the gift's name, "X" and that count.
        String[] share = drop.received.get(me.userid);
        String reward = store.gift(share[0]).name + "X" + share[1];
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains(reward));
        // Checks that the bag holds at least the received count of that gift.
        assertTrue(me.bag.stream().anyMatch(item -> item.giftId.equals(share[0]) && item.num >= Integer.parseInt(share[1])));

        // tapped again: already received (1101), so its detail opens
        AppHost.click(chat, R.id.tv_receiver);
        // The detail's value is the gift price times the count received: a gift priced 10 received
        // twice gives "已领取1/2，共20/102金币".
        int value = store.gift(share[0]).price * Integer.parseInt(share[1]);
        // tapRow returns the screen in front, and runUntil then polls until that screen is the
        // loaded detail.
        Activity detail = AppHost.runUntil(tapRow(chat, "空投"), 10_000, a -> a instanceof AirDropReceiverDetailActivity
                && AppHost.texts(a).contains("已领取1/2，共" + value + "/102金币"));
        assertTrue(AppHost.texts(detail).containsAll(List.of("空投手", "x" + share[1])));
    }

    @Test
    public void aDropForTheOtherSexGivesNothingAndOpensNoDetail() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "看空投"));
        me.goldcoin = 200;
        Activity chat = openFamilyChat(store.addFamily(me, "女生家族", "", ""));
        Dialog buy = openAirDropDialog(chat);
        // 女生 only
        clickText(buy, "女生");
        tap(buy, R.id.tv_confirm);
        AppHost.runUntil(chat, 10_000, a -> "召唤空投成功~".equals(ShadowToast.getTextOfLatestToast()));
        Store.AirDrop drop = dropOf(me);
        // The "女生" choice is stored as gender "2".
        assertEquals("2", drop.gender);
        deliver("air_drop");

        // Runs a fixed 1000 ms instead of waiting on a condition, because the expected outcome is
        // that nothing changes: the chat stays in front, no share is recorded and the bag stays
        // empty.
        Activity front = AppHost.run(tapRow(chat, "空投"), 1000);
        assertTrue(front == chat && drop.received.isEmpty() && me.bag.isEmpty());
        assertFalse(AppHost.texts(chat).contains("收下"));
    }

    // ---- errors shared by both ----------------------------------------------------------------------------------

    @Test
    public void tooLowABalanceForARedPacketOrAnAirDropOpensFastPayAndChargesNothing() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "没钱了"));
        // Fifty coins is below both the 60 that a 30 × 2 packet costs and the 102 that a default
        // air drop costs.
        me.goldcoin = 50;
        Activity chat = openFamilyChat(store.addFamily(me, "穷家族", "", ""));
        AppHost.click(chat, R.id.iv_red_packet);
        AppHost.clickDialog("普通红包");
        Dialog send = ShadowDialog.getLatestDialog();
        type(send, R.id.et_amount, "30");
        type(send, R.id.et_count, "2");
        tap(send, R.id.tv_confirm);
        // fast pay is started while the reply is read, the refusal's toast comes after
        Activity front = AppHost.runUntil(chat, 10_000, a -> a instanceof FastPayActivity
                && "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isShowing());
        // Fast pay and the send dialog are closed so the air drop dialog opened next is the latest
        // dialog.
        front.finish();
        send.dismiss();

        Dialog buy = openAirDropDialog(chat);
        tap(buy, R.id.tv_confirm);
        // a != front requires a new FastPayActivity, not the one just finished.
        AppHost.runUntil(chat, 10_000, a -> a instanceof FastPayActivity && a != front);
        assertTrue(buy.isShowing());
        // Neither refusal charged anything, and the store holds no packet or drop from this user.
        assertEquals(50, me.goldcoin);
        assertNull(packetOf(me));
        assertNull(dropOf(me));
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** An ordinary red packet of count shares of each coins, sent from the keyboard. */
    private static void sendPacket(Activity chat, String each, String count, String blessing) throws Exception {
        // Ends once the dialog closes, which a successful send does; a refused send leaves it
        // open, so the wait runs to its 10-second limit.
        AppHost.click(chat, R.id.iv_red_packet);
        AppHost.clickDialog("普通红包");
        Dialog send = ShadowDialog.getLatestDialog();
        type(send, R.id.et_amount, each);
        type(send, R.id.et_count, count);
        type(send, R.id.et_blessing, blessing);
        tap(send, R.id.tv_confirm);
        AppHost.runUntil(chat, 10_000, a -> !send.isShowing());
    }

    /** Another member takes the packet's next share, as the backend would record it. */
    private static void take(Store.RedPacket packet, Store.User user) {
        // remove(0) with an int picks the index overload, so it takes the first remaining share
        // and would throw on an empty list. A user who takes twice has the received entry
        // overwritten.
        packet.received.put(user.userid, packet.shares.remove(0));
        // Receive and finish times are stored in seconds since the epoch.
        packet.receiveTimes.put(user.userid, System.currentTimeMillis() / 1000);
        // Only the grab that empties shares marks the packet as finished.
        if (packet.shares.isEmpty()) {
            packet.finishedAt = System.currentTimeMillis() / 1000;
        }
    }

    /** The plus panel's air drop item opens the buy dialog. */
    private static Dialog openAirDropDialog(Activity chat) throws Exception {
        // The plus panel's items appear after the click, so the code waits for the air drop item
        // before clicking it.
        AppHost.click(chat, R.id.iv_plus);
        AppHost.runUntil(chat, 10_000, a -> plusItem(a, "空投") != null);
        plusItem(chat, "空投").performClick();
        // The wait ends when the latest dialog is showing and the buy dialog's "召唤空投" text is on
        // screen.
        AppHost.runUntil(chat, 10_000, a -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && AppHost.texts(a).contains("召唤空投"));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the first plus panel child whose texts contain the title. It returns null while the
     * panel is not shown or no attached child matches.
     */
    private static View plusItem(Activity chat, String title) {
        RecyclerView plus = ((FamilyChatActivity) chat).plusView;
        for (int i = 0; i < plus.getChildCount(); i++) {
            if (plus.isShown() && ChatScreenTest.texts(plus.getChildAt(i)).contains(title)) {
                return plus.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the message showing the text; returns the screen in front afterwards. */
    private static Activity tapRow(Activity chat, String text) throws Exception {
        // Waits for the row to be attached, then runs the chat another 600 ms before the click.
        AppHost.runUntil(chat, 10_000, a -> row(a, text) != null);
        AppHost.run(chat, 600);
        // The click goes to the row's view_main, the view the message rows react to.
        row(chat, text).findViewById(R.id.view_main).performClick();
        return AppHost.run(chat, 300);
    }

    /**
     * Scans packet ids "1", "2" and on as strings until the store returns null, keeping the last
     * one from the user. It returns null when there is none, and a gap in the ids ends the scan
     * early.
     */
    private static Store.RedPacket packetOf(Store.User user) {
        Store.RedPacket last = null;
        for (int id = 1; AppHost.backend().store().redPacket(String.valueOf(id)) != null; id++) {
            Store.RedPacket packet = AppHost.backend().store().redPacket(String.valueOf(id));
            if (packet.from.equals(user.userid)) last = packet;
        }
        return last;
    }

    /**
     * The same scan as packetOf over integer air drop ids.
     */
    private static Store.AirDrop dropOf(Store.User user) {
        Store.AirDrop last = null;
        for (int id = 1; AppHost.backend().store().airDrop(id) != null; id++) {
            if (AppHost.backend().store().airDrop(id).from.equals(user.userid)) last = AppHost.backend().store().airDrop(id);
        }
        return last;
    }

    /**
     * Sets the text directly without key events; the dialog's total still updates, as the tv_total
     * checks show.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * Clicks every TextView whose whole text equals the given text, not just the first, then idles
     * the main looper so the click's posted work runs.
     */
    private static void clickText(Dialog dialog, String text) {
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the view and all its descendants depth first, with each parent before its children.
     */
    private static List<View> views(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so posted work has run before the caller asserts.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message list row showing the given text, or null. */
    private static View row(Activity chat, String text) {
        // Only rows currently attached to msg_recycle are searched, so an off-screen message is
        // not found.
        RecyclerView list = chat.findViewById(R.id.msg_recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ChatScreenTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> texts(Dialog dialog) {
        return ChatScreenTest.texts(dialog.getWindow().getDecorView());
    }

    private static Activity openFamilyChat(Store.Family family) throws Exception {
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navFamilyChat(family.name, family.familyid));
        assertTrue(AppHost.describe(chat), chat instanceof FamilyChatActivity);
        // The chat title is the family name with its member count in parentheses, e.g. "抢包家族(2)"
        // for a family with two roles.
        String title = family.name + "(" + family.roles.size() + ")";
        // the send dialogs take the balance the gift panel has loaded
        return AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains(title)
                && ((TextView) a.findViewById(R.id.tv_gold_number)).getText().length() > 0);
    }

    /** Delivers the newest IM post of the type, as the IM server would: group posts in the live-room envelope. */
    private static void deliver(String type) {
        // Takes the last matching post in store order. With no post of the type, post stays null
        // and reading post.type throws.
        List<Store.ImPost> posts = AppHost.backend().store().imPosts();
        Store.ImPost post = null;
        for (Store.ImPost p : posts) {
            if (p.type.equals(type)) post = p;
        }
        // The post is sent as {"type":"live","data":{"msg_type":…,"msg_data":…,"msg_extra":""}},
        // encoded as UTF-8 bytes in a custom message from the post's sender to its group.
        JsonObject data = new JsonObject();
        data.addProperty("msg_type", post.type);
        data.addProperty("msg_data", post.data);
        data.addProperty("msg_extra", "");
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", "live");
        envelope.add("data", data);
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager()
                .createCustomMessage(envelope.toString().getBytes(StandardCharsets.UTF_8)), post.from, post.groupId);
    }
}
