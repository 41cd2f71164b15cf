// Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker.DoublePicker): two wheels side by side, with an
// optional label before and after the first; submit reports both selected indexes.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class DoublePicker extends WheelPicker {
    private final List<String> firstData;
    private final List<String> secondData;
    private int firstIndex;
    private int secondIndex;
    private String firstPrefixLabel;
    private String firstSuffixLabel;
    private OnPickListener onPickListener;
    private WheelView firstView;
    private WheelView secondView;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        this.firstData = firstData;
        this.secondData = secondData;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setFirstLabel(String prefix, String suffix) {
        this.firstPrefixLabel = prefix;
        this.firstSuffixLabel = suffix;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        addLabel(layout, firstPrefixLabel);
        firstView = createWheelView();
        firstView.setItems(firstData, firstIndex);
        layout.addView(firstView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addLabel(layout, firstSuffixLabel);
        secondView = createWheelView();
        secondView.setItems(secondData, secondIndex);
        layout.addView(secondView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return layout;
    }

    private void addLabel(LinearLayout layout, String label) {
        if (label != null && label.length() > 0) {
            TextView textView = new TextView(activity);
            textView.setText(label);
            textView.setTextColor(textColor);
            layout.addView(textView);
        }
    }

    @Override
    protected void onSubmit() {
        if (onPickListener != null) {
            onPickListener.onPicked(firstView.getValue(), secondView.getValue());
        }
    }

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }
}
