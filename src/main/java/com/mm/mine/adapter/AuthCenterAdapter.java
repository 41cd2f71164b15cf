/*
 * Binds each attestation item to a row of mine_item_auth_center: an icon loaded through
 * GlideUtils, the title, and a status label. The status string is parsed into an AuthState, and
 * that state decides the label's text, color, left drawable and background. States ING and SUCCESS
 * share one muted style with the mine_auth_success drawable. Every other state gets white text on
 * a filled background with no drawable. Taps on the status label go to the adapter's child-click
 * listener.
 */
package com.mm.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.user.AttestationBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.mine.R;
import com.mm.mine.adapter.viewholder.AuthCenterViewHolder;

/**
 * Description: 认证中心适配器
 */
public class AuthCenterAdapter extends BaseQuickAdapter<AttestationBean, AuthCenterViewHolder> {
    /**
     * The layout is fixed here, and the list starts with no items.
     */
    public AuthCenterAdapter() {
        super(R.layout.mine_item_auth_center);
    }

    @Override
    protected void convert(AuthCenterViewHolder helper, AttestationBean item) {
        //图标
        GlideUtils.load(helper.iv_source,item.getSource());
        //名称
        helper.tv_name.setText(StringUtil.show(item.getTitle()));
        //状态
        AttestationBean.AuthState state = AttestationBean.AuthState.parseState(item.getStatus());
        helper.tv_state.setText(StringUtil.show(state.getContent()));
        // Both branches set the text color, the background and the left drawable. A recycled row
        // therefore never keeps the style of the item it showed before.
        if(state ==  AttestationBean.AuthState.ING || state == AttestationBean.AuthState.SUCCESS){
            helper.tv_state.setTextColor(Color.parseColor("#97A3B7"));
            helper.tv_state.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_auth_success,0,0,0);
            helper.tv_state.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_16);
        }else{
            helper.tv_state.setTextColor(mContext.getResources().getColor(R.color.base_color_ffffff));
            helper.tv_state.setBackgroundResource(R.drawable.base_bg_5030d3_7e00ff_solid_16);
            helper.tv_state.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        //监听
        helper.addOnClickListener(R.id.tv_state);
    }
}
