// Stand-in for Tencent LBS search's HttpResponseListener (com.tencent.lbssearch.httpresponse): the search result callback.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
