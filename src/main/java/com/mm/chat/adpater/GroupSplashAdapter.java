/*
 * Shows a short-lived feed of users joining a room. Each entry shows a nickname, an avatar and a
 * float background, with a default background image when none is given. addItem appends an entry,
 * scrolls to it and schedules its removal three seconds later on the application's handler. Adding
 * and removing share one lock, so a list change and its notify happen together.
 */
package com.mm.chat.adpater;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.chat.R;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.JoinRoomBean;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.adapter.QuickAdapter;

import java.util.List;

public class GroupSplashAdapter extends QuickAdapter<JoinRoomBean> {
    private List<JoinRoomBean> list;
    private LinearLayoutManager layoutManager;
    /**
     * Lock shared by addItem and removeItem.
     */
    private Object object = new Object();

    public GroupSplashAdapter(List<JoinRoomBean> list, LinearLayoutManager layoutManager) {
        super(list);
        this.list = list;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_group_splash;
    }

    @Override
    public void convert(VH helper, JoinRoomBean data, int position) {
        helper.setText(R.id.item_tv_nickname, data.getNickname());
        GlideUtils.load((ImageView) helper.getView(R.id.item_iv), data.getHeader());
        GlideUtils.load((ImageView) helper.getView(R.id.item_iv_bg), data.getFloat_img(),R.drawable.ic_default_splash_float_bg);
    }

    public void addItem(JoinRoomBean joinRoomBean) {
        synchronized (object) {
            addData(joinRoomBean);
            scrollToBottom();
            // The delay is 3 * 1000 ms, so each entry stays on screen for three seconds after it
            // is added.
            BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeItem(joinRoomBean);
                }
            }, 3 * 1000);
        }
    }

    /**
     * Removes the first entry that is the same object as joinRoomBean, compared with ==, and
     * notifies only that position. An equal but separate bean is not removed. If the entry is
     * already gone, nothing happens.
     */
    private void removeItem(JoinRoomBean joinRoomBean) {
        synchronized (object) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == joinRoomBean) {
                    list.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    private void scrollToBottom() {
        if (layoutManager != null) {
            // Scrolls to the last index of the list passed to the constructor, so the newest entry
            // is visible.
            layoutManager.scrollToPosition(list.size() - 1);
        }
    }

}
