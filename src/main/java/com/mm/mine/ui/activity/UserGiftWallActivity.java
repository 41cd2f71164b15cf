/*
 * Shows a user's gift wall: the gift list arrives as JSON in an intent extra, is parsed into a
 * UserGiftWallBean, and is laid out in a four-column grid under a full-width header card. initView
 * relies on json already holding the extra's value; it finishes the activity when parsing yields
 * null and otherwise builds the grid. initRecyclerView creates the adapter, inflates the header
 * through getHeadView, which also captures the header's views, and only then calls initTopInfo,
 * which writes the gift counts into those views. Clicks from the data-bound layout reach onClick,
 * where only the back button is handled.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.UserGiftWallBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.adapter.QuickAdapter;
import com.mm.mine.R;
import com.mm.mine.databinding.ActivityUserGiftWallBinding;
import com.mm.mine.model.UserGiftWallModel;

/**
 * 礼物
 */
@Route(path = ARouterConfig.Mine.USERGIFTWALL)
public class UserGiftWallActivity extends MvvMBaseActivity<ActivityUserGiftWallBinding, UserGiftWallModel> implements View.OnClickListener {


    /**
     * Defaults kept when a route extra is absent; package-private so the ARouter injector in this
     * package can assign them directly. userid is compared with the session user id, sex with "1",
     * and json holds the serialized UserGiftWallBean.
     */
    String userid = "";
    String nickname = "";
    String headpho = "";
    String sex = "";
    String json = "";


    /**
     * Parsed from json in initView; the adapter and header are built only when this is non-null.
     */
    private UserGiftWallBean data;
    private QuickAdapter<UserGiftWallBean.ListDTO> adapter;

    /**
     * Header views assigned in getHeadView; initTopInfo reads the three count TextViews, so it
     * must run after getHeadView.
     */
    private CircleImageView ivUsericon;
    private TextView tvUsername;
    private TextView tvCardGiftNumber;
    private TextView tvCardTips;
    private TextView tvGiftNum2;


    @Override
    protected boolean hasTitleBar() {
        // No base title bar; the layout's own iv_top_back view closes the activity through
        // onClick.
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        CommonUtils.setTransparentStatus(this);
    }

    @Override
    protected UserGiftWallModel getViewModel() {
        return buildViewModel(UserGiftWallModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_gift_wall;
    }

    @Override
    protected void initView() {
        super.initView();
        // If parsing yields null the activity finishes at once, and neither the binding click
        // handler nor the grid is set up.
        data = GsonUtil.fromJson(json, UserGiftWallBean.class);
        if (data == null) {
            finish();
            return;
        }

        // Routes the layout's click bindings to onClick below.
        mBinding.setOnClick(this);
        mBinding.setMViewModel(mViewModel);
        distanceStatusBar(mBinding.llContent);
        initRecyclerView();
    }

    private void initTopInfo() {
        // Concatenating with "" makes the String overload of setText apply, whatever type
        // getGiftnum returns.
        tvCardGiftNumber.setText(data.getGiftnum() + "");
        // When the viewed user is the session user the prompt addresses "you" (你); otherwise sex
        // "1" picks 他 and any other value picks 她.
        if (userid.equals(UserSession.getUserid())) {
            tvCardTips.setText("这" + data.getGifttotal() + "个礼物，\n你点亮了多少？");
        } else {
            tvCardTips.setText("这" + data.getGifttotal() + "个礼物，\n" + (StringUtil.equals(sex, "1") ? "他" : "她") + "点亮了多少？");
        }
        // Example: giftnum 12 and gifttotal 40 give "已点亮12/40".
        tvGiftNum2.setText("已点亮" + data.getGiftnum() + "/" + data.getGifttotal());
    }

    private void initRecyclerView() {
        // The adapter shows data.getList() directly, one grid cell per gift, after the header.
        adapter = new QuickAdapter<UserGiftWallBean.ListDTO>(data.getList()) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_user_giftwall;
            }

            @Override
            public void convert(VH holder, UserGiftWallBean.ListDTO item, int position) {
                // Null entries leave the cell's views as they were bound.
                if (item != null) {
                    // The mark image is set to GONE explicitly when absent, because a recycled
                    // holder may still show a previous item's mark.
                    if (!StringUtil.isEmpty(item.getMark())) {
                        GlideUtils.load((ImageView) holder.getView(R.id.item_iv_mark), item.getMark());
                        holder.setVisibility(R.id.item_iv_mark, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.item_iv_mark, View.GONE);
                    }
                    GlideUtils.load((ImageView) holder.getView(R.id.item_iv_icon), item.getImage(), R.color.trans);
                    holder.setText(R.id.item_tv_title, item.getName());
                }
            }
        };

        // Four columns; the span lookup gives the header all four so it spans the full width,
        // while each gift takes one cell.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: at position 0 the header returns 4; any gift position returns 1, so
                // gifts fill rows of four.
                if (adapter.isHeadView(position)) {
                    return 4;
                }
                return 1;
            }
        });

        mBinding.recyclerView.setLayoutManager(manager);
        // The header is added before the adapter is attached, so the first layout already includes
        // it.
        adapter.addHeadView(getHeadView());
        mBinding.recyclerView.setAdapter(adapter);
        // Must follow getHeadView, which assigns the TextViews that initTopInfo writes to.
        initTopInfo();
    }

    private View getHeadView() {
        // Inflated with a null parent; the adapter adds it as a head view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_user_gift_wall, null);
        ivUsericon = view.findViewById(R.id.iv_usericon);
        tvUsername = view.findViewById(R.id.tv_username);
        tvCardGiftNumber = view.findViewById(R.id.tv_card_gift_number);
        tvCardTips = view.findViewById(R.id.tv_card_tips);
        tvGiftNum2 = view.findViewById(R.id.tv_gift_num_2);

        // Avatar and nickname come straight from the route extras, not from the parsed bean.
        GlideUtils.loadDef(ivUsericon, headpho);
        tvUsername.setText(nickname);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only iv_top_back is handled; clicks on other bound views do nothing.
        int i = v.getId();
        if (i == R.id.iv_top_back) {
            finish();

        }
    }
}
