/*
 * Starts the live-streaming screens: the anchor screen after a server sign-in check, the spectator
 * list screen, the end-of-live summary screens, feedback, and the report and beauty-effect routes.
 * navAnchor runs asynchronously through HttpServiceManager and, on success, stores the server's
 * video mode in LiveUtils before opening AnchorActivity. All navSpectator variants end in the list
 * variant or a link handed to PaseJsonData. The other methods put one bean or id into an Intent,
 * or delegate to RouterUtil.Live.
 */
package com.mm.live.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveListBean;
import com.mm.framework.data.live.LiveSignBean;
import com.mm.framework.data.live.SpectatorFinishBean;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.live.ui.activity.AnchorActivity;
import com.mm.live.ui.activity.AnchorFinishActivity;
import com.mm.live.ui.activity.LiveFeedbackActivity;
import com.mm.live.ui.activity.SpectatorFinishActivity;
import com.mm.live.ui.activity.SpectatorListActivity;
import com.mm.live.ui.widget.trtc.LiveUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveRouter {
    /**
     * 进入主播页
     *
     * @param context
     * @param callback
     */
    public static void navAnchor(final Context context, final ReqCallback<LiveSignBean> callback) {
        HttpServiceManager.getInstance().getLiveSign(new ReqCallback<LiveSignBean>() {
            @Override
            public void onSuccess(LiveSignBean bean) {
                // Set before AnchorActivity starts so the LiveUtils resolution, bitrate and layout
                // values follow the mode the server returned.
                LiveUtils.setResolution_mode(bean.getVideo_mode());
                // The caller's callback runs before the activity launch, in both success and
                // failure paths.
                if (callback != null) {
                    callback.onSuccess(bean);
                }
                Intent intent = new Intent(context, AnchorActivity.class);
                intent.putExtra("data", bean);
                context.startActivity(intent);
            }

            @Override
            public void onFail(int code, final String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
                // With no message there is nothing to hand to the verification page, so no dialog
                // is shown; codes other than the two below also stop after the callback.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                if (code == ApiCode.LIVE_ANCHOR_AUTH) {
                    new ConfirmDialog.Builder(context)
                            .title("温馨提示").content("开播需要先进行实名认证")
                            .left("取消", (dialog) -> dialog.dismiss())
                            .right("去认证", (dialog) -> {
                                // The server message itself is passed to parseWebViewTag as the
                                // target of the verification step.
                                PaseJsonData.parseWebViewTag(msg, context);
                                dialog.dismiss();
                            })
                            .build().show();
                } else if (code == ApiCode.LIVE_ANCHOR_REAL) {
                    new ConfirmDialog.Builder(context)
                            .title("温馨提示").content("开播需要先进行真人认证")
                            .left("取消", (dialog) -> dialog.dismiss())
                            .right("去认证", (dialog) -> {
                                PaseJsonData.parseWebViewTag(msg, context);
                                dialog.dismiss();
                            })
                            .build().show();
                }
            }
        });
    }

    /**
     * 进入观众页
     *
     * @param context
     * @param link
     */
    public static void navSpectator(Context context, String link) {
        PaseJsonData.parseWebViewTag("in://openroom?roomid=" + link, context);
    }

    public static void navSpectator(Context context, LiveListBean.DataBean bean) {
        // Copies the list item's fields into one AnchorBean and reuses the list overload, so the
        // same guards apply.
        AnchorBean anchorBean = new AnchorBean(bean.getHeadpho(), bean.getUserid(), bean.getNickname(), bean.getUsername(),
                bean.getRoomid(), bean.getName(), bean.getCover(), bean.getType(), bean.getClock_num(), bean.getCharm(),
                bean.getArea(), bean.getPlay_url(), bean.getGroupid());
        List<AnchorBean> anchorBeans = new ArrayList<>();
        anchorBeans.add(anchorBean);
        navSpectator(context, anchorBeans);
    }

    /**
     * 进入观众页
     *
     * @param context
     * @param beans
     */
    public static void navSpectator(Context context, List<AnchorBean> beans) {
        // Three guards return silently: live feature switched off, nothing to show, or the current
        // user is in the anchor role.
        if (!AppSetUtil.getOpenLive()) {
            return;
        }
        if (beans == null || beans.size() == 0) {
            return;
        }
        if (LiveConfig.getLiveRole() == LiveConfig.LiveRole.ANCHOR) {
            return;
        }
        // The IM login is restarted and the chat screen finished before the spectator screen
        // opens.
        TecentIMService.getInstance().reStartLoginIM();
        RouterUtil.Chat.getProvider().finichChatActivity();

        Intent intent = new Intent(context, SpectatorListActivity.class);
        // The cast requires the caller's list to be an ArrayList; another List type would throw
        // ClassCastException here.
        intent.putParcelableArrayListExtra("data", (ArrayList) beans);
        context.startActivity(intent);
    }

    /**
     * 主播结束详情页
     *
     * @param context
     * @param bean
     */
    public static void navAnchorFinish(Context context, AnchorExitLiveBean bean) {
        Intent intent = new Intent(context, AnchorFinishActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    /**
     * 观众结束详情页
     *
     * @param context
     * @param bean
     */
    public static void navSpectatorFinish(Context context, SpectatorFinishBean bean) {
        Intent intent = new Intent(context, SpectatorFinishActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    /**
     * 举报
     *
     * @param context
     * @param host_userid
     */
    public static void navLiveReport(Context context, String host_userid) {
        // Only the user id goes to RouterUtil.Live; context is not passed on.
        RouterUtil.Live.navReport(host_userid);
    }
    /**
     * 意见反馈
     *
     * @param context
     * @param detail
     */
    public static void navLiveFeedback(Context context,String detail) {
        Intent intent = new Intent(context, LiveFeedbackActivity.class);
        // The detail string travels under the key "id", which the feedback screen must read.
        intent.putExtra("id",detail);
        context.startActivity(intent);
    }

    /**
     * 美颜
     *
     * @param context
     * @param user_id
     */
    public static void navLiveEffect(Context context, String user_id) {
        RouterUtil.Live.navEffect(user_id);
    }


}
