/*
 * Text field that tracks @mentions as character ranges tied to user ids. A text watcher shifts or
 * drops ranges before each edit and reports a single typed @ to a listener. mentionUser completes
 * an @ the user typed, and mentionUserNoStart inserts a whole mention. convertMetionString
 * rebuilds a text from the recorded ranges.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持 @ 成员的输入框：输入 @ 时回调，记录每个 @ 片段对应的用户
 */
public class MentionEditText extends AppCompatEditText {
    private static final String MENTION_CHAR = "@";

    /**
     * Ranges are kept in insertion order, not text order, so convertMetionString sorts a copy.
     */
    private final List<Range> rangeArrayList = new ArrayList<>();
    private OnMentionInputListener onMentionInputListener;

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the text changes, so ranges are adjusted against the old positions.
                updateRanges(start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 手动输入了一个 @
                if (count == 1 && before == 0 && MENTION_CHAR.equals(s.subSequence(start, start + 1).toString())
                        && onMentionInputListener != null) {
                    // Fires only when exactly one character was added and none replaced, so
                    // pasting longer text that contains @ does not trigger it.
                    onMentionInputListener.onMentionCharacterInput();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * @ 用户在消息中的文字
     */
    public static String getMentionUserStr(String userId, String nickname) {
        // userId is not part of the text, which reads as @ followed by the nickname.
        return MENTION_CHAR + nickname;
    }

    public void setOnMentionInputListener(OnMentionInputListener onMentionInputListener) {
        this.onMentionInputListener = onMentionInputListener;
    }

    public List<Range> getRangeArrayList() {
        // Returns the live list, so changes made by the caller change the tracked mentions.
        return rangeArrayList;
    }

    /**
     * 已输入 @ 后选中用户：在光标处补上昵称
     */
    public void mentionUser(String userId, String nickname) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int index = Math.max(getSelectionStart(), 0);
        // Completes only when the character just before the cursor is @. The range starts at that
        // @ and ends before the added space: with the cursor at 4 after an @ and nickname Ann, the
        // range is [3, 7).
        if (index > 0 && MENTION_CHAR.equals(editable.subSequence(index - 1, index).toString())) {
            String name = nickname + " ";
            editable.insert(index, name);
            rangeArrayList.add(new Range(userId, nickname, index - 1, index + name.length() - 1));
        } else {
            mentionUserNoStart(userId, nickname);
        }
    }

    /**
     * 未输入 @ 时直接插入 "@昵称 "
     */
    public void mentionUserNoStart(String userId, String nickname) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int index = Math.max(getSelectionStart(), 0);
        String mention = getMentionUserStr(userId, nickname);
        // 先插入再记录，避免插入时被当成编辑移除
        editable.insert(index, mention + " ");
        // The range covers the @ and the nickname but not the trailing space: index 0 and nickname
        // Ann give [0, 4).
        rangeArrayList.add(new Range(userId, nickname, index, index + mention.length()));
        // The cursor goes after the space, clamped to the text length.
        setSelection(Math.min(index + mention.length() + 1, editable.length()));
    }

    /**
     * 把 @ 片段换成发送格式
     */
    public String convertMetionString(String text) {
        if (text == null || rangeArrayList.isEmpty()) {
            return text;
        }
        // Sorts a copy by start, so ranges are replaced left to right without reordering the
        // stored list.
        List<Range> sorted = new ArrayList<>(rangeArrayList);
        java.util.Collections.sort(sorted, (a, b) -> a.from - b.from);
        StringBuilder builder = new StringBuilder();
        int last = 0;
        for (Range range : sorted) {
            // Skips a range that overlaps one already copied or that reaches past the end of this
            // text.
            if (range.from < last || range.to > text.length()) {
                continue;
            }
            // Example: text "hi @Ann ok" with range [3, 7) gives "hi " + "@Ann" + " ok".
            builder.append(text, last, range.from);
            builder.append(getMentionUserStr(range.id, range.name));
            last = range.to;
        }
        builder.append(text.substring(last));
        return builder.toString();
    }

    /**
     * 清空输入和 @ 记录
     */
    public void clear() {
        // Ranges are cleared first, so the setText below finds the list empty and updateRanges
        // returns at once.
        rangeArrayList.clear();
        setText("");
    }

    /**
     * 文本改动：被改到的 @ 片段失效，之后的片段随之移动
     */
    private void updateRanges(int start, int count, int after) {
        if (rangeArrayList.isEmpty()) {
            return;
        }
        int end = start + count;
        List<Range> removed = new ArrayList<>();
        for (Range range : rangeArrayList) {
            // An edit that touches a range removes it, and a pure insert counts only when strictly
            // inside. For range [3, 8), deleting index 5 removes it, inserting at 3 shifts it, and
            // inserting at 8 leaves it alone.
            if (start < range.to && end > range.from || (count == 0 && start > range.from && start < range.to)) {
                removed.add(range);
            } else if (range.from >= end) {
                // Ranges after the edit move by the change in length: inserting 2 characters at 0
                // turns [3, 8) into [5, 10).
                range.from += after - count;
                range.to += after - count;
            }
        }
        // Removal waits until after the loop, because removing inside the for-each would throw
        // ConcurrentModificationException.
        rangeArrayList.removeAll(removed);
    }

    public interface OnMentionInputListener {
        void onMentionCharacterInput();
    }

    /**
     * 一个 @ 片段 [from, to)
     */
    public static class Range {
        public String id;
        public String name;
        public int from;
        public int to;

        public Range(String id, String name, int from, int to) {
            this.id = id;
            this.name = name;
            this.from = from;
            this.to = to;
        }
    }
}
