/*
 * Turns bracketed emoji codes from EMOJI_MAP into image spans for edit fields and text views, and
 * supplies the picker grid with a trailing delete cell. EMOJI_PATTERN finds bracketed runs, and
 * only runs that are keys of EMOJI_MAP get an image, so unknown codes stay plain text. The same
 * map drives display, deletion, extraction and the grid contents.
 */
package com.mm.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mm.chat.R;
import com.mm.chat.emoticons.EmojiBean;
import com.mm.chat.interfaces.EmoticonClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小表情工具：表情编码如 "[微笑]"，显示时换成图片
 */
public class QqEmoticonsUtil {
    // 表情编码 -> 图标
    private static final Map<String, Integer> EMOJI_MAP = new LinkedHashMap<>();
    /**
     * Matches '[' then one or more non-bracket characters then ']'; e.g. in "a[x[微笑]" only "[微笑]"
     * matches, since "[x[" contains a bracket.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    static {
        // Insertion order is kept by LinkedHashMap and becomes the cell order of the picker grid.
        EMOJI_MAP.put("[微笑]", R.drawable.chat_emoji_01);
        EMOJI_MAP.put("[撇嘴]", R.drawable.chat_emoji_02);
        EMOJI_MAP.put("[色]", R.drawable.chat_emoji_03);
        EMOJI_MAP.put("[发呆]", R.drawable.chat_emoji_04);
        EMOJI_MAP.put("[得意]", R.drawable.chat_emoji_05);
        EMOJI_MAP.put("[流泪]", R.drawable.chat_emoji_06);
        EMOJI_MAP.put("[害羞]", R.drawable.chat_emoji_07);
        EMOJI_MAP.put("[闭嘴]", R.drawable.chat_emoji_08);
    }

    /**
     * 输入框内容变化时把表情编码显示成图片
     */
    public static void initEmoticonsEditText(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes the old emoji spans first so each edit re-applies them over the whole
                // text and no code ends up with stacked spans.
                for (EmojiSpan span : s.getSpans(0, s.length(), EmojiSpan.class)) {
                    s.removeSpan(span);
                }
                // Icon size follows the field's text size in pixels. Adding spans leaves the
                // characters unchanged, so this does not fire the watcher again.
                addEmojiSpans(editText.getContext(), s, (int) editText.getTextSize());
            }
        });
    }

    /**
     * 小表情面板的适配器，最后一格是删除键
     */
    public static BaseAdapter getCommonAdapter(Context context, EmoticonClickListener listener) {
        // Builds one EmojiBean per map entry, in map order, from the icon and the code.
        List<EmojiBean> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : EMOJI_MAP.entrySet()) {
            list.add(new EmojiBean(entry.getValue(), entry.getKey()));
        }
        return new EmojiAdapter(context, list, listener);
    }

    /**
     * 删除光标前的一个表情编码，不是表情时删一个字
     */
    public static void delClick(EditText editText) {
        int end = editText.getSelectionStart();
        Editable text = editText.getText();
        // Checks only the character just before the cursor. E.g. in "hi[微笑]" with the cursor at 6,
        // char 5 is ']'. The nearest '[' is at 2, and "[微笑]" is a key, so chars 2–6 go, leaving
        // "hi".
        if (end > 0 && text.charAt(end - 1) == ']') {
            int start = text.toString().lastIndexOf('[', end - 1);
            if (start >= 0 && EMOJI_MAP.containsKey(text.subSequence(start, end).toString())) {
                text.delete(start, end);
                return;
            }
        }
        // Otherwise sends a DEL press and release to the field, so it deletes as the keyboard's
        // delete key would.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public static void spannableEmoticonFilter(TextView textView, String content) {
        // A null content is shown as empty text.
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        addEmojiSpans(textView.getContext(), builder, (int) textView.getTextSize());
        textView.setText(builder);
    }

    /**
     * 群聊内容：表情换图片，@某人 加颜色。isSender 为自己发的气泡，type 0 气泡、1 会话列表
     */
    public static void spannableEmoticonGroupFilter(TextView textView, String content, boolean isSender, int type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        addEmojiSpans(textView.getContext(), builder, (int) textView.getTextSize());
        // Only type 0 colours mentions; any other type gets emoji images alone.
        if (type == 0) {
            int color = ContextCompat.getColor(textView.getContext(), isSender ? R.color.chat_at_sender : R.color.chat_at_receiver);
            // A mention runs from '@' to the next whitespace or '@'; e.g. "@abc hi @de" colours
            // "@abc" and "@de". The pattern is compiled on every call.
            Matcher matcher = Pattern.compile("@[^\\s@]+").matcher(builder);
            while (matcher.find()) {
                builder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
    }

    /**
     * 文字里所有的表情编码（按出现顺序，可重复）
     */
    public static List<String> getAllSatisfyStr(String content) {
        List<String> list = new ArrayList<>();
        if (content == null) {
            return list;
        }
        Matcher matcher = EMOJI_PATTERN.matcher(content);
        while (matcher.find()) {
            // Bracketed runs that are not keys are skipped; e.g. "[微笑][foo][微笑]" gives two
            // entries.
            if (EMOJI_MAP.containsKey(matcher.group())) {
                list.add(matcher.group());
            }
        }
        return list;
    }

    /**
     * Puts a size-by-size image span over every known code; unknown codes and icons that fail to
     * load stay as text.
     */
    private static void addEmojiSpans(Context context, Spannable text, int size) {
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            Integer icon = EMOJI_MAP.get(matcher.group());
            if (icon == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, icon);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // With EXCLUSIVE_EXCLUSIVE, text typed right at either edge of a code does not fall
            // under its image.
            text.setSpan(new EmojiSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A dedicated subclass lets the edit-text watcher find and remove only emoji spans, leaving
     * other ImageSpans alone.
     */
    private static class EmojiSpan extends ImageSpan {
        EmojiSpan(Drawable drawable) {
            super(drawable, ImageSpan.ALIGN_BOTTOM);
        }
    }

    private static class EmojiAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<EmojiBean> data;
        private final EmoticonClickListener listener;

        EmojiAdapter(Context context, List<EmojiBean> data, EmoticonClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.data = data;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // One cell more than the emoji count for the delete key; e.g. 8 emojis give 9 cells,
            // with delete at position 8.
            return data.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no bean, so it yields null.
            return position < data.size() ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given; the icon and click listener are reset on every call,
            // so a recycled cell reports its new position.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.chat_item_emoji, parent, false);
            ImageView ivEmoji = view.findViewById(R.id.iv_emoji);
            final boolean isDelBtn = position == data.size();
            final EmojiBean bean = isDelBtn ? null : data.get(position);
            ivEmoji.setImageResource(isDelBtn ? R.drawable.chat_emoji_delete : bean.icon);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    // Every cell reports EMOTICON_CLICK_TEXT; the delete cell passes a null bean
                    // with isDelBtn true, so listeners must check the flag before using the bean.
                    listener.onEmoticonClick(bean, EmojiConstants.EMOTICON_CLICK_TEXT, isDelBtn);
                }
            });
            return view;
        }
    }
}
