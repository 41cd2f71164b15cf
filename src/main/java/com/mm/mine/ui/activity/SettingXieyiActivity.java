/*
 * Screen, routed at the secure-setting path, that lists configuration entries passed in the
 * "lists" extra and also offers fixed rows for account cancellation and the privacy and user
 * agreements. getIntentData fills newParamList from the incoming bean's children, and the adapter
 * built in initListView shows them. initData swaps the list for the ll_local view when no entries
 * arrived. Each entry's type picks a holder: "page" rows with children open
 * SystemSettingItemActivity, and all other rows navigate through RouterUtil. The three fixed rows
 * reach onViewClicked through the generated view binding.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.personal.UserConfigInfo;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.CheckValidUtil;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.AgreementDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.mm.mine.R;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.SECURE_SETTING)
public class SettingXieyiActivity extends MichatBaseActivity {

    SuperTextView stvCancellation;
    SuperTextView stv_secretagreement;
    SuperTextView stv_useragreement;

    /**
     * Bound to R.id.ll_local; initData shows it instead of the list when there are no entries.
     */
    View localView;
    EasyRecyclerView easyrectclerview;
    /**
     * 存放配置基本信息变量的bean
     **/
    List<UserConfigInfo.NewListparamBean> newParamList = new ArrayList<>();
    /**
     * View-type codes shared by getViewType and OnCreateViewHolder; the two must agree for a row
     * to get a holder.
     */
    public static int TYPE_PAGE = 1;
    public static int TYPE_JUMP = 2;
    public static int TYPE_BTN;
    private RecyclerArrayAdapter<UserConfigInfo.NewListparamBean> settingAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_xieyi;
    }

    @Override
    protected void getIntentData() {
        // The extra holds one parent bean whose lists field carries the rows; when the extra is
        // absent, the list stays empty and initData shows the empty view.
        UserConfigInfo.NewListparamBean infoBean = getIntent().getParcelableExtra("lists");
        if (infoBean != null) {
            // Clearing first makes a repeated call replace the rows rather than append to them.
            newParamList.clear();
            newParamList.addAll(infoBean.lists);
        }
    }

    /**
     * Left empty because initView configures titleBar itself.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("安全协议", R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
        initListView();
    }

    private void initListView() {
        // The adapter takes a copy of newParamList, which getIntentData has already filled.
        settingAdapter = new RecyclerArrayAdapter<UserConfigInfo.NewListparamBean>(this, newParamList) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Maps each code from getViewType to its holder; getViewType only ever produces
                // TYPE_PAGE or TYPE_JUMP.
                if (viewType == TYPE_PAGE) {
                    return new SettingPageViewHolder(parent);
                } else if (viewType == TYPE_JUMP) {
                    return new SettingJumpViewHolder(parent);
                } else {
                    return null;
                }
            }

            @Override
            public int getViewType(int position) {
                // Defaults to TYPE_JUMP, so only a type of exactly "page" gives a page row; for
                // example, "jump", "link", an empty type or a null type all yield 2. The isEmpty
                // checks keep equals from being called on a null type.
                int index = TYPE_JUMP;
                UserConfigInfo.NewListparamBean bean = getItem(position);
                if (!StringUtil.isEmpty(bean.type) && bean.type.equals("page")) {
                    index = TYPE_PAGE;
                } else if (!StringUtil.isEmpty(bean.type) && bean.type.equals("jump")) {
                    index = TYPE_JUMP;
                }
                return index;
            }
        };

        easyrectclerview.setAdapter(settingAdapter);
        easyrectclerview.setNestedScrollingEnabled(false);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutManager);

        // Divider in #f1f1f1 with thickness 1 and two 12dp values converted to pixels;
        // setDrawLastItem(false) leaves no line under the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), 1, DimenUtil.dp2px(this, 12), DimenUtil.dp2px(this, 12));
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initData() {
        // With no entries, the ll_local view is shown and the list is removed from layout with
        // GONE.
        if (newParamList == null || newParamList.isEmpty()) {
            localView.setVisibility(View.VISIBLE);
            easyrectclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Target of the debounced click listeners that SettingXieyiActivity_ViewBinding sets on the
     * three fixed rows; it dispatches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.stv_cancellation) {
            // A non-empty Config.isUseWebZhuXiao is handed to PaseJsonData.parseWebViewTag;
            // otherwise the native ZhuxiaoActivity is started.
            if (!TextUtils.isEmpty(Config.isUseWebZhuXiao)) {
                PaseJsonData.parseWebViewTag(Config.isUseWebZhuXiao, this);
            } else {
                Intent myintent = new Intent(mContext, ZhuxiaoActivity.class);
                mContext.startActivity(myintent);
            }
        } else if (id == R.id.stv_secretagreement) {
            // Opens the page from AgreementDialog.getSecretAgreement with the title 隐私政策; the
            // user-agreement branch does the same with getUserAgreement.
            RouterUtil.Common.navWeb(null, "隐私政策", AgreementDialog.getSecretAgreement(), "");
        } else if (id == R.id.stv_useragreement) {
            RouterUtil.Common.navWeb(null, "用户协议", AgreementDialog.getUserAgreement(), "");
        }
    }

    public class SettingPageViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
        /**
         * This field initializer runs after the super constructor has set up the row from
         * item_systempagesetting, so $ looks up stv_page within that row.
         */
        SuperTextView stvPage = (SuperTextView) $(R.id.stv_page);

        public SettingPageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
        }

        @Override
        public void setData(UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            stvPage.setLeftString(data.name);
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a page with child entries navigates, passing the whole bean as "lists"
                    // and its name as "title"; a leaf page row ignores clicks.
                    if (data.lists != null && data.lists.size() > 0) {
                        Intent intent = new Intent(SettingXieyiActivity.this, SystemSettingItemActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("lists", data);
                        bundle.putString("title", data.name);
                        intent.putExtras(bundle);
                        SettingXieyiActivity.this.startActivity(intent);
                    }
                }
            });
        }
    }

    public class SettingJumpViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {

        /**
         * This field initializer runs after the super constructor has set up the row from
         * item_systemjumpsetting.
         */
        SuperTextView stvPage = (SuperTextView) $(R.id.stv_page);

        public SettingJumpViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systemjumpsetting);
        }

        @Override
        public void setData(UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            stvPage.setLeftString(data.name);
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag from CheckValidUtil.isIntermal on the row's value is passed to
                    // navToIntermalActivity together with the value and the name.
                    boolean isIntermal = CheckValidUtil.isIntermal(data.value);
                    RouterUtil.App.navToIntermalActivity(getContext(), isIntermal, data.value, data.name, "", "");
                }
            });
        }
    }
}
