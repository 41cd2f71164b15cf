/*
 * WebView that identifies itself like the app's HTTP client and sends the client's current headers
 * only to pages on the API host. loadApi records the URL and chooses the headers by host.
 * isApiPage() checks the most recently recorded URL.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mm.framework.https.bean.Urls;
import com.mm.framework.service.HttpServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载接口页面的 WebView：loadApi 给接口域名下的页面带上接口公共请求头 X-API-*，
 * UserAgent 后面追加与接口相同的 X-API-UA
 */
public class MyWebView extends WebView {

    // 当前页面地址：主线程在加载和页面开始时记下，JS 桥在它自己的线程里读
    private volatile String pageUrl;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        // Appends to the default user agent instead of replacing it, so WebView's own token stays.
        settings.setUserAgentString(settings.getUserAgentString() + " " + HttpServiceManager.getInstance().getUserAgent());
    }

    /**
     * 当前的接口请求头（登录后更新）
     */
    public Map<String, String> getExtraHeaders() {
        return HttpServiceManager.getInstance().getHttpHeaders();
    }

    public void loadApi(String url) {
        pageUrl = url;
        // Other hosts get an empty header map, so this method sends the headers to the API host
        // only.
        loadUrl(url, isApiPage(url) ? getExtraHeaders() : new HashMap<>());
    }

    public void setPageUrl(String url) {
        pageUrl = url;
    }

    /**
     * 当前页面是否在接口域名下：只有这些页面拿到登录态
     */
    public boolean isApiPage() {
        return isApiPage(pageUrl);
    }

    private static boolean isApiPage(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        // Hosts are compared case-insensitively. A null or empty URL, or one without a host,
        // counts as not an API page.
        return host != null && host.equalsIgnoreCase(Uri.parse(Urls.baseUrl).getHost());
    }
}
