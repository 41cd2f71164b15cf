/*
 * Binds anchor entries into the drawer item layout. BaseQuickAdapter calls convert for each row
 * with a DrawerViewHolder, which may be recycled from another anchor.
 */
package com.mm.live.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.LevelBean;
import com.mm.framework.utils.StringUtil;
import com.mm.live.R;
import com.mm.live.adapter.viewholder.DrawerViewHolder;
import com.mm.live.ui.widget.LiveGradeView;

public class DrawerAdapter extends BaseQuickAdapter<AnchorBean, DrawerViewHolder> {

    public DrawerAdapter() {
        super(R.layout.live_item_drawer);
    }

    @Override
    protected void convert(DrawerViewHolder helper, AnchorBean item) {

        helper.iv_source.loadDef(item.getCover());
        helper.tv_name.setText(StringUtil.show(item.getName()));
        LevelBean charm = item.getCharm();
        // The charm grade is set to GONE when it is missing, so a recycled row does not keep the
        // grade of the anchor it showed before.
        if (charm != null) {
            helper.view_grade.setData(charm, LiveGradeView.GradeEnum.charm);
            helper.view_grade.setVisibility(View.VISIBLE);
        } else {
            helper.view_grade.setVisibility(View.GONE);
        }
        helper.tv_address.setText(StringUtil.show(item.getLocation()));
        helper.tv_number.setText(StringUtil.show(item.getWatch()));
    }
}
