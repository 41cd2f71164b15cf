/*
 * Shows and edits notification settings. Message and call sound and vibration plus push are stored
 * locally as 1 or 0 through SPUtil. The follow hint, do-not-disturb and speed do-not-disturb
 * switches and their time ranges go to the server through UserService.setUserConfig. initData
 * applies a cached server config, attaches this activity as the checked-change listener and
 * fetches the live config, whose result goes through setSettingInfo again. setSettingInfo sets
 * switches without firing events and calls settime, which fills the label lists and
 * chooseTimeDataHashMap that onViewClicked reads to open a DoublePicker.
 */
package com.mm.mine.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DoublePicker;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.UserConfigInfo;
import com.mm.framework.data.personal.UserConstants;
import com.mm.framework.https.api.HttpApi;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UserInfoPickerUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.mine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息提醒
 */
public class SystemSettingMessageActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Message sound and vibration switches; their state lives only in the system-setting
     * preferences, never in the server config.
     */
    SwitchButton sbNewmsgvoice;
    SwitchButton sbNewmsgshake;

    /**
     * Call sound and vibration switches, stored locally the same way as the message switches.
     */
    SwitchButton sbNewcallvoice;
    SwitchButton sbNewcallshake;

    /**
     * Server-backed do-not-disturb switch (not_disturb_enable); while it is on, stvChoosetime and
     * llfollowhint are visible.
     */
    SwitchButton disturbenable;
    LinearLayout llDisturbenable;
    SuperTextView stvChoosetime;

    /**
     * Follow-hint switch sent as follow_disturb; its row llfollowhint is shown only while
     * disturbenable is on.
     */
    SwitchButton sbFllowerhint;
    LinearLayout llfollowhint;

    //勿打扰模式
    LinearLayout llMiandarao;
    /**
     * Speed do-not-disturb switch sent as not_disturb_seep; it shows or hides stvSpeedChoosetime.
     */
    SwitchButton speed_disturbenable;
    SuperTextView stvSpeedChoosetime;
    /**
     * Push switch stored locally under SPUtil.NEW_PUSH; pushLayout is hidden unless the server
     * config offers push.
     */
    SwitchButton sbPush;
    View pushLayout;

    /**
     * Toasts in the server callbacks appear only while this is false, and every success and
     * failure callback sets it back to false.
     */
    boolean getUserConfigOK = false;
    UserService service = new UserService();
    /**
     * Last config applied, replaced by the cached copy in initData and by each config that
     * setSettingInfo accepts.
     */
    UserConfigInfo userConfigInfo = new UserConfigInfo();
    /**
     * Start-time labels copied from UserConstants.TIMEPICKER and end-time labels from TIMEPICKER1
     * by settime; the pickers index into these lists.
     */
    List<String> timepick = new ArrayList<>();
    List<String> timepick1 = new ArrayList<>();
    /**
     * Keys are "message" for do-not-disturb and "speed" for speed do-not-disturb; settime replaces
     * both entries on each call.
     */
    private HashMap<String, ChooseTimeData> chooseTimeDataHashMap = new HashMap<>();//保存选择的时间索引值

    /**
     * Fallback indices used when the server time matches no label; index 8 needs TIMEPICKER1 to
     * hold at least nine entries.
     */
    private int startIndex = 0;
    private int endIndex = 8;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemmessagesetting;
    }

    @Override
    protected void initView() {
        setStatusBar();
        titleBar.setPadding(CommonUtils.dp2px(16.0F), 0, CommonUtils.dp2px(20.0F), 0);
        titleBar.setCenterText("消息通知", R.color.base_color_000000);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setTitleBarCall(this);

        // A stored 1 means on and anything else off; the NoEvent setter keeps onCheckedChanged
        // from firing, so loading writes nothing back and shows no toast.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(false);
        }

        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
            sbNewcallvoice.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewcallvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR) == 1) {
            sbNewcallshake.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewcallshake.setCheckedImmediatelyNoEvent(false);
        }

    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void left_1_click(boolean isParent) {
        finish();
        super.left_1_click(isParent);
    }

    @Override
    protected void initData() {
        // The cached config JSON is applied first so the screen shows the last known state before
        // the network answer arrives.
        String settingCache = new SPUtil("michat_systemsetting").getString(HttpApi.UserConfig.GET_USER_CONFIG, "");
        if (!StringUtil.isEmpty(settingCache)) {
            UserConfigInfo info = UserConfigInfo.PaseJsonData(settingCache);
            userConfigInfo = info;
            if (info != null) {
                setSettingInfo(info);
            }
        }
        // Listeners are attached after the cached state is applied, so applying the cache cannot
        // trigger requests or preference writes.
        disturbenable.setOnCheckedChangeListener(this);
        speed_disturbenable.setOnCheckedChangeListener(this);
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
        sbNewcallvoice.setOnCheckedChangeListener(this);
        sbNewcallshake.setOnCheckedChangeListener(this);
        sbFllowerhint.setOnCheckedChangeListener(this);
        sbPush.setOnCheckedChangeListener(this);
        // The live config overwrites whatever the cache set up.
        getData();
    }

    private void getData() {
        service.getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo pageInfo) {
                setSettingInfo(pageInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure the error is only logged and the cached state stays on screen.
                KLog.d(errMsg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the view fields and wires the two time rows to onViewClicked through the
        // generated binding.
        ButterKnife.bind(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
        // Follow hint, do-not-disturb and speed do-not-disturb call the server and undo the switch
        // on failure; the other switches only write local preferences.
        if (compoundButton.getId() == R.id.sb_fllowerhint) {
            final String followvalue = b ? "1" : "0";
            // The switch state is sent as the string "1" or "0".
            service.setUserConfig("follow_disturb", followvalue, new ReqCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    if (!getUserConfigOK) {
                        if (followvalue.equals("1")) {
                            // Turning the follow hint on also checks disturbenable without an
                            // event, so no not_disturb_enable request is sent and row visibility
                            // is not changed here.
                            disturbenable.setCheckedNoEvent(true);
                            ToastUtil.showShortToastCenter(SystemSettingMessageActivity.this, getResources().getString(R.string.start) + msg);
                        } else {
                            ToastUtil.showShortToastCenter(SystemSettingMessageActivity.this, getResources().getString(R.string.close) + msg);
                        }
                    }
                    getUserConfigOK = false;
                }

                @Override
                public void onFail(int err, String msg) {
                    // The NoEvent setter restores the old state without re-entering this listener,
                    // which would send another request.
                    sbFllowerhint.setCheckedNoEvent(!b);
                    getUserConfigOK = false;
                }
            });
        } else if (compoundButton.getId() == R.id.disturbenable) {
            final String value = b ? "1" : "0";

            // Visibility changes right away, before the server answers; onFail restores only the
            // switch.
            if (b) {
                stvChoosetime.setVisibility(View.VISIBLE);
                llfollowhint.setVisibility(View.VISIBLE);
            } else {
                stvChoosetime.setVisibility(View.GONE);
                llfollowhint.setVisibility(View.GONE);
            }
            service.setUserConfig("not_disturb_enable", value, new ReqCallback<String>() {
                @Override
                public void onSuccess(String msg) {

                    if (!getUserConfigOK) {
                        if (value.equals("1")) {
                            ToastUtil.showShortToastCenter(msg);
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                            // Turning do-not-disturb off also clears the follow-hint switch
                            // locally; no follow_disturb request is sent for it.
                            sbFllowerhint.setCheckedNoEvent(false);
                        }
                    }
                    KLog.d(msg);
                    getUserConfigOK = false;

                }

                @Override
                public void onFail(int err, String msg) {
                    disturbenable.setCheckedNoEvent(!b);
                    getUserConfigOK = false;
                }
            });
        } else if (compoundButton.getId() == R.id.speed_disturbenable) {
            final String value = b ? "1" : "0";
            if (b) {
                stvSpeedChoosetime.setVisibility(View.VISIBLE);
            } else {
                stvSpeedChoosetime.setVisibility(View.GONE);
            }
            service.setUserConfig("not_disturb_seep", value, new ReqCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    if (!getUserConfigOK) {
                        ToastUtil.showShortToastCenter(msg);
                    }
                    KLog.d(msg);
                    getUserConfigOK = false;
                }

                @Override
                public void onFail(int err, String msg) {
                    // The speed switch is restored on failure; stvSpeedChoosetime keeps the
                    // visibility set above.
                    speed_disturbenable.setCheckedNoEvent(!b);
                    getUserConfigOK = false;
                }
            });
        } else if (compoundButton.getId() == R.id.sb_newmsgvoice) {
            // Local switches store 1 or 0 at once and confirm with a toast; nothing is sent to the
            // server.
            if (b) {

                SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 1);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_message));

            } else {

                SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 0);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_message));
            }
        } else if (compoundButton.getId() == R.id.sb_newmsgshake) {
            if (b) {

                SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 1);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_shock));

            } else {

                SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 0);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_shock));
            }
        } else if (compoundButton.getId() == R.id.sb_newcallvoice) {
            if (b) {

                SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 1);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_voice));

            } else {

                SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 0);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_voice));
            }
        } else if (compoundButton.getId() == R.id.sb_newcallshake) {
            if (b) {

                SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 1);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_shock));

            } else {

                SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 0);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_shock));
            }
        } else if (compoundButton.getId() == R.id.sb_push) {
            if (b) {
                // The stored push value takes priority over the server's is_push the next time
                // setSettingInfo runs.
                SPUtil.writeSystemSettingSP(SPUtil.NEW_PUSH, 1);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_push));
            } else {
                SPUtil.writeSystemSettingSP(SPUtil.NEW_PUSH, 0);
                ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_push));
            }
        }

    }

    private void setSettingInfo(UserConfigInfo info) {
        // A config without newlistparam is ignored entirely, leaving the current switches and
        // userConfigInfo unchanged.
        if (info.newlistparam != null) {
            userConfigInfo = info;
            // Follow on checks both switches; do-not-disturb is then cleared again when
            // not_disturb_enable is "0", e.g. follow "1" and enable "0" leaves follow on,
            // do-not-disturb off and both rows hidden.
            if (info.follow_disturb.equals("1")) {
                sbFllowerhint.setCheckedNoEvent(true);
                disturbenable.setCheckedNoEvent(true);
                stvChoosetime.setVisibility(View.VISIBLE);
                llfollowhint.setVisibility(View.VISIBLE);
                if (info.not_disturb_enable.equals("0")) {
                    disturbenable.setCheckedNoEvent(false);
                    stvChoosetime.setVisibility(View.GONE);
                    llfollowhint.setVisibility(View.GONE);
                }

            } else {
                sbFllowerhint.setCheckedNoEvent(false);
                if (info.not_disturb_enable.equals("1")) {
                    disturbenable.setCheckedNoEvent(true);
                    stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);
                } else {
                    disturbenable.setCheckedNoEvent(false);
                    stvChoosetime.setVisibility(View.GONE);
                    llfollowhint.setVisibility(View.GONE);
                }
            }
            // StringUtil.isTrue decides the speed switch and whether its time row is shown.
            if (StringUtil.isTrue(info.not_disturb_seep)) {
                stvSpeedChoosetime.setVisibility(View.VISIBLE);
                speed_disturbenable.setCheckedNoEvent(true);
            } else {
                stvSpeedChoosetime.setVisibility(View.GONE);
                speed_disturbenable.setCheckedNoEvent(false);
            }
            //is_disturb 1 显示勿打扰模式
            llMiandarao.setVisibility(StringUtil.isTrue(info.is_disturb) ? View.VISIBLE : View.GONE);
            // Refreshes the time indices and both labels from this config.
            settime(userConfigInfo);
            // Push row shows only when is_push is present and not "-1"; a stored local value of 0
            // or 1 overrides it, e.g. local 0 with is_push "1" shows the switch off.
            if (info.is_push != null && !info.is_push.equals("-1")) {
                int localPush = SPUtil.readSystemSettingSP(SPUtil.NEW_PUSH, -1);
                if (localPush != -1) {
                    sbPush.setCheckedNoEvent(localPush == 1 ? true : false);
                } else {
                    sbPush.setCheckedNoEvent(StringUtil.isTrue(info.is_push));
                }
                pushLayout.setVisibility(View.VISIBLE);
            } else {
                //不显示推送开关
                pushLayout.setVisibility(View.GONE);
            }
        }
    }

    public void settime(UserConfigInfo chooseTimeData) {
        // Both ranges start at the defaults and keep them when the config's times match no label.
        ChooseTimeData disturbTime = new ChooseTimeData(startIndex, endIndex);
        ChooseTimeData speedTime = new ChooseTimeData(startIndex, endIndex);
        int i;
        for (i = 0; i < UserConstants.TIMEPICKER.length; i++) {
            // The size checks fill each label list only on the first call, so later calls from
            // cache and network do not append duplicates.
            if (timepick.size() < UserConstants.TIMEPICKER.length) {
                timepick.add(UserConstants.TIMEPICKER[i]);
            }
            // Each matching label gives the selected index, e.g. a start time equal to
            // TIMEPICKER[3] sets startIndex to 3.
            if (UserConstants.TIMEPICKER[i].equals(chooseTimeData.not_disturb_starttime)) {
                disturbTime.startIndex = i;
            }
            if (UserConstants.TIMEPICKER[i].equals(chooseTimeData.not_disturb_seep_starttime)) {
                speedTime.startIndex = i;
            }
        }
        for (i = 0; i < UserConstants.TIMEPICKER1.length; i++) {
            if (timepick1.size() < UserConstants.TIMEPICKER1.length) {
                timepick1.add(UserConstants.TIMEPICKER1[i]);
            }
            if (UserConstants.TIMEPICKER1[i].equals(chooseTimeData.not_disturb_endtime)) {
                disturbTime.endIndex = i;
            }

            if (UserConstants.TIMEPICKER1[i].equals(chooseTimeData.not_disturb_seep_endtime)) {
                speedTime.endIndex = i;
            }
        }

        // These objects are later changed in place by the picker callbacks, so the map always
        // holds the shown selection.
        chooseTimeDataHashMap.put("message", disturbTime);
        chooseTimeDataHashMap.put("speed", speedTime);

        // Label is the start label, the R.string.to text, then the end label, e.g. indices 3 and 5
        // show timepick[3], the joining text and timepick1[5].
        stvChoosetime.setRightString(timepick.get(disturbTime.startIndex) + getResources().getString(R.string.to) + timepick1.get(disturbTime.endIndex));

        stvSpeedChoosetime.setRightString(timepick.get(speedTime.startIndex) + getResources().getString(R.string.to) + timepick1.get(speedTime.endIndex));
    }


    public void onViewClicked(View view) {
        if (view.getId() == R.id.stv_choosetime) {
            // The map is filled only by settime, so the picker needs a config to have gone through
            // setSettingInfo first.
            ChooseTimeData chooseTimeData = chooseTimeDataHashMap.get("message");
            chooseDisturdTime(chooseTimeData, stvChoosetime, "not_disturb_starttime", "not_disturb_endtime");
        } else if (view.getId() == R.id.stv_speed_choosetime) {
            ChooseTimeData chooseTimeData = chooseTimeDataHashMap.get("speed");
            chooseDisturdTime(chooseTimeData, stvSpeedChoosetime, "not_disturb_seep_starttime", "not_disturb_seep_endtime");
        }
    }

    private void chooseDisturdTime(final ChooseTimeData chooseTimeData, final SuperTextView stvChoosetime, final String starttimeParam, final String endtimeParam) {
        // The first wheel lists start labels and the second end labels.
        DoublePicker picker = new DoublePicker(this, timepick, timepick1);
        UserInfoPickerUtil.setPickerConfig(this, picker);
        picker.setCycleDisable(true);
        // The picker opens on the current selection held in chooseTimeData.
        picker.setSelectedIndex(chooseTimeData.startIndex, chooseTimeData.endIndex);
        picker.setFirstLabel("", getResources().getString(R.string.to));
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(final int startIndex, final int endIndex) {
                // Equal indices are accepted; only an end index below the start index is rejected,
                // and nothing changes then.
                if (endIndex < startIndex)
                    ToastUtil.showShortToast("结束时间必须大于开始时间");
                else {
                    // Local state and the label change before the requests are sent. A failed
                    // request puts its own index and the label back and shows the error.
                    final int oldStartIndex = chooseTimeData.startIndex;
                    final int oldEndIndex = chooseTimeData.endIndex;
                    chooseTimeData.startIndex = startIndex;
                    chooseTimeData.endIndex = endIndex;
                    stvChoosetime.setRightString(timepick.get(startIndex) + getResources().getString(R.string.to) + timepick1.get(endIndex));
                    // Start and end are sent as two separate requests, so one can succeed while
                    // the other fails.
                    service.setUserConfig(starttimeParam, timepick.get(startIndex), new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String msg) {
                        }

                        @Override
                        public void onFail(int errcode, String errmsg) {
                            // Only the start index is restored here; the label is rebuilt from
                            // both current indices, keeping any end change that succeeded.
                            chooseTimeData.startIndex = oldStartIndex;
                            stvChoosetime.setRightString(timepick.get(chooseTimeData.startIndex) + getResources().getString(R.string.to) + timepick1.get(chooseTimeData.endIndex));
                            ToastUtil.showShortToast(errmsg);
                        }
                    });
                    service.setUserConfig(endtimeParam, timepick1.get(endIndex), new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String msg) {
                        }

                        @Override
                        public void onFail(int errcode, String errmsg) {
                            // Only the end index is restored; the label is rebuilt from both
                            // current indices.
                            chooseTimeData.endIndex = oldEndIndex;
                            stvChoosetime.setRightString(timepick.get(chooseTimeData.startIndex) + getResources().getString(R.string.to) + timepick1.get(chooseTimeData.endIndex));
                            ToastUtil.showShortToast(errmsg);
                        }
                    });
                }
            }
        });

        picker.show();
    }

    /**
     * Mutable pair of a start index into timepick and an end index into timepick1, shared by
     * reference between the map and the picker callbacks so that their changes persist.
     */
    class ChooseTimeData {
        public int startIndex;
        public int endIndex;

        public ChooseTimeData(int startIndex, int endIndex) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }
    }
}
