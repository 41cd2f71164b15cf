/*
 * Binds line menu entries to rows in a layout chosen by the caller: an icon, a name, then
 * parseHintStr for the money label and the right icon. parseHintStr splits the hint on commas and
 * handles each part by its prefix. A "text:" part turns on the money label, and an "img:" part
 * loads an image into the right icon.
 */
package com.mm.mine.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PersonalListBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.mine.R;
import com.mm.mine.adapter.viewholder.PerSonalListViewHolder;

import java.util.List;

/**
 * Description: 个人页面线性列表
 */
public class PerSonalLineAdapter extends BaseQuickAdapter<PersonalListBean.LinemenuBean, PerSonalListViewHolder> {


    /**
     * The layout must contain the views that PerSonalListViewHolder looks up.
     */
    public PerSonalLineAdapter(int layoutResId, List<PersonalListBean.LinemenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(PerSonalListViewHolder helper, PersonalListBean.LinemenuBean item) {
        //图标
        GlideUtils.loadDef(helper.iv_source, item.img);
        //名称
        helper.tv_name.setText(StringUtil.show(item.name));
        //金额
        parseHintStr(helper.tv_money, helper.iv_right_icon, item);
    }

    /**
     * 解析提示字符
     */
    private void parseHintStr(TextView tvMoney, ImageView ivRightIcon, PersonalListBean.LinemenuBean item) {
        // Both views are hidden first so a reused row starts with neither. Only matching hint
        // parts act on them.
        tvMoney.setVisibility(View.GONE);
        ivRightIcon.setVisibility(View.GONE);
        // A null array, for example from an empty hint, leaves both views hidden.
        String[] array = StringUtil.dataToArray(item.hint, ",");
        if (array != null) {
            // Every part is handled, so when two parts have the same prefix the later one wins.
            // With "img:a,img:b", b is the image that stays.
            for (String hints : array) {
                // A "text:" part only triggers the label; the text itself comes from
                // item.subscript with "text:" removed (empty when there is none).
                if (hints.startsWith("text:")) {
                    String hint = StringUtil.show(item.subscript).replace("text:","");
                    // The recharge row uses a highlight color, adds the price string, and stores
                    // the amount in UserSession on every bind.
                    if(StringUtil.equals(item.url,"in://money_pay")){
                        KLog.d("tlol>>>tvLinemenuhint>saveRechargemoney"  + hint);
                        String str = tvMoney.getContext().getResources().getString(R.string.price);
                        tvMoney.setTextColor(Color.parseColor("#FD7500"));
                        tvMoney.setText(hint +str );
                        UserSession.setRechargemoney(hint);
                        KLog.d("tlol>>>hint=" + hint);
                    }else{
                        tvMoney.setTextColor(Color.parseColor("#727579"));
                        tvMoney.setText(hint);
                    }
                    tvMoney.setVisibility(View.VISIBLE);
                } else if (hints.startsWith("img:")) {
                    // The image url is the part with every "img:" removed.
                    String hint = hints.replace("img:","");
                    GlideUtils.load(ivRightIcon, hint);
                }
            }
        }
    }
}
