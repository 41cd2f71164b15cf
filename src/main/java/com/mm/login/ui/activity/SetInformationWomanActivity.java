/*
 * Collects a new female user's profile in two on-screen steps and submits it to the server. The
 * first confirm tap needs an uploaded avatar URL and a nickname, then switches from the ll_skip_1
 * section to the ll_skip_2 section. The next tap also needs an age and a height picked from the
 * grids, then sends one string map through UserService. The avatar comes back through
 * onActivityResult with request code 103 and is uploaded first, and only the returned URL is kept.
 * After a successful save, the session values are updated and toMain opens the main screen and
 * closes the other activities.
 */
package com.mm.login.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.EmoticonsKeyboardUtils;
import com.mm.framework.utils.PictureSelectorUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.adapter.QuickAdapter;
import com.mm.framework.widget.recyclerview.GridSpacingItemDecoration;
import com.mm.login.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SetInformationWomanActivity extends MichatBaseActivity implements View.OnClickListener {
    private EditText et_invite_num;
    private CircleImageView iv_head;
    private EditText et_nickname;
    /**
     * Fixed at "2" for this screen; it goes into the request map and into UserSession, and
     * saveInfo uses it to pick the analytics event name.
     */
    private String sex = "2";
    private TextView tv_comfirm;
    /**
     * Three-column grid of age options; each option's value is a date string or "保密".
     */
    private RecyclerView recyclerViewAge;//选择年龄
    private RecyclerView recyclerViewMarried;
    private RecyclerView recyclerViewHeight;//选择身高
    private LinearLayout ll_skip_1;
    private LinearLayout ll_skip_2;
    private LinearLayout ll_addicon_tips;
    private FrameLayout rl_add_icon_finish;
    private View nickname_line;
    private View invite_num_line;

    /**
     * Set only after a successful upload returns a non-empty URL; setUserInfo stops until it is
     * present, and it is sent under three avatar keys.
     */
    private String headUrl;//头像
    /**
     * Holds the value of the chosen age item, for example "1995-01-01" for the 95后 tile; "保密" is
     * non-empty, so it passes the age check.
     */
    private String birthday;//年龄
    /**
     * Set by changeMarriageTab and compared in the marriage adapter to highlight the chosen tile.
     */
    private String married;//婚史状态
    private String height;//身高

    private QuickAdapter<SelectItem> ageAdapter;
    private QuickAdapter<SelectItem> heightAdapter;
    private QuickAdapter<SelectItem> marriedAdapter;
    /**
     * Either 0 or 1; only setUserInfo raises it, and only while it is below 1.
     */
    private int stepIndex = 0;

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("完善个人资料", R.color.black);
        titleBar.setTitleBarCall(this);
    }

    /**
     * The back arrow and the back key both send the task to the background instead of finishing;
     * with false, Android only moves the task when this activity is the root of its task.
     */
    @Override
    public void left_1_click(boolean show) {
        moveTaskToBack(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected int getLayoutResId() {
        return R.layout.activity_set_information_woman;
    }

    protected void initView() {
        setImmersive(getResources().getColor(R.color.white), true);

        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        nickname_line = findViewById(R.id.nickname_line);
        et_invite_num = (EditText) findViewById(R.id.et_invite_num);
        invite_num_line = findViewById(R.id.invite_num_line);
        tv_comfirm = (TextView) findViewById(R.id.tv_comfirm);
        recyclerViewAge = (RecyclerView) findViewById(R.id.recyclerView_age);
        recyclerViewMarried = (RecyclerView) findViewById(R.id.recyclerView_marriages);
        recyclerViewHeight = (RecyclerView) findViewById(R.id.recyclerView_height);
        ll_skip_1 = (LinearLayout) findViewById(R.id.ll_skip_1);
        ll_skip_2 = (LinearLayout) findViewById(R.id.ll_skip_2);
        ll_addicon_tips = (LinearLayout) findViewById(R.id.ll_addicon_tips);
        rl_add_icon_finish = (FrameLayout) findViewById(R.id.rl_add_icon_finish);

        // Each input's underline turns the accent colour while the field has focus and grey when
        // it loses it.
        et_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nickname_line.setBackgroundColor(Color.parseColor(hasFocus ? "#5030D3" : "#D6DBE3"));
            }
        });
        et_invite_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                invite_num_line.setBackgroundColor(Color.parseColor(hasFocus ? "#5030D3" : "#D6DBE3"));
            }
        });

        // Shows the first section on entry, because stepIndex starts at 0.
        setStep(stepIndex);
        initRecycler();
    }

    private void initRecycler() {
        // Each item pairs the value that is submitted or compared with the title that is shown.
        List<SelectItem> ageItems = new ArrayList();
        ageItems.add(new SelectItem("2000-01-01", "00后"));
        ageItems.add(new SelectItem("1995-01-01", "95后"));
        ageItems.add(new SelectItem("1990-01-01", "90后"));
        ageItems.add(new SelectItem("1985-01-01", "85后"));
        ageItems.add(new SelectItem("1980-01-01", "80后"));
        ageItems.add(new SelectItem("1970-01-01", "70后"));
        ageItems.add(new SelectItem("1960-01-01", "60后"));
        ageItems.add(new SelectItem("保密", "保密"));

        List<SelectItem> marriedItems = new ArrayList();
        marriedItems.add(new SelectItem("1", "单身"));
        marriedItems.add(new SelectItem("2", "已婚"));
        marriedItems.add(new SelectItem("4", "离异/丧偶"));

        List<SelectItem> heightItems = new ArrayList();
        heightItems.add(new SelectItem("160", "160cm"));
        heightItems.add(new SelectItem("170", "170cm"));
        heightItems.add(new SelectItem("180", "180cm"));


        // All three grids use three columns with 14dp spacing, so the eight age tiles fill three
        // rows.
        recyclerViewAge.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(mContext, 14), false));
        recyclerViewMarried.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(mContext, 14), false));
        recyclerViewAge.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewMarried.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewHeight.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(mContext, 14), false));
        recyclerViewHeight.setLayoutManager(new GridLayoutManager(mContext, 3));

        // convert highlights a tile only when its value equals the current selection; birthday
        // starts null, so no tile is highlighted at first.
        ageAdapter = new QuickAdapter<SelectItem>(ageItems) {
            @Override
            public int getLayoutId(int type) {
                return R.layout.item_setinfo;
            }

            @Override
            public void convert(QuickAdapter.VH holder, SelectItem data, int position) {
                holder.setText(R.id.item_tv_title, data.title);
                if (data.value.equals(birthday)) {
                    holder.setBackgroundResource(R.id.item_tv_title, R.drawable.base_bg_8533ff_solid_25);
                    holder.setTextColor(R.id.item_tv_title, getResources().getColor(R.color.white));
                } else {
                    holder.setBackgroundResource(R.id.item_tv_title, R.drawable.base_bg_8533ff_stroke_1_rd_25);
                    holder.setTextColor(R.id.item_tv_title, getResources().getColor(R.color.base_color_333333));
                }
            }
        };
        // A tap stores the item's value, and changeAgeTab redraws the whole grid so that the
        // previous highlight is cleared.
        ageAdapter.setOnitemClickLintener(new QuickAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                changeAgeTab(position);
            }
        });
        recyclerViewAge.setAdapter(ageAdapter);

        marriedAdapter = new QuickAdapter<SelectItem>(marriedItems) {
            @Override
            public int getLayoutId(int type) {
                return R.layout.item_setinfo;
            }

            @Override
            public void convert(QuickAdapter.VH holder, SelectItem data, int position) {
                holder.setText(R.id.item_tv_title, data.title);
                if (data.value.equals(married)) {
                    holder.setBackgroundResource(R.id.item_tv_title, R.drawable.base_bg_8533ff_solid_25);
                    holder.setTextColor(R.id.item_tv_title, getResources().getColor(R.color.white));
                } else {
                    holder.setBackgroundResource(R.id.item_tv_title, R.drawable.base_bg_8533ff_stroke_1_rd_25);
                    holder.setTextColor(R.id.item_tv_title, getResources().getColor(R.color.base_color_333333));
                }
            }
        };
        marriedAdapter.setOnitemClickLintener(new QuickAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                changeMarriageTab(position);
            }
        });
        recyclerViewMarried.setAdapter(marriedAdapter);

        heightAdapter = new QuickAdapter<SelectItem>(heightItems) {
            @Override
            public int getLayoutId(int type) {
                return R.layout.item_setinfo;
            }

            @Override
            public void convert(QuickAdapter.VH holder, SelectItem data, int position) {
                holder.setText(R.id.item_tv_title, data.title);
                if (data.value.equals(height)) {
                    holder.setBackgroundResource(R.id.item_tv_title, R.drawable.base_bg_8533ff_solid_25);
                    holder.setTextColor(R.id.item_tv_title, getResources().getColor(R.color.white));
                } else {
                    holder.setBackgroundResource(R.id.item_tv_title, R.drawable.base_bg_8533ff_stroke_1_rd_25);
                    holder.setTextColor(R.id.item_tv_title, getResources().getColor(R.color.base_color_333333));
                }
            }
        };
        heightAdapter.setOnitemClickLintener(new QuickAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                changeHeightTab(position);
            }
        });
        recyclerViewHeight.setAdapter(heightAdapter);
    }

    /**
     * Inner option model whose value is compared with the selection fields and whose title is the
     * tile text.
     */
    class SelectItem {
        public String value;
        public String title;

        public SelectItem(String value, String title) {
            this.value = value;
            this.title = title;
        }
    }

    protected void initListener() {
        super.initListener();

        iv_head.setOnClickListener(this);
        // throttleFirst drops any further taps within one second of an accepted tap, so a quick
        // double tap runs setUserInfo only once.
        RxView.clicks(tv_comfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> setUserInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 103 matches the request code passed to selectHeadPho in onClick.
            if (requestCode == 103) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                if (images.size() == 0) {
                    return;
                }
                String path = "";
                // Uses the compressed file when the picker compressed the image, otherwise the
                // cropped file; an empty result stops here with a toast.
                if (images.get(0).isCompressed()) {
                    path = images.get(0).getCompressPath();
                } else {
                    path = images.get(0).getCutPath();
                }
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.showShortToastCenter("文件提交路径为空！");
                    return;
                }
                showLoading("上传头像中");
                // path is reassigned above, so it cannot be captured by the callback; this copy is
                // effectively final.
                String finalPath = path;
                HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.IMAGE, path, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        dismissLoading();
                        // An empty URL leaves headUrl unchanged, so the avatar check in
                        // setUserInfo still fails.
                        if (StringUtil.isEmpty(url)) {
                            return;
                        }
                        headUrl = url;
                        // The preview loads the local file, while headUrl keeps the remote URL for
                        // submission.
                        iv_head.loadHead(finalPath);
                        ll_addicon_tips.setVisibility(View.GONE);
                        rl_add_icon_finish.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(int erroCode, String msg) {
                        ToastUtil.showShortToastCenter(msg);
                        dismissLoading();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_head) {
            PictureSelectorUtil.selectHeadPho(this, BaseAppLication.isAppExamine(), 103);
        } else if (id == R.id.tv_comfirm) {
            setUserInfo();
        }
    }

    //必要元素：头像、昵称、性别、生日、身高，建议元素：邀请码
    private void setUserInfo() {
        // The checks run in this order: avatar, nickname, step advance, age, height. For example,
        // with an avatar and nickname at step 0, the tap moves stepIndex to 1, shows the second
        // section, closes the keyboard and returns without sending anything; the next tap builds
        // the map.
        if (TextUtils.isEmpty(headUrl)) {
            ToastUtil.showShortToastCenter("请上传头像");
            return;
        }
        String nickname = et_nickname.getText().toString().trim();
        String invite_num = et_invite_num.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showShortToastCenter("请填写您的昵称");
            return;
        }
        if (stepIndex < 1) {
            stepIndex++;
            setStep(stepIndex);
            EmoticonsKeyboardUtils.closeSoftKeyboard(et_nickname);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("headpho", headUrl);
        map.put("sex", sex);
        map.put("smallheadpho", headUrl);
        map.put("midleheadpho", headUrl);
        map.put("nickname", nickname);
        // The invite code is optional and is sent only when it is non-blank after trimming.
        if (!TextUtils.isEmpty(invite_num)) {
            map.put("invite_num", invite_num);
        }
        // Failing the age or height check returns before saveInfo, so the partly filled map is
        // dropped and no request is made.
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showShortToastCenter("请选择您的年龄");
            return;
        } else {
            map.put("birthday", birthday);
        }
        if (TextUtils.isEmpty(height)) {
            ToastUtil.showShortToastCenter("请选择您的身高");
            return;
        } else {
            map.put("height", height);
        }
        saveInfo(map);


    }

    private void saveInfo(Map<String, String> map) {
        new UserService().setUserinfo(map,new ReqCallback<String>() {
            @Override
            public void onSuccess(String reqMsg) {
                // With sex fixed at "2", this always reports the woman variant of the registration
                // result.
                UmengUtil.postUmeng("register_result_person_success", StringUtil.equals(sex, "1") ? "register_result_person_man" : "register_result_person_woman");
                showShortToast("资料已经提交");
                dismissLoading();
                UserSession.setUserSex(sex);
                // Reads the nickname from the map, so the session gets the same trimmed value that
                // was submitted.
                UserSession.setUserNickName(map.get("nickname"));
                UserSession.setSelfHeadpho(headUrl);
                toMain();
            }

            @Override
            public void onFail(int erroCode, String msg) {
                dismissLoading();
                // An error code of -1 is shown as a network failure; any other code shows the
                // server message.
                if (erroCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    private void toMain() {
        // Closes every other activity before opening main, then finishes this one, so no
        // registration screens stay on the back stack.
        AppManager.getInstance().finishOtherActivity();
        RouterUtil.App.navMain(0, false);
        finish();
    }

    /**
     * Any step other than 0 shows the second section.
     */
    private void setStep(int currentStep) {
        if (currentStep == 0) {
            ll_skip_1.setVisibility(View.VISIBLE);
            ll_skip_2.setVisibility(View.GONE);

        } else {
            ll_skip_1.setVisibility(View.GONE);
            ll_skip_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three tab handlers store the tapped item's value and rebind the adapter so that its
     * convert redraws the highlight.
     */
    private void changeAgeTab(int position) {
        birthday = ageAdapter.getItem(position).value;
        ageAdapter.notifyDataSetChanged();
    }

    private void changeHeightTab(int position) {
        height = heightAdapter.getItem(position).value;
        heightAdapter.notifyDataSetChanged();
    }

    private void changeMarriageTab(int position) {
        married = marriedAdapter.getItem(position).value;
        marriedAdapter.notifyDataSetChanged();
    }


}
