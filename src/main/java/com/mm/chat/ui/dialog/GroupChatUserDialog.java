/*
 * Shows a bottom sheet about the group-chat member who sent a given V2TIMMessage. It displays the
 * message nickname right away, then fetches member details (avatar, sex, age) with
 * FamilyUtil.getGroupMemberInfo, seeded from the SendGroupMessage parsed from the message's cloud
 * custom data. When the sender is the current user, the action menu (about, view profile, chat,
 * report) is hidden. A ban switch appears only when ban data was supplied and isPowerset() is
 * true. Toggling the switch is debounced for one second before banFamilyChat is sent. addContent
 * must run before bindView for its pager and ban data to take effect.
 */
package com.mm.chat.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.util.FamilyUtil;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.BanChatStatusBean;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.ui.widget.GiftsViewPager;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseBottomDialog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SwitchButton;
import com.tencent.imsdk.v2.V2TIMMessage;

public class GroupChatUserDialog extends BaseBottomDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private FrameLayout flContent;
    private GiftsViewPager contentView;
    private TextView tv_report_user;
    private View viewAbout;
    private View viewLookInfo;
    private View viewChat;
    private String userId;

    private CircleImageView iv_usericon;
    private TextView tv_age;
    private ImageView iv_sex;
    private TextView tv_nickname;
    private View viewMenu;
    private View view_forbidden;
    private SwitchButton disturbenable;

    private String nickName;

    private OnAboutUserListener onAboutUserListener;
    private BanChatStatusBean data;
    private V2TIMMessage v2TIMMessage;
    private String scene;

    /**
     * nickName starts as the message's nickname and is replaced by the fetched member nickname on
     * success. That fetched name is the one passed to OnAboutUserListener.
     */
    public GroupChatUserDialog(String userId, V2TIMMessage v2TIMMessage) {
        this.userId = userId;
        nickName = v2TIMMessage.getNickName();
        this.v2TIMMessage = v2TIMMessage;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_group_chat_user;
    }

    /**
     * 生成和查找视图
     */
    @Override
    public void bindView(View v) {
        flContent = (FrameLayout) v.findViewById(R.id.fl_content);
        // The pager is attached only if addContent was called before the view was bound; a later
        // addContent does not add it.
        if (contentView != null) {
            flContent.addView(contentView);
        }
        tv_report_user = (TextView) v.findViewById(R.id.tv_report_user);
        viewAbout = v.findViewById(R.id.view_about);
        viewLookInfo = v.findViewById(R.id.view_look_info);
        viewChat = v.findViewById(R.id.view_chat);
        iv_usericon = v.findViewById(R.id.iv_usericon);
        tv_age = v.findViewById(R.id.tv_age);
        iv_sex = v.findViewById(R.id.iv_sex);
        tv_nickname = v.findViewById(R.id.tv_nickname);
        viewMenu = v.findViewById(R.id.ll_menu);
        view_forbidden = v.findViewById(R.id.view_forbidden);
        disturbenable = v.findViewById(R.id.disturbenable);
        viewAbout.setOnClickListener(this);
        viewLookInfo.setOnClickListener(this);
        viewChat.setOnClickListener(this);
        tv_report_user.setOnClickListener(this);
        setData();
    }

    private void setData() {
        // When there is no ban data (after addContent(pager) or no addContent call), the ban row
        // keeps its layout visibility and gets no listener.
        if (data != null) {
            if (data.isPowerset()) {
                view_forbidden.setVisibility(View.VISIBLE);
                // The switch is set before the listener is attached, so restoring the current mute
                // state does not trigger a ban request.
                disturbenable.setChecked(StringUtil.isTrue(data.getShutup()));
                disturbenable.setOnCheckedChangeListener(this);
            } else {
                view_forbidden.setVisibility(View.GONE);
            }
        }
        // When the message was sent by the logged-in user, the menu is hidden, so a user cannot
        // act on themselves.
        boolean equals = StringUtil.equals(v2TIMMessage.getSender(), UserSession.getUserid());
        viewMenu.setVisibility(equals ? View.GONE : View.VISIBLE);
        tv_nickname.setText(StringUtil.show(v2TIMMessage.getNickName()));
        SendGroupMessage sendGroupMessage = GsonUtil.fromJson(v2TIMMessage.getCloudCustomData(), SendGroupMessage.class);
        FamilyUtil.getGroupMemberInfo(v2TIMMessage.getGroupID(), userId, sendGroupMessage, new ReqCallback<SendGroupMessage>() {
            @Override
            public void onSuccess(SendGroupMessage result) {
                // A null result hides sex and age and leaves the avatar unloaded.
                if (result == null) {
                    iv_sex.setVisibility(View.GONE);
                    tv_age.setVisibility(View.GONE);
                } else {
                    GlideUtils.load(iv_usericon, result.getHeader());
                    // Only the sex value "2" selects the girl icon and its color; every other
                    // value gets the boy icon and the other color.
                    if (StringUtil.equals(result.getSex(), "2")) {
                        iv_sex.setImageResource(R.drawable.base_sex_girl);
                        tv_age.setTextColor(getContext().getResources().getColor(R.color.base_color_ff77a3));
                    } else {
                        iv_sex.setImageResource(R.drawable.base_sex_boy);
                        tv_age.setTextColor(getContext().getResources().getColor(R.color.base_color_87c7fd));
                    }
                    // For example, an age of 20 is shown as "20岁".
                    tv_age.setText(result.getAge() + "岁");
                    nickName = result.getNickname();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                tv_age.setVisibility(View.GONE);
                iv_sex.setVisibility(View.GONE);
                ToastUtil.showShortToastCenter("家族成员信息获取失败~");
                // If the lookup fails, the whole dialog closes instead of showing partial data.
                dismiss();
            }
        });
    }


    /**
     * Passes null ban data, so the ban switch row is left as the layout defines it.
     */
    public void addContent(GiftsViewPager pager) {
        addContent(pager, null);
    }

    public void addContent(GiftsViewPager pager, BanChatStatusBean data) {
        contentView = pager;
        if (contentView != null) {
            scene = contentView.getScene();
        }
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first. The listener is called only when a non-empty nickname is
        // known.
        if (v.getId() == viewAbout.getId()) {
            this.dismiss();
            if (onAboutUserListener != null && !StringUtil.isEmpty(nickName)) {
                onAboutUserListener.onAboutUser(userId, nickName);
            }
        } else if (v.getId() == viewLookInfo.getId()) {
            RouterUtil.Mine.navUserInfoDetail(userId);
        } else if (v.getId() == viewChat.getId()) {
            RouterUtil.Chat.navChat(userId);
        } else if (v.getId() == R.id.tv_report_user) {
            RouterUtil.Live.navReport(userId);
        }
    }

    /**
     * This flag is static, so it is shared by every instance of this dialog. While a delayed
     * request is pending, toggles in any of these dialogs schedule nothing new.
     */
    private static boolean isDelay = false;

    /**
     * The first toggle schedules one run 1000 ms later, and toggles inside that window are
     * dropped. Because the run reads the switch state when it fires, the final position is what
     * gets sent. For example, switching on at 0 ms and off at 400 ms sends a single "N" at 1000
     * ms.
     */
    private void setUserForBidden() {
        if (isDelay) {
            return;
        }
        isDelay = true;
        BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is cleared before the request, so an exception thrown by the call
                    // cannot leave the debounce stuck. Exceptions are swallowed.
                    isDelay = false;
                    // The callback is null, so neither success nor failure of the ban request is
                    // reported or reflected in the switch.
                    HttpServiceManager.getInstance().banFamilyChat(userId, disturbenable.isChecked() ? "Y" : "N", null);
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    public interface OnAboutUserListener {
        public void onAboutUser(String userId, String userName);

    }

    public void setOnAboutUserListener(OnAboutUserListener onAboutUserListener) {
        this.onAboutUserListener = onAboutUserListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setUserForBidden();
    }


}
