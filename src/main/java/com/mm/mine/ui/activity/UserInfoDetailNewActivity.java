/*
 * Shows a user's profile page and lets the viewer follow, greet, call, chat with, blacklist,
 * report or share that user. Each onResume runs refreshData, which fetches the profile through
 * UserService and passes the result to setData. setData stores it in the data field and redraws
 * the banner, level badges, verification rows, badges, bottom bar and voice clip. The data field
 * is shared state: click handlers, EventBus events and network callbacks change flags on it and
 * re-render pieces such as the follow and greet buttons without a full reload. userId must be set
 * before initView runs, because isSelf and the dynamic fragment are derived from it there.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.call.SendCallCustomParam;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.data.chat.event.AddFriendEvent;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.UserHeadphoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.data.personal.event.DenialEvent;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.NetworkUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.audio.AudioPlayManager;
import com.mm.framework.utils.audio.IAudioPlayListener;
import com.mm.framework.utils.image.CornerTransform;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.MZbanner.holder.MZHolderCreator;
import com.mm.framework.widget.MZbanner.holder.MZViewHolder;
import com.mm.framework.widget.actionsheet.ActionSheetDialog;
import com.mm.mine.R;
import com.mm.mine.databinding.ActivityUserInfoBinding;
import com.mm.mine.ui.fragment.SetMemoNameDialog;
import com.mm.mine.ui.fragment.UserInfoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人详情
 */
@Route(path = ARouterConfig.Mine.USERINFODETAIL)
public class UserInfoDetailNewActivity extends MvvMBaseActivity<ActivityUserInfoBinding, BaseViewModel> implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a matching RESULT_OK result triggers another
     * profile reload.
     */
    private static final int REQUEST_SETINFO_CODE = 1001;
    /**
     * Id of the viewed user, package-private so the generated injector can write it from the "id"
     * extra; initView compares it with the session user id to set isSelf.
     */
    String userId;
    //Fragment
    private UserInfoFragment userInfoFragment;
    /**
     * Obtained from the dynamic module's provider for userId; changeFragment puts it in the
     * container when the dynamic tab is checked.
     */
    private Fragment dynamicFragment;
    //用户数据
    private OtherUserInfoReqParam data;
    /**
     * Set from the response's isblack flag in setData and flipped by setBlack on success;
     * initBottom reads it to hide the call and follow buttons.
     */
    private boolean isBlack;
    /**
     * True when the viewed profile belongs to the logged-in user; it hides the call, greet and
     * follow controls and enables the edit and voice upload entries.
     */
    private boolean isSelf;
    private List<String> tabEntitys;
    /**
     * Guards addGuideCallVideoView so the overlay is added at most once per activity instance,
     * even though setData runs on every resume.
     */
    private boolean isGuide = false;
    /**
     * Cleared after the first autoplay, so the voice clip plays automatically at most once per
     * activity instance.
     */
    private boolean isEnter = true;
    /**
     * Set when playback starts and cleared by pausePlay; the audio view click uses it to toggle
     * between stopping and playing.
     */
    private boolean isPlaying = false;
    /**
     * Page count read by the banner counter. The page listener is added only once.
     */
    private int bannerTotal;
    /**
     * Non-null once attached, which is how setBanner knows to skip adding it again; it reads
     * bannerTotal when a page is selected, so it reports the latest count.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected BaseViewModel getViewModel() {
        // Returns null; the screen works through mBinding and direct service calls rather than a
        // view model.
        return null;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();


        // Requests dark status bar icons, which suit the light page behind the transparent status
        // bar set in beforeCreate.
        BarUtils.setStatusBarLightMode(this, true);
        // Paired with unregister in onDestroy; it lets onGetEventBus receive AddFriendEvent on the
        // main thread.
        EventBus.getDefault().register(this);

        isSelf = StringUtil.equals(UserSession.getUserid(), userId);

        //初始化Fragment
        userInfoFragment = new UserInfoFragment();
        dynamicFragment = RouterUtil.Dynamic.getProvider().getUserDynamicFragment(userId);

        // Sets the tab listener and shows the info fragment, so both fragments must be created
        // before this call.
        initMagic();

        initAppBarListener();

        // Reads isSelf, so it must run after isSelf is assigned above.
        showCallAnimal();

        // The view_examine indicator is shown only on the user's own profile, and only when the
        // stored head photo status equals "1".
        View examineView = findViewById(R.id.view_examine);
        String headphoStatus = UserSession.getHeadPhotoStatus();
        if (isSelf && StringUtil.equals(headphoStatus, "1")) {
            examineView.setVisibility(View.VISIBLE);
        } else {
            examineView.setVisibility(View.GONE);
        }
    }

    private void addGuideCallVideoView() {
        // Runs only when the stored guide flag is set and this instance has not yet shown the
        // overlay; the flag is cleared at once, so the overlay appears again only after the video
        // card dialog sets it.
        if (UserSession.getGuideVideo() && !isGuide) {
            isGuide = true;
            UserSession.setGuideVideo(false);

            View view = LayoutInflater.from(mContext).inflate(R.layout.view_guide_call_video_userinfo, null);

            View content = view.findViewById(R.id.content);
            ViewGroup rootView = findViewById(android.R.id.content);

            if (rootView != null) {
                // -1 is MATCH_PARENT for both width and height, so the overlay covers the whole
                // content area.
                rootView.addView(view, new ViewGroup.LayoutParams(-1, -1));
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the overlay's content view removes the whole overlay from the
                        // root.
                        rootView.removeView(view);
                    }
                });
            }
        }
    }

    /**
     * Only events for the viewed user update the cached flags, so later reads see the friend state
     * without a reload; a null data means nothing has loaded yet and the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(AddFriendEvent event) {
        if (StringUtil.equals(userId, event.userId)) {
            if (data != null) {
                data.addfriend = "N";
                data.isfriend = "Y";
            }
        }
    }

    private void initBottom(OtherUserInfoReqParam data) {
        // Nothing to show before the first successful load.
        if (data == null) {
            return;
        }
        // Example: on one's own profile, a blacklisted profile or in review mode the call button
        // is hidden; in every other case it shows.
        mBinding.viewBottomRight.setVisibility((BaseAppLication.isAppExamine() || isSelf || isBlack) ? View.GONE : View.VISIBLE);

        // The bottom bar appears only on other users' profiles whose is_interactive flag is true.
        if (!isSelf && StringUtil.isTrue(data.is_interactive)) {
            mBinding.viewBottom.setVisibility(View.VISIBLE);
        } else {
            mBinding.viewBottom.setVisibility(View.GONE);
        }

        // Unlike follow and call, the greet button ignores isBlack; setDaShanStyle may still hide
        // it below.
        mBinding.tvDashan.setVisibility((!BaseAppLication.isAppExamine() && !isSelf) ? View.VISIBLE : View.GONE);
        mBinding.tvFollow.setVisibility((BaseAppLication.isAppExamine() || isSelf || isBlack) ? View.GONE : View.VISIBLE);

        // Both styling methods read the data field, not the parameter; setData assigns the field
        // before calling initBottom, so both refer to the same object.
        setFollowStyle();
        setDaShanStyle();
    }

    private void setFollowStyle() {
        // Label and top icon follow data.isfollow; setBounds gives the drawable its intrinsic
        // size, which setCompoundDrawables needs in order to draw it.
        boolean follow = StringUtil.isTrue(data.isfollow);
        mBinding.tvFollow.setText(follow ? "已关注" : "关注");
        Drawable top = BaseAppLication.getContext().getResources().getDrawable(follow ? R.drawable.home_detail_follow_success : R.drawable.home_detail_follow_icon);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        mBinding.tvFollow.setCompoundDrawables(null, top, null, null);
    }

    private void setDaShanStyle() {
        // Once is_greet is true the same button becomes a call button (see onClick); until then it
        // sends a greeting.
        boolean daShan = StringUtil.isTrue(data.is_greet);
        mBinding.tvDashan.setText(daShan ? "电话" : "搭讪");
        Drawable top = BaseAppLication.getContext().getResources().getDrawable(daShan ? R.drawable.home_detail_call_audio_icon : R.drawable.home_detail_dashan_icon);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        mBinding.tvDashan.setCompoundDrawables(null, top, null, null);
        KLog.d("lol>>>>data.is_greet=" + data.is_greet);
        // A value of "3" hides the button entirely, overriding the visibility set in initBottom.
        if (StringUtil.equals("3", data.is_greet)) {
            mBinding.tvDashan.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        mBinding.ivToolbarRight.setOnClickListener(this);
        mBinding.ivBack.setOnClickListener(this);

        // The debouncing listener drops rapid repeat taps, so a burst of clicks sends one claim
        // request.
        mBinding.newCard.getReceive().setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                showLoading("");
                HttpServiceManager.getInstance().getFreeVideoCard(new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        // On success the global new-card flag is cleared so showCallAnimal stops
                        // offering the card, other screens are told the card count changed, and
                        // the profile reloads.
                        CallConfig.receiveNewVideoCard = false;
                        mBinding.newCard.setVisibility(View.GONE);
                        EventBus.getDefault().post(new CommonEvent("event_video_card_number_change"));
                        refreshData();
                        new ConfirmDialog.Builder(mContext).canceled(false)
                                .title("恭喜你").content("获得一张免费视频卡 可免费与Ta视频聊天一分钟")
                                .left("再看看", dialog -> {
                                    dialog.dismiss();
                                }).right("立即使用", dialog -> {
                                    // Choosing to use the card sets the guide flag again and shows
                                    // the video call overlay at once.
                                    UserSession.setGuideVideo(true);
                                    addGuideCallVideoView();
                                    dialog.dismiss();
                                }).build().show();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Failure only removes the loading indicator; the card stays visible so it
                        // can be claimed again.
                        dismissLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Runs from onResume and after a successful edit result, so each return to this screen
        // reloads the profile.
        getData();
    }

    /**
     * 获得其他用户信息 传空时为自己
     */
    private void getData() {
        // The first request is built from userId; later ones reuse the previous response object,
        // which still carries userid.
        if (data == null) {
            data = new OtherUserInfoReqParam();
            data.userid = userId;
        }
        // The four header flags are set to "Y" on every request, because a reused response object
        // may carry other values.
        data.getphotoheader = "Y";
        data.gettrendheader = "Y";
        data.gethonorheader = "Y";
        data.getgiftheader = "Y";

        new UserService().getUserinfo(data, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam model) {
                // A null model is ignored and the screen keeps its previous content.
                if (model != null) {
                    setData(model);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Any load failure closes the page; code -1 shows the network failure string, and
                // other codes show the server's message.
                finish();
                if (code == -1) {
                    ToastUtil.showShortToastCenter(BaseAppLication.getContext().getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    //展示
    private void setData(OtherUserInfoReqParam data) {

        // Assigned first because getBannerData, initBottom and the styling methods read the field
        // rather than the parameter.
        this.data = data;
        isBlack = StringUtil.isTrue(data.isblack);

        // Sex "1" selects the male layout: level row below, with no verification or real-name
        // rows.
        boolean isMan = StringUtil.equals("1", data.sex);
        // A non-empty is_toast is shown as a long toast on every load, including reloads from
        // onResume.
        if (!StringUtil.isEmpty(data.is_toast)) {
            ToastUtil.showLongToastCenter(data.is_toast);
        }

        //banner
        setBanner(data.photosList);

        //等级
        if (isMan) {
            // Men use flLevel; for women it is set INVISIBLE so its space stays, and flLevelTop is
            // used instead. setLevelImgs may then turn either one GONE.
            mBinding.flLevel.setVisibility(View.VISIBLE);
            mBinding.flLevelTop.setVisibility(View.GONE);
            setLevelImgs(mBinding.flLevel, data);
        } else {
            mBinding.flLevel.setVisibility(View.INVISIBLE);
            mBinding.flLevelTop.setVisibility(View.VISIBLE);
            setLevelImgs(mBinding.flLevelTop, data);
        }

        // While live, the avatar gets the accent border and the live gif, label and frame are
        // shown; otherwise they are hidden, with the frame kept INVISIBLE.
        if (StringUtil.isTrue(data.is_live)) {// 直播中
            mBinding.ivHead.setBorderColor(mContext.getResources().getColor(R.color.base_color_FF77A3));
            mBinding.ivHeadLiveing.setVisibility(View.VISIBLE);
            mBinding.tvHeadLiveing.setVisibility(View.VISIBLE);
            mBinding.svgHeadFrame.setVisibility(View.VISIBLE);
            // 播放gif图片
            GlideUtils.loadGif(mBinding.ivHeadLiveing, R.drawable.gif_live_ing);
        } else {
            mBinding.ivHead.setBorderColor(mContext.getResources().getColor(R.color.white));
            mBinding.ivHeadLiveing.setVisibility(View.GONE);
            mBinding.tvHeadLiveing.setVisibility(View.GONE);
            mBinding.svgHeadFrame.setVisibility(View.INVISIBLE);
        }

        // 加好友
        mBinding.ivAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses userid and giftinfo from the data passed to this setData call; each later
                // load sets a fresh listener.
                RouterUtil.Chat.getProvider().showAddFriendSengGiftDialog(mContext, data.userid, data.giftinfo);
            }
        });

        //真人认证
        mBinding.viewCertification.setVisibility(isMan ? View.GONE : View.VISIBLE);
        // Verify "3" sets the verified label; any other value, including null, shows the
        // unverified label with the same icon.
        if (StringUtil.equals("3", data.verify)) {
            mBinding.ivCertification.setImageResource(R.drawable.ic_user_info_zr);
            mBinding.tvCertification.setText("真人");
        } else {
            mBinding.ivCertification.setImageResource(R.drawable.ic_user_info_zr);
            mBinding.tvCertification.setText("未认证");
        }
        // A non-empty verify_show overrides the sex-based visibility: true shows the row, and any
        // other value hides it.
        if (!StringUtil.isEmpty(data.verify_show)) {
            mBinding.viewCertification.setVisibility(StringUtil.isTrue(data.verify_show) ? View.VISIBLE : View.GONE);
        }
        // Only the owner of a profile that is not yet verified gets a click that opens face
        // authentication.
        if (isSelf && !StringUtil.equals("3", data.verify)) {
            mBinding.viewCertification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data == null) {
                        return;
                    }
                    RouterUtil.Mine.navToFaceAuthActivity(mContext);
                }
            });
        }

        //是否实名
        mBinding.viewReal.setVisibility(isMan ? View.GONE : View.VISIBLE);
        // Same rules as the verification row, using is_certified and certified_show.
        if (StringUtil.equals("3", data.is_certified)) {
            mBinding.ivReal.setImageResource(R.drawable.ic_user_info_sm);
            mBinding.tvReal.setText("实名");
        } else {
            mBinding.ivReal.setImageResource(R.drawable.ic_user_info_sm);
            mBinding.tvReal.setText("未认证");
        }
        if (!StringUtil.isEmpty(data.certified_show)) {
            mBinding.viewReal.setVisibility(StringUtil.isTrue(data.certified_show) ? View.VISIBLE : View.GONE);
        }
        // Only the owner of a profile without real-name status gets a click that opens the
        // real-name page.
        if (isSelf && !StringUtil.equals("3", data.is_certified)) {
            mBinding.viewReal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data == null) {
                        return;
                    }
                    RouterUtil.Mine.navtoAddRealActivity();
                }
            });
        }

        //贵族
        mBinding.flImgs.removeAllViews();
        // flImgs was cleared first because setData runs on every resume and would otherwise stack
        // duplicate badges. The noble badge is 22dp tall and the VIP badge 14dp; both are
        // wrap_content (-2) wide with a 5dp left margin.
        if (!StringUtil.isEmpty(data.noble_img)) {
            ImageView nobleView = new ImageView(mContext);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, DimenUtil.dp2px(mContext, 22));
            params.leftMargin = DimenUtil.dp2px(mContext, 5);
            nobleView.setLayoutParams(params);
            GlideUtils.load(nobleView, data.noble_img);
            mBinding.flImgs.addView(nobleView);
        }
        //vip
        if (!StringUtil.isEmpty(data.vip_icon)) {
            ImageView vipView = new ImageView(mContext);
            ViewGroup.MarginLayoutParams vipParams = new ViewGroup.MarginLayoutParams(-2, DimenUtil.dp2px(mContext, 14));
            vipParams.leftMargin = DimenUtil.dp2px(mContext, 5);
            vipView.setLayoutParams(vipParams);
            GlideUtils.load(vipView, data.vip_icon);
            mBinding.flImgs.addView(vipView);
        }

        //头像
        GlideUtils.load(mBinding.ivHead, data.headpho);
        // The first argument is true for every non-male sex value, including null.
        mBinding.sexAgeView.setSexAge(!isMan, data.age);

        mBinding.tvNickname.setText(StringUtil.show(data.nickname));
        mBinding.tvMemotext.setText(StringUtil.show("个性签名:" + data.memotext));

        // 赋值
        if (userInfoFragment.isAdded()) {
            // The info fragment gets the data only once it is attached; before that the call is
            // skipped.
            userInfoFragment.setData(data);
        }
        mBinding.llEdit.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        // The red badge shows only outside review mode and when the stored getInfoHongbao value
        // equals "1".
        mBinding.ivRed.setVisibility((!BaseAppLication.isAppExamine() && (UserSession.getInfoHongbao().equals("1"))) ? View.VISIBLE : View.GONE);// 资料红包显示

        // Order matters: initBottom styles the buttons from this.data, initVoiceShow may start
        // autoplay, and the guide overlay is added last so it sits on top.
        initBottom(data);

        initVoiceShow(data);
        addGuideCallVideoView();
    }

    private void setLevelImgs(ViewGroup viewGroup, OtherUserInfoReqParam data) {
        // Old badge views are removed before the checks, so the hidden cases leave the group
        // empty.
        viewGroup.removeAllViews();
        // Review mode always hides levels; level_hidden hides them from other viewers but not from
        // the owner.
        if (BaseAppLication.isAppExamine()) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        if (StringUtil.isTrue(data.level_hidden) && !isSelf) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        //魅力
        if (data.getCharm() != null && !StringUtil.isEmpty(data.getCharm().getIcon())) {
            View charmView = RouterUtil.Live.getProvider().getLevelView(mContext, data.getCharm().getLevel(), data.getCharm().getName(), data.getCharm().getIcon(), true);
            charmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The level page receives the whole profile as JSON plus a tab index: 1 for
                    // charm and 0 for rich.
                    RouterUtil.Home.navLevelActivity(GsonUtil.toJson(data), 1);
                }
            });
            viewGroup.addView(charmView);
        }
        //财富
        if (data.getRich() != null && !StringUtil.isEmpty(data.getRich().getIcon())) {
            View richView = RouterUtil.Live.getProvider().getLevelView(mContext, data.getRich().getLevel(), data.getRich().getName(), data.getRich().getIcon(), false);
            richView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtil.Home.navLevelActivity(GsonUtil.toJson(data), 0);
                }
            });
            viewGroup.addView(richView);
        }
    }

    /**
     * 语音显示
     */
    private void initVoiceShow(OtherUserInfoReqParam data) {
        // A missing or unparsable duration becomes 0, which counts as no recording. Example:
        // memomemotime "12" with a sound URL shows "12s" and the audio view.
        int time = StringUtil.parseInteger(data.memomemotime, 0);
        if (time > 0 && !TextUtils.isEmpty(data.memoSound)) {
            mBinding.tvAudioTime.setText(time + "s");
            mBinding.tvUploadAudio.setVisibility(View.GONE);
            mBinding.viewAudio.setVisibility(View.VISIBLE);
            // Autoplay happens only on other users' profiles, only once per instance (isEnter),
            // and only on Wi-Fi.
            if (!isSelf && isEnter && NetworkUtil.isWifiAvailable(BaseAppLication.getContext())) {
                isEnter = false;
                playAudio();
            }
        } else {
            mBinding.tvUploadAudio.setVisibility(View.VISIBLE);
            mBinding.viewAudio.setVisibility(View.GONE);
            // An owner without a playable clip sees a status text: 1 means awaiting review, 2
            // paused, 3 rejected, and any other value not recorded.
            if (isSelf) {
                int status = StringUtil.parseInteger(data.memosound_status, 0);
                switch (status) {
                    case 1:
                        mBinding.tvUploadAudio.setText("语音待审核");
                        break;
                    case 2:
                        mBinding.tvUploadAudio.setText("语音暂停中");
                        break;
                    case 3:
                        mBinding.tvUploadAudio.setText("审核不通过");
                        break;
                    default:
                        mBinding.tvUploadAudio.setText("未录语音");
                        break;
                }
            } else {
                // Other viewers see neither the clip nor the upload entry.
                mBinding.viewAudio.setVisibility(View.GONE);
                mBinding.tvUploadAudio.setVisibility(View.GONE);
            }
        }
    }

    //设置头像
    private void setBanner(List<PhotoModel> photoList) {
        List<UserHeadphoBean> bannerlist = new ArrayList<>();

        // A null photo list is treated as empty, so the banner can still show the avatar entry.
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        //banner
        bannerlist.addAll(getBannerData(photoList));

        // Pages are replaced only when there is at least one entry; with none, the previous pages
        // stay.
        if (bannerlist.size() > 0) {
            mBinding.bannerView.setPages(bannerlist, new MZHolderCreator<BannerPageHolder>() {
                @Override
                public BannerPageHolder createViewHolder() {
                    return new BannerPageHolder(bannerlist);
                }
            });

            //indicator
            setBannerIndicator(bannerlist.size());
        }
        // Example: a video plus three photos gives four pages and "1/4"; selecting index 2 later
        // shows "3/4".
        mBinding.bannerSize.setText("1/" + bannerlist.size());
        bannerTotal = bannerlist.size();
        // bannerTotal is refreshed above on every load before this early return, so the existing
        // listener reports the new count.
        if (bannerPageListener != null) {
            return;
        }
        bannerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mBinding.bannerSize.setText((position + 1) + "/" + bannerTotal);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mBinding.bannerView.addPageChangeLisnter(bannerPageListener);
    }

    private void setBannerIndicator(int count) {
    }

    //---------------------------------------滑动控制----------------------------------------------
    private void initAppBarListener() {
        DimenUtil.dp2px(mContext, 85);
    }

    private void initMagic() {

        // The checked tab turns bold and black, the other plain grey, and the matching fragment
        // replaces the container.
        mBinding.magic.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_info) {
                mBinding.rbInfo.setTypeface(Typeface.DEFAULT_BOLD);
                mBinding.rbInfo.setTextColor(Color.BLACK);
                mBinding.rbDynamic.setTypeface(Typeface.DEFAULT);
                mBinding.rbDynamic.setTextColor(Color.parseColor("#97A3B7"));
                changeFragment(0);
            } else if (checkedId == R.id.rb_dynamic) {
                mBinding.rbInfo.setTypeface(Typeface.DEFAULT);
                mBinding.rbInfo.setTextColor(Color.parseColor("#97A3B7"));
                mBinding.rbDynamic.setTypeface(Typeface.DEFAULT_BOLD);
                mBinding.rbDynamic.setTextColor(Color.BLACK);
                changeFragment(1);
            }
        });

        // check fires the listener only when the checked id changes, so the explicit
        // changeFragment(0) makes sure the info fragment shows even if the layout already had that
        // tab checked.
        mBinding.magic.check(R.id.rb_info);
        changeFragment(0);
    }

    private void changeFragment(int index) {
        try {
            // replace removes whichever fragment is in the container. commitAllowingStateLoss
            // avoids the exception thrown for commits after state is saved, and any other
            // exception is only logged.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (index == 1) {
                transaction.replace(R.id.container, dynamicFragment, "dynamicFragment");
            } else {
                transaction.replace(R.id.container, userInfoFragment, "userInfoFragment");
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * banner Data
     */
    private List<UserHeadphoBean> getBannerData(List<PhotoModel> photoList) {
        // Adds at most one leading entry from the cached profile, by priority: video with its
        // cover, then middle, normal and small avatar; one image entry per photo follows. Example:
        // no video, a headpho and two photos give three image entries.
        List<UserHeadphoBean> bannerList = new ArrayList<>();
        UserHeadphoBean bannerModel = new UserHeadphoBean();
        bannerModel.setIsvideo(false);

        if (!StringUtil.isEmpty(data.videourl)) {// 视频封面
            bannerList.add(new UserHeadphoBean(true, data.videoimg, data.videourl));
        } else if (!StringUtil.isEmpty(data.midleheadpho)) {// 中等头像
            bannerList.add(new UserHeadphoBean(false, data.midleheadpho));
        } else if (!StringUtil.isEmpty(data.headpho)) {// 头像
            bannerList.add(new UserHeadphoBean(false, data.headpho));
        } else if (!StringUtil.isEmpty(data.smallheadpho)) {// 小头像
            bannerList.add(new UserHeadphoBean(false, data.smallheadpho));
        }
        if (photoList.size() != 0) {
            for (PhotoModel model : photoList) {
                bannerList.add(new UserHeadphoBean(false, model.url));
            }
        }
        return bannerList;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the back ids finish the page and the menu ids open the action
        // sheet.
        int id = v.getId();
        if (v.getId() == R.id.iv_top_back) {
            finish();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_more) {
            showMenuDialog();
        } else if (v.getId() == R.id.iv_toolbar_right) {
            showMenuDialog();
        }else if (id == R.id.view_bottom_left) {//消息
            UmengUtil.postUmeng("userdetail_behavior_chat");
            RouterUtil.Chat.navChat(data.userid);
        } else if (id == R.id.iv_follow || id == R.id.tv_follow) {
            // Follow is optimistic: the flag and button change first, and the callback reverts
            // them if the request fails. Example: a tap shows the followed state at once; on
            // failure isfollow returns to "N" and the style is redrawn.
            if (!StringUtil.isTrue(data.isfollow)) {
                if (data != null) {
                    data.isfollow = "Y";
                }
                setFollowStyle();

                HttpServiceManager.getInstance().followUser(userId, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (data != null) {
                            data.isfollow = "Y";
                        }
                        UmengUtil.postUmeng("userdetail_behavior_follow");
                        ToastUtil.showShortToastCenter("关注成功");
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (data != null) {
                            data.isfollow = "N";
                        }
                        setFollowStyle();

                        if (code == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                    }
                });
            } else {
                if (data != null) {
                    data.isfollow = "N";
                }
                setFollowStyle();

                // Unfollow mirrors follow: the flag becomes "N" at once and goes back to "Y" with
                // a restyle on failure, with no toast.
                HttpServiceManager.getInstance().cancelFollowUser(userId, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        UmengUtil.postUmeng("userdetail_behavior_follow");
                        if (data != null) {
                            data.isfollow = "N";
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (data != null) {
                            data.isfollow = "Y";
                        }
                        setFollowStyle();
                    }
                });
            }
        } else if (id == R.id.view_bottom_right) {//拨打电话【语音或视频】
            // Calls from the bottom bar use request code 1000; calls from the greet button use
            // 1001.
            UmengUtil.postUmeng("userdetail_behavior_call_video");

            // On Android 12 (API 31, S) and later, the Bluetooth scan, advertise and connect
            // permissions are added to the list and to the explanation text.
            String[] meetPermission = {"android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
            String meetPermissionTip = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android 12
                meetPermission = new String[]{
                        "android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                        "android.permission.BLUETOOTH_CONNECT"
                };
                meetPermissionTip = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
            }
            // When isPermissions reports false, an explanation dialog comes first; only its grant
            // button starts the system request, and the call starts only if that request succeeds.
            if (!isPermissions(meetPermission)) {
                // Copied to a final local because meetPermission is reassigned, and an anonymous
                // class can only capture effectively final variables.
                String[] finalMeetPermission = meetPermission;
                new PermissionDialog(this)
                        .setPermissionTitle("“遇颜”需要您授予权限")
                        .setPermissionContent(meetPermissionTip)
                        .setOnPermissionGrantClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new ICallback() {
                                    @Override
                                    public void success() {
                                        makeCall(1000);
                                    }

                                    @Override
                                    public void fail() {
                                        showLongToast("未同意权限，无法进行语音和视频聊天");
                                    }
                                }, finalMeetPermission);
                            }
                        }).setOnPermissionDenyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLongToast("未同意权限，无法进行语音和视频聊天");
                    }
                }).show();
            } else {
                makeCall(1000);
            }
        } else if (id == R.id.iv_certification) {
            if (data == null) {
                return;
            }
            RouterUtil.Home.navUserHeadAuth(data.nickname, data.headpho, data.living_photo);
        } else if (id == R.id.tv_dashan) {
            // When is_greet is true the button places a call through the same permission flow;
            // otherwise it sends a greeting.
            if (StringUtil.isTrue(data.is_greet)) {

                UmengUtil.postUmeng("userdetail_behavior_call_audio");

                String[] meetPermission = {"android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
                String meetPermissionTip = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android 12
                    meetPermission = new String[]{
                            "android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                            "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                            "android.permission.BLUETOOTH_CONNECT"
                    };
                    meetPermissionTip = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
                }
                if (!isPermissions(meetPermission)) {
                    String[] finalMeetPermission = meetPermission;
                    new PermissionDialog(this)
                            .setPermissionTitle("“遇颜”需要您授予权限")
                            .setPermissionContent(meetPermissionTip)
                            .setOnPermissionGrantClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(new ICallback() {
                                        @Override
                                        public void success() {
                                            makeCall(1001);
                                        }

                                        @Override
                                        public void fail() {
                                            showLongToast("未同意权限，无法进行语音和视频聊天");
                                        }
                                    }, finalMeetPermission);
                                }
                            }).setOnPermissionDenyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLongToast("未同意权限，无法进行语音和视频聊天");
                        }
                    }).show();
                } else {
                    makeCall(1001);
                }
            } else {
                sayHi();
            }
        } else if (id == R.id.view_audio) {
            // While playing, pausePlay resets the label and flag before the manager stops
            // playback.
            if (isPlaying) {
                KLog.d("tlol>>>view_audio123");
                pausePlay();
                AudioPlayManager.getInstance().stopPlay();
            } else {
                KLog.d("tlol>>>view_audio1234");
                playAudio();
            }
        } else if (id == R.id.tv_upload_audio) {
            RouterUtil.Mine.navSetVoice();
        } else if (id == R.id.tv_edit || id == R.id.iv_red) {
            // Only the owner opens the profile editor; other viewers' taps do nothing.
            if (isSelf)
                RouterUtil.Mine.navSetUserInfo(true);
        }
    }

    private void playAudio() {
        KLog.d("tlol>>playAudio data.memoSound=" + data.memoSound);
        StringUtil.parseInteger(data.memomemotime, 0);
        try {
            // onStart marks playback as running; onStop and onComplete both go through pausePlay
            // to restore the duration label. Any exception from starting shows a toast and resets
            // the same state.
            AudioPlayManager.getInstance(true).startPlay(getApplicationContext(), Uri.parse(data.memoSound), new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                    isPlaying = true;
                    mBinding.tvAudioTime.setText("语音播放中");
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

    private void pausePlay() {
        KLog.d("tlol>>pausePlay");
        // Duration is in seconds and shown as in initVoiceShow, for example 15 becomes "15s".
        int time = StringUtil.parseInteger(data.memomemotime, 0);
        // Only the state and the label are reset here; callers that need playback stopped call
        // stopPlay themselves.
        isPlaying = false;
        mBinding.tvAudioTime.setText(time + "s");
    }

    private void sayHi() {
        // On success is_greet becomes "1", the button is restyled, and an event_say_hi event
        // carrying the user id is posted for other screens; failure shows the server message.
        HttpServiceManager.getInstance().sendAccostMessage(userId, new ReqCallback<SengMessage>() {
            @Override
            public void onSuccess(SengMessage result) {
                data.is_greet = "1";
                setDaShanStyle();
                EventBus.getDefault().post(new CommonEvent("event_say_hi", data.userid));
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showLongToastCenter(message);
            }
        });
    }

    /**
     * 打电话
     */
    private void makeCall(int reqcode) {
        // Clears the stored call-animation setting, so showCallAnimal skips the animated icon on
        // later visits.
        AppSetUtil.setCallAniaml(false);
        mBinding.ivCallAnimal.setVisibility(View.GONE);
        SendCallCustomParam param = new SendCallCustomParam();
        param.userid = data.userid;
        param.sex = data.sex;
        param.headpho = data.headpho;
        param.soundprice = data.soundprice;
        param.videoprice = data.videoprice;
        param.nickname = data.nickname;
        // The request code passed on is 1000 or 1001, depending on which button started the call;
        // the CallProvider service is looked up through ARouter.
        ARouter.getInstance().navigation(CallProvider.class).callAudioOrVideo(UserInfoDetailNewActivity.this, reqcode, param.userid, CallInmodeEnum.DEF.getType(), false);
    }

    private void showMenuDialog() {
        String blackStr;
        // System users get a verification status item: "2" and "3" each have their own label, and
        // any other value gives an empty label. Other users get the blacklist toggle.
        if (UserSession.isSystemUser()) {
            if (StringUtil.equals("2", data.verify)) {
                blackStr = "认证打回";
            } else {
                if (StringUtil.equals("3", data.verify)) {
                    blackStr = "认证成功";
                } else {
                    blackStr = "";
                }
            }
        } else {
            blackStr = isBlack ? "取消黑名单" : "拉入黑名单";
        }
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("设置备注", ActionSheetDialog.SheetItemColor.Blue, this::setUserLabel)
                .addSheetItem(blackStr, ActionSheetDialog.SheetItemColor.Blue, this::setBlack);
        // The family blacklist item appears only on other users' profiles that carry family_black;
        // its label follows the current isblack value.
        if (data != null && data.family_black != null && !isSelf) {
            dialog.addSheetItem(!data.family_black.isblack ? "拉入家族黑名单" : "取消家族黑名单", ActionSheetDialog.SheetItemColor.Blue, this::setGroupBlack);
        }
        // Sheet callbacks receive the item position, which these handlers ignore.
        dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, this::navReport)
                .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, this::navShare).show();
    }

    public void navShare(int position) {
        RouterUtil.Pay.getProvider().showShareBottomDialog(UserInfoDetailNewActivity.this, data.share);
    }

    public void navReport(int position) {
        RouterUtil.Live.navReport(userId);
    }

    public void setBlack(int position) {
        // The request depends on isBlack. On success the flag flips and a DenialEvent with the new
        // state is posted; buttons hidden by isBlack update on the next setData.
        if (isBlack) {
            RouterUtil.Call.getProvider().revertDenial(userId, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    EventBus.getDefault().post(new DenialEvent(userId, false));
                    isBlack = false;
                    ToastUtil.showShortToastCenter(UserInfoDetailNewActivity.this, "已取消~");
                }

                @Override
                public void onFail(int code, String message) {
                    if (code == -1) {
                        ToastUtil.showShortToastCenter(UserInfoDetailNewActivity.this, "网络连接失败，请检查网络重试");
                    } else {
                        ToastUtil.showShortToastCenter(UserInfoDetailNewActivity.this, message);
                    }
                }
            });
        } else {
            HttpServiceManager.getInstance().denialUser(userId, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    EventBus.getDefault().post(new DenialEvent(userId, true));
                    isBlack = true;
                    ToastUtil.showShortToastCenter(UserInfoDetailNewActivity.this, "拉黑成功~");
                }

                @Override
                public void onFail(int code, String message) {
                    if (code == -1) {
                        ToastUtil.showShortToastCenter(UserInfoDetailNewActivity.this, "网络连接失败，请检查网络重试");
                    } else {
                        ToastUtil.showShortToastCenter(UserInfoDetailNewActivity.this, message);
                    }
                }
            });
        }
    }

    public void setGroupBlack(int position) {
        // The cached family_black bean changes only on success; a failure leaves it as it was and
        // shows no message.
        OtherUserInfoReqParam.FamilyBlackBean familyBlackBean = data.family_black;
        if (familyBlackBean != null) {
            if (familyBlackBean.isblack) {
                HttpServiceManager.getInstance().removeGroupBlack(familyBlackBean.groupid, userId, "family", new ReqCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        familyBlackBean.isblack = false;
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
            } else {
                HttpServiceManager.getInstance().addGroupBlack(familyBlackBean.groupid, userId, "family", new ReqCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        familyBlackBean.isblack = true;
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
            }
        }
    }

    public void setUserLabel(int position) {
        // Opens the remark dialog with the target's id, avatar and nickname.
        new SetMemoNameDialog(userId, data.headpho, data.nickname, UserInfoDetailNewActivity.this).show(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile each time the page returns to the foreground, for example after
        // editing info or voice on another screen.
        refreshData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any playing clip when the page leaves the screen.
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETINFO_CODE && resultCode == RESULT_OK) {
            refreshData();
        }
    }

    public void showCallAnimal() {
        // Skipped on one's own profile and in review mode. A pending new video card takes
        // priority: the card bounces and the call icon is hidden. Otherwise the call icon bounces
        // only if the stored setting allows it.
        if (isSelf || BaseAppLication.isAppExamine()) return;
        boolean newVideoCard = CallConfig.receiveNewVideoCard;
        boolean callAnimal = AppSetUtil.getCallAniaml();
        if (newVideoCard) {
            mBinding.ivCallAnimal.setVisibility(View.GONE);
            showAnimal(mBinding.newCard);
        } else {
            if (callAnimal) {
                mBinding.newCard.setVisibility(View.GONE);
                showAnimal(mBinding.ivCallAnimal);
            }
        }
    }

    public void showAnimal(View view) {
        // After a 1000 ms delay the view is shown and moved through translationY 0, 8, 0 and so
        // on, ending at 0: four 8-pixel dips over 2000 ms with a decelerating interpolator.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator o1 = ObjectAnimator.ofFloat(view, "translationY",
                        0, 8, 0, 8, 0, 8
                        , 0, 8, 0);

                animatorSet.play(o1);
                animatorSet.setDuration(2000);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.start();
            }
        }, 1000);
    }

    //---------------------------------------内部类----------------------------------------------
    // viewpager holder
    public final class BannerPageHolder implements MZViewHolder<UserHeadphoBean> {
        private ImageView headcover;
        private ImageView startpreview;
        private List<UserHeadphoBean> bannerlist;

        /**
         * Holds the full banner list, so a tap on one photo can open the preview with every entry.
         */
        public BannerPageHolder(List<UserHeadphoBean> bannerlist) {
            this.bannerlist = bannerlist;
        }

        @Override
        public View createView(Context context) {
            // The two views are looked up once per created page and reused by onBind.
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            startpreview = view.findViewById(R.id.record_preview);
            headcover = view.findViewById(R.id.cover);

            return view;
        }

        @Override
        public void onBind(Context context, int position, UserHeadphoBean data) {
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);

            // Every entry loads its headpho with 10dp rounded corners and a placeholder shown
            // while loading and on error.
            Glide.with(BaseAppLication.getContext()).load(data.getHeadpho()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).
                    apply(new RequestOptions().transform(new CornerTransform(context, ConvertUtils.dp2px(10)))).into(headcover);
            // Video entries show the play button, which opens the video player; image entries hide
            // it and make the cover open the preview instead.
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
                        // The preview list is rebuilt from all banner entries, including a leading
                        // video entry, so position matches the tapped page.
                        ArrayList<String> previewList = new ArrayList<>();
                        for (UserHeadphoBean item : bannerlist) {
                            previewList.add(item.getHeadpho());
                        }
                        // Reads the activity's current data when tapped, not the data from when
                        // the page was bound.
                        OtherUserInfoReqParam userData = UserInfoDetailNewActivity.this.data;
                        RouterUtil.Mine.navToHeadphoPreviewActivity(previewList, position, userData.sex, userData.userid, userData.avatarpraise, userData.verify);
                    }
                });
            }
        }
    }
}
