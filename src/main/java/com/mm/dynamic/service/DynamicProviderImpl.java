package com.mm.dynamic.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mm.dynamic.event.RefreshHallEvent;
import com.mm.dynamic.ui.fragment.UserInfoDynamicFragment;
import com.mm.framework.router.provider.DynamicProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements DynamicProvider for this module. Nothing here keeps state, so init has nothing to set
 * up.
 */
public class DynamicProviderImpl  implements DynamicProvider {
    @Override
    public void refreshHall() {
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
