/*
 * Binds box menu entries to rows in a layout chosen by the caller: an icon, a name and a corner
 * label built from the item's subscript. parseHintStr splits the subscript on commas and shows the
 * label with the image of the first part that starts with "img:".
 */
package com.mm.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.personal.PersonalListBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.mine.adapter.viewholder.PerSonalMenuViewHolder;

import java.util.List;

/**
 * Description: 个人页面菜单列表
 */
public class PerSonalMenuAdapter extends BaseQuickAdapter<PersonalListBean.BoxmenuBean, PerSonalMenuViewHolder> {


    public PerSonalMenuAdapter(int layoutResId, List<PersonalListBean.BoxmenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(PerSonalMenuViewHolder helper, PersonalListBean.BoxmenuBean item) {
        //图标
        GlideUtils.loadDef(helper.iv_source, item.img);
        //名称
        helper.tv_name.setText(StringUtil.show(item.name));
        //角标
        parseHintStr(helper.iv_label, item.subscript);
    }

    /**
     * 解析提示字符
     */
    private void parseHintStr(ImageView ivLabel, String hint) {
        // The label is hidden first so a reused row keeps no old label. It stays hidden when the
        // subscript has no "img:" part.
        ivLabel.setVisibility(View.GONE);
        String[] array = StringUtil.dataToArray(hint, ",");
        if (array != null) {
            for (String hints : array) {
                if (hints.startsWith("img:")) {
                    ivLabel.setVisibility(View.VISIBLE);
                    String subscript = hints.replace("img:","");
                    GlideUtils.load(ivLabel, subscript);
                    // Only the first "img:" part is used. For "img:a,img:b", a is loaded.
                    break;
                }
            }
        }
    }
}
