package com.mm.framework.router.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 动态模块对外服务
 */
public interface DynamicProvider extends IProvider {

    /**
     * 刷新广场
     */
    void refreshHall();

    /**
     * 用户动态列表页
     */
    Fragment getUserDynamicFragment(String uid);
}
