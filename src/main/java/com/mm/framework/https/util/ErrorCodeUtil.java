/*
 * Turns a request failure into the text shown to the user. Network, timeout, HTTP and storage
 * exceptions get fixed messages, and IllegalStateException uses its own message. CommonException
 * uses the server content, optionally prefixed with its code.
 */
package com.mm.framework.https.util;

import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.mm.framework.https.callback.response.CommonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorCodeUtil {
    /**
     * For example, 50007 and "too fast" produce "code = 50007,too fast".
     */
    public static String getErrorCode(int errorCode, String content) {
        return "code = " + errorCode + "," + content;
    }

    public static String getErrorContent(Throwable exception, boolean isCode) {
        String errorMsg = "";
        if (null != exception) {
            // Every non-null exception is printed to the error stream before it is mapped.
            exception.printStackTrace();
        }
        if (null != exception) {
            // Branches are tested in order, so the first matching type wins; a throwable that
            // matches none of them returns the initial empty message.
            if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                errorMsg = "网络连接失败,请连接网络";
            } else if (exception instanceof SocketTimeoutException) {
                errorMsg = "网络请求超时";
            } else if (exception instanceof HttpException) {
                errorMsg = "服务器错误";
            } else if (exception instanceof StorageException) {
                errorMsg = "SD卡不存在或者没有权限";
            } else if (exception instanceof IllegalStateException) {
                // Appends to the empty start, so an exception with a null message yields the text
                // "null".
                errorMsg += exception.getMessage();
            } else if (exception instanceof CommonException) {
                CommonException commonException = (CommonException) exception;
                // The code prefix appears only when the caller asks for it and the exception
                // allows it; JsonCallback and MyStringCallback both pass true.
                if (isCode && commonException.isShowCode()) {
                    errorMsg = getErrorCode(commonException.getErrno(), commonException.getContent());
                } else {
                    errorMsg = commonException.getContent();
                }
            }
        } else {
            errorMsg = "请求出错";
        }

        return errorMsg;
    }
}
