/*
 * Shows the greeting settings screen, building one tappable row per menu entry at runtime. The
 * entries come from a JSON list stored in UserSession. initView finds the container and calls
 * setView, which parses the JSON and appends one row per entry in list order. Tapping a row passes
 * that entry's url to PaseJsonData.parseWebViewTag.
 */
package com.mm.mine.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PersonalListBean;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.mine.R;

import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.ACCOST_SET)
public class AccostSetActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * The container that receives the rows; it must be assigned before setView runs.
     */
    private LinearLayout view_menu;

    @Override
    protected int getLayoutResId() {
        return R.layout.mine_activity_accoset_set;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("搭讪设置", R.color.base_color_393c3f);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBar();

        view_menu = (LinearLayout) findViewById(R.id.view_menu);

        // Runs after view_menu is found, since setView adds rows to it.
        setView();

    }

    private void setView() {

        String accostsettingmenu = UserSession.getAccostSettingMenu();
        // With no stored menu the screen shows no rows.
        if (StringUtil.isEmpty(accostsettingmenu)) return;

        // Uses a TypeToken so Gson builds a List of AccostMenu; a null result also leaves the
        // screen without rows.
        List<PersonalListBean.AccostMenu> accostMenus = (List<PersonalListBean.AccostMenu>) GsonUtil.fromJson(accostsettingmenu, new TypeToken<List<PersonalListBean.AccostMenu>>() {
        }.getType());
        if (accostMenus != null) {
            for (PersonalListBean.AccostMenu accostMenu : accostMenus) {
                view_menu.addView(getItemView(accostMenu));
            }
        }

    }


    /**
     * Each row is a white 52dp horizontal bar with 15dp side padding, the title on the left and
     * the value with a right arrow on the right.
     */
    private View getItemView(PersonalListBean.AccostMenu accostMenu) {

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtil.dp2px(mContext, 15f), 0, DimenUtil.dp2px(mContext, 15f), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(mContext, 52f));
        // The 1dp top margin leaves a thin gap between rows through which the container background
        // shows as a divider.
        params.topMargin = DimenUtil.dp2px(mContext, 1f);
        linearLayout.setLayoutParams(params);

        //title
        TextView title = new TextView(mContext);
        title.setText(accostMenu.title);
        title.setTextSize(16f);
        title.setTextColor(getResources().getColor(R.color.base_color_393c3f));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 makes the title take the leftover width, pushing the value to the right edge.
        titleParams.weight = 1;
        title.setLayoutParams(titleParams);

        //value
        TextView value = new TextView(mContext);
        value.setText(accostMenu.value);
        value.setTextSize(12f);
        value.setGravity(Gravity.CENTER);
        value.setTextColor(getResources().getColor(R.color.base_color_aeb2b6));
        value.setPadding(DimenUtil.dp2px(mContext, 10), 0, 0, 0);
        // Full row height plus centered gravity keeps the value text and arrow vertically
        // centered.
        value.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        value.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.mine_accoset_arrow_right), null);
        // Puts 10dp between the value text and the arrow.
        value.setCompoundDrawablePadding(DimenUtil.dp2px(mContext, 10f));

        linearLayout.addView(title);
        linearLayout.addView(value);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row is clickable, not only the arrow, and it opens the url of the
                // entry it was built from.
                PaseJsonData.parseWebViewTag(accostMenu.url, mContext);
            }
        });


        return linearLayout;
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

}
