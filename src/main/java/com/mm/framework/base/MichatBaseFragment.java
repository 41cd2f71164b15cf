/*
 * Base for lazily loading fragments. onAttach keeps the context and, if the host is a
 * BaseActivity, the activity. onCreate creates and attaches an optional presenter, which onDestroy
 * detaches. onViewCreated marks the view as prepared and runs initView and initData. lazyFetchData
 * runs once per fragment instance, triggered by whichever comes last: onViewCreated, or
 * setUserVisibleHint(true). Visibility changes from the hint and from onResume/onPause go to
 * onVisibleToUserChanged, which records the state read by isVisibleToUser.
 */
package com.mm.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;

/**
 * 业务 Fragment 基类（懒加载）
 * onViewCreated 顺序：initView → initData；页面第一次对用户可见且 view 已创建时调用一次 lazyFetchData
 * 可见性变化（setUserVisibleHint、onResume、onPause）回调 onVisibleToUserChanged
 *
 * @param <V> MVP View
 * @param <P> MVP Presenter
 */
public abstract class MichatBaseFragment<V extends IBaseView, P extends IBasePresenter<V>> extends Fragment {
    protected String TAG = getClass().getSimpleName();

    /**
     * createPresenter() 的结果，onCreate 时创建并绑定，可为 null
     */
    public P mPresenter;

    protected Context mContext;
    // 所在的 Activity，不是 BaseActivity 时为 null
    protected BaseActivity activity;
    // getContentView() 加载出的布局
    protected View rootLayout;
    // view 已创建（onViewCreated 之后，onDestroyView 之前）
    protected boolean isViewPrepared;
    // 已调用过 lazyFetchData，view 重建后不再调用
    protected boolean hasFetchData;
    // 当前对用户可见（可见且已 resume）
    protected boolean isVisibity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // With any other host, activity stays null and showLoading and dismissLoading do nothing.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast erases to IBaseView, so a subclass that returns a presenter without
            // implementing IBaseView throws ClassCastException here.
            mPresenter.attachView((V) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootLayout = inflater.inflate(getContentView(), container, false);
        return rootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before lazyFetchDataIfPrepared so its check can pass on this call.
        isViewPrepared = true;
        initView();
        initData();
        // Example: in a pager whose hint was already true before the view existed, the fetch
        // happens here; if the hint becomes true later, setUserVisibleHint triggers it instead.
        lazyFetchDataIfPrepared();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
        // Reported only when the view exists and the fragment is resumed; a hint that turns true
        // while paused is reported by the next onResume.
        if (isViewPrepared && isResumed()) {
            onVisibleToUserChanged(isVisibleToUser, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment whose hint is visible reports resume and pause, so hidden pager pages
        // stay silent when the host resumes.
        if (getUserVisibleHint()) {
            onVisibleToUserChanged(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibleToUserChanged(false, true);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so a later setUserVisibleHint neither fetches nor reports for a view that no
        // longer exists.
        isViewPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    private void lazyFetchDataIfPrepared() {
        if (getUserVisibleHint() && isViewPrepared && !hasFetchData) {
            // The flag is set before calling lazyFetchData, so a visibility change made inside it
            // cannot start a second fetch.
            hasFetchData = true;
            lazyFetchData();
        }
    }

    /**
     * 可见性变化
     *
     * @param isVisibleToUser       是否对用户可见
     * @param invokeInResumeOrPause 是否由 onResume/onPause 触发
     */
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Overrides must call super, or isVisibleToUser stops following visibility.
        isVisibity = isVisibleToUser;
    }

    /**
     * 当前是否对用户可见
     */
    public boolean isVisibleToUser() {
        return isVisibity;
    }

    /**
     * 创建 Presenter，默认没有
     */
    public P createPresenter() {
        return null;
    }

    /**
     * 页面布局
     */
    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 第一次对用户可见时加载数据
     */
    protected abstract void lazyFetchData();

    /**
     * 在 rootLayout 中查找控件
     */
    public View findViewById(int id) {
        // Returns null until onCreateView has set rootLayout.
        return rootLayout == null ? null : rootLayout.findViewById(id);
    }

    public void showLoading(String message) {
        if (activity != null) {
            activity.showLoading(message);
        }
    }

    public void dismissLoading() {
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    public void showShortToast(String message) {
        // mContext is null before onAttach, so a toast requested then is dropped.
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(String message) {
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
    }
}
