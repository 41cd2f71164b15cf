package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mm.framework.service.HttpServiceManager;

import java.util.Map;

/**
 * 加载接口页面的 WebView：loadApi 带上接口公共请求头 X-API-*，
 * UserAgent 后面追加与接口相同的 X-API-UA
 */
public class MyWebView extends WebView {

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
        settings.setUserAgentString(settings.getUserAgentString() + " " + HttpServiceManager.getInstance().getUserAgent());
    }

    /**
     * 当前的接口请求头（登录后更新）
     */
    public Map<String, String> getExtraHeaders() {
        return HttpServiceManager.getInstance().getHttpHeaders();
    }

    public void loadApi(String url) {
        loadUrl(url, getExtraHeaders());
    }
}
