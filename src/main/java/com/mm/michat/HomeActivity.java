/*
 * Hosts the main tabbed screen: it builds the bottom tabs and ViewPager pages from init
 * parameters, cached or fetched, keeps tab buttons and pages in step, and broadcasts page
 * visibility over EventBus. After start-up it fetches a list of pop-up windows and shows them one
 * at a time through the main-thread handler, waiting a server-given gap between steps. The queue
 * also resumes when a dialog closes or the screen restarts. A second handler-driven chain fetches
 * an auto-greeting list about 9 seconds after initData and works through it user by user, skipping
 * users who already have a one-to-one conversation. It also refreshes the user's profile, the
 * phone-binding banner, the chat unread badge and the activity float view, and a quick double back
 * press sends the task to the background.
 */
package com.mm.michat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.mm.chat.ui.fragment.MessageFragment;
import com.mm.chat.util.MichatPushManager;
import com.mm.chat.util.TecentIMService;
import com.mm.common.dialog.PermissionDialog;
import com.mm.common.utils.manager.UpdateManager;
import com.mm.dynamic.ui.fragment.HallFragment;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.callback.ReqLoadingCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.VideoCardBag;
import com.mm.framework.data.chat.CustomDescBean;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.home.AutoMessage;
import com.mm.framework.data.home.HomeWindowBean;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.data.home.QianDaoBean;
import com.mm.framework.data.home.RandSendUserBean;
import com.mm.framework.data.home.WindowJurisdictionBean;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.data.home.event.IsVisibleToUserEvent;
import com.mm.framework.data.home.event.MainSearchShowEvent;
import com.mm.framework.data.home.event.RefreshFriendEvent;
import com.mm.framework.data.home.event.RefreshUnReadEvent;
import com.mm.framework.data.home.event.SayHelloDismissEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.MineConfig;
import com.mm.framework.data.personal.PersonalInfo;
import com.mm.framework.data.personal.PersonalListBean;
import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.data.personal.event.IntallEvent;
import com.mm.framework.entity.TabEntity;
import com.mm.framework.https.api.HttpApi;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.SettingService;
import com.mm.framework.service.UserService;
import com.mm.framework.ui.activity.GiftBaseActivity;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WindowUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.ActivityFloatView;
import com.mm.framework.widget.BaseFragmentPagerAdapter;
import com.mm.framework.widget.RermissionSetDialog;
import com.mm.framework.widget.tablayout.listener.CustomTabEntity;
import com.mm.home.ui.dialog.FirstChargeDialog;
import com.mm.home.ui.dialog.NewPeopleWelfareDialog;
import com.mm.home.ui.dialog.SignInDialog;
import com.mm.home.ui.fragment.MainFragment;
import com.mm.live.ui.fragment.LiveHomeFragment;
import com.mm.michat.app.MiChatApplication;
import com.mm.mine.ui.fragment.PersonalFragment3TT;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the ARouter path ARouterConfig.App.MAIN, so other modules can open it by that
 * path.
 */
@Route(path = ARouterConfig.App.MAIN)
public class HomeActivity extends GiftBaseActivity {

    /**
     * Message code for the handler below; it is sent with a delay of windowIntervalTime after each
     * queue step, and handling it reopens the queue gate and shows the next window.
     */
    public static final int WHAT_WINDOW = 10;

    /**
     * Index of the selected page, static so every instance shares it; it is written from the
     * intent's "location" extra, by both page-change listeners and by onNewIntent, and is sent
     * with IsVisibleToUserEvent in onResume.
     */
    public static int currentlLocation = 0;

    /**
     * Custom bottom tab bar; setdata points its checked-change listener at the ViewPager, and the
     * pager's listener calls setSelectPosition back, so either side drives the other.
     */
    @BindView(R.id.hrg)
    public HomeRadioGroup hrg;
    @BindView(R.id.view_pager)
    public ViewPager viewPger;
    @BindView(R.id.activity_float)
    public ActivityFloatView activityFloat;
    private HomePagerAdapter mainAdapter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Sign-in data parsed from the first SIGN_IN window item; once it is non-null, showWindow no
     * longer takes the sign-in branch.
     */
    private QianDaoBean qianDaoBean;//签到数据

    /**
     * Pending pop-ups in server order; showWindow always takes index 0 and removes it, so the list
     * shrinks by one item per step.
     */
    private List<HomeWindowBean.HomeWindowDataBean.WindowSortBean> windowList;//弹窗数据
    /**
     * Gap in milliseconds passed to sendEmptyMessageDelayed between queue steps, copied from the
     * server response.
     */
    private int windowIntervalTime;//每个弹窗间隔时间
    /**
     * Gate for the queue: showWindow proceeds only while this is true and clears it at once. Only
     * the delayed WHAT_WINDOW message and the initial 500 ms post set it again, so a dialog
     * dismissal cannot advance the queue before the gap has passed.
     */
    private boolean isShowCurrent;//当前是否显示弹窗

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_bind)
    TextView tv_bind;
    @BindView(R.id.tv_bind_content)
    TextView tv_bind_content;
    /**
     * Phone-binding banner: visible only while UserSession has no mobile number, which is
     * re-checked when the profile loads and in onRestart; the close icon hides it without binding.
     */
    @BindView(R.id.ll_band_phone)
    RelativeLayout ll_band_phone;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // Values above MiChatApplication.PERSONALP are lowered to it, so the requested page never
        // lies past that index.
        currentlLocation = intent.getIntExtra("location", 0);
        if(currentlLocation > MiChatApplication.PERSONALP){
            currentlLocation = MiChatApplication.PERSONALP;
        }
        // A value of 1 makes initView call moveTaskToBack, so the screen is built but the task
        // goes straight to the background.
        background = intent.getIntExtra("background",0);
        super.getIntentData();

        //是否点击了通知跳转
        boolean pushStatus = intent.getBooleanExtra("type",false);
        // When opened from a notification with push content pending, navigation to the chat is
        // posted to the main handler, so it runs after the current start-up step has finished.
        if(pushStatus){
            if(MichatPushManager.getInstance().getPushContent() != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MichatPushManager.getInstance().navChat(HomeActivity.this);
                    }
                });
            }
        }
    }

    @Override
    protected void initView() {
        //当日打开次数为1时,重置提示次数
        if(new SPUtil("sys_setting").getInt(SPUtil.KEY_DAY_OPEN_NUMBER, 0) == 1) {
            new SPUtil("sys_setting").put(SPUtil.KEY_DAY_TIPS_NUMBER, 0);
        }
        hrg.setData();
        InitParamBean sysParamBean = InitParamBean.getCache();
        // Cached parameters are used directly only outside review mode. In review mode, or with no
        // cache, they are fetched and the tabs are built in the callback, so the pager has no
        // adapter until the response arrives.
        if(sysParamBean != null && !MiChatApplication.isAppExamine()){
            setdata(sysParamBean);
        }else {
            HttpServiceManager.getInstance().getInitParam(1, new ReqLoadingCallback<InitParamBean>() {
                @Override
                public void onSuccess(InitParamBean data) {
                    if(data != null){
                        setdata(data);
                    }
                }
                @Override
                public void onFail(int error, String msg) {
                    ToastUtil.showShortToastCenter("初始化失败!");
                }
            });
        }

        new SettingService().getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean data) {
                // Responses without a muid list are ignored, leaving the admin, family and
                // search-box settings untouched.
                if (data == null || data.muid == null) {
                    return;
                }
                String admin = "";
                // Each id is followed by '&', so ["12","34"] becomes "12&34&" with a trailing
                // separator, and an empty list gives "".
                StringBuilder stringBuilder = new StringBuilder();
                for (String value : data.muid) {
                    stringBuilder.append(value);
                    stringBuilder.append("&");
                }
                admin = stringBuilder.toString();

                // The chat-up and person-auth flags are patched into the cached parameters and the
                // whole object is re-serialised and stored; with no cache nothing is persisted,
                // but the session and search-box updates below still happen.
                InitParamBean sysParamBean = InitParamBean.getCache();
                if(sysParamBean != null){
                    sysParamBean.getConfig().setIs_chat_up(data.is_chat_up);
                    sysParamBean.getConfig().setIs_person_auth(data.is_person_auth);

                    new SPUtil("michat_systemsetting").put(HttpApi.Setting.GET_SYS_PARAM, GsonUtil.toJson(sysParamBean));
                }
                //保存是否显示家族
                UserSession.setFamilyShow(data.family_function_show);
                UserSession.setAdmin(admin);
                EventBus.getDefault().post(new MainSearchShowEvent(StringUtil.isTrue(data.search_box)));
            }

            @Override
            public void onFail(int error, String msg) {

            }
        });

        // This runs after the requests above have been started, so their data still loads while
        // the task sits in the background.
        if (background == 1) {
            moveTaskToBack(false);
        }

        initPersonalInfo();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_band_phone.setVisibility(View.INVISIBLE);
            }
        });
        tv_bind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RouterUtil.Login.navBindPhone();
            }
        });

    }

    /**
     * Rebuilds tabs and pages from one parameter set. isViewPrepare is false throughout, so
     * unread-badge events arriving meanwhile are dropped, and it becomes true only after the pager
     * and tab bar are wired. With a null bean only a network-error toast is shown and
     * isViewPrepare stays false.
     */
    private void setdata(InitParamBean sysParamBean) {
        isViewPrepare = false;
        if (sysParamBean != null) {
            if (sysParamBean.getConfig() != null) {
                // Any upgrade prompt is handled before the tabs are built.
                showUpgrade(sysParamBean);
            }
            String[] mTitles;
            int[] mIconUnselectIds;
            int[] mIconSelectIds;
            //审核中使用审核版的底部tab
            if (MiChatApplication.isAppExamine() || !AppSetUtil.getOpenLiveTab()) {
                mTitles = new String[]{getResources().getString(R.string.michat), getResources().getString(R.string.rank), getResources().getString(R.string.chat), getResources().getString(R.string.person)};
                mIconUnselectIds = new int[]{R.drawable.tab_iocn_moren_tuijian, R.drawable.tab_iocn_moren_faxian, R.drawable.tab_iocn_moren_xiaoxi, R.drawable.tab_iocn_moren_wode};
                mIconSelectIds = new int[]{R.drawable.tab_iocn_anxia_tuijian, R.drawable.tab_iocn_anxia_faxian, R.drawable.tab_iocn_anxia_xiaoxi, R.drawable.tab_iocn_anxia_wode};
            } else {
                mTitles = new String[]{getResources().getString(R.string.michat), getResources().getString(R.string.rank), getResources().getString(R.string.live), getResources().getString(R.string.chat), getResources().getString(R.string.person)};
                mIconUnselectIds = new int[]{R.drawable.tab_iocn_moren_tuijian, R.drawable.tab_iocn_moren_faxian, R.drawable.tab_iocn_moren_paihang, R.drawable.tab_iocn_moren_xiaoxi, R.drawable.tab_iocn_moren_wode};
                mIconSelectIds = new int[]{R.drawable.tab_iocn_anxia_tuijian, R.drawable.tab_iocn_anxia_faxian, R.drawable.tab_iocn_anxia_paihang, R.drawable.tab_iocn_anxia_xiaoxi, R.drawable.tab_iocn_anxia_wode};
            }

            // Pages are added in the same order as the tab titles, but the main, hall and message
            // pages are each added only when their list is non-empty, while the personal page is
            // always added last. Page indexes therefore match tab indexes only when every optional
            // page is present.
            List<Fragment> fragments = new ArrayList<>();
            List<InitParamBean.NearlistBean> nearList = sysParamBean.getNearlist();
            if (nearList != null && nearList.size() > 0) {
                fragments.add(MainFragment.newInstance());
            }
            List<InitParamBean.MenuBean> dynamicList = sysParamBean.getHallmenu();
            if (dynamicList != null && dynamicList.size() > 0) {
                fragments.add(HallFragment.newInstance((ArrayList<InitParamBean.MenuBean>) dynamicList));
            }
            //审核中不显示直播
            if (!MiChatApplication.isAppExamine() && AppSetUtil.getOpenLiveTab()) {
                fragments.add(LiveHomeFragment.newInstance());
            }
            List<InitParamBean.MenuBean> messageList = sysParamBean.getMessagemenu();
            if (messageList != null && messageList.size() > 0) {
                fragments.add(MessageFragment.newInstance((ArrayList<InitParamBean.MenuBean>) messageList));
            }
            fragments.add(PersonalFragment3TT.newInstance());

            // The adapter is also registered as a page-change listener and posts visibility and
            // refresh events; the second listener below updates the shared location, the tab bar
            // and Config.isHomeTabChat.
            mainAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
            viewPger.setAdapter(mainAdapter);
            viewPger.addOnPageChangeListener(mainAdapter);
            viewPger.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentlLocation = position;
                    if (hrg != null) {
                        hrg.setSelectPosition(position);
                    }
                    if (fragments != null) {
                        // The chat flag is set by the page's type rather than its index, so it is
                        // true only when the selected page is a MessageFragment.
                        Fragment fragment = fragments.get(position);
                        if (fragment != null && fragment instanceof MessageFragment) {
                            Config.isHomeTabChat = true;
                        } else {
                            Config.isHomeTabChat = false;
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Keeps up to 4 pages alive on each side of the current one, so with at most five
            // pages none is destroyed when switching tabs.
            viewPger.setOffscreenPageLimit(4);
            mTabEntities.clear();
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }
            // Tab clicks move the pager; the pager's listener then calls setSelectPosition on the
            // bar, keeping both in step.
            hrg.setOnHomeCheckedChangeListener((radioGroup, checkedId, position) -> viewPger.setCurrentItem(position));
            // Opens on the page taken from the intent; ViewPager lowers an index past the last
            // page to the last page.
            viewPger.setCurrentItem(currentlLocation);
            isViewPrepare = true;
        } else {
            ToastUtil.showShortToastCenter(this, getResources().getString(R.string.net_unusual));
        }
    }

    /**
     * Acts only when the bean carries an upgrade. The upgrade is detached and set to null before
     * serialising, so the stored parameters have no upgrade entry; this also changes the caller's
     * bean. If serialising throws, newsysparam keeps its previous value, and that value is what
     * gets stored.
     */
    private void showUpgrade(InitParamBean sysParamBean) {
        if (sysParamBean.getUpgrade() != null) {
            Upgrade upgrade = sysParamBean.getUpgrade();
            sysParamBean.setUpgrade(null);
            try {
                newsysparam = GsonUtil.toJson(sysParamBean);
            } catch (Exception e) {

            }
            new SPUtil("michat_systemsetting").put(HttpApi.Setting.GET_SYS_PARAM, newsysparam);
            UpdateManager.getInstance().update(upgrade, getSupportFragmentManager(), false);
        }
    }

    /**
     * Runs on the main thread for each IntallEvent and passes its upgrade and file path to
     * UpdateManager.install.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUpdateInstall(IntallEvent event) {
        // 安装新版本
        UpdateManager.getInstance().install(this, event.getUpgrade(), event.getFilePath());
    }

    /**
     * Handles two CommonEvent tags. CLOSE_ACTIVITY removes the float-view item keyed by
     * String.valueOf(event.getObj()), and a null object gives the key "null".
     * "event_video_card_number_change" reloads the profile so the card bag is read again. Any
     * other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CommonEvent event) {
        if (StringUtil.equals(event.getTag(), CustomDescBean.CustomDescEmum.CLOSE_ACTIVITY.value())) {
            activityFloat.removeItem(String.valueOf(event.getObj()));
        } else if (StringUtil.equals(event.getTag(), "event_video_card_number_change")) {
            initPersonalInfo();
        }
    }

    /**
     * Loads the user's own profile, stores it in UserSession, then updates the banner text, the
     * banner visibility and the video-card state; a failed request changes nothing.
     */
    private void initPersonalInfo() {
        new UserService().getUserinfoByself(new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                if (result == null) {
                    return;
                }
                UserSession.updateUserInfo(result);
                // The reward text is replaced only when the award is non-empty; otherwise the
                // previous text stays.
                if (!StringUtil.isEmpty(result.bind_mobile_award)) {
                    tv_bind_content.setText("(绑定后,可领取" + result.bind_mobile_award + "金币奖励)");
                }
                if (StringUtil.isEmpty(UserSession.getMobile())) {
                    ll_band_phone.setVisibility(View.VISIBLE);
                } else {
                    ll_band_phone.setVisibility(View.INVISIBLE);
                }
                VideoCardBag cardBag = result.cardBag;
                // The new-card flag is copied to CallConfig, and the bag is broadcast as
                // event_home_card_state.
                if (cardBag != null) {
                    CallConfig.receiveNewVideoCard = cardBag.isReceiveNewVideoCard();
                    EventBus.getDefault().post(new CommonEvent("event_home_card_state", cardBag));
                }
            }

            @Override
            public void onFail(int error, String msg) {
            }
        });
    }

    /**
     * Shows the say-hello dialog only when the server returns at least 3 users. With 0 to 2 users
     * nothing is shown, and the queue moves on at its next timed step.
     */
    private void showSayHello() {
        if (isFinishing() || isDestroyed()) return;
        HttpServiceManager.getInstance().getRandsendUsers(0, new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean bean) {
                if (bean != null && bean.data != null) {
                    if (bean.data.size() >= 3) {
                        // The bean is posted sticky before navigating, because EventBus keeps
                        // sticky events and delivers them to subscribers that register later, such
                        // as the dialog being opened.
                        EventBus.getDefault().postSticky(bean);
                        RouterUtil.Home.sayHiDialog();
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {

            }
        });
    }

    /**
     * When the say-hello dialog closes, the queue tries its next window, still subject to the
     * isShowCurrent gate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SayHelloDismissEvent event){
        showWindow();
    }

    /**
     * Returns silently when finishing, in review mode, while another window is showing, or while
     * robot verification is pending. showWindow still removes the sign-in item, so it is consumed
     * without a dialog. On dismissal the showSignIn flag is cleared before the queue is asked for
     * its next window.
     */
    public void showSignIn() {
        if (isFinishing() || isDestroyed()) return;
        if (MiChatApplication.isAppExamine()) return;
        if (WindowUtil.isShow()) return;
        //机器人验证优先级更高
        if (MineConfig.isShowRobotVerification) return;

        if (qianDaoBean != null) {
            SignInDialog signInDialog = new SignInDialog.Builder(this).data(qianDaoBean).build();
            signInDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WindowUtil.showSignIn = false;
                    showWindow();
                }
            });
            signInDialog.show();
        }
    }

    /**
     * Shows the settings dialog only when the usage-stats or the overlay permission is missing,
     * and passes both flags so the dialog knows which ones are absent. The daily counter is raised
     * before the dialog is shown; getHomeWindow compares it with the daily limit. Exceptions are
     * swallowed.
     */
    public void showPermission() {
        if (isFinishing() || isDestroyed()) return;
        //判断弹框是否显示
        if (WindowUtil.isShow()) return;
        //机器人验证优先级更高
        if (MineConfig.isShowRobotVerification) return;

        boolean package_usage_stats = CommonUtils.isPermissionOpen();
        boolean window_manager = CommonUtils.isCanDrawOverlays();//悬浮窗权限
        if (!package_usage_stats || !window_manager) {
            try {
                SPUtil spUtil = new SPUtil("sys_setting");
                int showNumber = spUtil.getInt(SPUtil.KEY_DAY_RERMISSION_NUMBER, 0);
                spUtil.put(SPUtil.KEY_DAY_RERMISSION_NUMBER, showNumber + 1);

                RermissionSetDialog permissionDialog = new RermissionSetDialog.Builder(this).mode(package_usage_stats, window_manager).build();
                permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        WindowUtil.showRermission = false;
                        showWindow();
                    }
                });
                permissionDialog.show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Takes one queue step. Example with queue [SIGN_IN, SAY_HELLO] and a 3000 ms interval: the
     * sign-in dialog shows, its item is removed, and WHAT_WINDOW is sent 3000 ms later; the
     * handler reopens the gate and, if HomeActivity is on top, shows say-hello, which is last, so
     * nothing more is scheduled.
     */
    private void showWindow() {
        if (windowList == null || windowList.size() == 0) return;
        if (!isShowCurrent) return;
        //判断弹框是否显示
        if (WindowUtil.isShow()) return;

        isShowCurrent = false;
        try {
            HomeWindowBean.HomeWindowDataBean.WindowSortBean bean = windowList.get(0);
            if (bean != null) {
                // Sign-in data is parsed from the item's JSON only while qianDaoBean is null; a
                // type that matches no branch is simply dropped.
                if (qianDaoBean == null && StringUtil.equals(bean.getType(), HomeWindowBean.WindowTypeEmum.SIGN_IN.value())) {//签到
                    qianDaoBean = GsonUtil.fromJson(bean.getData(), QianDaoBean.class);
                    showSignIn();
                } else if (StringUtil.equals(bean.getType(), HomeWindowBean.WindowTypeEmum.SAY_HELLO.value())) {//打招呼
                    showSayHello();
                } else if (StringUtil.equals(bean.getType(), HomeWindowBean.WindowTypeEmum.JURISDICTION.value())) {//权限申请
                    showPermission();
                } else if (StringUtil.equals(bean.getType(), HomeWindowBean.WindowTypeEmum.PAYFAST.value())) {//首冲
                    showPayFirst();
                } else if (StringUtil.equals(bean.getType(), HomeWindowBean.WindowTypeEmum.NEWBIE_TASK.value())) {//新人福利
                    showNewBieWelfare();
                }
            }
            // The head is removed even when its branch showed nothing.
            windowList.remove(0);
            if (windowList.size() > 0) {//有下一个展示窗
                mHandler.sendEmptyMessageDelayed(WHAT_WINDOW, windowIntervalTime);
            }
        } catch (Exception e) {
        }
    }

    private boolean checkPermission() {
        String[] permissions;
        final String permissionContent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
            permissionContent = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
        } else {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            permissionContent = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
        }

        if (!isPermissions(permissions)) {
            new PermissionDialog(this)
                    .setPermissionTitle("“遇颜”需要您授予权限")
                    .setPermissionContent(permissionContent)
                    .setOnPermissionGrantClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermissions(new ICallback() {
                                @Override
                                public void success() {
                                    showWindow();
                                }

                                @Override
                                public void fail() {
                                    showLongToast("未同意权限，无法进行语音和视频聊天");
                                    showWindow();
                                }
                            }, permissions);
                        }
                    })
                    .setOnPermissionDenyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showWindow();
                        }
                    })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Shown through the dialog's own delayed helper, which is given false; the queue continues on
     * its timer.
     */
    private void showNewBieWelfare() {
        if (isFinishing() || isDestroyed()) return;
        NewPeopleWelfareDialog.showDelay(this, false);
    }

    /**
     * In review mode the first-charge dialog is skipped and showWindow is called at once; that
     * call returns early because the gate was just cleared, so the queue waits for its next timed
     * step.
     */
    private void showPayFirst() {
        if (isFinishing() || isDestroyed()) return;
        //审核中，不展示
        if (!BaseAppLication.isAppExamine()) {
            FirstChargeDialog.showDelay(this, false);
        } else {
            showWindow();
        }
    }

    /**
     * On return to this screen the banner is re-checked against the session's mobile number, and
     * the window queue is nudged.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (StringUtil.isEmpty(UserSession.getMobile())) {
            ll_band_phone.setVisibility(View.VISIBLE);
        } else {
            ll_band_phone.setVisibility(View.INVISIBLE);
        }

        showWindow();
    }

    /**
     * IM init and login happen only when Config.isHomeLogin is set. The auto-list chain is posted
     * with no delay in both branches; the runnable is created first if needed. Home windows are
     * requested after 3000 ms, and the float list is requested at once.
     */
    @Override
    protected void initData() {

        if (Config.isHomeLogin) {
            RouterUtil.Chat.getProvider().initTencentIM(AppSetUtil.getImAppId());
            RouterUtil.Chat.getProvider().loginTencentIM();
        }

        if (mAutoListRunnable == null) {
            mAutoListRunnable = new AutoListRunnable();
            //延迟执行mRunnable
            mHandler.postDelayed(mAutoListRunnable, 0);
        } else {
            //延迟执行mRunnable
            mHandler.postDelayed(mAutoListRunnable, 0);
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHomeWindow();
            }
        }, 3000);

        getFloatActivityList();
    }

    /**
     * Loads the float entries for "home"; in review mode they are never bound, and a failed
     * request is ignored.
     */
    private void getFloatActivityList() {
        HttpServiceManager.getInstance().getActivityFloatView("home", new ReqCallback<List<ActivityFloatBean>>() {
            @Override
            public void onSuccess(List<ActivityFloatBean> result) {
                //审核不显示活动浮窗
                if (!BaseAppLication.isAppExamine()) {
                    activityFloat.bindData(result);
                }

            }

            @Override
            public void onFail(int error, String msg) {

            }
        });
    }

    /**
     * Filters the server list in place: items flagged as not shown are dropped, and JURISDICTION
     * items are dropped when both permissions are already granted or when today's show count has
     * reached the limit. Null items are skipped but kept.
     */
    private void getHomeWindow() {
        new UserService().getHomeWindow(new ReqCallback<HomeWindowBean.HomeWindowDataBean>() {
            @Override
            public void onSuccess(HomeWindowBean.HomeWindowDataBean result) {
                if (result != null) {
                    List<HomeWindowBean.HomeWindowDataBean.WindowSortBean> dataList = result.getData();
                    if (dataList != null && dataList.size() > 0) {
                        windowIntervalTime = result.getIntervalTime();
                        Iterator<HomeWindowBean.HomeWindowDataBean.WindowSortBean> iterator = dataList.iterator();
                        while (iterator.hasNext()) {
                            HomeWindowBean.HomeWindowDataBean.WindowSortBean item = iterator.next();
                            if (item == null) continue;
                            if (!item.isShow()) {
                                iterator.remove();
                            } else {//判断权限申请
                                if (StringUtil.equals(item.getType(), HomeWindowBean.WindowTypeEmum.JURISDICTION.value())) {
                                    boolean package_usage_stats = CommonUtils.isPermissionOpen();
                                    boolean window_manager = CommonUtils.isCanDrawOverlays();//悬浮窗权限
                                    if (package_usage_stats && window_manager) {
                                        iterator.remove();
                                    } else {
                                        // The limit defaults to 1 when the item has no data or
                                        // parsing gives null. With everydayOpenCount 2, a stored
                                        // count of 1 keeps the item and a count of 2 removes it; a
                                        // limit of 0 always removes it.
                                        int maxLimit = 1;
                                        String data = item.getData();
                                        if (data != null) {
                                            WindowJurisdictionBean jurisdictionBean = GsonUtil.fromJson(data, WindowJurisdictionBean.class);
                                            if (jurisdictionBean != null) {
                                                maxLimit = jurisdictionBean.getEverydayOpenCount();
                                            }
                                        }

                                        SPUtil spUtil = new SPUtil("sys_setting");
                                        int showNumber = spUtil.getInt(SPUtil.KEY_DAY_RERMISSION_NUMBER, 0);
                                        if (showNumber >= maxLimit) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }

                        // Only a non-empty filtered list replaces windowList; the queue starts 500
                        // ms later by opening the gate and calling showWindow.
                        if (mHandler != null) {
                            if (dataList.size() > 0) {
                                windowList = dataList;
                                if (mHandler != null) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isShowCurrent = true;
                                            showWindow();
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {
            }
        });
    }

    AutoSendRunnable mAutoSendRunnable;
    AutoListRunnable mAutoListRunnable;
    /**
     * Milliseconds between auto-sends, computed as the server's interval in seconds times 1000.
     */
    int autoSendInterval;

    /**
     * Counts up in 1000 ms steps until it reaches autoSendInterval. With an interval of 5 (autoSendInterval = 5000), it
     * sends about 4 s after being posted. An autoSendInterval of 1000 or less sends on the first run.
     */
    private class AutoSendRunnable implements Runnable {

        @Override
        public void run() {
            autoSendElapsed += 1000;
            if (autoSendElapsed < autoSendInterval) {
                mHandler.postDelayed(this, 1000);
            } else {
                if (list.size() > 0) {
                    autoSendMessage();
                }
            }

        }
    }

    /**
     * Adds 1000 per run and fetches when the total reaches 10000, which happens on the tenth run;
     * the first run happens when it is posted, so the fetch comes about 9 s later. autoListElapsed
     * is never reset in this class, so a later post of this runnable fetches on its first run.
     */
    private class AutoListRunnable implements Runnable {

        @Override
        public void run() {
            autoListElapsed += 1000;
            if (autoListElapsed < 10000) {
                mHandler.postDelayed(this, 1000);
            } else {
                getAutoList();
            }

        }
    }

    /**
     * Pager adapter over the fragment list built in setdata; it also listens for page changes and
     * tells pages which one is visible.
     */
    private class HomePagerAdapter extends BaseFragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private FragmentManager fm;

        public HomePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm, fragmentList);
            this.fm = fm;
        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }

        /**
         * Index mapping follows setdata's page order when every optional page is present. With the
         * live tab, 3 is messages and 4 is personal; without it, 2 and 3. The messages page also
         * gets the string "-1" and a RefreshFriendEvent, and the personal page gets a refresh
         * event before its visibility event.
         */
        @Override
        public void onPageSelected(int position) {
            currentlLocation = position;
            if (!MiChatApplication.isAppExamine() && AppSetUtil.getOpenLiveTab()) {
                if (position == 0) {
                    EventBus.getDefault().post(new IsVisibleToUserEvent(position));
                } else if (1 == position) {
                    EventBus.getDefault().post(new IsVisibleToUserEvent(position));
                } else if (2 == position) {
                    EventBus.getDefault().post(new IsVisibleToUserEvent(position));
                } else if (3 == position) {
                    EventBus.getDefault().post(new IsVisibleToUserEvent(position));
                    EventBus.getDefault().post("-1");
                    EventBus.getDefault().post(new RefreshFriendEvent(""));
                } else if (4 == position) {
                    EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());
                    EventBus.getDefault().post(new IsVisibleToUserEvent(position));
                }
            } else {
                if (position == 0) {
                    EventBus.getDefault().post(new IsVisibleToUserEvent(position));
                } else if (1 == position) {
                    EventBus.getDefault().post(new IsVisibleToUserEvent(position));
                } else if (2 == position) {
                    EventBus.getDefault().post(new IsVisibleToUserEvent(position));
                    EventBus.getDefault().post("-1");
                    EventBus.getDefault().post(new RefreshFriendEvent(""));
                } else if (3 == position) {
                    EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());
                    EventBus.getDefault().post(new IsVisibleToUserEvent(position));
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    String TAG = getClass().getSimpleName();

    /**
     * Read from the intent; 1 makes initView send the task to the background.
     */
    int background = 0;
    /**
     * Guards the unread-badge handler: badge events are ignored until setdata has wired the pager
     * and tab bar.
     */
    boolean isViewPrepare = false;//是否可以接受事件
    /**
     * Runs on the main looper. For WHAT_WINDOW the gate is opened even when HomeActivity is not on
     * top, but showWindow is called only when the current activity's class name equals
     * HomeActivity's. Otherwise the queue waits for onRestart or a dismissal to call showWindow.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_WINDOW:
                    isShowCurrent = true;
                    if (AppManager.getInstance().currentActivity() != null) {
                        Activity activity = AppManager.getInstance().currentActivity();
                        if (activity != null && activity.getClass() != null && StringUtil.equals(activity.getClass().getName(), HomeActivity.class.getName()))
                            showWindow();
                    }
                    break;
            }
        }
    };

    /**
     * autoSendElapsed is reset to 0 before each scheduled send, so every gap is timed from the
     * start.
     */
    int autoSendElapsed = 0;
    int autoListElapsed = 0;
    UserService userService = new UserService();
    /**
     * Remaining auto-greeting targets; the head at index 0 is always the one checked next.
     */
    List<AutoMessage.DataBean.ListBean> list;
    /**
     * Last JSON of the parameters produced in showUpgrade, which is what gets stored.
     */
    String newsysparam;

    /**
     * Fetches one-to-one conversations, passing 40 as the count, and checks the head target. If
     * that user already has a conversation, the target is dropped and the next one is checked at
     * once with no delay. Otherwise a greeting is requested, the target is dropped, and the next
     * send is timed by AutoSendRunnable. Example: [A, B, C] where only A has a conversation: A is
     * skipped, B is sent at once, and C follows after the interval.
     */
    private void autoSendMessage() {
        TecentIMService.getInstance().getConvasationListByType(V2TIMConversation.V2TIM_C2C, 40, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                if (v2TIMConversations == null) return;
                boolean isSend = true;//是否发送
                for (V2TIMConversation conversation : v2TIMConversations) {
                    if (StringUtil.equals(conversation.getUserID(), list.get(0).getUserid())) {
                        list.remove(0);
                        if (list.size() > 0) {
                            autoSendMessage();
                        }
                        isSend = false;
                        break;
                    }
                }
                if (isSend) {
                    sendAutoGreeting(list.get(0).getMessage(), list.get(0).getUserid());
                    list.remove(0);
                    if (list.size() > 0) {
                        autoSendElapsed = 0;
                        if (mAutoSendRunnable == null) {
                            mAutoSendRunnable = new AutoSendRunnable();
                            //延迟执行mRunnable
                            mHandler.postDelayed(mAutoSendRunnable, 0);
                        } else {
                            //延迟执行mRunnable
                            mHandler.postDelayed(mAutoSendRunnable, 0);
                        }
                    } else {
                        mHandler.removeCallbacks(mAutoSendRunnable);
                        mAutoSendRunnable = null;
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Acts only on a non-empty list. The interval is given in seconds, so 5 becomes 5000 ms. The
     * analytics event is posted once per list before the first send.
     */
    private void getAutoList() {
        userService.getMessageList(new ReqCallback<AutoMessage>() {
            @Override
            public void onSuccess(AutoMessage result) {
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    list = result.getData().getList();
                    autoSendInterval = result.getData().getInterval() * 1000;
                    if (list.size() > 0) {
                        UmengUtil.postUmeng("home_auto_sendmsg");
                        autoSendMessage();
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {

            }
        });
    }

    private void sendAutoGreeting(String msg, String touid) {
        userService.getMessageList1(touid, new ReqCallback<AutoMessage>() {
            @Override
            public void onSuccess(AutoMessage result) {

            }

            @Override
            public void onFail(int error, String msg) {

            }
        });
    }

    /**
     * Only CHAT_MESSAGE counts update the chat tab: 0 or less clears the dot, and 3 shows a red
     * circle with 3. Events that arrive before the tabs are ready are logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent refreshUnReadEvent) {
        if (refreshUnReadEvent.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MESSAGE) {
            int unReadCount = refreshUnReadEvent.getUnReadCount();
            boolean ishide = unReadCount <= 0;
            KLog.d(TAG, "刷新tab的未读消息  unReadCount = " + unReadCount + ",ishide = " + ishide);
            if (isViewPrepare && hrg != null) {
                if (ishide) {
                    hrg.rb_chat.cleanRed();
                } else {
                    hrg.rb_chat.showRedCircle(unReadCount);
                }
            } else {
                KLog.d(TAG, "刷新tab的未读消息  return ");
            }
        }
    }


    /**
     * A CloseHomeEvent logs the user out through the login provider.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CloseHomeEvent closeHomeEvent) {
        RouterUtil.Login.getProvider().loginOut();
    }

    /**
     * Views are bound after super.onCreate, then the activity registers with EventBus; the
     * matching unregister is in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Makes the status bar transparent before the layout is created.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * onResume posts the current page index; onPause posts 100, which lies outside every page
     * index used here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new IsVisibleToUserEvent(currentlLocation));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new IsVisibleToUserEvent(100));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * setIntent makes later getIntent calls see the new extras. The location and background values
     * are re-read, though background is acted on only in initView. Exceptions from moving the
     * pager are swallowed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        currentlLocation = getIntent().getIntExtra("location", 0);
        background = getIntent().getIntExtra("background",0);
        if (viewPger != null) {
            try {
                viewPger.setCurrentItem(currentlLocation);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Pending callbacks are removed before super.onDestroy, so no queued window step, auto-list or
     * auto-send runnable runs on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast.
     */
    long lastPressBack;

    /**
     * The back key is consumed here and routed to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms moves the task to the background instead of finishing.
        // Example: a press at t followed by one at t+1500 backgrounds the app; a press at t+2500
        // only shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastPressBack < 2000) {
            moveTaskToBack(false);
        } else {
            lastPressBack = System.currentTimeMillis();
            ToastUtil.showShortToast("再次返回退出应用");
        }
    }

}
