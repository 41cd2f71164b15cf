/*
 * Binds user menu entries to rows in a layout chosen by the caller, showing each item's total and
 * name through StringUtil.show.
 */
package com.mm.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.personal.PersonalListBean;
import com.mm.framework.utils.StringUtil;
import com.mm.mine.adapter.viewholder.PerSonalUserMenuViewHolder;

import java.util.List;

/**
 * Description: 个人页面用户菜单列表
 */
public class PerSonalUserMenuAdapter extends BaseQuickAdapter<PersonalListBean.UserMenuBean, PerSonalUserMenuViewHolder> {

    /**
     * The layout must contain the tv_count and tv_name views of PerSonalUserMenuViewHolder.
     */
    public PerSonalUserMenuAdapter(int layoutResId, List<PersonalListBean.UserMenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(PerSonalUserMenuViewHolder helper, PersonalListBean.UserMenuBean item) {
        //金额
        helper.tv_count.setText(StringUtil.show(item.getTotal()));
        //标题名称
        helper.tv_name.setText(StringUtil.show(item.getName()));
    }
}
