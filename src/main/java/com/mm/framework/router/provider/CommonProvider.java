package com.mm.framework.router.provider;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mm.framework.data.personal.Upgrade;

/**
 * 公共模块对外服务
 */
public interface CommonProvider extends IProvider {

    /**
     * 版本更新，isShowToast 为 true 时无更新也提示
     */
    void updateApp(Upgrade upgrade, FragmentManager fragmentManager, boolean isShowToast);
}
