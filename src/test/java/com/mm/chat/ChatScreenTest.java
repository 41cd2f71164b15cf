/*
 * Robolectric tests that drive the one-to-one chat screen end to end, checking both the backend
 * Store's records and the IM message store after each step. Each test starts with newProcess,
 * which clears JVM-wide IM login and call state. It then creates users in the backend Store and
 * logs one in with loggedIn, which goes through the login screen and waits for IM login. Any
 * history is seeded with receive or sendAsMe before openChat, so the screen loads it when it
 * opens. Actions go through AppHost clicks and typing, and the view helpers row, texts and collect
 * find message rows by their visible trimmed text.
 */
package com.mm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.chat.ui.activity.ChatActivity;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.audio.AudioPlayManager;
import com.mm.login.ui.activity.LoginFastActivity;
import com.mm.michat.AppHost;
import com.mm.mine.ui.activity.MyPhotoActivity;
import com.mm.pay.ui.activity.FastPayActivity;
import com.mm.stubs.server.Replies;
import com.mm.stubs.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The 1:1 chat screen opened with RouterUtil.Chat.navChat(userId): history from the IM store, the partner's card and
 * menu, message actions, sending text, voice, an album photo and a gift, and the call buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    /**
     * Granted together just before the second audio-call press; the first press, made without
     * them, must show the permission explanation instead of reaching the call check.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Runs before every test, so no test inherits an IM login, a prepared conversation or a call
     * state left by the previous one.
     */
    @Before
    public void freshProcess() {
        newProcess();
    }

    /**
     * Package-visible and static, so it can be called without an instance of this class; passing a
     * null callback to logout means no result is awaited.
     */
    static void newProcess() {
        // a new process: no IM login, no call (the IM stand-in and these statics are JVM-wide)
        V2TIMManager.getInstance().logout(null);
        // A static flag survives between tests in the same JVM, so it is cleared here rather than
        // trusted to start false.
        ChatConfig.isConvasationPrepare = false;
        // Leave is the state the voice tests expect; tooShortOrTooQuickPressesSendNoVoice sets
        // Calling, and this line undoes it for the next test.
        CallConfig.callState = CallConfig.CallState.Leave;
    }

    // ---- the chat screen ----------------------------------------------------------------------------------------

    @Test
    public void chatShowsHistoryAndThePartnerCardAndItsMenuFollowsBlocksAndClears() throws Exception {
        Store store = AppHost.backend().store();
        // She gets the higher-numbered sex value and a memotext, which the partner card must show
        // next to the history.
        Store.User me = loggedIn(store.addUser("", "", "1", "阿明"));
        Store.User her = store.addUser("", "", "2", "小美");
        her.memotext = "喜欢旅行";
        // Received before the chat opens, so the text is already in the IM store when the screen
        // loads its history.
        receive(her, "昨天聊到哪了");

        Activity chat = openChat(her);
        // openChat only waited for her nickname; this waits further for both the history line and
        // her memotext.
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).containsAll(List.of("昨天聊到哪了", "喜欢旅行")));
        assertEquals("小美", ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        // the backend served the card and counted the visit
        assertEquals(me.userid, her.visitors.get(0));

        // Each menu press opens a fresh dialog whose labels reflect the current relation, which is
        // why it is reopened before every action.
        AppHost.click(chat, R.id.iv_more);
        assertTrue(AppHost.texts(chat).containsAll(List.of("查看资料", "清空聊天记录", "关注", "拉入黑名单", "举报")));
        AppHost.clickDialog("关注");
        // Success is judged first by the latest toast and then confirmed in the Store, so the
        // follow must have reached the backend.
        AppHost.runUntil(chat, 10_000, a -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.follows.contains(her.userid));

        AppHost.click(chat, R.id.iv_more);
        // The follow made above turns the follow entry into its undo label.
        assertTrue(AppHost.texts(chat).contains("取消关注"));
        AppHost.clickDialog("拉入黑名单");
        AppHost.runUntil(chat, 10_000, a -> "拉入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.blacks.contains(her.userid));

        AppHost.click(chat, R.id.iv_more);
        // After the block, the block entry likewise shows its undo label.
        assertTrue(AppHost.texts(chat).contains("移出黑名单"));
        AppHost.clickDialog("清空聊天记录");
        // Clearing shows no toast to wait on, so a fixed 300 ms of looper time passes before both
        // the IM store and the list are checked.
        AppHost.run(chat, 300);
        assertTrue(imHistory(her).isEmpty());
        assertNull(row(chat, "昨天聊到哪了"));
    }

    @Test
    public void theSingleTaskChatReusedForAnotherPartnerShowsAndFetchesTheNewOne() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "换人聊"));
        Store.User her = store.addUser("", "", "2", "先聊的");
        Store.User him = store.addUser("", "", "1", "后聊的");
        // the message list opens her chat with the profile it holds
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navChat(her.userid,
                "{\"userid\":\"" + her.userid + "\",\"nickname\":\"" + her.nickname + "\"}"));
        // The nickname comes from the passed profile or the fetched card, so this only proves the
        // first partner is shown.
        AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains(her.nickname));

        // then his chat: Android hands its intent to the same screen (launchMode singleTask)
        RouterUtil.Chat.navChat(him.userid);
        // Idling runs the navigation, so the started intent is queued on the application shadow
        // before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // The queued intent is delivered by hand to the existing chat through onNewIntent, instead
        // of starting a second chat activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(chat,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The header name must switch from her nickname to his, which shows the screen rebinds to
        // the new intent.
        AppHost.runUntil(chat, 10_000, a -> him.nickname.equals(((TextView) a.findViewById(R.id.tv_name)).getText().toString()));
        // A visit counted for him proves the screen fetched the new partner's card and did not
        // only relabel itself.
        assertTrue(him.visitors.contains(me.userid));
    }

    @Test
    public void longPressOffersCopyRevokeOnlyForOwnMessagesAndDelete() throws Exception {
        Store store = AppHost.backend().store();
        loggedIn(store.addUser("", "", "1", "长按者"));
        Store.User her = store.addUser("", "", "2", "对面");
        // Her message is received before his own is sent, so the two rows appear in that order.
        receive(her, "在吗");
        sendAsMe(her, "在的");

        Activity chat = openChat(her);
        // Both rows must be laid out before the long presses, because row returns null for a
        // message that has no attached view.
        AppHost.runUntil(chat, 10_000, a -> row(a, "在吗") != null && row(a, "在的") != null);

        // own message, just sent: copy, revoke, delete
        longPress(chat, "在的");
        assertTrue(AppHost.texts(chat).containsAll(List.of("复制", "撤回", "删除")));
        AppHost.clickDialog("撤回");
        AppHost.run(chat, 300);
        // Revoking is checked in the IM store through the message's status, and in the list
        // through the string resource the screen shows in its place.
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, imMessage(her, "在的").getStatus());
        assertTrue(AppHost.texts(chat).contains(chat.getString(R.string.chat_revoked_send)));

        // the partner's message: no revoke
        longPress(chat, "在吗");
        // The dialog for her message offers copy and delete but no revoke.
        assertFalse(AppHost.texts(chat).contains("撤回"));
        AppHost.clickDialog("复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the plain message text in the first item of the primary clip.
        assertEquals("在吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The dialog closes after each action, so a new long press is needed before deleting.
        longPress(chat, "在吗");
        AppHost.clickDialog("删除");
        AppHost.run(chat, 300);
        // Deletion must remove the message from both the IM store and the visible list.
        assertNull(imMessage(her, "在吗"));
        assertNull(row(chat, "在吗"));
    }

    // ---- send text ----------------------------------------------------------------------------------------------

    @Test
    public void sentTextPassesTheBackendCheckThenGoesThroughIm() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "发消息"));
        Store.User her = store.addUser("", "", "2", "收消息");
        Activity chat = openChat(her);

        // Text typed into the input box is sent with the send button; the backend check comes
        // before the IM send.
        AppHost.type(chat, R.id.et_chat, "周末有空吗");
        AppHost.click(chat, R.id.btn_send);
        // Waiting for SEND_SUCC, not just for the message to exist, matters because a refused
        // message is also stored locally, as the next test shows.
        AppHost.runUntil(chat, 10_000, a -> imMessage(her, "周末有空吗") != null
                && imMessage(her, "周末有空吗").getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);

        Store.MessageCheck check = last(store.messageChecks());
        // The last recorded check carries sender, receiver, the type "text" and the exact content,
        // in that order.
        assertEquals(List.of(me.userid, her.userid, "text", "周末有空吗"), List.of(check.from, check.to, check.type, check.content));
        assertTrue(imMessage(her, "周末有空吗").isSelf());
        assertNotNull(row(chat, "周末有空吗"));
        // A successful send leaves the input box empty.
        assertEquals("", ((TextView) chat.findViewById(R.id.et_chat)).getText().toString());
    }

    @Test
    public void refusedTextStaysLocalWithTheBackendsReasonAndTheFailIconResendsIt() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "被拉黑"));
        Store.User her = store.addUser("", "", "2", "拉黑者");
        // Putting the sender on her block list makes the backend check refuse the message.
        her.blacks.add(me.userid);
        Activity chat = openChat(her);

        AppHost.type(chat, R.id.et_chat, "为什么不理我");
        AppHost.click(chat, R.id.btn_send);
        // The refusal reason comes from the backend and is shown inside the message's own row.
        AppHost.runUntil(chat, 10_000, a -> row(a, "为什么不理我") != null
                && texts(row(a, "为什么不理我")).contains("对方已将你拉黑，消息发送失败"));
        // The Store keeps no check with this content, so a refused check leaves nothing recorded.
        assertTrue(store.messageChecks().stream().noneMatch(c -> c.content.equals("为什么不理我")));
        // only kept in the local store, not sent
        assertNotEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, imMessage(her, "为什么不理我").getStatus());
        // The fail icon appears only on the row of the message that was not sent.
        View fail = row(chat, "为什么不理我").findViewById(R.id.iv_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());

        // She unblocks him before the resend, so the retried check passes.
        her.blacks.remove(me.userid);
        fail.performClick();
        // Tapping the fail icon resends the same local message; its status moves to SEND_SUCC and
        // a check with its content is recorded.
        AppHost.runUntil(chat, 10_000, a -> imMessage(her, "为什么不理我").getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        assertEquals("为什么不理我", last(store.messageChecks()).content);
        // A short run lets the row refresh, after which the refusal text must be gone.
        AppHost.run(chat, 300);
        assertFalse(texts(row(chat, "为什么不理我")).contains("对方已将你拉黑，消息发送失败"));
    }

    // ---- voice --------------------------------------------------------------------------------------------------

    @Test
    public void heldTalkButtonRecordsUploadsAndSendsAVoiceThatPlays() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "说话人"));
        Store.User her = store.addUser("", "", "2", "听话人");
        Activity chat = openChat(her);
        // Recording and file permissions are granted after the chat is open and before the talk
        // button is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The voice icon switches the input area to the hold-to-talk button.
        AppHost.click(chat, R.id.iv_voice);
        View talk = chat.findViewById(R.id.btn_talk);
        // Holding the button for 4000 ms of looper time lets the recording pass several one-second
        // ticks before release.
        touch(talk, MotionEvent.ACTION_DOWN);
        AppHost.run(chat, 4_000);
        touch(talk, MotionEvent.ACTION_UP);
        // The check for a voice is recorded only after the upload, so a voice check appearing
        // means the upload has finished.
        AppHost.runUntil(chat, 10_000, a -> !store.messageChecks().isEmpty() && last(store.messageChecks()).type.equals("voice"));

        // the recording was uploaded to the backend, which keeps it, and the check carries its address
        Store.MessageCheck check = last(store.messageChecks());
        assertEquals(List.of(me.userid, her.userid), List.of(check.from, check.to));
        // The check's content is a URL, and its path is the key under which the Store kept the
        // uploaded bytes.
        byte[] uploaded = store.file(URI.create(check.content).getPath());
        // The upload must exist and be longer than 44 bytes.
        assertTrue(uploaded != null && uploaded.length > 44);
        // the IM message is the voice JSON with that address
        AppHost.runUntil(chat, 10_000, a -> voiceJson(her) != null);
        com.mm.framework.data.chat.MsgCustomVoiceBean voice = GsonUtil.fromJson(voiceJson(her),
                com.mm.framework.data.chat.MsgCustomVoiceBean.class);
        // The IM message's voice URL must be the same address that the backend check received.
        assertEquals(check.content, voice.getVoice_url());
        View bubble = voiceRow(chat);
        String duration = ((TextView) bubble.findViewById(R.id.tv_audio_time)).getText().toString();
        // The shown duration must be a positive whole number followed by two apostrophes; for
        // example "3''" matches but "0''" and "03''" do not.
        assertTrue(duration, duration.matches("[1-9]\\d*''"));

        // tapping the bubble plays the recording
        String path = voice.getVoice_path();
        // MediaInfo(1000, 0) gives the file a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat, Uri.fromFile(new File(path))),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        bubble.findViewById(R.id.view_audio).performClick();
        AppHost.run(chat, 200);
        // AudioPlayManager is a singleton, so its play flag shows the tap started playback.
        assertTrue(AudioPlayManager.getInstance().isPlay);
        // Stopped here so the shared player does not stay playing into the next test.
        AudioPlayManager.getInstance().stopPlay();
    }

    @Test
    public void tooShortOrTooQuickPressesSendNoVoice() throws Exception {
        Store store = AppHost.backend().store();
        loggedIn(store.addUser("", "", "1", "急性子"));
        Store.User her = store.addUser("", "", "2", "等消息");
        Activity chat = openChat(her);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.click(chat, R.id.iv_voice);
        View talk = chat.findViewById(R.id.btn_talk);

        // released before the first second's tick
        touch(talk, MotionEvent.ACTION_DOWN);
        // 100 ms is less than the first one-second tick, so the release counts as too short.
        AppHost.run(chat, 100);
        touch(talk, MotionEvent.ACTION_UP);
        AppHost.run(chat, 300);
        // toastText is used because this toast may show its own view instead of a plain text.
        assertEquals("录音时间太短！", toastText());
        // pressed again at once
        touch(talk, MotionEvent.ACTION_DOWN);
        // Pressing again at once is refused with a too-frequent toast that is read as plain text.
        assertEquals("按键频繁，请稍后点击", ShadowToast.getTextOfLatestToast());
        touch(talk, MotionEvent.ACTION_UP);
        // during a call the button records nothing
        CallConfig.callState = CallConfig.CallState.Calling;
        // With 600 ms passed since the last press, the next press is expected to hit the call
        // check rather than the too-frequent one.
        AppHost.run(chat, 600);
        touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals("正在通话中，无法使用录音功能", ShadowToast.getTextOfLatestToast());

        // After a final wait, neither a voice message nor any check addressed to her may exist.
        AppHost.run(chat, 500);
        assertNull(voiceJson(her));
        assertTrue(store.messageChecks().stream().noneMatch(c -> c.to.equals(her.userid)));
    }

    // ---- photo --------------------------------------------------------------------------------------------------

    @Test
    public void photoFromOwnAlbumIsCheckedAndSentAsAnImage() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "晒照片"));
        // This photo leaves verify unset, while the next one sets it to "0"; only one of the two
        // must be offered.
        Store.Photo photo = new Store.Photo();
        photo.id = "p1";
        // Both URLs point under the backend's own file path, so the chat can fetch them from the
        // same server.
        photo.url = AppHost.backend().url() + "/files/photo/me_1.png";
        me.photos.add(photo);
        Store.Photo pending = new Store.Photo();
        pending.id = "p2";
        pending.url = AppHost.backend().url() + "/files/photo/me_2.png";
        pending.verify = "0";
        me.photos.add(pending);
        Store.User her = store.addUser("", "", "2", "看照片");
        Activity chat = openChat(her);

        AppHost.click(chat, R.id.iv_image);
        GridView album = chat.findViewById(R.id.gv_functions);
        // The album grid is filled from a separate reply, so both its visibility and its adapter
        // are waited for.
        AppHost.runUntil(chat, 10_000, a -> album.getVisibility() == View.VISIBLE && album.getAdapter() != null);
        // only the verified photo is offered
        assertEquals(1, album.getAdapter().getCount());
        // A click on position 0 with a null view and id 0 picks the single offered photo.
        album.performItemClick(null, 0, 0);
        // Sending an image waits longer than text, up to 15 seconds, for the IM message to reach
        // SEND_SUCC.
        AppHost.runUntil(chat, 15_000, a -> imImage(her) != null && imImage(her).getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);

        Store.MessageCheck check = last(store.messageChecks());
        // The check type is "msg_img" and its content is the photo's own URL, not a new upload
        // address.
        assertEquals(List.of(me.userid, her.userid, "msg_img", photo.url), List.of(check.from, check.to, check.type, check.content));
        // The IM image element points to a local file that must have been written with content.
        assertTrue(new File(imImage(her).getImageElem().getPath()).length() > 0);
    }

    @Test
    public void emptyAlbumPanelSendsTheUserToTheirAlbum() throws Exception {
        Store store = AppHost.backend().store();
        loggedIn(store.addUser("", "", "1", "没照片"));
        Store.User her = store.addUser("", "", "2", "某人");
        Activity chat = openChat(her);
        // With no photos in the album the panel shows an empty state instead of the grid.
        AppHost.click(chat, R.id.iv_image);
        // the album list comes in its own reply
        AppHost.runUntil(chat, 10_000, a -> chat.findViewById(R.id.gv_functions).getVisibility() == View.GONE);
        assertTrue(AppHost.texts(chat).containsAll(List.of("相册里还没有审核通过的照片", "去我的相册")));
        // The button in the empty state leads to the user's own album screen.
        AppHost.click(chat, R.id.tv_click);
        // AppHost.run returns the activity that is in front after the run, here the album screen.
        Activity album = AppHost.run(chat, 300);
        assertTrue(AppHost.describe(album), album instanceof MyPhotoActivity && AppHost.texts(album).contains("我的相册"));
    }

    // ---- gift ---------------------------------------------------------------------------------------------------

    @Test
    public void giftFromThePanelChargesTheSenderAndShowsAGiftMessageAndTooLowABalanceAsksToPay() throws Exception {
        Store store = AppHost.backend().store();
        Store.User me = loggedIn(store.addUser("", "", "1", "送礼人"));
        // 100 coins is set before the gift panel opens, so the panel must show exactly that
        // balance.
        me.goldcoin = 100;
        Store.User her = store.addUser("", "", "2", "收礼人");
        Activity chat = openChat(her);

        AppHost.click(chat, R.id.iv_gift);
        // The balance view and the gift pager belong to the gift module, hence its own R class.
        TextView balance = chat.findViewById(com.example.gift.R.id.tv_gold_number);
        AppHost.runUntil(chat, 10_000, a -> "100".equals(balance.getText().toString()) && AppHost.texts(a).contains("玫瑰花"));
        // The gift grid lies somewhere inside the view pager, so it is searched for depth first.
        GridView gifts = firstGrid(chat.findViewById(com.example.gift.R.id.viewpager));
        // Selecting the first gift is needed before the send button acts.
        gifts.performItemClick(gifts.getChildAt(0), 0, gifts.getAdapter().getItemId(0));
        AppHost.click(chat, com.example.gift.R.id.tv_send_gift);

        // The balance falling from 100 to 90 means the first gift charged 10 coins, and a gift row
        // appears in the list.
        AppHost.runUntil(chat, 10_000, a -> me.goldcoin == 90 && row(a, "送出礼物") != null);
        Store.GiftRecord record = last(store.giftRecords());
        // The gift record names the receiver, the gift id "1" and the scene "message".
        assertEquals(List.of(her.userid, "1", "message"), List.of(record.to, record.giftId, record.scene));
        assertEquals("90", balance.getText().toString());
        // The gift row shows the count x1 for a single gift.
        assertTrue(texts(row(chat, "送出礼物")).contains("x1"));
        // The gift also travels through IM as a custom message marked chat_msg_gift.
        AppHost.runUntil(chat, 10_000, a -> imCustom(her, "chat_msg_gift") != null);

        // 10 coins left is too few for the next rose: the backend refuses (50003) and fast pay opens
        me.goldcoin = 5;
        AppHost.click(chat, com.example.gift.R.id.tv_send_gift);
        // The backend's refusal opens the fast pay screen, which is waited for by type and by its
        // heading text.
        Activity front = AppHost.runUntil(chat, 10_000, a -> a instanceof FastPayActivity && AppHost.texts(a).contains("快捷充值"));
        // Fast pay receives the type "fastpay" and the tab "message" as intent extras.
        assertEquals(List.of("fastpay", "message"), List.of(front.getIntent().getStringExtra("type"),
                front.getIntent().getStringExtra("tab")));
        // the sheet shows the sender's balance
        assertEquals("5", ((TextView) front.findViewById(com.mm.pay.R.id.tv_my_golds)).getText().toString());
        // The refused gift charges nothing and adds no second gift record from this sender.
        assertEquals(5, me.goldcoin);
        assertEquals(1, store.giftRecords().stream().filter(r -> r.from.equals(me.userid)).count());
    }

    // ---- calls --------------------------------------------------------------------------------------------------

    @Test
    public void callButtonsHandTheCallToTheCallModulesCheck() throws Exception {
        String path = "/call/call_before_check.php";
        // Each element is one call check's request parameters, in the order the buttons were
        // pressed.
        List<Map<String, String>> checks = new ArrayList<>();
        // the backend stand-in has no call check: record what the call module asks and refuse it
        AppHost.backend().route(path, request -> {
            // A new ConcurrentHashMap copies the parameters, so the list holds a snapshot of each
            // request.
            checks.add(new ConcurrentHashMap<>(request.params));
            // Every check is refused, so no call screen opens and the chat stays in front for the
            // next press.
            return Replies.error(400, "对方不在线");
        });
        // try and finally restore the route even when an assertion fails, so later tests in the
        // same JVM get the not-found reply for this path.
        try {
            Store store = AppHost.backend().store();
            Store.User me = loggedIn(store.addUser("", "", "1", "打电话"));
            Store.User her = store.addUser("", "", "2", "接电话");
            Activity chat = openChat(her);

            // without the permissions an explanation comes first; closing it starts no call
            AppHost.click(chat, R.id.iv_call_audio);
            // Without the permissions the first press shows a dialog instead of checking.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(AppHost.texts(chat).contains("“遇颜”需要您授予权限"));
            // Dismissing the dialog must not start a call, so the check list stays empty until the
            // permissions are granted.
            ShadowDialog.getLatestDialog().dismiss();

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
            AppHost.click(chat, R.id.iv_call_audio);
            // The audio button sends exactly one check, and the video button a second one.
            AppHost.runUntil(chat, 10_000, a -> checks.size() == 1);
            AppHost.click(chat, R.id.iv_call_video);
            AppHost.runUntil(chat, 10_000, a -> checks.size() == 2);
            // The audio check carries the caller, the partner and isvideo "N"; the video check
            // carries "Y".
            assertEquals(List.of(me.userid, her.userid, "N"), List.of(checks.get(0).get("userid"),
                    checks.get(0).get("friendid"), checks.get(0).get("isvideo")));
            assertEquals("Y", checks.get(1).get("isvideo"));
        } finally {
            // as the stand-in answers a path it does not know
            AppHost.backend().route(path, request -> Replies.error(404, "接口不存在: " + path));
        }
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** Logs the user in the way the app does after a login (IM included), from the login screen. */
    static Store.User loggedIn(Store.User user) throws Exception {
        // The app is launched and must reach the login screen before the login is recorded in the
        // Store.
        Activity login = AppHost.runUntil(AppHost.launch(), 10_000, a -> a instanceof LoginFastActivity);
        AppHost.backend().store().login(user);
        // The login bean is built from a JSON string so it holds the same fields the app receives
        // after a real login, including the user signature for IM.
        LoginUserInfoBean.LoginUserDataBean bean = GsonUtil.fromJson("{\"userid\":\"" + user.userid
                + "\",\"token\":\"" + user.token + "\",\"phone\":\"" + user.mobile + "\",\"sex\":\"" + user.sex
                + "\",\"nickname\":\"" + user.nickname + "\",\"usersig\":\"" + user.usersig
                + "\",\"imSdkAppId\":0,\"isExamine\":false,\"beauty\":\"\"}", LoginUserInfoBean.LoginUserDataBean.class);
        // Login success goes through the same ARouter provider that the app's own login uses.
        ARouter.getInstance().navigation(LoginProvider.class).loginSuccess(bean);
        // Returns only once IM login has finished, so callers can rely on IM being ready.
        AppHost.runUntil(login, 10_000, a -> TecentIMService.getInstance().isLoginTencentIM());
        return user;
    }

    private static Activity openChat(Store.User user) throws Exception {
        // navChat with only the user id makes the chat fetch the partner itself.
        Activity chat = AppHost.open(() -> RouterUtil.Chat.navChat(user.userid));
        // AppHost.describe supplies the failure message when some other screen opened.
        assertTrue(AppHost.describe(chat), chat instanceof ChatActivity);
        // The chat is returned only after the partner's nickname is shown.
        return AppHost.runUntil(chat, 10_000, a -> AppHost.texts(a).contains(user.nickname));
    }

    /** A text message from the other user, through the IM stand-in's peer hook. */
    static void receive(Store.User from, String text) throws InterruptedException {
        // receiveMessage puts the text in the conversation with the sender's user id, as if it
        // came from that peer.
        V2TIMManager.getInstance().receiveMessage(V2TIMManager.getMessageManager().createTextMessage(text), from.userid, null);
        // Makes consecutive received messages at least 20 ms apart in wall-clock time.
        Thread.sleep(20);
    }

    /** A text the logged-in user sent earlier (it is in the IM store). */
    private static void sendAsMe(Store.User to, String text) {
        // The send's outcome is not examined; the callback methods are empty.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text), to.userid,
                null, V2TIMMessage.V2TIM_PRIORITY_HIGH, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                    }
                });
        // Idling runs whatever the send posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The IM store's messages of the conversation with the user, newest first. */
    private static List<V2TIMMessage> imHistory(Store.User with) {
        List<V2TIMMessage> out = new ArrayList<>();
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(with.userid);
        // Reads up to 100 messages from local storage, so a longer conversation is cut off.
        option.setCount(100);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        // onSuccess fills the list and onError fails the test with the SDK's description.
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                out.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        // The list is read only after idling, so results delivered through the main looper are in
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /**
     * History is newest first, so this returns the newest text message with exactly this text, or
     * null.
     */
    private static V2TIMMessage imMessage(Store.User with, String text) {
        for (V2TIMMessage message : imHistory(with)) {
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && text.equals(message.getTextElem().getText())) {
                return message;
            }
        }
        return null;
    }

    /**
     * Returns the newest image message of the conversation, or null when there is none.
     */
    private static V2TIMMessage imImage(Store.User with) {
        for (V2TIMMessage message : imHistory(with)) {
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                return message;
            }
        }
        return null;
    }

    /** The payload of the newest custom message containing the marker, or null. */
    private static String imCustom(Store.User with, String marker) {
        for (V2TIMMessage message : imHistory(with)) {
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // Custom payloads are decoded as UTF-8 before the marker is searched in them.
                String json = new String(message.getCustomElem().getData(), StandardCharsets.UTF_8);
                if (json.contains(marker)) {
                    return json;
                }
            }
        }
        return null;
    }

    private static String voiceJson(Store.User with) {
        // The voice JSON is recognised by its Ext field being "voice".
        return imCustom(with, "\"Ext\":\"voice\"");
    }

    /**
     * Throws on an empty list, so callers that may meet an empty list check it first, as the voice
     * wait does.
     */
    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static void touch(View view, int action) {
        // The event is placed at the view's on-screen top-left corner, with equal down and event
        // times and no meta state.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch, and idling runs any work the touch posted.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPress(Activity chat, String text) {
        // The long press goes to the row's content view; a row that is not shown makes row return
        // null.
        row(chat, text).findViewById(R.id.tv_content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, also for toasts that show their own view. */
    private static String toastText() {
        // A plain text toast is returned directly.
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        // Otherwise the first visible trimmed text in the toast's own view is used, or null when
        // it has none.
        List<String> texts = texts(ShadowToast.getLatestToast().getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** The message list row showing the given text, or null. */
    private static View row(Activity chat, String text) {
        // Only attached children are searched, so a message scrolled out of the list is not found.
        RecyclerView list = chat.findViewById(R.id.msg_recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The match is exact against each trimmed text in the row, not a substring.
            if (texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Finds the first attached row that contains an audio view.
     */
    private static View voiceRow(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.msg_recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.view_audio) != null) {
                return child;
            }
        }
        // Fails the test instead of returning null, so callers need no null check.
        throw new AssertionError("no voice message in the list");
    }

    /**
     * Searches the view tree depth first and returns the first GridView met, or null.
     */
    private static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /**
     * Returns the trimmed visible texts of the tree in depth-first order.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden panels
        // add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Blank texts are left out, and the rest are stored trimmed.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
