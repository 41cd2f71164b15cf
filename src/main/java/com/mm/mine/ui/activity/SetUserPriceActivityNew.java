/*
 * Shows and edits the user's text, voice and video chat prices. initView fills each row from
 * UserSession, initData fetches the allowed price list into bean, and setData turns each list into
 * picker labels, one label per entry in the same order, so a picker index also indexes the
 * matching bean list. Tapping a row reaches onViewClicked, which opens a styled OptionPicker
 * preselected at the stored price; picking a selectable entry calls setPrice, whose successful
 * reply rewrites the row and the session value. Clicks do nothing until the fetch has set bean.
 */
package com.mm.mine.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.UserPriceBean;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.SET_PRICE)
public class SetUserPriceActivityNew extends MichatBaseActivity {

    /*
     聊天设置
     */
    SuperTextView stv_text_price;
    SuperTextView stv_voice_price;
    SuperTextView stv_video_price;


    /**
     * Holds the last fetched price list; stays null until getPriceList succeeds, and onViewClicked
     * checks it before opening any picker.
     */
    UserPriceBean bean;
    /**
     * Picker labels for text prices; stringList1 holds the video labels and stringList2 the voice
     * labels, each aligned index by index with the matching list in bean.
     */
    ArrayList<String> stringList = new ArrayList<>();
    List<String> stringList1 = new ArrayList<>();
    ArrayList<String> stringList2 = new ArrayList<>();
    private String name;//显示的充值单位名称

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_user_price;
    }

    @Override
    protected void initView() {
        // The unit name is read first because both row suffixes and setData's labels append it;
        // with unit N and a session video price of "20" the video row reads "20N/分钟".
        name = UserSession.getRechargeUnit();
        setStatusBar();
        String s = name + "/分钟";
        String tiao = name + "/条";

        stv_text_price.setRightString(UserSession.getChatPrice() + tiao);
        stv_video_price.setRightString(UserSession.getVideoPrice() + s);
        stv_voice_price.setRightString(UserSession.getSoundPrice() + s);

        // When the stored sex value is "1", only the text price row stays visible.
        if (UserSession.getUserSex().equals("1")) {
            stv_voice_price.setVisibility(View.GONE);
            stv_video_price.setVisibility(View.GONE);
        }


    }

    /**
     * 各个页面的公共顶部标题栏
     */
    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("价格设置", R.color.base_color_393c3f);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setTitleBarCall(this);

    }

    @Override
    protected void initData() {
        // The result arrives in a callback; on failure bean stays null, so the rows keep their
        // session values and taps on them do nothing.
        HttpServiceManager.getInstance().getPriceList(new ReqCallback<UserPriceBean>() {
            @Override
            public void onSuccess(UserPriceBean data) {
                bean = data;
                setData();
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * Builds one label per price entry. Selectable entries show price plus unit, others also name
     * the charm level they need, e.g. a video entry with price "30", min 3 and unit N becomes
     * "30N(魅力值达到3级可选)". Entries that are not selectable are still listed so picker indexes stay
     * aligned with bean's lists.
     */
    private void setData() {
        if (bean != null) {
            //视频
            if (bean.getVideo() != null && bean.getVideo().size() > 0) {
                for (UserPriceBean.VideoBean videoBean : bean.getVideo()) {
                    if (videoBean.isOptional())
                        stringList1.add(videoBean.getPrice() + name);
                    else
                        stringList1.add(videoBean.getPrice() + name + "(魅力值达到" + videoBean.getMin() + "级可选)");
                }

            }
            //语音
            if (bean.getVoice() != null && bean.getVoice().size() > 0) {
                for (UserPriceBean.VoiceBean voiceBean : bean.getVoice()) {
                    if (voiceBean.isOptional())
                        stringList2.add(voiceBean.getPrice() + name);
                    else
                        stringList2.add(voiceBean.getPrice() + name + "(魅力值达到" + voiceBean.getMin() + "级可选)");

                }

            }
            //聊天
            if (bean.getText() != null && bean.getText().size() > 0) {
                for (UserPriceBean.TextBean textBean : bean.getText()) {
                    if (textBean.isOptional())
                        stringList.add(textBean.getPrice() + name);
                    else
                        stringList.add(textBean.getPrice() + name + "(魅力值达到" + textBean.getMin() + "级可选)");
                }
            }


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills stv_text_price, stv_voice_price and stv_video_price and routes their clicks to
        // onViewClicked through SetUserPriceActivityNew_ViewBinding; those fields are null until
        // this runs.
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    /**
     * 获取默认选中的 item 索引
     */
    private int getSelectIndex(String price, List<?> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }

        Object o = list.get(0);
        if (o instanceof UserPriceBean.TextBean) {
            int i = 0;
            for (UserPriceBean.TextBean textBean : (List<UserPriceBean.TextBean>) list) {
                if (price.equals(textBean.getPrice())) {
                    return i;
                }
                i++;
            }

        } else if (o instanceof UserPriceBean.VideoBean) {
            int i = 0;

            for (UserPriceBean.VideoBean videoBean : (List<UserPriceBean.VideoBean>) list) {
                if (price.equals(videoBean.getPrice())) return i;
                i++;
            }

        } else if (o instanceof UserPriceBean.VoiceBean) {
            int i = 0;

            for (UserPriceBean.VoiceBean voiceBean : (List<UserPriceBean.VoiceBean>) list) {
                if (price.equals(voiceBean.getPrice())) return i;
                i++;
            }
        }


        return 0;
    }


    public void onViewClicked(View view) {
        // 价格列表尚未加载
        if (bean == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.stv_text_price) {//聊天
            try {
                // The text picker shows stringList, but the picked index reads bean.getText(), so
                // both must have the same size and order.
                OptionPicker textTimePicker = (OptionPicker) setPickerConfig(new OptionPicker(this, stringList));
                // With cycling disabled the wheel stops at the first and last entries instead of
                // wrapping around.
                textTimePicker.setCycleDisable(true);
                textTimePicker.setSelectedIndex(getSelectIndex(UserSession.getChatPrice(), bean.getText()));
                textTimePicker.setOffset(2);
                textTimePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Entries the charm level does not yet allow can be picked on the wheel
                        // but are rejected here with a toast, and no request is sent.
                        if (bean.getText().get(index).isOptional()) {
                            setPrice(1, bean.getText().get(index).getId(), bean.getText().get(index).getPrice());//1=文字 2=语音 3=视频
                        } else {
                            ToastUtil.showShortToastCenter("魅力等级未达到，无法设置");
                        }
                    }
                });
                textTimePicker.show();
            } catch (Exception e) {

            }

        } else if (id == R.id.stv_voice_price) {
            // The voice row pairs stringList2 with bean.getVoice(); its stored value is read
            // through getSoundPrice.
            OptionPicker voiceTimePicker = (OptionPicker) setPickerConfig(new OptionPicker(this, stringList2));
            voiceTimePicker.setCycleDisable(true);
            voiceTimePicker.setSelectedIndex(getSelectIndex(UserSession.getSoundPrice(), bean.getVoice()));
            voiceTimePicker.setOffset(2);//偏移量
            voiceTimePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    if (bean.getVoice().get(index).isOptional()) {
                        setPrice(2, bean.getVoice().get(index).getId(), bean.getVoice().get(index).getPrice());//1=文字 2=语音 3=视频
                    } else {
                        ToastUtil.showShortToastCenter("魅力等级未达到，无法设置");
                    }

                }
            });
            voiceTimePicker.show();
        } else if (id == R.id.stv_video_price) {
            // The video row pairs stringList1 with bean.getVideo().
            OptionPicker videoTimePicker = (OptionPicker) setPickerConfig(new OptionPicker(this, stringList1));
            videoTimePicker.setCycleDisable(true);
            videoTimePicker.setSelectedIndex(getSelectIndex(UserSession.getVideoPrice(), bean.getVideo()));
            videoTimePicker.setOffset(2);//偏移量
            videoTimePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    if (bean.getVideo().get(index).isOptional()) {
                        setPrice(3, bean.getVideo().get(index).getId(), bean.getVideo().get(index).getPrice());//1=文字 2=语音 3=视频
                    } else {
                        ToastUtil.showShortToastCenter("魅力等级未达到，无法设置");
                    }

                }
            });
            videoTimePicker.show();
        }
    }

    /**
     * @param type     1=文字 2=语音 3=视频
     */
    private void setPrice(int type, String price_id, String price) {
        HttpServiceManager.getInstance().setPrice(type, price_id, new ReqCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(CommonResponse<String> data) {
                // Only errno 0 counts as success: the row text is rebuilt with the same suffix
                // initView uses and the session value is updated, so the next picker opens
                // preselected at the new price through getSelectIndex. Any other errno shows the
                // server's message and changes nothing.
                if (data.errno == 0) {
                    switch (type) {
                        case 1:
                            stv_text_price.setRightString(price + name + "/条");
                            UserSession.setChatPrice(price);
                            break;
                        case 2:
                            stv_voice_price.setRightString(price + name + "/分钟");
                            UserSession.setSoundPrice(price);
                            break;
                        case 3:
                            stv_video_price.setRightString(price + name + "/分钟");
                            UserSession.setVideoPrice(price);
                            break;
                    }

                    ToastUtil.showShortToastCenter("成功");
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }


    /**
     * 统一处理 wheelPicker 样式
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));
        picker.setDividerConfig(config);
        picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));//顶部线颜色
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }


    @Override
    public void left_1_click(boolean isLeft) {
        exitActivity();
    }

    /**
     * 退出当前activity，关闭界面
     *
     */
    @Override
    public void onBackPressed() {
        exitActivity();

    }

    public void exitActivity() {
        SetUserPriceActivityNew.this.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

}
