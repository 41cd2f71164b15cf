// Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker.OptionPicker): one wheel of options; submit reports
// the selected index and text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker extends WheelPicker {
    private final List<String> items;
    private int selectedIndex;
    private int offset;
    private OnOptionPickListener onOptionPickListener;
    private WheelView wheelView;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    // number of rows shown above and below the selected one
    public void setOffset(int offset) {
        // The offset is stored but never passed to the wheel, so it changes nothing here, unlike
        // AndroidPicker, where it sets how many rows show.
        this.offset = offset;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        wheelView = createWheelView();
        wheelView.setItems(items, selectedIndex);
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && items != null && !items.isEmpty()) {
            int index = wheelView.getValue();
            onOptionPickListener.onOptionPicked(index, items.get(index));
        }
    }

    public static abstract class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }
}
