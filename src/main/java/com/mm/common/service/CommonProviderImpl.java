package com.mm.common.service;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.common.utils.manager.UpdateManager;
import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.provider.CommonProvider;

/**
 * 公共模块对外服务
 */
@Route(path = ARouterConfig.Common.PROVIDER_COMMON)
public class CommonProviderImpl implements CommonProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void updateApp(Upgrade upgrade, FragmentManager fragmentManager, boolean isShowToast) {
        UpdateManager.getInstance().update(upgrade, fragmentManager, isShowToast);
    }
}
