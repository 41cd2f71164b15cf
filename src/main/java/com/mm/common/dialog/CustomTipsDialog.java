/*
 * Shows a full-screen tip screen whose layout group is chosen by the "type" extra and filled from
 * the "title", "content" and "image" extras. getIntentData copies the extras into fields. initView
 * hides every group, then shows and fills the group for the type. onViewClicked either closes the
 * screen or routes to url before closing. The view fields are set by CustomTipsDialog_ViewBinding,
 * so binding and getIntentData must both run before initView uses them.
 */
package com.mm.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.common.R;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.CheckValidUtil;
import com.mm.framework.utils.image.GlideUtils;

//自定义提示弹窗，按 type 切换显示的布局
public class CustomTipsDialog extends MichatBaseActivity {


    ImageView iv;
    ImageView iv06;
    ImageView iv_close;
    ImageView rl_iv03;
    TextView tv_title;
    TextView tv_title03;
    TextView tv_title06;
    TextView tv_content06;
    TextView tv_commit06;
    TextView tv_content;
    TextView tv_commit;
    TextView tv_commit1;
    LinearLayout ll02;
    LinearLayout ll06;
    RelativeLayout rl03;
    /**
     * Read from the same "image" extra as image; it is the target that the commit buttons route
     * to.
     */
    String url;
    String type;
    String title;
    String content;
    String image;
    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_custom_tips;
    }

    @Override
    protected boolean hasTitleBar() {
            return false;
        }
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android only honours requestWindowFeature before the content view is set, so this call
        // cannot move into initView, which runs on views already bound from the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    @Override
    protected void getIntentData() {
        super.getIntentData();
        url = getIntent().getStringExtra("image");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        image = getIntent().getStringExtra("image");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        super.initView();
        // All four groups start hidden so that only the switch below decides what is visible; a
        // type other than 1, 2, 3, 4 or 6 leaves all of them hidden.
        rl03.setVisibility(View.GONE);
        ll02.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        ll06.setVisibility(View.GONE);
        switch (type){
            // Types 1 and 2 share the ll02 group. Type 1 also hides the close icon and restyles
            // tv_commit. Type 2 hides tv_commit1 and leaves iv_close as the layout sets it.
            case "1":
                GlideUtils.loadImageView(this,image,iv);
                tv_title.setText(title);
                tv_content.setText(content);
                iv.setVisibility(View.VISIBLE);
                ll02.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.GONE);
                tv_commit.setBackgroundResource(R.drawable.a_costom_buttom_bg1);
                break;
            case "2":
                tv_commit1.setVisibility(View.GONE);
                GlideUtils.loadImageView(this,image,iv);
                tv_title.setText(title);
                tv_content.setText(content);
                iv.setVisibility(View.VISIBLE);
                ll02.setVisibility(View.VISIBLE);
                break;
            case "3":
                // Type 3 uses the rl03 group with its own image view and title, and is the only
                // type that explicitly shows the close icon.
                GlideUtils.loadImageView(this,image,rl_iv03);
                rl03.setVisibility(View.VISIBLE);
                tv_title03.setText(title);
                iv_close.setVisibility(View.VISIBLE);
                break;
            case "4":
                // Types 4 and 6 share ll06. Type 4 also shows tv_content06, hides iv06 and sets
                // fixed button text. Type 6 only fills tv_title06 from content.
                ll06.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.GONE);
                tv_content06.setVisibility(View.VISIBLE);
                iv06.setVisibility(View.GONE);
                tv_title06.setText(content);
                tv_content06.setText(title);
                tv_commit06.setText("立即查看");
                break;
            case "6":
                ll06.setVisibility(View.VISIBLE);
                tv_title06.setText(content);
                iv_close.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // The three close controls just finish. The three commit buttons first route to url,
        // passing CheckValidUtil.isIntermal(url) and empty strings for the remaining arguments,
        // then finish.
        int id = view.getId();
        if (id == R.id.tv_commit1) {
            finish();
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.ll_close06) {
            finish();
        } else if (id == R.id.tv_commit || id == R.id.tv_commit03 || id == R.id.tv_commit06) {
            //跳转
            RouterUtil.App.navToIntermalActivity(this, CheckValidUtil.isIntermal(url), url, "", "","");
            finish();
        }
    }
}
