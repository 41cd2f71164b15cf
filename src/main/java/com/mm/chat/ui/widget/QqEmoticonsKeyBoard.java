/*
 * Chat input bar that switches between a text field and a hold-to-talk button. It hosts a
 * FuncLayout of panels stored under integer keys. The emoji grid is built here, and the page adds
 * other panels through addFuncView. Opening a panel first hides the soft keyboard and leaves voice
 * mode, while tapping or focusing the text field hides all panels, so keyboard and panels don't
 * show together. Panel buttons are handled inside the bar, but send, image and call taps go to the
 * OnFuncationChangener callback and are dropped when none is set.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.chat.R;

/**
 * 私聊输入栏：文字/语音切换、小表情、图片、礼物、语音/视频通话、加号面板
 */
public class QqEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {
    // 功能面板 key：2 礼物、3 图片、5 加号由页面 addFuncView 放入
    public static final int FUNC_TYPE_EMOJI = 1;
    /**
     * The gift and plus buttons only toggle keys 2 and 5 here; the views behind those keys come
     * from the page through addFuncView.
     */
    public static final int FUNC_TYPE_GIFT = 2;
    public static final int FUNC_TYPE_PLUS = 5;

    /**
     * Public field, yet its clicks still route through onClick to callVideo.
     */
    public CallVideoImageView ivCallVideo;
    private EditText etChat;
    private Button btnTalk;
    private ImageView ivVoice;
    private FuncLayout funcLayout;
    private GridView gvEmoji;
    /**
     * True while btnTalk replaces the text field; changed only through setVoiceMode so the flag
     * and the visible widgets stay in step.
     */
    private boolean isVoiceMode;
    /**
     * Page callback for send, image and call taps; may be null, in which case those taps do
     * nothing.
     */
    private OnFuncationChangener onFuncationChangener;

    public QqEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_view_keyboard, this);
        etChat = findViewById(R.id.et_chat);
        btnTalk = findViewById(R.id.btn_talk);
        ivVoice = findViewById(R.id.iv_voice);
        ivCallVideo = findViewById(R.id.iv_call_video);
        funcLayout = findViewById(R.id.ly_kvml);
        ivVoice.setOnClickListener(this);
        ivCallVideo.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.iv_emoji).setOnClickListener(this);
        findViewById(R.id.iv_image).setOnClickListener(this);
        findViewById(R.id.iv_gift).setOnClickListener(this);
        findViewById(R.id.iv_call_audio).setOnClickListener(this);
        findViewById(R.id.iv_plus).setOnClickListener(this);
        // 点输入框时收起功能面板，交给软键盘
        etChat.setOnClickListener(v -> funcLayout.hideAllFuncView());
        // Focus gained from any source, not only a tap, also closes the panels.
        etChat.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                funcLayout.hideAllFuncView();
            }
        });

        // The emoji grid has 8 columns, is created in code and registered as panel 1; it shows
        // nothing until setAdapter is called.
        gvEmoji = new GridView(context);
        gvEmoji.setNumColumns(8);
        funcLayout.addFuncView(FUNC_TYPE_EMOJI, gvEmoji);
    }

    public EditText getEtChat() {
        return etChat;
    }

    public Button getBtnTalk() {
        return btnTalk;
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

    /**
     * Registers a page-supplied panel under key, e.g. FUNC_TYPE_GIFT or FUNC_TYPE_PLUS, so the
     * matching button can open it.
     */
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
     * 系统账号、审核模式不显示输入栏
     */
    public void goneView(boolean gone) {
        // Collapses keyboard and panels before hiding, so nothing stays open once the bar is gone.
        if (gone) {
            reset();
        }
        setVisibility(gone ? GONE : VISIBLE);
    }

    /**
     * 收起软键盘和功能面板
     */
    public void reset() {
        closeSoftKeyboard();
        funcLayout.hideAllFuncView();
    }

    public void showFuncImageView(View view) {
        // Finds the key the view was registered under; if the lookup gives FuncLayout.FUNC_NONE,
        // showFunc does nothing.
        showFunc(funcLayout.getKeyOfView(view));
    }

    public void showFuncGiftView() {
        showFunc(FUNC_TYPE_GIFT);
    }

    private void showFunc(int key) {
        // FUNC_NONE means no panel, so it returns before closing the keyboard or changing mode.
        if (key == FuncLayout.FUNC_NONE) {
            return;
        }
        closeSoftKeyboard();
        // Leaving voice mode brings the text field back, so a panel never opens beside the
        // hold-to-talk button.
        setVoiceMode(false);
        funcLayout.toggleFuncView(key);
    }

    private void setVoiceMode(boolean voiceMode) {
        // Voice mode shows btnTalk and the text icon; text mode shows etChat and the voice icon.
        isVoiceMode = voiceMode;
        etChat.setVisibility(voiceMode ? GONE : VISIBLE);
        btnTalk.setVisibility(voiceMode ? VISIBLE : GONE);
        ivVoice.setImageResource(voiceMode ? R.drawable.chat_keyboard_text : R.drawable.chat_keyboard_voice);
    }

    private void closeSoftKeyboard() {
        // The input service may be absent, so the null check guards the hide call.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
        // Dropping focus lets the next tap on the field gain focus again, which fires the focus
        // listener that hides panels.
        etChat.clearFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_voice) {
            // reset runs first so the keyboard and panels close on every toggle; switching back to
            // text mode does not reopen the keyboard.
            reset();
            setVoiceMode(!isVoiceMode);
        } else if (id == R.id.iv_emoji) {
            showFunc(FUNC_TYPE_EMOJI);
        } else if (id == R.id.iv_gift) {
            showFunc(FUNC_TYPE_GIFT);
        } else if (id == R.id.iv_plus) {
            showFunc(FUNC_TYPE_PLUS);
        } else if (onFuncationChangener != null) {
            if (id == R.id.btn_send) {
                onFuncationChangener.sendText();
            } else if (id == R.id.iv_image) {
                onFuncationChangener.sendImage();
            } else if (id == R.id.iv_call_audio) {
                onFuncationChangener.callAudio();
            } else if (id == R.id.iv_call_video) {
                onFuncationChangener.callVideo();
            }
        }
    }

    /**
     * Actions the bar hands back to the page because it cannot perform them itself.
     */
    public interface OnFuncationChangener {
        void sendImage();

        void sendText();

        void callAudio();

        void callVideo();
    }
}
