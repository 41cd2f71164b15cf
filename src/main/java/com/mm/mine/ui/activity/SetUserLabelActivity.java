/*
 * Lets the user pick up to five interest labels from a fixed list and returns them to the caller.
 * initView reads the current selection from the "labeltext" extra. setLabelInfo builds one
 * toggleable LabelTextview per fixed label, keeping selectLabel and the counter text in step with
 * each tap. onViewClicked either closes the screen or sends the selection back with result code
 * 110, refusing an empty selection.
 */
package com.mm.mine.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.FlowLayout;
import com.mm.mine.R;
import com.mm.mine.ui.widget.LabelTextview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetUserLabelActivity extends MichatBaseActivity {
    TextView tcLabelcount;
    FlowLayout labelflowlayout;
    TextView tvCentertitle;
    ImageView ivTopback;
    TextView tvRight;
    RelativeLayout rlTitlebar;
    /**
     * The fixed choices shown as chips, a fixed-size list backed by the label array.
     */
    List<String> labelList = new ArrayList<>();
    /**
     * The current selection in tap order. The click handler caps it at five, and onViewClicked
     * joins it into the result string.
     */
    List<String> selectLabel = new ArrayList<>();
    String selectLabeltext = "";


    public String[] label = {"刷快手", "听音乐", "厨艺达人", "小说控",
        "K歌", "王者荣耀", "爱运动", "驴友", "LOL", "吃货", "综艺", "追剧", "自驾游", "撸猫人士", "遛狗人士", "钓友", "吃鸡", "刷抖音", "棋牌麻将", "看直播", "看新闻", "看电影"};

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlabel;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        selectLabeltext = getIntent().getStringExtra("labeltext");
        setLabelInfo();


    }

    void setLabelInfo() {

        labelList= Arrays.asList(label);

        // selected labels arrive joined by '|'
        if (!StringUtil.isEmpty(selectLabeltext)) {
            // The character class makes the pipe literal; a bare "|" regex would match the empty
            // string and split between every character. For "a|b" this yields two entries. A lone
            // "|" yields an empty array, leaving the selection empty.
            String[] tmpArr = selectLabeltext.split("[|]");
            if (tmpArr.length > 0) {
                List<String> list3 = Arrays.asList(tmpArr);
                // Copied into an ArrayList because the list from Arrays.asList cannot grow or
                // shrink, and the click handler adds and removes entries.
                selectLabel = new ArrayList<String>(list3);
            }
        }
        final String my_tag = getResources().getString(R.string.my_tag);

         String tag_max = getResources().getString(R.string.tag_max);

        tcLabelcount.setText(my_tag + selectLabel.size() + "/5）");
        // Clearing first keeps a repeated call from adding a second set of chips.
        if (labelflowlayout.getChildCount() > 0) {
            labelflowlayout.removeAllViews();
        }

        for (final String plabeltext : labelList) {
            final LabelTextview labelTextview = new LabelTextview(this);
            labelTextview.setText(plabeltext);
            for (String pusertext : selectLabel) {
                if (pusertext.equals(plabeltext)) {
                    labelTextview.setIsselect(true);
                }
            }
            labelTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (labelTextview.isIsselect()) {
                        labelTextview.setIsselect(false);
                        // Removes the first entry equal to the chip text, so the count drops by
                        // one even if the incoming string repeated a label.
                        selectLabel.remove(labelTextview.getText().toString());
                        tcLabelcount.setText(my_tag + selectLabel.size() + "/5）");


                    } else {
                        // At five selections a further tap leaves the chip unselected and only
                        // shows the tag_max toast.
                        if (selectLabel.size() < 5) {
                            labelTextview.setIsselect(true);
                            if (!StringUtil.isEmpty(labelTextview.getText())) {
                                selectLabel.add(labelTextview.getText().toString());
                            }
                            tcLabelcount.setText(my_tag + selectLabel.size() + "/5）");


                        } else {
                            ToastUtil.showShortToastCenter(tag_max);
                        }
                    }
                }
            });
            labelflowlayout.addView(labelTextview);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_topback) {
            finish();
        } else if (id == R.id.tv_right) {
            if(selectLabel.size()<1){
                ToastUtil.showShortToastCenter(getResources().getString(R.string.tag_min));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("labeltext", StringUtil.list2string("|", selectLabel));
            // A caller must look for result code 110 and the "labeltext" key. The value is built
            // from the same "|" separator that setLabelInfo splits on.
            setResult(110, intent);
            finish();
        }
    }
}
