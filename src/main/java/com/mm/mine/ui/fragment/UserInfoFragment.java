/*
 * Profile detail fragment that fills four sections of a user's page, namely info rows, labels, a
 * gift wall and recent trends, from an OtherUserInfoReqParam. setData may be called before the
 * view exists; it then stores the data and returns, and initView calls it again once mBinding is
 * ready. Each call decides isSelf by comparing the profile's userid with the session's, which
 * picks the section titles and whether the add-label button appears. The gift wall is first drawn
 * empty, then filled by getGiftWallList's request, and the fetched bean is kept in giftWallBean so
 * later calls skip the request. Taps lead to other screens through RouterUtil, ARouter or
 * PaseJsonData.
 */
package com.mm.mine.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.base.MvvMBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.UserGiftWallBean;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.HomeProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.ClipboardManagerUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.adapter.QuickAdapter;
import com.mm.mine.R;
import com.mm.mine.adapter.UserInfoTrendAdapter;
import com.mm.mine.databinding.FragmentUserInfoBinding;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFragment extends MvvMBaseFragment<FragmentUserInfoBinding, BaseViewModel> {

    /**
     * Profile being shown; every section reads it, and click handlers read it at tap time, so a
     * later setData changes where they navigate.
     */
    private OtherUserInfoReqParam data;
    /**
     * Set only by a successful gift-wall fetch and never cleared, so it stops getGiftWallList from
     * requesting again in this fragment.
     */
    private UserGiftWallBean giftWallBean;

    private boolean isSelf;

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected BaseViewModel getViewModel() {
        // No view model is used; requests go through HttpServiceManager directly.
        return null;
    }


    @Override
    protected void initView() {
        super.initView();

       // Replays any data handed in before the view existed; with none, setData just stores null
       // and returns.
       setData(data);

    }

    public void setData(OtherUserInfoReqParam data){
        this.data = data;

        // Returns before any listener is set when there is no data or the binding is not ready,
        // but the data is still kept for initView.
        if (data == null || mBinding == null || mBinding.viewTrend == null)return;

        mBinding.viewTrend.setOnClickListener(this::OnClick);
        mBinding.viewLabelTitle.setOnClickListener(this::OnClick);

        // Must be set before the section builders below, which read it for titles and for the
        // add-label button.
        isSelf = StringUtil.equals(UserSession.getUserid(), data.userid);

        setInfoAdapter(data.user_info_tab);
        setLabel(data.getLabel_list());
        // Passing null applies only the section's visibility; the content comes from the request
        // that follows.
        setGiftWall(null);
        getGiftWallList();
        setTrend();

    }

    private void setTrend(){
        mBinding.tvTrendTitle.setText(isSelf ? "我的动态" : "TA的动态");

        // A missing or empty list hides the whole section, including its clickable title.
        if (data.trendsList == null || data.trendsList.size() <= 0){
            mBinding.viewTrend.setVisibility(View.GONE);
            return;
        }


        UserInfoTrendAdapter adapter = new UserInfoTrendAdapter(R.layout.item_userinfo_trend, data.trendsList);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false);

        mBinding.rvTrend.setLayoutManager(manager);
        mBinding.rvTrend.setAdapter(adapter);
        // Every item opens the same user dynamics page; the position is not used.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RouterUtil.Dynamic.navUserDynamic(data.userid);
            }
        });

        mBinding.viewTrend.setVisibility(View.VISIBLE);
    }

    private void setInfoAdapter(List<OtherUserInfoReqParam.UserInfoTab> list){

        // Only null hides the section; an empty list shows the title with no rows.
        if (list == null){
            mBinding.viewInfo.setVisibility(View.GONE);
            return;
        }

        mBinding.tvInfoTitle.setText(isSelf ? "我的资料" : "TA的资料");
        mBinding.viewInfo.setVisibility(View.VISIBLE);

        QuickAdapter<OtherUserInfoReqParam.UserInfoTab> adapter = new QuickAdapter<OtherUserInfoReqParam.UserInfoTab>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_user_info;
            }

            @Override
            public void convert(VH holder, OtherUserInfoReqParam.UserInfoTab data, int position) {
                holder.setText(R.id.item_tv_title, data.getTab() + ":");
                holder.setText(R.id.item_tv_value, StringUtil.show(data.getValue(), "-"));

                if (!StringUtil.isEmpty(data.getHref_log())){
                    GlideUtils.load((ImageView) holder.getView(R.id.item_iv_icon), data.getHref_log());
                    holder.setVisibility(R.id.item_iv_icon, View.VISIBLE);
                }else {
                    holder.setVisibility(R.id.item_iv_icon, View.GONE);
                }

                // Link rows show href_value in purple in place of the value; other rows use dark
                // grey.
                if (StringUtil.isTrue(data.getIs_href())){
                    holder.setText(R.id.item_tv_value, "" + data.getHref_value());
                    holder.setTextColor(R.id.item_tv_value, "#8533ff");
                }else {
                    holder.setTextColor(R.id.item_tv_value, "#393c3f");
                }

                if (StringUtil.isTrue(data.getIs_fuzhi())){
                    holder.setVisibility(R.id.item_tv_copy, View.VISIBLE);
                }else {
                    holder.setVisibility(R.id.item_tv_copy, View.GONE);
                }


                holder.getView(R.id.item_tv_value).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtil.isTrue(data.getIs_href())){
                            if (StringUtil.equals("in://get_wx",data.getHref_url())){
                                getOtherUserWechat();
                            }else {
                                PaseJsonData.parseWebViewTag(data.getHref_url(), UserInfoFragment.this.getContext());
                            }
                        }
                    }
                });

                holder.getView(R.id.item_tv_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the raw value, not href_value, even on link rows.
                        ClipboardManagerUtils.copy(UserInfoFragment.this.getActivity(), data.getValue());
                        ToastUtil.showShortToastCenterWithImg("已复制", R.drawable.toast_success);
                    }
                });
            }
        };


        RecyclerViewUtils.setRecyclerViewAdapter(mContext, mBinding.infoRecycler, adapter, 2);

    }

    private void setLabel(List<String> list){

        // Visibility comes from is_label alone, so the section can show with no chips.
        mBinding.viewLabel.setVisibility(StringUtil.isTrue(data.is_label) ? View.VISIBLE : View.GONE);
        mBinding.tvLabelTitle.setText(isSelf ? "我的标签" : "TA的标签");

        // A 16dp radius is half the 32dp height, so each chip's ends are full semicircles.
        int leftRight = DimenUtil.dp2px(mContext, 12);
        int height = DimenUtil.dp2px(mContext, 32);
        int radius = DimenUtil.dp2px(mContext, 16);

        // Cleared first so a repeated setData does not append duplicate chips.
        mBinding.flowLayout.removeAllViews();

        if (list != null){
            for(int i = 0; i < list.size(); i++){
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                params.rightMargin = DimenUtil.dp2px(mContext, 8);

                String text = list.get(i);

                TextView textView = new TextView(mContext);
                textView.setText(text);
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(leftRight, 0, leftRight, 0);
                textView.setTextColor(Color.parseColor("#7787A2"));
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.parseColor("#F1F2F6"));
                shape.setCornerRadii(getCornerRadii(radius, radius ,radius ,radius));
                textView.setBackgroundDrawable(shape);

                mBinding.flowLayout.addView(textView, params);
            }
        }

        // The own profile gets no add-label button.
        if (isSelf) return;

        ImageView view = new ImageView(mContext);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DimenUtil.dp2px(mContext, 90), height);
        // Width plus right margin is screen width minus 40dp; for example on a 1080px screen at
        // density 3, 90dp is 270px and the margin is 1080 - 390 = 690px, 960px in total.
        params.rightMargin = getResources().getDisplayMetrics().widthPixels - DimenUtil.dp2px(mContext, 130);
        view.setLayoutParams(params);
        view.setImageResource(R.drawable.ic_userinfo_add_label);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as tapping the label title in OnClick.
                RouterUtil.Live.navEffect(data.userid);
            }
        });

        mBinding.flowLayout.addView(view, params);


    }


    private void setGiftWall(UserGiftWallBean data){
        // Hidden when BaseAppLication.isAppExamine() is true or the profile sets
        // gift_light_hidden; the parameter shadows the field, hence this.data here.
        mBinding.viewGiftWall.setVisibility(BaseAppLication.isAppExamine() || StringUtil.isTrue(this.data.gift_light_hidden) ? View.GONE : View.VISIBLE);
        if (data == null) return;

        // Cached so getGiftWallList skips the request on later setData calls.
        giftWallBean = data;

        mBinding.viewGiftWallTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole bean goes to the gift wall screen as JSON, not just the items shown
                // here.
                RouterUtil.Mine.navToUserGiftWall(
                        UserInfoFragment.this.data.userid,
                        UserInfoFragment.this.data.headpho,
                        UserInfoFragment.this.data.nickname,
                        UserInfoFragment.this.data.sex,
                        GsonUtil.toJson(data));
            }
        });

        mBinding.tvGiftNum.setText("已点亮" + data.getGiftnum() + "/" + data.getGifttotal());

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);

        List<UserGiftWallBean.ListDTO> list = new ArrayList<>();

        // Four columns and at most four items keep the preview to one row; subList is a view over
        // the bean's list, not a copy.
        if (data.getList().size() > 4){
            list = data.getList().subList(0, 4);
        }else {
            list = data.getList();
        }

        mBinding.giftRecycler.setLayoutManager(manager);
        mBinding.giftRecycler.setAdapter(new QuickAdapter<UserGiftWallBean.ListDTO>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_user_giftwall;
            }

            @Override
            public void convert(VH holder, UserGiftWallBean.ListDTO data, int position) {
                GlideUtils.load((ImageView) holder.getView(R.id.item_iv_icon), data.getImage(), R.color.trans);
                holder.setText(R.id.item_tv_title, data.getName());
            }
        });

    }

    private void getGiftWallList(){
        if (giftWallBean != null)return;

        HttpServiceManager.getInstance().getUserGiftWallList(data.userid, new ReqCallback<CommonResponse<UserGiftWallBean>>() {
            @Override
            public void onSuccess(CommonResponse<UserGiftWallBean> data) {
                // Only errno 0 with a bean and a non-null list counts; anything else, like onFail,
                // leaves the section as it was drawn.
                if (data.errno == 0 && data.getData() != null && data.getData().getList() != null){
                    setGiftWall(data.getData());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    private void getOtherUserWechat(){
        HttpServiceManager.getInstance().getUserWechatNew(data.userid, new ReqCallback<CommonResponse<WechatReturn2>>() {
            @Override
            public void onSuccess(CommonResponse<WechatReturn2> data) {
                // The whole response goes to HomeProvider.showWechat; errno is not checked here.
                if (data != null){
                    ARouter.getInstance().navigation(HomeProvider.class)
                            .showWechat(getActivity(), UserInfoFragment.this.data.userid, data);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }



    /**
     * Handles the two section titles registered in setData; other ids do nothing.
     */
    public void OnClick(View view){
        if (view.getId() == R.id.view_label_title){
            RouterUtil.Live.navEffect(data.userid);
        }else if (view.getId() == R.id.view_trend){
            RouterUtil.Dynamic.navUserDynamic(data.userid);
        }
    }


    /**
     * GradientDrawable.setCornerRadii takes four x,y pairs in the order top-left, top-right,
     * bottom-right, bottom-left, so the last two parameters swap places in the array.
     */
    private float[] getCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight){
        return new float[]{

                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        };
    }



}
