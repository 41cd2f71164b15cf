/*
 * Router-registered provider that lets other modules reach live features through the LiveProvider
 * interface. It reports the spectator list activity's class name, opens a live room by id through
 * the live search service, and builds a level badge view from rich and charm levels. It holds no
 * state, so init does nothing.
 */
package com.mm.live.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LevelBean;
import com.mm.framework.data.live.LiveListBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.live.util.LiveRouter;
import com.mm.framework.router.provider.LiveProvider;
import com.mm.live.ui.activity.SpectatorListActivity;
import com.mm.live.ui.widget.LiveGradeView;

@Route(path = ARouterConfig.Live.PROVIDER_LIVE)
public class LiveProviderImpl implements LiveProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getSpectatorListActivityName() {
        // Returns the fully qualified class name rather than the Class object.
        return SpectatorListActivity.class.getName();
    }

    /**
     * The room is looked up by its id (the live search matches room ids) and opened like a room picked from a list;
     * a room no longer live is not found and nothing opens.
     */
    @Override
    public void openRoom(Context context, String roomId) {
        // A non-Activity context, such as the application context, is replaced by the current
        // foreground activity so that navigation starts from an activity. If there is none, from
        // is null, and the loop below never navigates.
        Context from = context instanceof Activity ? context : AppManager.getInstance().currentActivity();
        HttpServiceManager.getInstance().liveSearch(0, StringUtil.show(roomId), new ReqCallback<LiveListBean>() {
            @Override
            public void onSuccess(LiveListBean data) {
                // Only an exact room id match navigates, and only the first such match; other
                // results from the search are ignored.
                for (LiveListBean.DataBean bean : data.getData()) {
                    if (StringUtil.equals(bean.getRoomid(), roomId) && from != null) {
                        LiveRouter.navSpectator(from, bean);
                        return;
                    }
                }
            }

            // A failed search is ignored: no message is shown and nothing opens.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    public View getLevelView(Context context, String richLevel, String charmLevel, String name, boolean isCharm) {
        // The badge always gets both levels and the name. isCharm only picks which grade it
        // renders: true selects charm and false selects rich.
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
