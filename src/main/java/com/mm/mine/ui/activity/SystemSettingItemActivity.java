/*
 * Shows one level of a nested settings tree as a list and lets the user flip switches stored on
 * the server or open sub-pages. The item passed under the intent extra "lists" supplies the rows,
 * and the adapter picks a switch row or a page row from each item's type. Flipping a switch sends
 * the new value through UserService.setUserConfig, then keeps or reverts the switch in the
 * callback and posts RefreshSystemSettingEvent on success. Rows with a nonzero VIP level revert at
 * once and offer a way to the noble center instead. Tapping a page row that has children opens
 * another instance of this activity for that child.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.UserConfigInfo;
import com.mm.framework.data.personal.event.RefreshSystemSettingEvent;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.framework.widget.actionsheet.AlertDialog;
import com.mm.framework.widget.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.easyrecyclerview.decoration.DividerDecoration;
import com.mm.mine.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingItemActivity extends MichatBaseActivity {

    /**
     * These four views are assigned by ButterKnife.bind in onCreate through
     * SystemSettingItemActivity_ViewBinding; the shown code sets them nowhere else.
     */
    EasyRecyclerView easyrectclerview;
    ImageView ivback;
    TextView tvtitle;
    RelativeLayout rltitle;
    private RecyclerArrayAdapter<UserConfigInfo.NewListparamBean> settingAdapter;
    /**
     * Default instance, replaced in getIntentData by the parcelable under "lists"; its lists field
     * holds the rows shown on this screen.
     */
    UserConfigInfo.NewListparamBean newListparamBean=new  UserConfigInfo.NewListparamBean();;

    /**
     * One instance is shared by every switch row to send setting changes.
     */
    UserService service = new UserService();
    List<UserConfigInfo.NewListparamBean> ListparamBeen = new ArrayList<>();

    String title = "设置";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemitemsetting;
    }

    @Override
    protected void getIntentData() {
        // The caller puts the parent item itself under "lists", so this screen's rows are that
        // item's lists; page rows below pass their own item the same way.
        newListparamBean = getIntent().getParcelableExtra("lists");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        setStatusBar();
        // The visible title always comes from the home_setting_tab string; the assignment also
        // replaces the value read from the "title" extra.
        tvtitle.setText(title = getResources().getString(R.string.home_setting_tab));
        tvtitle.setTextColor(getResources().getColor(R.color.base_color_393c3f));

        // View type 0 builds a switch row and any other type a page row; getViewType below decides
        // which.
        settingAdapter = new RecyclerArrayAdapter<UserConfigInfo.NewListparamBean>(this, newListparamBean.lists) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 0)
                    return new SettingButtonViewHolder(parent);
                else
                    return new SettingPageViewHolder(parent);
            }

            // Only "page" items use the page layout; everything else gets a switch.
            @Override
            public int getViewType(int position) {
                UserConfigInfo.NewListparamBean info = getItem(position);
                if (!StringUtil.isEmpty(info.type) && info.type.equals("button"))
                    return 0;
                else if (!StringUtil.isEmpty(info.type) && info.type.equals("page"))
                    return 1;

                return 0;
            }
        };
        easyrectclerview.setAdapter(settingAdapter);
        LinearLayoutManager manage = new LinearLayoutManager(this);
        easyrectclerview.setLayoutManager(manage);
        // Divider 0.5dp high in #f1f1f1, inset 12dp on each side, converted to pixels for the
        // screen density, and not drawn below the last row.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12f), DimenUtil.dp2px(this, 12f));
        divider.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(divider);
    }

    @Override
    protected void initData() {
        // When the item has no children this step is skipped; otherwise the adapter is refilled
        // and automatic refresh is turned on for later adapter changes.
        if (newListparamBean.lists != null) {
            settingAdapter.clear();
            settingAdapter.addAll(newListparamBean.lists);
            settingAdapter.setNotifyOnChange(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four view fields and the back-arrow click; initView dereferences tvtitle and
        // easyrectclerview, so they must be bound before it runs.
        ButterKnife.bind(this);
    }

    /**
     * Row for a boolean setting: shows the name, an optional description and a switch whose state
     * mirrors data.value, where "1" means on.
     */
    public class SettingButtonViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
        /**
         * Field initializers run after the super constructor inflates the row layout, so $ can
         * find these ids inside it.
         */
        TextView tvButtoname = $(R.id.tv_buttoname);
        TextView tvHint = $(R.id.tv_hint);
        SwitchButton sbSwitchbutton = $(R.id.sb_switchbutton);

        public SettingButtonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systembuttonsetting);
        }

        @Override
        public void setData(final UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            tvButtoname.setText(data.name);
            // With an empty desc the hint is set to GONE, so the row takes no space for it.
            if (!StringUtil.isEmpty(data.desc)) {
                tvHint.setText(data.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }

            // Any value other than "1" shows the switch off. The NoEvent setter keeps a recycled
            // row's previous listener, still attached at this point and tied to the old item, from
            // firing while the state is restored.
            if (StringUtil.equals(data.value, "1")) {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(false);
            }

            // The new listener replaces the one from this row's previous binding, so it acts on
            // the current data item.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    // Rows with an empty viplevle or viplevle 0 may change freely; for example
                    // viplevle "2" takes the else branch, which restores the switch and prompts to
                    // open VIP.
                    if (StringUtil.isEmpty(data.viplevle) || Integer.valueOf(data.viplevle) == 0) {
                        // value is captured for the callbacks, which run after the request
                        // completes and use it to decide which state to keep.
                        final String value = isChecked ? "1" : "0";
                        service.setUserConfig(data.key, isChecked ? "1" : "0", new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                String success = getResources().getString(R.string.start_success);
                                String close = getResources().getString(R.string.close1);
                                // Storing the confirmed value on the item makes a later rebind of
                                // this row show the new state.
                                data.value = value;
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingItemActivity.this, success);
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingItemActivity.this, close);
                                }
                                // Posted on the default EventBus so any subscriber can reload
                                // settings after a confirmed change.
                                EventBus.getDefault().post(new RefreshSystemSettingEvent());
                                KLog.d(result);
                            }

                            @Override
                            public void onFail(int errorCode, String error) {
                                KLog.d(error);
                                String error2 = getResources().getString(R.string.net_fail);
                                // On failure the switch goes back to the opposite of the requested
                                // value, so a failed attempt to turn on ("1") leaves it off;
                                // data.value keeps its old value.
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingItemActivity.this, error2);
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingItemActivity.this, error2);
                                }
                            }
                        });
                    } else {
                        // The tap has already moved the switch, so it is put back to the stored
                        // value without firing this listener again.
                        if (data.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        String novip = getResources().getString(R.string.no_vip1);
                        String yess = getResources().getString(R.string.open_vip);
                        String nossss = getResources().getString(R.string.cancel);
                        // Non-cancelable dialog: open VIP goes to the noble center with source
                        // "setting", and the cancel button's click handler is empty.
                        AlertDialog dialog = new AlertDialog(getContext()).builder();
                        dialog.setMsg(novip)
                                .setPositiveButton(yess, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RouterUtil.Pay.navNobleCenterActivity("","setting");
                                    }
                                }).setNegativeButton(nossss, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                }
            });
        }
    }

    /**
     * Row that leads to a sub-page; its left text is the item's name.
     */
    public class SettingPageViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
        SuperTextView stvPage = $(R.id.stv_page);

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
                    // Items with no children do nothing on tap; an item with, say, three children
                    // opens a new screen listing those three.
                    if (data.lists != null && data.lists.size() > 0) {
                        Intent mIntent = new Intent(SystemSettingItemActivity.this, SystemSettingItemActivity.class);
                        // 设置参数
                        Bundle mBundle = new Bundle();
                        // The item itself goes under "lists", the key getIntentData reads, so the
                        // new screen shows data.lists as its rows.
                        mBundle.putParcelable("lists", data);
                        mIntent.putExtras(mBundle);
                        // 传值
                        startActivity(mIntent);
                    }
                }
            });
        }
    }

    @Override
    protected boolean hasTitleBar() {
        // Returns false so the base activity is told there is no title bar; this layout's own
        // rltitle row holds the back arrow and title.
        return false;
    }

    /**
     * Back-arrow handler, called by the ivback listener in SystemSettingItemActivity_ViewBinding;
     * it closes only this level of the nested settings.
     */
    public void onViewClicked() {
        finish();
    }
}
