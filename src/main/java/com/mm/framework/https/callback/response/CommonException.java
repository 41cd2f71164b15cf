package com.mm.framework.https.callback.response;

/**
 * errno 不为 0 时 JsonCallback 抛出的异常，带回服务端的 errno、content 和字符串 data。
 * 从 convertResponse 抛出，所以是非受检异常。
 */
public class CommonException extends RuntimeException {
    private int errno;
    private String content;
    private String data;
    // 吐司时是否带上 "code = errno," 前缀
    private boolean showCode;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isShowCode() {
        return showCode;
    }
}
