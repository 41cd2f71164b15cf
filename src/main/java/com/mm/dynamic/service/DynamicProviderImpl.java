/*
 * ARouter provider registered under the dynamic module's provider path. Other modules can ask it
 * to refresh the hall, or get a user's dynamic fragment by uid.
 */
package com.mm.dynamic.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mm.dynamic.event.RefreshHallEvent;
import com.mm.dynamic.ui.fragment.UserInfoDynamicFragment;
import com.mm.framework.router.provider.DynamicProvider;

import org.greenrobot.eventbus.EventBus;

@Route(path = ARouterConfig.Dynamic.PROVIDER_DYNAMIC)
public class DynamicProviderImpl  implements DynamicProvider {
    @Override
    public void refreshHall() {
        // The event goes to the default EventBus, so only subscribers registered there receive it.
        EventBus.getDefault().post(new RefreshHallEvent());
    }

    @Override
    public Fragment getUserDynamicFragment(String uid) {
        return UserInfoDynamicFragment.newInstance(uid);
    }
    @Override
    public void init(Context context) {

    }
}
