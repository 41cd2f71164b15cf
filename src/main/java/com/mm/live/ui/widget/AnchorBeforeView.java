/*
 * Runs the pre-broadcast setup screen: it inflates the layout, wires the title field, four share
 * checkboxes, camera, beauty and close controls, and the start button. The start button is enabled
 * only while the trimmed title is non-empty and the agreement box is ticked, recomputed by
 * changeState on every title edit and agreement toggle. The share checkboxes act as a
 * single-choice group, and getShareInfo turns the checked one into a ShareEnum. User actions go to
 * an ILiveAnchorListener set through addLiveListener; each call is null-checked, so nothing is
 * sent before a listener is attached.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.data.live.ILiveAnchorListener;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.edittext.BlankSpaceInputFilter;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.live.R;

/**
 * 直播前view
 */
public class AnchorBeforeView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView tv_change;
    private TextView tv_beauty;
    private ImageView iv_close;
    private EditText et_title;
    private CheckBox tv_share_wechat;
    private CheckBox tv_share_friendcircle;
    private CheckBox tv_share_dynamic;
    private CheckBox tv_share_qqzone;
    private ConfirmTextView tv_start;
    private LiveAgreementView agreement_view;
    /**
     * Receives every action from this screen; it stays null until addLiveListener is called.
     */
    private ILiveAnchorListener liveAnchorBeforeListener;
    //分享方式
    private CheckBox[] cbs;

    public AnchorBeforeView(Context context) {
        this(context, null);
    }

    public AnchorBeforeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AnchorBeforeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }

    public void addLiveListener(ILiveAnchorListener liveAnchorBeforeListener) {
        this.liveAnchorBeforeListener = liveAnchorBeforeListener;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_anchor_before, this);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_beauty = (TextView) findViewById(R.id.tv_beauty);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        et_title = (EditText) findViewById(R.id.et_title);
        tv_share_wechat = (CheckBox) findViewById(R.id.tv_share_wechat);
        tv_share_friendcircle = (CheckBox) findViewById(R.id.tv_share_friendcircle);
        tv_share_dynamic = (CheckBox) findViewById(R.id.tv_share_dynamic);
        tv_share_qqzone = (CheckBox) findViewById(R.id.tv_share_qqzone);
        tv_start = (ConfirmTextView) findViewById(R.id.tv_start);
        agreement_view = (LiveAgreementView) findViewById(R.id.agreement_view);

        // Index 0 is WeChat, 1 friend circle, 2 the dynamic box and 3 QQ zone, matching the switch
        // in getShareInfo.
        cbs = new CheckBox[]{tv_share_wechat, tv_share_friendcircle, tv_share_dynamic, tv_share_qqzone};
        //过滤空格
        BlankSpaceInputFilter blankSpaceInputFilter = new BlankSpaceInputFilter();
        et_title.setFilters(new InputFilter[]{blankSpaceInputFilter});
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String inputTitle = getRoomTitle();
        // Only the title is checked here, so the agreement state is first taken into account on
        // the first changeState call.
        tv_start.setEnabled(!TextUtils.isEmpty(inputTitle));
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        for (CheckBox cb : cbs) {
            cb.setOnCheckedChangeListener(this);
        }
        tv_change.setOnClickListener(this);
        tv_beauty.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        // Even when clicked, the start action checks the title and then the agreement again before
        // calling startLive with the trimmed title.
        tv_start.setClickListener(view -> {
            String inputTitle = getRoomTitle();
            if (TextUtils.isEmpty(inputTitle)) {
                ToastUtil.showShortToastCenter("请输入直播标题");
                return;
            }
            //判断是否同意协议
            if (!agreement_view.checked()) {
                return;
            }

            if (liveAnchorBeforeListener != null) {
                liveAnchorBeforeListener.startLive(inputTitle);
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeState();
            }
        });

        // This replaces any change listener already set on the agreement checkbox, because a
        // CompoundButton holds only one.
        agreement_view.getCb_agreement().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeState();
            }
        });
    }

    //改变开始按钮状态
    public void changeState() {
        String title = getRoomTitle();
        tv_start.setEnabled(!TextUtils.isEmpty(title) && agreement_view.getCb_agreement().isChecked());
    }

    //获取直播标题
    public String getRoomTitle() {
        // Trimming means a title of only spaces, such as "   ", counts as empty and keeps the
        // start button disabled.
        return et_title.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (liveAnchorBeforeListener != null) // 关闭直播页面
                liveAnchorBeforeListener.closePage();
        } else if (id == R.id.tv_change) {
            if (liveAnchorBeforeListener != null)// 切换摄像头
                liveAnchorBeforeListener.cameraChange();
        } else if (id == R.id.tv_beauty) {
            if (liveAnchorBeforeListener != null)// 美颜设置
                liveAnchorBeforeListener.beauty();
        }
    }

    public LiveAgreementView getAgreement_view() {
        return agreement_view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking one box unticks the other three. Their resulting callbacks arrive with isChecked
        // false and do nothing, so the loop does not recurse.
        if (isChecked) {
            //控制只能选中一个
            for (int i = 0; i < cbs.length; i++) {
                if (buttonView.getId() != cbs[i].getId()) {
                    cbs[i].setChecked(false);
                }
            }
        }
    }

    //获取分享方式
    public ShareEnum getShareInfo() {
        // Returns the first ticked box in cbs order, and null when none is ticked. For example, if
        // only index 3 is ticked, the result is QQZONE.
        for (int i = 0; i < cbs.length; i++) {
            if (cbs[i].isChecked()) {
                switch (i) {
                    case 0:
                        return ShareEnum.WECHAT;

                    case 1:
                        return ShareEnum.FRIEND_CIRCLE;

                    case 2:
                        return ShareEnum.QQ;
                    case 3:
                        return ShareEnum.QQZONE;
                }
            }
        }
        return null;
    }
}
