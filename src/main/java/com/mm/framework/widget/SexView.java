/*
 * Image view that shows a gender icon: setSex picks base_sex_girl for true and base_sex_boy for
 * false. The constructors add nothing else.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.framework.R;

/**
 * 性别图标
 */
public class SexView extends AppCompatImageView {

    public SexView(Context context) {
        super(context);
    }

    public SexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isGirl true 女
     */
    public void setSex(boolean isGirl) {
        setImageResource(isGirl ? R.drawable.base_sex_girl : R.drawable.base_sex_boy);
    }
}
