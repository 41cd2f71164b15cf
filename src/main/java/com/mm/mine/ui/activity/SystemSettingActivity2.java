/*
 * Shows the settings screen: fixed entries plus a server-driven list of setting rows in a recycler
 * view. initData first fills the list from JSON cached in preferences, then asks UserService for
 * fresh config and replaces the rows on success; a RefreshSystemSettingEvent repeats that load.
 * Each row's type string picks one of three holders: a switch whose new value is sent through
 * UserService, or an entry that opens another screen. newListparamBeen is shared by the loaders
 * and the switch holder, which reads a row's key from it by position. onViewClicked routes the
 * fixed entries, and logout goes through a confirmation dialog.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.BeautyEnum;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.data.personal.UserConfigInfo;
import com.mm.framework.data.personal.event.RefreshSystemSettingEvent;
import com.mm.framework.https.api.HttpApi;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.SettingService;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.CheckValidUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.framework.widget.actionsheet.AlertDialog;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.mm.mine.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.SYSTEM_SETTING)
public class SystemSettingActivity2 extends MichatBaseActivity {
    /**
     * These view fields are not assigned in this class's own code; ButterKnife.bind in onCreate
     * fills them from the layout.
     */
    SuperTextView stv_account;
    EasyRecyclerView easyrectclerview;
    SuperTextView stvAbout;
    SuperTextView stvDenial;
    SuperTextView stvUserhelp;
    SuperTextView stvCleanappspace;
    SuperTextView stvNewmsg;
    SuperTextView stvSetPrice;
    SuperTextView stv_say_hi;
    View viewNewBeauty;
    SwitchButton sbNewBeauty;

    /**
     * Adapter for the server-driven rows: created in initView and refilled by initData.
     */
    private RecyclerArrayAdapter<UserConfigInfo.NewListparamBean> settingAdapter;
    /**
     * These are the view type numbers returned by getViewType and matched in OnCreateViewHolder.
     * An unknown or empty type string yields 0, so such a row is shown as a switch row only while
     * TYPE_BTN stays 0.
     */
    public static int TYPE_BTN = 0;
    public static int TYPE_PAGE = 1;
    public static int TYPE_JUMP = 2;
    /**
     * Shared client, used both to read the config list and to write a switch row's new value.
     */
    UserService service = new UserService();
    UserConfigInfo userConfigInfo = new UserConfigInfo();
    /**
     * Rows currently shown, reassigned to the cached or server list on each load. The switch
     * holder reads a row's key from here by adapter position, so this list must hold the same
     * items in the same order as the adapter.
     */
    List<UserConfigInfo.NewListparamBean> newListparamBeen =new ArrayList<>();

    @Override
    protected void initTopTitleBar() {
        titleBar.setPadding(CommonUtils.dp2px(16), 0, CommonUtils.dp2px(20), 0);
        titleBar.setCenterText(getResources().getString(R.string.home_setting_tab), R.color.base_color_000000);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        // The activity itself receives the title bar's callbacks.
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsetting2;
    }

    @Override
    protected void initView() {
        setStatusBar();
        //隐藏帮助入口
        stvUserhelp.setVisibility(View.GONE);

        settingAdapter=new RecyclerArrayAdapter<UserConfigInfo.NewListparamBean>(this,newListparamBeen) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // The holder is chosen by the number from getViewType; a view type outside the
                // three constants leaves it null.
                BaseViewHolder holder = null;
                if (viewType == TYPE_BTN) {
                    holder = new SettingButtonViewHolder(parent);
                } else if (viewType == TYPE_PAGE) {
                    holder = new SettingPageViewHolder(parent);
                }else if (viewType == TYPE_JUMP) {
                    holder = new SettingJumpViewHolder(parent);
                }


                return holder;
            }

            @Override
            public int getViewType(int position) {
                // Falls back to 0 when type is null, empty or any other string. Example: type
                // "page" gives TYPE_PAGE (1), while type "switch" gives 0 and is shown with the
                // button holder.
                int itemtype = 0;

                UserConfigInfo.NewListparamBean newListparamBean = getItem(position);
                if (!StringUtil.isEmpty(newListparamBean.type) && newListparamBean.type.equals("button")) {
                    itemtype = TYPE_BTN;
                } else if (!StringUtil.isEmpty(newListparamBean.type) && newListparamBean.type.equals("page")) {
                    itemtype = TYPE_PAGE;
                } else if (!StringUtil.isEmpty(newListparamBean.type) && newListparamBean.type.equals("jump")) {
                    itemtype = TYPE_JUMP;
                }
                return itemtype;
            }

        };


        easyrectclerview.setAdapter(settingAdapter);
        easyrectclerview.setNestedScrollingEnabled(false);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(linearLayoutManagerWrapper);
        // Draws a light grey 0.5dp divider with two 12dp insets; setDrawLastItem(false) leaves no
        // line under the final row.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12), DimenUtil.dp2px(this, 12));
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);
    }


    @Override
    protected void initData() {
        // The beauty switch row appears only for modes TWO and THREE. Its checked state is the
        // inverse of the stored old-beauty flag, so on means the new version.
        if(Config.openBeauty== BeautyEnum.TWO||Config.openBeauty== BeautyEnum.THREE){
            viewNewBeauty.setVisibility(View.VISIBLE);
            sbNewBeauty.setCheckedNoEvent(!AppSetUtil.getOldBeauty());
        }

        // The last config JSON is read from the system-setting preferences under the
        // GET_USER_CONFIG key. An empty result skips the cache; otherwise the cached rows are
        // shown first and the network result replaces them later.
        SPUtil spUtil=new SPUtil("michat_systemsetting");
        String jsonstr=spUtil.getString(HttpApi.UserConfig.GET_USER_CONFIG,"");
        if(!StringUtil.isEmpty(jsonstr)){
            userConfigInfo = UserConfigInfo.PaseJsonData(jsonstr);
            if(userConfigInfo!=null){
                // Rows are cleared only after parsing returns a config; a null newlistparam then
                // leaves the list empty.
                settingAdapter.clear();
                if (userConfigInfo.newlistparam != null) {
                    newListparamBeen = userConfigInfo.newlistparam;
                    settingAdapter.addAll(newListparamBeen);
                    settingAdapter.setNotifyOnChange(true);
                }
            }
        }

        service.getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo configInfo) {
                // The list is cleared before newlistparam is checked, so a reply without it
                // empties the list while userConfigInfo keeps the earlier config.
                settingAdapter.clear();
                if (configInfo.newlistparam != null) {
                    userConfigInfo = configInfo;
                    newListparamBeen = configInfo.newlistparam;
                    settingAdapter.addAll(newListparamBeen);
                    settingAdapter.setNotifyOnChange(true);

                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only a log line is written, and whatever rows were already shown,
                // including cached ones, stay.
                KLog.d(msg);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        sbNewBeauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Switch on selects the new version: the stored old-beauty flag is saved as the
                // inverse of isChecked, which matches how initData reads it.
                Toast.makeText(SystemSettingActivity2.this,isChecked?"使用新版美颜":"使用老板美颜",Toast.LENGTH_SHORT).show();
                AppSetUtil.setOldBeauty(!isChecked);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the view fields. Registering here pairs with the unregister in
        // onDestroy, so events stop reaching the activity once it is destroyed.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Routes a click on a fixed entry by the view's id; ids without a branch do nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.stv_account) {
            //跳转的路由
            startActivity(new Intent(this, AccountTypeActivity.class));
        } else if (id == R.id.stv_newmsg) {
            Intent intent=new Intent(this,SystemSettingMessageActivity.class);
            startActivity(intent);
        } else if (id == R.id.stv_say_hi) {
            startActivity(new Intent(mContext, SayHiTipActivity.class));
        } else if (id == R.id.stv_about) {
            //关于米聊的跳转路由
            RouterUtil.Mine.navAbout();
        } else if (id == R.id.stv_exit) {
            loginOut();
        } else if (id == R.id.stv_denial) {
            startActivity(new Intent(mContext, DenialListActivity.class));
        } else if (id == R.id.stv_userhelp) {
            // The help link comes from the sys_setting preferences; with no saved link the click
            // does nothing.
            String url = new SPUtil("sys_setting").getString("helps_url", "");
            if (!StringUtil.isEmpty(url)) {
                PaseJsonData.parseWebViewTag(url, this);
            }
        } else if (id == R.id.stv_cleanappspace) {
            startActivity(new Intent(mContext, CleanAppCacheActivity.class));
        } else if (id == R.id.stv_set_price) {
            startActivity(new Intent(mContext, SetUserPriceActivityNew.class));
        } else if (id == R.id.stv_xieyi) {
            startActivity(new Intent(mContext, SettingXieyiActivity.class));
        }
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // Cancel is the right button and confirm is the left. Confirming closes the dialog and
        // then asks SettingService to log out. Success posts CloseHomeEvent(true) and leaves any
        // closing to that event's subscribers; failure shows the returned message.
        new ConfirmDialog.Builder(this)
                .layoutId(R.layout.dialog_confirm_exit_user_edit)
                .content("确定要退出账号？")
                .right("取消", dialog -> {
                    dialog.dismiss();
                })
                .left("确定", dialog -> {
                    dialog.dismiss();
                    new SettingService().loginOutIn(new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            EventBus.getDefault().post(new CloseHomeEvent(true));
                        }

                        @Override
                        public void onFail(int i, String s) {
                            Toast.makeText(SystemSettingActivity2.this, s, Toast.LENGTH_SHORT).show();
                        }
                    });
                }).build().show();
    }

    /**
     * Switch row for type button. The name is always shown, and desc is shown as a hint only when
     * it is non-empty.
     */
    public class SettingButtonViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
        TextView tvButtoname = (TextView) $(R.id.tv_buttoname);
        TextView tvHint = (TextView) $(R.id.tv_hint);
        SwitchButton sbSwitchbutton = (SwitchButton) $(R.id.sb_switchbutton);

        public SettingButtonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systembuttonsetting);
        }

        @Override
        public void setData(UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            tvButtoname.setText(data.name);
            if (!StringUtil.isEmpty(data.desc)) {
                tvHint.setText(data.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
            // value must be non-null here; "1" means on and any other string means off.
            if (data.value.equals("1")) {
                sbSwitchbutton.setCheckedNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedNoEvent(false);
            }


            // The listener is set again on every bind because holders are reused. It captures this
            // bind's data, so it acts on the row now shown.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A non-zero viplevle marks a members-only switch: the toggle is undone to the
                    // stored value and a dialog offers membership. viplevle must be numeric
                    // because Integer.valueOf throws on anything else. Example: viplevle "0" or
                    // empty lets the change go out, while "2" blocks it.
                    if (!StringUtil.isEmpty(data.viplevle) && Integer.valueOf(data.viplevle) != 0) {
                        if (data.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        String no_vip1 = getResources().getString(R.string.no_vip1);
                        String open_vip = getResources().getString(R.string.open_vip);
                        String cancel = getResources().getString(R.string.cancel);

                        AlertDialog alertDialog = new AlertDialog(getContext()).builder();
                        alertDialog.setMsg(no_vip1);
                        alertDialog.setPositiveButton(open_vip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //开通会员路由
                                RouterUtil.Pay.navNobleCenterActivity("", "setting");
                            }
                        });
                        alertDialog.setNegativeButton(cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        // The new state is sent as "1" or "0". The key comes from newListparamBeen
                        // at this holder's position, not from data.
                        String value = isChecked ? "1" : "0";

                        service.setUserConfig(newListparamBeen.get(getPosition()).key, value, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                String success = getResources().getString(R.string.start_success);
                                String close = getResources().getString(R.string.close1);
                                // Stores the confirmed value on the row, so later binds and the
                                // members-only undo show it. Example: turning a switch on sends
                                // "1"; on success data.value becomes "1" and the start_success
                                // text is shown.
                                data.value = value;
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, success);
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, close);
                                }
                                KLog.d(s);
                            }

                            @Override
                            public void onFail(int i, String s) {
                                KLog.d(s);
                                String fail_net = getResources().getString(R.string.net_fail);
                                // On failure the switch returns to the opposite of what was
                                // requested and data.value is left as it was; a failed "1", for
                                // example, leaves the switch off.
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, fail_net);
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, fail_net);
                                }

                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Row for type jump. A click opens SettingXieyiActivity with the whole row when value contains
     * set_secure; otherwise it hands value and name to navToIntermalActivity.
     */
    public class SettingJumpViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
        SuperTextView stvPage = (SuperTextView) $(R.id.stv_page);

        public SettingJumpViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
        }

        @Override
        public void setData(UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            stvPage.setLeftString(data.name);
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data.value.contains("set_secure")){
                        Intent i = new Intent(SystemSettingActivity2.this, SettingXieyiActivity.class);
                        Bundle bundle = new Bundle();
                        // The row travels as a Parcelable under the lists key, the same key
                        // SettingPageViewHolder uses.
                        bundle.putParcelable("lists", data);
                        i.putExtras(bundle);
                        startActivity(i);
                    }else {
                        RouterUtil.App.navToIntermalActivity(getContext(),
                                CheckValidUtil.isIntermal(data.value), data.value, data.name, "", "");
                    }

                }
            });
        }
    }

    /**
     * Row for type page, using the same layout as the jump row; a click opens
     * SystemSettingItemActivity with the row and its name as the title.
     */
    public class SettingPageViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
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
                    // If lists is null or empty, the click does nothing.
                    if(data.lists!=null&&data.lists.size()>0){
                        Intent intent = new Intent(SystemSettingActivity2.this,SystemSettingItemActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("lists", data);
                        bundle.putString("title",data.name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }



    /**
     * Runs on the main thread because initData touches views. Null events and events that arrive
     * while the activity is finishing or destroyed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshSystemSettingEvent event) {
        if (isFinishing() || isDestroyed() || event == null) {
            return;
        }

        // Reloads both the cached list and the server list, just as on first display.
        initData();

    }

}
