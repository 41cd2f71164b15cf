/*
 * A level badge: setData picks an icon, the level text and a rounded background for a LevelBean,
 * using fixed icons and two-color gradients for the charm and rich kinds. getGradeColor maps a
 * numeric level onto one of ten colors per kind in bands of ten. It clamps at the last color and
 * falls back to the first rich color on any error.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.data.live.LevelBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.NumberUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.live.R;

// 等级
public class LiveGradeView extends FrameLayout {

    private View root;
    private ImageView iv_grade;
    private TextView tv_grade;

    /**
     * Badge width in pixels, converted from 34dp when the view is built and exposed through
     * getLevelWidth.
     */
    public final int levelWidth = CommonUtils.dp2px(34);

    public final String[] richColors = new String[]{"#f8a37f", "#ff38f7", "#a053fd", "#fbaf8f", "#ff38f7", "#c056fd", "#c056fd"
            , "#ff64fd", "#fc53b2", "#9156fd"};
    public final String[] charmColors = new String[]{"#4192f5", "#fa65af", "#a053fd", "#4297f6", "#6f47f1", "#fc5171", "#e553fc"
            , "#fdaa57", "#fc53e6", "#8f4afb"};


    public LiveGradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getLevelWidth() {
        return levelWidth;
    }

    public LiveGradeView(Context context) {
        this(context, null);
    }

    public LiveGradeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_grade, this);
        root = findViewById(R.id.root);
        iv_grade = findViewById(R.id.iv_grade);
        tv_grade = findViewById(R.id.tv_grade);
    }

    // 设置数据
    public void setData(LevelBean levelBean, GradeEnum gradeEnum) {
        // A null levelBean hides the view; later non-null data makes it visible again.
        if (levelBean != null) {
            setVisibility(View.VISIBLE);
            if (gradeEnum == GradeEnum.charm) {
                iv_grade.setImageResource(R.drawable.live_user_info_discount_level);
            } else if (gradeEnum == GradeEnum.rich) {
                iv_grade.setImageResource(R.drawable.live_user_info_diamond_level);
            } else {
                 // Reached only when gradeEnum is null, since the enum has just charm and rich;
                 // the icon then comes from the bean's URL.
                 GlideUtils.load(iv_grade, levelBean.getIcon());
            }

            tv_grade.setText(StringUtil.show(levelBean.getLevel(), "1"));

            // A new drawable with 12dp corners is built on each call, so badges never share a
            // background.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(CommonUtils.dp2px(12f));

            if (gradeEnum == GradeEnum.charm) {
                drawable.setColors(new int[]{Color.parseColor("#ED4E3E"), Color.parseColor("#F14FF5")});;
            } else if (gradeEnum == GradeEnum.rich) {
                drawable.setColors(new int[]{Color.parseColor("#5030D3"), Color.parseColor("#7E00FF")});;
            } else {
                // Also reached only for a null gradeEnum, for which getGradeColor matches neither
                // kind and returns richColors[0].
                drawable.setColor(Color.parseColor(getGradeColor(StringUtil.parseInteger(levelBean.getLevel(), 1), gradeEnum)));
            }
            root.setBackgroundDrawable(drawable);
        } else {
            setVisibility(View.GONE);
        }
    }

    public enum GradeEnum {
        charm,rich
    }

    public String getGradeColor(int grade, GradeEnum gradeEnum){
        try {
            // The band index is the quotient by ten, less one unless the grade is a multiple of
            // ten. If divide rounds up, 15 gives 2 - 1 = 1, 20 gives 2 - 0 = 2 and 5 gives 0, so
            // levels 10 to 19 share a color.
            int index = (int) NumberUtil.divide(String.valueOf(grade),"10",0,0) - (grade % 10 == 0 ? 0 : 1);
            if (gradeEnum == GradeEnum.charm){
                // Indexes past the last entry are clamped, so under that rounding every grade from
                // 90 up uses the last color.
                return charmColors[index > charmColors.length - 1 ? charmColors.length - 1 : index];
            } else  if (gradeEnum == GradeEnum.rich){
                return richColors[index > richColors.length - 1 ? richColors.length - 1 : index];
            }
        } catch (Exception e){

        }
        // Any exception, such as an array index below zero, ends here too.
        return richColors[0];
    }
}
