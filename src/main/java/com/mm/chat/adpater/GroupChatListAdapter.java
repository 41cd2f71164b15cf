/*
 * Shows a list of group chats with cover, name, notice and member count, in one of two modes fixed
 * at construction. In normal mode, tapping a row opens that group chat. In share mode, the member
 * count is replaced by a checkbox, row taps are ignored, and getSelectGroup collects the room ids
 * of the checked rows.
 */
package com.mm.chat.adpater;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.mm.chat.R;
import com.mm.framework.data.chat.GroupChatListBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupChatListAdapter extends QuickAdapter<GroupChatListBean.ListBean> implements QuickAdapter.OnitemClick {

    /**
     * Fixed for the adapter's life; it switches the count/checkbox visibility and whether row taps
     * navigate.
     */
    private boolean isShare;


    public GroupChatListAdapter(boolean isShare) {
        this.isShare = isShare;
        setOnitemClickLintener(this);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_group_chat_list;
    }

    @Override
    public void convert(VH helper, GroupChatListBean.ListBean data, int position) {
        GlideUtils.load((ImageView) helper.getView(R.id.item_iv), data.getCover());
        helper.setText(R.id.item_tv_title, StringUtil.show(data.getName()));
        helper.setText(R.id.item_tv_value, StringUtil.show(data.getNotice()));
        helper.setText(R.id.item_tv_personCount, StringUtil.show(data.getNum()) + "人");
        helper.setVisibility(R.id.item_tv_personCount, isShare ? View.GONE : View.VISIBLE);
        helper.setVisibility(R.id.item_cb, isShare ? View.VISIBLE : View.GONE);
        CheckBox cb = (CheckBox) helper.getView(R.id.item_cb);
        // The listener is removed before setChecked. Otherwise, on a reused view, restoring the
        // new item's state would fire the old listener and write it into the previous item's
        // isSelected.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(data.isSelected);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Selection lives on the data bean, not the view, so it survives scrolling and
                // view reuse.
                data.isSelected = b;
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        if (isShare) {
            return;
        }
        GroupChatListBean.ListBean data = getItem(position);
        RouterUtil.Chat.navGroupChat(data.getName(), data.getRoomid());
    }

    /**
     * Returns the room ids of checked items, in adapter order; the list is empty when none are
     * checked.
     */
    public List<String> getSelectGroup() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            GroupChatListBean.ListBean data = getItem(i);
            if (data.isSelected) {
                ids.add(data.getRoomid());
            }
        }
        return ids;
    }
}
