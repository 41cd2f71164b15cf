/*
 * A pill-shaped selectable label. setSelect stores the flag and repaints the inner TextView,
 * either with a two-color gradient and white text or with a flat light background and gray text,
 * both at a 16dp corner radius.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.utils.CommonUtils;
import com.mm.live.R;

public class LiveLabelView extends LinearLayout {

    /**
     * Starts false, but no background or text color is applied until setSelect is first called.
     */
    private boolean isselect = false;
    private TextView labeltext;

    private Context mContext;

    public LiveLabelView(Context context) {
        this(context, null);
    }

    public LiveLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated children directly under this LinearLayout.
        inflater.inflate(R.layout.live_layout_label, this,true);
        labeltext = (TextView) findViewById(R.id.tv_label);
    }

    public TextView getLabeltext() {
        return labeltext;
    }

    public void setSelect(boolean isselect) {

        this.isselect = isselect;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CommonUtils.dp2px(16f));

        if(this.isselect){

            drawable.setColors(new int[]{Color.parseColor("#5030D3"), Color.parseColor("#7E00FF")});;

            labeltext.setTextColor(getResources().getColor(R.color.base_color_ffffff));
            // The style goes on the inner TextView, not on this layout.
            labeltext.setBackgroundDrawable(drawable);
        }else{

            drawable.setColor(Color.parseColor("#F1F2F6"));
            labeltext.setTextColor(Color.parseColor("#7787A2"));
            labeltext.setBackgroundDrawable(drawable);
        }

        // Mirrors the flag in the TextView's tag, so code holding only the TextView can read the
        // state.
        labeltext.setTag(isselect);
    }

    public void setText(String text){

        labeltext.setText(text);
    }

    public String getText(){
       return  labeltext.getText().toString();
    }

    /**
     * Returns the same TextView as getLabeltext.
     */
    public TextView getLabelText(){
        return labeltext;
    }

    public boolean isSelect() {
        return isselect;
    }
}
