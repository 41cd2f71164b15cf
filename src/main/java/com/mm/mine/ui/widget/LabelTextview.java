/*
 * Selectable label chip that inflates item_label into itself and keeps its inner TextView. It
 * switches the background fill and text colour between a selected and an unselected pair. init
 * applies the unselected pair. setIsselect stores the flag and applies the matching pair. setText
 * and getText pass straight through to the TextView.
 */
package com.mm.mine.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.mine.R;

public class LabelTextview extends LinearLayout {

    private Context mContext;
    /**
     * Starts false, matching the unselected colours that init applies.
     */
    private boolean isselect=false;
    private TextView labeltext;


    public LabelTextview(Context context) {
        super(context);
        init(context);
    }

    public LabelTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public LabelTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this LinearLayout, which is why
        // findViewById below can find tv_label.
        inflater.inflate(R.layout.item_label,this,true);

        labeltext=(TextView)findViewById(R.id.tv_label);
        // The tv_label background must be a GradientDrawable or this cast fails. It is recoloured
        // in place rather than replaced.
        // mutate so each label recolours only its own background, not every label sharing the resource
        GradientDrawable myGrad = (GradientDrawable)labeltext.getBackground().mutate();
        myGrad.setColor(getResources().getColor(R.color.EditPersonInfoDividerColor));
        labeltext.setTextColor(getResources().getColor(R.color.TextColorFinal));
        labeltext.setBackgroundDrawable(myGrad);



    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
        // Reads back the drawable mutated in init, so setColor here recolours only this label's
        // own copy.
        GradientDrawable myGrad = (GradientDrawable)labeltext.getBackground();
        if (isselect){
            myGrad.setColor(getResources().getColor(R.color.colorPrimary));
            labeltext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            labeltext.setBackgroundDrawable(myGrad);
        }else {
            myGrad.setColor(getResources().getColor(R.color.EditPersonInfoDividerColor));
            labeltext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            labeltext.setBackgroundDrawable(myGrad);

        }
    }

    public void setText(String l){
        labeltext.setText(l);
    }
    public String getText(){
        return labeltext.getText().toString();
    }


}
