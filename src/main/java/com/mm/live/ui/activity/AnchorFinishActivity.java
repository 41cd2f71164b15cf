/*
 * Shows the anchor's end-of-broadcast summary. getIntentData hands the AnchorExitLiveBean from the
 * "data" extra to the presenter, and initData reads it back to fill income, fans, viewer count and
 * duration. The background is the user's own avatar, blurred. Each non-null entry of the bean's
 * button list becomes an inflated row in ll_more, and tapping a row passes its url to
 * PaseJsonData.parseWebViewTag. initData can only show numbers if getIntentData stored a non-null
 * bean first.
 */
package com.mm.live.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideBlurTransformation;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;
import com.mm.live.ui.mvp.contract.IAnchorFinishContract;
import com.mm.live.ui.mvp.presenter.AnchorFinishPresenter;

import java.util.List;

/**
 * Description:
 * 主播下播界面
 */
public class AnchorFinishActivity extends MichatBaseActivity<IAnchorFinishContract.IAnchorFinishView,
        IAnchorFinishContract.IAnchorFinishPresenter> implements IAnchorFinishContract.IAnchorFinishView,
        View.OnClickListener {

    private ImageView iv_bg;
    private CircleImageView iv_head;
    private TextView tv_income;//收益
    private TextView tv_fans;//粉丝
    private TextView tv_number;//观看人数
    private TextView tv_time;//直播时长
    private TextView tv_back;
    private LinearLayout ll_more;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The bean is kept by the presenter rather than a field, and initData fetches it from
        // there.
        AnchorExitLiveBean bean = getIntent().getParcelableExtra("data");
        if(bean == null){
            // finish() only schedules the close and does not return, so setBean below still
            // receives null in this case; initData's null check then skips all the stats.
            finish();
        }
        mPresenter.setBean(bean);
    }

    @Override
    public IAnchorFinishContract.IAnchorFinishPresenter createPresenter() {
        return new AnchorFinishPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_activity_anchor_finish;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        iv_head = findViewById(R.id.iv_head);
        iv_bg = findViewById(R.id.iv_bg);
        tv_income = findViewById(R.id.tv_income);
        tv_fans = findViewById(R.id.tv_fans);
        tv_number = findViewById(R.id.tv_number);
        tv_time = findViewById(R.id.tv_time);
        tv_back = findViewById(R.id.tv_back);
        ll_more = findViewById(R.id.ll_more);
    }

    @Override
    protected void initData() {
        super.initData();
        // The blur transformation is applied to the avatar to make the page background, while
        // iv_head shows the same image unblurred.
        RequestOptions options = new RequestOptions()
                .bitmapTransform(new GlideBlurTransformation(this));
        // Loading with the application context keeps the request from being tied to this
        // activity's lifecycle.
        Glide.with(BaseAppLication.getContext())
                .load(UserSession.getSelfHeadpho())
                .apply(options)
                .into(iv_bg);
        iv_head.loadHead(UserSession.getSelfHeadpho());
        //下播数据展示
        AnchorExitLiveBean bean = mPresenter.getBean();
        if(bean == null){
            return;
        }
        // String concatenation turns the values into text. If a getter returned an int and it went
        // straight to setText, it would be read as a resource id.
        tv_income.setText("" + bean.getCharm());
        tv_fans.setText("" + bean.getFansnum());
        tv_number.setText(bean.getLook_num() + "");
        // hold_time is multiplied by 1000L to go from seconds to milliseconds. The long literal
        // makes the product long, so large values can't overflow int: 3725 becomes 3,725,000
        // before TimeUtil formats it as HH:mm:ss.
        tv_time.setText(TimeUtil.getTime(bean.getHold_time() * 1000L,"HH:mm:ss"));
        //添加按钮
        List<AnchorExitLiveBean.BtnlsitBean> btnlsit = bean.getBtnlsit();
        // A null or empty list leaves ll_more with no rows.
        if(btnlsit != null && btnlsit.size() != 0){
            for (AnchorExitLiveBean.BtnlsitBean btnBean : btnlsit) {
                if(btnBean != null){
                    // Inflating with a null parent drops the row root's layout_* attributes, so
                    // ll_more applies its default params on addView.
                    View view = LayoutInflater.from(this).inflate(R.layout.live_layout_finish_more,null);
                    ImageView iv_source = view.findViewById(R.id.iv_source);
                    TextView tv_content = view.findViewById(R.id.tv_content);
                    GlideUtils.load(iv_source,btnBean.getIcon());
                    tv_content.setText(StringUtil.show(btnBean.getName()));
                    // Each lambda captures its own btnBean, so every row opens its own url.
                    view.setOnClickListener((v -> {
                        PaseJsonData.parseWebViewTag(btnBean.getUrl(), this);
                    }));
                    ll_more.addView(view);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
