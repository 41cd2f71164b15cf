/*
 * Shows a user's profile page, either the signed-in user's own or another user's, and offers
 * follow, greet, chat, call, blacklist, report and share actions. The intent supplies either an id
 * or a searched user number. initData first paints the screen from the local cache, and onResume
 * fetches fresh data every time the page becomes visible. Each result replaces the single data
 * object, and setData repaints the whole screen from it, rebuilding the banner, the trend list and
 * the visibility of every action. onViewClicked dispatches taps by view id, and the follow toggle
 * updates data and its button before the server answers, reverting on failure.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.call.SendCallCustomParam;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.db.OtherUserInfoDB;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.UserHeadphoBean;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.data.personal.UserGiftWallBean;
import com.mm.framework.data.personal.event.DenialEvent;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.router.provider.HomeProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.ui.activity.GiftBaseActivity;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.audio.AudioPlayManager;
import com.mm.framework.utils.audio.IAudioPlayListener;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.MZBannerView;
import com.mm.framework.widget.MZbanner.holder.MZHolderCreator;
import com.mm.framework.widget.MZbanner.holder.MZViewHolder;
import com.mm.framework.widget.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.adapter.QuickAdapter;
import com.mm.mine.R;
import com.mm.mine.adapter.UserInfoTrendAdapter;
import com.mm.mine.ui.dialog.CertificationDialog;
import com.mm.mine.ui.fragment.SetMemoNameDialog;
import com.mm.mine.ui.widget.ObservableScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through the router path below. The generated Autowired injector can also fill userId
 * from the "id" extra.
 */
@Route(path = ARouterConfig.Mine.OLDUSERINFODETAIL)
@Deprecated
public class UserInfoDetailActivity extends GiftBaseActivity {

    /**
     * Used as the request code when the edit screen is opened. It is also passed to makeCall as
     * the call type: 1001 from the greet/call button and 1000 (this value minus one) from the
     * video button.
     */
    private static final int REQUEST_SETINFO_CODE = 1001;

    RelativeLayout root;
    RelativeLayout ll_edit;
    ImageView iv_red;
    TextView tvName;
    ImageView ivBack;
    ImageView ivToolbarRight;
    TextView tvId;
    TextView tvAge;
    TextView tv_address;
    TextView tv_sex;
    View iv_certification;
    TextView tv_verify;
    TextView tv_verify_title;
    TextView tvInfoHeight;
    TextView tv_work;
    TextView tv_weight;
    TextView tvInfoIncome;
    TextView tvInfoEducation;
    TextView tvInfoMarriage;
    TextView tvInfoAutograph;
    LinearLayout viewAudio;
    ImageView ivAudioSwitch;
    TextView tvUploadAudio;
    LinearLayout viewTrend;
    RecyclerView rvTrend;
    private TextView[] tvLabels;
    private TextView[] tvComments;
    private boolean isMan;
    LinearLayout viewBottom;
    View viewWxChat;
    View viewBottomLeft;
    ImageView viewBottomRight;
    ImageView iv_call_animal;

    /**
     * Set once in getIntentData by comparing the intent id with the session user id, and never
     * recomputed after a profile loads. It gates the edit entry, the certification entry and every
     * action aimed at another user.
     */
    private boolean isSelf;
    //是否通过用户号搜索进入
    private boolean isSearch;
    //是否查询数据回来了
    private boolean isHttpSuccess;
    TextView tv_distance;
    TextView tv_charm;
    TextView tv_wealth;
    TextView tv_likes;
    TextView tv_follow;
    TextView tv_dashan;
    /**
     * Seeded from data.isblack on each repaint. Otherwise it is flipped only inside the success
     * callbacks of the blacklist requests. It picks the action sheet label and hides the chat,
     * follow and video buttons while true.
     */
    private boolean isBlack = false;
    MZBannerView banner;
    TextView banner_size;
    LinearLayout viewGiftTitle;
    LinearLayout viewGift;
    RecyclerView rvGift;
    View view_trend_line;
    View view_level;
    View view_address_wechat;
    TextView tv_upload_audio;
    TextView tv_certification;

    /**
     * Starts as the "id" extra. setData then overwrites it with data.userid, so in search mode it
     * holds the found user's id only after the first successful load. Gift wall, follow, blacklist
     * and report requests all use it.
     */
    String userId;
    /**
     * Single profile model for the page. It is created non-null in getIntentData and later only
     * replaced by non-null cache or server results, so it is never null afterwards. In-place edits
     * such as isfollow and is_greet last only until the next reload replaces the object.
     */
    private OtherUserInfoReqParam data;

    private ArrayList<String> list1, listI;
    private String searchContent;
    private String tab;

    public final int WHAT_PLAY = 10;

    /**
     * Shared by getBannerData, which clears and refills it; setBanner, whose page counter reads
     * its size; and BannerPageHolder, which builds the preview list from it. It must hold the
     * current pages before any banner page is tapped.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Only userid is set on the new request object here. initData uses it as the cache key,
        // and the non-search reload sends this same object as its request.
        userId = getIntent().getStringExtra("id");
        isSearch = getIntent().getBooleanExtra("judge", false);
        searchContent = getIntent().getStringExtra("name");
        tab = getIntent().getStringExtra("tab");
        data = new OtherUserInfoReqParam();
        data.userid = userId;
        isSelf = StringUtil.equals(userId, UserSession.getUserid());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info_detail;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops voice playback when the page leaves the screen, so the profile's recording does
        // not keep playing after navigation.
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    ObservableScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        list1 = new ArrayList<>();
        list1.add("高中");
        list1.add("大专");
        list1.add("本科");
        list1.add("硕士");
        list1.add("博士");
        list1.add("博士后");
        list1.add("其他");

        listI = new ArrayList<>();
        listI.add("5万及以下");
        listI.add("5～10万");
        listI.add("10～20万");
        listI.add("20～30万");
        listI.add("30～50万");
        listI.add("50～100万");
        listI.add("100万及以上");

        GlideUtils.load(viewBottomRight, R.drawable.chat_funcation_call_video_gif);
    }

    /**
     * Every branch below keys off the tapped view's id. Branches may read fields of data directly
     * because data is never null once getIntentData has run.
     */
    public void onViewClicked(View v) {
        int resId = v.getId();
        if (resId == R.id.rl_level_charm) {  //魅力
            RouterUtil.Home.navLevelActivity(GsonUtil.toJson(data), 1);
        } else if (resId == R.id.iv_certification) {  //认证徽章
            if (data == null) return;
            RouterUtil.Home.navUserHeadAuth(data.nickname, data.headpho, data.living_photo);
        } else if (resId == R.id.rl_level) {  //等级
            RouterUtil.Home.navLevelActivity(GsonUtil.toJson(data), 0);
        } else if (resId == R.id.tv_wechat) {  //微信
            UmengUtil.postUmeng("userdetail_behavior_check_wechat");
            getOtherUserWechat();
        } else if (resId == R.id.tv_certification) {  //认证
            if (isSelf) {
                new CertificationDialog.Builder(this).build().show();
            }
        } else if (resId == R.id.tv_upload_audio) {  //上传本人语音
            RouterUtil.Mine.navSetVoice();
        } else if (resId == R.id.tv_dashan) {  //搭讪
            // When is_greet is true, the button is labelled as a call by setDaShanStyle and places
            // a call of type 1001. Otherwise it sends a greeting, and on success sayHi sets
            // is_greet to "1", so the next tap calls.
            if (StringUtil.isTrue(data.is_greet)) {
                UmengUtil.postUmeng("userdetail_behavior_call_audio");
                // Without READ_PHONE_STATE, an explanation dialog is shown first. Its grant button
                // requests the permission: success places the call, and refusal shows a long
                // toast.
                if (ContextCompat.checkSelfPermission(UserInfoDetailActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialog permissionDialog = new PermissionDialog(UserInfoDetailActivity.this);
                    permissionDialog.setPermissionTitle(getString(R.string.read_phone_state_title))
                            .setPermissionContent(getString(R.string.read_phone_state_content))
                            .setOnPermissionGrantClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(new ICallback() {
                                        @Override
                                        public void success() {
                                            makeCall(REQUEST_SETINFO_CODE);
                                        }

                                        @Override
                                        public void fail() {
                                            showLongToast(getString(R.string.read_phone_state_denied));
                                        }
                                    }, new String[]{Manifest.permission.READ_PHONE_STATE});
                                }
                            }).show();
                } else {
                    makeCall(REQUEST_SETINFO_CODE);
                }
            } else {
                // The tab extra only chooses which analytics event is posted; sayHi runs for every
                // tab value, including null.
                if (StringUtil.equals(tab, "recomms")) {
                    //首页推荐中搭讪统计
                    UmengUtil.postUmeng("home_click_recomms_user_say_hi");
                } else if (StringUtil.equals(tab, "nearlist")) {
                    //首页附近人搭讪统计
                    UmengUtil.postUmeng("home_click_nearlist_user_say_hi");
                }
                sayHi();
            }
        } else if (resId == R.id.view_audio) {  //本人语音
            KLog.d("tlol>>>view_audio");
            // The tag encodes playback state. null means never played, true means playing, and
            // false means stopped. playAudio sets true when playback starts, and pausePlay sets
            // false, so a tap while playing stops playback and any other tap starts it.
            Object s = ivAudioSwitch.getTag();
            if (s == null) {
                KLog.d("tlol>>>view_audio1");
                playAudio();
            } else {
                KLog.d("tlol>>>view_audio12");
                if ((boolean) s) {
                    KLog.d("tlol>>>view_audio123");
                    pausePlay();
                    AudioPlayManager.getInstance().stopPlay();
                } else {
                    KLog.d("tlol>>>view_audio1234");
                    playAudio();
                }
            }
        } else if (resId == R.id.view_trend) {  //动态
            RouterUtil.Dynamic.navUserDynamic(userId);
        } else if (resId == R.id.view_bottom_left) {  //聊天
            UmengUtil.postUmeng("userdetail_behavior_chat");
            if (StringUtil.equals(tab, "recomms")) {
                //首页推荐中点击跳转文字聊天
                UmengUtil.postUmeng("home_click_recomms_user_chat");
            } else if (StringUtil.equals(tab, "nearlist")) {
                //首页附近人点击跳转文字聊天
                UmengUtil.postUmeng("home_click_nearlist_user_chat");
            }
            RouterUtil.Chat.navChat(data.userid);

        } else if (resId == R.id.tv_follow) {  //关注
            // Optimistic follow: the flag and button change at once, before the request. Success
            // re-confirms "Y". Failure restores "N" and repaints, showing a network message for
            // error code -1 and the server message otherwise.
            if (!StringUtil.isTrue(data.isfollow)) {
                if (data != null)
                    data.isfollow = "Y";
                setFollowStyle();
                //关注
                if (StringUtil.equals(tab, "recomms")) {
                    //首页推荐中关注统计
                    UmengUtil.postUmeng("home_click_recomms_user_follow");
                } else if (StringUtil.equals(tab, "nearlist")) {
                    //首页附近人关注统计
                    UmengUtil.postUmeng("home_click_nearlist_user_follow");
                }
                HttpServiceManager.getInstance().followUser(userId, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String res) {
                        if (data != null)
                            data.isfollow = "Y";
                        UmengUtil.postUmeng("userdetail_behavior_follow");
                        ToastUtil.showShortToastCenter("关注成功");
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (data != null)
                            data.isfollow = "N";
                        setFollowStyle();
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                        } else {
                            ToastUtil.showShortToastCenter(errMsg);
                        }
                    }
                });
            } else {
                // Optimistic unfollow. The button flips to the unfollowed state immediately; a
                // failed request sets "Y" again and repaints, with no toast.
                if (data != null)
                    data.isfollow = "N";
                setFollowStyle();
                HttpServiceManager.getInstance().cancelFollowUser(userId, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String res) {
                        UmengUtil.postUmeng("userdetail_behavior_follow");
                        if (data != null)
                            data.isfollow = "N";
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (data != null)
                            data.isfollow = "Y";
                        setFollowStyle();
                    }
                });
            }
        } else if (resId == R.id.view_bottom_right) {  //视频
            if (StringUtil.equals(tab, "recomms")) {
                //首页推荐中点击跳转视频通话
                UmengUtil.postUmeng("home_click_recomms_user_video");
            } else if (StringUtil.equals(tab, "nearlist")) {
                //首页附近人点击按钮跳转视频通话
                UmengUtil.postUmeng("home_click_nearlist_user_video");
            }
            UmengUtil.postUmeng("userdetail_behavior_call_video");
            // Same permission flow as the greeting call, but with call type 1000.
            if (ContextCompat.checkSelfPermission(UserInfoDetailActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                PermissionDialog permissionDialog = new PermissionDialog(UserInfoDetailActivity.this);
                permissionDialog.setPermissionTitle(getString(R.string.read_phone_state_title))
                        .setPermissionContent(getString(R.string.read_phone_state_content))
                        .setOnPermissionGrantClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new ICallback() {
                                    @Override
                                    public void success() {
                                        makeCall(REQUEST_SETINFO_CODE - 1);
                                    }

                                    @Override
                                    public void fail() {
                                        showLongToast(getString(R.string.read_phone_state_denied));
                                    }
                                }, new String[]{Manifest.permission.READ_PHONE_STATE});
                            }
                        }).show();
            } else {
                makeCall(REQUEST_SETINFO_CODE - 1);
            }
        } else if (resId == R.id.iv_back) {  //返回
            finish();
        } else if (resId == R.id.tv_edit || resId == R.id.iv_red) {  //编辑个人信息
            // Only the owner can edit. The code returned to onActivityResult is not acted on; the
            // page refreshes because onResume reloads the profile when this screen comes back into
            // view.
            if (isSelf) {
                Intent intent = new Intent(UserInfoDetailActivity.this, SetUserInfoActivity.class);
                intent.putExtra("judge", true);
                startActivityForResult(intent, REQUEST_SETINFO_CODE);
            }
        } else if (resId == R.id.iv_toolbar_right) {  //更多
            // Each case runs the action for the sheet item added in the same position below (1
            // memo, 2 blacklist, 3 report, 4 share).
            ActionSheetDialog.OnSheetItemClickListener click = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1: //设置备注
                            new SetMemoNameDialog(userId, data.headpho, data.nickname, UserInfoDetailActivity.this)
                                    .show(getSupportFragmentManager());

                            break;
                        case 2: //拉入黑名单
                            // Blacklisting toggles on isBlack. The flag flips only after the
                            // server confirms, and a DenialEvent carrying the user id and the new
                            // state is posted on EventBus for other screens. Failures leave the
                            // flag untouched and show a network or server message.
                            if (isBlack) {
                                RouterUtil.Call.getProvider().revertDenial(userId, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        EventBus.getDefault().post(new DenialEvent(userId, false));
                                        isBlack = false;
                                        ToastUtil.showShortToastCenter(UserInfoDetailActivity.this, "已取消~");
                                    }

                                    @Override
                                    public void onFail(int errCode, String err) {
                                        if (errCode == -1) {
                                            ToastUtil.showShortToastCenter(UserInfoDetailActivity.this, "网络连接失败，请检查网络重试");
                                        } else {
                                            ToastUtil.showShortToastCenter(UserInfoDetailActivity.this, err);
                                        }
                                    }
                                });
                            } else {
                                HttpServiceManager.getInstance().denialUser(userId, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        EventBus.getDefault().post(new DenialEvent(userId, true));
                                        isBlack = true;
                                        ToastUtil.showShortToastCenter(UserInfoDetailActivity.this, "拉黑成功~");
                                    }

                                    @Override
                                    public void onFail(int errCode, String err) {
                                        if (errCode == -1) {
                                            ToastUtil.showShortToastCenter(UserInfoDetailActivity.this, "网络连接失败，请检查网络重试");
                                        } else {
                                            ToastUtil.showShortToastCenter(UserInfoDetailActivity.this, err);
                                        }
                                    }
                                });
                            }

                            break;
                        case 3: //举报
                            RouterUtil.Live.navReport(userId);
                            break;
                        case 4: //分享
                            RouterUtil.Pay.getProvider().showShareBottomDialog(UserInfoDetailActivity.this, data.share);
                            break;
                    }
                }
            };
            // The label of the second item depends on the viewer. For a system user it comes from
            // data.verify: "2" gives one label, "3" gives another, and any other value gives an
            // empty label. For everyone else it reads unblock when isBlack is true and block when
            // false.
            String str1 = UserSession.isSystemUser()
                    ? (StringUtil.equals("2", data.verify) ? "认证打回"
                    : (StringUtil.equals("3", data.verify) ? "认证成功" : ""))
                    : (isBlack ? "取消黑名单" : "拉入黑名单");
            new ActionSheetDialog(this).builder().
                    setCancelable(false).
                    setCanceledOnTouchOutside(true).
                    addSheetItem("设置备注", ActionSheetDialog.SheetItemColor.Blue, click).
                    addSheetItem(str1, ActionSheetDialog.SheetItemColor.Blue, click).
                    addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, click).
                    addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, click).
                    show();
        } else if (resId == R.id.view_gift) {  //礼物墙
            // Opens the full gift wall, passing both the user id and the current profile
            // serialized as JSON.
            ARouter.getInstance().build("/mine/user_giftwall").withString("userId", userId).withString("data", GsonUtil.toJson(data)).navigation();
        }
    }

    /**
     * 获取他人微信
     */
    private void getOtherUserWechat() {
        // A null response is ignored, and failures are silent. On success the home provider shows
        // the contact using the raw response.
        HttpServiceManager.getInstance().getUserWechatNew(userId, new ReqCallback<CommonResponse<WechatReturn2>>() {
            @Override
            public void onSuccess(CommonResponse<WechatReturn2> response) {
                if (response != null) {
                    ARouter.getInstance().navigation(HomeProvider.class).showWechat(UserInfoDetailActivity.this, userId, response);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // While BaseAppLication.isAppExamine() is true, the address/contact row is hidden before
        // any data is painted.
        view_address_wechat.setVisibility(BaseAppLication.isAppExamine() ? View.GONE : View.VISIBLE);
        EventBus.getDefault().register(this);
        UmengUtil.postUmeng("userdetail_behavior_home");
        //有缓存数据时先直接显示
        OtherUserInfoReqParam dataDb = OtherUserInfoDB.getOtherUserInfo(data.userid);
        if (dataDb != null) {
            data = dataDb;
            setData(isSearch);
        }
        //礼物墙
        if (!TextUtils.isEmpty(userId)) {
            getGiftWallData();
        }
        showCallAnimal();
    }

    /**
     * Fills the gift strip only when errno is 0 and the response carries a list. Any other
     * outcome, including failure, leaves the section as it was.
     */
    private void getGiftWallData() {
        HttpServiceManager.getInstance().getUserGiftWallList(userId, new ReqCallback<CommonResponse<UserGiftWallBean>>() {
            @Override
            public void onSuccess(CommonResponse<UserGiftWallBean> response) {
                if (response.errno == 0) {
                    if (response.getData() != null && response.getData().getList() != null) {
                        setGiftList(response.getData());
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Repaints the whole screen from data. It does nothing unless data has a non-empty userid, and
     * it is called again after every cache or server load. judge only sets isHttpSuccess, which
     * here is used only for logging.
     */
    public void setData(boolean judge) {
        if (data != null && !TextUtils.isEmpty(data.userid)) {
            userId = data.userid;
            if (judge) {
                isHttpSuccess = true;
            }
            // Sex "1" is treated as male. This drives the sex label and hides the real-name row.
            isMan = StringUtil.equals(data.sex, "1");
            isBlack = StringUtil.isTrue(data.isblack);
            // The gift section is hidden when isAppExamine() is true or the profile's
            // gift_light_hidden flag is true. It is re-evaluated on every repaint.
            viewGift.setVisibility(BaseAppLication.isAppExamine() || StringUtil.isTrue(data.gift_light_hidden) ? View.GONE : View.VISIBLE);

            if (isSelf) {
                //自己的页面，未认证的女性显示认证入口
                KLog.d("lol>>>data.verify=" + data.verify);
                KLog.d("lol>>>UserSession.getVerify()=" + UserSession.getVerify());
                // On the owner's page, the certification entry shows unless the session reports
                // verify "3" or sex "1". The bottom action bar and the distance are always cleared
                // here.
                tv_certification.setVisibility(StringUtil.equals(UserSession.getVerify(), "3") || StringUtil.equals(UserSession.getUserSex(), "1") ? View.GONE : View.VISIBLE);
                viewBottom.setVisibility(View.GONE);
                tv_distance.setText("");
                if (!BaseAppLication.isAppExamine()) {
                    view_level.setVisibility(View.VISIBLE);
                }
            } else {
                // The level row is hidden when isAppExamine() is true or level_hidden is "1", and
                // shown otherwise.
                if (BaseAppLication.isAppExamine() || "1".equals(data.level_hidden)) {
                    view_level.setVisibility(View.GONE);
                } else {
                    view_level.setVisibility(View.VISIBLE);
                }
                tv_certification.setVisibility(View.GONE);
                // A missing or zero longitude or latitude leaves the distance blank. Otherwise the
                // distance is computed from the profile coordinates and the device coordinates
                // held in Config; any unparseable value becomes 0.
                if (StringUtil.equals("0", data.longitude) || StringUtil.equals("0", data.latitude)
                        || StringUtil.isEmpty(data.longitude) || StringUtil.isEmpty(data.latitude)) {
                    tv_distance.setText("");
                } else {
                    KLog.d("lol>>>data.longitude =" + data.longitude);
                    KLog.d("lol>>>data.longitude =" + data.longitude);
                    KLog.d("lol>>>data.isHttpSuccess =" + isHttpSuccess);
                    double distance = AppUtil.Distance(StringUtil.parseDouble(data.longitude, 0),
                            StringUtil.parseDouble(data.latitude, 0),
                            StringUtil.parseDouble(Config.strLongitude, 0),
                            StringUtil.parseDouble(Config.strLatitude, 0));
                    // The result is labelled in km. Anything under 3 shows as "≤3km". Otherwise
                    // one decimal is kept, so 12.34 shows as "12.3km".
                    if (distance < 3) {
                        tv_distance.setText("≤3km");
                    } else {
                        DecimalFormat df = new DecimalFormat("###.0");
                        tv_distance.setText(df.format(distance) + "km");
                    }
                }
            }
            // When either level object is null, the text is not touched and keeps whatever it
            // showed before.
            if (data.getCharm() != null) {
                tv_charm.setText("M." + data.getCharm().getLevel());
            }
            if (data.getRich() != null) {
                tv_wealth.setText("LV." + data.getRich().getLevel());
            }
            tv_likes.setText(StringUtil.show(data.avatarpraise, "0"));

            ivToolbarRight.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            ll_edit.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            // The red dot on the edit entry shows only when isAppExamine() is false and
            // UserSession.getInfoHongbao() equals "1".
            iv_red.setVisibility(!BaseAppLication.isAppExamine() && UserSession.getInfoHongbao().equals("1") ?
                    View.VISIBLE : View.GONE);
            tvName.setText(StringUtil.show(data.nickname));
            tvId.setText(StringUtil.show(data.usernum));
            tvAge.setText(StringUtil.show(data.age));
            // area is preferred whenever it is non-empty, and city is used otherwise. "-" is shown
            // only when both are empty.
            if (StringUtil.isEmpty(data.area) && StringUtil.isEmpty(data.city)) {
                tv_address.setText("-");
            } else
                tv_address.setText(StringUtil.show(!StringUtil.isEmpty(data.area) ? data.area : data.city));
            tv_sex.setText(isMan ? "男" : "女");
            // The badge shows only when verify is exactly "3".
            if (data.verify.equals("3")) {
                iv_certification.setVisibility(View.VISIBLE);
            } else {
                iv_certification.setVisibility(View.GONE);
            }
            // The real-name row appears only for profiles not marked male; its text depends on
            // is_certified being "3".
            if (!isMan) {
                tv_verify.setVisibility(View.VISIBLE);
                tv_verify_title.setVisibility(View.VISIBLE);
            } else {
                tv_verify.setVisibility(View.GONE);
                tv_verify_title.setVisibility(View.GONE);
            }
            tv_verify.setText(data.is_certified.equals("3") ? "已实名" : "未实名");
            // An empty height, work or weight is shown as the "一" placeholder, and a weight of "0"
            // counts as empty.
            if (!TextUtils.isEmpty(data.height))
                tvInfoHeight.setText(data.height + "CM");
            else tvInfoHeight.setText("一");
            if (!TextUtils.isEmpty(data.work))
                tv_work.setText(data.work);
            else tv_work.setText("一");
            if (!TextUtils.isEmpty(data.underweight) && !StringUtil.equals(data.underweight, "0"))
                tv_weight.setText(data.underweight + "kg");
            else tv_weight.setText("一");
            // income is a 1-based code. For example, "3" gives index 2 and shows "10～20万". A code
            // beyond 9 falls back to the first label. Text that does not parse defaults to 1,
            // which gives index 0. "0" or empty shows the placeholder. Codes 7 to 9 all map to the
            // top bracket.
            if (!StringUtil.isEmpty(data.income) && !data.income.equals("0")) {
                int index = StringUtil.parseInteger(data.income, 1) - 1;
                String[] labels = {
                        "5万及以下",
                        "5～10万",
                        "10～20万",
                        "20～30万",
                        "30～50万",
                        "50～100万",
                        "100万及以上",
                        "100万及以上",
                        "100万及以上"
                };
                String str = (index>=0 && index<9) ? labels[index] : labels[0];
                tvInfoIncome.setText(StringUtil.show(str));
            } else {
                tvInfoIncome.setText("一");
            }
            //学历
            if (!StringUtil.isEmpty(data.edu) && !data.edu.equals("0")) {
                // edu uses the same 1-based scheme with seven labels. For example, "7" gives index
                // 6, "其他"; any out-of-range code shows the first label.
                int index = StringUtil.parseInteger(data.edu, 1) - 1;
                String[] labels = {
                        "高中",
                        "大专",
                        "本科",
                        "硕士",
                        "博士",
                        "博士后",
                        "其他"
                };
                String str = (index>=0 && index<7) ? labels[index] : labels[0];
                tvInfoEducation.setText(StringUtil.show(str));
            } else {
                tvInfoEducation.setText("一");
            }
            //婚姻
            if (!StringUtil.isEmpty(data.married) && !data.married.equals("0")) {
                // married uses the same scheme with five labels. For example, "4" gives index 3,
                // "离异/丧偶"; out-of-range codes show "单身".
                int index = StringUtil.parseInteger(data.married, 1) - 1;
                String[] labels = {
                        "单身",
                        "已婚",
                        "恋爱中",
                        "离异/丧偶",
                        "保密"
                };
                String str = (index>=0 && index<5) ? labels[index] : labels[0];
                tvInfoMarriage.setText(StringUtil.show(str));
            } else {
                tvInfoMarriage.setText("一");
            }
            tvInfoAutograph.setText(StringUtil.show(data.memotext));
            setFollowStyle();
            //语音
            int duration = StringUtil.parseInteger(data.memomemotime, 0);
            if (duration > 0 && !TextUtils.isEmpty(data.memoSound)) {
                tvUploadAudio.setText(TimeUtil.millis2StringForms(duration * 1000));
                tv_upload_audio.setVisibility(View.GONE);
            } else {
                if (isSelf) {
                    int stat = StringUtil.parseInteger(data.memosound_status, 0);
                    // With no playable recording, the owner sees a status instead: 1 pending
                    // review, 2 paused, 3 rejected. Any other status hides the player and shows
                    // the upload entry, while other viewers see neither.
                    switch (stat) {
                        case 1://待审核
                            tvUploadAudio.setText("语音待审核");
                            break;
                        case 2://暂停中
                            tvUploadAudio.setText("语音暂停中");
                            break;
                        case 3://审核不通过
                            tvUploadAudio.setText("审核不通过");
                            break;
                        default://未上传本人语音
                            viewAudio.setVisibility(View.GONE);
                            tv_upload_audio.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    viewAudio.setVisibility(View.GONE);
                    tv_upload_audio.setVisibility(View.GONE);
                }
            }
            // Each action is hidden on the owner's page. Chat, follow and video are also hidden
            // while blacklisted. Greet, follow and video are additionally hidden when
            // isAppExamine() is true. The whole bar still needs is_interactive to be true.
            setDaShanStyle();
            viewBottomLeft.setVisibility(!isSelf && !isBlack ? View.VISIBLE : View.GONE);
            tv_dashan.setVisibility(!BaseAppLication.isAppExamine() && !isSelf ? View.VISIBLE : View.GONE);
            tv_follow.setVisibility(!BaseAppLication.isAppExamine() && !isSelf && !isBlack ? View.VISIBLE : View.GONE);
            viewBottomRight.setVisibility(!BaseAppLication.isAppExamine() && !isSelf && !isBlack ? View.VISIBLE : View.GONE);
            if (!isSelf && StringUtil.isTrue(data.is_interactive)) {
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewBottom.setVisibility(View.GONE);
            }
            // The contact entry inside the bottom bar follows the profile's isShowWechat flag
            // alone.
            viewWxChat.setVisibility((data.isShowWechat) ? View.VISIBLE : View.GONE);
            //banner
            setBanner();
            //动态
            setTrend();
        }
    }


    /**
     * Sets the follow button's label and top icon from data.isfollow. setBounds is required
     * because setCompoundDrawables draws a drawable only at the bounds it already has.
     */
    private void setFollowStyle() {
        boolean isfollow = StringUtil.isTrue(data.isfollow);
        tv_follow.setText(isfollow ? "已关注" : "关注");
        Drawable drawable = BaseAppLication.getContext().getResources().getDrawable(
                isfollow ? R.drawable.home_detail_follow_success : R.drawable.home_detail_follow_icon
        );
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_follow.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Sets the greet button's label and icon from data.is_greet: the call icon once greeted, the
     * greet icon before.
     */
    private void setDaShanStyle() {
        boolean isDaShan = StringUtil.isTrue(data.is_greet);
        tv_dashan.setText(isDaShan ? "电话" : "搭讪");
        Drawable drawable = BaseAppLication.getContext().getResources().getDrawable(
                isDaShan ? R.drawable.home_detail_call_audio_icon : R.drawable.home_detail_dashan_icon
        );
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_dashan.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Plays memoSound through AudioPlayManager. The start callback marks the tag as playing and
     * shows the playing text, while stop and completion both reset through pausePlay. An exception
     * thrown while starting shows a toast and resets the same way.
     */
    private void playAudio() {
        KLog.d("tlol>>playAudio data.memoSound=" + data.memoSound);
        int duration = StringUtil.parseInteger(data.memomemotime, 0);
        try {
            AudioPlayManager.getInstance(true).startPlay(getApplicationContext(), Uri.parse(data.memoSound), new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                    ivAudioSwitch.setTag(true);
                    ivAudioSwitch.setImageResource(R.drawable.app_userinfo_audio_play);
                    tvUploadAudio.setText("语音播放中");
                }

                @Override
                public void onStop(Uri uri) {
                    pausePlay();
                }

                @Override
                public void onComplete(Uri uri) {
                    pausePlay();
                }
            });
        } catch (Exception e) {
            ToastUtil.showShortToastCenter("音频播放错误");
            pausePlay();
        }
    }

    /**
     * Marks the tag as stopped so the next tap plays again, and puts the duration text back. For
     * example, a memomemotime of "8" is formatted from 8000 ms.
     */
    private void pausePlay() {
        KLog.d("tlol>>pausePlay");
        int duration = StringUtil.parseInteger(data.memomemotime, 0);
        ivAudioSwitch.setTag(false);
        ivAudioSwitch.setImageResource(R.drawable.app_userinfo_audio_pause);
        tvUploadAudio.setText(TimeUtil.millis2StringForms(duration * 1000));
    }

    /**
     * Sends the greeting message. On success, is_greet becomes "1", the button switches to call
     * mode, and a CommonEvent "event_say_hi" carrying the user id is posted. Failure shows the
     * server message in a long toast.
     */
    private void sayHi() {
        HttpServiceManager.getInstance().sendAccostMessage(userId, new ReqCallback<SengMessage>() {
            @Override
            public void onSuccess(SengMessage sengMessage) {
                data.is_greet = "1";
                setDaShanStyle();
                EventBus.getDefault().post(new CommonEvent("event_say_hi", data.userid));
            }

            @Override
            public void onFail(int errCode, String message) {
                ToastUtil.showLongToastCenter(message);
            }
        });
    }

    /**
     * Clears the stored call-hint flag and hides the shaking icon, so showCallAnimal skips the
     * hint from then on. It then asks the call provider to start a call of the given type to
     * data.userid.
     */
    private void makeCall(int type) {
        AppSetUtil.setCallAniaml(false);
        iv_call_animal.setVisibility(View.GONE);

        SendCallCustomParam customParam = new SendCallCustomParam();
        customParam.userid = data.userid;
        customParam.sex = data.sex;
        customParam.headpho = data.headpho;
        customParam.soundprice = data.soundprice;
        customParam.videoprice = data.videoprice;
        customParam.nickname = data.nickname;
        ARouter.getInstance().navigation(CallProvider.class).callAudioOrVideo(UserInfoDetailActivity.this, type, customParam.userid, CallInmodeEnum.DEF.getType(), false);

    }

    /**
     * Shows the lit-gift count as giftnum/gifttotal and at most the first four gifts in a
     * four-column grid. A null bean or list hides the section instead.
     */
    private void setGiftList(UserGiftWallBean bean) {
        if (bean != null && bean.getList() != null) {
            TextView tv_gift_num = findViewById(R.id.tv_gift_num);
            tv_gift_num.setText("已点亮" + bean.getGiftnum() + "/" + bean.getGifttotal());
            //最多显示4个
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            List<UserGiftWallBean.ListDTO> list = new ArrayList<>();
            if (bean.getList().size() > 4) {
                list = bean.getList().subList(0, 4);
            } else {
                list = bean.getList();
            }
            rvGift.setLayoutManager(gridLayoutManager);
            rvGift.setAdapter(new QuickAdapter<UserGiftWallBean.ListDTO>(list) {
                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_user_giftwall;
                }

                @Override
                public void convert(VH vh, UserGiftWallBean.ListDTO model, int position) {
                    GlideUtils.load((ImageView) vh.getView(R.id.item_iv_icon), model.getImage(), R.color.trans);
                    vh.setText(R.id.item_tv_title, model.getName());
                }
            });

        } else {
            viewGift.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the trends horizontally. Tapping any item opens the user's full trend page, not that
     * item. An empty or null list hides both the section and its divider.
     */
    private void setTrend() {
        if (data.trendsList != null && data.trendsList.size() > 0) {
            UserInfoTrendAdapter adapter = new UserInfoTrendAdapter(R.layout.item_userinfo_trend, data.trendsList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvTrend.setLayoutManager(layoutManager);
            rvTrend.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //nav to user trend
                    RouterUtil.Dynamic.navUserDynamic(userId);
                }
            });
            viewTrend.setVisibility(View.VISIBLE);
        } else {
            viewTrend.setVisibility(View.GONE);
            view_trend_line.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the banner as a square as wide as the screen. Pages are set only when photosList is
     * non-null and the rebuilt list is non-empty. The counter shows the 1-based page over the page
     * count, for example "2/3" on the second of three pages.
     */
    private void setBanner() {
        int screenWidth = CommonUtils.getScreenWidth();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        banner.setLayoutParams(params);
        if (data.photosList != null) {
            List<UserHeadphoBean> list = getBannerData(data.photosList);
            if (bannerlist != null && bannerlist.size() > 0) {
                banner.setPages(bannerlist, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new BannerPageHolder();
                    }
                });
            }
        }
        banner_size.setText("1/" + bannerlist.size());
        banner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                KLog.d("tlol>>>position=" + position);
                banner_size.setText((position + 1) + "/" + (bannerlist.size()));
            }
        });
    }

    /**
     * Rebuilds bannerlist in place. At most one cover entry comes first, chosen in this order:
     * video, then midleheadpho, then headpho, then smallheadpho. Every photo follows. For example,
     * a video plus two photos gives three pages with the video first.
     */
    private List<UserHeadphoBean> getBannerData(List<PhotoModel> photosList) {
        bannerlist.clear();
        UserHeadphoBean headphoBean = new UserHeadphoBean();
        headphoBean.setIsvideo(false);
        if (!StringUtil.isEmpty(data.videourl)) {
            UserHeadphoBean bean = new UserHeadphoBean(true, data.videoimg, data.videourl);
            bannerlist.add(bean);
        } else if(!StringUtil.isEmpty(data.midleheadpho)){
            UserHeadphoBean bean = new UserHeadphoBean(false, data.midleheadpho);
            bannerlist.add(bean);
        } else if (!StringUtil.isEmpty(data.headpho)) {
            UserHeadphoBean bean = new UserHeadphoBean(false, data.headpho);
            bannerlist.add(bean);
        } else if (!StringUtil.isEmpty(data.smallheadpho)) {
            UserHeadphoBean bean = new UserHeadphoBean(false, data.smallheadpho);
            bannerlist.add(bean);
        }
        if (photosList.size() == 0) {
            return bannerlist;
        } else {
            for (PhotoModel item : photosList) {
                UserHeadphoBean bean = new UserHeadphoBean(false, item.url);
                bannerlist.add(bean);
            }
        }
        return bannerlist;
    }

    /**
     * Binds one banner page. The cover image always loads, with a placeholder on error. A video
     * page shows the play icon, which opens the video player. Other pages open the photo preview
     * when the cover is tapped.
     */
    public final class BannerPageHolder implements MZViewHolder<UserHeadphoBean> {
        private ImageView startpreview;
        private ImageView headcover;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            startpreview = (ImageView) view.findViewById(R.id.record_preview);
            headcover = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(Context context, int position, UserHeadphoBean data) {
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);
            Glide.with(BaseAppLication.getContext()).load(data.getHeadpho()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(headcover);
            if (data.isIsvideo()) {
                startpreview.setVisibility(View.VISIBLE);
                startpreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterUtil.Common.navBaseVideoActivity(data.getVideourl(), data.getHeadpho());
                    }
                });
            } else {
                startpreview.setVisibility(View.GONE);
                headcover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //预览头像
                        ArrayList<String> list = new ArrayList<>();
                        // The preview gets every page's image URL, including the video cover when
                        // there is one, and the tapped position, so it opens on the same picture.
                        for (UserHeadphoBean item : bannerlist) {
                            list.add(item.getHeadpho());
                        }
                        RouterUtil.Mine.navToHeadphoPreviewActivity(list, position,
                                UserInfoDetailActivity.this.data.sex, UserInfoDetailActivity.this.data.userid,
                                UserInfoDetailActivity.this.data.avatarpraise, UserInfoDetailActivity.this.data.verify);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, which is how edits made on the edit screen
        // reach this page.
        getUserInfoData();
    }

    /**
     * Search mode looks the user up by the number from the "name" extra. Otherwise the id-based
     * request object in data is sent. Both paths ask for photo, trend, honor and gift data and
     * repaint through setData(true).
     */
    private void getUserInfoData() {
        if (isSearch) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.usernum = searchContent;
            param.getgiftheader = "Y";
            param.gethonorheader = "Y";
            param.getphotoheader = "Y";
            param.gettrendheader = "Y";
            new UserService().getUserinfoByUserNum(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam userInfo) {
                    // The lookup can return after the page closes; stopping here avoids painting
                    // views of a finished activity.
                    if (isFinishing() || isDestroyed()) return;

                    if (userInfo != null) {
                        data = userInfo;
                        setData(true);
                        // setData has just copied the found user's id into userId, so the gift
                        // wall can now be requested for that user.
                        if (!TextUtils.isEmpty(userId)) {
                            getGiftWallData();
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter(BaseAppLication.getContext().getResources().getString(R.string.net_fail));
                    } else {
                        ToastUtil.showShortToastCenter(StringUtil.show(errMsg));
                    }
                }
            });
        } else {
            // The header flags are set on whatever object data holds now, which may be the cached
            // profile, and that object is sent as the request.
            data.getphotoheader = "Y";
            data.gettrendheader = "Y";
            data.gethonorheader = "Y";
            data.getgiftheader = "Y";
            new UserService().getUserinfo(data, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam userInfo) {
                    if (userInfo != null) {
                        data = userInfo;
                        setData(true);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // A failed id-based load closes the page. Toasts go through the application
                    // context, so the message still shows after finish.
                    finish();
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter(BaseAppLication.getContext().getResources().getString(R.string.net_fail));
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                }
            });
        }
    }

    /**
     * The shake hint appears only on another user's page, when isAppExamine() is false, and while
     * the stored flag is still set. makeCall clears the flag.
     */
    public void showCallAnimal() {
        if (!isSelf && !BaseAppLication.isAppExamine()) {
            if (AppSetUtil.getCallAniaml()) {
                showAnimal(iv_call_animal);
            }
        }
    }

    public void showAnimal(View view) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Fourteen angle values, swinging between 3 and -3 degrees and ending at 0, give thirteen
        // swings of about 154 ms each across the 2000 ms run.
        animatorSet.play(ObjectAnimator.ofFloat(view, "rotation", 0.0F, 3.0F, -3.0F, 3.0F, -3.0F, 3.0F, -3.0F, 3.0F, -3.0F, 3.0F, -3.0F, 3.0F, -3.0F, 0.0F));
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
