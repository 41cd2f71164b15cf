/*
 * Input bar for group chat. It switches between text input and a hold-to-talk button, opens
 * function panels in a FuncLayout and hides the input row when the user or the whole group is
 * muted. Opening a panel first closes the soft keyboard and leaves voice mode, and tapping the
 * text field closes any panel, so the keyboard and a panel are not shown together. Sending text,
 * images and red packets goes to the OnFuncationChangener set by the page.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.framework.widget.MentionEditText;

/**
 * 群聊输入栏：文字/语音切换、小表情、表情包、礼物、图片、红包、加号面板，禁言时不能输入
 */
public class GroupQqEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {
    // 功能面板 key：2 礼物、3 图片、5 加号由页面 addFuncView 放入
    public static final int FUNC_TYPE_EMOJI = 1;
    /**
     * Key for the sticker panel, added by initEmoticonFuncView.
     */
    public static final int FUNC_TYPE_EMOTICON_LIST = 4;

    private MentionEditText etChat;
    private Button btnTalk;
    private ImageView ivVoice;
    private ImageView ivEmoticon;
    private TextView btnSend;
    private TextView tvMuted;
    private View llInput;
    private FuncLayout funcLayout;
    private GridView gvEmoji;
    private String scene;
    // 自己被禁言 / 全员禁言
    private boolean isMuted;
    private boolean isGroupMuted;
    private boolean isVoiceMode;
    /**
     * Receives send actions; those actions do nothing while it is null.
     */
    private OnFuncationChangener onFuncationChangener;

    public GroupQqEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public GroupQqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_view_group_keyboard, this);
        llInput = findViewById(R.id.ll_input);
        etChat = findViewById(R.id.et_chat);
        btnTalk = findViewById(R.id.btn_talk);
        ivVoice = findViewById(R.id.iv_voice);
        ivEmoticon = findViewById(R.id.iv_emoticon);
        btnSend = findViewById(R.id.btn_send);
        tvMuted = findViewById(R.id.tv_muted);
        funcLayout = findViewById(R.id.ly_kvml);
        ivVoice.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ivEmoticon.setOnClickListener(this);
        findViewById(R.id.iv_emoji).setOnClickListener(this);
        findViewById(R.id.iv_image).setOnClickListener(this);
        findViewById(R.id.iv_gift).setOnClickListener(this);
        findViewById(R.id.iv_red_packet).setOnClickListener(this);
        findViewById(R.id.iv_plus).setOnClickListener(this);
        // 点输入框时收起功能面板，交给软键盘
        etChat.setOnClickListener(v -> funcLayout.hideAllFuncView());
        // Focus can arrive without a click, so focus also closes the panel.
        etChat.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                funcLayout.hideAllFuncView();
            }
        });

        // The small emoji grid, eight columns, registered under FUNC_TYPE_EMOJI; items come from
        // setAdapter.
        gvEmoji = new GridView(context);
        gvEmoji.setNumColumns(8);
        funcLayout.addFuncView(FUNC_TYPE_EMOJI, gvEmoji);
    }

    public MentionEditText getEtChat() {
        return etChat;
    }

    public Button getBtnTalk() {
        return btnTalk;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * 加上表情包面板，点中的表情包交给 listener
     */
    public void initEmoticonFuncView(EmoticonsListView.OnEmoticonItemClickListener listener) {
        // Called once per page; calling again replaces the sticker panel under the same key.
        EmoticonsListView emoticonsListView = new EmoticonsListView(getContext(), null);
        emoticonsListView.setOnEmoticonItemClickListener(listener);
        funcLayout.addFuncView(FUNC_TYPE_EMOTICON_LIST, emoticonsListView);
        ivEmoticon.setVisibility(VISIBLE);
        // Uses the scene set before this call, so setScene must come first.
        emoticonsListView.loadData(scene);
    }

    /**
     * 小表情面板的适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        gvEmoji.setAdapter(adapter);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcLayout.addOnKeyBoardListener(listener);
    }

    public void addFuncView(int key, View view) {
        funcLayout.addFuncView(key, view);
    }

    public void setOnFuncationChangener(OnFuncationChangener onFuncationChangener) {
        this.onFuncationChangener = onFuncationChangener;
    }

    public void setBtnTalkOnTouchListener(View.OnTouchListener listener) {
        btnTalk.setOnTouchListener(listener);
    }

    /**
     * 收起软键盘和功能面板
     */
    public void reset() {
        closeSoftKeyboard();
        funcLayout.hideAllFuncView();
    }

    public void showFuncImageView(View view) {
        // Opens or closes the panel that holds the given view; a view never added maps to
        // FUNC_NONE and is ignored.
        showFunc(funcLayout.getKeyOfView(view));
    }

    public void setGroupMuted(boolean groupMuted) {
        isGroupMuted = groupMuted;
        updateMuted();
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
        updateMuted();
    }

    /**
     * Muting closes the keyboard and panels first, so no panel stays open over the hidden input.
     */
    private void updateMuted() {
        if (isMuted || isGroupMuted) {
            reset();
            // When both flags are set, the group muted notice is shown.
            tvMuted.setText(isGroupMuted ? R.string.chat_group_muted : R.string.chat_self_muted);
            tvMuted.setVisibility(VISIBLE);
            llInput.setVisibility(GONE);
        } else {
            tvMuted.setVisibility(GONE);
            llInput.setVisibility(VISIBLE);
        }
    }

    private void showFunc(int key) {
        // Ignores an unknown panel key.
        if (key == FuncLayout.FUNC_NONE) {
            return;
        }
        closeSoftKeyboard();
        // Leaves voice mode so the text field is back when the panel closes.
        setVoiceMode(false);
        // Toggle, so tapping the same button twice closes the panel.
        funcLayout.toggleFuncView(key);
    }

    private void setVoiceMode(boolean voiceMode) {
        isVoiceMode = voiceMode;
        etChat.setVisibility(voiceMode ? GONE : VISIBLE);
        btnTalk.setVisibility(voiceMode ? VISIBLE : GONE);
        ivVoice.setImageResource(voiceMode ? R.drawable.chat_keyboard_text : R.drawable.chat_keyboard_voice);
    }

    private void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
        // Clearing focus means the next tap on the field fires the focus listener again.
        etChat.clearFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_voice) {
            // Closes keyboard and panels before switching between voice and text.
            reset();
            setVoiceMode(!isVoiceMode);
        } else if (id == R.id.btn_send) {
            if (onFuncationChangener != null) {
                // Passes the current text as is; clearing the field is left to the listener.
                onFuncationChangener.sendText(etChat.getText().toString());
            }
        } else if (id == R.id.iv_emoji) {
            showFunc(FUNC_TYPE_EMOJI);
        } else if (id == R.id.iv_emoticon) {
            showFunc(FUNC_TYPE_EMOTICON_LIST);
        } else if (id == R.id.iv_gift) {
            // Key 2 is the gift panel, which the page must add with addFuncView.
            showFunc(2);
        } else if (id == R.id.iv_plus) {
            // Key 5 is the plus panel, also added by the page.
            showFunc(5);
        } else if (id == R.id.iv_image) {
            if (onFuncationChangener != null) {
                onFuncationChangener.sendImage();
            }
        } else if (id == R.id.iv_red_packet) {
            if (onFuncationChangener != null) {
                onFuncationChangener.sendRedEnvelopers();
            }
        }
    }

    public interface OnFuncationChangener {
        void sendImage();

        void sendText(String content);

        void sendRedEnvelopers();
    }
}
