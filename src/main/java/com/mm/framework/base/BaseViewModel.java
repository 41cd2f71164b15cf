/*
 * Base ViewModel that reports loading state and request outcome to the page through two LiveData
 * fields, with every write routed through setValue so it can be made from any thread.
 * LoadingReqCallback ties one request to the loading dialog, showing it on construction and
 * dismissing it before forwarding the result to onSucces or onError.
 */
package com.mm.framework.base;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * ViewModel 基类：加载框和请求结果通过 LiveData 交给页面（MvvMBaseActivity 观察）
 */
public class BaseViewModel extends ViewModel {
    // 加载框文字，null 为关闭加载框
    private final MutableLiveData<String> loading = new MutableLiveData<>();
    // 请求结果，false 时页面结束刷新/加载更多
    private final MutableLiveData<Boolean> requestSuccess = new MutableLiveData<>();

    public MutableLiveData<String> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getRequestSuccess() {
        return requestSuccess;
    }

    public void showLoading(String message) {
        // A null message becomes "" so it still means show; only dismissLoading sends null.
        setValue(loading, message == null ? "" : message);
    }

    public void dismissLoading() {
        setValue(loading, null);
    }

    public void setRequestSuccess(boolean success) {
        setValue(requestSuccess, success);
    }

    /**
     * 发布一页数据，由页面决定替换还是追加
     */
    public <T> void setData(MutableLiveData<List<T>> liveData, List<T> data) {
        // The list is published as given.
        setValue(liveData, data);
    }

    /**
     * 上传语音文件，成功返回文件地址
     */
    public void uploadVoice(String voicePath, ReqCallback<String> callback) {
        // A missing file shows a toast and returns without calling the callback.
        if (!FileUtil.isFileExists(new File(voicePath))) {
            ToastUtil.showLongToastCenter("录音失败");
            return;
        }
        HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.AUDIO, voicePath, false, callback);
    }

    // 不在主线程时 postValue
    private static <T> void setValue(MutableLiveData<T> liveData, T value) {
        // On the main thread the value is set at once; otherwise postValue keeps only the last
        // value posted before the main thread runs, so quick updates from a background thread may
        // collapse into one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    /**
     * 创建时显示加载框，返回后关闭，再交给 onSucces / onError
     */
    protected abstract class LoadingReqCallback<T> extends ReqCallback<T> {

        public LoadingReqCallback() {
            // Loading starts at construction, so create the callback just as the request is sent.
            showLoading("");
        }

        @Override
        public void onSuccess(T data) {
            dismissLoading();
            onSucces(data);
        }

        @Override
        public void onFail(int error, String message) {
            dismissLoading();
            onError(error, message);
        }

        protected abstract void onSucces(T data);

        protected abstract void onError(int errorCode, String errorMsg);
    }
}
