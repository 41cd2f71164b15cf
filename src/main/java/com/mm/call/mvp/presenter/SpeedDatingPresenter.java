/*
 * Requests the speed-matching user list through SpeedDatingModel and, when the server returned a
 * send list, passes that list back to the server. It then pads the user list up to the model's
 * avatar cap with placeholder avatar URLs that the server supplied, and hands the response to the
 * view. A failed request goes straight to the view's fail callback.
 */
package com.mm.call.mvp.presenter;

import android.text.TextUtils;

import com.mm.call.mvp.contract.ISpeedDatingContract;
import com.mm.call.mvp.model.SpeedDatingModel;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.SpeeddatingListBean;

import java.util.ArrayList;
import java.util.List;

public class SpeedDatingPresenter extends BaseMvpPresenter<ISpeedDatingContract.ISpeedDatingView> implements ISpeedDatingContract.ISpeedDatingPresenter {

    private SpeedDatingModel model;

    public SpeedDatingPresenter(){
        model = new SpeedDatingModel();
    }

    @Override
    public void getSpeedMatchingUserList(boolean isVideo) {
        model.getSpeedMatchingUserList(isVideo, new ReqCallback<SpeeddatingListBean>() {
            @Override
            public void onSuccess(SpeeddatingListBean onSuccess) {
                if (onSuccess != null) {
                    if (!TextUtils.isEmpty(onSuccess.getUser_send_list())) {
                        // This call carries a null callback, and the code below does not depend on
                        // its result.
                        model.sendSpeedMatchingUserList(isVideo,onSuccess.getUser_send_list(),null);
                    }
                    // 获取列表
                    List<SpeeddatingListBean.UserListBean> user_list = onSuccess.getUser_list();
                    // 最大数
                    int maxCount = model.getMaxCount();
                    // 计算还需多少头像
                    int size = user_list == null ? 0 : user_list.size();
                    // Example: a cap of 6 and 4 users gives needCount 2. With 7 users it gives -1,
                    // and no padding happens.
                    int needCount = maxCount - size;
                    // 需要头像 就用服务器固定图片
                    if (needCount > 0) {
                        // When the server sent no list, a new one is created. Otherwise the
                        // placeholders are appended to the server's own list object.
                        List<SpeeddatingListBean.UserListBean> objects = user_list == null ? new ArrayList<SpeeddatingListBean.UserListBean>() : user_list;
                        List<String> speed_headpho = onSuccess.getSpeed_headpho();
                        if (speed_headpho != null) {
                            for (int i = 0; i < needCount; i++) {
                                // Only as many placeholders as speed_headpho holds are added. With
                                // needCount 3 and two URLs, just two are appended and the list
                                // ends at 5. setUser_list runs only when something is appended.
                                if (speed_headpho.size() - 1 >= i) {
                                    objects.add(new SpeeddatingListBean.UserListBean(speed_headpho.get(i)));
                                    onSuccess.setUser_list(objects);
                                }
                            }
                        }
                    }

                    // Only a non-null response reaches the view; a null one triggers neither view
                    // callback.
                    getView().getSpeedListSuccess(onSuccess);
                }

            }

            @Override
            public void onFail(int errno, String errmsg) {
                getView().getSpeedListFail();
            }
        });
    }
}
