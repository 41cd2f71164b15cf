/*
 * Shows a MyWebView page that the router opens by path, with the layout's own header of back,
 * close, reload and an optional right-side link. The URL and texts come from router injection or,
 * when no uri was injected, from getIntentData's extras; initView strips a custom scheme prefix
 * and loads the result. WebViewClient routes custom schemes and sends http links through loadApi,
 * while WebChromeClient supplies titles, progress and file picks. Pages call into the app through
 * the "android" JavaScript object, and header changes from there pass through handler. Picked
 * files return through onActivityResult to whichever upload callback is pending.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.common.R;
import com.mm.common.R2;
import com.mm.common.widget.AndroidBug5497Workaround;
import com.mm.common.widget.PayTypeDialog;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.BaseHttpService;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.login.WxOpenInfo;
import com.mm.framework.data.login.WxUserInfo;
import com.mm.framework.data.login.event.WxCodeEvent;
import com.mm.framework.data.three.ThreeConstant;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.MyWebView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = ARouterConfig.Common.WEB_BROWSER)
public class WebActivity2 extends MichatBaseActivity {
    /**
     * Cleared by onReceivedError and set again by onPageStarted; while it is false,
     * onReceivedTitle ignores titles and setLeftclose will not show the close icon.
     */
    private boolean loadingisok = true;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Dark status-bar icons for the light header; keyboardEnable has ImmersionBar adjust the
        // layout when the soft keyboard opens.
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();
    }

    @Override
    protected void onDestroy() {
        // Undoes the event-bus registration from onCreate so Wx code events stop arriving, then
        // destroys the WebView and detaches the pay provider's share hook.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        webView.destroy();
        RouterUtil.Pay.getProvider().detachShare();
    }

    /**
     * The three texts default to ""; uri stays null until injection or getIntentData sets it, and
     * initView loads nothing while it is empty.
     */
    String title = "";
    String righttitle = "";
    String righturl = "";

    String uri;

    /**
     * Header container; initView pads its top by the status-bar height so its buttons sit below
     * the status bar.
     */
    @BindView(R2.id.rl_webview_title)
    View rlWebviewTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void getIntentData() {
        // The fallback runs only when injection left uri empty. It then overwrites all four fields
        // from the keys "title", "URI", "righttitle" and "righturl", so a missing key leaves null
        // instead of the "" default.
        if (getIntent() != null) {
            if (TextUtils.isEmpty(uri)) {
                title = getIntent().getStringExtra("title");
                uri = getIntent().getStringExtra("URI");
                righttitle = getIntent().getStringExtra("righttitle");
                righturl = getIntent().getStringExtra("righturl");
            }
        }

    }

    @Override
    protected void initTopTitleBar() {
        super.initTopTitleBar();
    }

    @Override
    protected boolean hasTitleBar() {
        // Returns false; the header used is rl_webview_title from this activity's own layout.
        return false;
    }

    /**
     * Maps each page URL to the title received for it. It is created here before the chrome client
     * that fills it is installed, and it is never cleared.
     */
    Map<String, String> urlandtitle;

    @Override
    protected void initView() {
        rlWebviewTitle.setPadding(0, DimenUtil.getStatusHeight(BaseAppLication.getContext()), 0, 0);
        urlandtitle = new HashMap<>();
        ivTitleGoback.setVisibility(View.VISIBLE);
        // At start-up the history is empty, so canGoBack is false: the close icon is hidden and,
        // when a right title was given, it is shown.
        setLeftclose(webView.canGoBack());
        if (!TextUtils.isEmpty(righttitle)) {
            tvReghttitle.setText(righttitle);
            setRighttitle(webView.canGoBack());
        } else {
            tvReghttitle.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
        Map<String, String> extraHeaders = webView.getExtraHeaders();
        // Logs the extra headers the WebView sends, printing *** in place of the token whenever
        // one is present.
        KLog.d("WebActivitytlol>>>HEAD_API_UA=" + extraHeaders.get("X-API-UA"));
        KLog.d("WebActivitytlol>>>HEAD_API_TOKEN=" + (TextUtils.isEmpty(extraHeaders.get("X-API-TOKEN")) ? "" : "***"));
        KLog.d("WebActivitytlol>>>HEAD_API_UNIQUEID=" + extraHeaders.get("X-API-UNIQUEID"));
        setWebSettings(webView);
        // Both clients are installed before the first load, so routing, titles, progress and
        // errors are handled from the first page on.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        if (!StringUtil.isEmpty(uri)) {
            if (uri.startsWith("webskip://")) {
                uri = uri.replace("webskip://", "");
            } else if (uri.startsWith("webskipandfinish://")) {
                uri = uri.replace("webskipandfinish://", "");
            } else if (uri.contains("web://")) {
                uri = uri.replace("web://", "");
            }
            loadUrl();
        }

    }

    /**
     * Protected so a subclass can change how the first URL is loaded; every URL this class loads
     * goes through MyWebView.loadApi.
     */
    protected void loadUrl() {
        webView.loadApi(uri);
    }

    private void setWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Pages see the same user agent as the app's HTTP service.
        settings.setUserAgentString(BaseHttpService.getUserAgent());
        settings.setJavaScriptEnabled(true);
        // Exposes AndroidToJs to page scripts as window.android; JavaScript has to be enabled for
        // the object to be reachable.
        webView.addJavascriptInterface(new AndroidToJs(), "android");
        settings.setUseWideViewPort(true);//关键点
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // If either of these two settings throws an exception, the stack trace is printed and
        // setup continues.
        try {
            webView.getSettings().setDomStorageEnabled(true);
            // 混合内容
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and registers for the Wx code event handled by
        // setWxCodeEvent; onDestroy undoes the registration.
        AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @BindView(R2.id.iv_title_goback)
    ImageView ivTitleGoback;

    @BindView(R2.id.iv_title_close)
    ImageView ivTitleClose;

    @BindView(R2.id.iv_reload)
    ImageView ivReload;

    @BindView(R2.id.tv_reghttitle)
    TextView tvReghttitle;

    @BindView(R2.id.tv_title)
    TextView tvTitle;


    @BindView(R2.id.webview_progress)
    ProgressBar webviewprogress;

    /**
     * Dispatches header taps by view id. Back walks the WebView history or finishes when there is
     * none, close always finishes, reload hides itself and reloads, and the right title loads
     * righturl.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_title_goback) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }

        } else if (id == R.id.iv_title_close) {
            finish();

        } else if (id == R.id.tv_reghttitle) {
            if (!StringUtil.isEmpty(righturl)) {


                righturl = righturl.replace("web://", "");

                webView.loadApi(righturl);
            }

        } else if (id == R.id.iv_reload) {
            ivReload.setVisibility(View.GONE);
            webView.reload();

        }
    }

    @BindView(R2.id.webview)
    MyWebView webView;

    /**
     * Runs on the main thread. A non-null event starts the chain getWxAccessToken, getWxUserInfo,
     * setUserExchangeInfo, which ends in a page reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event == null) {
            return;
        }
        getWxAccessToken(event.getCode());
    }

    private void getWxAccessToken(String code) {
        // The app id and secret come from "sys_setting" preferences, falling back to ThreeConstant
        // values. If either is empty, the flow stops with no message.
        String appId = new SPUtil("sys_setting").getString("wxtixianappid", ThreeConstant.WX_PAYAPP_ID);
        String appSecret = new SPUtil("sys_setting").getString("wxtixianappsecret", ThreeConstant.WX_PAYAPP_SECRET);
        if (StringUtil.isEmpty(appId) || StringUtil.isEmpty(appSecret)) {
            return;
        }
        HttpServiceManager.getInstance().getWxAccessToken(code, appId, appSecret, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo openInfo) {
                if (openInfo != null) {
                    getWxUserInfo(openInfo);
                }
            }

            @Override
            public void onFail(int errno, String msg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    private void getWxUserInfo(WxOpenInfo openInfo) {
        HttpServiceManager.getInstance().getWxUserinfo(openInfo.openid, openInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo result) {

                // Stores the openid, access token and nickname through UserService. On success the
                // page reloads to reflect the binding. An errno of -1 shows a fixed network
                // message, and any other failure shows the server's msg.
                new UserService().setUserExchangeInfo(openInfo.openid, openInfo.accessToken, result.nickname, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.reload();
                    }

                    @Override
                    public void onFail(int errno, String msg) {
                        if (errno == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请重试");
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errno, String msg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * Request codes passed to the pickers and matched in onActivityResult; REQUEST_FINISH is the
     * code cashOutAuth starts with, and an OK result for it closes this page.
     */
    private static final int PHOTO_REQUEST = 100;
    private static final int VIDEO_REQUEST = 120;
    /**
     * onShowFileChooser sets the array form and the openFileChooser variants set the single-Uri
     * form. Each is set to null right after it is answered or cancelled, so no callback is invoked
     * twice.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    public final int REQUEST_FINISH = 400;

    /**
     * Each file-chooser entry point stores its callback, then records video when videoFlag is true
     * or picks photos otherwise; the result comes back later through onActivityResult.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
            // Returning true tells WebView the app now owns filePathCallback and will invoke it,
            // which the cancel path and the result handlers do.
            return true;
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles are cached per URL only while the current load has no error; after an error
            // the header keeps its previous text.
            if (loadingisok == true){
                urlandtitle.put(view.getUrl(),title);
                KLog.d("lol>>>urlandtitle.size() ="+urlandtitle.size());
                if (urlandtitle.size() >0){
                    // Every entry rewrites tvTitle, so the text left is set by the last entry the
                    // HashMap yields. That is its cached title if its key is the current URL or
                    // the new title is empty, otherwise the new title.
                    for (Map.Entry<String, String> entry : urlandtitle.entrySet()) {
                        KLog.d("lol>>>entry.getValue() ="+entry.getValue());
                        KLog.d("lol>>>view.getUrl()="+view.getUrl());
                        if (view.getUrl().equals(entry.getKey())|| StringUtil.isEmpty(title)){
                            tvTitle.setText(entry.getValue());
                        }else {
                            tvTitle.setText(title);
                        }
                    };
                }else {
                    tvTitle.setText(title);
                }

            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and reappears with the new value for anything lower; a new load
            // reporting 40 after a finished page shows the bar again at 40.
            if (newProgress == 100) {

                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE) {
                    webviewprogress.setVisibility(View.VISIBLE);
                }
                webviewprogress.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);

        }

    }

    /**
     * 选择图片
     */
    private void takePhoto() {
        requestPermissions(new ICallback() {
            @Override
            public void success() {
                // Opens the multi-picture selector under PHOTO_REQUEST; the picks arrive in
                // onActivityResult.
                PictureSelectorUtil.selectPicture(WebActivity2.this, 9, false, 1, 1, BaseAppLication.isAppExamine(), PHOTO_REQUEST);

            }

            @Override
            public void fail() {
                // Refused permissions answer the pending callback with null, so the page's file
                // input is not left waiting.
                cancelFileChooser();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 录像
     */
    private void recordVideo() {
        requestPermissions(new ICallback() {
            @Override
            public void success() {
                PictureSelectorUtil.selectVideo(WebActivity2.this, VIDEO_REQUEST);
            }

            @Override
            public void fail() {
                cancelFileChooser();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Answers whichever callback is pending with null and clears it, so the next chooser request
     * starts fresh.
     */
    private void cancelFileChooser() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }


    /**
     * Hands the selected files to whichever upload callback is waiting.
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    private void onActivityResultSource(int requestCode, int resultCode, Intent data) {
        // Turns each picked item into a file Uri, using the compressed copy when it has one. Slots
        // for null items stay null, and results stays null on a non-OK result or an empty pick.
        List<LocalMedia> mPicList = null;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            mPicList = PictureSelector.obtainMultipleResult(data);
            if (mPicList != null && mPicList.size() > 0) {
                results = new Uri[mPicList.size()];
                for (int i = 0; i < mPicList.size(); i++) {
                    LocalMedia localMedia = mPicList.get(i);
                    if (localMedia != null) {
                        String path = !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getPath();
                        results[i] = Uri.fromFile(new File(path));

                    }
                }
            }
        }
        // For photos, the array callback goes to onActivityResultAboveL, which rebuilds the same
        // list itself; the single callback gets only the first Uri.
        if (requestCode == PHOTO_REQUEST) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(results != null ? results[0] : null);
                mUploadMessage = null;
            }
        } else if (requestCode == VIDEO_REQUEST) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;

            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(results != null ? results[0] : null);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * Hands the selected pictures to the multi-file upload callback.
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Answers only a photo request with an array callback pending. results is null on a cancel
        // or an empty pick, and the callback is cleared after this one answer.
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        List<LocalMedia> photoPaths = null;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            photoPaths = PictureSelector.obtainMultipleResult(data);
            if (photoPaths != null && photoPaths.size() > 0) {
                results = new Uri[photoPaths.size()];
                for (int i = 0; i < photoPaths.size(); i++) {
                    LocalMedia localMedia = photoPaths.get(i);
                    if (localMedia != null) {
                        String path = !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getPath();
                        results[i] = Uri.fromFile(new File(path));
                    }
                }
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pick results are dropped when no upload callback is pending, as after cancelFileChooser
        // has run.
        if (requestCode == PHOTO_REQUEST || requestCode == VIDEO_REQUEST) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            onActivityResultSource(requestCode, resultCode, data);
        }
        // cashOutAuth starts its screen with REQUEST_FINISH, so an OK result there closes this
        // page as well.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FINISH) {
            finish();
        }

    }

    /**
     * Shows close only when there is history to go back to and no load error. With history but an
     * error it leaves the icon as it is, and with no history it hides it.
     */
    public void setLeftclose(boolean canGoBack) {
        if (canGoBack == true) {
            if (loadingisok == true){
                ivTitleClose.setVisibility(View.VISIBLE);
            }

        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the right title once there is history and it has text. Otherwise it shows the right
     * title when righttitle was supplied, and leaves it untouched when none was.
     */
    public void setRighttitle(boolean canGoBack) {
        if (canGoBack == true && !TextUtils.isEmpty(tvReghttitle.getText().toString())) {
            tvReghttitle.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(righttitle)) {

            tvReghttitle.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Picks video recording over photo picking in every file-chooser callback; it defaults to
     * false, so photos are picked.
     */
    private boolean videoFlag;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history and consumes the key; with no history the activity
        // finishes and the key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            } else {

                WebActivity2.this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * shouldOverrideUrlLoading resets this to false on each call and sets it true when it hands
     * the URL to PaseJsonData; it is protected so subclasses can read it.
     */
    protected boolean isNotify;

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("lol>>>shouldOverrideUrlLoading=" + url);
            isNotify = false;
            // The hit-test type sets navigations tied to a touched page element apart from those
            // with UNKNOWN_TYPE; only the former go through the scheme routing below.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            int type = hitTestResult.getType();
            KLog.d("lol>>>shouldOverrideUrlLoading=" + type);
            if (type != WebView.HitTestResult.UNKNOWN_TYPE) {
                KLog.d("tag_webactivity", "url = " + url);
                if (StringUtil.isEmpty(url)) {
                    return true;
                }
                if (url.startsWith("http") || url.startsWith("www")) {
                    webView.loadApi(url);
                    return true;
                } else if (url.startsWith("goto://")) {
                    return true;
                } else if (url.startsWith("in://")) {
                    isNotify = true;
                    PaseJsonData.parseWebViewTag(url, WebActivity2.this);
                    return true;
                } else if (url.startsWith("web://")) {
                    url = url.replace("web://", "");
                    webView.loadApi(url);
                    return true;
                } else if (url.startsWith("webskip://")) {
                    isNotify = true;
                    PaseJsonData.parseWebViewTag(url, WebActivity2.this);
                    return true;
                } else if (url.startsWith("webskipandfinish://")) {
                    // Routes first, then closes this page.
                    isNotify = true;
                    PaseJsonData.parseWebViewTag(url, WebActivity2.this);
                    finish();
                    return true;
                } else if (url.startsWith("mqqwpa://")) {
                    // Opens the link in the package-checked app when it is installed, otherwise
                    // shows the no_qq string.
                    if (AppUtil.isInstallApp(WebActivity2.this, "com.tencent.mobileqq")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {

                        showShortToast(getResources().getString(R.string.no_qq));
                    }
                    return true;
                }
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(WebActivity2.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }

                return true;
            }
            return false;

        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // Refreshes the header buttons when the page first paints, since history may have
            // changed, and hides the progress bar.
            setRighttitle(view.canGoBack());
            setLeftclose(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Marks the load as failed, which suppresses titles and the close icon, and shows the
            // reload icon that onViewClicked handles.
            loadingisok = false;
            ivTitleClose.setVisibility(View.GONE);
            ivReload.setVisibility(View.VISIBLE);
            super.onReceivedError(view, request, error);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the new URL on MyWebView and clears the failure state as each page starts.
            webView.setPageUrl(url);
            loadingisok = true;

            ivReload.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request instead of proceeding.
            handler.cancel();
        }
    }

    /**
     * These methods run on the WebView's JavaScript bridge thread. Header changes therefore go
     * through handler, and the pay dialog goes through runOnUiThread.
     */
    public class AndroidToJs {

        @JavascriptInterface
        public void showToast(String str) {
            ToastUtil.showShortToastCenter(str);
        }

        @JavascriptInterface
        public void finishPage() {
            finish();
        }

        @JavascriptInterface
        public void finishAd() {
            finish();
        }

        @JavascriptInterface
        public void pay_util(String str) {
            RouterUtil.Pay.getProvider().startPay(str);
        }

        @JavascriptInterface
        public void payDialog(String str, String wechatPaystr, String alipaystr) {
            // JS 桥在它自己的线程上调用，对话框要在主线程建
            runOnUiThread(() -> new PayTypeDialog(mContext, str) {
                @Override
                public void wechatPay() {
                    // Each option starts the matching payment string, then closes this page.
                    pay_util(wechatPaystr);
                    finish();
                }

                @Override
                public void aliPay() {
                    pay_util(alipaystr);
                    finish();
                }
            }.show());
        }


        @JavascriptInterface
        public void requestPermissions(String... permissions) {
            WebActivity2.this.requestPermissions(new ICallback() {
                @Override
                public void success() {

                }

                @Override
                public void fail() {

                }
            }, permissions);

        }

        @JavascriptInterface
        public boolean isGranted(String... permissions) {
            boolean isGranted = true;
            for (String item : permissions) {
                if (!getRxPermissions().isGranted(item)) {
                    isGranted = false;
                }
            }
            return isGranted;
        }

        @JavascriptInterface
        public void router(String ext) {
            PaseJsonData.parseWebViewTag(ext, WebActivity2.this);
        }

        @JavascriptInterface
        public void cashOutAuth(String url, String verifyImg) {
            // Starts the cash-out screen under REQUEST_FINISH, so its OK result closes this page
            // in onActivityResult.
            RouterUtil.Mine.navToCashOutAuth(WebActivity2.this, REQUEST_FINISH, url, verifyImg);
        }

        @JavascriptInterface
        public void showTitleBar(boolean show) {
            KLog.d("lol>>>showTitleBar");
            // Codes 8 and 10 are handler's show and hide cases for the header.
            handler.sendEmptyMessage(show ? 8 : 10);
        }

        @JavascriptInterface
        public void closeHomeEvent() {
            KLog.d("lol>>>closeHomeEvent");
            EventBus.getDefault().post(new CloseHomeEvent(true));
        }

        @JavascriptInterface
        public void postUmeng(String data) {
            // Code 1 makes handler pass the data string to UmengUtil on the main thread.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public String getUserSession() {
            // 登录态只给接口域名下的页面
            if (!webView.isApiPage()) {
                return "{}";
            }
            // The keys match the extra headers logged in initView, giving for example
            // {"X-API-UA":…,"X-API-TOKEN":…,"X-API-UNIQUEID":…,"X-API-KEY":…}.
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("X-API-UA", HttpServiceManager.getInstance().getUserAgent());
            hashMap.put("X-API-TOKEN", UserSession.getPassword());
            hashMap.put("X-API-UNIQUEID", UserSession.getUserid());
            hashMap.put("X-API-KEY", HttpServiceManager.getInstance().getAuthenticationContent());
            return JSON.toJSONString(hashMap);
        }
    }


    /**
     * Created along with the activity on the main thread, so messages sent from the JavaScript
     * bridge are handled there: 1 passes a string to UmengUtil, 8 shows the header and 10 hides
     * it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UmengUtil.postUmeng((String) msg.obj);
                    KLog.d("lol>>>msg.obj="+msg.obj);
                    break;
                case 8:
                    rlWebviewTitle.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    rlWebviewTitle.setVisibility(View.GONE);
                    break;
            }
        }
    };

}
