/*
 * OkHttp interceptor that reads the target host from a system property on every request, not once,
 * so a change takes effect on the next call.
 */
package com.mm.framework.https;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 主机设置：设置了系统属性 michat.host 时（见 Urls），其它主机的请求（取外网 ip、微信开放接口等）也发到该主机，
 * 路径和参数不变；没有设置时请求原样发出
 */
public class HostInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String host = System.getProperty("michat.host");
        // A property value that HttpUrl.parse cannot read yields null here, which takes the
        // pass-through branch.
        HttpUrl target = host == null ? null : HttpUrl.parse(host);
        HttpUrl url = chain.request().url();
        if (target == null || (url.host().equals(target.host()) && url.port() == target.port())) {
            return chain.proceed(chain.request());
        }
        // The path and query survive because only the scheme, host and port are replaced on the
        // builder.
        HttpUrl redirected = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(chain.request().newBuilder().url(redirected).build());
    }
}
