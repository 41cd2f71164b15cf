/*
 * Builds the header shown above the conversation list by inflating a fixed layout, caching its
 * child views and filling a horizontal menu strip from the cached init parameters. Callers push
 * data in through the bind methods for the love, family and visitor rows, and setFamilyShow
 * toggles the family row from the user session. bindFamilyData stores its bean in familyData, and
 * onClick reads it later to choose between the family square and a specific family chat. So a
 * family click goes wherever the last bound bean points.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.SessionTopAdapter;
import com.mm.chat.util.ConvasationUtil;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.MessageMenu;
import com.mm.framework.data.personal.VisitorRecordBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.MyTextView;

import java.util.List;

public class SessionTopView extends LinearLayout implements View.OnClickListener {


    public View viewLook;


    private ThreeHeadView three_view;

    public View viewGroupChat;
    public View viewFamily;
    public View viewLove;
    private ImageView iv_family_head;
    private TextView tv_family_name;
    private MyTextView tv_family_unread;
    private AlxUrlTextView tv_family_content;
    private TextView tv_family_lastmsgtime;
    public TextView tvUnread;
    public TextView tvName;
    public AlxUrlTextView tvContent;

    /**
     * Last bean passed to bindFamilyData; null means no family, which switches both the row's
     * placeholder content and the click target.
     */
    private ChatConversationBean familyData;
    private ImageView iv_small_family_mark;

    public SessionTopView(Context context) {
        this(context, null);
    }

    public SessionTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here; inflating with this as root attaches the layout as
     * children, so every findViewById lookup below depends on it running first.
     */
    public SessionTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.chat_layout_session_top, this);
        viewLook = findViewById(R.id.view_look);
        three_view = (ThreeHeadView) findViewById(R.id.three_view);
        viewGroupChat = findViewById(R.id.view_groupChat);
        viewFamily = findViewById(R.id.view_family);
        viewLove = findViewById(R.id.view_love);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (AlxUrlTextView) findViewById(R.id.tv_content);
        tvUnread = (TextView) findViewById(R.id.tv_unread);
        iv_family_head = (ImageView) findViewById(R.id.iv_family_head);
        tv_family_content = (AlxUrlTextView) findViewById(R.id.tv_family_content);
        tv_family_name = (TextView) findViewById(R.id.tv_family_name);
        tv_family_lastmsgtime = (TextView) findViewById(R.id.tv_family_lastmsgtime);
        tv_family_unread = (MyTextView) findViewById(R.id.tv_family_unread);
        iv_small_family_mark = (ImageView) findViewById(R.id.iv_small_family_mark);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_top);
        initTopAdapter(recyclerView, context);
        viewLook.setOnClickListener(this);
        viewLove.setOnClickListener(this);
        viewGroupChat.setOnClickListener(this);
        viewFamily.setOnClickListener(this);
    }

    public void setFamilyShow() {
        // The row is hidden with GONE rather than INVISIBLE, so the header collapses when the
        // session flag is not true.
        viewFamily.setVisibility(StringUtil.isTrue(UserSession.getFamilyShow()) ? VISIBLE : GONE);
    }

    /**
     * When the cache or its menu list is missing, the adapter is built with a null list.
     */
    private void initTopAdapter(RecyclerView recyclerView, Context context) {
        InitParamBean cache = InitParamBean.getCache();
        List<MessageMenu> messagemenus = null;
        if (cache != null && cache.getMessagemenus() != null) {
            messagemenus = cache.getMessagemenus();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        SessionTopAdapter adapter = new SessionTopAdapter(R.layout.item_session_top, messagemenus);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<MessageMenu> data = baseQuickAdapter.getData();
                // Guards against stale positions: with 3 items, i = 3 gives size - 1 = 2, which is
                // below 3, so the click is ignored.
                if (data != null && data.size() - 1 >= i) {
                    MessageMenu menu = data.get(i);
                    // The context captured from the constructor is used to open the menu's url.
                    PaseJsonData.parseWebViewTag(menu.url, context);
                }
            }
        });
    }


    /**
     * size is the unread count; the bean must not be null because its content is read without a
     * check.
     */
    public void bindLoveData(ChatConversationBean chatConversationBean, int size) {
        // The count is capped for display: 150 shows "99+", 5 shows "5"; a size of 0 is hidden on
        // the next line.
        tvUnread.setText(StringUtil.show(size > 99 ? "99+" : "" + size));
        tvUnread.setVisibility(size > 0 ? VISIBLE : GONE);
        String content = chatConversationBean.getContent();
        ConvasationUtil.formatContent(tvContent, content,false);
    }


    public void bindFamilyData(ChatConversationBean bean) {
        familyData = bean;
        if (bean != null) {
            // True when the current user sent the last message; this and the unread flag steer how
            // formatGroupContent renders the preview.
            boolean isSelfMsg = StringUtil.equals(UserSession.getUserid(), bean.getUserId());
            GlideUtils.load(iv_family_head, bean.getFaceUrl());
            tv_family_name.setText(StringUtil.show(bean.getNickname()));
            tv_family_unread.setText(StringUtil.show(bean.getUnreadMessageNum() > 99 ? "99+" : "" + bean.getUnreadMessageNum()));
            tv_family_unread.setVisibility(bean.getUnreadMessageNum() > 0 ? VISIBLE : GONE);
            String content = bean.getContent();
            ConvasationUtil.formatGroupContent(tv_family_content, content, isSelfMsg, bean.getUnreadMessageNum() > 0);
            // The timestamp is in seconds, so the current millis are divided by 1000. Now 1000070
            // against 1000000 is 70 > 60, giving a formatted time; a 30-second gap shows the fixed
            // text instead.
            if ((System.currentTimeMillis() / 1000 - bean.getTimestamp()) > 60) {
                tv_family_lastmsgtime.setText(TimeUtil.getChatTimeStr(getContext(), bean.getTimestamp()));
            } else {
                tv_family_lastmsgtime.setText("刚刚");
            }
            boolean disturb = bean.isDisturb();
            // A muted conversation gets a grey badge, otherwise a red one.
            tv_family_unread.setBackgroungColor(disturb ? Color.parseColor("#E1E1E1") : Color.parseColor("#FF6475"));
        } else {
            // Without a family, the row shows placeholder image and texts, and the lines after
            // this branch hide the mark and the time.
            iv_family_head.setImageResource(R.drawable.ic_family_conversation);
            tv_family_name.setText("家族广场");
            tv_family_content.setText("加入家族，不再孤单");
            tv_family_unread.setVisibility(GONE);
        }
        iv_small_family_mark.setVisibility(bean != null ? VISIBLE : GONE);
        tv_family_lastmsgtime.setVisibility(bean != null ? VISIBLE : GONE);
    }

    /**
     * Only hides the badge; familyData keeps its count, so the next bindFamilyData can show it
     * again.
     */
    public void clearFamilyUnRead() {
        tv_family_unread.setVisibility(GONE);
    }

    public void bindLookData(VisitorRecordBean accessData) {
        // Null-checked so a layout without this child does not crash the bind.
        if (three_view != null)
            three_view.loadHead(accessData);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id, matching the four listeners set in the constructor.
        int i = view.getId();
        if (i == R.id.view_look) {
            RouterUtil.Mine.navMyAccess();
        } else if (i == R.id.view_groupChat) {
            RouterUtil.Chat.navGroupChatList();
        } else if (i == R.id.view_family) {
            if (this.familyData == null) {
                RouterUtil.Chat.navFamilySquare();
            } else {
                RouterUtil.Chat.navFamilyChat(familyData.getNickname(), familyData.getGroupId());
            }
        } else if (i == R.id.view_love) {
            RouterUtil.Chat.navLoveChat();
        }
    }
}
