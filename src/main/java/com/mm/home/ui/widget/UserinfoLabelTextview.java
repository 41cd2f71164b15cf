/*
 * A label chip whose background comes from a set of six gradient drawables, chosen by labelIndex
 * modulo 6. Labels built with consecutive indexes cycle through the colours. setText and getText
 * read and write the inner TextView.
 */
package com.mm.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.utils.klog.KLog;
import com.mm.home.R;

public class UserinfoLabelTextview extends LinearLayout {

    private LinearLayout ll;
    private TextView labeltext;
    private Context mContext;
    /**
     * Field initialisers run before the int constructor assigns this. Views inflated from XML keep
     * 0 and always get the first background.
     */
    int labelIndex = 0;

    public UserinfoLabelTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserinfoLabelTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the index before init so the switch in init sees it.
     */
    public UserinfoLabelTextview(Context context, int labelIndex) {
        super(context);
        this.labelIndex = labelIndex;
        init(context);
    }


    /**
     * Inflates with attachToRoot true, so tv_label and ll are found inside this view.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.item_userinfolabel, this, true);
        labeltext = (TextView) findViewById(R.id.tv_label);
        ll = (LinearLayout) findViewById(R.id.ll);
        // Wraps the index into 0–5, so index 8 gives 8 % 6 = 2 and the third background. A
        // negative index gives a negative remainder, matches no case, and leaves the layout's own
        // background.
        switch (labelIndex % 6) {
            case 0:
                KLog.d("tlol>>>0");
                ll.setBackgroundResource(R.drawable.a_ffc700_fd9500_14dp_4dp);
                break;
            case 1:
                KLog.d("tlol>>>1");
                ll.setBackgroundResource(R.drawable.a_28b1ff_127aff_14dp_4dp);
                break;
            case 2:
                KLog.d("tlol>>>2");
                ll.setBackgroundResource(R.drawable.a_918eed_5856d6_14dp_4dp);
                break;
            case 3:
                KLog.d("tlol>>>3");
                ll.setBackgroundResource(R.drawable.a_93e6fd_2bbdff_14dp_4dp);
                break;
            case 4:
                KLog.d("tlol>>>4");
                ll.setBackgroundResource(R.drawable.a_84ee9d_4cd964_14dp_4dp);
                break;
            case 5:
                KLog.d("tlol>>>5");
                ll.setBackgroundResource(R.drawable.a_ff598e_fd2d55_14dp_4dp);
                break;
            case 6:
                KLog.d("tlol>>>6");
                ll.setBackgroundResource(R.drawable.a_ffc700_fd9500_14dp_4dp);
                break;
            default:
                break;
        }


    }


    public void setText(String text) {
        labeltext.setText(text);
    }

    /**
     * Returns the label's current text as a plain String.
     */
    public String getText() {
        return labeltext.getText().toString();
    }
}
