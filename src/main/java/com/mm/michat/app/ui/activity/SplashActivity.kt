/*
 * Runs the launch screen. It updates daily open counters in the "sys_setting" preferences, then
 * fetches init parameters from the server and copies them into global config objects and
 * preferences. Next it logs the saved account in again, by phone and password or by third-party
 * data, and finally routes to the main screen, quick profile setup or fast login. Control passes
 * initData → initSettingParam → login → phoneLogin/thirdLogin → startIntent → toMainOrLogin. The
 * init-param callback sets splashImage for startIntent to read, and startIntent sets isStartLogin
 * for the delayed runnable in toMainOrLogin to read.
 */
package com.mm.michat.app.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.ImmersionBar
import com.mm.chat.util.IntelligentCleanUtil
import com.mm.chat.util.TecentIMService
import com.mm.extension.util.QudaoUtil
import com.mm.framework.base.MichatBaseActivity
import com.mm.framework.base.mvp.IBaseView
import com.mm.framework.base.mvp.IBasePresenter
import com.mm.framework.callback.ReqCallback
import com.mm.framework.callback.ReqLoadingCallback
import com.mm.framework.data.call.BeautyEnum
import com.mm.framework.data.call.CallConfig
import com.mm.framework.data.chat.ChatConfig
import com.mm.framework.data.common.Config
import com.mm.framework.data.home.InitParamBean
import com.mm.framework.data.login.EmbargoInfo
import com.mm.framework.data.login.LoginUserInfoBean.LoginUserDataBean
import com.mm.framework.data.login.UserSession
import com.mm.framework.data.three.ThreeConstant
import com.mm.framework.https.callback.response.ApiCode
import com.mm.framework.router.RouterUtil
import com.mm.framework.service.HttpServiceManager
import com.mm.framework.service.UserService
import com.mm.framework.utils.AppSetUtil
import com.mm.framework.utils.AppUtil
import com.mm.framework.utils.DateUtils
import com.mm.framework.utils.GsonUtil
import com.mm.framework.utils.PaseJsonData
import com.mm.framework.utils.SPUtil
import com.mm.framework.utils.StringUtil
import com.mm.framework.utils.ToastUtil
import com.mm.framework.utils.WriteLogFileUtil
import com.mm.framework.utils.clickWithDebounce
import com.mm.framework.utils.klog.KLog
import com.mm.framework.widget.ConfirmDialog
import com.mm.login.util.service.ThirdLoginService
import com.mm.michat.R
import com.mm.michat.app.MiChatApplication

/**
 * Uses the plain IBaseView/IBasePresenter pair, so all work happens in the overridden base hooks.
 * initListener reads tvSkip, so it depends on initView having assigned the lateinit views first.
 */
class SplashActivityKt : MichatBaseActivity<IBaseView, IBasePresenter<IBaseView>>() {
    private lateinit var tvSkip: TextView
    private lateinit var ivSplash: ImageView

    /**
     * Message code for one countdown tick; the handler acts on no other `what` value.
     */
    val WHAT_SKIP = 10 //倒计时消息
    /**
     * Seconds left on the countdown. onResourceReady shows "跳过 3", then ticks show 2 and 1, and
     * the third tick reaches 0 and calls toMainOrLogin. Navigation therefore happens about 3.2 s
     * after the image appears, counting the extra 200 ms delay.
     */
    var skipTime = 3 //倒计时3秒跳过
    /**
     * First entry of the server's initimg list. It stays null until init params succeed with a
     * non-empty list, and startIntent only loads an image when it is non-empty.
     */
    private var splashImage: String? = null
    /**
     * Navigation target chosen by startIntent: true means the fast login page. It is read when the
     * delayed runnable in toMainOrLogin runs, not when it is posted.
     */
    private var isStartLogin: Boolean = false
    /**
     * The no-argument Handler binds to the looper of the thread building the activity.
     * onResourceReady starts the tick chain, and each tick either schedules the next one or
     * navigates.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WHAT_SKIP -> {
                    // Decrements before the check, so a starting value of 3 gives the labels 2 and
                    // 1 before navigating.
                    skipTime--
                    if (skipTime <= 0) {
                        toMainOrLogin()
                    } else {
                        tvSkip.text = "跳过 $skipTime"
                        sendEmptyMessageDelayed(WHAT_SKIP, 1000)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This flag is set when the launcher relaunch brings an existing task forward. Finishing
        // here keeps a second splash from running over it.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            this.finish()
        }
    }

    override fun initView() {
        super.initView()
        //沉浸式状态栏
        ImmersionBar.with(this).init()
        ivSplash = findViewById(R.id.iv_splash)
        tvSkip = findViewById(R.id.tv_skip)
    }

    override fun initData() {
        super.initData()
        // When this is true, the day's open count is incremented; when false, the count restarts
        // and the logs are cleared. With no stored time, the current time is passed in as the
        // default.
        val isSateDate =
            DateUtils.handleDate(
                SPUtil("sys_setting").getLong(
                    SPUtil.KEY_LAST_OPEN_APP_TIME,
                    System.currentTimeMillis()
                )
            )
        // Example: a stored count of 4 becomes 5 on the same day, or 1 on a new day.
        var lastOpenAppNumber = SPUtil("sys_setting").getInt(SPUtil.KEY_DAY_OPEN_NUMBER, 0)
        SPUtil("sys_setting").put(
            SPUtil.KEY_DAY_OPEN_NUMBER,
            if (isSateDate) 1 + lastOpenAppNumber else 1
        )
        if (!isSateDate) {
            //每日重置次数,并清除日志
            WriteLogFileUtil.cleanLogFile()
            TecentIMService.getInstance().cleanLogFile()
            // Resets the daily permission counter along with the logs.
            SPUtil("sys_setting").put(SPUtil.KEY_DAY_RERMISSION_NUMBER, 0)
        }
        // Written only after the same-day comparison above. Writing it first would make that
        // comparison always use the current time.
        SPUtil("sys_setting").put(SPUtil.KEY_LAST_OPEN_APP_TIME, System.currentTimeMillis())
        // Zero means the first open time was never set, so this is stored once and kept from then
        // on.
        if (AppSetUtil.getFirstOpenTime() == 0L) {
            AppSetUtil.setFirstOpenTime(System.currentTimeMillis())
        }
        // Starts the network chain; every navigation path begins from its callbacks.
        initSettingParam()
    }

    override fun initListener() {
        super.initListener()
        // The 3000 ms debounce drops repeated taps. Removing pending ticks stops the countdown
        // from calling toMainOrLogin a second time after this tap.
        tvSkip.clickWithDebounce(3000) {
            handler.removeMessages(WHAT_SKIP)
            toMainOrLogin()
        }
    }

    /**
     * Re-logs in with the stored phone and password. On success it lands on the main screen or
     * profile setup; on failure it lands on the login page.
     */
    private fun phoneLogin(phone: String, pwdd: String) {
        KLog.d(TAG, "phoneLogin  phone = [" + phone + "]")
        WriteLogFileUtil.writeFileToSD(TAG, "phoneLogin with: phone = [${phone}]")
        UserService().loginPwd(phone, pwdd, object : ReqCallback<LoginUserDataBean>() {
            override fun onSuccess(data: LoginUserDataBean) {
                KLog.d(TAG, "phoneLogin onsuccess data = ${GsonUtil.toJson(data)}")
                WriteLogFileUtil.writeFileToSD(
                    TAG,
                    "phoneLogin onsuccess data = ${GsonUtil.toJson(data)}"
                )
                // The sex check below reads the response itself, while toMainOrLogin later checks
                // UserSession.getUserSex.
                RouterUtil.Login.provider.loginSuccess(data)
                // Only "1" or "2" counts as a completed profile; any other value sends the user to
                // quick profile setup.
                if (StringUtil.equals(data.getSex(), "1") || StringUtil.equals(
                        data.getSex(), "2"
                    )
                ) {
                    //有性别，直接进入首页
                    startIntent(false, 1)
                } else {
                    // This branch skips the splash image and countdown and leaves at once.
                    RouterUtil.Login.navToQuickSetUserInfo(false)
                    this@SplashActivityKt.finish()
                }
            }

            override fun onFail(error: Int, message: String) {
                KLog.e(TAG, "phoneLogin onFail data  error = $error,message = $message")
                WriteLogFileUtil.writeFileToSD(
                    TAG,
                    "phoneLogin onFail data  error = $error,message = $message"
                )

                // Clears the saved login, so the next launch does not retry the same credentials
                // before the login page opens.
                UserSession.cleanLogin()
                ToastUtil.showShortToastCenter(message)
                startIntent(true, 3)
            }
        })
    }

    /**
     * Picks the re-login path from the stored account type: 0 for phone, 1 or 2 for third party,
     * and anything else goes straight to the login page.
     */
    private fun login() {
        when (UserSession.getAccountType()) {
            0 -> {
                //手机号登录
                val phone = UserSession.getMobile()
                val pwd = UserSession.getPassword()
                // A missing phone or password cannot be re-logged in, so the user is sent to the
                // login page.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
                    phoneLogin(phone, pwd)
                } else {
                    startIntent(true, 5)
                }
            }
            1, 2 -> {
                //第三方登录
                thirdLogin()
            }
            else -> {
                startIntent(true, 5)
            }
        }
    }

    /**
     * Replays the stored third-party login data against the server, then branches on sex like
     * phoneLogin.
     */
    private fun thirdLogin() {
        val data = UserSession.getThirdLogin()
        KLog.d(TAG, "thirdLogin  data = ${GsonUtil.toJson(data)}")
        WriteLogFileUtil.writeFileToSD(TAG, "thirdLogin  data = ${GsonUtil.toJson(data)}")
        ThirdLoginService().thirdLogin(
            data.getThird_type(), "0", data.getThird_city(), data.getThird_headpho(),
            data.getThird_token(), data.getThird_openid(), data.getThird_nickname(),
            data.getThird_token(), data.getUnionid(), "",
            object : ReqCallback<LoginUserDataBean>() {
                override fun onSuccess(data: LoginUserDataBean) {
                    KLog.d(TAG, "thirdLogin onsuccess   data = ${GsonUtil.toJson(data)}")
                    WriteLogFileUtil.writeFileToSD(
                        TAG,
                        "thirdLogin onsuccess   data = ${GsonUtil.toJson(data)}"
                    )
                    RouterUtil.Login.provider.loginSuccess(data)
                    if (StringUtil.equals(data.getSex(), "2") || StringUtil.equals(
                            data.getSex(),
                            "1"
                        )
                    ) {
                        //有性别，直接进入首页
                        startIntent(false, 7)
                    } else {
                        //没有性别，进入补充资料页面
                        RouterUtil.Login.navToQuickSetUserInfo(false)
                        this@SplashActivityKt.finish()
                    }
                }

                override fun onFail(error: Int, message: String) {
                    KLog.d(TAG, "thirdLogin onFail   error = $error,message = $message")
                    WriteLogFileUtil.writeFileToSD(
                        TAG,
                        "thirdLogin onFail   error = $error,message = $message"
                    )
                    // For a banned account, the message field holds JSON that is parsed as
                    // EmbargoInfo. A dialog that cannot be dismissed shows the ban text, and the
                    // activity waits on it with no navigation.
                    if (error == ApiCode.ACCOUNT_BAN) {
                        val body = GsonUtil.fromJson(message, EmbargoInfo::class.java)
                        val dialog = AlertDialog.Builder(this@SplashActivityKt)
                        dialog.setMessage(body.message)
                        // If the package named in the check is installed, the ban's gotourl is
                        // opened through parseWebViewTag. Otherwise a toast is shown and the login
                        // page follows.
                        dialog.setPositiveButton("联系客服") { di, i ->
                            if (AppUtil.isInstallApp(this@SplashActivityKt, "com.tencent.mobileqq")) {
                                PaseJsonData.parseWebViewTag(body.gotourl, this@SplashActivityKt)
                            } else {
                                showShortToast("本机未安装QQ应用")
                                startIntent(true, 8)
                            }
                        }
                        dialog.setCancelable(false)
                        dialog.show()

                        // Runs right after show(), before any button press, so the saved login is
                        // cleared whatever the user picks.
                        UserSession.cleanLogin()
                    } else {
                        // Any other failure shows the server message and goes to the login page.
                        showShortToast(message)
                        startIntent(true, 8)
                    }
                }
            })
    }

    /**
     * Shows loading, then requests init parameters. Success copies them and calls login; failure
     * offers a retry dialog whose "重新连接" button calls this method again, including a fresh loading
     * indicator.
     */
    private fun initSettingParam() {
        showLoading("")
        HttpServiceManager.getInstance()
            .getInitParam(0, object : ReqLoadingCallback<InitParamBean?>() {
                override fun onLoading(message: String) {
                    // Replaces the loading text only while the activity is alive, so no dialog is
                    // shown for a finishing screen.
                    if (!this@SplashActivityKt.isDestroyed && !this@SplashActivityKt.isFinishing) {
                        dismissLoading()
                        showLoading(message)
                    }
                }

                override fun onSuccess(data: InitParamBean?) {
                    dismissLoading()
                    // A null body skips all copying and still logs in, so the existing config
                    // defaults stay in effect.
                    if (data != null) {
                        Config.isNewUserAct = data.getIs_new_useract()
                        Config.isOpenNotify = data.isOpenNotify()
                        Config.isUseWebZhuXiao = data.getIsUseWebZhuXiao()
                        Config.verticalIsClick = data.isVerticalIsClick()
                        val configSetting: InitParamBean.ConfigBean? = data.getConfig()
                        // Every key is written to preferences even when empty. The ThreeConstant
                        // fields below change only when both id and secret are non-empty, so an
                        // empty server value keeps the previous constants.
                        if (configSetting != null) {
                            SPUtil("sys_setting").put(
                                "systemuser",
                                configSetting.getSystemUser()
                            )
                            SPUtil("sys_setting").put(
                                "systembill",
                                configSetting.getSystemBill()
                            )
                            ChatConfig.SYSTEMID = configSetting.getSystemBill()
                            ChatConfig.XXMSID = configSetting.getSystemUser()
                            SPUtil("sys_setting").put(
                                "protocol_url",
                                configSetting.getProtocol_url()
                            )
                            SPUtil("sys_setting").put(
                                "user_agreement_url",
                                configSetting.getUser_agreement_url()
                            )
                            SPUtil("sys_setting").put(
                                "wxappid",
                                configSetting.getWx_appid()
                            )
                            SPUtil("sys_setting").put(
                                "wxappsecret",
                                configSetting.getWx_appsecret()
                            )
                            SPUtil("sys_setting").put("qqappid", configSetting.getQq_appid())
                            SPUtil("sys_setting").put(
                                "qqappkey",
                                configSetting.getQq_appsecret()
                            )
                            SPUtil("sys_setting").put(
                                "wxtixianappid",
                                configSetting.getWx_payappid()
                            )
                            SPUtil("sys_setting").put(
                                "wxtixianappsecret",
                                configSetting.getWx_payappsecret()
                            )
                            if (!StringUtil.isEmpty(configSetting.getQq_appid())
                                && !StringUtil.isEmpty(configSetting.getQq_appsecret())
                            ) {
                                ThreeConstant.QQ_KEY = configSetting.getQq_appid()
                                ThreeConstant.QQ_SECRET = configSetting.getQq_appsecret()
                            }
                            if (!StringUtil.isEmpty(configSetting.getWx_appid())
                                && !StringUtil.isEmpty(configSetting.getWx_appsecret())
                            ) {
                                ThreeConstant.WX_APP_ID = configSetting.getWx_appid()
                                ThreeConstant.WX_APP_SECRET = configSetting.getWx_appsecret()
                            }
                            if (!StringUtil.isEmpty(configSetting.getWx_payappid())
                                && !StringUtil.isEmpty(configSetting.getWx_payappsecret())
                            ) {
                                ThreeConstant.WX_PAYAPP_ID = configSetting.getWx_payappid()
                                ThreeConstant.WX_PAYAPP_SECRET =
                                    configSetting.getWx_payappsecret()
                            }
                        }
                        val upload: InitParamBean.ImgserverBean? = data.getImgserver()
                        if (upload != null) {
                            SPUtil("sys_setting").put(
                                SPUtil.UPYUN_BUCKET_NAME,
                                upload.getBucketName()
                            )
                            SPUtil("sys_setting").put(
                                SPUtil.UPYUN_USER_NAME,
                                upload.getOperator()
                            )
                            SPUtil("sys_setting").put(
                                SPUtil.UPYUN_PASSWORD,
                                upload.getPassword()
                            )
                            SPUtil("sys_setting").put(SPUtil.UPYUN_FILE_HEAD, upload.getDomain())
                        }
                        SPUtil("sys_setting").put(
                            SPUtil.CHAT_INTIMACY_IS_SHOW,
                            data.getChat_intimacy_is_show()
                        )
                        // These three reply texts are rewritten on every successful launch,
                        // overwriting whatever is stored under the same keys.
                        val refuse = SPUtil(SPUtil.REFUSEMESSAGE)
                        refuse.put("refuseone", "抱歉，现在不方便接听，晚点回你")
                        refuse.put("refusetwo", "抱歉，上班不方便接听，晚上吧")
                        refuse.put("refusethree", "正在开会，稍等回你")
                        // Only the first image of the list is used.
                        if (data.getInitimg() != null && data.getInitimg().size > 0) {
                            splashImage = data.getInitimg()[0]
                        }
                        Config.squareTaskBean = data.course
                        CallConfig.enableCard = data.isCallVideoCard()
                        // These integer flags are true only for exactly 1; 0 or any other value
                        // gives false.
                        Config.isSelectAgreement = data.getIsSelectAgreement() == 1
                        Config.registerIsSelectAgreement = data.getRegisterIsSelectAgreement() == 1
                        Config.showDetailAudio = data.getShowDetailAudio() == 1
                        Config.enableDynamicLock = data.getEnableDynamicLock() == 1
                        Config.dynamicLockHint = data.getDynamicLockHint()
                        // An empty startup icon leaves the previously stored one in place.
                        if (!TextUtils.isEmpty(data.getStartUpIcon())) {
                            SPUtil("sys_setting").put(
                                SPUtil.KEY_STARTUP_ICON,
                                data.getStartUpIcon()
                            )
                        }
                        Config.freeMaxCallTime = data.getFreeMaxCallTime()
                        Config.enableClosePush = StringUtil.isTrue(data.getEnableClosePush())
                        Config.smsMode = data.getSmsMode()
                        AppSetUtil.setFastLoginMode(data.getFastLoginMode())
                        Config.startForegroundService =
                            StringUtil.isTrue(data.getStartForegroundService())
                        Config.seq = StringUtil.parseInteger(data.getMsgSeq(), 1)
                        Config.callImmunity = data.getCallImmunity()
                        SPUtil("sys_setting")
                            .put(SPUtil.KEY_CRASH_HANDLER, data.isUncaughtException)
                        // Inverted: the hint is used unless the server value counts as true.
                        Config.useMessageCodeHint = !StringUtil.isTrue(data.getUseMessageCodeHint())
                        Config.openBeauty = BeautyEnum.getBeautyEnum(data.getOpenBeauty())
                        Config.callRecharge = data.isCallRecharge
                        Config.showSquareGift = data.isShowSquareGift
                        Config.showCallCamera = data.isShowCallCamera
                        Config.showSessionLook = data.isShowSessionLook
                        Config.showSessionLike = data.isShowSessionLike
                        Config.payMode = data.isPayMode
                        Config.payMethod = data.isPayMethod
                        Config.callVideoPosition = data.getCallVideoPosition()
                        Config.isHomeLogin = data.isHomeLogin
                        WriteLogFileUtil.isWriteLocalLog = data.isWriteLocalLog
                        TecentIMService.isWriteTecentLocalLog = data.isWriteTecentLocalLog
                        // A count of 0 keeps the current ChatConfig value instead of overwriting
                        // it.
                        if (data.getStrangerCount() != 0) {
                            ChatConfig.strangerCount = data.getStrangerCount()
                        }
                        if (configSetting != null) {
                            AppSetUtil.setOpenLive(StringUtil.isTrue(configSetting.getIs_open_live()))
                            AppSetUtil.setOpenLiveTab(StringUtil.isTrue(configSetting.getIs_open_live_tab()))
                        }
                        data.getMessage()?.let { AppSetUtil.setChatUnreadFloat(it.quickReplyButton) }
                        TecentIMService.getInstance().setShowToastIMErrorCode(data.isShowToastIMErrorCode)
                        // data is already non-null here, so this branch is chosen by whether the
                        // intelligent-clear block is present.
                        when (data != null && data.getChatIntelligentClear() != null) {
                            true -> {
                                val intelligentClear = data.getChatIntelligentClear()
                                // Over size and start size accept only positive values, while the
                                // interval also accepts 0. Out-of-range values keep the current
                                // IntelligentCleanUtil defaults.
                                if (intelligentClear.getOverSize() > 0) {
                                    IntelligentCleanUtil.OVER_SIZE = intelligentClear.getOverSize()
                                }
                                if (intelligentClear.getCleanIntervalSize() >= 0) {
                                    IntelligentCleanUtil.REMIND_INTERVAL_NUMBER =
                                        intelligentClear.getCleanIntervalSize()
                                }
                                if (intelligentClear.getCleanStartSize() > 0) {
                                    //隐藏起始输入数
                                    IntelligentCleanUtil.REMIND_INTERVAL_START_NUMBER =
                                        intelligentClear.getCleanStartSize()
                                    //强制触发提示
                                    if (intelligentClear?.isForceStartSize() == true) {
                                        // The forced flag copies the start size into app settings
                                        // so the clean prompt is triggered.
                                        AppSetUtil.setMessageConvasationCleanSize(
                                            intelligentClear.getCleanStartSize()
                                        )
                                    }
                                }
                            }
                            else -> {}
                        }
                        // Called after all copying, so splashImage and the config above are set
                        // before startIntent reads them.
                        login()
                    } else {
                        login()
                    }
                }

                override fun onFail(error: Int, message: String) {
                    // The retry dialog cannot be cancelled. "取消" finishes the activity without
                    // navigating, and "重新连接" repeats the request.
                    if (!this@SplashActivityKt.isDestroyed && !this@SplashActivityKt.isFinishing) {
                        dismissLoading()
                        ConfirmDialog.Builder(this@SplashActivityKt)
                            .canceled(false).content("无法连接网络，请检查您的网络设置稍后尝试")
                            .left("取消") { dialog -> this@SplashActivityKt.finish() }
                            .right(
                                "重新连接"
                            ) { dialog -> initSettingParam() }.build().show()
                    }
                }
            })
    }

    /**
     * Saves the target, then shows the splash image with a countdown, or navigates at once. It
     * navigates at once when there is no image or isAppExamine is true. Example: with splashImage
     * null, toMainOrLogin runs immediately and navigation follows 200 ms later.
     */
    fun startIntent(isLogin: Boolean, tag: Int) {
        isStartLogin = isLogin
        when (!TextUtils.isEmpty(splashImage) && !MiChatApplication.isAppExamine()) {
            true -> {
                // Loads with the application context, using transparent placeholder and error
                // colours so nothing visible flashes before the image.
                Glide.with(MiChatApplication.getContext())
                    .load(splashImage)
                    .placeholder(R.color.base_color_00000000)
                    .error(R.color.base_color_00000000)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            KLog.d("ylol>>>glide onLoadFailed = ${Thread.currentThread().name}")
                            // A failed image load navigates right away without any countdown.
                            // Returning false lets Glide apply its error drawable.
                            toMainOrLogin()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Makes the skip label visible with the starting count and schedules
                            // the first tick one second later. Returning false lets Glide put the
                            // drawable into ivSplash.
                            tvSkip.text = "跳过 $skipTime"
                            tvSkip.visibility = View.VISIBLE
                            handler.sendEmptyMessageDelayed(WHAT_SKIP, 1000)
                            return false
                        }

                    })
                    .into(ivSplash)
            }
            else -> {
                toMainOrLogin()
            }
        }
    }

    fun toMainOrLogin() {
        // Navigation runs 200 ms later on the same handler, so onDestroy's
        // removeCallbacksAndMessages also drops it. Whichever screen is opened, the splash
        // finishes.
        handler.postDelayed({
            if (isStartLogin) {
                RouterUtil.Login.navToLoginFastActivity()
            } else {
                //判断是否已经完善资料
                if (StringUtil.equals(UserSession.getUserSex(), "1") || StringUtil.equals(
                        UserSession.getUserSex(),
                        "2"
                    )
                ) {
                    RouterUtil.App.navMain(0, true)
                } else {
                    RouterUtil.Login.navToQuickSetUserInfo(false)
                }
            }
            this@SplashActivityKt.finish()
        }, 200)

    }

    override fun onDestroy() {
        // Passing null removes both pending countdown ticks and the delayed navigation runnable
        // before the base teardown.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_splash
    }

    /**
     * No title bar, matching the full-screen immersive layout.
     */
    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After base handling, the result is also passed to QudaoUtil.permission.
        QudaoUtil.permission(requestCode, permissions, grantResults)
    }
}
