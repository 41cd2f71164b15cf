package com.mm.live.service;

import android.content.Context;
import android.view.View;

import com.mm.framework.data.live.LevelBean;
import com.mm.framework.router.provider.LiveProvider;
import com.mm.live.ui.activity.SpectatorListActivity;
import com.mm.live.ui.widget.LiveGradeView;

/**
 * Exposes live-module views and activity names through the LiveProvider interface.
 */
public class LiveProviderImpl implements LiveProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getSpectatorListActivityName() {
        return SpectatorListActivity.class.getName();
    }

    @Override
    public View getLevelView(Context context, String richLevel, String charmLevel, String name, boolean isCharm) {
        // Both levels go into the bean, and isCharm only selects which grade is shown. A new,
        // unattached view is returned on every call.
        LevelBean bean = new LevelBean(richLevel, charmLevel, name);
        LiveGradeView gradeView = new LiveGradeView(context);
        if (isCharm) {
            gradeView.setData(bean, LiveGradeView.GradeEnum.charm);
        } else {
            gradeView.setData(bean, LiveGradeView.GradeEnum.rich);
        }
        return gradeView;
    }
}
