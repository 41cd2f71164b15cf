/*
 * Shows an ad page as an overlay. An AdBean from the intent supplies the URL, the web view's size
 * as fractions of screen width, its vertical placement, and whether the close button, back key and
 * outside taps may dismiss it. initView sizes and places the view and configures the WebView,
 * initData strips an ad scheme prefix from the URL and loads it, and initListener wires up
 * dismissal. Page script reaches the app through the AndroidToJs bridge, and link navigation goes
 * through WebViewClient, which keeps http pages in the view and hands custom schemes to
 * PaseJsonData or other apps. File inputs go through WebChromeClient, which requests permissions
 * and opens a photo or video picker; the chosen files return through onActivityResult to the
 * stored upload callback.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.common.R;
import com.mm.common.widget.PayTypeDialog;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.BaseHttpService;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.home.AdBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.MyWebView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告页面
 */
@Route(path = ARouterConfig.Common.AD_ACTIVITY)
public class AdActivity extends MichatBaseActivity implements View.OnClickListener {


    /**
     * Injected from the intent extra "data" before the view is set up; initView and initListener
     * read it without a null check, while onKeyDown checks it.
     */
    @Autowired
    AdBean adBean;

    ImageView ivClose;

    MyWebView webView;
    View web_bg;
    /**
     * Working copy of adBean's URL; initData strips a leading ad scheme from it before loading.
     */
    private String uri;
    /**
     * Request codes for the picker screens; onActivityResult uses them to tell file-chooser
     * results apart from REQUEST_FINISH.
     */
    private static final int PHOTO_REQUEST = 100;

    private static final int VIDEO_REQUEST = 120;
    /**
     * Pending answer for the older single-file chooser entry points; set by openFileChooser and
     * cleared once a value is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending answer for onShowFileChooser, which takes an array of URIs; cleared after delivery
     * so each request is answered once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Set from the last non-empty URL seen in shouldOverrideUrlLoading: true when it contains
     * "vedio", so the next file request opens the video picker instead of the photo picker.
     */
    private boolean videoFlag = false;

    /**
     * Request code for the cash-out auth screen; a RESULT_OK reply under it closes this activity.
     */
    public final int REQUEST_FINISH = 400;

    View root;

    protected boolean isNotify;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dialog_ad;
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        uri = adBean.getUrl();
        ivClose.setVisibility(adBean.isShowClose() ? View.VISIBLE : View.GONE);

        //设置宽高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();

        // Width is a fraction of screen width capped at 1, and height is a fraction of that width:
        // on a 1080 px screen, width 0.8 and height 1.25 give 864 by 1080 px. Any width of 1 or
        // more means full width.
        double width = CommonUtils.getScreenWidth() * (adBean.getWidth() >= 1 ? 1 : adBean.getWidth());

        layoutParams.width = (int) width;
        layoutParams.height = (int) (layoutParams.width * adBean.getHeight());
        webView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams
                webBgParams = (FrameLayout.LayoutParams) web_bg.getLayoutParams();

        //设置位置
        int margin = adBean.getMargin();
        int position;
        // Only TOP and BOTTOM use the margin, converted from dp; every other gravity centres
        // vertically and ignores it, and a margin of 0 leaves the layout's own margin as it is.
        if (adBean.getGravity() == Gravity.TOP) {
            position = Gravity.TOP;
            if (margin != 0) {
                webBgParams.topMargin = CommonUtils.dp2px(margin);
            }
        } else if (adBean.getGravity() == Gravity.BOTTOM) {
            position = Gravity.BOTTOM;
            if (margin != 0) {
                webBgParams.bottomMargin = CommonUtils.dp2px(margin);
            }
        } else {
            position = Gravity.CENTER_VERTICAL;
        }


        Map<String, String> extraHeaders = webView.getExtraHeaders();

        KLog.d("WebActivitytlol>>>HEAD_API_UA=" + extraHeaders.get("X-API-UA"));
        KLog.d("WebActivitytlol>>>HEAD_API_UNIQUEID=" + extraHeaders.get("X-API-UNIQUEID"));

        // Whatever vertical position was chosen, the container is also centred horizontally.
        webBgParams.gravity = position | Gravity.CENTER_HORIZONTAL;
        web_bg.setLayoutParams(webBgParams);

        setWebSettings(webView);
        // A transparent view and background let any area the page leaves empty show what lies
        // beneath.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        // Both clients are inner classes of this activity, so link handling and file choosing act
        // on this activity's fields.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());


    }


    @Override
    protected void initData() {
        super.initData();

        if (!StringUtil.isEmpty(uri)) {
            if (uri.startsWith("adskip://")) {
                uri = uri.replace("adskip://", "");
            } else if (uri.startsWith("adskipandfinish://")) {
                uri = uri.replace("adskipandfinish://", "");
            } else if (uri.contains("ad://")) {
                uri = uri.replace("ad://", "");
            }
        }
        loadUrl();

    }

    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(this);

        // Outside taps close the ad only when the bean allows it. The listener on web_bg makes
        // that view clickable, so taps on the ad area are consumed there and do not reach root;
        // onClick ignores its id.
        if (adBean.isCanceledontouchoutside()) {
            root.setOnClickListener(this);
            web_bg.setOnClickListener(this);
        }
    }

    protected void loadUrl() {
        webView.loadApi(uri);

    }

    private void setWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(BaseHttpService.getUserAgent());
        // 设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        // Exposes AndroidToJs to page script under the name "android"; only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new AndroidToJs(), "android");

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");

        // DOM storage and mixed-content mode are set inside a try, so a failure there is only
        // printed and the settings made above stay in place.
        try {
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Methods that page script calls through window.android. The WebView runs them on its own
     * bridge thread rather than the main thread, so UI work, as in payDialog, must be posted to
     * the main thread.
     */
    public class AndroidToJs {

        @JavascriptInterface
        public void showToast(String msg) {
            ToastUtil.showShortToastCenter(msg);
        }


        /**
         * finishPage and finishAd both just close the activity.
         */
        @JavascriptInterface
        public void finishPage() {
            finish();
        }

        @JavascriptInterface
        public void finishAd() {
            finish();
        }


        @JavascriptInterface
        public void router(final String url) {
            PaseJsonData.parseWebViewTag(url, AdActivity.this);
        }

        @JavascriptInterface
        public void pay_util(String numCode) {
            // Passes the code straight to the pay provider; payDialog reuses this for both of its
            // buttons.
            RouterUtil.Pay.getProvider().startPay(numCode);
        }

        @JavascriptInterface
        public void payDialog(String msg, final String wechatPayData, final String alipayData) {
            // JS 桥在它自己的线程上调用，对话框要在主线程建
            runOnUiThread(() -> new PayTypeDialog(mContext, msg) {
                @Override
                public void wechatPay() {
                    // Each button starts the matching payment and then closes the ad.
                    pay_util(wechatPayData);
                    AdActivity.this.finish();
                }

                @Override
                public void aliPay() {
                    pay_util(alipayData);
                    AdActivity.this.finish();
                }
            }.show());
        }


        @JavascriptInterface
        public void requestPermissions(String... permissions) {
            // Asks for the permissions with empty callbacks, so the page learns the outcome only
            // by calling isGranted afterwards.
            AdActivity.this.requestPermissions(new ICallback() {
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
            // True only when every permission is granted; with no arguments the loop never runs
            // and the result is true.
            boolean isGranted = true;
            for (String permission : permissions) {
                if (!getRxPermissions().isGranted(permission)) {
                    isGranted = false;
                }
            }

            return isGranted;
        }


        @JavascriptInterface
        public void cashOutAuth(String url, String verifyImg) {
            // Launched under REQUEST_FINISH, so a RESULT_OK from that screen closes this ad in
            // onActivityResult.
            RouterUtil.Mine.navToCashOutAuth(AdActivity.this, REQUEST_FINISH, url, verifyImg);
        }

        @JavascriptInterface
        public String getUserSession() {
            // 登录态只给接口域名下的页面
            if (!webView.isApiPage()) {
                return "{}";
            }
            // The JSON object holds four request header values: user agent, token, user id and
            // authentication key.
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("X-API-UA", HttpServiceManager.getInstance().getUserAgent());
            headerParams.put("X-API-TOKEN", UserSession.getPassword());
            headerParams.put("X-API-UNIQUEID", UserSession.getUserid());
            headerParams.put("X-API-KEY", HttpServiceManager.getInstance().getAuthenticationContent());
            return JSON.toJSONString(headerParams);
        }


        @JavascriptInterface
        public void postUmeng(String content) {
            // Handed to the handler, so UmengUtil runs on the handler's thread rather than the
            // bridge thread.
            Message msg = new Message();
            msg.what = 0x01;
            msg.obj = content;
            handler.sendMessage(msg);
        }
    }


    /**
     * 友盟
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Built at field initialisation with no Looper argument, so it serves the thread that
        // creates the activity; only what 0x01 is acted on, with obj as the event string.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x01:
                    UmengUtil.postUmeng((String) msg.obj);
                    KLog.d("lol>>>msg.obj=" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };


    public class WebViewClient extends android.webkit.WebViewClient {

        //加载前回调
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records each starting page URL on the MyWebView.
            webView.setPageUrl(url);
        }

        //加载完成回调
        @Override
        public void onPageFinished(WebView view, String url) {


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            KLog.d("ylol>>>webview shouldOverrideUrlLoading url =  " + url);

            // A non-empty URL decides videoFlag for the next file chooser; an empty one keeps the
            // previous value.
            if (!TextUtils.isEmpty(url)) {
                videoFlag = url.contains("vedio");
            }

            isNotify = false;

            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            // UNKNOWN_TYPE means the navigation matches no tapped element, as with redirects or
            // script-driven loads. In that case only the payment-app schemes are caught, and
            // everything else is left for the WebView to load itself by returning false.
            if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                KLog.d("tlol>>>url" + url);
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // This throws when no app handles the scheme, and the catch turns that
                        // into an install prompt.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(AdActivity.this)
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
            } else {

                // The empty case falls through to return true, so nothing is loaded.
                if (StringUtil.isEmpty(url)) {

                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // http and https stay inside the view and go through loadApi.
                    webView.loadApi(url);
                    return true;
                } else if (url.startsWith("goto://")) {
                    PaseJsonData.parseWebViewTag(url, AdActivity.this);
                } else if (url.startsWith("in://")) {
                    isNotify = true;
                    PaseJsonData.parseWebViewTag(url, AdActivity.this);
                } else if (url.startsWith("webskip://")) {
                    isNotify = true;
                    PaseJsonData.parseWebViewTag(url, AdActivity.this);
                } else if (url.startsWith("webskipandfinish://")) {

                    isNotify = true;
                    PaseJsonData.parseWebViewTag(url, AdActivity.this);
                    // Dispatches the tag first, then closes the ad.
                    finish();
                } else if (url.startsWith("web://")) {
                    webView.loadApi(url.replace("web://", ""));
                    return true;
                } else if (url.startsWith("mqqwpa://")) {
                    // The link opens only if that package is installed; otherwise a toast is shown
                    // instead.
                    if (AppUtil.isInstallApp(AdActivity.this, "com.tencent.mobileqq")) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } else {
                        showShortToast(getResources().getString(R.string.no_qq));
                    }
                }


            }
            // Every remaining case returns true, so custom and unknown schemes are never loaded by
            // the WebView.
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView stop loading any page that has a certificate error.
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }


    }


    public class WebChromeClient extends android.webkit.WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Older WebView builds call openFileChooser by name, so these overloads keep these exact
         * signatures; each stores the single-URI callback and opens the picker that videoFlag
         * selects.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }

        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }


        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        /**
         * Returning true tells the WebView the app will answer filePathCallback itself; it stays
         * stored until onActivityResult or cancelFileChooser delivers a value.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // web_bg clicks also arrive here but match neither id, so they do nothing.
        if (id == R.id.iv_close || id == R.id.root) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first walks the page history, and tries to close only at the first page.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // When the bean marks the ad as not cancelable, back is swallowed at the first
                // page and the ad stays.
                if (adBean != null && adBean.isCancel()) {
                    return true;
                }
                // After finishing, the event still passes on to super.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void takePhoto() {
        requestPermissions(new ICallback() {
            @Override
            public void success() {
                // Opens the picture picker under PHOTO_REQUEST once camera and storage access are
                // granted; the answer arrives in onActivityResult.
                PictureSelectorUtil.selectPicture(AdActivity.this, 9, false, 1, 1, BaseAppLication.isAppExamine(), PHOTO_REQUEST);
            }

            @Override
            public void fail() {
                // Denied permissions still answer the page, so its pending file request does not
                // wait forever.
                cancelFileChooser();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    private void recordVideo() {
        requestPermissions(new ICallback() {
            @Override
            public void success() {
                PictureSelectorUtil.selectVideo(AdActivity.this, VIDEO_REQUEST);
            }

            @Override
            public void fail() {
                cancelFileChooser();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Delivers null to whichever callback is pending and clears it, which ends the request without
     * files.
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

    private void onActivityResultSource(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // For two picked items where only the second was compressed, results holds the first
            // item's original path and the second's compressed path, both as file URIs. A null
            // item leaves a null slot.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                results = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia localMedia = result.get(i);
                    if (localMedia != null) {
                        File file;
                        if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                            file = new File(localMedia.getPath());
                        } else {
                            file = new File(localMedia.getCompressPath());
                        }
                        results[i] = Uri.fromFile(file);
                    }
                }
            }

        }


        if (requestCode == PHOTO_REQUEST) {

            if (null == mUploadMessage && mUploadCallbackAboveL == null) return;
            // The array callback is answered by onActivityResultAboveL, which rebuilds the list
            // itself; the single-URI callback gets only the first file, or null when nothing was
            // picked.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(results == null ? null : results[0]);
                mUploadMessage = null;
            }

        } else if (requestCode == VIDEO_REQUEST) {
            if (null == mUploadMessage && mUploadCallbackAboveL == null) return;
            if (mUploadCallbackAboveL != null) {
                // A cancelled video pick answers with an empty array or Uri.EMPTY rather than
                // null.
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(results == null ? null : results[0]);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }


    /**
     * 回调拿到的图片
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {

        // Only photo results for the array callback are handled here; anything else returns early
        // and leaves the callback pending.
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                results = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia localMedia = result.get(i);
                    if (localMedia != null) {
                        File file;
                        if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                            file = new File(localMedia.getPath());
                        } else {
                            file = new File(localMedia.getCompressPath());
                        }
                        results[i] = Uri.fromFile(file);
                    }
                }
            }
        }
        // results is null when the pick was cancelled or returned nothing; the callback is cleared
        // either way.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //当webview调用H5文件选择器时
        if (requestCode == PHOTO_REQUEST || requestCode == VIDEO_REQUEST) {
            // Results that arrive with no pending callback are dropped.
            if (null == mUploadMessage && mUploadCallbackAboveL == null) {
                return;
            }
            onActivityResultSource(requestCode, resultCode, intent);
        }
        // REQUEST_FINISH is checked separately, so it works whether or not a file request was
        // pending.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FINISH) {
                finish();
            }
        }


    }
}
