/*
 * Full-screen activity that plays one remote video and shows the poster's profile over it, with
 * follow, private-message and call actions. Its string fields come from intent extras through the
 * route injector, and initView expects coverUrl, userId and remoteUrl to be set already. initView
 * loads the cover, requests the profile and starts playback at once without waiting for the reply.
 * The reply replaces otherUserInfoReqParm, whose isfollow flag setData, onViewClicked and the
 * follow callbacks all read and update. The lifecycle callbacks pause, resume and release the
 * player, and onViewClicked handles the clicks that VideoPlayer3_ViewBinding wires up, by view id.
 */
package com.mm.dynamic.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.mm.common.dialog.PermissionDialog;
import com.mm.dynamic.R;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.call.SendCallCustomParam;
import com.mm.framework.data.db.OtherUserInfoDB;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered under the VIDEO_PRE route path, so callers open it through ARouter and pass the url,
 * cover and user extras.
 */
@Route(path = ARouterConfig.Dynamic.VIDEO_PRE)
public class VideoPlayer3 extends MichatBaseActivity {
    public static final String TAG = "TCVideoPreviewActivity";
    /**
     * View fields are package-private so VideoPlayer3_ViewBinding can assign them, and they are
     * null again after its unbind.
     */
    VideoView videoView;
    ImageView mImageViewBg;
    ImageView iv_voice;
    LinearLayout ll_video;
    ImageView mStartPreview;
    SeekBar mSeekBar;
    TextView mProgressTime;
    TextView tv_label;
    TextView tv_label1;
    TextView tv_label2;
    TextView tv_label3;
    TextView tv_label4;
    TextView tv_name;
    TextView tv_follow;
    TextView tv_home_status;
    TextView tv_sign;
    RelativeLayout rlPlayRoot;
    ImageView ibTopback;
    ImageView ibTopmore;
    /**
     * These strings are package-private so VideoPlayer3$$ARouter$$Autowired can fill them:
     * coverUrl from "cover", remoteUrl from "url", the rest from extras of the same name.
     */
    String coverUrl;

    String userId;
    String userSex;
    String userIcon;
    String plutevalue;
    String charmvalue;
    String nickname;

    String remoteUrl;
    UserService userService = new UserService();// 相关接口

    /**
     * Starts as the profile request and, once getUserinfo succeeds, holds the returned profile;
     * its isfollow field is the follow state the follow button toggles.
     */
    OtherUserInfoReqParam otherUserInfoReqParm = new OtherUserInfoReqParam();

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Android accepts requestWindowFeature only before the content view is set, so these
        // window changes belong in this pre-layout hook.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        // A null or empty cover skips Glide and leaves mImageViewBg as the layout defines it.
        if(coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this).load(coverUrl).into(mImageViewBg);
        }

        // 体验服 不显示
        if (BaseAppLication.isAppExamine()) {
            // With both call entries hidden, onViewClicked never receives the iv_voice or ll_video
            // ids.
            ll_video.setVisibility(View.GONE);
            iv_voice.setVisibility(View.GONE);
        }

        // Only the user id identifies the request; all four header flags are set to "N".
        otherUserInfoReqParm.userid = userId;
        otherUserInfoReqParm.getgiftheader = "N";
        otherUserInfoReqParm.gethonorheader = "N";
        otherUserInfoReqParm.getphotoheader = "N";
        otherUserInfoReqParm.gettrendheader = "N";
        userService.getUserinfo(otherUserInfoReqParm, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam message) {
                // The reply replaces the request object, so later reads of isfollow and userid use
                // the server's profile.
                otherUserInfoReqParm = message;
                setData();
            }

            @Override
            public void onFail(int code, String message) {
                KLog.d("ylol>>>video  message = " + message);
                // Code -1 shows the generic network-failure string; any other code shows the
                // server's message unchanged.
                if (code == -1) {
                    ToastUtil.showLongToastCenter(VideoPlayer3.this, getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showLongToastCenter(VideoPlayer3.this, message);
                }
            }
        });

        // Playback starts in parallel with the profile request, so the video can run before the
        // name and labels appear.
        startPlay();
    }

    /**
     * Fills the follow text, nickname, signature and up to five labels from the profile; it runs
     * from the getUserinfo success callback.
     */
    private void setData() {
        String follow_p = this.getResources().getString(R.string.follow_p);
        //是否关注
        if (otherUserInfoReqParm.isfollow.equals("Y")) {
            tv_follow.setText(follow_p);
        }
        //昵称
        tv_name.setText(otherUserInfoReqParm.nickname);
        //个性签名
        tv_sign.setText(otherUserInfoReqParm.memotext);
        //标签
        if (!StringUtil.isEmpty(otherUserInfoReqParm.label)) {
            // split takes a regex, so the bar sits in a character class to match literally; for
            // example "music|travel|food" gives three entries that fill tv_label, tv_label1 and
            // tv_label2 and make them visible, while tv_label3 and tv_label4 stay as the layout
            // set them.
            String[] array = otherUserInfoReqParm.label.split("[|]");
            if (array.length > 0) {
                List<String> list = Arrays.asList(array);
                List arrayList = new ArrayList(list);
                // Indexes 0 to 4 map to tv_label through tv_label4; an entry at index 5 or later
                // matches no case and is skipped.
                for (int i = 0; i < arrayList.size(); i++) {
                    switch (i) {
                        case 0:
                            tv_label.setText((String) arrayList.get(i));
                            tv_label.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tv_label1.setText((String) arrayList.get(i));
                            tv_label1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tv_label2.setText((String) arrayList.get(i));
                            tv_label2.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tv_label3.setText((String) arrayList.get(i));
                            tv_label3.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            tv_label4.setText((String) arrayList.get(i));
                            tv_label4.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }


    /**
     * Wires tap-to-toggle and state-driven overlays, then sets remoteUrl and starts playback; it
     * returns true on every path, and initView does not use the result.
     */
    private boolean startPlay() {
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video pauses it while playing and otherwise starts or continues it.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });

        videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // State -1 shows an error toast, 0 shows the cover again, 3 hides both the cover
                // and the start icon, and 4 hides the cover but shows the start icon; any other
                // state leaves both overlays unchanged.
                switch (playState) {
                    case -1:
                        ToastUtil.showShortToastCenter("出了点小问题，请稍后重试");//错误
                        break;
                    case 0:
                        mImageViewBg.setVisibility(View.VISIBLE);
                        break;
                    case 3://正在播放
                        mImageViewBg.setVisibility(View.GONE);
                        mStartPreview.setVisibility(View.GONE);
                        break;
                    case 4:
                        mImageViewBg.setVisibility(View.GONE);
                        mStartPreview.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        //设置视频地址
        videoView.setUrl(remoteUrl);
        videoView.start();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the foreground: it pauses here and resumes in onResume.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release frees the player so it does not outlive the activity; the activity does not use
        // videoView after this.
        videoView.release();
    }

    /**
     * Receives the clicks wired in VideoPlayer3_ViewBinding and branches on the view id.
     */
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.ib_topback) {
            finish();
        } else if (id == R.id.ll_follow) {
            //关注
            if (otherUserInfoReqParm.isfollow.equals("Y")) {
                unFollowFriend(otherUserInfoReqParm.userid);
            } else {
                followFriend(otherUserInfoReqParm.userid);
            }
        } else if (id == R.id.ll_send_message) {
            //写私信
            RouterUtil.Chat.navChat(userId);
        } else if (id == R.id.iv_voice) {
            // Without READ_PHONE_STATE a PermissionDialog explains the need first, and the system
            // request runs only from its grant button; a grant starts the call with type 1001 and
            // a denial shows a toast. When the permission is already held, the call starts
            // directly.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                new PermissionDialog(this).setPermissionTitle(getString(R.string.read_phone_state_title))
                        .setPermissionContent(getString(R.string.read_phone_state_content))
                        .setOnPermissionGrantClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new ICallback() {
                                    @Override
                                    public void success() {
                                         makeCallAudioOrVideo(1001);
                                    }

                                    @Override
                                    public void fail() {
                                        showLongToast(getString(R.string.read_phone_state_denied));
                                    }
                                }, new String[]{Manifest.permission.READ_PHONE_STATE});
                            }
                        })
                        .show();
            } else {
                 makeCallAudioOrVideo(1001);
            }
        } else if (id == R.id.ll_video) {
            // Same permission flow as the iv_voice branch, but the call uses type 1000.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                new PermissionDialog(this).setPermissionTitle(getString(R.string.read_phone_state_title))
                        .setPermissionContent(getString(R.string.read_phone_state_content))
                        .setOnPermissionGrantClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new ICallback() {
                                    @Override
                                    public void success() {
                                        makeCallAudioOrVideo(1000);
                                    }

                                    @Override
                                    public void fail() {
                                        showLongToast(getString(R.string.read_phone_state_denied));
                                    }
                                }, new String[]{Manifest.permission.READ_PHONE_STATE});
                            }
                        })
                        .show();
            } else {
                makeCallAudioOrVideo(1000);
            }
        }
    }

    /**
     * Asks the server to unfollow; on success it writes "N" into the OtherUserInfoDB cache and
     * isfollow, resets the button text and toasts the joined cancel, follow and success strings,
     * so the next tap follows again. On failure nothing changes and no message is shown.
     */
    void unFollowFriend(final String userid) {
        String cancel = this.getResources().getString(R.string.cancel);
        String follow = this.getResources().getString(R.string.follow);
        String success = this.getResources().getString(R.string.success);
        // A null id returns before any request, leaving the button and isfollow as they were.
        if (userid == null) {
            return;
        }
        HttpServiceManager.getInstance().cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");
                ToastUtil.showShortToastCenter(cancel + follow + success);
                tv_follow.setText(follow);
                otherUserInfoReqParm.isfollow = "N";
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }


    /**
     * Mirror of unFollowFriend: on success it writes "Y" into the cache and isfollow and shows the
     * followed text, and on failure it toasts the server's message.
     */
    void followFriend(final String userid) {
        String follow = this.getResources().getString(R.string.follow);
        String success = this.getResources().getString(R.string.success);
        String follow_p = this.getResources().getString(R.string.follow_p);
        if (userid == null) {
            return;
        }
        HttpServiceManager.getInstance().followUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                ToastUtil.showShortToastCenter(follow + success);
                tv_follow.setText(follow_p);
                otherUserInfoReqParm.isfollow = "Y";
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }


    /**
     * Types 1001 and 1000 both reach CallProvider.callAudioOrVideo with the userId extra, the DEF
     * in-mode type and false, differing only in the type passed; any other type does nothing.
     */
    private void makeCallAudioOrVideo(int type) {
        if (type == 1001) {
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
            sendCallCustomParam.userid = userId;
            sendCallCustomParam.sex = userSex;
            sendCallCustomParam.headpho = userIcon;
            sendCallCustomParam.soundprice = plutevalue;
            sendCallCustomParam.videoprice = charmvalue;
            sendCallCustomParam.nickname = nickname;
            ARouter.getInstance().navigation(CallProvider.class).callAudioOrVideo(
                    this, 1001, sendCallCustomParam.userid, CallInmodeEnum.DEF.getType(),false);
        } else if (type == 1000) {
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();

            sendCallCustomParam.userid = userId;
            sendCallCustomParam.sex = userSex;
            sendCallCustomParam.headpho = userIcon;
            sendCallCustomParam.soundprice = plutevalue;
            sendCallCustomParam.videoprice = charmvalue;
            sendCallCustomParam.nickname = nickname;
            ARouter.getInstance().navigation(CallProvider.class).callAudioOrVideo(
                    this, 1000, sendCallCustomParam.userid, CallInmodeEnum.DEF.getType(),false);
        }
    }

}
