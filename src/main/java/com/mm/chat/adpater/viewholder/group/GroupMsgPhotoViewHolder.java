/*
 * Binds one group-chat image message from the Tencent IM SDK to a chat row. onBind first sets the
 * revoke tip, the name and placeholder visibilities. It then asks getGroupMemberInfo for the
 * sender's profile, and the success callback fills in age, sex, role and noble icon views. For
 * image messages it picks a thumbnail or full-size URL from the element's image list. For the
 * local user's own messages it chooses between the local file and the uploaded URL by send status,
 * and it stores the chosen URL in the inherited photoUrl field.
 */
package com.mm.chat.adpater.viewholder.group;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgBasePhotoViewHolder;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public class GroupMsgPhotoViewHolder extends MsgBasePhotoViewHolder<V2TIMMessage> {
    public GroupMsgPhotoViewHolder(View itemView, boolean show_type, String chatType) {
        super(itemView, show_type, chatType);
    }

    @Override
    public void onBind(V2TIMMessage t) {
        super.onBind(t);
        try {
            addListener(t);
            // isRevoked is an inherited field recomputed on every bind, so a reused holder does
            // not keep the previous message's revoke state.
            isRevoked = TecentIMService.getInstance().isRevoked(t);
            // The tip text is picked by message direction even for messages that are not revoked;
            // its visibility is decided further down.
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgHint.setVisibility(View.GONE);
            viewCharge.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the info row's space reserved, so the row does not
            // shift when the profile callback later makes it visible.
            viewInfo.setVisibility(View.INVISIBLE);
            tvName.setText(StringUtil.show(t.getNickName()));
            // The send status is read once into a local and drives the sender-side switch below.
            int status = t.getStatus();
            // The cloud custom data JSON is parsed into a SendGroupMessage and passed with the
            // group and sender IDs; the callback receives a SendGroupMessage carrying the profile
            // fields used below.
            SendGroupMessage customMessage = GsonUtil.fromJson(t.getCloudCustomData(), SendGroupMessage.class);
            getGroupMemberInfo(t.getGroupID(), t.getSender(), customMessage, new ReqCallback<SendGroupMessage>() {
                @Override
                public void onSuccess(SendGroupMessage sendGroupMessage) {
                    // The hint was hidden above, so when the profile has no tips it stays hidden.
                    if (!StringUtil.isEmpty(sendGroupMessage.getTips())) {
                        tvMsgHint.setText(sendGroupMessage.getTips());
                        tvMsgHint.setVisibility(View.VISIBLE);
                        // Taps on clickable spans in the hint are passed to
                        // PaseJsonData.parseWebViewTag with the tapped value.
                        tvMsgHint.setOnClickableSpanChangener((context, value) -> PaseJsonData.parseWebViewTag(value, context));
                    }
                    viewInfo.setVisibility(View.VISIBLE);
                    tvAge.setText(StringUtil.show(sendGroupMessage.getAge()) + "岁");
                    // Sex is compared as a string: "2" selects setSex(true) and the ff77a3 colour,
                    // and any other value selects setSex(false) and the 87c7fd colour.
                    if (StringUtil.equals(sendGroupMessage.getSex(), "2")) {
                        sexView.setSex(true);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_ff77a3));
                    } else {
                        sexView.setSex(false);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_87c7fd));
                    }
                    // A role drawable of 0 means there is no resource, so the role icon is hidden;
                    // any non-zero value is used as a drawable resource ID.
                    int drawable = sendGroupMessage.getRoleDrawable();
                    if (drawable != 0) {
                        ivRole.setImageResource(drawable);
                        ivRole.setVisibility(View.VISIBLE);
                    } else {
                        ivRole.setVisibility(View.GONE);
                    }
                    // Clearing first is needed because the holder is rebound for other messages;
                    // without it each successful bind would add another noble icon beside the old
                    // ones.
                    iconParent.removeAllViews();

                    if (!StringUtil.isEmpty(sendGroupMessage.getNoble())) {
                        ImageView noble_icon = new ImageView(mContext);
                        // The noble icon is 20dp tall, takes its width from the loaded image and
                        // has a 5dp end margin; dp2px converts these values for the screen
                        // density.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(mContext, 20.0F));
                        param.setMarginEnd(DimenUtil.dp2px(mContext, 5.0F));
                        noble_icon.setLayoutParams(param);
                        GlideUtils.load(noble_icon, sendGroupMessage.getNoble());
                        iconParent.addView(noble_icon);
                    }
                }

                // A failed lookup leaves the info row invisible and the hint hidden, as set before
                // the call.
                @Override
                public void onFail(int errCode, String errMsg) {
                }
            });

            //撤回消息
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            // A revoked message shows only the tip and hides the whole bubble.
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);
            // Other element types get no time, avatar or image from this method.
            if (t.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                long timeStrap = t.getTimestamp();
                tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
                tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timeStrap));

                V2TIMImageElem imageElem = t.getImageElem();
                // path is the image's local file path. It is shown while sending and is the last
                // fallback when no remote URL is present.
                String path = imageElem.getPath();
                KLog.d("发送方的文件路径 path=" + path);
                // Each listed image has a type: 1 is kept as thumbUrl, 0 as bigUrl, and 2 is read
                // but not kept. A later entry of the same type wins, e.g. [0 "a", 1 "b", 0 "c"]
                // ends with thumbUrl "b" and bigUrl "c". A null list leaves both values null.
                List<V2TIMImageElem.V2TIMImage> imagList = imageElem.getImageList();
                String thumbUrl = null;
                String bigUrl = null;
                if (imagList != null) {
                    for (V2TIMImageElem.V2TIMImage image : imagList) {
                        image.getType();
                        if (image.getType() == 1) {
                            thumbUrl = image.getUrl();
                        } else if (image.getType() == 0) {
                            bigUrl = image.getUrl();
                        } else if (image.getType() == 2) {
                            image.getUrl();
                        }
                    }
                }
                if (isSender) {
                    //展示发送方的头像
                    String headpho = UserSession.getSelfHeadpho();
                    if (TextUtils.isEmpty(headpho)) {
                        headpho = t.getFaceUrl();
                    }
                    iv_head.loadHead(headpho);
                    // Only the three send states are handled; any other status leaves ivFail,
                    // progress and ivRead as the previous bind left them.
                    switch (status) {
                        case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL: //失败
                            // The fallback order is thumbnail, then full-size URL, then local
                            // path: an empty thumbnail with big "x" gives "x", and two empty URLs
                            // keep the local path.
                            if (!TextUtils.isEmpty(thumbUrl)) {
                                path = thumbUrl;
                            } else if (!TextUtils.isEmpty(bigUrl)) {
                                path = bigUrl;
                            }
                            photoUrl = path;
                            ivSource.loadHead(photoUrl);
                            ivFail.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            ivRead.setVisibility(View.GONE);
                            break;
                        case V2TIMMessage.V2TIM_MSG_STATUS_SENDING: //发送中
                            // While sending, only the local file is shown, through loadDef; with
                            // an empty path nothing is loaded and ivSource keeps its current
                            // image.
                            if (!TextUtils.isEmpty(path)) {
                                ivSource.loadDef(path);
                            }
                            ivFail.setVisibility(View.GONE);
                            progress.setVisibility(View.VISIBLE);
                            ivRead.setVisibility(View.GONE);
                            break;
                        case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC: //成功
                            if (!TextUtils.isEmpty(thumbUrl)) {
                                path = thumbUrl;
                            } else if (!TextUtils.isEmpty(bigUrl)) {
                                path = bigUrl;
                            }
                            photoUrl = path;
                            ivSource.loadHead(photoUrl);
                            ivFail.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            ivRead.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    //对方头像
                    iv_head.loadHead(!TextUtils.isEmpty(targerHeadUrl) ? targerHeadUrl : t.getFaceUrl());
                    //展示图片
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        // photoUrl is null when neither URL was found, and loadHead receives that
                        // value as it is.
                        photoUrl = thumbUrl;
                    } else {
                        photoUrl = bigUrl;
                    }
                    ivSource.loadHead(photoUrl);
                }
            }
        } catch (Exception e) {

        }
    }
}
